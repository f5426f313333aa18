import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CricketCanvas
extends Canvas
implements Runnable {
    private static GameMidlet midlet;
    public static Image background;
    public static int boardY;
    public static byte mapWidth;
    public static final int mapCenterX;
    public static int[][] fielderSlots;
    public static int currentMode;
    public static int ballsBowled2;
    public static int animPhase;
    public static int animStep;
    public static int bestValue;
    public static int currentValue;
    public static boolean ballDelivered;
    public static int animationFrame;
    public static int bowlingIndex;
    public static byte directionAnim;
    public static byte defaultState;
    public static boolean ballInPlay;
    public static boolean isGameOver;
    public static boolean edgeFlag;
    public static byte phase;
    public static int dismissalCode;
    public static int bowlerPosition;
    public static boolean bonusActive;
    public static int difficulty;
    public static int bowlerSkill;
    public static int animFrame;
    public static boolean ballDeadFlag;
    public static int[][] ballYTargets;
    public static int[][] batterRecords;
    public static Animation[] sprites;
    public static String[][] stageNames;
    public static int[][][] cellStates;
    public static int cameraX2;
    public static int cameraY;
    public static int cameraX3;
    public static int cameraY2;
    public static int ballOwner;
    public static byte currentTeam;
    public static int baseX;
    public static int anchorY;
    public static int ballCountdown;
    public static int animCode;
    public static int animFrames;
    public static int cellColumn;
    public static int batterMood;
    public static int accessLevel;
    public static int fieldingSide;
    public static int mirrorFlag;
    public static int bowlerReach;
    public static boolean canRun;
    public static boolean hasAnswered;
    public static byte moveDirection;
    public static int[] ballPosition;
    public static byte messageKind;

    static {
        boardY = 287;
        mapWidth = 108;
        fielderSlots = new int[9][6];
        currentMode = 1;
        directionAnim = 87;
        defaultState = 27;
        isGameOver = false;
        edgeFlag = false;
        phase = 0;
        dismissalCode = 21;
        bowlerPosition = 93;
        difficulty = 2;
        bowlerSkill = 2;
        animFrame = 27;
        // mapCenterX must be computed after mapWidth is set above: 108 * 16 = 1728, halved by the
        // shift to 864, the x centre of the map.
        mapCenterX = mapWidth * 16 >> 1;
    }
    
    
    private static void logDebug(String string) {
		System.out.println("HERE :   " + string);
	}
    /**
     * Returns the first index whose state slot 4 is 1, otherwise the last index. An empty team
     * list returns 0.
     */
    private static byte findActiveIndex() {
        byte result = 0;
        for (byte d = 0; d < stageNames[currentTeam].length; ++d) {
            if (cellStates[currentTeam][d][4] == 1) {
                result = d;
                break;
            }
            if (d == stageNames[currentTeam].length - 1) {
                result = d;
                break;
            }
        }
        return result;
    }

    
    private static void drawBackground(Graphics g) {
        // Anchor 20 is Graphics.TOP | LEFT (16 + 4).
        g.drawImage(background, 0 - cameraX3, 0 - cameraY2, 20);
        CricketCanvas.drawSpriteFrame(g, 0, 0, 400 - cameraX2, 160 - cameraY, 0, (byte)0);
    }
    private static void drawSprites(Graphics g, int rX1, int rY1, int left) {
        int rX2 = rX1 + 320;
        int rY2 = rY1 + 240;
        for (int c = 0; c < 9; ++c) {
            int[] enemie = fielderSlots[c];
            int spriteId = enemie[2];
            short[] frameSize = sprites[spriteId].getFrameSize((byte)0);
            int eX1 = enemie[0];
            int eY1 = enemie[1];
            int eX2 = eX1 + frameSize[0];
            int eX3 = eX1 - frameSize[0];
            int eY2 = eY1 + frameSize[1];
            int eY3 = eY1 - frameSize[1];
            // skip sprites lying entirely outside the 320x240 view
            if (eX2 < rX1 || eX3 > rX2 || eY2 < rY1 || eY3 > rY2) continue;
            // With left 0, every sprite except 46 and 41 is drawn one frame width further left.
            if (spriteId != 46 && spriteId != 41 && left == 0) {
                eX1 -= frameSize[0];
            }
            CricketCanvas.drawAltSprite(g, spriteId, 6, eX1 - rX1, eY1 - rY1, (byte)0, 2);
        }
    }
    
    private static void drawHudIcon(Graphics g, int icon) {
        if (currentMode == 1) {
            if (moveDirection == 0) {
                // Keeps ballsBowled2 within [-8, 8]. Direction 0 steps it down and direction 1
                // steps it up, and each holds at its limit.
                if (16 + ballsBowled2 > 8) {
                    --ballsBowled2;
                } else {
                    ballsBowled2 = -8;
                }
            } else if (moveDirection == 1) {
                if (16 + ballsBowled2 < 24) {
                    ++ballsBowled2;
                } else {
                    ballsBowled2 = 8;
                }
            }
        }
        if (mirrorFlag == 1) {
            // Mirrored icons: 1 becomes 74, 2 becomes 75, 19 becomes 72, 20 becomes 73, and 3..13
            // become 76..86. Other values pass through.
            switch (icon) {
                case 1: {
                    icon = 74;
                    break;
                }
                case 2: {
                    icon = 75;
                    break;
                }
                default: {
                    break;
                }
                case 20: {
                    icon = 73;
                    break;
                }
                case 19: {
                    icon = 72;
                    break;
                }
                case 3: 
                case 4: 
                case 5: 
                case 6: 
                case 7: 
                case 8: 
                case 9: 
                case 10: 
                case 11: 
                case 12: 
                case 13: {
                    icon += 73;
                }
            }
            CricketCanvas.drawAltSprite(g, icon, 1, 848 + ballsBowled2 - cameraX2, 256 - cameraY, (byte)0, 0);
        } else if (mirrorFlag == 0) {
            CricketCanvas.drawAltSprite(g, icon, 1, 858 + ballsBowled2 - cameraX2, 256 - cameraY, (byte)0, 0);
        }
    }

    private static void drawLevel(Graphics g) {
        int spriteIndex;
        // Only accessLevel -2 animates the batting scene. The fielders are drawn regardless.
        if (accessLevel == -2) {
            if (ballCountdown == 3) {
                animPhase = CricketCanvas.ballPosition[4];
                animStep = CricketCanvas.ballPosition[5];
            } else if (animFrames == 15) {
                animPhase = 0;
                animStep = -4;
            }
            spriteIndex = cellColumn == 1 ? bowlerPosition : animFrames;
            if (!bonusActive) {
                currentValue = sprites[spriteIndex].currentFrame;
                // animCode is set only when the frame moves past the best so far, so it fires once
                // per new frame.
                if (currentValue > bestValue) {
                    bestValue = currentValue;
                    if (ballCountdown != 3) {
                        animCode = cellColumn == 1 ? 3 : 4;
                    } else if (ballCountdown == 3) {
                        animCode = 10;
                    }
                }
                byte batterFrame = cellColumn == 1 ? (byte)10 : 6;
                // Reaching frame 10 (cellColumn 1) or 6 latches bonusActive. From then on the
                // frame tracking above stops.
                if (currentValue == batterFrame) {
                    bonusActive = true;
                    hasAnswered = false;
                    if (batterMood != 0) {
                        if (bowlerSkill == 9 || bowlerSkill == 6) {
                            difficulty = 20;
                        } else {
                            difficulty = 19;
                        }
                    }
                }
            }
            if (bonusActive) {
                CricketCanvas.moveSprites(g);
                // Indexes by bowlerSkill - 3, so this needs bowlerSkill of at least 3. canRun is
                // cleared so difficulty is taken from bowlerSkill at most once.
                if (difficulty != 2 && canRun && CricketCanvas.ballPosition[1] <= ballYTargets[CricketCanvas.bowlerSkill - 3][CricketCanvas.ballYTargets[bowlerSkill - 3].length - 1] + 6 + batterRecords[CricketCanvas.bowlerSkill - 3][batterRecords[CricketCanvas.bowlerSkill - 3].length - 1] && CricketCanvas.ballPosition[1] >= ballYTargets[CricketCanvas.bowlerSkill - 3][ballYTargets[CricketCanvas.bowlerSkill - 3].length - 1]) {
                    difficulty = bowlerSkill;
                    canRun = false;
                }
                if (difficulty != 2) {
                    if (difficulty != 19) {
                        if (difficulty != 20) {
                            // The menu touch check runs only for difficulties other than 2, 19 and
                            // 20.
                            if (CricketCanvas.ballPosition[1] >= CricketCanvas.ballYTargets[5][0] && !ballDeadFlag) {
                                CricketCanvas.checkMenuTouch();
                            }
                        }
                    }
                }
                if (!ballDeadFlag) {
                    // Classifies where the ball crosses the line relative to mapCenterX (864):
                    // (864, 884] gives 89, [844, 864] gives 88, below 844 gives 90, above 884
                    // gives 91. The y limit is 278 when cellColumn is 1, otherwise
                    // ballYTargets[5][0]. Only phase 1 records it, so the first crossing wins.
                    if (CricketCanvas.ballPosition[0] > mapCenterX && CricketCanvas.ballPosition[0] <= mapCenterX + 20 && CricketCanvas.ballPosition[1] <= 278 && cellColumn == 1 || CricketCanvas.ballPosition[0] > mapCenterX && CricketCanvas.ballPosition[0] <= mapCenterX + 20 && CricketCanvas.ballPosition[1] <= CricketCanvas.ballYTargets[5][0] && cellColumn == 0) {
                        if (phase == 1) {
                            directionAnim = 89;
                            phase = 2;
                        }
                    } else if (CricketCanvas.ballPosition[0] <= mapCenterX && CricketCanvas.ballPosition[0] >= mapCenterX - 20 && CricketCanvas.ballPosition[1] <= 278 && cellColumn == 1 || CricketCanvas.ballPosition[0] <= mapCenterX && CricketCanvas.ballPosition[0] >= mapCenterX - 20 && CricketCanvas.ballPosition[1] <= CricketCanvas.ballYTargets[5][0] && cellColumn == 0) {
                        if (phase == 1) {
                            directionAnim = 88;
                            phase = 2;
                        }
                    } else if (CricketCanvas.ballPosition[0] < mapCenterX - 20 && CricketCanvas.ballPosition[1] <= 278 && cellColumn == 1 || CricketCanvas.ballPosition[0] < mapCenterX - 20 && CricketCanvas.ballPosition[1] <= CricketCanvas.ballYTargets[5][0] && cellColumn == 0) {
                        if (phase == 1) {
                            directionAnim = 90;
                            phase = 2;
                        }
                    } else if (CricketCanvas.ballPosition[0] > mapCenterX + 20 && CricketCanvas.ballPosition[1] <= 278 && cellColumn == 1 || CricketCanvas.ballPosition[0] > mapCenterX + 20 && CricketCanvas.ballPosition[1] <= CricketCanvas.ballYTargets[5][0] && cellColumn == 0) {
                        if (phase == 1) {
                            directionAnim = 91;
                            phase = 2;
                        }
                    }
                    // Sets edgeFlag once the ball is above y 278 inside an x window. With
                    // mirrorFlag 0 the window is (839, 874); with mirrorFlag 1 it is (854, 889).
                    if (mirrorFlag == 0 && !edgeFlag && CricketCanvas.ballPosition[1] <= 278) {
                        if (CricketCanvas.ballPosition[0] < mapCenterX + 10 && CricketCanvas.ballPosition[0] > mapCenterX - 25) {
                            edgeFlag = true;
                        }
                    } else if (mirrorFlag == 1 && !edgeFlag && CricketCanvas.ballPosition[1] <= 278 && CricketCanvas.ballPosition[0] < mapCenterX + 25 && CricketCanvas.ballPosition[0] > mapCenterX - 10) {
                        edgeFlag = true;
                    }
                    // Box x in [858, 872), y in [268, 293), and it needs bowlerReach of at least
                    // 260. Setting ballInPlay here keeps the check below from also ending the
                    // delivery.
                    if (CricketCanvas.ballPosition[0] >= 858 && CricketCanvas.ballPosition[0] < 872 && CricketCanvas.ballPosition[1] >= 268 && CricketCanvas.ballPosition[1] < 293 && bowlerReach >= 260 && !ballDeadFlag && !ballInPlay && !isGameOver) {
                        dismissalCode = 23;
                        animFrame = 31;
                        ballInPlay = true;
                        messageKind = 4;
                        CricketCanvas.selectSound(4);
                        CricketCanvas.ballPosition[1] = -20;
                        CricketCanvas.ballPosition[8] = -20;
                    }
                    // A ball past ballYTargets[5][0] with no edge ends the game. An edged ball
                    // only changes animFrame to 28.
                    if (CricketCanvas.ballPosition[1] < ballYTargets[5][0] && !ballDeadFlag && !ballInPlay && !isGameOver) {
                        animFrame = defaultState;
                        if (edgeFlag) {
                            animFrame = 28;
                        } else {
                            animFrame = 29;
                            isGameOver = true;
                            ballOwner = 1;
                        }
                        ballDelivered = true;
                        CricketCanvas.ballPosition[1] = -20;
                        CricketCanvas.ballPosition[8] = -20;
                    }
                }
            }
            if (cellColumn == 0) {
                if (ballCountdown != 3) {
                    // Fielding sides 0 and 3 put x at baseX + 116, other sides at baseX + 163.
                    // Frames 15 and 52 use y anchorY - 12, and the others use anchorY + 174 with x
                    // one further right. The position is held while ballCountdown is 3.
                    animationFrame = fieldingSide == 0 || fieldingSide == 3 ? baseX + 31 + 15 + 30 + 40 : baseX + 31 + 15 + 47 + 30 + 40;
                    bowlingIndex = animFrames == 15 || animFrames == 52 ? anchorY - 12 : anchorY + 146 + 40 - 12;
                    animationFrame += animFrames == 15 || animFrames == 52 ? 0 : 1;
                }
                CricketCanvas.drawAltSprite(g, animFrames, 2, animationFrame - cameraX2, bowlingIndex - cameraY, (byte)0, 1);
            } else {
                int posX = 0;
                int posY = 0;
                // The first pass with cellColumn 1 moves phase from 0 to 1, which enables the
                // direction classification on later frames.
                if (phase == 0) {
                    phase = 1;
                    animFrame = 28;
                }
                // A fieldingSide outside 0..3 keeps the previous bowlerPosition and draws at map
                // origin.
                if (fieldingSide == 0) {
                    bowlerPosition = 16;
                    posX = 784;
                    posY = 394;
                } else if (fieldingSide == 1) {
                    bowlerPosition = 118;
                    posX = 816;
                    posY = 368;
                } else if (fieldingSide == 3) {
                    bowlerPosition = 93;
                    posX = 880;
                    posY = 384;
                } else if (fieldingSide == 2) {
                    bowlerPosition = 119;
                    posX = 924;
                    posY = 368;
                }
                CricketCanvas.drawAltSprite(g, bowlerPosition, 2, posX - cameraX2, posY - cameraY, (byte)0, 1);
            }
            // Once the animation wraps back to frame 0 after reaching its last frame, bestValue
            // resets so the next cycle's advances are detected again.
            if (currentValue == 0) {
                if (bestValue == CricketCanvas.sprites[spriteIndex].frameCounts.length - 1) {
                    bestValue = 0;
                }
            }
        }
        CricketCanvas.drawSprites(g, cameraX2, cameraY, CricketCanvas.mirrorFlag);
    }

	}
