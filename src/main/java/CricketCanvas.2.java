import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class CricketCanvas
        extends Canvas
        implements Runnable {

    private static GameMidlet midlet;
    private static boolean running;
    private static int screenState;
    private static int menuState;
    private static int cursorIndex;
    public static Image background;
    public static int boardY = 287;
    public static byte[][] mapTiles = new byte[mapWidth][mapHeight];
    static public long startTime;
    static public long endTime;
    static public long deltaTime;
    /**
     * A 9 by 6 destination for the field layout copied in states 23 and 118.
     */
    public static int[][] runningToYou = new int[9][6];
    public static int[][] redsField;
    public static int[][] blueField;
    public static int onField = 0;
    public static int pen = 1;
    public static int innings;
    public static int cursorX;
    public static int cursorY;
    public static int fun;
    public static int ballsdwn;
    public static boolean ballReleased;
    public static boolean noBallCalled;
    public static byte runUpDistance = 87;
    public static byte runUpStart = 27;
    public static boolean wicketFallen;
    public static boolean extraBall = false;
    public static boolean extraPending = false;
    public static byte extraType = 0;
    public static int bowlerOffsetX = 21;
    public static int bowlerOffsetY = 93;
    public static boolean setNow;
    public static int wicketSpeed = 2;
    public static int boundSpeed = 2;
    public static int ballSpeed = 2;
    public static int anim = 27;
    public static boolean tempForDe = false;
    public static byte touched = 0;
    public static boolean menu2;
    public static int ballStartX;
    public static int ballEndX;
    public static int ballStartY;
    public static int ballEndY;
    public static boolean ballHit;
    public static int[] lengthY;
    public static int[][] lineX;
    public static boolean ballInPlay;
    public static Animation[] fred;
    public static int[] teamOrder;
    public static byte strikerIndex;
    public static byte nonStrikerIndex;
    public static int matchIndex;
    public static int nextMatch;
    /**
     * teamPlayers[team][player] holds the batting hand in column 0, bowling arm in 1, pace in 2
     * and status in 4. Status uses the same codes as batsmanStats.
     */
    public static int[][][] teamPlayers;
    public static int[][] matchStats;
    /**
     * batsmanStats[player] holds runs in column 0 and status in column 1: 0 out, 2 striker, 3
     * non-striker.
     */
    public static int[][] batsmanStats;
    public static int ballX;
    public static int ballY;
    public static int frameCounter;
    public static int flightTime;
    public static int lineIndex;
    public static int lengthIndex;
    public static int shotType;
    public static int shotPhase;
    public static int ballRuns;
    public static int totalOvers;
    public static int ballsPerOver;
    public static int playersPerTeam;
    public static int oversBowled;
    public static int bowlerIndex;
    public static int ballsInOver;
    public static int maxBallsPerOver;
    public static int wickets;
    public static int totalRuns;
    public static int extras;
    public static int targetRuns;
    /**
     * overRuns[over][ball] records the runs of each ball, and only slots within range are written.
     */
    public static int[][] overRuns;
    public static byte shotTimer;
    public static byte inningsIndex;
    public static byte battingTeam;
    public static int ballHomeX;
    public static int ballHomeY;
    public static int ballBounces;
    public static int lastBallX;
    public static int lastBallY;
    public static int fielderState;
    public static int batsmanPose;
    public static int bowlerPace;
    public static int bowlerArm;
    public static int gameMode;
    public static int startOption;
    public static int inputState;
    public static int curveOn;
    public static int curveAmount;
    public static int bounceCount;
    public static int spinType;
    public static int deliverySpeed;
    public static int deliveryStyle;
    public static int batsmanHand;
    public static int bounceY;
    public static int reboundX1;
    public static int reboundY1;
    public static int reboundX2;
    public static int reboundY2;
    public static byte keeperState;
    public static boolean boundaryHit;
    public static boolean catchTaken;
    public static boolean stumpsHit;
    private static String[][][] menuTexts;
    private static int[][][] menuLayouts;
    public static byte resultType;
    public static boolean resultShown;

    /**
     * Target length of one pass in milliseconds.
     */
    final static int delayTime = 60;

    /**
     * One thread drives the game. Each pass runs one step of the current screen state, repaints,
     * then waits so that a pass takes at least delayTime milliseconds. The running flag is checked
     * only once per pass.
     */
    public final void run() {
        while (running == true) {
            try {
                // Sound commands are not processed on the title screen.
                if (screenState != 0) {
                    processSoundCommand();
                }
                startTime = System.currentTimeMillis();
                switch (screenState) {
                    case 0:
                        updateTitleScreen();
                        // The title shows for at least 10 passes, about 600 ms, before menu 1
                        // opens.
                        if (++frameCounter >= 10) {
                            openMenu(1, menuTexts[1], menuLayouts[1]);
                        }
                        break;
                    case 15:
                        // Input is handled only when inputState is -2.
                        if (inputState == -2) {
                            handleInput(cursorX, cursorY);
                        }
                        updateCamera();
                        scrollMap();
                        break;
                    case 21:
                        drawTiles();
                        break;
                    // The per-ball reset runs once and then hands over to state 15 for play.
                    case 23:
                        lineIndex = 0;
                        lengthIndex = 0;
                        resultType = 6;
                        resultShown = false;
                        ballHit = false;
                        wicketFallen = false;
                        noBallCalled = false;
                        deliverySpeed = 15;
                        curveAmount = 1;
                        curveOn = 0;
                        wicketSpeed = 2;
                        inputState = 0;
                        ballInPlay = false;
                        setNow = false;
                        extraBall = false;
                        ballReleased = false;
                        anim = 27;
                        runUpStart = 27;
                        runUpDistance = 87;
                        ballsdwn = 0;
                        fun = 0;
                        boundaryHit = false;
                        ballBounces = 2;
                        bowlerOffsetX = 21;
                        ballHomeX = 706;
                        ballHomeY = 212;
                        pen = 1;
                        keeperState = 2;
                        innings = 0;
                        ballsdwn = 0;
                        fun = 0;
                        flightTime = 0;
                        batsmanPose = 52;
                        bowlerPace = bowlerPace;
                        // In mode 0 the delivery style comes from the batsman's hand and the
                        // bowler's arm. Hand 1 gives 1 for arm 0, otherwise 2. Hand 0 gives 0 for
                        // arm 0, otherwise 3. Other modes, or any other hand value, keep the style
                        // already set.
                        if (gameMode == 0) {
                            if (batsmanHand == 1) {
                                deliveryStyle = bowlerArm == 0 ? 1 : 2;
                            } else if (batsmanHand == 0) {
                                deliveryStyle = bowlerArm == 0 ? 0 : 3;
                            }
                        } else {
                            deliveryStyle = deliveryStyle;
                        }
                        gameMode = gameMode;
                        batsmanHand = batsmanHand;
                        fielderState = 0;
                        catchTaken = false;
                        menu2 = false;
                        for (int q = 0; q < fred.length; q++) {
                            fred[q].setFrame(0);
                        }
                        ballX = ballHomeX;
                        ballY = ballHomeY;
                        // arraycopy copies row references, so runningToYou then shares its rows
                        // with the chosen field table. The source may have at most 9 rows, or the
                        // copy throws and the pass is dropped. A hand other than 0 or 1 keeps the
                        // previous layout.
                        if (batsmanHand == 0) {
                            System.arraycopy(redsField, 0, runningToYou, 0, redsField.length);
                        } else if (batsmanHand == 1) {
                            System.arraycopy(blueField, 0, runningToYou, 0, blueField.length);
                        }
                        lastBallX = ballHomeX;
                        lastBallY = ballHomeY;
                        // The tiles are drawn once here, before control passes to state 15.
                        drawTiles();
                        screenState = 15;
                        break;
                    case 24:
                        // touched is a byte, so tempForDe is cleared on the second end-of-ball
                        // update and then only again after the counter wraps, 256 updates later.
                        touched++;
                        if (touched == 2) {
                            tempForDe = false;
                        }
                        // ballsInOver is read here before it is incremented. After an extra it is
                        // incremented and then taken back, so the next ball writes over the same
                        // slot. Example: an extra logged at overRuns[o][2] is replaced by the next
                        // legal ball.
                        if (ballsInOver < maxBallsPerOver && oversBowled < totalOvers) {
                            overRuns[oversBowled][ballsInOver] = ballRuns;
                        }
                        if (oversBowled < totalOvers) {
                            ballsInOver++;
                        }
                        totalRuns += ballRuns;
                        // An extra never moves the over toward its end. It adds to extras and
                        // totalRuns but not to the striker's score.
                        if (extraBall) {
                            ballsInOver--;
                            extras++;
                        } else if (batsmanStats[strikerIndex][1] != 0) {
                            batsmanStats[strikerIndex][0] += ballRuns;
                        }
                        // On a wicket the dismissed batsman gets status 0 and findActiveIndex
                        // supplies the replacement. The status columns in teamPlayers and
                        // batsmanStats are then both rewritten to 2 for the striker and 3 for the
                        // non-striker, so the two tables must stay in step.
                        if (wicketFallen) {
                            wickets++;
                            // run out of the non-striker on an even number of runs
                            if ((shotType > 2 && shotType < 7 && gameMode == 0 || shotType > 2 && shotType < 7 && gameMode == 2) && ballRuns % 2 == 0) {
                                batsmanStats[nonStrikerIndex][1] = 0;
                                teamPlayers[0][nonStrikerIndex][4] = 0;
                                nonStrikerIndex = findActiveIndex();
                                // Mid-over, the incoming batsman takes strike. On the last ball no
                                // swap happens here, and the end-of-over swap below has the same
                                // effect while overs remain.
                                if (ballsInOver < ballsPerOver) {
                                    byte swap = nonStrikerIndex;
                                    nonStrikerIndex = strikerIndex;
                                    strikerIndex = swap;
                                }
                            } else {
                                batsmanStats[strikerIndex][1] = 0;
                                teamPlayers[0][strikerIndex][4] = 0;
                                strikerIndex = findActiveIndex();
                            }
                            teamPlayers[0][strikerIndex][4] = 2;
                            teamPlayers[0][nonStrikerIndex][4] = 3;
                            batsmanStats[strikerIndex][1] = 2;
                            batsmanStats[nonStrikerIndex][1] = 3;
                        }
                        // Odd runs make the batsmen change ends, except on an extra or a wicket
                        // ball, where both ends have already been set.
                        if (ballRuns % 2 != 0 && !extraBall && !wicketFallen) {
                            byte swap = strikerIndex;
                            strikerIndex = nonStrikerIndex;
                            nonStrikerIndex = swap;
                            teamPlayers[0][strikerIndex][4] = 2;
                            teamPlayers[0][nonStrikerIndex][4] = 3;
                            batsmanStats[strikerIndex][1] = 2;
                            batsmanStats[nonStrikerIndex][1] = 3;
                        }
                        extraBall = false;
                        extraPending = false;
                        extraType = 0;
                        ballRuns = 0;
                        screenState = 23;
                        // A completed over moves the bowling to the next of five slots.
                        // bowlerIndex runs 0 to 4 and reads players 6 to 10 of the fielding side:
                        // column 2 for pace, column 1 for arm.
                        if (ballsInOver >= ballsPerOver && oversBowled < totalOvers) {
                            oversBowled++;
                            if (oversBowled <= totalOvers) {
                                bowlerIndex++;
                                if (bowlerIndex > 4) {
                                    bowlerIndex = 0;
                                }
                                bowlerPace = teamPlayers[battingTeam == 0 ? 1 : 0][bowlerIndex + 6][2];
                                bowlerArm = teamPlayers[battingTeam == 0 ? 1 : 0][bowlerIndex + 6][1];
                                screenState = 33;
                                updateFielderPositions();
                            }
                            // Batsmen change ends between overs, but not after the final over.
                            if (oversBowled < totalOvers) {
                                byte swap = strikerIndex;
                                strikerIndex = nonStrikerIndex;
                                nonStrikerIndex = swap;
                                teamPlayers[0][strikerIndex][4] = 2;
                                teamPlayers[0][nonStrikerIndex][4] = 3;
                                batsmanStats[strikerIndex][1] = 2;
                                batsmanStats[nonStrikerIndex][1] = 3;
                            }
                            ballsInOver = 0;
                        }
                        batsmanHand = teamPlayers[0][strikerIndex][0];
                        shotType = 0;
                        shotPhase = 1;
                        shotTimer = 0;
                        // The innings goes on only while at least two batsmen are not out, overs
                        // remain and the target is not reached. Example: with playersPerTeam 11
                        // the tenth wicket ends it.
                        if (wickets < playersPerTeam - 1 && oversBowled < totalOvers && totalRuns < targetRuns) {
                            break;
                        }
                        menuState = 24;
                        if (totalRuns >= targetRuns) {
                            cursorIndex = 18;
                            resultType = 1;
                            changeSound(1);
                        } else if (totalRuns == targetRuns - 1) {
                            cursorIndex = 20;
                        } else if (totalRuns < targetRuns - 1) {
                            cursorIndex = 19;
                            resultType = 2;
                            changeSound(2);
                        }
                        screenState = 47;
                        break;
                    case 25:
                        updateSetup();
                        // startOption 1 leads to state 36, and every other value goes back to
                        // state 15.
                        if (startOption != 1) {
                            screenState = 15;
                            break;
                        }
                        if (startOption == 1) {
                            screenState = 36;
                        }
                        break;
                    case 30:
                        loadLevelData();
                        // Loading lasts at least 100 passes, which is at least 6 seconds at 60 ms
                        // each, before routing on startOption and gameMode.
                        if (++frameCounter >= 100) {
                            if (startOption != 0 && startOption != 1) {
                                if (gameMode == 0) {
                                    screenState = 33;
                                } else {
                                    screenState = 42;
                                }
                            } else if (gameMode == 0) {
                                screenState = 39;
                            } else {
                                screenState = 49;
                            }
                            frameCounter = 0;
                        }
                        break;
                    case 31:
                        // These debugLog markers show how far the end-of-ball update got before a
                        // failure.
                        debugLog("");
                        debugLog("0");
                        touched++;
                        if (touched == 2) {
                            tempForDe = false;
                        }
                        if (ballsInOver < maxBallsPerOver && oversBowled < totalOvers) {
                            overRuns[oversBowled][ballsInOver] = ballRuns;
                        }
                        if (oversBowled < totalOvers) {
                            ballsInOver++;
                        }
                        totalRuns += ballRuns;
                        debugLog("1");
                        // In mode 2 the match's running score in matchStats column 1 includes
                        // extras.
                        if (gameMode == 2) {
                            matchStats[matchIndex][1] += ballRuns;
                        }
                        if (extraBall) {
                            ballsInOver--;
                            extras++;
                        } else if (batsmanStats[strikerIndex][1] != 0) {
                            batsmanStats[strikerIndex][0] += ballRuns;
                        }
                        debugLog("2");
                        if (wicketFallen) {
                            wickets++;
                            if ((shotType > 2 && shotType < 7 && gameMode == 0 || shotType > 2 && shotType < 7 && gameMode == 2) && ballRuns % 2 == 0) {
                                batsmanStats[nonStrikerIndex][1] = 0;
                                teamPlayers[battingTeam][nonStrikerIndex][4] = 0;
                                nonStrikerIndex = findActiveIndex();
                                if (ballsInOver < ballsPerOver) {
                                    byte swap = nonStrikerIndex;
                                    nonStrikerIndex = strikerIndex;
                                    strikerIndex = swap;
                                }
                            } else {
                                batsmanStats[strikerIndex][1] = 0;
                                teamPlayers[battingTeam][strikerIndex][4] = 0;
                                strikerIndex = findActiveIndex();
                            }
                            // In mode 2 a wicket on a no-ball is not counted in matchStats column
                            // 2, although wickets still goes up.
                            if (gameMode == 2 && !noBallCalled) {
                                matchStats[matchIndex][2]++;
                            }
                            teamPlayers[battingTeam][strikerIndex][4] = 2;
                            teamPlayers[battingTeam][nonStrikerIndex][4] = 3;
                            batsmanStats[strikerIndex][1] = 2;
                            batsmanStats[nonStrikerIndex][1] = 3;
                        }
                        debugLog("3");
                        if (ballRuns % 2 != 0 && !extraBall && !wicketFallen) {
                            byte swap = strikerIndex;
                            strikerIndex = nonStrikerIndex;
                            nonStrikerIndex = swap;
                            teamPlayers[battingTeam][strikerIndex][4] = 2;
                            teamPlayers[battingTeam][nonStrikerIndex][4] = 3;
                            batsmanStats[strikerIndex][1] = 2;
                            batsmanStats[nonStrikerIndex][1] = 3;
                        }
                        debugLog("4");
                        extraBall = false;
                        extraPending = false;
                        extraType = 0;
                        shotType = 0;
                        shotPhase = 1;
                        shotTimer = 0;
                        ballRuns = 0;
                        screenState = 23;
                        if (ballsInOver >= ballsPerOver && oversBowled < totalOvers) {
                            oversBowled++;
                            if (oversBowled <= totalOvers) {
                                // In mode 2 the end of an over goes to state 42 and does not
                                // rotate the bowler.
                                if (gameMode == 2) {
                                    screenState = 42;
                                } else {
                                    bowlerIndex++;
                                    if (bowlerIndex > 4) {
                                        bowlerIndex = 0;
                                    }
                                    bowlerPace = teamPlayers[battingTeam == 0 ? 1 : 0][bowlerIndex + 6][2];
                                    bowlerArm = teamPlayers[battingTeam == 0 ? 1 : 0][bowlerIndex + 6][1];
                                    screenState = 33;
                                    updateFielderPositions();
                                }
                            }
                            if (oversBowled < totalOvers) {
                                byte swap = strikerIndex;
                                strikerIndex = nonStrikerIndex;
                                nonStrikerIndex = swap;
                                teamPlayers[battingTeam][strikerIndex][4] = 2;
                                teamPlayers[battingTeam][nonStrikerIndex][4] = 3;
                                batsmanStats[strikerIndex][1] = 2;
                                batsmanStats[nonStrikerIndex][1] = 3;
                            }
                            ballsInOver = 0;
                        }
                        debugLog("5");
                        batsmanHand = teamPlayers[battingTeam][strikerIndex][0];
                        debugLog("6");
                        if (inningsIndex == 0) {
                            // first innings over: swap the teams and set the target
                            if (wickets >= playersPerTeam - 1 || oversBowled >= totalOvers) {
                                inningsIndex = 1;
                                // After this swap teamOrder[0] holds the side that bats second.
                                int first = teamOrder[0];
                                teamOrder[0] = teamOrder[1];
                                teamOrder[1] = first;
                                menuState = 31;
                                cursorIndex = 30;
                                if (gameMode == 0) {
                                    screenState = 47;
                                } else if (gameMode == 2) {
                                    if (oversBowled >= totalOvers) {
                                        nextMatch = -1;
                                    }
                                    screenState = 48;
                                }
                                // The target is one more than the first-innings total. Example:
                                // 120 gives 121, so a second innings ending on 120 reaches the
                                // branch that sets cursorIndex 20.
                                targetRuns = totalRuns + 1;
                                frameCounter = 0;
                            }
                        } else if (inningsIndex == 1 && (wickets >= playersPerTeam - 1 || oversBowled >= totalOvers || totalRuns >= targetRuns)) {
                            menuState = 31;
                            if (gameMode == 0) {
                                if (totalRuns >= targetRuns) {
                                    cursorIndex = 18;
                                    resultType = 1;
                                    changeSound(1);
                                } else if (totalRuns == targetRuns - 1) {
                                    cursorIndex = 20;
                                } else if (totalRuns < targetRuns - 1) {
                                    cursorIndex = 19;
                                    resultType = 2;
                                    changeSound(2);
                                }
                                screenState = 47;
                            } else if (gameMode == 2) {
                                // Mode 2 maps the outcome the other way round. Reaching the target
                                // gives cursorIndex 19 and resultType 2, and falling short gives
                                // 18 and 1.
                                if (totalRuns >= targetRuns) {
                                    cursorIndex = 19;
                                    resultType = 2;
                                    changeSound(2);
                                } else if (totalRuns == targetRuns - 1) {
                                    cursorIndex = 20;
                                } else if (totalRuns < targetRuns - 1) {
                                    cursorIndex = 18;
                                    resultType = 1;
                                    changeSound(1);
                                }
                                screenState = 48;
                                if (oversBowled >= totalOvers) {
                                    nextMatch = -1;
                                }
                            }
                            // Resetting inningsIndex to 0 makes the next match begin with a first
                            // innings.
                            inningsIndex = 0;
                        }
                        debugLog("7");
                        break;
                    case 34:
                        touched++;
                        if (touched == 2) {
                            tempForDe = false;
                        }
                        if (ballsInOver < maxBallsPerOver && oversBowled < totalOvers) {
                            overRuns[oversBowled][ballsInOver] = ballRuns;
                        }
                        if (oversBowled < totalOvers) {
                            ballsInOver++;
                        }
                        totalRuns += ballRuns;
                        if (extraBall) {
                            ballsInOver--;
                            extras++;
                        } else if (batsmanStats[strikerIndex][1] != 0) {
                            batsmanStats[strikerIndex][0] += ballRuns;
                        }
                        if (wicketFallen) {
                            wickets++;
                            if ((shotType > 2 && shotType < 7 && gameMode == 0 || shotType > 2 && shotType < 7 && gameMode == 2) && ballRuns % 2 == 0) {
                                batsmanStats[nonStrikerIndex][1] = 0;
                                teamPlayers[battingTeam][nonStrikerIndex][4] = 0;
                                nonStrikerIndex = findActiveIndex();
                                if (ballsInOver < ballsPerOver) {
                                    byte swap = nonStrikerIndex;
                                    nonStrikerIndex = strikerIndex;
                                    strikerIndex = swap;
                                }
                            } else {
                                batsmanStats[strikerIndex][1] = 0;
                                teamPlayers[battingTeam][strikerIndex][4] = 0;
                                strikerIndex = findActiveIndex();
                            }
                            teamPlayers[battingTeam][strikerIndex][4] = 2;
                            teamPlayers[battingTeam][nonStrikerIndex][4] = 3;
                            batsmanStats[strikerIndex][1] = 2;
                            batsmanStats[nonStrikerIndex][1] = 3;
                        }
                        if (ballRuns % 2 != 0 && !extraBall && !wicketFallen) {
                            byte swap = strikerIndex;
                            strikerIndex = nonStrikerIndex;
                            nonStrikerIndex = swap;
                            teamPlayers[0][strikerIndex][4] = 2;
                            teamPlayers[0][nonStrikerIndex][4] = 3;
                            batsmanStats[strikerIndex][1] = 2;
                            batsmanStats[nonStrikerIndex][1] = 3;
                        }
                        extraBall = false;
                        extraPending = false;
                        extraType = 0;
                        ballRuns = 0;
                        screenState = 23;
                        if (ballsInOver >= ballsPerOver && oversBowled < totalOvers) {
                            oversBowled++;
                            // Here the bowler changes only if another over remains, a stricter
                            // test than states 24 and 31 use.
                            if (oversBowled < totalOvers) {
                                bowlerIndex++;
                                if (bowlerIndex > 4) {
                                    bowlerIndex = 0;
                                }
                                bowlerPace = teamPlayers[battingTeam == 0 ? 1 : 0][bowlerIndex + 6][2];
                                bowlerArm = teamPlayers[battingTeam == 0 ? 1 : 0][bowlerIndex + 6][1];
                                screenState = 33;
                                updateFielderPositions();
                            }
                            if (oversBowled < totalOvers) {
                                byte swap = strikerIndex;
                                strikerIndex = nonStrikerIndex;
                                nonStrikerIndex = swap;
                                teamPlayers[0][strikerIndex][4] = 2;
                                teamPlayers[0][nonStrikerIndex][4] = 3;
                                batsmanStats[strikerIndex][1] = 2;
                                batsmanStats[nonStrikerIndex][1] = 3;
                            }
                            ballsInOver = 0;
                        }
                        shotType = 0;
                        shotPhase = 1;
                        shotTimer = 0;
                        batsmanHand = teamPlayers[0][strikerIndex][0];
                        if (wickets < playersPerTeam - 1 && oversBowled < totalOvers && totalRuns < targetRuns) {
                            break;
                        }
                        menuState = 34;
                        if (totalRuns >= targetRuns) {
                            cursorIndex = 18;
                            resultType = 1;
                            changeSound(1);
                        } else if (totalRuns == targetRuns - 1) {
                            cursorIndex = 20;
                        } else if (totalRuns < targetRuns - 1) {
                            cursorIndex = 19;
                            resultType = 2;
                            changeSound(2);
                        }
                        screenState = 47;
                        break;
                    // Builds one delivery from ballSpeed, with different lines for batsmanHand 0
                    // and 1. Values outside 3 to 13 keep the previous lengthIndex and lineIndex.
                    // lineIndex reaches 7 here, so each lineX row needs at least 8 entries.
                    case 37: {
                        bowlerArm = 0;
                        if (batsmanHand == 1) {
                            deliveryStyle = 1;
                        } else if (batsmanHand == 0) {
                            deliveryStyle = 0;
                        }
                        wicketSpeed = 2;
                        curveOn = 0;
                        curveAmount = 1;
                        spinType = 1;
                        deliverySpeed = 15;
                        bowlerOffsetX = 21;
                        ballHomeX = 706;
                        ballHomeY = 212;
                        ballBounces = 0;
                        int line;
                        switch (ballSpeed) {
                            case 3:
                            case 13:
                                lengthIndex = 1;
                                lineIndex = batsmanHand == 0 ? 2 : 4;
                                break;
                            case 4:
                                if (batsmanHand == 0) {
                                    lengthIndex = 0;
                                    line = 2;
                                    lineIndex = line;
                                    break;
                                }
                                lengthIndex = 0;
                                lineIndex = 2;
                                curveOn = 1;
                                curveAmount = 5;
                                break;
                            case 5:
                                lengthIndex = 3;
                                lineIndex = batsmanHand == 0 ? 3 : 5;
                                break;
                            case 6:
                                if (batsmanHand == 0) {
                                    curveOn = 1;
                                    curveAmount = 2;
                                    spinType = 2;
                                    deliverySpeed = 11;
                                    lengthIndex = 3;
                                    line = 1;
                                    lineIndex = line;
                                    break;
                                }
                                lengthIndex = 3;
                                line = 6;
                                lineIndex = line;
                                break;
                            case 7:
                                lengthIndex = 1;
                                if (batsmanHand == 0) {}
                                lineIndex = 3;
                                break;
                            case 8:
                                lengthIndex = 3;
                                lineIndex = batsmanHand == 0 ? 3 : 5;
                                break;
                            case 9:
                                lengthIndex = 3;
                                lineIndex = batsmanHand == 0 ? 1 : 7;
                                break;
                            case 10:
                                lengthIndex = 1;
                                if (batsmanHand == 0) {}
                                lineIndex = 3;
                                break;
                            case 11:
                                lengthIndex = 1;
                                if (batsmanHand == 0) {}
                                lineIndex = 3;
                                break;
                            case 12:
                                lengthIndex = 2;
                                line = batsmanHand == 0 ? 2 : 3;
                                lineIndex = line;
                                break;
                            default:
                                break;
                        }
                        // lengthIndex must be a valid index into both lengthY and lineX.
                        ballEndY = lengthY[lengthIndex];
                        // Length 0 bounces twice at bounceY 288, lengths 1 and 2 bounce once, and
                        // lengths 3 to 5 do not bounce. Any other index keeps the previous values.
                        switch (lengthIndex) {
                            case 0:
                                bounceCount = 2;
                                bounceY = 288;
                                break;
                            case 1:
                                bounceCount = 1;
                                bounceY = 270;
                                break;
                            case 2:
                                bounceCount = 1;
                                bounceY = 260;
                                break;
                            case 3:
                                bounceCount = 0;
                                bounceY = 256;
                                break;
                            case 4:
                                bounceCount = 0;
                                bounceY = 251;
                                break;
                            case 5:
                                bounceCount = 0;
                                bounceY = 245;
                                break;
                            default:
                                break;
                        }
                        ballEndX = lineX[lengthIndex][lineIndex];
                        // Styles 1 and 2 release from x 889, and styles 0 and 3 from x 842.
                        ballStartX = deliveryStyle != 0 && deliveryStyle != 3 ? 889 : 842;
                        computeStep(ballStartX, ballStartY, ballEndX, ballEndY, ballStartX + 9, ballStartY + 45, ballEndX, ballEndY);
                        stumpsHit = false;
                        int offset = 0;
                        int reboundX;
                        // the ball carries on 60% past its pitching point
                        reboundX1 = reboundX = ballEndX + (ballEndX - ballStartX) * 60 / 100;
                        // Example: start 889, end 700 gives (700 - 889) * 60 / 100, which
                        // truncates toward zero to -113. That makes reboundX1 587 and reboundX2
                        // 592.
                        reboundX2 = reboundX + 5;
                        reboundY1 = ballEndY - 50;
                        reboundY2 = ballEndY - 30;
                        frameCounter = 0;
                        // A curve moves the rebound by curveAmount * 5 pixels, for example 25 for
                        // the curveAmount 5 set under ballSpeed 4, and puts reboundX2 5 pixels
                        // back.
                        if (curveOn == 1) {
                            int curvedX;
                            reboundX1 = curvedX = ballEndX + (ballEndX - ballStartX) * 60 / 100 + curveAmount * 5;
                            reboundX2 = curvedX - 5;
                            reboundY1 = ballEndY - 50;
                            reboundY2 = ballEndY - 30;
                        }
                        ballsdwn = 0;
                        setNow = false;
                        ballHit = false;
                        boundaryHit = false;
                        catchTaken = false;
                        wicketFallen = false;
                        for (int q = 0; q < fred.length; q++) {
                            fred[q].setFrame(0);
                        }
                        // Every delivery-specific value is set before state 35 starts using them.
                        screenState = 35;
                        break;
                    }
                    case 38:
                        lineIndex = 0;
                        lengthIndex = 0;
                        wicketFallen = false;
                        deliverySpeed = 15;
                        // A lighter reset than state 23. It leaves noBallCalled, wicketSpeed and
                        // the run-up values alone, uses batsmanPose 14 and then goes to state 36.
                        curveAmount = 1;
                        curveOn = 0;
                        inputState = 0;
                        ballInPlay = false;
                        setNow = false;
                        extraBall = false;
                        ballReleased = false;
                        ballsdwn = 0;
                        fun = 0;
                        boundaryHit = false;
                        ballBounces = 2;
                        bowlerOffsetX = 21;
                        ballHomeX = 706;
                        ballHomeY = 212;
                        ballsdwn = 0;
                        fun = 0;
                        flightTime = 0;
                        batsmanPose = 14;
                        bowlerArm = 0;
                        fielderState = 0;
                        catchTaken = false;
                        ballX = ballHomeX;
                        ballY = ballHomeY;
                        lastBallX = ballHomeX;
                        lastBallY = ballHomeY;
                        frameCounter = 0;
                        inputState = 0;
                        ballsdwn = 0;
                        setNow = false;
                        ballHit = false;
                        boundaryHit = false;
                        catchTaken = false;
                        for (int q = 0; q < fred.length; q++) {
                            fred[q].setFrame(0);
                        }
                        screenState = 36;
                        break;
                    case 46:
                        // Both field layouts come from one resource. The red table is at index
                        // onField and the blue one 8 entries further on.
                        redsField = SpriteSheet.readIndexTable(onField, "/fieldInfo");
                        blueField = SpriteSheet.readIndexTable(onField + 8, "/fieldInfo");
                        screenState = 32;
                        matchIndex = 0;
                        // Setting nextMatch to -1 here starts a new series with no follow-on match
                        // pending.
                        nextMatch = -1;
                        break;
                    case 118:
                        // Full reset for a new innings. It never changes screenState, so it
                        // repeats on every pass until something else moves the state on.
                        ballsInOver = 0;
                        extras = 0;
                        ballRuns = 0;
                        oversBowled = 0;
                        wicketFallen = false;
                        wickets = 0;
                        shotType = 0;
                        strikerIndex = 0;
                        nonStrikerIndex = 1;
                        // batsmanHand is zeroed before the style and field choice below, so those
                        // always follow the hand 0 branch.
                        batsmanHand = 0;
                        extraBall = false;
                        extraPending = false;
                        extraType = 0;
                        bowlerPace = 0;
                        bowlerArm = 0;
                        shotPhase = 1;
                        shotTimer = 0;
                        totalRuns = 0;
                        lineIndex = 0;
                        lengthIndex = 0;
                        ballHit = false;
                        wicketFallen = false;
                        noBallCalled = false;
                        deliverySpeed = 15;
                        curveAmount = 1;
                        curveOn = 0;
                        wicketSpeed = 2;
                        inputState = 0;
                        ballInPlay = false;
                        setNow = false;
                        extraBall = false;
                        ballReleased = false;
                        anim = 27;
                        runUpStart = 27;
                        runUpDistance = 87;
                        ballsdwn = 0;
                        fun = 0;
                        boundaryHit = false;
                        ballBounces = 2;
                        bowlerOffsetX = 21;
                        ballHomeX = 706;
                        ballHomeY = 212;
                        pen = 1;
                        innings = 0;
                        ballsdwn = 0;
                        fun = 0;
                        flightTime = 0;
                        batsmanPose = 52;
                        bowlerPace = bowlerPace;
                        if (gameMode == 0) {
                            if (batsmanHand == 1) {
                                deliveryStyle = bowlerArm == 0 ? 1 : 2;
                            } else if (batsmanHand == 0) {
                                deliveryStyle = bowlerArm == 0 ? 0 : 3;
                            }
                        } else {
                            deliveryStyle = deliveryStyle;
                        }
                        gameMode = gameMode;
                        batsmanHand = batsmanHand;
                        fielderState = 0;
                        catchTaken = false;
                        menu2 = false;
                        for (int q = 0; q < fred.length; q++) {
                            fred[q].setFrame(0);
                        }
                        ballX = ballHomeX;
                        ballY = ballHomeY;
                        if (batsmanHand == 0) {
                            System.arraycopy(redsField, 0, runningToYou, 0, redsField.length);
                        } else if (batsmanHand == 1) {
                            System.arraycopy(blueField, 0, runningToYou, 0, blueField.length);
                        }
                        lastBallX = ballHomeX;
                        lastBallY = ballHomeY;
                        frameCounter = 0;
                        break;
                    default:
                        break;
                }
                repaint();
                // serviceRepaints blocks until the pending paint has finished, so drawing time
                // counts toward the frame budget.
                serviceRepaints();
                endTime = System.currentTimeMillis();
                deltaTime = endTime - startTime;
                // Example: a pass that took 45 ms waits 15 ms more. A pass that took 60 ms or
                // longer only yields.
                if (deltaTime < delayTime) {
                    // wait must hold the monitor of this object. A notify on this object ends the
                    // wait early.
                    synchronized (this) {
                        wait(delayTime - deltaTime);
                    }
                } else {
                    Thread.yield();
                }
            } catch (Exception e) {
                debugLog("EXCEPTION IN RUN");
            }
        }
    }
}
