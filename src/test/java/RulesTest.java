import static org.junit.Assert.*;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules behind a ball's end, run by the game's own end-of-ball step (state 24 of a quick
 * match); the test sets what the ball did (runs, wide, wicket) and the counters around it.
 */
public class RulesTest {
    Emu g;

    @Before public void quickMatch() throws Exception {
        g = MatchTest.playMatch(0);
        // Waits through state 30 to 33, the new-bowler state, so each test begins at the first
        // ball of an over.
        g.key(-5).await(30, 500).await(33, 15000);
    }

    @After public void stop() throws Exception { g.stop(); }

    void ball(int runs, boolean wide, boolean wicket) throws Exception {
        // One between-call sets all four, so the end-of-ball step at state 24 reads this ball's
        // runs, wide and wicket together.
        g.between(() -> {
            g.set("ballRuns", runs);
            g.set("wideBall", wide);
            g.set("wicketFallen", wicket);
            g.set("screenState", 24);
        });
        // the pass is over once the next ball is under way, a new bowler is due or the innings is over
        assertTrue(g.until(2000, () -> g.state() == 15 || g.state() == 25 || g.state() == 33 || g.state() == 47));
    }

    int striker() throws Exception { return g.i("strikerIndex"); }

    int[][] batting() throws Exception { return (int[][]) g.get("battingStats"); }

    @Test public void strikeOversExtrasFieldAndTie() throws Exception {
        ball(1, false, false);
        assertEquals(1, g.i("balls"));
        assertEquals(1, g.i("teamScore"));
        assertEquals("run to the striker", 1, batting()[0][0]);
        assertEquals("odd run: ends change", 1, striker());
        assertEquals(2, batting()[1][1]);
        ball(2, false, false);
        assertEquals("even run: same striker", 1, striker());
        assertEquals(2, batting()[1][0]);
        ball(1, true, false);                                   // wide
        assertEquals("a wide is not a ball", 2, g.i("balls"));
        assertEquals("extras", 1, g.i("extraRuns"));
        assertEquals(4, g.i("teamScore"));
        assertEquals("not the batsman's run", 2, batting()[1][0]);
        assertEquals(1, striker());
        // Five balls are bowled, so the next legal ball completes the over, giving overs 1 and
        // balls 0.
        g.between(() -> g.set("balls", 5));
        ball(0, false, false);
        assertEquals(1, g.i("overs"));
        assertEquals(0, g.i("balls"));
        assertEquals("ends change after the over", 0, striker());
        assertEquals("new bowler", 33, g.state());
        assertEquals(1, g.i("bowlerRotation"));
        g.between(() -> g.set("balls", 5));
        ball(1, false, false);
        // The odd run and the over's end each change ends, so the striker stays at 0.
        assertEquals("odd run off the last ball keeps the strike", 0, striker());
        // the field is set from the runs per over at each over's end
        int[][] rates = {{5, 0}, {6, 1}, {9, 1}, {10, 6}, {12, 6}, {13, 7}, {15, 7}, {16, 5}};
        // With overs at 0 the score is the runs per over; each pair pins a band edge from both
        // sides, e.g. 9 gives 1 and 10 gives 6.
        for (int[] r : rates) {
            g.between(() -> {
                g.set("overs", 0);
                g.set("balls", 5);
                g.set("teamScore", r[0]);
            });
            ball(0, false, false);
            assertEquals(r[0] + " an over", r[1], g.i("fieldIndex"));
        }
        // one short of the target off the last ball: a tie
        g.between(() -> {
            g.set("overs", 4);
            g.set("balls", 5);
            g.set("teamScore", 48);
        });
        // 48 plus this run is 49, one short; overs 4 and balls 5 make it the over's last ball.
        ball(1, false, false);
        assertEquals(47, g.state());
        assertEquals(20, g.i("returnScreen"));
        g.key(-5).await(20, 500).key(-5).await(3, 500);
    }

    @Test public void wicketsAndAllOut() throws Exception {
        ball(0, false, true);
        assertEquals(1, g.i("wickets"));
        assertEquals("opener out", 0, batting()[0][1]);
        assertEquals("next in takes strike", 2, striker());
        assertEquals(2, batting()[2][1]);
        assertEquals(3, batting()[1][1]);
        ball(3, false, true);                                   // out going for a run: no change of ends
        assertEquals(3, striker());
        assertEquals(3, g.i("teamScore"));
        // Eight down, so the next wicket is the ninth and the one after that the tenth, all out.
        g.between(() -> g.set("wickets", 8));
        ball(0, false, true);
        assertEquals(9, g.i("wickets"));
        assertNotEquals("nine down: the innings goes on", 47, g.state());
        ball(0, false, true);
        assertEquals("all out", 47, g.state());
        assertEquals("lost", 19, g.i("returnScreen"));
        g.key(-5).await(19, 500).key(-5).await(3, 500);
    }
}
