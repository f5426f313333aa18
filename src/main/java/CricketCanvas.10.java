import java.util.Random;

import javax.microedition.lcdui.Canvas;

/**
 * Main gameplay canvas.
 */
public final class CricketCanvas extends Canvas implements Runnable {
    public static int presetValue = 287;
    public static byte mapWidth = 108;
    public static byte mapHeight = 60;
    /**
     * mapTiles is sized once when the class loads, so changing mapWidth or mapHeight later does
     * not resize it.
     */
    public static byte[][] mapTiles = new byte[mapWidth][mapHeight];
    public static int currentMode = 1;
    
    public static int accessLevel;

    public static int ballsBowled2;

    public static int animPhase;

    public static int animStep;
    public static int bestValue;
    public static int currentValue;
    public static int animationFrame;
    
    public static int bowlingIndex;

    public static byte phase = 0;
    public static int dismissalCode = 0x15; 
    
    public static int bowlerPosition = 93; 
    public static int difficulty = 2;
    public static int bowlerSkill = 2;
    public static int animFrame = 27; 
    public static int gameMode;
    public static int boardLeft;
    public static int boardTop;
    public static int boardMid;
    public static int boardBottom;
    public static int accessLevel2 = 0;
    public static int[] pathY = new int[3];
    public static int[] checkpointX = new int[3];
    public static int[] checkpointY = new int[3];
    public static int[] baseXs;
    public static int[][] animationSequences;
    public static int arrowFrame;
    public static int cameraX2;
    public static int cameraY;
    public static int bonusCount;   
    public static int ballLength;   
    
    public static int ballLine;  
    public static long lastFlashTime;
    
    public static int baseX;
    public static int anchorY;
    
    public static int activePlayers;
    
    public static int ballCountdown;

    
    public static int cameraDrawX;
    public static int cameraDrawY;
    public static int ballDelay;
    
    public static int animCode;
    public static int animFrames;
    public static int cellColumn;
    

    public static int bowlerEnergy;
    public static int batterMood;
    private static Random random;
    public static int bonusStyle;
    public static int bonusSpeed;
    public static int dismissalType;
    public static int bonusFrames;
    public static int bonusDelay;
    public static int fieldingSide;
    public static int mirrorFlag;
    public static int bowlerReach;
    public static int shadowY;
    public static int hudX;
    public static int shadowX;
    public static int hudY;

    public static boolean isBowlerOut;

    public static boolean sequenceEnded;
    
    public static boolean arrived;
    
    private static int screenState;
    
    public static int[] ballPosition;
    
