import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CricketCanvas
        extends Canvas
        implements Runnable {
    public static int boundary =
            287;
    public static byte mapHeight =
            60;
    /**
     * mapHeight is declared above, so it is already 60 when this array is built.
     */
    public static byte[][] mapTiles =
            new byte[CricketCanvas.mapWidth][mapHeight];
    public static int ballsBowled2 = 1,
            ballsLeft2,
            currentOver;
    /**
     * currentOver indexes this table and wraps at both ends.
     */
    public static int[] overOptions = {5, 8, 10, 12, 15, 25};
    public static int selectedTeam;
    /**
     * Entries come in pairs, and selectedTeam is kept on the even index of a pair.
     */
    public static String[] venueNames = {"Sydney", "Australia", "Lords", "England", "Newlands", "South Africa", "Eden Park",
            "New Zealand", "Wankhede", "India", "Rawalpindi", "Pakistan", "Sabina Park", "West Indies"};
    public static int ballCount,
            totalRuns,
            targetRuns;
    /**
     * soundLabel holds whichever sound label is not currently shown in the menu.
     */
    public static String soundLabel = "Sound Off",
            selectTeamLabel = "Select Your Team",
            opponentLabel = "Select Opponent",
            savedLabel;
    public static int boardTop;
    public static int boardBottom;
    public static int[] teamIndices;
    public static int[] bowlerTypes;
    public static String[][] stageNames;
    public static int[][][] cellStates;
    public static int cameraX2,
            cameraY;
    public static Image logoImage;
    public static String[] menuItems;
    public static int cursor;
    public static byte bowlPowerLevel;
    public static int ballCountdown;
    public static int gameMode;
    public static int altCursor,
            runsScored,
            chosenIndex,
            bonusDelay;
    public static boolean canRun;
    public static int shadowX;
    public static int hudX;
    public static int byeCount;
    public static int hudY;
    public static int inningsOvers,
            inningsBalls;
    public static boolean choiceMade,
            isBowlerOut,
            arrived;
    /**
     * Slots 0 and 1 hold the first sprite's position, 2 and 3 its step, 4 and 5 the second
     * sprite's step, and 7 and 8 the second sprite's position.
     */
    public static int[] ballPosition;
    private static String[][] menuLabels;
    private static int[][] hudPositions;
    private static Image[] hudIcons;
    private static int[][] hudOffsets;
    private static String[][][] screenTexts;
    private static int[][][] screenPositions;
    private static int[][][] screenLayouts;
    public static byte messageKind;
    public static int lastMenu;
    public static boolean isPendingRedraw;
    public static int[] batterRuns,
            batterBalls,
            bowlerWickets,
            bowlerRuns,
            baseOrder;
    public static int partnershipStart,
            checkpointIndex;
    private static GameMidlet midlet;
    /**
     * Index into screenLayouts, screenTexts and screenPositions; values 30, 50 to 52 and 116 are
     * set without a matching setScreen call.
     */
    private static int screenState;

    // Splits both moves into per-frame steps, rounding each step to the nearest whole value.
    private static void computeStep(int startX, int startY, int destX, int destY, int otherX, int otherY, int otherDestX, int otherDestY) {
        // bonusDelay is the frame count and divisor, so it must be nonzero when this runs.
        int speed = bonusDelay;
        // The first sprite's destination is kept here; moveSprites reads it back as the stopping
        // point for both sprites.
        inningsOvers = destX;
        inningsBalls = destY;
        ballPosition[0] = startX;
        ballPosition[1] = startY;
        ballPosition[7] = otherX;
        ballPosition[8] = otherY;
        int dx =
                destX - startX;
        int dy =
                destY - startY;
        int otherDx =
                otherDestX - otherX;
        int otherDy =
                otherDestY - otherY;
        ballPosition[2] = dx / speed;
        ballPosition[3] = dy / speed;
        if (!choiceMade) {
            // Until a choice is made, a zero step becomes 1 or -1 so the sprite still moves; dx of
            // 0 counts as positive here.
            ballPosition[2] = ballPosition[2] == 0 ? dx < 0 ? -1 : 1 : ballPosition[2];
            ballPosition[3] = ballPosition[3] == 0 ? dy < 0 ? -1 : 1 : ballPosition[3];
        }
        ballPosition[4] = otherDx / speed;
        ballPosition[5] = otherDy / speed;
        // Rounds the quotient away from zero when the remainder is 5 or more. With speed 10 and dx
        // 47 the step is 4+1 = 5; with dx -47 it is -4-1 = -5.
        if (Math.
                abs(dx %
                        speed) >=
                5) {
            ballPosition[2] += dx >= 0 ? 1 : -1;
        }
        if (Math.
                abs(dy %
                        speed) >=
                5) {
            ballPosition[3] += dy >= 0 ? 1 : -1;
        }
        if (Math.
                abs(otherDx %
                        speed) >=
                5) {
            ballPosition[4] += otherDx >= 0 ? 1 : -1;
        }
        if (Math.
                abs(otherDy %
                        speed) >=
                5) {
            ballPosition[5] += otherDy >= 0 ? 1 : -1;
        }
    }

    private static void moveSprites(Graphics graphics) {
        int destX =
                inningsOvers;
        int destY =
                inningsBalls;
        // X advances only while the sprite is inside the 320-pixel-wide view or ballCountdown is
        // 3. It stops within one unit of the destination unless choiceMade is set, and isBowlerOut
        // freezes it.
        if (((ballPosition[0] -
                cameraX2 < 320 &&
                ballPosition[0] -
                        cameraX2 >= 0) ||
                ballCountdown == 3) &&
                (ballPosition[0] != destX &&
                        ballPosition[0] != destX - 1 &&
                        ballPosition[0] != destX + 1 ||
                        choiceMade) &&
                !isBowlerOut) {
            ballPosition[0] += ballPosition[2];
        }
        // Same rule as X, with the 240-pixel view height.
        if (((ballPosition[1] -
                cameraY < 240 &&
                ballPosition[1] -
                        cameraY >= 0) ||
                ballCountdown == 3) &&
                (ballPosition[1] != destY &&
                        ballPosition[1] != destY - 1 &&
                        ballPosition[1] != destY + 1 ||
                        choiceMade) &&
                !isBowlerOut) {
            ballPosition[1] += ballPosition[3];
        }
        // The second sprite has no ballCountdown exception and stops against the first sprite's
        // destination, not its own.
        if (ballPosition[7] -
                cameraX2 < 320 &&
                ballPosition[7] -
                        cameraX2 >= 0 &&
                (ballPosition[7] != destX &&
                        ballPosition[7] != destX - 1 &&
                        ballPosition[7] != destX + 1 ||
                        choiceMade) &&
                !isBowlerOut) {
            ballPosition[7] += ballPosition[4];
        }
        if (ballPosition[8] -
                cameraY < 240 &&
                ballPosition[8] -
                        cameraY >= 0 &&
                (ballPosition[8] != destY &&
                        ballPosition[8] != destY - 1 &&
                        ballPosition[8] != destY + 1 ||
                        choiceMade) &&
                !isBowlerOut) {
            ballPosition[8] += ballPosition[5];
        }
        // Before arrival, sprite 18 shows only once it is below boardBottom; after arrival it is
        // always drawn.
        if (!arrived && ballPosition[8] >
                boardBottom) {
            drawSpriteFrame(graphics, 18, 3,
                            ballPosition[7] -
                                    cameraX2,
                            ballPosition[8] -
                                    cameraY, 0, (byte) 0);
        } else if (arrived) {
            drawSpriteFrame(graphics, 18, 3,
                            ballPosition[7] -
                                    cameraX2,
                            ballPosition[8] -
                                    cameraY, 0, (byte) 0);
        }
        // Drawn after sprite 18 so it lands on top.
        drawSpriteFrame(graphics, 17, 3,
                        ballPosition[0] -
                                cameraX2,
                        ballPosition[1] -
                                cameraY, 0, (byte) 0);
        // Trigger zone: X within 3 of boardTop and Y no further than 3 below boardBottom; the
        // first comparison already takes in every Y above it. This fires at most once, because
        // arrived is set afterwards.
        if ((ballPosition[0] == boardTop ||
                ballPosition[0] == boardTop - 1 ||
                ballPosition[0] == boardTop - 2 ||
                ballPosition[0] == boardTop - 3 ||
                ballPosition[0] == boardTop + 1 ||
                ballPosition[0] == boardTop + 2 ||
                ballPosition[0] == boardTop + 3) &&
                ((ballPosition[1] <= boardBottom ||
                        ballPosition[1] == boardBottom - 1 ||
                        ballPosition[1] == boardBottom - 2 ||
                        ballPosition[1] == boardBottom - 3 ||
                        ballPosition[1] == boardBottom + 1 ||
                        ballPosition[1] == boardBottom + 2 ||
                        ballPosition[1] == boardBottom + 3)) &&
                !arrived) {
            int startX =
                    boardTop;
            int startY =
                    boardBottom;
            int destX2 =
                    shadowX;
            int destY2 =
                    hudX;
            int otherX =
                    boardTop;
            int otherY =
                    boardBottom;
            int otherDestX =
                    byeCount;
            int otherDestY =
                    hudY;
            // Set before computeStep so the zero-step-to-one rule is skipped, and so moveSprites
            // lets both sprites go on past their new destinations.
            choiceMade = true;
            canRun = true;
            // Both sprites restart from (boardTop, boardBottom): the first heads for (shadowX,
            // hudX), the second for (byeCount, hudY).
            computeStep(startX, startY, destX2, destY2, otherX, otherY, otherDestX, otherDestY);
            arrived = true;
        }
    }

    private static void setScreen(int screen, String[][] labels, int[][] positions) {
        screenState = screen;
        menuLabels = labels;
        hudPositions = positions;
    }

    private static void handleAction(int keyCode) {
        // Key -5 is handled exactly like -6.
        int code = keyCode == -5 ? -6 : keyCode;
        // Row 0 of the layout lists the codes this screen accepts, and row 1 gives the next screen
        // for code 0. Only the first matching entry is acted on, because of the break at the end.
        for (int index = 0; index < screenLayouts[screenState][0].length; index++) {
            if (screenLayouts[screenState][0][index] != code) {
                continue;
            }
            // Code 0 is sent internally by handleAction(0) after moving to screen 2, as well as by
            // whatever screen 0's layout lists.
            if (screenLayouts[screenState][0][index] == 0) {
                if (screenState == 0 || screenState == 2) {
                    if (screenState == 0) {
                        // Screen 0 allocates the one-slot arrays, and screen 2 refills the same
                        // slots.
                        hudIcons = new Image[1];
                        hudOffsets = new int[1][];
                        menuLabels = new String[1][];
                    }
                    try {
                        // If the image fails to load, hudIcons[0] stays null and the screen change
                        // still goes ahead.
                        hudIcons[0] = Image.createImage("/title_text.png");
                    } catch (Exception e) {
                    }
                    hudOffsets[0] = screenState == 0 ? new int[]{160, 120, 3} : new int[]{0, 114, 20};
                    setScreen(screenLayouts[screenState][1][index], screenTexts[screenState], screenPositions[screenState]);
                    return;
                }
            } else if (screenLayouts[screenState][0][index] == -6) {
                if (screenState == 1) {
                    messageKind = 0;
                    setScreen(2, screenTexts[2], screenPositions[2]);
                    // Runs screen 2's code-0 entry straight away, within the same key press.
                    handleAction(0);
                    logoImage = null;
                    return;
                }
                if (screenState == 2) {
                    messageKind = 6;
                    hudIcons = null;
                    setScreen(3, screenTexts[3], screenPositions[3]);
                    cursor = 0;
                    return;
                }
                if (screenState == 3) {
                    switch (cursor) {
                        case 0:
                            screenState = 4;
                            cursor = 0;
                            break;
                        case 1:
                            screenState = 5;
                            ballCount = 0;
                            totalRuns = 0;
                            targetRuns = 0;
                            cursor = 0;
                            break;
                        case 2: {
                            lastMenu = lastMenu == 0 ? 1 : 0;
                            screenState = 3;
                            // The shown label and soundLabel trade places, so pressing twice
                            // restores the original text.
                            String swapped = menuLabels[1][2];
                            menuLabels[1][2] = soundLabel;
                            soundLabel = swapped;
                            break;
                        }
                        case 3:
                            screenState = 7;
                            cursor = 0;
                            break;
                        case 4:
                            screenState = 8;
                            cursor = 0;
                            break;
                    }
                    setScreen(screenState, screenTexts[screenState], screenPositions[screenState]);
                    return;
                }
                if (screenState == 4) {
                    switch (cursor) {
                        case 0:
                        case 1:
                            screenState = 30;
                            gameMode = cursor;
                            cursor = 0;
                            teamIndices[0] = 1;
                            teamIndices[1] = 1;
                            cellStates = (int[][][]) null;
                            stageNames = (String[][]) null;
                            break;
                    }
                    return;
                }
                if (screenState == 5) {
                    switch (cursor) {
                        case 0:
                        case 1:
                        case 2:
                            screenState = 11;
                            gameMode = 2 + cursor;
                            setScreen(screenState, screenTexts[screenState], screenPositions[screenState]);
                            // Only gameMode 3 swaps the heading for the stored selectTeamLabel;
                            // savedLabel keeps the original so the back key can put it back.
                            if (cursor == 1) {
                                altCursor = 0;
                                runsScored = 0;
                                savedLabel = selectTeamLabel;
                                selectTeamLabel = screenTexts[screenState][0][0];
                                screenTexts[screenState][0][0] = savedLabel;
                            }
                            // Selection on the team screen starts at index 1.
                            cursor = 1;
                            break;
                    }
                    return;
                }
                if (screenState == 11) {
                    if (gameMode == 2) {
                        screenState = 30;
                        chosenIndex = cursor;
                        teamIndices[0] = chosenIndex;
                        bowlerTypes[0] = teamIndices[0];
                        do {
                            // Dividing by 100 turns the roll into a team index. The loop repeats
                            // until it differs from the player's team, so menuItems needs at least
                            // two entries.
                            int roll = randomRange(0, 100 * (menuItems.length - 1));
                            teamIndices[1] = roll / 100;
                        } while (teamIndices[0] == teamIndices[1]);
                        bowlerTypes[1] = teamIndices[1];
                        cellStates = (int[][][]) null;
                        stageNames = (String[][]) null;
                        cursor = 0;
                        logDebug(new StringBuffer().append("0......").append(selectedTeam).toString());
                        int pick;
                        // The left-hand test can hold only if venueNames has a single entry, so in
                        // effect an odd pick drops to the even index before it. For example, 7
                        // becomes 6.
                        if ((pick = randomRange(0, venueNames.length - 1)) <= 0 && pick >= venueNames.length - 1 || pick % 2 != 0) {
                            selectedTeam = pick - 1;
                        } else {
                            selectedTeam = pick;
                        }
                        logDebug(new StringBuffer().append("1......").append(selectedTeam).toString());
                        return;
                    }
                    if (gameMode == 4) {
                        screenState = 30;
                        int pick;
                        if ((pick = randomRange(0, venueNames.length - 1)) <= 0 && pick >= venueNames.length - 1 || pick % 2 != 0) {
                            selectedTeam = pick - 1;
                        } else {
                            selectedTeam = pick;
                        }
                        chosenIndex = cursor;
                        teamIndices[0] = chosenIndex;
                        bowlerTypes[0] = teamIndices[0];
                        isPendingRedraw = false;
                        partnershipStart = 0;
                        pickTeamOrder(chosenIndex);
                        // The opponent is the last slot of bowlerRuns after pickTeamOrder has
                        // sorted it.
                        checkpointIndex = bowlerRuns.length - 1;
                        teamIndices[1] = bowlerRuns[checkpointIndex];
                        bowlerTypes[1] = teamIndices[1];
                        cellStates = (int[][][]) null;
                        stageNames = (String[][]) null;
                        cursor = 0;
                        return;
                    }
                    if (gameMode == 3) {
                        // Counts confirm presses on this screen: the first press fixes the
                        // player's team, the second fixes the opponent.
                        runsScored++;
                        if (runsScored == 1) {
                            // The default opponent is index 1 when the player took index 0, and
                            // index 0 otherwise.
                            if (cursor >= menuLabels[1].length - 1) {
                                altCursor = 0;
                            } else if (cursor > 0 && cursor < menuLabels[1].length - 1) {
                                altCursor = 0;
                            } else if (cursor == 0 && cursor < menuLabels[1].length - 1) {
                                altCursor = cursor + 1;
                            }
                            teamIndices[0] = cursor;
                            bowlerTypes[0] = teamIndices[0];
                            screenTexts[screenState][0][0] = opponentLabel;
                            return;
                        }
                        // The second confirm puts back the heading label and resets over and venue
                        // choices before the match settings screen.
                        if (runsScored == 2) {
                            runsScored = 0;
                            selectedTeam = 0;
                            screenTexts[screenState][0][0] = selectTeamLabel;
                            selectTeamLabel = savedLabel;
                            screenState = 14;
                            teamIndices[1] = altCursor;
                            bowlerTypes[1] = teamIndices[1];
                            chosenIndex = cursor;
                            cursor = 0;
                            bowlPowerLevel = 0;
                            return;
                        }
                    }
                } else {
                    if (screenState == 13) {
                        screenState = 23;
                        setScreen(screenState, (String[][]) null, (int[][]) null);
                        cursor = 0;
                        return;
                    }
                    if (screenState == 14) {
                        if (gameMode == 3) {
                            screenState = 28;
                            return;
                        }
                    } else {
                        if (screenState == 116) {
                            return;
                        }
                        if (screenState == 9) {
                            messageKind = 6;
                            midlet.exitApp();
                            return;
                        }
                        // Any other screen lands back on the main menu; screen 10 handles its own
                        // three entries below.
                        if (screenState != 10) {
                            if (screenState == 7) {
                                switch (cursor) {
                                    case 0:
                                        screenState = 50;
                                        return;
                                    case 1:
                                        screenState = 51;
                                        return;
                                    case 2:
                                        screenState = 52;
                                        break;
                                }
                                return;
                            }
                            messageKind = 6;
                            setScreen(3, screenTexts[3], screenPositions[3]);
                            cursor = 0;
                            return;
                        }
                        if (cursor == 0) {
                            setScreen(15, (String[][]) null, (int[][]) null);
                            cursor = 0;
                            return;
                        }
                        if (cursor == 1) {
                            messageKind = 6;
                            lastMenu = lastMenu == 1 ? 0 : 1;
                            // Screen 10 keeps its sound entry at index 1, while the main menu
                            // keeps it at index 2.
                            String swapped = menuLabels[1][1];
                            menuLabels[1][1] = soundLabel;
                            soundLabel = swapped;
                            return;
                        }
                        if (cursor == 2) {
                            messageKind = 6;
                            setScreen(3, screenTexts[3], screenPositions[3]);
                            cursor = 0;
                            return;
                        }
                    }
                }
            } else if (screenLayouts[screenState][0][index] == -7) {
                if (screenState == 1) {
                    messageKind = 6;
                    lastMenu = 1;
                    setScreen(2, screenTexts[2], screenPositions[2]);
                    handleAction(0);
                    cursor = 0;
                    logoImage = null;
                    return;
                }
                if (screenState == 7 || screenState == 116 || screenState == 8 || screenState == 9 || screenState == 4 || screenState == 5) {
                    screenState = 3;
                    messageKind = 6;
                    setScreen(3, screenTexts[screenState], screenPositions[screenState]);
                    cursor = 0;
                    return;
                }
                if (screenState == 3) {
                    screenState = 9;
                    messageKind = 6;
                    messageKind = 6;
                    setScreen(9, screenTexts[9], screenPositions[9]);
                    cursor = 0;
                    return;
                }
                if (screenState != 11) {
                    if (screenState == 14) {
                        return;
                    }
                    if (screenState == 13) {
                        return;
                    }
                    messageKind = 6;
                    setScreen(3, screenTexts[3], screenPositions[3]);
                    cursor = 0;
                    return;
                }
                if (gameMode == 2 || gameMode == 4) {
                    screenState = 5;
                    ballCount = 0;
                    totalRuns = 0;
                    targetRuns = 0;
                    setScreen(screenState, screenTexts[screenState], screenPositions[screenState]);
                    cursor = 0;
                    return;
                }
                if (gameMode == 3) {
                    // Backing out before the first confirm leaves team selection; after it, only
                    // the first choice is undone.
                    if (runsScored == 0) {
                        screenTexts[screenState][0][0] = savedLabel;
                        selectTeamLabel = savedLabel;
                        screenState = 5;
                        ballCount = 0;
                        totalRuns = 0;
                        targetRuns = 0;
                        setScreen(screenState, screenTexts[screenState], screenPositions[screenState]);
                        cursor = 0;
                        return;
                    }
                    if (runsScored == 1) {
                        runsScored = 0;
                        screenState = 11;
                        cursor = 1;
                        altCursor = 0;
                        selectTeamLabel = savedLabel;
                        screenTexts[screenState][0][0] = selectTeamLabel;
                        selectTeamLabel = savedLabel;
                        return;
                    }
                }
            } else if (screenLayouts[screenState][0][index] == -1) {
                if (screenState == 4) {
                    cursor = cursor == 0 ? 1 : 0;
                    return;
                }
                if (screenState != 5 && screenState != 3 && screenState != 10 && screenState != 7) {
                    if (screenState == 14) {
                        return;
                    }
                } else {
                    if (screenState == 5) {
                        ballCount = 0;
                        totalRuns = 0;
                        targetRuns = 0;
                    }
                    // Wraps from the first entry to the last.
                    if (--cursor < 0) {
                        cursor = menuLabels[1].length - 1;
                        return;
                    }
                }
            } else if (screenLayouts[screenState][0][index] == -2) {
                if (screenState == 4) {
                    cursor = cursor == 0 ? 1 : 0;
                    return;
                }
                if (screenState != 5 && screenState != 3 && screenState != 10 && screenState != 7) {
                    if (screenState == 14) {
                        return;
                    }
                } else {
                    if (screenState == 5) {
                        ballCount = 0;
                        totalRuns = 0;
                        targetRuns = 0;
                    }
                    if (++cursor == menuLabels[1].length) {
                        cursor = 0;
                        return;
                    }
                }
            } else if (screenLayouts[screenState][0][index] == -3) {
                if (screenState == 14) {
                    if (cursor == 0) {
                        // Cursor 0 cycles the overs index through overOptions, while cursor 1
                        // steps through venue pairs.
                        if (--currentOver < 0) {
                            currentOver = overOptions.length - 1;
                            return;
                        }
                    } else if (cursor == 1) {
                        // selectedTeam stays on even indices. Stepping back from 0 gives -2, which
                        // wraps to venueNames.length - 2, which is 12 here.
                        selectedTeam -= 2;
                        if (selectedTeam < 0) {
                            selectedTeam = venueNames.length - 2;
                            return;
                        }
                    }
                } else if (screenState == 11) {
                    if (gameMode != 2 && gameMode != 4) {
                        if (gameMode == 3) {
                            if (runsScored == 0) {
                                if (--cursor < 0) {
                                    cursor = menuLabels[1].length - 1;
                                    return;
                                }
                            } else if (runsScored == 1) {
                                // The opponent cursor skips over the player's own team. With 4
                                // teams and the player on 2, moving back from 3 lands on 1.
                                altCursor--;
                                if (cursor != altCursor && altCursor < 0) {
                                    altCursor = menuLabels[1].length - 1;
                                }
                                if (cursor == altCursor) {
                                    altCursor--;
                                    if (altCursor < 0) {
                                        altCursor = menuLabels[1].length - 1;
                                    }
                                    if (cursor == menuLabels[1].length) {
                                        altCursor--;
                                        return;
                                    }
                                }
                            }
                        }
                    } else if (--cursor < 0) {
                        cursor = menuLabels[1].length - 1;
                        return;
                    }
                }
            } else if (screenLayouts[screenState][0][index] == -4) {
                if (screenState == 14) {
                    if (cursor == 0) {
                        if (++currentOver > overOptions.length - 1) {
                            currentOver = 0;
                            return;
                        }
                    } else if (cursor == 1) {
                        selectedTeam += 2;
                        if (selectedTeam > venueNames.length - 2) {
                            selectedTeam = 0;
                            return;
                        }
                    }
                } else if (screenState == 11) {
                    if (gameMode != 2 && gameMode != 4) {
                        if (gameMode == 3) {
                            if (runsScored == 0) {
                                if (++cursor == menuLabels[1].length) {
                                    cursor = 0;
                                    return;
                                }
                            } else if (runsScored == 1) {
                                // Forward counterpart of the skip above, wrapping from the last
                                // entry to 0.
                                altCursor++;
                                if (cursor != altCursor && altCursor == menuLabels[1].length) {
                                    altCursor = 0;
                                }
                                if (cursor == altCursor) {
                                    altCursor++;
                                    if (altCursor == menuLabels[1].length) {
                                        altCursor = 0;
                                    }
                                    if (cursor == 0) {
                                        altCursor = 1;
                                        return;
                                    }
                                }
                            }
                        }
                    } else if (++cursor == menuLabels[1].length) {
                        cursor = 0;
                        return;
                    }
                }
            }
            break;
        }
    }

    // Puts the chosen team first, draws the others at random from two alternating pools,
    // then sorts the drawn teams by their position in baseOrder.
    private static void pickTeamOrder(int first) {
        // The first pass needs first to be present in baseOrder; if it is missing,
        // partnershipStart stays 0 and this loop never ends.
        drawLoop:
        do {
            if (!isPendingRedraw) {
                // Each pass rebuilds the other pool from the entries not marked -1, so the pools
                // alternate and shrink by one per pick. The size menuItems.length -
                // partnershipStart matches the survivor count only when baseOrder has
                // menuItems.length entries.
                batterRuns = new int[menuItems.length - partnershipStart];
                if (partnershipStart == 0) {
                    System.arraycopy(baseOrder, 0, batterRuns, 0, baseOrder.length);
                    int slot = 0;
                    while (true) {
                        if (slot >= batterRuns.length) {
                            continue drawLoop;
                        }
                        if (batterRuns[slot] == first) {
                            bowlerRuns[partnershipStart] = batterRuns[slot];
                            batterRuns[slot] = -1;
                            partnershipStart++;
                            isPendingRedraw = true;
                            continue drawLoop;
                        }
                        slot++;
                    }
                }
                int slot = 0;
                for (int j = 0; j < batterBalls.length; j++) {
                    if (batterBalls[j] != -1) {
                        batterRuns[slot] = batterBalls[j];
                        slot++;
                    }
                }
                int pick = randomRange(0, batterRuns.length - 1);
                bowlerRuns[partnershipStart] = batterRuns[pick];
                batterRuns[pick] = -1;
                partnershipStart++;
                isPendingRedraw = true;
            } else {
                batterBalls = new int[menuItems.length - partnershipStart];
                int slot = 0;
                for (int j = 0; j < batterRuns.length; j++) {
                    if (batterRuns[j] != -1) {
                        batterBalls[slot] = batterRuns[j];
                        slot++;
                    }
                }
                int pick = randomRange(0, batterBalls.length - 1);
                bowlerRuns[partnershipStart] = batterBalls[pick];
                batterBalls[pick] = -1;
                partnershipStart++;
                isPendingRedraw = false;
            }
        } while (partnershipStart < 3);
        // Slots from 1 on are replaced by their index in baseOrder, so they can be sorted by that
        // position.
        for (int slot = 1; slot < bowlerRuns.length; slot++) {
            for (int j = 0; j < baseOrder.length; j++) {
                if (bowlerRuns[slot] == baseOrder[j]) {
                    bowlerWickets[slot - 1] = j;
                }
            }
        }
        // Each pass bubbles the entry at the pass end leftward into the sorted prefix. For
        // {2,0,1}: the first pass gives {0,2,1}, the second gives {0,1,2}.
        for (int slot = bowlerWickets.length - 1; slot > 0; slot--) {
            for (int j = bowlerWickets.length - slot; j > 0; j--) {
                if (bowlerWickets[j - 1] > bowlerWickets[j]) {
                    int temp = bowlerWickets[j];
                    bowlerWickets[j] = bowlerWickets[j - 1];
                    bowlerWickets[j - 1] = temp;
                }
            }
        }
        // Slot 0 keeps the chosen team, and the drawn teams now follow in baseOrder order.
        for (int slot = 1; slot < bowlerRuns.length; slot++) {
            bowlerRuns[slot] = baseOrder[bowlerWickets[slot - 1]];
        }
    }

    private static void drawHud(Graphics graphics) {
        // Screen 0 shows a ten-segment progress bar driven by cursor. Segment i starts at x = 92 +
        // 14i when filled, and one pixel further left when hollow.
        if (screenState == 0) {
            graphics.setColor(3966142);
            for (int i = 0; i < 10; i++) {
                if (i <= cursor) {
                    graphics.fillRect(17 + i * 14 + 3 + 32 + 40, 206, 12, 8);
                } else {
                    graphics.drawRect(17 + i * 14 + 2 + 32 + 40, 206, 12, 7);
                }
            }
            graphics.setColor(16750848);
            graphics.drawRect(90, 204, 141, 11);
            graphics.setColor(0);
            graphics.drawString("www.gamestudio.example", 160, 215, 17);
            return;
        }
        if (screenState == 30) {
            graphics.setColor(132, 190, 255);
            graphics.drawLine(0, 216, 320, 216);
            graphics.drawLine(0, 222, 320, 222);
            // The glow centre follows cursor as a percent of the 320-pixel width; 50 gives x =
            // 160.
            drawGradientBar(graphics, 219, cursor * 320 / 100, true);
            // The text is capped at 100 even if cursor goes higher.
            drawText(graphics, new StringBuffer().append(Math.min(cursor, 100)).append("%").toString(), 160, 207, 1, 1);
        }
    }

    private static void drawGradientBar(Graphics graphics, int y, int centerX, boolean horizontal) {
        graphics.setColor(0, 0, 68);
        // With horizontal false, only the colour is set and nothing is drawn.
        if (horizontal) {
            graphics.drawLine(0, y, 176, y);
            int offset = 0;
            // Shades run from 252 down to 68 in steps of 4, which is 47 steps. The glow therefore
            // reaches 46 pixels either side of centerX, brightest in the middle.
            for (int shade = 252; shade > 64; shade -= 4) {
                graphics.setColor(shade, shade, shade);
                int left = centerX - offset;
                graphics.drawLine(left, y, left, y);
                int right = centerX + offset;
                graphics.drawLine(right, y, right, y);
                offset++;
            }
        }
    }
}
