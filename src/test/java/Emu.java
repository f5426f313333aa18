import java.lang.reflect.Field;
import javax.microedition.midlet.MIDlet;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real GameMidlet in MicroEmulator's Headless device (320 x 240), presses keys the way
 * the device does and reads the game's static fields through the MIDlet's own class loader.
 */
final class Emu {
    /**
     * Loaded through the MIDlet's own class loader; the test classpath's CricketCanvas is a
     * different class whose statics the running game never touches.
     */
    final MIDlet midlet;
    final Class<?> canvas;
    private Thread loop;
    /**
     * Loop threads already claimed by earlier starts. A stopped game's thread can still show
     * CricketCanvas.run, and this set keeps a later Emu from taking it.
     */
    private static final java.util.Set<Thread> OLD = new java.util.HashSet<>();

    private Emu(MIDlet midlet) throws Exception {
        this.midlet = midlet;
        canvas = midlet.getClass().getClassLoader().loadClass("CricketCanvas");
    }

    /** The game's own thread: the one running this game's CricketCanvas.run. */
    private Thread loop() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement st : e.getValue()) {
                // The first unclaimed match is kept; later calls return it without claiming any
                // other thread.
                if (loop == null && st.getClassName().equals("CricketCanvas") && st.getMethodName().equals("run")
                        && OLD.add(e.getKey())) {
                    loop = e.getKey();
                }
            }
        }
        return loop;
    }

    interface Action { void run() throws Exception; }

    /**
     * Runs the action between two passes of the game's loop. At the end of a pass (after its paint)
     * the loop waits on the canvas; it cannot leave that wait while the canvas is held here.
     */
    void between(Action a) throws Exception {
        // The current displayable is the canvas the loop waits on. Holding its monitor keeps the
        // loop parked, so statics set in the action are not overwritten mid-pass.
        synchronized (display().getCurrent()) {
            long end = System.currentTimeMillis() + 2000;
            // After 2 s the action runs even if the loop never came to rest.
            while (!resting() && System.currentTimeMillis() < end) {
                Thread.sleep(1);
            }
            a.run();
        }
    }

    /**
     * Rest means the top non-java.* frame (the one under Object.wait and the like) is
     * CricketCanvas, and the thread is not RUNNABLE.
     */
    private boolean resting() {
        Thread t = loop();
        for (StackTraceElement st : t.getStackTrace()) {
            if (!st.getClassName().startsWith("java.")) {
                return t.getState() != Thread.State.RUNNABLE && st.getClassName().equals("CricketCanvas");
            }
        }
        return false;
    }

    /**
     * Captured once, before any start replaces System.out, so each start wraps the real console
     * rather than the previous limiter.
     */
    private static final java.io.PrintStream OUT = System.out;

    static Emu start() throws Exception {
        System.setProperty("java.awt.headless", "true");
        // the game logs every pass that fails; keep at most 256 KB of its console per start
        System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
            // 256 << 10 = 262144 bytes; later bytes are dropped without error.
            int left = 256 << 10;
            @Override public void write(int b) { if (left-- > 0) OUT.write(b); }
        }, true));
        // Compared after Headless.main so a start that leaves the previous game current counts as
        // a failure.
        MIDlet old = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--resizableDevice", "320", "240", "GameMidlet"});
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        if (m == null || m == old || !m.getClass().getName().equals("GameMidlet")) {
            throw new IllegalStateException("GameMidlet did not start: " + m);
        }
        return new Emu(m);
    }

    /** Loads one of the game's classes as the emulator loaded it. */
    Class<?> cls(String name) throws Exception {
        return midlet.getClass().getClassLoader().loadClass(name);
    }

    /** Lets the game's getResourceAsStream also read files from dir. */
    void addResources(java.io.File dir) throws Exception {
        ((org.microemu.app.classloader.MIDletClassLoader) midlet.getClass().getClassLoader()).addURL(dir.toURI().toURL());
    }

    /** Stops the game's thread; the next start loads fresh classes. */
    void stop() throws Exception {
        set("running", false);
        // Only destroyed while it is still the current MIDlet; a test that ended it through Exit
        // has already left it.
        if (MIDletBridge.getCurrentMIDlet() == midlet) {
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);   // also closes its players
        }
        Thread.sleep(100);
    }

    private Field field(String name) throws Exception {
        Field f = canvas.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    Object get(String name) throws Exception {
        // Only static fields: there is no instance to read from.
        return field(name).get(null);
    }

    int i(String name) throws Exception {
        return ((Number) get(name)).intValue();
    }

    boolean b(String name) throws Exception {
        return (Boolean) get(name);
    }

    void set(String name, Object value) throws Exception {
        Field f = field(name);
        // Field.set does not narrow, so a boxed Integer into a byte field would throw
        // IllegalArgumentException.
        if (f.getType() == byte.class) value = ((Number) value).byteValue();
        f.set(null, value);
    }

    int state() throws Exception {
        return i("screenState");
    }

    DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses and releases each key as the device's input method does, then lets frames pass. */
    Emu key(int... codes) throws Exception {
        for (int code : codes) {
            DisplayAccess d = display();
            d.keyPressed(code);
            d.keyReleased(code);
            // Gives the game's passes time to take the key before the next press.
            Thread.sleep(150);
        }
        return this;
    }

    /** Presses the key until the screen changes to the given state (the game drops keys in some passes). */
    Emu press(int code, int s) throws Exception {
        // At most 3 presses, and none if the screen is already there.
        for (int i = 0; i < 3 && state() != s; i++) key(code);
        return await(s, 500);
    }

    interface Check { boolean ok() throws Exception; }

    /** Waits up to ms for the condition; returns whether it held. */
    boolean until(long ms, Check c) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (c.ok()) return true;
            Thread.sleep(20);
        }
        // One last check after the deadline, so ms = 0 still tests the condition once.
        return c.ok();
    }

    /** Waits for the given screen state, failing with the state seen. */
    Emu await(int s, long ms) throws Exception {
        if (!until(ms, () -> state() == s)) {
            throw new AssertionError("expected screen " + s + " but is " + state());
        }
        return this;
    }

    /** Draws the current screen with the game's own paint into an image and returns its pixels. */
    int[] render() throws Exception {
        javax.microedition.lcdui.Image img = javax.microedition.lcdui.Image.createImage(320, 240);
        Object c = display().getCurrent();
        // getMethod finds only public methods, so this relies on the game declaring paint public.
        c.getClass().getMethod("paint", javax.microedition.lcdui.Graphics.class).invoke(c, img.getGraphics());
        int[] rgb = new int[320 * 240];
        img.getRGB(rgb, 0, 320, 0, 0, 320, 240);
        return rgb;
    }

    /** Another screen covers the game and goes away again, as an incoming call does on the phone. */
    void hideAndShow() throws Exception {
        Object canvas = display().getCurrent();
        // Replacing the current displayable hides the canvas, as an incoming call would.
        display().setCurrent(new javax.microedition.lcdui.Form("Call"));
        Thread.sleep(200);
        display().setCurrent((javax.microedition.lcdui.Displayable) canvas);
        Thread.sleep(200);
    }

    String label(int row) throws Exception {
        // Row 0 of menuLabels is the heading; row 1 holds the entries.
        return ((String[][]) get("menuLabels"))[1][row];
    }

    /** Starts the game and answers the sound question and the title, leaving the main menu. */
    static Emu toMenu() throws Exception {
        Emu g = start();
        // State 1 is the sound question; RSK answers No, so every test started here runs without
        // sound.
        g.await(1, 5000).key(-7).await(2, 1000).key(-5).await(3, 1000);
        return g;
    }
}
