/*
 * Plays whole matches through the real key handling. Each test reaches the team screen via
 * playMatch, then steers with key presses. Long stretches are cut short by writing the game's
 * static fields inside Emu.between, so each edit lands between two passes of the game loop.
 * lastBall and playOut end an innings quickly, draws scripts the game's first random values, and
 * stroke aims a real shot by projecting the ball's path onto the game's own hitting-box tables.
 * Screens are compared as raw state numbers: 3 is the main menu, 15 is play, and 47 and 48 are
 * innings scorecards.
 */
import static org.junit.Assert.*;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

/** Matches played from the menus: quick match, ODI, knock-out, and the in-match menus. */
public class MatchTest {
    /**
     * Key codes as the emulated device reports them; digit keys are sent as their characters
     * instead.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSK = -6, RSK = -7;
    Emu g;

    /**
     * Runs even after a failed assertion, so the next test's Emu.start loads fresh classes.
     */
    @After public void stop() throws Exception { if (g != null) g.stop(); }

    /** Menu -> Play Match -> entry (0 quick, 1 ODI, 2 knock-out), on the team screen. */
    static Emu playMatch(int entry) throws Exception {
        Emu g = Emu.toMenu();
        g.key(DOWN, FIRE).await(5, 500);
        // Each DOWN moves one entry; with entry 0 no key is sent and quick match stays selected.
        for (int i = 0; i < entry; i++) g.key(DOWN);
        return g.key(FIRE).await(11, 500);
    }

    /** Puts the innings at its last ball with the given score, then lets that ball be played. */
    void lastBall(int score) throws Exception {
        // Holding the canvas keeps the loop from running a pass while the three fields are only
        // partly written.
        g.between(() -> {
            // One below each limit makes the next delivery the innings' last; with 5 overs of 6
            // balls, that is overs 4 and balls 5.
            g.set("overs", g.i("totalOvers") - 1);
            g.set("balls", g.i("ballsPerOver") - 1);
            g.set("teamScore", score);
        });
    }

    /** Plays on (bowling each ball with 5 when the player bowls) until the innings' scorecard, 47 or 48. */
    void playOut() throws Exception {
        // A one-minute cap; the assertion in the loop fails the test instead of waiting forever.
        long end = System.currentTimeMillis() + 60000;
        while (g.state() != 47 && g.state() != 48) {
            assertTrue("innings ended", System.currentTimeMillis() < end);
            int level = g.i("deliveryStep");
            // FIRE is sent only while the player bowls (userRole 2) during play with deliveryStep
            // from 0 to 4, the steps NetsTest also answers with FIRE. At any other time the loop
            // just waits.
            if (g.state() == 15 && g.i("userRole") == 2 && level >= 0 && level <= 4) g.key(FIRE);
            else Thread.sleep(50);
        }
    }

    /** The game's random draws give these values first (its randomRange(low, high) gives low + v % (high - low)). */
    void draws(int... first) throws Exception {
        g.set("random", new java.util.Random() {
            int n;
            // Each scripted value is returned doubled, and real random numbers follow once all are
            // used; n counts the values handed out. Only nextInt() is overridden.
            @Override public int nextInt() { return n < first.length ? 2 * first[n++] : super.nextInt(); }
        });
    }

    /** Deliveries so far, wides included. */
    int deliveries() throws Exception {
        // Uses a fixed 6 balls per over. Example: overs 4, balls 3 and one extra give 28.
        return g.i("overs") * 6 + g.i("balls") + g.i("extraRuns");
    }

