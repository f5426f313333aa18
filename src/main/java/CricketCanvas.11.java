import javax.microedition.lcdui.Canvas;

/**
 * All game state is static and keyed by screenState. keyPressed handles each screen's keys and
 * passes anything left over to handleAction.
 */
public final class CricketCanvas extends Canvas implements Runnable {

    private static GameMidlet midlet;
    private static int screenState;
    private static int menuState;
    private static int cursorIndex;
    public static int boardY = 287;
    public static byte mapHeight = 60;
    public static int fieldIndex = 0;
    public static int currentMode = 1;
    public static boolean ballDelivered;
    public static boolean ballInPlay;
    public static int difficulty = 2;
    public static int bowlerSkill = 2;
    public static int fielderSkill = 2;
    public static int currentLevel;
    public static Animation[] sprites;
    public static int[] teamIndices;
    public static int[] bowlerTypes;
    public static int column;
    public static int cursorCol;
    public static int ballsBowled;
    public static boolean hasLastChoice;
    public static String[][] stageNames;
    public static int[][][] cellStates;
    public static int[][] bowlingStats;
    public static int cameraX;
    public static String[] dialogTexts;
    public static int cursor;
    public static int bowlerStyle;
    public static int optionB;
    public static int steerSide;
    public static int transitionTimer;
    public static int ballSpeedLevel;
    public static byte batPowerLevel;
    public static byte currentTeam;
    public static int ballCountdown;
    public static int cellColumn;
    public static int bowlerEnergy;
    public static int batterMood;
    public static int gameMode;
    public static int cheerTimer;
    public static int ballsInOver;
    public static int menuRow;
    public static int bowlStage;
    public static int decidedChoice;
    public static int deliveryPhase;
    public static int steerDirection;
    public static int fieldingSide;
    public static int mirrorFlag;
    public static boolean hasAnswered;
    public static byte moveDirection;
    private static int hudMarginX;
    private static int columnsPerRow;
    private static String[][] briefTexts;
    private static String[][][] screenTexts;
    private static int[][][] screenLayouts;
    public static byte messageKind;
    public static int[] bowlerRuns;
    public static int checkpointIndex;
    public static byte messageActive;
    public static int messageFrames;

