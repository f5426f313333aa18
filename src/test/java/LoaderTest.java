/*
 * Checks the game's resource loaders against small binary inputs built here. pngEncoding and
 * palettes call SpriteSheet and PaletteLoader directly through the test's class path.
 * tablesAndAnimation starts the emulator and adds a temporary folder to the MIDlet's class loader,
 * so names such as "/t-table" resolve. It then reaches SpriteSheet and Animation as the emulator
 * loaded them. call invokes static methods by name and argument count, and u32 reads big-endian
 * words out of the PNG bytes.
 */
import static org.junit.Assert.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The resource loaders on data made here. Resource reads go through the emulator's loader. */
public class LoaderTest {
    /**
     * Each test gets a fresh directory, deleted afterwards; its root is what addResources hands to
     * the game.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set only by tablesAndAnimation; it stays null for the tests that call the loaders directly,
     * so stop skips it.
     */
    Emu g;

    @After public void stop() throws Exception { if (g != null) g.stop(); }

    /**
     * Picks the first declared method with this name and parameter count; parameter types are not
     * compared. The null receiver means only static methods can be reached, and Method.invoke
     * unboxes the boxed args.
     */
    static Object call(Class<?> c, String name, Object... args) throws Exception {
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        // Only declared methods are searched, not inherited ones.
        throw new NoSuchMethodException(name);
    }

    /**
     * PNG stores lengths and CRCs big-endian; each byte is masked with 255 so a negative byte does
     * not spread its sign. Example: bytes 0, 0, 0, 13 give 13.
     */
    static int u32(byte[] b, int at) {
        return (b[at] & 255) << 24 | (b[at + 1] & 255) << 16 | (b[at + 2] & 255) << 8 | b[at + 3] & 255;
    }

    @Test public void pngEncoding() throws Exception {
        byte[] palette = {(byte) 255, 0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255};
        // Indices row by row: row 0 is 0, 1, 2 and row 1 is 2, 1, 0, which the checks at (0,0),
        // (1,0), (2,0) and (2,1) read back.
        byte[] pixels = {0, 1, 2, 2, 1, 0};
        call(SpriteSheet.class, "encodePng", 3, 2, 2, pixels, palette);
        // encodePng leaves the finished file in the static buffer field, which is read back here.
        Field f = SpriteSheet.class.getDeclaredField("buffer");
        f.setAccessible(true);
        byte[] png = (byte[]) f.get(null);
        // every chunk's CRC is right, the IDAT inflates (zlib checks the Adler-32) and nothing trails IEND
        int at = 8;
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        String type = "";
        while (!type.equals("IEND")) {
            int len = u32(png, at);
            type = new String(png, at + 4, 4, "ISO-8859-1");
            CRC32 crc = new CRC32();
            // The CRC covers the type and the data, so it spans len + 4 bytes starting at the
            // type.
            crc.update(png, at + 4, len + 4);
            // The stored CRC is read as a signed int, so it is masked to an unsigned long to match
            // CRC32.getValue.
            assertEquals(type + " crc", crc.getValue(), u32(png, at + 8 + len) & 0xFFFFFFFFL);
            // A PNG may split its zlib stream over several IDAT chunks, so their data is joined
            // before inflating.
            if (type.equals("IDAT")) idat.write(png, at + 8, len);
            at += 12 + len;
        }
        // Any bytes after IEND would leave at short of the buffer's length.
        assertEquals("buffer ends at IEND", png.length, at);
        Inflater inf = new Inflater();
        inf.setInput(idat.toByteArray());
        byte[] raw = new byte[16];
        // Each of the 2 rows inflates to one filter byte plus three index bytes, 2 × 4 = 8. The
        // 16-byte buffer leaves room to notice any extra output.
        assertEquals(8, inf.inflate(raw));
        assertTrue(inf.finished());
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
        assertEquals(3, img.getWidth());
        assertEquals(2, img.getHeight());
        // ImageIO resolves the palette into ARGB, so index 0 comes out as opaque red.
        assertEquals(0xFFFF0000, img.getRGB(0, 0));
        assertEquals(0xFF00FF00, img.getRGB(1, 0));
        assertEquals("index 2 is transparent", 0, img.getRGB(2, 0) >>> 24);
        assertEquals(0xFFFF0000, img.getRGB(2, 1));
    }