    /**
     * Watches the ball as a player does and presses the stroke whose hitting box lies on its
     * path (the game's own box tables), avoiding the keys that pick one of two strokes.
     */
    void stroke() throws Exception {
        int[] p1 = new int[2], p2 = new int[2];
        // Takes a first point once the ball is released and above y 335. The second point must be
        // above p1's y minus 12, so the two y values differ by at least 13 and the slope's divisor
        // is never zero.
        assertTrue(g.until(15000, () -> g.state() == 15 && g.b("ballReleased") && pos(p1, 335)));
        assertTrue(g.until(2000, () -> pos(p2, p1[1] - 12)));
        // strikerHand picks between the normal and mirrored box tables and the key-label row;
        // batsmanOffsetX moves the projected x into the boxes' frame.
        int m = g.i("strikerHand"), off = g.i("batsmanOffsetX");
        int[][] left = (int[][]) g.get(m == 0 ? "shotTargetX" : "shotTargetXMirrored");
        int[][] width = (int[][]) g.get("shotTargetWidth"), top = (int[][]) g.get("ballYTargets");
        for (int row = 0; row < left.length; row++) {
            // The regex matches the row only as a whole comma-separated item, so row 1 is not
            // caught by the 10 in the list.
            if ("0,10,2,5,7,8".matches("(.*,)?" + row + "(,.*)?")) continue;
            for (int i = 0; i < left[row].length; i++) {
                // Extends the line through p1 and p2 to the box's y with truncating integer
                // division. Example: p1 (100,300), p2 (104,280), top 200 gives 104 +
                // (-80)(4)/(-20) = 120, minus off.
                int x = p2[0] + (top[row][i] - p2[1]) * (p2[0] - p1[0]) / (p2[1] - p1[1]) - off;
                if (x >= left[row][i] && x <= left[row][i] + width[row][i]) {
                    // The label's first character is the key code, the way NetsTest sends '8'.
                    g.key(((String[][]) g.get("keyLabels"))[m][row].charAt(0));
                    // One key per delivery; if no box matches, no key is sent and the ball is left
                    // alone.
                    return;
                }
            }
        }
    }

    /** Copies the ball's position into p once it is in flight above y = below. */
    boolean pos(int[] p, int below) throws Exception {
        int[] b = (int[]) g.get("ballPosition");
        p[0] = b[0];
        p[1] = b[1];
        // A y of 0 or less counts as not yet in flight.
        return p[1] > 0 && p[1] < below;
    }

    @Test public void quickMatch() throws Exception {
        g = playMatch(0);
        assertEquals(1, g.i("cursor"));                      // India is offered first
        draws(350);
        g.key(FIRE).await(30, 500).await(33, 15000);
        int[] teams = (int[]) g.get("teamIndices");
        assertEquals(1, teams[0]);
        assertEquals("opponent drawn from all the others, the last one too", 3, teams[1]);
        assertEquals("venue is a ground, not a country", 0, g.i("selectedVenue") % 2);
        assertEquals(50, g.i("targetRuns"));
        assertEquals(5, g.i("totalOvers"));
        g.between(() -> {                                    // the view scrolls 40 px down and 5 px right in one pass
            // Compares world positions, tile index × 16 plus offset, so the check holds whether or
            // not the tile index changes.
            int x = g.i("bufferTileX") * 16 + g.i("scrollOffsetX"), y = g.i("bufferTileY") * 16 + g.i("scrollOffsetY");
            g.set("cameraX", g.i("lastCameraX") + 5);
            g.set("cameraY", g.i("lastCameraY") + 40);
            // Called directly while the canvas is held, so the loop cannot scroll in between.
            LoaderTest.call(g.canvas, "scrollMap");
            assertEquals(x + 5, g.i("bufferTileX") * 16 + g.i("scrollOffsetX"));
            assertEquals(y + 40, g.i("bufferTileY") * 16 + g.i("scrollOffsetY"));
        });
        g.between(() -> {
            g.set("overs", 4);                                 // the last over, 10 to get 50
            g.set("teamScore", 10);
        });
        g.key(FIRE).await(15, 1000);
        boolean hit = false;
        // Tries at most four balls; the last over cannot run out first.
        for (int ball = 0; ball < 4 && !hit; ball++) {
            // Snapshot before the ball, to compare the runs it adds.
            int total = g.i("teamScore"), striker = g.i("strikerIndex"), wickets = g.i("wickets"), d = deliveries();
            int runs = ((int[][]) g.get("battingStats"))[striker][0];
            stroke();
            // A hit is counted when cameraPhase reaches 3 within 3 s.
            hit = g.until(3000, () -> g.i("cameraPhase") == 3);
            if (hit) {
                g.key(FIRE);                                   // run
                assertTrue("running", g.i("runState") > 0);
            }
            // && binds tighter than ||: a new delivery once the game has left states 23 and 24, or
            // else the scorecard 47 if the innings ended.
            assertTrue(g.until(20000, () -> deliveries() != d && g.state() != 24 && g.state() != 23 || g.state() == 47));
            // Run and end checks are made only when a hit brought no wicket.
            if (hit && g.i("wickets") == wickets) {
                int scored = g.i("teamScore") - total;
                assertEquals("the striker's runs", runs + scored, ((int[][]) g.get("battingStats"))[striker][0]);
                assertEquals("ends change on odd runs", scored % 2 == 1, g.i("strikerIndex") != striker);
            }
        }
        assertTrue("a stroke met the ball", hit);
        // At most 10 + 4 × 6 = 34 runs so far, still short of 50, so the innings ends in a loss.
        lastBall(g.i("teamScore"));
        playOut();
        assertEquals(47, g.state());
        // returnScreen is 19 after a loss; the won matches below expect 18.
        assertEquals("short of the target: lost", 19, g.i("returnScreen"));
        g.key(FIRE).await(19, 500).key(FIRE).await(3, 500);
    }

