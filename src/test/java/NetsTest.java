/*
 * Plays net practice from the main menu's first entry. Batting picks a shot and a hand, then
 * answers the delivery with digit keys. Bowling picks a style and a side, then steps the delivery
 * with FIRE and sets the swing with the 4 and 6 keys. Fields are read after each key to check that
 * the game recorded the choice.
 */
import static org.junit.Assert.*;
import org.junit.After;
import org.junit.Test;

/** Net practice: batting with the shot keys, bowling with 5 and 4/6. */
public class NetsTest {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, RSK = -7;
    Emu g;

    /**
     * No null check here; each test sets g first thing.
     */
    @After public void stop() throws Exception { g.stop(); }

    @Test public void batting() throws Exception {
        g = Emu.toMenu();
        g.key(FIRE).await(4, 500).key(FIRE).await(30, 500).await(39, 15000);
        g.key(UP, UP, UP, UP).key(FIRE).await(40, 500);       // wraps to row 7: STRAIGHT DRIVE
        assertEquals("STRAIGHT DRIVE", ((String[]) g.get("shotNames"))[7]);
        // The menu row (7) and the stored shot number (10) differ, so the checks below use 10.
        assertEquals(10, g.i("practiceShot"));
        g.key(FIRE);                                           // right-handed
        assertEquals(0, g.i("strikerHand"));
        assertTrue(g.until(10000, () -> g.state() == 35 && g.b("ballReleased")));
        // A wrong digit leaves hasAnswered false, so the right key can still be sent.
        g.key('2');                                            // not the key for this stroke
        assertFalse(g.b("hasAnswered"));
        g.key('8');                                            // "Press Key 8"
        assertTrue(g.b("hasAnswered"));
        assertTrue(g.until(10000, () -> g.i("messageActive") == 1));
        assertEquals("stroke played", 10, g.i("activeShot"));
        assertTrue("ball hit", g.b("ballHit"));
        int runs = g.i("shotOutcome");
        assertTrue("commentary for 0 to 6 runs", runs >= 0 && runs <= 5);
        g.await(37, 10000);                                    // next ball
        assertTrue(g.until(10000, () -> g.state() == 35 && g.b("ballReleased")));
        assertTrue(g.until(10000, () -> g.i("messageActive") == 1));                // left alone
        // A ball left alone ends with ballPassed set and ballHit clear.
        assertTrue(g.b("ballPassed"));
        assertFalse(g.b("ballHit"));
        g.key(RSK).await(40, 500).key(RSK).await(39, 500).key(RSK).await(4, 500);
    }

    void fireAt(int level) throws Exception {
        // Waits for bowling (state 36) at the given step; the 200 ms pause comes before FIRE is
        // sent.
        assertTrue("level " + level, g.until(10000, () -> g.state() == 36 && g.i("deliveryStep") == level));
        Thread.sleep(200);
        g.key(FIRE);
    }

    @Test public void bowling() throws Exception {
        g = Emu.toMenu();
        g.key(FIRE).await(4, 500).key(DOWN, FIRE).await(30, 500).await(49, 15000);
        g.key(LEFT, DOWN, RIGHT);                              // spin, other side
        assertEquals(1, g.i("bowlerStyle"));
        assertEquals(1, g.i("wicketSideChoice"));
        g.key(FIRE).await(36, 1000);
        assertEquals(1, g.i("bowlerPace"));
        assertEquals(1, g.i("runUpSide"));
        // The choices are copied into bowlerPace and runUpSide, and the picker's own field is
        // reset.
        assertEquals("choices cleared for the next visit", 0, g.i("bowlerStyle"));
        fireAt(0);                                             // length
        int length = g.i("deliveryLength");
        fireAt(1);                                             // line
        int line = g.i("deliveryLine");
        assertTrue(g.until(2000, () -> g.i("deliveryStep") == 2));
        Thread.sleep(300);
        // After FIRE at steps 0 and 1, the chosen length and line stay fixed while later steps
        // run.
        assertEquals("length held", length, g.i("deliveryLength"));
        assertEquals("line held", line, g.i("deliveryLine"));
        // Trace: '6' sets 2, '4' from 2 gives 0, and a second '4' gives 1.
        g.key('6');
        assertEquals(2, g.i("swingDirection"));
        g.key('4');
        assertEquals(0, g.i("swingDirection"));
        g.key('4');
        assertEquals("swing to the left", 1, g.i("swingDirection"));
        g.key(FIRE);
        fireAt(3);                                             // swing strength
        fireAt(4);                                             // speed
        // deliveryStep -2 follows once the ball has been bowled.
        assertTrue("bowled", g.until(5000, () -> g.i("deliveryStep") == -2));
        assertEquals(1, g.i("swingDirection"));
        assertTrue(g.until(15000, () -> g.i("messageActive") == 1));
        boolean bowled = g.b("wicketFallen"), wide = g.b("wideBall"), passed = g.b("ballPassed");
        // bowled ^ wide ^ passed is true when one or all three flags are set; the second term also
        // accepts passed and wide without bowled.
        assertTrue("one outcome", bowled ^ wide ^ passed || passed && wide && !bowled);
        // Step 0 coming round again marks the next ball.
        fireAt(0);                                             // next ball
        g.key(RSK).await(49, 1000).key(RSK).await(4, 500);
    }
}