    private static void handleInput(int dx, int dy) {
        switch (animCode) {
            case 1: {
                baseX -= dx;
                break;
            }
            case 2: {
                baseX += dx;
                break;
            }
            case 3: {
                ballCountdown = 2;
                break;
            }
            case 4: {
                anchorY += dy;
                animPhase = 0;
                animStep = 0;
                // This runs only at difficulty 4, and the row read is then difficulty - 3 = 1;
                // accessLevel2 picks the column. Reaching that value ends the sequence, but the
                // movement checks below still run on the same call.
                if (difficulty == 4 && ballPosition[1] >= runTimingTable[difficulty - 3][accessLevel2]) {
                    animCode = 0;
                    isBowlerOut = false;
                    sequenceEnded = true;
                    animPhase = 0;
                    animStep = 0;
                }
                // The 412 test comes before the 392 test, so a single step that crosses both still
                // moves phase to 1 before the position is reset. phase changes only once because
                // it must still be 0.
                if (anchorY < 412 && phase == 0) {
                    phase = 1;
                    animFrame = 28;
                }
                if (anchorY < 392) {
                    animFrames = bowlerEnergy == 0 ? 14 : 120;
                    baseX = 706;
                    anchorY = 212;
                    currentValue = 0;
                    bestValue = 0;
                    ballCountdown = 2;
                }
                // activePlayers becomes 1 on every step of this case, whether or not the reset
                // above ran.
                activePlayers = 1;
                break;
            }
            case 5: {
                anchorY += dy;
                break;
            }
            case 6: {
                baseX += dx;
                anchorY += dy;
                // With screenState 0 the bowler only moves, with no collision check and no
                // checkpoint advance.
                if (screenState != 0) {
                    checkBallCollisions();
                    // Outside these bounds the last checkpoint is used
                    if (baseX - 320 > 0 && 240 - anchorY > 0
                            && baseX + 320 < mapWidth * 16
                            && anchorY + 240 < mapHeight * 16) {
                        // The three tests on each axis reduce to one: the ball is more than 25
                        // past the next checkpoint in +x, or more than 25 past it in +y. While
                        // either holds, the checkpoint is not taken. Otherwise ballDelay advances
                        // and advanceEvent runs. Cases 8, 10 and 12 are the same test with the x
                        // side, the y side or both flipped to the negative direction. checkpointX
                        // holds 3 entries, so ballDelay must be 0 or 1 when this is read.
                        if (ballPosition[7] > checkpointX[ballDelay + 1]
                                && ballPosition[7] > checkpointX[ballDelay + 1] - 25
                                && ballPosition[7] > checkpointX[ballDelay + 1] + 25
                                || ballPosition[8] > checkpointY[ballDelay + 1]
                                        && ballPosition[8] > checkpointY[ballDelay + 1] - 25
                                        && ballPosition[8] > checkpointY[ballDelay + 1] + 25) {
                            break;
                        }
                        ballDelay++;
                        advanceEvent();
                    } else {
                        ballDelay = pathY.length - 1;
                        advanceEvent();
                    }
                }
                break;
            }
            case 8: {
                anchorY += dy;
                baseX += dx;
                if (screenState != 0) {
                    checkBallCollisions();
                    // The map is mapWidth*16 = 1728 by mapHeight*16 = 960 pixels, so baseX must
                    // lie between 321 and 1407 for checkpoint tracking. This is the same test as
                    // in case 6.
                    if (baseX - 320 > 0 && 240 - anchorY > 0
                            && baseX + 320 < mapWidth * 16
                            && anchorY + 240 < mapHeight * 16) {
                        if (ballPosition[7] < checkpointX[ballDelay + 1]
                                && ballPosition[7] < checkpointX[ballDelay + 1] - 25
                                && ballPosition[7] < checkpointX[ballDelay + 1] + 25
                                || ballPosition[8] > checkpointY[ballDelay + 1]
                                        && ballPosition[8] > checkpointY[ballDelay + 1] - 25
                                        && ballPosition[8] > checkpointY[ballDelay + 1] + 25) {
                            break;
                        }
                        ballDelay++;
                        advanceEvent();
                    } else {
                        ballDelay = pathY.length - 1;
                        advanceEvent();
                    }
                }
                break;
            }
            case 10: {
                anchorY += dy;
                baseX += dx;
                if (screenState != 0) {
                    checkBallCollisions();
                    if (baseX - 320 > 0 && 240 - anchorY > 0
                            && baseX + 320 < mapWidth * 16
                            && anchorY + 240 < mapHeight * 16) {
                        if (ballPosition[7] > checkpointX[ballDelay + 1]
                                && ballPosition[7] > checkpointX[ballDelay + 1] - 25
                                && ballPosition[7] > checkpointX[ballDelay + 1] + 25
                                || ballPosition[8] < checkpointY[ballDelay + 1]
                                        && ballPosition[8] < checkpointY[ballDelay + 1] - 25
                                        && ballPosition[8] < checkpointY[ballDelay + 1] + 25) {
                            break;
                        }
                        ballDelay++;
                        advanceEvent();
                    } else {
                        ballDelay = pathY.length - 1;
                        advanceEvent();
                    }
                }
                break;
            }
            case 12: {
                anchorY += dy;
                baseX += dx;
                if (screenState != 0) {
                    checkBallCollisions();
                    if (baseX - 320 > 0 && 240 - anchorY > 0
                            && baseX + 320 < mapWidth * 16
                            && anchorY + 240 < mapHeight * 16) {
                        if (ballPosition[7] < checkpointX[ballDelay + 1]
                                && ballPosition[7] < checkpointX[ballDelay + 1] - 25
                                && ballPosition[7] < checkpointX[ballDelay + 1] + 25
                                || ballPosition[8] < checkpointY[ballDelay + 1]
                                        && ballPosition[8] < checkpointY[ballDelay + 1] - 25
                                        && ballPosition[8] < checkpointY[ballDelay + 1] + 25) {
                            break;
                        }
                        ballDelay++;
                        advanceEvent();
                    } else {
                        ballDelay = pathY.length - 1;
                        advanceEvent();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    // Picks bowlerSkill from the delivery type, direction and style.
    private static void chooseSpriteA() {
        // Combinations without an assignment keep the previous bowlerSkill. Examples are
        // dismissalType 0 with bonusFrames 2 and bonusStyle 0 or 1, and bonusStyle 1 with a
        // bonusSpeed other than 1. Values outside 0..2 in any selector also leave it unchanged.
        // With cellColumn 0, the bonusDelay window 8..11 matches the four smallest delays step 4
        // can give.
        switch (dismissalType) {
        case 0:
            switch (bonusFrames) {
            case 0:
                
                
                switch (bonusStyle) {
                case 0: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 5;
                    } else
                        bowlerSkill = 8;
                    break;

                case 1: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 5;
                    } else
                        bowlerSkill = 8;
                    break;

                case 2: 
                    bowlerSkill = 9;
                    break;

                }
                break;
            case 1:
                
                switch (bonusStyle) {
                case 0: 
                    bowlerSkill = 5; 
                    break;

                case 1: 
                    if (bonusSpeed == 1) {
                        bowlerSkill = 7; 
                    }
                    break;

                case 2: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 5; 
                    } else
                        bowlerSkill = 8; 
                    break;

                }
                break;
            case 2:
                
                
                switch (bonusStyle) {
                case 0: 
                case 1: 
                    break;

                case 2: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 5; 
                    } else
                        bowlerSkill = 8;
                    break;

                }
                break;
            }
            break;
        case 1:
            switch (bonusFrames) {
            case 0:
                switch (bonusStyle) {
                case 0: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 13; 
                    } else
                        bowlerSkill = 6; 
                    break;

                case 1:
                    if (ballLength == 2 && bonusSpeed == 3) {
                        bowlerSkill = 8; 
                    } else {
                        if (ballLength == 1) {
                            bowlerSkill = 13; 
                        } else
                            bowlerSkill = 6; 
                    }
                    break;

                case 2: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 13; 
                    } else
                        bowlerSkill = 6; 
                    break;

                }
                break;
            case 1:
                switch (bonusStyle) {
                case 0: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 10; 
                    } else
                        bowlerSkill = 11; 
                    break;

                case 1: 
                    bowlerSkill = 7; 
                    break;

                case 2: 
                    if (bonusSpeed > 1) {
                        bowlerSkill = 7; 
                    } else if (bonusSpeed == 1) {
                        bowlerSkill = 4; 
                    }
                    break;

                }
                break;
            case 2:

                bowlerSkill = 7; 
                break;

            }
            break;
        case 2:

            switch (bonusFrames) {
            case 0: 
                switch (bonusStyle) {
                case 0:
                    bowlerSkill = 3;
                    break;
                case 1:
                    bowlerSkill = 3;
                    break;
                case 2:
                    if (ballLength == 0) {
                        bowlerSkill = 6; 
                    } else
                        bowlerSkill = 13; 
                    break;
                }
                break;
            case 1: 
                switch (bonusStyle) {
                case 0:
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 10;
                    } else
                        bowlerSkill = 11; 
                    break;

                case 1: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 4; 
                    } else
                        bowlerSkill = 4; 
                    break;

                case 2: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 4;
                    } else
                        bowlerSkill = 11; 
                    break;

                }
                break;
            case 2: 
                switch (bonusStyle) {
                case 0: 
                case 1: 
                    bowlerSkill = 7;
                    break;

                case 2: 
                    bowlerSkill = 7; 
                    break;

                }
                break;

            }
            break;

        }
    }

    
    // Variant of chooseSpriteA used for the other fielding sides.
    private static void chooseSpriteB() {
        // This differs from chooseSpriteA in four places. dismissalType 0, bonusFrames 1, style 0
        // depends on ballLength 5. dismissalType 0, bonusFrames 2 always assigns. dismissalType 1,
        // bonusFrames 1, style 2 depends on ballLine. dismissalType 2, bonusFrames 0, styles 0 and
        // 1 give 13 instead of 3.
        switch (dismissalType) {
        case 0:
            switch (bonusFrames) {
            case 0:
                
                
                switch (bonusStyle) {
                case 0:
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 5; 
                    } else
                        bowlerSkill = 8; 
                    break;

                case 1:
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 5; 
                    } else
                        bowlerSkill = 8; 
                    break;

                case 2: 
                    bowlerSkill = 9; 
                    break;

                }
                break;
            case 1: 
                switch (bonusStyle) {
                case 0: 
                    if (ballLength == 5) {
                        bowlerSkill = 7; 
                    } else
                        bowlerSkill = 9; 
                    break;

                case 1:
                    if (bonusSpeed == 1) {
                        bowlerSkill = 7;
                    }
                    break;

                case 2: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 5;
                    } else
                        bowlerSkill = 8;
                    break;

                }
                break;
            case 2: 
                switch (bonusStyle) {
                case 0: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 5; 
                    } else
                        bowlerSkill = 8; 
                    break;

                case 1:
                    bowlerSkill = 7;
                    break;

                case 2: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 5;
                    } else
                        bowlerSkill = 8; 
                    break;

                }
                break;

            }
            break;
        case 1: 
            switch (bonusFrames) {
            case 0: 
                switch (bonusStyle) {
                case 0:
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 13;
                    } else
                        bowlerSkill = 6; 
                    break;

                case 1:
                    if (ballLength == 2 && bonusSpeed == 3) {
                        bowlerSkill = 8;
                    } else {
                        if (ballLength == 1) {
                            bowlerSkill = 13; 
                        } else
                            bowlerSkill = 6; 
                    }
                    break;

                case 2: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 13; 
                    } else
                        bowlerSkill = 6; 
                    break;

                }
                break;
            case 1: 
                switch (bonusStyle) {
                case 0: 
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 10;
                    } else
                        bowlerSkill = 11; 
                    break;

                case 1: 
                    bowlerSkill = 7; 
                    break;

                case 2: 
                    if (bonusSpeed > 1) {
                        if (ballLine == 2) {
                            bowlerSkill = 13; 
                        } else
                            bowlerSkill = 7; 
                    } else if (bonusSpeed == 1) {
                        bowlerSkill = 13; 
                    }
                    break;

                }
                break;
            case 2:

                bowlerSkill = 7; 
                break;

            }
            break;
        case 2:
            switch (bonusFrames) {
            case 0: 
                switch (bonusStyle) {
                case 0: 
                    
                    bowlerSkill = 13; 
                    break;
                case 1: 
                    bowlerSkill = 13; 
                    break;
                case 2: 
                    if (ballLength == 0) {
                        bowlerSkill = 6; 
                    } else
                        bowlerSkill = 13; 
                    break;

                }
                break;
            case 1:
                switch (bonusStyle) {
                case 0:
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 10;
                    } else
                        bowlerSkill = 11;
                    break;

                case 1:
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 4;
                    } else
                        bowlerSkill = 4;
                    break;

                case 2:
                    if (bonusDelay >= 8 && bonusDelay <= 11) {
                        bowlerSkill = 4;
                    } else
                        bowlerSkill = 11;
                    break;

                }
                break;
            case 2:
                switch (bonusStyle) {
                case 0:
                case 1:
                    bowlerSkill = 7;
                    break;

                case 2:
                    bowlerSkill = 7;
                    break;

                }
                break;

            }
            break;

        }
    }

    private static int randomRange(int low, int high) {
        
        // random.nextInt() >>> 1 is already non-negative, so the result lies in low..high-1. For
        // example, randomRange(4, 700) gives 4..699. high must be greater than low, since equal
        // bounds divide by zero and throw ArithmeticException. random must be set before the first
        // call.
        int val = low + (Math.abs(random.nextInt() >>> 1) % (high - low));

        return val;
    }
    
    private static void updateSetup() {
        switch (accessLevel) {

        case 0:
            int tmp;
            if (batterMood == 0) {
                // randomRange(0, n*10)/10 gives 0..n-1, where n is baseXs.length; with 6 entries
                // the draw is 0..59 and then 0..5. baseXs must not be empty. When batterMood is
                // not 0, the previous ballLine is kept, so the same delivery is rebuilt.
                ballLine = (tmp = randomRange(0, baseXs.length * 10)) / 10;
                if (ballLine >= baseXs.length) {
                    ballLine = baseXs.length - 1;
                } else if (ballLine < 0) {
                    ballLine = 0;
                }
            }
            boardBottom = baseXs[ballLine];
            // Only ballLine 0..5 set dismissalType and bowlerReach; any other index keeps the
            // previous values.
            switch (ballLine) {
            case 0: 
                dismissalType = 2; 
                bowlerReach = 288; 
                break;
            case 1: 
                dismissalType = 1; 
                bowlerReach = 270; 
                break;
            case 2: 
                dismissalType = 1; 
                bowlerReach = 260; 
                break;
            case 3: 
                dismissalType = 0; 
                bowlerReach = 256; 
                break;
            case 4: 
                dismissalType = 0; 
                bowlerReach = 251; 
                break;
            case 5: 
                dismissalType = 0; 
                bowlerReach = 245; 
                break;
            }
            // Each case sets accessLevel to its next step, so one call advances by one step: 0 to
            // 1, 1 to 2, 2 to 7, 3 to 8, 4 to 9, and 9 to -2.
            accessLevel = 1;
            break;

        case 1:

            int tmp2;

            if (batterMood == 0) {
                if (fieldingSide == 0 || fieldingSide == 3) {

                    // The near side (fieldingSide 0 or 3) draws from the lower half. With 7
                    // entries, half+1 is 4 and randomRange(0, 400)/100 gives 0..3.
                    if ((tmp2 = randomRange(0, ((animationSequences[ballLine].length >> 1) + 1) * 100) / 100)
                            > (animationSequences[ballLine].length >> 1) + 1) {
                        tmp2 -= (animationSequences[ballLine].length >> 1) + 1;
                    }

                } else {
                    // On the far side the draw starts at half+1 but is divided by 100 afterwards,
                    // so it can land in the lower half; the correction below lifts it back. With 7
                    // entries, half+1 is 4, and randomRange(4, 700)/100 gives 0..6. Values 0..3
                    // become 4..7, and the clamp below turns 7 into 6.
                    if ((tmp2 = randomRange((animationSequences[ballLine].length >> 1) + 1,
                            animationSequences[ballLine].length * 100) / 100) < (animationSequences[ballLine].length >> 1) + 1) {
                        tmp2 += (animationSequences[ballLine].length
                                >> 1) + 1;
                    }
                }
                ballLength = tmp2;
                if (ballLength >= animationSequences[ballLine].length) {
                    ballLength = animationSequences[ballLine].length - 1;
                } else if (ballLength < 0) {
                    ballLength = 0;
                }
            }
            boardMid = animationSequences[ballLine][ballLength];
            boardLeft = fieldingSide == 0 || fieldingSide == 3 ? 842 : 889;

            // When dismissalType is 0, the entries beside the middle are neutral. With 7 entries,
            // index 3 gives bonusFrames 1, indexes 0..1 and 5..6 give 0 or 2, and 2 or 4 leave
            // bonusFrames as it was. Other dismissal types split exactly at the middle.
            if (dismissalType == 0) {
                if (ballLength == animationSequences[ballLine].length >> 1) {
                    bonusFrames = 1;
                } else if (ballLength < (animationSequences[ballLine].length
                        >> 1) - 1) {
                    // mirrorFlag swaps which side yields 0 and which yields 2.
                    bonusFrames = mirrorFlag == 0 ? 0 : 2;
                } else if (ballLength > (animationSequences[ballLine].length
                        >> 1) + 1) {
                    bonusFrames = mirrorFlag == 0 ? 2 : 0;
                }
            } else {
                if (ballLength == animationSequences[ballLine].length >> 1) {
                    bonusFrames = 1;
                } else if (ballLength < animationSequences[ballLine].length
                        >> 1) {
                    bonusFrames = mirrorFlag == 0 ? 0 : 2;
                } else if (ballLength > animationSequences[ballLine].length
                        >> 1) {
                    bonusFrames = mirrorFlag == 0 ? 2 : 0;
                }
            }

            if (cellColumn == 1) {

                arrowFrame = 0x37;
            } else {

                arrowFrame = 0x38;
            }

            accessLevel = 2;
            

            // In gameMode 3 with batterMood 2, an off-centre delivery moves ballsBowled2 by 6.
            // bonusFrames 0 subtracts and 2 adds, reversed when mirrorFlag is not 0; bonusFrames 1
            // leaves it unchanged.
            if (gameMode == 3 && batterMood == 2) {
                switch (bonusFrames) {
                case 0:
                    ballsBowled2 = mirrorFlag == 0 ? ballsBowled2 - 6
                            : ballsBowled2 + 6;
                    break;
                case 2:
                    ballsBowled2 = mirrorFlag == 0 ? ballsBowled2 + 6
                            : ballsBowled2 - 6;
                    break;
                }
            }
            break;

        case 2:
            int tmp3;

            if (batterMood == 0) {
                // Each bonusStyle takes a third of the range 0..29.
                if ((tmp3 = randomRange(0, 30)) < 10) {
                    bonusStyle = 0;
                } else if (tmp3 >= 10 && tmp3 < 20) {
                    bonusStyle = 1;
                } else {
                    bonusStyle = 2;
                }
            }

            // A bonusStyle outside 0..2 keeps the arrowFrame set in step 1.
            if (cellColumn == 1) {
                if (bonusStyle == 0) {
                    
                    arrowFrame = 0x98;
                } else if (bonusStyle == 1) {
                    
                    arrowFrame = 0x3c;
                } else if (bonusStyle == 2) {
                   
                    arrowFrame = 0x3d;
                }
            } else {
                if (bonusStyle == 0) {
                    
                    arrowFrame = 0x97;
                } else if (bonusStyle == 1) {
                   
                    arrowFrame = 0x3b;
                } else if (bonusStyle == 2) {
                   
                    arrowFrame = 0x3a;
                }
            }

            accessLevel = 7;
            break;

            
        case 3:
            if (batterMood == 0) {
                // randomRange(0, 1000)/100 gives 0..9, so a fresh draw never reaches cases 10..19.
                // Those are reached only by a kept bonusCount, which step 4 can leave as high as
                // 17.
                bonusCount = randomRange(0, 1000);
                bonusCount /= 100;
            }
            if (cellColumn == 0) {
                // The speed depends on bonusCount mod 10 and rises toward the middle: 0 gives 0, 1
                // and 9 give 1, 2, 3, 7 and 8 give 2, and 4..6 give 3. cellColumn 1 uses five
                // levels instead: 0 gives 1, 1/9 give 2, 2/8 give 3, 3/7 give 4, and 4..6 give 5.
                // Any other cellColumn leaves bonusSpeed unchanged.
                switch (bonusCount) {
                case 0:
                    bonusSpeed = 0;
                    break;
                case 10:
                    bonusSpeed = 0;
                    break;
                case 1:
                    bonusSpeed = 1;
                    break;
                case 9:
                    bonusSpeed = 1;
                    break;
                case 11:
                    bonusSpeed = 1;
                    break;
                case 19:
                    bonusSpeed = 1;
                    break;
                case 2:
                    bonusSpeed = 2;
                    break;
                case 3:
                    bonusSpeed = 2;
                    break;
                case 7:
                    bonusSpeed = 2;
                    break;
                case 8:
                    bonusSpeed = 2;
                    break;
                case 12:
                    bonusSpeed = 2;
                    break;
                case 13:
                    bonusSpeed = 2;
                    break;
                case 17:
                    bonusSpeed = 2;
                    break;
                case 18:
                    bonusSpeed = 2;
                    break;
                case 4:
                    bonusSpeed = 3;
                    break;
                case 5:
                    bonusSpeed = 3;
                    break;
                case 6:
                    bonusSpeed = 3;
                    break;
                case 14:
                    bonusSpeed = 3;
                    break;
                case 15:
                    bonusSpeed = 3;
                    break;
                case 16:
                    bonusSpeed = 3;
                    break;
                }
            } else if (cellColumn == 1) {

                switch (bonusCount) {
                case 0:
                    bonusSpeed = 1;
                    break;
                case 10:
                    bonusSpeed = 1;
                    break;
                case 1:
                    bonusSpeed = 2;
                    break;
                case 9:
                    bonusSpeed = 2;
                    break;
                case 11:
                    bonusSpeed = 2;
                    break;
                case 19:
                    bonusSpeed = 2;
                    break;
                case 2:
                    bonusSpeed = 3;
                    break;
                case 8:
                    bonusSpeed = 3;
                    break;
                case 12:
                    bonusSpeed = 3;
                    break;
                case 18:
                    bonusSpeed = 3;
                    break;
                case 3:
                    bonusSpeed = 4;
                    break;
                case 7:
                    bonusSpeed = 4;
                    break;
                case 13:
                    bonusSpeed = 4;
                    break;
                case 17:
                    bonusSpeed = 4;
                    break;
                case 4:
                    bonusSpeed = 5;
                    break;
                case 5:
                    bonusSpeed = 5;
                    break;
                case 6:
                    bonusSpeed = 5;
                    break;
                case 14:
                    bonusSpeed = 5;
                    break;
                case 15:
                    bonusSpeed = 5;
                    break;
                case 16:
                    bonusSpeed = 5;
                    break;
                }
            }
            accessLevel = 8;
            break;

       case 4:
            
            if (batterMood == 0) {
                // A fresh draw is 0..17, so case 18 is only reached with a kept bonusCount. The
                // delay is smallest in the middle (8..10 give 8) and largest at the ends (0, 1, 17
                // and 18 give 15).
                bonusCount = randomRange(0, 18);
            }
            if (cellColumn == 0) {
                switch (bonusCount) {
                case 0:
                    bonusDelay = 15;
                    break;
                case 1:
                    bonusDelay = 15;
                    break;
                case 17:
                    bonusDelay = 15;
                    break;
                case 18:
                    bonusDelay = 15;
                    break;
                case 2:
                    bonusDelay = 14;
                    break;
                case 16:
                    bonusDelay = 14;
                    break;
                case 3:
                    bonusDelay = 13;
                    break;
                case 15:
                    bonusDelay = 13;
                    break;
                case 4:
                    bonusDelay = 12;
                    break;
                case 14:
                    bonusDelay = 12;
                    break;
                case 5:
                    bonusDelay = 11;
                    break;
                case 13:
                    bonusDelay = 11;
                    break;
                case 6:
                    bonusDelay = 10;
                    break;
                case 12:
                    bonusDelay = 10;
                    break;
                case 7:
                    bonusDelay = 9;
                    break;
                case 11:
                    bonusDelay = 9;
                    break;
                case 8:
                    bonusDelay = 8;
                    break;
                case 9:
                    bonusDelay = 8;
                    break;
                case 10:
                    bonusDelay = 8;
                    break;
                }

                // The reduction applies to whatever bonusSpeed holds, so it relies on step 3
                // having just set it; a second pass through step 4 would lower it again. Example:
                // bonusSpeed 3 with bonusDelay 14 becomes 1. The floor keeps it at 0 or above.
                if (bonusDelay >= 10 && bonusDelay < 13) {
                    bonusSpeed--;
                } else if (bonusDelay >= 13) {
                    bonusSpeed -= 2;
                }

                if (bonusSpeed <= 0) {
                    bonusSpeed = 0;
                }

            } else if (cellColumn == 1) {
                switch (bonusCount) {
                case 0:
                    bonusDelay = 20;
                    break;
                case 1:
                    bonusDelay = 20;
                    break;
                case 17:
                    bonusDelay = 20;
                    break;
                case 18:
                    bonusDelay = 20;
                    break;
                case 2:
                    bonusDelay = 19;
                    break;
                case 3:
                    bonusDelay = 19;
                    break;
                case 15:
                    bonusDelay = 19;
                    break;
                case 16:
                    bonusDelay = 19;
                    break;
                case 4:
                    bonusDelay = 18;
                    break;
                case 14:
                    bonusDelay = 18;
                    break;
                case 5:
                    bonusDelay = 17;
                    break;
                case 13:
                    bonusDelay = 17;
                    break;
                case 6:
                    bonusDelay = 16;
                    break;
                case 12:
                    bonusDelay = 16;
                    break;
                case 7:
                    bonusDelay = 15;
                    break;
                case 11:
                    bonusDelay = 15;
                    break;
                case 8:
                    bonusDelay = 14;
                    break;
                case 9:
                    bonusDelay = 14;
                    break;
                case 10:
                    bonusDelay = 14;
                    break;
                }
                // Here delays 19 and 20 keep the speed, 17 and 18 cost 1, 15 and 16 cost 2, and 14
                // costs 3, with a floor of 1. Example: bonusSpeed 5 with bonusDelay 14 becomes 2,
                // and bonusSpeed 2 with bonusDelay 15 becomes 1.
                if (bonusDelay == 18 || bonusDelay == 17) {
                    bonusSpeed--;
                } else if (bonusDelay == 16 || bonusDelay == 15) {
                    bonusSpeed -= 2;
                } else if (bonusDelay <= 14) {
                    bonusSpeed -= 3;
                }

                if (bonusSpeed <= 1) {
                    bonusSpeed = 1;
                }
            }
            accessLevel = 9;
            break;

        case 9:
        	
            int start_x, start_y, end_x;
            
            int end_y;
            
            int peak_y;
            
            // boardLeft and boardMid come from step 1 and boardBottom from step 0, so those steps
            // must run before this one.
            start_x = boardLeft; 
            start_y = boardTop;
            peak_y = boardMid;
            
            
            end_x = boardBottom;

            end_y = boardLeft + 9; 
            
            int tx2 = boardTop + 45;
            int ty2 = boardMid;
            
            computeStep(start_x, start_y, peak_y, end_x, end_y, tx2, ty2, end_x);
            
            arrived = false;
            // Change the accessLevel
            accessLevel = -2;
            // Changing the current state-mode
            if (batterMood == 0) {
                // currentMode is cleared only for a fresh delivery; when batterMood is not 0 it is
                // left as is.
                currentMode = 0;
            }
            // gameMode 1 always uses ballCountdown 2, so the camera setup below is skipped there.
            if (gameMode == 1) {
                ballCountdown = 2;
                if (cellColumn == 0) {
                    animFrames = 14;
                }
            } else {
                ballCountdown = (cellColumn == 1) ? 2
                        : 1;
            }
            
            if (ballCountdown == 1) {
                baseX = 706;
                anchorY = 548;
                // The camera and draw positions are synced to the start point before clampCamera
                // and drawTiles, so the first frame is drawn from (706, 548). lastFlashTime then
                // starts timing from that draw.
                cameraX2 = baseX;
                cameraY = anchorY;
                cameraDrawX = baseX;
                cameraDrawY = anchorY;
                clampCamera(cameraDrawX, cameraDrawY);
                drawTiles();
                lastFlashTime = System.currentTimeMillis();

            }
            break;
 
        }

        // This block runs after every step, not only step 9, so the shadow and HUD positions
        // follow whatever values are current after each step.
        if (arrived == false) {

            switch (bonusStyle) {
            case 0:
                
                
                // shadowY sits 60% of (boardMid - boardLeft) beyond boardMid, and shadowX is 5
                // past it. Example: boardMid 900 and boardLeft 842 give 900 + 58*60/100 = 934,
                // with shadowX 939. Integer division truncates toward zero, so a negative gap is
                // rounded toward boardMid.
                shadowX = (shadowY = boardMid + (boardMid - boardLeft) * 60 / 100) + 5;
                hudX = boardBottom - 50;
                hudY = boardBottom - 30;

                break;

            case 1:
                
                // Style 1 pulls both points back by 5 per bonusSpeed and puts shadowX 5 before
                // shadowY; style 2 mirrors this.
                shadowX = (shadowY = boardMid + (boardMid - boardLeft) * 60
                        / 100 - (5 * bonusSpeed)) - 5;
                hudX = boardBottom - 50;
                hudY = boardBottom - 30;

                break;

            case 2:
                
                shadowX = (shadowY = boardMid + (boardMid - boardLeft) * 60
                        / 100 + (5 * bonusSpeed)) + 5;
                hudX = boardBottom - 50;
                hudY = boardBottom - 30;

                break;
            }


            // bowlerSkill is picked only for a kept delivery (batterMood not 0). fieldingSide
            // values outside 0..3 keep the previous bowlerSkill.
            if (batterMood != 0) {

                if (fieldingSide == 0 || fieldingSide == 3) {

                    chooseSpriteA();


                } else if (fieldingSide == 1 || fieldingSide == 2) {


                    chooseSpriteB();

                }
            }
        }

    }

}