    @Test public void knockOut() throws Exception {
        g = playMatch(2);
        draws(0, 2);                                           // a venue, then the last of the three others
        g.key(FIRE).await(30, 500);
        int[] draw = (int[]) g.get("knockoutTeams");
        String seeding = Arrays.toString((int[]) g.get("baseOrder"));
        assertEquals("own team first", 1, draw[0]);
        assertTrue("the last of the pool can be drawn", draw[1] == 2 || draw[2] == 2);
        // indexOf compares positions in the printed array as text, which works while team numbers
        // are single digits.
        assertTrue("two other teams, in the seeding order " + Arrays.toString(draw), draw[1] != 1 && draw[2] != 1
                && seeding.indexOf("" + draw[1]) < seeding.indexOf("" + draw[2]));
        assertEquals("last drawn plays first", draw[2], ((int[]) g.get("teamIndices"))[1]);
        // knockoutRound counts down: 2 for the first match, 1 for the final.
        for (int match = 2; match >= 1; match--) {
            g.await(33, 15000);
            assertEquals(match, g.i("knockoutRound"));
            assertEquals(((int[]) g.get("knockoutTeams"))[match], ((int[]) g.get("teamIndices"))[1]);
            // Round 2 targets fall in 55..65, the final's in 65..75.
            int target = g.i("targetRuns"), base = match == 2 ? 55 : 65;
            assertTrue("target " + target, target >= base && target <= base + 10);
            lastBall(g.i("targetRuns"));                       // target already reached: the ball settles it
            g.key(FIRE);
            playOut();
            assertEquals("won", 18, g.i("returnScreen"));
            g.key(FIRE).await(18, 500);
            assertEquals("1: the trophy, 2: next match", match, g.i("knockoutRound"));
            g.key(FIRE);
        }
        g.await(3, 1000);
    }

    @Test public void odi() throws Exception {
        g = playMatch(1);
        g.key(FIRE);                                           // own team: India
        assertEquals(1, g.i("teamPickStep"));
        assertEquals(0, g.i("opponentCursor"));
        // Moving right from 0 lands on 2, because the cursor passes over the team already picked.
        g.key(RIGHT);                                          // skips India
        assertEquals(2, g.i("opponentCursor"));
        g.key(FIRE).await(14, 500);
        assertArrayEquals(new int[] {1, 2}, (int[]) g.get("teamIndices"));
        g.key(RIGHT, RIGHT);
        // Two RIGHTs reach the 10-over option; the LEFT after it goes back one, which gives the 8
        // overs asserted later.
        assertEquals(10, ((int[]) g.get("overOptions"))[g.i("overOptionIndex")]);
        g.key(LEFT);
        g.key(FIRE).await(28, 500);
        g.key(RIGHT);                                          // call tails
        assertEquals(1, g.i("tossCall"));
        g.key(FIRE);
        assertTrue("coin landed", g.until(10000, () -> g.i("coinFlipStage") == 2));
        // The call was tails; sprite 121 is what tossWonKeepsTheCursorChoice sets for a tails win.
        boolean won = g.i("tossCoinSprite") == 121;
        g.key(FIRE).await(29, 500);
        assertEquals(won ? 0 : 1, g.i("tossStage"));
        // DOWN then UP brings the cursor back to the bat row.
        if (won) g.key(DOWN, UP);                              // bat
        // After a lost toss the game's decidedChoice decides; 0 means the player's side bats.
        boolean bat = won || g.i("decidedChoice") == 0;
        g.key(FIRE).await(30, 500);
        assertTrue(g.until(15000, () -> g.state() == 33 || g.state() == 42));
        assertEquals("who bats first", bat ? 0 : 2, g.i("userRole"));
        assertEquals(8, g.i("totalOvers"));
        assertEquals(2, g.i("maxOversPerBowler"));                       // each bowler: at most 2 overs
        for (int innings = 1; innings <= 2; innings++) {
            assertTrue(g.until(15000, () -> g.state() == 33 || g.state() == 42));
            // State 33 leads straight into batting, while 42 is the field set-up the player gets
            // as the bowling side.
            if (g.state() == 33) {
                g.key(FIRE).await(15, 1000);
            } else {
                int field = g.i("fieldIndex");
                g.key(RIGHT);
                // fieldIndex wraps: from 7, RIGHT gives 0.
                assertEquals((field + 1) % 8, g.i("fieldIndex"));
                g.key(FIRE).await(32, 1000).key(DOWN, FIRE);
                // DOWN then FIRE on the bowler screen (32) picks the second bowler, who is then
                // credited with this over.
                assertEquals("second bowler has one over", 1, ((int[][]) g.get("bowlingStats"))[1][0]);
            }
            boolean batting = g.i("userRole") == 0;
            // The first innings ends on 40. In the second, a batting side is put on its target,
            // while a bowling side leaves the opponent on 0, short of it; either way the player
            // wins.
            lastBall(innings == 1 ? 40 : batting ? g.i("targetRuns") : 0);
            playOut();
            if (innings == 1) {
                // Example: a first innings that ends on 40 sets a target of 41.
                assertEquals("target is one more than the first innings", g.i("teamScore") + 1, g.i("targetRuns"));
                assertArrayEquals("sides change", bat ? new int[] {2, 1} : new int[] {1, 2}, (int[]) g.get("teamIndices"));
                g.key(FIRE).await(30, 500);
            }
        }
        assertEquals("won", 18, g.i("returnScreen"));
        g.key(FIRE).await(18, 500).key(FIRE).await(3, 500);
    }