    @Test public void palettes() throws Exception {
        // Trace: a count of 2, then two size bytes per set (2,1 and 1,3), then each set's bytes.
        // Their length is the product of the sizes: 2 × 1 gives 9, 8 and 1 × 3 gives 7, 6, 5.
        byte[][] sets = PaletteLoader.readPixelSets(new DataInputStream(new ByteArrayInputStream(
                new byte[] {2, 2, 1, 1, 3, 9, 8, 7, 6, 5})));
        assertArrayEquals(new byte[] {9, 8}, sets[0]);
        assertArrayEquals(new byte[] {7, 6, 5}, sets[1]);
        // getPartSizes reads static state left by the readPixelSets call above, so it must come
        // after it.
        assertArrayEquals(new byte[] {2, 1}, PaletteLoader.getPartSizes()[0]);
        assertArrayEquals(new byte[] {1, 3}, PaletteLoader.getPartSizes()[1]);
        // Trace: each RGB triple keeps the top four bits of each channel. FF, 80, 10 becomes F, 8,
        // 1 under alpha F, so 0xFF81. The clear entry 12, 34, 56 becomes 0x135 under alpha 0.
        short[] colours = PaletteLoader.readColorTable(new DataInputStream(new ByteArrayInputStream(
                new byte[] {1, 0, 6, (byte) 0xFF, (byte) 0x80, 0x10, 0x12, 0x34, 0x56})));
        assertArrayEquals("ARGB 4444, index 1 clear", new short[] {(short) 0xFF81, 0x0135}, colours);
    }

    /**
     * Files land in the temporary root, where the game finds them as "/" + name once addResources
     * has run.
     */
    void write(String name, byte[] data) throws Exception {
        try (FileOutputStream o = new FileOutputStream(new File(tmp.getRoot(), name))) { o.write(data); }
    }

