/*
 * Drives start-up and the main menu with key presses, on a fresh emulator for each test. After
 * each step it checks the screen state, the menu label table and the sound fields. The two
 * start-up tests answer the sound question each way; the rest begin from Emu.toMenu, which answers
 * no. Rows read from the labels: Net Practice at 0, sound at 2, and About last, reached by
 * wrapping UP.
 */
import static org.junit.Assert.*;
import javax.microedition.midlet.MIDlet;
import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Start-up, main menu, sound, help and about, driven by key presses. */
public class MenuTest {
    static final int UP = -1, DOWN = -2, FIRE = -5, LSK = -6, RSK = -7;
    Emu g;

    @After public void stop() throws Exception { if (g != null) g.stop(); }

    @Test public void startUpWithSound() throws Exception {
        g = Emu.start();
        // splash: the loading bar fills segment by segment as the load steps run
        assertTrue(g.until(3000, () -> g.state() == 0 && g.i("loadStep") >= 5));
        int[] px = g.render();
        // Index is row 210 × 320 plus x = 17 + 4 × 14 + 3 + 32 + 40 + 5 = 153; the mask drops the
        // alpha byte.
        assertEquals("segment 4 filled", 0x3C84BE, px[210 * 320 + 17 + 4 * 14 + 3 + 32 + 40 + 5] & 0xFFFFFF);
        g.await(1, 5000);
        assertEquals("Enable Sounds?", ((String[][]) g.get("menuLabels"))[0][0]);
        g.key(FIRE).await(1, 500);            // fire is not an answer here
        g.key(LSK).await(2, 1000);            // Yes -> title
        assertEquals(0, g.i("soundOff"));     // sound on
        assertEquals(0, g.i("soundCommand"));  // title music requested
        g.key(FIRE).await(3, 1000);
        assertEquals("Net Practice", g.label(g.i("cursor")));
    }

    @Test public void startUpWithoutSound() throws Exception {
        g = Emu.start();
        g.await(1, 5000).key(RSK).await(2, 1000);
        assertEquals(1, g.i("soundOff"));     // sound off
        g.key(LSK).await(3, 1000);
        assertEquals(0, g.i("cursor"));
    }

    @Test public void menuWrapsAndExitAsks() throws Exception {
        g = Emu.toMenu();
        g.key(UP);
        // UP from row 0 wraps to the last row.
        assertEquals("About", g.label(g.i("cursor")));
        g.key(DOWN);
        assertEquals("Net Practice", g.label(g.i("cursor")));
        g.key(DOWN, DOWN);
        assertEquals("Sound On", g.label(g.i("cursor")));
        // RSK on the main menu opens the exit question, state 9.
        g.key(RSK).await(9, 500);
        assertEquals("Are You Sure?", ((String[][]) g.get("menuLabels"))[0][0]);
        g.key(RSK).await(3, 500);             // No
        assertEquals(0, g.i("cursor"));
        g.key(RSK).await(9, 500).key(LSK);    // Yes ends the MIDlet
        // Ending the MIDlet replaces the current one, so stop afterwards skips destroyApp.
        assertTrue(g.until(2000, () -> MIDletBridge.getCurrentMIDlet() != g.midlet));
    }

    @Test public void soundFromMainMenu() throws Exception {
        g = Emu.toMenu();                     // started with sound off
        g.key(DOWN, DOWN, FIRE).await(3, 500);
        assertEquals(0, g.i("soundOff"));
        // The label names what the next FIRE does: with sound on it offers Sound Off.
        assertEquals("Sound Off", g.label(2));
        g.key(FIRE);
        assertEquals(1, g.i("soundOff"));
        assertEquals("Sound On", g.label(2));
    }

    @Test public void helpPages() throws Exception {
        g = Emu.toMenu();
        g.key(UP, UP, FIRE).await(7, 500);
        assertEquals("Help", ((String[][]) g.get("menuLabels"))[0][0]);
        g.key(FIRE).await(50, 500).key(DOWN);
        // A single page keeps the index at 0 when DOWN is pressed.
        assertEquals("Game Brief fits one page", 0, g.i("briefPageIndex"));
        // RSK goes back to the help list (7); row 1 opens state 51 and row 2 state 52.
        g.key(RSK).await(7, 500).key(DOWN, FIRE).await(51, 500);
        g.key(RSK).await(7, 500).key(DOWN, DOWN, FIRE).await(52, 500);
        // Three DOWNs over three pages stop at index 2 rather than wrapping.
        g.key(DOWN, DOWN, DOWN);
        assertEquals("Bowling has three pages", 2, g.i("briefPageIndex"));
        g.key(UP);
        assertEquals(1, g.i("briefPageIndex"));
        g.key(RSK).await(7, 500);
        // Leaving a brief resets the page index to 0.
        assertEquals(0, g.i("briefPageIndex"));
        g.key(RSK).await(3, 500);
    }

    @Test public void about() throws Exception {
        g = Emu.toMenu();
        g.key(UP, FIRE).await(8, 500);
        assertEquals("V 1.1.1", g.label(1));
        // FIRE leaves the about screen where it is; only RSK goes back.
        g.key(FIRE).await(8, 300);
        g.key(RSK).await(3, 500);
    }
}