    @Test public void tossWonKeepsTheCursorChoice() throws Exception {
        g = playMatch(1);
        g.key(FIRE, RIGHT, FIRE).await(14, 500).key(FIRE).await(28, 500);
        g.set("decidedChoice", 1);                             // as a toss of an earlier match left it
        g.key(RIGHT, FIRE);                                    // call tails
        assertTrue("coin landed", g.until(10000, () -> g.i("coinFlipStage") == 2));
        g.set("tossCoinSprite", 121);                             // tails: won
        g.key(FIRE).await(29, 500);
        assertEquals(0, g.i("tossStage"));
        g.key(FIRE).await(30, 500);                            // the cursor shows bat
        assertArrayEquals("own team bats first", new int[] {1, 2}, (int[]) g.get("teamIndices"));
    }

    /** Hides the game (as a call would); a hide in the bowler's set-up pass (state 25) does not pause. */
    void hideUntilPaused() throws Exception {
        // Up to three tries, since a hide during state 25 does not pause; await(10, 0) then fails
        // with the state seen.
        for (int i = 0; i < 3 && g.state() != 10; i++) {
            g.hideAndShow();
            g.until(1000, () -> g.state() == 10);
        }
        // A wait of 0 still checks the condition once.
        g.await(10, 0);
    }

    @Test public void pauseScorecardAndField() throws Exception {
        g = playMatch(0);
        g.key(FIRE).await(30, 500).await(33, 15000).key(FIRE).await(15, 1000);
        // press retries LSK, since the game drops keys in some passes. With only two rows, two
        // DOWNs bring the cursor back to 0.
        g.press(LSK, 44).key(DOWN, DOWN);
        assertEquals("two rows when batting", 0, g.i("cursor"));
        g.key(UP, FIRE).await(43, 500);                      // field positions
        g.key(FIRE).await(44, 500).key(FIRE).await(47, 500);  // score card
        g.key(FIRE).await(44, 500).key(RSK).await(15, 500);
        hideUntilPaused();
        assertEquals("Resume", g.label(0));
        g.key(FIRE).await(15, 500);
        hideUntilPaused();
        g.key(DOWN, FIRE);                                     // started without sound
        assertEquals("sound on from the pause menu", 0, g.i("soundOff"));
        assertEquals("Sound Off", g.label(1));
        g.key(FIRE);
        assertEquals(1, g.i("soundOff"));
        assertEquals("Sound On", g.label(1));
        // The third row leads back to the main menu, state 3.
        g.key(DOWN, FIRE).await(3, 500);
    }
}