    // Raw key codes: -1 up, -2 down, -3 left, -4 right, -5 fire, -6 left soft key, -7 right soft key.
    public final void keyPressed(final int keyCode) {
        // These states ignore key presses entirely.
        if (screenState == 23 || screenState == 12 || screenState == 0 || screenState == 16 || screenState == 24
                || screenState == 22 || screenState == 30 || screenState == 31 || screenState == 34 || screenState == 37
                || screenState == 38) {
            return;
        }
        // While a shot is in play (batterMood 2), every key is consumed here, including keys that
        // match nothing. None of them reach the handlers below or handleAction.
        if ((screenState == 15 || screenState == 36) && batterMood == 2) {
            // Steering input while the shot is being played
            if (keyCode == Canvas.KEY_NUM5 || keyCode == -5) {
                // Confirming in phases 0–4 leaves for state 25 and restarts its transition timer.
                if (deliveryPhase == 0 || deliveryPhase == 1 || deliveryPhase == 2 || deliveryPhase == 3
                        || deliveryPhase == 4) {
                    screenState = 25;
                    transitionTimer = 0;
                    return;
                }
            } else if (keyCode == -6) {
                if (deliveryPhase == 0 && screenState == 15) {
                    screenState = 44;
                    return;
                }
            } else if (keyCode == Canvas.KEY_NUM4 || keyCode == -3) {
                // Steering has three values: 0, 1 and 2. Pressing left from 2 returns to 0, and
                // pressing left from 0 gives 1. Pressing left again at 1 changes nothing, and the
                // right key mirrors this.
                if (deliveryPhase == 2) {
                    if (steerDirection == 0) {
                        steerDirection = 1;
                    } else if (steerDirection == 2) {
                        steerDirection = 0;
                    }
                    steerSide = steerDirection;
                    return;
                }
            } else if (keyCode == Canvas.KEY_NUM6 || keyCode == -4) {
                if (deliveryPhase == 2) {
                    if (steerDirection == 0) {
                        steerDirection = 2;
                    } else if (steerDirection == 1) {
                        steerDirection = 0;
                    }
                    steerSide = steerDirection;
                    return;
                }
            } else if (keyCode == -7) {
                if (screenState == 36) {
                    currentLevel = 0;
                    messageActive = 0;
                    messageFrames = 0;
                    screenState = 49;
                    return;
                }
                if (screenState == 15) {
                    setScreen(10, screenTexts[10], screenLayouts[10]);
                    cursor = 0;
                    return;
                }
            }
            return;
        }

        if (screenState == 15 && batterMood == 0) {
            switch (keyCode) {
                case -7:
                    setScreen(10, screenTexts[10], screenLayouts[10]);
                    cursor = 0;
                    break;

                case -6:
                    screenState = 44;
                    cursor = 0;
                    return;

                case -5:
                case Canvas.KEY_NUM5:
                    // batPowerLevel acts as a latch. The speed level toggles only once until
                    // something clears batPowerLevel, and only while ballCountdown is 3.
                    if (ballCountdown == 3 && batPowerLevel == 0) {
                        ballSpeedLevel = ballSpeedLevel == 0 ? 1 : 0;
                        batPowerLevel = 1;
                        return;
                    }
                    break;

                case -4:
                    if (currentMode == 1) {
                        moveDirection = 1;
                        return;
                    }
                    break;

                case -3:
                    if (currentMode == 1) {
                        moveDirection = 0;
                        return;
                    }
                    break;

                // Keys 1–9 choose bowlerSkill once per answer, guarded by hasAnswered. mirrorFlag
                // swaps the left and right columns (1↔3, 4↔6, 7↔9), while 2 and 8 stay the same.
                // Skills 6 and 9 use difficulty 20, and every other skill uses 19.
                case Canvas.KEY_NUM1:
                    if (currentMode == 0 && !hasAnswered) {

                        if (mirrorFlag == 0) {
                            bowlerSkill = 6;
                            difficulty = 20;

                        } else {
                            bowlerSkill = 12;
                            difficulty = 19;
                        }

                        hasAnswered = true;
                        return;
                    }
                    break;

                case Canvas.KEY_NUM2:
                    if (currentMode == 0 && !hasAnswered) {

                        bowlerSkill = 4;
                        difficulty = 19;

                        hasAnswered = true;
                        return;
                    }
                    break;

                case Canvas.KEY_NUM3:
                    if (currentMode == 0 && !hasAnswered) {

                        if (mirrorFlag == 0) {
                            bowlerSkill = 12;
                            difficulty = 19;

                        } else {
                            bowlerSkill = 6;
                            difficulty = 20;
                        }

                        hasAnswered = true;
                        return;
                    }
                    break;

                // Mode 1 uses this key for movement. Unlike keys 1–3 and 7–9, the answer here does
                // not require currentMode 0.
                case Canvas.KEY_NUM4:
                    if (currentMode == 1) {
                        moveDirection = 0;
                        return;
                    }
                    if (!hasAnswered) {

                        if (mirrorFlag == 0) {
                            bowlerSkill = 9;
                            difficulty = 20;

                        } else {

                            // The parity of randomRange picks one of two skills, 5 or 8. The
                            // answer for skill 5 or 8 in state 35 uses this same key.
                            bowlerSkill = randomRange(0, 20) % 2 == 0 ? 5 : 8;
                            difficulty = 19;

                        }

                        hasAnswered = true;
                        return;
                    }
                    break;

                case Canvas.KEY_NUM6:
                    if (currentMode == 1) {
                        moveDirection = 1;
                        return;
                    }
                    if (!hasAnswered) {

                        if (mirrorFlag == 0) {

                            bowlerSkill = randomRange(0, 20) % 2 == 0 ? 5 : 8;
                            difficulty = 19;

                        } else {
                            bowlerSkill = 9;
                            difficulty = 20;
                        }

                        hasAnswered = true;
                        return;
                    }
                    break;

                case Canvas.KEY_NUM7:
                    if (currentMode == 0 && !hasAnswered) {

                        if (mirrorFlag == 0) {
                            bowlerSkill = randomRange(0, 20) % 2 == 0 ? 3 : 13;
                            difficulty = 19;

                        } else {
                            bowlerSkill = 7;
                            difficulty = 19;
                        }

                        hasAnswered = true;
                        return;

                    }
                    break;

                case Canvas.KEY_NUM8:
                    if (currentMode == 0 && !hasAnswered) {

                        bowlerSkill = randomRange(0, 100) % 2 == 0 ? 10 : 11;
                        difficulty = 19;

                        hasAnswered = true;
                        return;
                    }
                    break;

                case Canvas.KEY_NUM9:
                    if (currentMode == 0 && !hasAnswered) {

                        if (mirrorFlag == 0) {
                            bowlerSkill = 7;
                            difficulty = 19;

                        } else {

                            bowlerSkill = randomRange(0, 20) % 2 == 0 ? 3 : 13;
                            difficulty = 19;

                        }

                        hasAnswered = true;
                        return;
                    }
                    break;

                default:
                    break;
            }

        } else if (screenState == 21) {
            if (screenState == 21) {
                if ((keyCode == -5 || keyCode == Canvas.KEY_NUM5) && batPowerLevel == 0) {
                    ballSpeedLevel = (ballSpeedLevel == 0 ? 1 : 0);
                    batPowerLevel = 1;
                    return;
                }
            }


        } else if (screenState == 18 || screenState == 19 || screenState == 20) {
            // On the result screens, gameModes 2 and 3 always return to screen 3 with messageKind
            // 6. gameMode 4 instead steps back through checkpoints.
            if (keyCode == -6 || keyCode == -5) {
                switch (gameMode) {
                    case 3:
                    case 2:
                        messageKind = 6;
                        screenState = 3;
                        setScreen(screenState, screenTexts[screenState], screenLayouts[screenState]);
                        cursor = 0;
                        return;
                    case 4:
                        if (screenState == 18) {
                            // Each step back loads the earlier bowlerRuns entry into both slot 1
                            // arrays. At checkpoint 1 play leaves to screen 3. At 0 or below,
                            // nothing happens.
                            if (checkpointIndex > 1) {
                                checkpointIndex--;
                                screenState = 30;
                                cursor = 0;
                                teamIndices[1] = bowlerRuns[checkpointIndex];
                                bowlerTypes[1] = bowlerRuns[checkpointIndex];
                                return;

                            } else if (checkpointIndex == 1) {
                                messageKind = 6;
                                screenState = 3;
                                setScreen(screenState, screenTexts[screenState], screenLayouts[screenState]);
                                cursor = 0;
                                return;
                            }
                        } else if (screenState == 19) {
                            screenState = 30;
                            cursor = 0;
                            return;
                        } else if (screenState == 20) {
                            screenState = 30;
                            cursor = 0;
                        }
                        return;
                    default:
                        return;

                }
            }
            if (keyCode == -7 && gameMode == 4) {
                messageKind = 6;
                screenState = 3;
                setScreen(screenState, screenTexts[screenState], screenLayouts[screenState]);
                cursor = 0;
                return;
            }
            return;

        } else if (screenState == 28) {
            // Row 0 toggles cheerTimer between 0 and 1, and confirming on row 0 moves to row 1. On
            // row 1, play proceeds only when cheerTimer and ballsInOver match as a pair: 0 with
            // 122, or 1 with 121.
            switch (keyCode) {
                case -3:
                case Canvas.KEY_NUM4:
                    if (menuRow == 0) {

                        cheerTimer = cheerTimer == 0 ? 1 : 0;

                    }
                    break;

                case -4:
                case Canvas.KEY_NUM6:
                    if (menuRow == 0) {

                        cheerTimer = cheerTimer == 0 ? 1 : 0;

                    }
                    break;

                case -6:
                case -5:

                    if (menuRow == 0) {
                        menuRow = 1;
                        return;

                    } else if (cheerTimer == 0 && ballsInOver == 122
                            || cheerTimer == 1 && ballsInOver == 121) {
                        screenState = 29;
                        bowlStage = 0;
                        cursor = 0;
                        return;

                    } else if (menuRow == 2) {

                        screenState = 29;
                        bowlStage = 1;
                        decidedChoice = randomRange(0, 200);

                        // The draw covers the randomRange(0, 200) range, and only results of 50 or
                        // less swap the two team slots. decidedChoice records whether the swap was
                        // made.
                        if (decidedChoice <= 50) {
                            int tmp = teamIndices[0];
                            teamIndices[0] = teamIndices[1];
                            teamIndices[1] = tmp;
                            decidedChoice = 1;

                        } else {
                            decidedChoice = 0;

                        }

                        cursor = 0;
                        return;
                    }
                    break;

                default:
                    break;
            }
            return;

        } else if (screenState == 29) {
            switch (keyCode) {
                case -6:
                case -5:
                    screenState = 30;
                    cursor = 0;
                    // Stage 1 has already swapped in state 28. Stage 0 swaps here only when the
                    // choice made with the cursor is 1.
                    if (bowlStage == 0 && decidedChoice == 1) {
                        int tmp = teamIndices[0];
                        teamIndices[0] = teamIndices[1];
                        teamIndices[1] = tmp;
                    }

                    // These are dropped at this point. Anything that reads cellStates or
                    // stageNames afterwards must load them again first, or it will fail on null.
                    cellStates = null;
                    stageNames = null;
                    return;

                case -2:
                case -1:
                case Canvas.KEY_NUM2:
                case Canvas.KEY_NUM8:
                    // The cursor row doubles as the choice, so the stored choice is always 0 or 1.
                    cursor = cursor == 0 ? 1 : 0;
                    decidedChoice = cursor;
                    break;

                default:
                    break;
            }
            return;
        } else if (screenState == 32) {
            switch (keyCode) {
                case -1:
                case Canvas.KEY_NUM2:
                    // column wraps over rows 0–4 of bowlingStats.
                    column--;
                    if (column < 0) {
                        column = 4;
                        return;
                    }
                    break;

                case -2:
                case Canvas.KEY_NUM8:
                    column++;
                    if (column > 4) {
                        column = 0;
                    }
                    break;

                case -6:
                case -5:
                    // A row can be picked only while its count in [0] is below cameraX and its
                    // status in [3] is 0. Status 1 blocks the row picked last, and status 2 marks
                    // a row that has reached cameraX. For example, with cameraX 2, a row goes 0 →
                    // 1 on its first pick and 1 → 2 on its second.
                    if (bowlingStats[column][0] < cameraX
                            && bowlingStats[column][3] != 1
                            && bowlingStats[column][3] != 2) {
                        bowlingStats[column][0]++;
                        if (bowlingStats[column][0] == cameraX) {
                            bowlingStats[column][3] = 2;
                        } else {
                            bowlingStats[column][3] = 1;
                        }
                        // This releases the previous pick back to status 0, so a row is blocked
                        // only for the very next pick. The row just chosen cannot equal
                        // ballsBowled here, because that row still held status 1 and failed the
                        // check above.
                        if (hasLastChoice) {
                            if (bowlingStats[ballsBowled][0] <= cameraX
                                    && bowlingStats[ballsBowled][3] == 1) {
                                bowlingStats[ballsBowled][3] = 0;
                            }
                        }

                        hasLastChoice = true;
                        ballsBowled = column;
                        cursorCol = column;
                        // The lookup reads the side not given by currentTeam, at row column + 6.
                        // For example, column 2 with currentTeam 0 reads cellStates[1][8].
                        cellColumn =
                                cellStates[(currentTeam == 0) ? 1 : 0][column
                                + 6][2];
                        bowlerEnergy =
                                cellStates[(currentTeam == 0) ? 1 : 0][column
                                + 6][1];

                        // fieldingSide takes values in pairs: 0/1 when bowlerEnergy is 0, and 2/3
                        // otherwise. States 44 and 45 only move it within its pair.
                        if (bowlerEnergy == 0) {
                            fieldingSide = 0;

                        } else {
                            fieldingSide = 2;
                        }

                        screenState = 23;
                        setScreen(screenState, (String[][]) null, (int[][]) null);
                        cursor = 0;
                        return;
                    }
                    break;

                default:
                    break;
            }
            return;
        } else if (screenState == 33) {
            switch (keyCode) {

                case -6:
                case -5:
                    screenState = 23;
                    setScreen(screenState, (String[][]) null, (int[][]) null);
                    cursor = 0;
                    return;

                default:
                    break;
            }
            return;
        } else if (screenState == 35) {
            // This accepts only the key that state 15 maps to the given fielderSkill, with the
            // same mirrorFlag swap and the same difficulty of 19 or 20. Both tables must stay in
            // step. hasAnswered stops a second answer from counting.
            if (!hasAnswered) {

                switch (fielderSkill) {
                    case 3:
                        if (mirrorFlag == 0) {
                            if (keyCode == Canvas.KEY_NUM7) {
                                difficulty = 19;
                                bowlerSkill = 3;
                                hasAnswered = true;
                            }
                        } else if (mirrorFlag == 1) {
                            if (keyCode == Canvas.KEY_NUM9) {
                                difficulty = 19;
                                bowlerSkill = 3;
                                hasAnswered = true;
                            }
                        }
                        break;

                    case 4:
                        if (keyCode == Canvas.KEY_NUM2) {
                            difficulty = 19;
                            bowlerSkill = 4;
                            hasAnswered = true;
                        }
                        break;

                    case 5:
                        if (mirrorFlag == 0) {
                            if (keyCode == Canvas.KEY_NUM6) {
                                difficulty = 19;
                                bowlerSkill = 5;
                                hasAnswered = true;
                            }
                        } else if (mirrorFlag == 1) {
                            if (keyCode == Canvas.KEY_NUM4) {
                                difficulty = 19;
                                bowlerSkill = 5;
                                hasAnswered = true;
                            }
                        }
                        break;

                    case 6:
                        if (mirrorFlag == 0) {
                            if (keyCode == Canvas.KEY_NUM1) {
                                difficulty = 20;
                                bowlerSkill = 6;
                                hasAnswered = true;
                            }
                        } else if (mirrorFlag == 1) {
                            if (keyCode == Canvas.KEY_NUM3) {
                                difficulty = 20;
                                bowlerSkill = 6;
                                hasAnswered = true;
                            }
                        }

                        break;

                    case 7:
                        if (mirrorFlag == 0) {
                            if (keyCode == Canvas.KEY_NUM9) {
                                difficulty = 19;
                                bowlerSkill = 7;
                                hasAnswered = true;
                            }
                        } else if (mirrorFlag == 1) {
                            if (keyCode == Canvas.KEY_NUM7) {
                                difficulty = 19;
                                bowlerSkill = 7;
                                hasAnswered = true;
                            }
                        }

                        break;

                    case 8:
                        if (mirrorFlag == 0) {
                            if (keyCode == Canvas.KEY_NUM6) {
                                difficulty = 19;
                                bowlerSkill = 8;
                                hasAnswered = true;
                            }
                        } else if (mirrorFlag == 1) {
                            if (keyCode == Canvas.KEY_NUM4) {
                                difficulty = 19;
                                bowlerSkill = 8;
                                hasAnswered = true;
                            }
                        }

                        break;

                    case 9:
                        if (mirrorFlag == 0) {
                            if (keyCode == Canvas.KEY_NUM4) {
                                difficulty = 20;
                                bowlerSkill = 9;
                                hasAnswered = true;
                            }
                        } else if (mirrorFlag == 1) {
                            if (keyCode == Canvas.KEY_NUM6) {
                                difficulty = 20;
                                bowlerSkill = 9;
                                hasAnswered = true;
                            }
                        }

                        break;

                    case 10:
                    case 11:
                        if (keyCode == Canvas.KEY_NUM8) {
                            difficulty = 19;
                            bowlerSkill = fielderSkill;
                            hasAnswered = true;
                        }
                        break;

                    case 12:
                        if (mirrorFlag == 0) {
                            if (keyCode == Canvas.KEY_NUM3) {
                                difficulty = 19;
                                bowlerSkill = 12;
                                hasAnswered = true;
                            }
                        } else if (mirrorFlag == 1) {
                            if (keyCode == Canvas.KEY_NUM1) {
                                difficulty = 19;
                                bowlerSkill = 12;
                                hasAnswered = true;
                            }
                        }

                        break;

                    case 13:
                        if (mirrorFlag == 0) {
                            if (keyCode == Canvas.KEY_NUM7) {
                                difficulty = 19;
                                bowlerSkill = 13;
                                hasAnswered = true;
                            }
                        } else if (mirrorFlag == 1) {
                            if (keyCode == Canvas.KEY_NUM9) {
                                difficulty = 19;
                                bowlerSkill = 13;
                                hasAnswered = true;
                            }
                        }

                        break;

                    default:
                        break;
                }
            }

            if (keyCode == -7) {
                currentLevel = 0;

                messageActive = 0;
                messageFrames = 0;
                ballInPlay = false;
                ballDelivered = false;
                screenState = 40;
                cursor = 0;

            }
            return;
        } else if (screenState == 39) {

            switch (keyCode) {
                case -1:
                case Canvas.KEY_NUM2:
                    cursor--;
                    if (cursor < 0) {
                        // The cursor wraps over dialogTexts. With an empty array, it ends at -1.
                        cursor = dialogTexts.length - 1;
                        return;
                    }
                    break;

                case -2:
                case Canvas.KEY_NUM8:
                    cursor++;
                    if (cursor > dialogTexts.length - 1) {
                        cursor = 0;
                        return;
                    }
                    break;

                case -6:
                case -5:

                    currentLevel = 0;

                    messageActive = 0;
                    messageFrames = 0;
                    ballInPlay = false;
                    ballDelivered = false;
                    // Row 0 maps to fielderSkill 3. For example, cursor 4 gives 7. State 35
                    // handles skills 3 to 13.
                    fielderSkill = cursor + 3;
                    screenState = 40;
                    cursor = 0;
                    return;

                case -7:
                    screenState = 4;
                    setScreen(screenState, screenTexts[screenState], screenLayouts[screenState]);
                    break;

                default:
                    break;
            }
            return;

        } else if (screenState == 40) {

            switch (keyCode) {
                case -2:
                case -1:
                case Canvas.KEY_NUM2:
                case Canvas.KEY_NUM8:
                    // The two sprites for the current fielderSkill sit 73 apart in the array. For
                    // example, fielderSkill 7 resets sprites 10 and 83 to frame 0 before the
                    // choice changes.
                    sprites[fielderSkill + 3].setFrame(0);
                    sprites[fielderSkill + 3 + 73].setFrame(0);
                    cursor = cursor == 0 ? 1 : 0;
                    return;

                case -6:
                case -5:
                    // The choice on this screen becomes mirrorFlag, which swaps the left and right
                    // number keys in states 15 and 35.
                    mirrorFlag = cursor;

                    screenState = 37;
                    cursor = 0;
                    return;

                case -7:
                    screenState = 39;
                    cursor = 0;
                    currentLevel = 0;

                    messageActive = 0;
                    messageFrames = 0;
                    break;

                default:
                    break;
            }
            return;
        } else if (screenState == 44) {
            switch (keyCode) {

                case -1:
                case Canvas.KEY_NUM2:
                    cursor--;
                    // The menu has two rows when batterMood is 0 and three rows otherwise. Moving
                    // up past the top wraps to the last row.
                    if (cursor < 0) {
                        cursor = 2;
                        if (batterMood == 0) {
                            cursor = 1;
                        }
                        return;
                    }
                    return;

                case -2:
                case Canvas.KEY_NUM8:
                    cursor++;
                    // Moving down past the last row breaks out to the cursor reset below, which
                    // wraps the cursor to 0.
                    if (cursor > (batterMood == 0 ? 1 : 2)) {
                        break;
                    }
                    return;


                case -7:
                    // Resuming returns to state 23 during a shot in gameMode 3. Otherwise it
                    // rebuilds screen 15.
                    if (gameMode == 3 && batterMood == 2) {
                        screenState = 23;
                        break;

                    }
                    screenState = 15;
                    setScreen(screenState, (String[][]) null, (int[][]) null);
                    break;

                case -6:
                case -5:

                    switch (cursor) {

                        case 0:

                            // Both fields store 44, so states 43, 47 and 48 can return here. Those
                            // states restore screenState only for a menuState of 24, 31, 34 or 44.
                            menuState = screenState;
                            cursorIndex = screenState;
                            screenState = (batterMood == 0 ? 47 : 48);
                            cursor = 0;
                            return;


                        case 1:
                            menuState = screenState;
                            cursorIndex = screenState;
                            screenState = 43;
                            cursor = 0;
                            return;


                        case 2:
                            // The cursor is preset to the pair member in use: 0 for fieldingSide 0
                            // or 2, and 1 for fieldingSide 1 or 3.
                            if (bowlerEnergy == 0) {
                                if (fieldingSide == 0) {
                                    cursor = 0;

                                } else if (fieldingSide == 1) {
                                    cursor = 1;
                                }

                            } else if (fieldingSide == 2) {
                                cursor = 0;

                            } else if (fieldingSide == 3) {
                                cursor = 1;
                            }

                            screenState = 45;
                            return;

                        default:
                            return;
                    }

                default:
                    return;
            }

            cursor = 0;
            return;
        } else if (screenState == 42) {
            switch (keyCode) {

                case -3:
                case Canvas.KEY_NUM4:
                    // fieldIndex wraps over eight values, 0–7.
                    fieldIndex--;
                    if (fieldIndex < 0) {
                        fieldIndex = 7;
                        return;
                    }
                    break;

                case -4:
                case Canvas.KEY_NUM6:
                    fieldIndex++;
                    if (fieldIndex > 7) {
                        fieldIndex = 0;
                        return;
                    }
                    break;

                case -6:
                case -5:
                    screenState = 46;
                    cursor = 0;
                    break;

                default:
                    break;
            }
            return;
        } else if (screenState == 46) {
            return;
        } else if (screenState == 48 || screenState == 47 || screenState == 43) {
            switch (keyCode) {

                case -6:
                case -5:
                    // For any other menuState, confirming only resets the cursor and the screen
                    // stays the same.
                    switch (menuState) {
                        case 34:
                            screenState = cursorIndex;
                            break;

                        case 31:
                            screenState = cursorIndex;
                            break;

                        case 24:
                            screenState = cursorIndex;
                            break;

                        case 44:
                            screenState = cursorIndex;
                            break;

                        default:
                            break;
                    }
                    cursor = 0;
                    break;

                default:
                    break;
            }
            return;
        } else if (screenState == 45) {
            switch (keyCode) {

                case -6:
                case -5:
                    // The cursor arrives preset from state 44 to match the current fieldingSide,
                    // and no key here moves it. So confirming always flips within the pair: 0↔1 or
                    // 2↔3.
                    if (cursor == 0) {
                        if (bowlerEnergy == 0) {
                            if (fieldingSide == 0) {

                                fieldingSide = 1;
                            }

                        } else if (fieldingSide == 2) {
                            fieldingSide = 3;
                        }

                    } else {
                        if (bowlerEnergy == 0) {
                            if (fieldingSide == 1) {

                                fieldingSide = 0;
                            }

                        } else if (fieldingSide == 3) {
                            fieldingSide = 2;
                        }

                    }

                    screenState = 44;
                    cursor = 0;
                    break;

                default:
                    break;
            }
            return;
        } else if (screenState == 49) {
            switch (keyCode) {

                case -4:
                case -3:
                case Canvas.KEY_NUM4:
                case Canvas.KEY_NUM6:
                    if (cursor == 0) {
                        bowlerStyle = bowlerStyle == 0 ? 1 : 0;
                        return;
                    }
                    optionB = optionB == 0 ? 1 : 0;
                    return;

                case -2:
                case -1:
                case Canvas.KEY_NUM2:
                case Canvas.KEY_NUM8:
                    cursor = cursor == 0 ? 1 : 0;
                    return;

                case -6:
                case -5:

                    currentLevel = 0;

                    messageActive = 0;
                    messageFrames = 0;
                    // The two toggles are copied out and then cleared, so the next visit to this
                    // screen starts with both at 0.
                    cellColumn = (bowlerStyle == 0 ? 0 : 1);
                    fieldingSide = (optionB == 0 ? 0 : 1);
                    bowlerStyle = 0;
                    optionB = 0;
                    screenState = 38;
                    cursor = 0;
                    return;

                case -7:
                    screenState = 4;
                    setScreen(screenState, screenTexts[screenState], screenLayouts[screenState]);
                    break;

                default:
                    break;
            }
            return;
        } else if (screenState == 50 || screenState == 51 || screenState == 52) {
            switch (keyCode) {

                case -1:
                    if (hudMarginX > 0) {
                        hudMarginX--;
                        return;
                    }
                    break;

                case -2:
                    // hudMarginX is the page index. Its largest value is the page count minus one.
                    // For example, 10 entries at 4 per page give pages 0–2, and 8 entries give
                    // pages 0–1. An empty list allows no step down, and columnsPerRow must not be
                    // 0.
                    if (briefTexts[cursor].length % columnsPerRow == 0) {
                        if (hudMarginX < briefTexts[cursor].length / columnsPerRow - 1) {
                            hudMarginX++;
                            return;
                        }
                    } else {
                        if (hudMarginX < briefTexts[cursor].length / columnsPerRow) {
                            hudMarginX++;
                            return;
                        }
                    }

                    return;

                case -7:
                    screenState = 7;
                    setScreen(screenState, screenTexts[screenState], screenLayouts[screenState]);
                    cursor = 0;
                    // The page index is reset so that the next list opens at its first page.
                    hudMarginX = 0;
                    break;

                default:
                    break;
            }
            return;
        }

        // States 15 and 21 reach this point after their own handling, and they must not fall
        // through to handleAction.
        if (screenState == 0 || screenState == 15 || screenState == 21 || screenState == 25 || screenState == 28 || screenState == 30
                || screenState == 32 || screenState == 33 || screenState == 35 || screenState == 36) {
            return;
        } else if (screenState == 1 && keyCode == -5) {
            return;

        } else {
            handleAction(keyCode);
        }
    }

    public final void keyReleased(final int keyCode) {
        if (screenState == 15) {
            // Any key release in mode 1 sets moveDirection to 2, which is neither of the two
            // directions set on press. Movement therefore lasts only while a key is held.
            if (currentMode == 1) {
                moveDirection = 2;
                return;
            }
            return;

        } else {
            return;
        }
    }

    /**
     * Held keys produce no repeats, so movement relies only on press and release.
     */
    public final void keyRepeated(final int keyCode) {
    }

}