    @Test public void tablesAndAnimation() throws Throwable {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.write(new byte[] {2, 0, 3, 1, 2});                  // 2 groups, 3 columns, 1 and 2 rows
        // Group 0 takes the first 3 × 1 values and group 1 the next 3 × 2. The signed shorts -5
        // and 300 check the sign and values wider than a byte.
        for (int v : new int[] {1, 2, 3, 4, -5, 6, 7, 8, 300}) d.writeShort(v);
        write("t-table", b.toByteArray());
        // Trace: a count of 2, string counts 2 and 1, lengths 3, 2 and 4, then the characters.
        // Group 0 is "abc" and "de", group 1 is "wxyz".
        write("t-strings", new byte[] {2, 2, 1, 3, 2, 4, 'a', 'b', 'c', 'd', 'e', 'w', 'x', 'y', 'z'});
        b.reset();
        d.write(new byte[] {3, 1, 2, 3});                     // 3 frames, each its own part list
        // Seven rows of one short per frame: rows 0 and 1 hold 1, row 6 holds 40 (the 40 the
        // timing below relies on), and the rest hold 0.
        for (int row = 0; row < 7; row++) for (int fr = 0; fr < 3; fr++) d.writeShort(row < 2 ? 1 : row == 6 ? 40 : 0);
        for (int fr = 0; fr < 3; fr++) { d.write(new byte[] {1, 0, 0}); d.writeShort(0); d.writeShort(0); }
        write("t-anim", b.toByteArray());
        b.reset();
        d.write(new byte[] {2, 2, 1});                        // 2 frames: frame 0 shows part list 2, frame 1 list 1
        // Unlike t-anim, row 4 differs per frame (0, then 4) and row 6 holds 1000, so a single
        // draw stays on frame 0.
        for (int row = 0; row < 7; row++) for (int fr = 0; fr < 2; fr++) d.writeShort(row < 2 ? 1 : row == 4 ? 4 * fr : row == 6 ? 1000 : 0);
        // The part entries differ only in their second byte, 0 and 1.
        for (int set = 0; set < 2; set++) { d.write(new byte[] {1, (byte) set, 0}); d.writeShort(0); d.writeShort(0); }
        write("t-mapped", b.toByteArray());
        g = Emu.start();
        // Must run before any loader call, or getResourceAsStream cannot find the t-* files.
        g.addResources(tmp.getRoot());
        // The copy loaded by the emulator looks its resources up through the MIDlet class loader
        // that addResources extended.
        Class<?> ss = g.cls("SpriteSheet");
        // The first argument picks the group: 1 is the 2 × 3 table, 0 the single row.
        assertEquals("[[4, -5, 6], [7, 8, 300]]", Arrays.deepToString((int[][]) call(ss, "readIndexTable", 1, "/t-table")));
        assertEquals("[[1, 2, 3]]", Arrays.deepToString((int[][]) call(ss, "readIndexTable", 0, "/t-table")));
        assertArrayEquals(new String[] {"wxyz"}, (String[]) call(ss, "readStrings", 1, "/t-strings"));
        assertArrayEquals(new String[] {"abc", "de"}, (String[]) call(ss, "readStrings", 0, "/t-strings"));

        // Each mode builds a fresh Animation from the same file, so frame state does not carry
        // over.
        for (boolean looping : new boolean[] {true, false}) {
            Object a = g.cls("Animation").getConstructor(String.class, boolean.class).newInstance("/t-anim", looping);
            java.lang.invoke.MethodHandle draw = null;                 // (reflection would inflate into the MIDlet loader)
            for (Method m : a.getClass().getMethods()) if (m.getName().equals("updateAndDraw")) draw = java.lang.invoke.MethodHandles.lookup().unreflect(m).bindTo(a);
            Object gr = javax.microedition.lcdui.Image.createImage(8, 8).getGraphics();
            Object[] args = {gr, 0, 0, null, new byte[][] {{0}}, new short[] {(short) 0xFFFF}, new byte[][] {{1}, {1}}, (byte) 0};
            // Public fields, read by reflection because the class comes from the MIDlet loader.
            Field cur = a.getClass().getField("currentFrame"), fin = a.getClass().getField("finished");
            int[] seen = new int[5];
            for (int i = 0; i < 5; i++) {
                draw.invokeWithArguments(args);
                draw.invokeWithArguments(args);                         // a second draw within 40 ms keeps the frame
                seen[i] = (Byte) cur.get(a);
                // 60 ms is past the 40 ms frame time with room for scheduling delay.
                Thread.sleep(60);
                draw.invokeWithArguments(args);                         // past 40 ms: the frame advances
            }
            // Five advances trace 0, 1, 2 and then wrap to 0, 1 when looping; otherwise the frame
            // stops at the last index, 2.
            assertArrayEquals(looping ? new int[] {0, 1, 2, 0, 1} : new int[] {0, 1, 2, 2, 2}, seen);
            assertEquals(!looping, fin.get(a));
        }
        Object a = g.cls("Animation").getConstructor(String.class, boolean.class).newInstance("/t-mapped", false);
        javax.microedition.lcdui.Image img = javax.microedition.lcdui.Image.createImage(8, 1);
        for (Method m : a.getClass().getMethods()) {
            if (m.getName().equals("updateAndDraw")) {
                java.lang.invoke.MethodHandles.lookup().unreflect(m).bindTo(a).invokeWithArguments(img.getGraphics(), 0, 0, null,
                        new byte[][] {{0}, {1}}, new short[] {(short) 0xFF00, (short) 0xF0F0}, new byte[][] {{1, 1}, {1, 1}}, (byte) 0);
            }
        }
        int[] px = new int[8];
        img.getRGB(px, 0, 8, 0, 0, 8, 1);
        // 0xF0F0 in ARGB 4444 widens to 0xFF00FF00, opaque green. Seeing it means the pixel took
        // index 1 from the second pixel set, not red 0xFF00 through the first.
        assertEquals("frame 0 at its own offset with its part list's pixels", 0xFF00FF00, px[0]);
    }
}
