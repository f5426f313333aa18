import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps all of its state in static fields shared by every instance. It draws a scrolling tile map
 * and steps the timing counters for the ball and camera.
 */
public final class CricketCanvas extends Canvas implements Runnable {
    private static GameMidlet midlet;
    private static int screenState;

    // BOARD STATE
    // --------------------------------------------------------------------------
    public static Image background;
    public static Graphics screenGraphics;
    public static int boardY = 287;
    public static byte mapWidth = 108; // number of tiles horizontally
    public static byte mapHeight = 60; // number of tiles vertically
    /**
     * Indexed [column][row], mapWidth by mapHeight; 0 means no tile.
     */
    public static byte[][] mapTiles = new byte[mapWidth][mapHeight]; // the tile data
    /**
     * 108 * 16 / 2 = 864.
     */
    public static final int mapCenterX = mapWidth * 16 >> 1; // horizontal centre of the map in pixels
    public static int animPhase;
    public static int animStep;
    public static int phaseCounter;
    public static int phaseTimer;
    public static int phaseIndex;
    public static int difficulty = 2;
    public static int animFrame = 27;
    public static int animationId = 51;
    public static boolean isLoaded;

    // BALL SEQUENCE DEFINITION
    // --------------------------------------------------------------------------
    public static int[] ballSequence2;
    public static int[] defensePlan;
    public static int[] bowlingType;
    public static int ballNumber;                      // current position in ballSequence2
    public static int ballSpeed = 0;         // current entry of ballSequence2
    public static int[] pathX = new int[3];
    public static int[] pathY = new int[3];
    public static int[] checkpointX = new int[3];
    public static int[] checkpointY = new int[3];
    public static int currentBatter = 1;
    public static int[] baseXs;
    public static int[][] animationSequences;

    // CAMERA
    // --------------------------------------------------------------------------
    // current horizontal camera position (pixels)
    public static int cameraX2;
    // current vertical camera position (pixels)
    public static int cameraY;
    public static int tileStartX;
    public static int tileStartY;
    public static int tileEndX;
    public static int tileEndY;
    public static Image[] tileImages;
    /**
     * Camera offset inside the buffer's first tile. scrollMap wraps it back into 0..15 each time a
     * tile is crossed.
     */
    public static int cameraX3;
    public static int cameraY2;
    public static int blinkTimer;
    public static int fadeAlpha;
    /**
     * pulseTimer and glowTimer hold the tile column and row at the buffer's top-left corner.
     */
    public static int pulseTimer;
    public static int glowTimer;
    /**
     * lastCameraX and flashTimer hold the camera position the buffer was last drawn for.
     */
    public static int lastCameraX;
    public static int flashTimer;
    public static short currentTile;
    public static int bonusCount;
    public static boolean isAnimating;
    public static boolean animationReverse;

    // LOOPING
    // --------------------------------------------------------------------------
    public static long currentTime;
    public static long lastFrameTime;        // when the frame counters last ticked
    public static long lastInputMs;
    public static long lastAnimTime;         // when last animation step happened
    public static int frameInterval;
    public static int frameCounter;
    public static int ballLength;
    public static int ballLine;
    public static int ballSpeedLevel;
    public static int fadeTimer;
    public static long lastFlashTime;
    public static int ballOwner;
    public static int powerCycles;
    public static byte batPowerLevel;
    public static int baseX;
    public static int anchorY;
    public static int[] batterPositions;
    public static int activePlayers;
    public static int layoutOffset;
    public static int ballCountdown;
    public static int[] bowlerPositions;
    public static int cameraDrawX;
    public static int cameraDrawY;
    public static int ballDelay;
    public static int lastShotType2; // previous value of currentBatter
    public static int animCode;
    public static int animFrames;
    public static int batterEnergy;
    public static int batterMood;
    public static int accessLevel;
    public static int bonusStyle;
    public static int mirrorFlag;
    public static int inningsOvers;
    public static int inningsBalls;
    public static boolean choiceMade;
    public static boolean isBowlerOut;
    /**
     * Read at indexes 0 to 8, so it needs at least nine entries.
     */
    public static int[] ballPosition;

    /**
     * Redraws every visible tile. The image covers 21 x 16 tiles (336 x 256 pixels), one tile more
     * than the 320 x 240 screen each way, so a partly scrolled view has no gap.
     */
    private static void drawTiles() {
        CricketCanvas.screenGraphics.fillRect(0, 0, 320, 240);
        CricketCanvas.cameraX3 = (CricketCanvas.cameraX2 % 16);
        CricketCanvas.cameraY2 = (CricketCanvas.cameraY % 16);
        CricketCanvas.tileStartY = 0;

        if (CricketCanvas.cameraX2 > 0) {
            CricketCanvas.tileStartX = (CricketCanvas.cameraX2 / 16);
        } else {
            CricketCanvas.tileStartX = 0;
        }

        if (CricketCanvas.cameraY > 0) {
            CricketCanvas.tileStartY = (CricketCanvas.cameraY / 16);
        } else {
            CricketCanvas.tileStartY = 0;
        }

        // Save current camera information
        CricketCanvas.pulseTimer = (CricketCanvas.cameraX2 / 16);
        CricketCanvas.glowTimer = (CricketCanvas.cameraY / 16);
        CricketCanvas.lastCameraX = CricketCanvas.cameraX2;
        CricketCanvas.flashTimer = CricketCanvas.cameraY;

        CricketCanvas.tileEndX = (CricketCanvas.tileStartX + 21);
        CricketCanvas.tileEndY = (CricketCanvas.tileStartY + 16);

        // Only one column is trimmed, so tileStartX must be at most mapWidth - 20 for the loop to
        // stay inside mapTiles.
        if (CricketCanvas.tileEndX > CricketCanvas.mapWidth) {
            CricketCanvas.tileEndX--;
        }

        if (CricketCanvas.tileEndY > CricketCanvas.mapHeight) {
            CricketCanvas.tileEndY--;
        }

        CricketCanvas.screenGraphics.setClip(0, 0, 320 + 16, 240 + 16);
        int tileRow = CricketCanvas.tileStartY;

        int tileCol;
        int tileX;
        int tileY;
        do {
            tileCol = CricketCanvas.tileStartX;

            do {
                // The first visible tile lands at 0. With cameraX2 = 40, tileStartX is 2 and
                // cameraX3 is 8, so tile 2 is drawn at -40 + 32 + 8 = 0. The sub-tile offset is
                // kept in cameraX3 and cameraY2 instead of in the drawing position.
                tileX = -CricketCanvas.cameraX2 + tileCol * 16;
                tileY = -CricketCanvas.cameraY + tileRow * 16;
                // Tile 0 is empty; tile n uses tileImages[n - 1].
                CricketCanvas.currentTile = (short) CricketCanvas.mapTiles[tileCol][tileRow];

                try {
                    if (CricketCanvas.currentTile != 0) {
                        // 0x14 is Graphics.TOP | Graphics.LEFT.
                        CricketCanvas.screenGraphics.drawImage(CricketCanvas.tileImages[CricketCanvas.currentTile - 1], tileX + CricketCanvas.cameraX3, tileY + CricketCanvas.cameraY2, 0x14);
                    }
                } catch (Exception e) {
                    System.out.println("  eorrror  " + e + " tileType " + CricketCanvas.currentTile);
                }

                tileCol++;
            } while (tileCol < CricketCanvas.tileEndX);

            tileRow++;
        } while (tileRow < CricketCanvas.tileEndY);
    }

    /**
     * Brings the buffered tile image up to the current camera by shifting the existing pixels and
     * drawing only the newly exposed tile row or column. pulseTimer, glowTimer, cameraX3,
     * cameraY2, lastCameraX and flashTimer must have been set by drawTiles first.
     */
    private static void scrollMap() {
        int xDifference = CricketCanvas.cameraX2 - CricketCanvas.lastCameraX; // Scrolling difference since the last redraw
        int yDifference = CricketCanvas.cameraY - CricketCanvas.flashTimer;
        int xScroll = 0; // Scrolling X and Y flags, set while a move of more than one tile is worked off
        int yScroll = 0;

        if (xDifference > 16 || xDifference < -16) {
            xScroll = 1;
        }

        if (yDifference > 16 || yDifference < -16) {
            yScroll = 1;
        }

        int tileStepsX = 0;
        int tileStepsY = 0;
        int remainderX = 0;
        int remainderY = 0;
        int yMapRow;
        int yMapCol;
        int currentX;

        // Moves longer than one tile are worked off in steps, so each pass shifts the image by at
        // most one tile. Example: xDifference 40 gives 16, 16, then the remainder 8. A difference
        // of -40 gives -16, -16, -8, because Java division and remainder truncate toward zero. A
        // move of exactly 16 is not split.
        do {
            if (xDifference > 16 || xDifference < -16) {
                tileStepsX = xDifference / 16;
                remainderX = xDifference % 16;
            }

            if (tileStepsX > 0 && xScroll == 1) {
                tileStepsX--;
                xDifference = 16;
            } else if (tileStepsX < 0 && xScroll == 1) {
                tileStepsX++;
                xDifference = -16;
            } else if (tileStepsX == 0 && xScroll == 1) {
                xScroll = 0;
                xDifference = remainderX;
            }

            if (yDifference > 16 || yDifference < -16) {
                tileStepsY = yDifference / 16;
                remainderY = yDifference % 16;
            }

            if (tileStepsY > 0 && yScroll == 1) {
                tileStepsY--;
                yDifference = 16;
            } else if (tileStepsY < 0 && yScroll == 1) {
                tileStepsY++;
                yDifference = -16;
            } else if (tileStepsY == 0 && yScroll == 1) {
                yScroll = 0;
                yDifference = remainderY;
            }

            boolean drawStripeCol = false;
            boolean drawStripeRow = false;
            int xStripePos = 0; // horizontal offset of the shifted screen image

            if (xDifference != 0) {
                if (xDifference < 0) {
                    // Crossing below zero moves the buffer one tile column left and wraps the
                    // offset back into 0..15. At column 0 nothing changes, so the view stops at
                    // the left edge.
                    if (CricketCanvas.cameraX3 + xDifference < 0) {
                        if (CricketCanvas.pulseTimer >= 1) {
                            CricketCanvas.pulseTimer--;
                            CricketCanvas.cameraX3 += 16 + xDifference;
                            drawStripeCol = true;
                            xStripePos = 16;
                        }
                    } else {
                        CricketCanvas.cameraX3 += xDifference;
                    }
                } else if (CricketCanvas.cameraX3 + xDifference >= 16) {
                    // This limit keeps the 21 buffered columns inside the map. With mapWidth 108,
                    // the leftmost column stops at 87.
                    if (CricketCanvas.pulseTimer < CricketCanvas.mapWidth - 21) {
                        CricketCanvas.pulseTimer++;
                        CricketCanvas.cameraX3 += xDifference - 16;
                        drawStripeCol = true;
                        xStripePos = -16;
                    }
                } else {
                    CricketCanvas.cameraX3 += xDifference;
                }
            }

            if (yDifference != 0) {
                if (yDifference < 0) {
                    if (CricketCanvas.cameraY2 + yDifference < 0) {
                        if (CricketCanvas.glowTimer >= 1) {
                            CricketCanvas.glowTimer--;
                            CricketCanvas.cameraY2 += 16 + yDifference;
                            drawStripeRow = true;
                        }
                    } else {
                        CricketCanvas.cameraY2 += yDifference;
                    }
                } else if (CricketCanvas.cameraY2 + yDifference >= 16) {
                    // The same limit for the 16 buffered rows. With mapHeight 60, the top row
                    // stops at 44.
                    if (CricketCanvas.glowTimer < CricketCanvas.mapHeight - 16) {
                        CricketCanvas.glowTimer++;
                        CricketCanvas.cameraY2 += yDifference - 16;
                        drawStripeRow = true;
                    }
                } else {
                    CricketCanvas.cameraY2 += yDifference;
                }
            }

            if (drawStripeCol || drawStripeRow) {
                // The content moves up one tile while bands are copied top to bottom, so each
                // band's source rows lie below it and are still unchanged. The opposite direction
                // runs bottom to top for the same reason. Band 240 to 256, or 0 to 16, is left for
                // the new tile row.
                if (drawStripeRow) {
                    if (yDifference > 0) {
                        for (yMapRow = 0; yMapRow < 240; yMapRow += 16) { // 15
                            CricketCanvas.screenGraphics.setClip(0, yMapRow, 320 + 16, 16);
                            CricketCanvas.screenGraphics.drawImage(CricketCanvas.background, xStripePos, -16, 0x14);

                        }
                    } else {
                        for (yMapRow = 0; yMapRow < 240; yMapRow += 16) { // 15
                            CricketCanvas.screenGraphics.setClip(0, 240 - yMapRow, 320 + 16, 16);
                            CricketCanvas.screenGraphics.drawImage(CricketCanvas.background, xStripePos, 16, 0x14);
                        }
                    }
                } else if (xDifference > 0) {
                    // Columns move left while bands are copied left to right, and the next branch
                    // runs right to left, so each band is read before it is overwritten. When a
                    // row crossing is also pending, this branch is skipped and xStripePos applies
                    // the horizontal shift inside the row copy.
                    for (yMapRow = 0; yMapRow < 320; yMapRow += 16) { // 20
                        CricketCanvas.screenGraphics.setClip(yMapRow, 0, 16, 240 + 16);
                        CricketCanvas.screenGraphics.drawImage(CricketCanvas.background, -16, 0, 0x14);
                    }
                } else if (xDifference < 0) {
                    for (yMapRow = 0; yMapRow < 320; yMapRow += 16) { // 20
                        CricketCanvas.screenGraphics.setClip(320 - yMapRow, 0, 16, 240 + 16);
                        CricketCanvas.screenGraphics.drawImage(CricketCanvas.background, 16, 0, 0x14);
                    }
                }

                if (drawStripeCol) {
                    if (xDifference < 0) {
                        CricketCanvas.screenGraphics.setClip(0, 0, 16, 240 + 16);
                        // The new left column is drawn into the band freed by the shift, 16 tiles
                        // down from the buffer's top row.
                        int tileRowIndex = CricketCanvas.glowTimer;
                        yMapRow = 0;

                        for(; yMapRow < 240 + 16 && CricketCanvas.glowTimer < CricketCanvas.mapHeight; tileRowIndex++) { // 16
                            if (CricketCanvas.mapTiles[CricketCanvas.pulseTimer][tileRowIndex] != 0) {
                                CricketCanvas.screenGraphics.drawImage(CricketCanvas.tileImages[CricketCanvas.mapTiles[CricketCanvas.pulseTimer][tileRowIndex] - 1], 0, yMapRow, 0x14);
                            }

                            yMapRow += 16;
                        }
                    } else if (CricketCanvas.pulseTimer + CricketCanvas.blinkTimer <= CricketCanvas.mapWidth - 1) {
                        CricketCanvas.screenGraphics.setClip(320, 0, 16, 240 + 16);
                        int tileRowIndex = CricketCanvas.glowTimer;
                        yMapRow = 0;

                        for(; yMapRow < 240 + 16 && CricketCanvas.glowTimer < CricketCanvas.mapHeight; tileRowIndex++) { // 16
                            if (CricketCanvas.mapTiles[CricketCanvas.pulseTimer + CricketCanvas.blinkTimer][tileRowIndex] != 0) {
                                CricketCanvas.screenGraphics.drawImage(CricketCanvas.tileImages[CricketCanvas.mapTiles[CricketCanvas.pulseTimer + CricketCanvas.blinkTimer][tileRowIndex] - 1], 320, yMapRow, 0x14);
                            }

                            yMapRow += 16;
                        }
                    }
                }

                if (drawStripeRow) {
                    if (yDifference < 0) {
                        // The new top row is drawn at y = 0, up to 21 tiles starting at column
                        // pulseTimer.
                        CricketCanvas.screenGraphics.setClip(0, 0, 320 + 16, 16/* one row of tiles */);
                        int rowOffset = 0;

                        for(; rowOffset < 1; rowOffset++) {
                            int stripY = rowOffset * 16;
                            currentX = CricketCanvas.pulseTimer;

                            for(yMapCol = 0; yMapCol < 320 + 16 && currentX < CricketCanvas.mapWidth; yMapCol += 16) { // 21
                                if (CricketCanvas.mapTiles[currentX][CricketCanvas.glowTimer + rowOffset] != 0) {
                                    CricketCanvas.screenGraphics.drawImage(CricketCanvas.tileImages[CricketCanvas.mapTiles[currentX][CricketCanvas.glowTimer + rowOffset] - 1], yMapCol, stripY, 0x14);
                                }
                                currentX++;

                            }
                        }
                    } else if (CricketCanvas.glowTimer + CricketCanvas.fadeAlpha <= CricketCanvas.mapHeight - 1) { //Tile at the bottom 
                        CricketCanvas.screenGraphics.setClip(0, 240, 320 + 16, 16);
                        int rowOffset = 0;

                        for(; rowOffset < 1; rowOffset++) {
                            int stripY = 240 + rowOffset * 16; //Starting at point 240, add the row offset
                            currentX = CricketCanvas.pulseTimer;

                            for(yMapCol = 0; yMapCol < 320 + 16 && currentX < CricketCanvas.mapWidth; yMapCol += 16) { // 21
                                if (CricketCanvas.mapTiles[currentX][CricketCanvas.glowTimer + CricketCanvas.fadeAlpha] != 0) {
                                    CricketCanvas.screenGraphics.drawImage(CricketCanvas.tileImages[CricketCanvas.mapTiles[currentX][CricketCanvas.glowTimer + CricketCanvas.fadeAlpha] - 1], yMapCol, stripY, 0x14);
                                }
                                currentX++;
                            }
                        }
                    }
                }
            }
        } while (xScroll == 1 || yScroll == 1);

        // Records the camera now drawn, so the next call scrolls only by the new difference.
        CricketCanvas.lastCameraX = CricketCanvas.cameraX2;
        CricketCanvas.flashTimer = CricketCanvas.cameraY;
    }

    // STATE MACHINE LOOPS -------------------------------------------------------------------------
    // Advances the animation counters and the timers driven by the system clock
    private static void updateState() {
        CricketCanvas.currentTime = System.currentTimeMillis();

        // A zero stamp is set to now, so the first interval is measured from the first call, not
        // from the epoch.
        if (CricketCanvas.lastInputMs == 0) {
            CricketCanvas.lastInputMs = System.currentTimeMillis();
        }
        if (CricketCanvas.lastAnimTime == 0) {
            CricketCanvas.lastAnimTime = System.currentTimeMillis();
        }
        // accessLevel 0 to 4 are animations stepped on timers. Levels 5 to 9 are waits that hand
        // over to another level after two fadeTimer ticks.
        switch (CricketCanvas.accessLevel) {
            case 0:
                if ((CricketCanvas.currentTime - CricketCanvas.lastInputMs) >= 50) {
                    
                    // ballLine runs back and forth over baseXs, and each end is held for two
                    // ticks. With three entries the sequence is 0, 1, 2, 2, 1, 0, 0, 1, ...
                    if (!CricketCanvas.isAnimating) {
                        CricketCanvas.ballLine++;
                        if (CricketCanvas.ballLine > CricketCanvas.baseXs.length - 1) {
                            CricketCanvas.isAnimating = true;
                            CricketCanvas.ballLine = CricketCanvas.baseXs.length - 1;
                        }
                    } else {
                        CricketCanvas.ballLine--;
                        if (CricketCanvas.ballLine < 0) {
                            CricketCanvas.isAnimating = false;
                            CricketCanvas.ballLine = 0;
                        }
                    }
                    CricketCanvas.lastInputMs = System.currentTimeMillis();
                }
                break;

            case 1:
                if (CricketCanvas.currentTime - CricketCanvas.lastAnimTime >= 50) {
                    // ballLength bounces over the current animationSequences row the same way, one
                    // step per 50 ms.
                    if (!CricketCanvas.animationReverse) {
                        CricketCanvas.ballLength++;
                        if (CricketCanvas.ballLength > CricketCanvas.animationSequences[CricketCanvas.ballLine].length - 1) {
                            CricketCanvas.animationReverse = true;
                            CricketCanvas.ballLength = CricketCanvas.animationSequences[CricketCanvas.ballLine].length - 1;
                        }
                    } else {
                        CricketCanvas.ballLength--;
                        if (CricketCanvas.ballLength < 0) {
                            CricketCanvas.animationReverse = false;
                            CricketCanvas.ballLength = 0;
                        }
                    }
                    CricketCanvas.lastAnimTime = System.currentTimeMillis();
                }
                break;

            case 2:
                if (CricketCanvas.batterMood == 0) {

                    if ((CricketCanvas.currentTime - CricketCanvas.lastAnimTime >= 600)) {

                        // Every 600 ms bonusStyle goes 0, 1, 0, 2, 0, 1, ... and animationReverse
                        // chooses which side the next step visits.
                        if (CricketCanvas.animationReverse == false) {
                            if (CricketCanvas.bonusStyle == 0) {
                                CricketCanvas.bonusStyle = 1;
                            } else if (CricketCanvas.bonusStyle == 1) {
                                CricketCanvas.bonusStyle = 0;
                                CricketCanvas.animationReverse = true;
                            }
                        } else {

                            if (CricketCanvas.bonusStyle == 0) {
                                CricketCanvas.bonusStyle = 2;
                            } else if (CricketCanvas.bonusStyle == 2) {
                                CricketCanvas.bonusStyle = 0;
                                CricketCanvas.animationReverse = false;
                            }
                        }

                        CricketCanvas.bonusCount = CricketCanvas.bonusStyle;
                        CricketCanvas.lastAnimTime = System.currentTimeMillis();
                    }
                }

                break;

            case 3:
                if ((CricketCanvas.currentTime - CricketCanvas.lastAnimTime) >= 30) {
                    // bonusCount counts 0..19 in 30 ms steps and sets animationReverse each time
                    // it wraps. Level 4 below wraps after 18.
                    CricketCanvas.bonusCount++;
                    if (CricketCanvas.bonusCount > 19) {
                        CricketCanvas.animationReverse = true;
                        CricketCanvas.bonusCount = 0;
                    }
                    CricketCanvas.lastAnimTime = System.currentTimeMillis();

                }

                break;

            case 4:
                if ((CricketCanvas.currentTime - CricketCanvas.lastAnimTime) >= 30) {
                    CricketCanvas.bonusCount++;
                    if (CricketCanvas.bonusCount > 18) {
                        CricketCanvas.animationReverse = true;
                        CricketCanvas.bonusCount = 0;
                    }
                    CricketCanvas.lastAnimTime = System.currentTimeMillis();

                }
                break;
        }

        // With batterMood 0, any animating level also sets screenState 25 and restarts fadeTimer
        // on every call.
        if (CricketCanvas.batterMood == 0) {
            if (CricketCanvas.accessLevel == 0 || CricketCanvas.accessLevel == 1 || CricketCanvas.accessLevel == 2 || CricketCanvas.accessLevel == 3 || CricketCanvas.accessLevel == 4) {
                CricketCanvas.screenState = 25;
                CricketCanvas.fadeTimer = 0;
            }
        }

        // Switch to the follow-up state once fadeTimer has ticked twice
        if (CricketCanvas.accessLevel == 5) {
            if (CricketCanvas.fadeTimer >= 2) {
                CricketCanvas.accessLevel = 1;
                CricketCanvas.bonusCount = 0;
                CricketCanvas.fadeTimer = 0;
            }
        } else if (CricketCanvas.accessLevel == 6) {
            if (CricketCanvas.fadeTimer >= 2) { // Wait time
                CricketCanvas.accessLevel = 2;
                CricketCanvas.bonusCount = 0;
                CricketCanvas.fadeTimer = 0;
            }
        } else if (CricketCanvas.accessLevel == 7) {
            if (CricketCanvas.fadeTimer >= 2) {
                if (CricketCanvas.bonusStyle == 0) {
                    CricketCanvas.accessLevel = 4;
                } else {
                    CricketCanvas.accessLevel = 3;
                }

                CricketCanvas.bonusCount = 0;
                CricketCanvas.fadeTimer = 0;
            }
        } else if (CricketCanvas.accessLevel == 8) {
            if (CricketCanvas.fadeTimer >= 2) { //Wait time
                CricketCanvas.accessLevel = 4;
                CricketCanvas.bonusCount = 0;
                CricketCanvas.fadeTimer = 0;
            }
        } else if (CricketCanvas.accessLevel == 9) {
            if (CricketCanvas.fadeTimer >= 2) { //Wait time
                CricketCanvas.bonusCount = 0;
                CricketCanvas.screenState = 25;
                CricketCanvas.fadeTimer = 0;
            }
        }

        // This is the power meter. Once it rests at an end (0 or 9) and batterMood is 2, ballOwner
        // reverses direction and the meter runs again.
        if (CricketCanvas.ballCountdown == 3) {
            if (CricketCanvas.batPowerLevel == 0 && (CricketCanvas.ballSpeedLevel >= 9 || CricketCanvas.ballSpeedLevel <= 0) && CricketCanvas.batterMood == 2) {
                CricketCanvas.ballOwner = (CricketCanvas.ballOwner == 0) ? 1 : 0;
                CricketCanvas.batPowerLevel = 1;
            }
        }

        if (CricketCanvas.ballCountdown == 3 && CricketCanvas.batPowerLevel == 1) {
            // lastAnimTime is shared with the level animations above, so a reset by either one
            // delays the other. ballSpeedLevel moves one step per 240 ms and is held in 0..9. A
            // full sweep is nine steps, at least 2160 ms.
            if (CricketCanvas.currentTime - CricketCanvas.lastAnimTime >= 240) {
                if (CricketCanvas.ballOwner == 0) {
                    CricketCanvas.ballSpeedLevel++;
                    if (CricketCanvas.ballSpeedLevel >= 9) {
                        CricketCanvas.batPowerLevel = 0;
                        CricketCanvas.powerCycles++;
                        // After the fourth completed sweep, batPowerLevel becomes 2 and the meter
                        // no longer restarts. powerCycles is pinned at 4.
                        if (CricketCanvas.powerCycles > 3) {
                            CricketCanvas.batPowerLevel = 2;
                            CricketCanvas.powerCycles = 4;
                        }
                        CricketCanvas.ballSpeedLevel = 9;
                    }
                } else if (CricketCanvas.ballOwner == 1) {
                    CricketCanvas.ballSpeedLevel--;
                    if (CricketCanvas.ballSpeedLevel <= 0) {
                        CricketCanvas.batPowerLevel = 0;
                        CricketCanvas.powerCycles++;
                        if (CricketCanvas.powerCycles > 3) {
                            CricketCanvas.batPowerLevel = 2;
                            CricketCanvas.powerCycles = 4;
                        }
                        CricketCanvas.ballSpeedLevel = 0;
                    }
                }

                CricketCanvas.lastAnimTime = System.currentTimeMillis();
            }
        }

        // animFrames 52 turns into 15 once frameInterval has passed since lastFlashTime.
        if (CricketCanvas.ballCountdown == 1 && CricketCanvas.animFrames == 52) {
            if (CricketCanvas.currentTime - CricketCanvas.lastFlashTime >= CricketCanvas.frameInterval) {
                CricketCanvas.animFrames = 15;
                CricketCanvas.lastFlashTime = System.currentTimeMillis();
            }
        }

        // System Timing and delay counters _----------------------------------------------------------

        if (CricketCanvas.currentTime - CricketCanvas.lastFrameTime >= CricketCanvas.frameInterval) {
            CricketCanvas.fadeTimer++;
            CricketCanvas.frameCounter++;
            CricketCanvas.lastFrameTime = System.currentTimeMillis();

        }

    }

    private static void updateCamera() {
        //How much to move camera 
        CricketCanvas.bowlerPositions = CricketCanvas.computeLayout();

        if (CricketCanvas.ballCountdown != 3) {
            CricketCanvas.moveCamera(10); //Use standard pace
        } else if (Math.abs(CricketCanvas.ballPosition[4]) >= Math.abs(CricketCanvas.ballPosition[5])) {
            CricketCanvas.moveCamera(Math.abs(CricketCanvas.ballPosition[4])); // Use pace of ball
        } else {
            CricketCanvas.moveCamera(Math.abs(CricketCanvas.ballPosition[5]));
        }

        CricketCanvas.clampCamera(CricketCanvas.cameraDrawX, CricketCanvas.cameraDrawY);
    }

    /**
     * Sets the camera target for the current ballCountdown. Combinations not listed leave the
     * previous target in place. batterPositions must already hold at least two entries.
     */
    private static int[] computeLayout() {
        switch (ballCountdown) {
            case 0:
                switch (CricketCanvas.activePlayers) {
                    case 1:
                        batterPositions[0] = (CricketCanvas.baseX);
                        batterPositions[1] = (CricketCanvas.anchorY);

                        break;
                    case 2:
                        batterPositions[0] = (CricketCanvas.baseX - 98);
                        batterPositions[1] = (CricketCanvas.anchorY - 40);
                        break;
                    case 5:
                        batterPositions[0] = (CricketCanvas.baseX - 30);
                        batterPositions[1] = (CricketCanvas.anchorY - 40);
                        break;

                    case 6:
                        batterPositions[0] = (CricketCanvas.baseX - 40);
                        batterPositions[1] = (CricketCanvas.anchorY - 30);
                        break;
                }
                break;
            case 1:
                switch (activePlayers) {
                    case 1:
                        batterPositions[0] = (baseX);
                        batterPositions[1] = (anchorY - 150);
                        break;
                    case 2:
                        batterPositions[0] = (baseX - 98);
                        batterPositions[1] = (anchorY - 40);
                        break;
                    case 5:
                        batterPositions[0] = (baseX - 30);
                        batterPositions[1] = (anchorY - 40);
                        break;

                    case 6:
                        batterPositions[0] = (baseX - 40);
                        batterPositions[1] = (anchorY - 30);
                        break;
                }
                break;

            case 2:
                switch (CricketCanvas.activePlayers) {
                    case 1:
                        batterPositions[0] = (baseX);
                        batterPositions[1] = (anchorY);

                        break;
                    case 2:
                        batterPositions[0] = (baseX - 98 + layoutOffset);
                        batterPositions[1] = (anchorY - 40);
                        break;
                    case 5:
                        batterPositions[0] = (baseX - 30);
                        batterPositions[1] = (anchorY - 40);
                        break;

                    case 6:
                        batterPositions[0] = (baseX - 40);
                        batterPositions[1] = (anchorY - 30);
                        break;
                }
                break;

            case 3:
                switch (animCode) {
                    case 6:
                        // Difficulty 0 puts the target 130 pixels further left.
                        batterPositions[0] = (difficulty == 0) ? (baseX - 160) : (baseX - 30);
                        batterPositions[1] = (anchorY - 20);
                        break;
                    case 8:
                        batterPositions[0] = (baseX + 30);
                        batterPositions[1] = (anchorY - 40);
                        break;
                    case 10:
                        batterPositions[0] = (difficulty == 0) ? (baseX - 160) : (baseX - 30);
                        batterPositions[1] = (anchorY - 70);
                        break;

                    case 12:
                        batterPositions[0] = (baseX + 40);
                        batterPositions[1] = (anchorY - 70);
                        break;
                }
                break;
            default:
                break;
        }

        return batterPositions;

    }

    /**
     * Moves one pixel per axis per step, for at most paces steps, and stops each axis at its
     * target, so it never overshoots. Diagonal moves run both axes together and then finish on the
     * longer one.
     */
    private static void moveCamera(int paces) {
        for (int step = 0; step < paces; step++) {
            try {
                if (CricketCanvas.cameraDrawX < CricketCanvas.bowlerPositions[0]) {
                    CricketCanvas.cameraDrawX++;
                }

                if (CricketCanvas.cameraDrawX > CricketCanvas.bowlerPositions[0]) {
                    CricketCanvas.cameraDrawX--;
                }

                if (CricketCanvas.cameraDrawY < CricketCanvas.bowlerPositions[1]) {
                    CricketCanvas.cameraDrawY++;
                }

                if (CricketCanvas.cameraDrawY > CricketCanvas.bowlerPositions[1]) {
                    CricketCanvas.cameraDrawY--;
                }
            } catch (Exception e) {
                System.out.println("error is here");
            }
        }

    }

    /**
     * ballDelay is the index of the waypoint reached. Until the last one, computeStep gets the
     * next path and checkpoint points. At the last one the next ball is set up and ballDelay
     * restarts at 0.
     */
    private static void advanceEvent() {
        if (CricketCanvas.ballDelay < pathY.length - 1) {

            computeStep(ballPosition[0], ballPosition[1], pathX[ballDelay + 1], pathY[ballDelay + 1], ballPosition[7], ballPosition[8], checkpointX[ballDelay + 1], checkpointY[ballDelay + 1]);

        } else if (CricketCanvas.ballDelay == pathY.length - 1) {
            if ((CricketCanvas.ballNumber < CricketCanvas.ballSequence2.length - 1) && (CricketCanvas.batterEnergy != 3)) {
                CricketCanvas.ballNumber++;
                CricketCanvas.ballSpeed = CricketCanvas.ballSequence2[CricketCanvas.ballNumber];
                CricketCanvas.lastShotType2 = CricketCanvas.currentBatter;
                CricketCanvas.currentBatter = CricketCanvas.bowlingType[CricketCanvas.ballNumber];

                int targetX = 0;

                if (CricketCanvas.mirrorFlag == 1) {
                    // mirror the target around the horizontal centre of the map
                    targetX = CricketCanvas.shotTimingTable[CricketCanvas.difficulty - 3][CricketCanvas.ballSpeed];
                    // The target is reflected around mapCenterX (864), so a table value of 600
                    // becomes 1128.
                    targetX = mapCenterX + ((mapCenterX - targetX));
                } else {
                    targetX = CricketCanvas.shotTimingTable[CricketCanvas.difficulty - 3][CricketCanvas.ballSpeed];
                }

                // batterEnergy still holds the plan of the ball just finished. It is replaced from
                // defensePlan only after this branch.
                if (CricketCanvas.batterEnergy == 1) {
                    computeBallPath(ballPosition[0], ballPosition[1], targetX, runTimingTable[CricketCanvas.difficulty - 3][CricketCanvas.ballSpeed]);
                } else if (CricketCanvas.batterEnergy == 2) {
                    // The ball restarts from the position saved in ballPosition[7] and [8] and
                    // takes its speed from [2] and [3].
                    CricketCanvas.ballPosition[0] = ballPosition[7];
                    CricketCanvas.ballPosition[1] = ballPosition[8];
                    CricketCanvas.inningsOvers = targetX;
                    CricketCanvas.inningsBalls = CricketCanvas.runTimingTable[CricketCanvas.difficulty - 3][3];
                    CricketCanvas.ballPosition[4] = ballPosition[2];
                    CricketCanvas.ballPosition[5] = ballPosition[3];
                }

                CricketCanvas.batterEnergy = CricketCanvas.defensePlan[CricketCanvas.ballNumber];
            } else if (batterEnergy == 3) {
                CricketCanvas.baseX = ballPosition[0];
                CricketCanvas.anchorY = ballPosition[1];
                CricketCanvas.ballPosition[7] = baseX;
                CricketCanvas.ballPosition[8] = anchorY;

                if (CricketCanvas.ballSpeed == 3 && CricketCanvas.currentBatter == 2) {
                    CricketCanvas.animationId = ((animCode == 6) || (animCode == 10)) ? 95 : 98;
                    if (((animCode == 6) || (animCode == 8)) && difficulty == 11) {
                        CricketCanvas.animationId = 99;
                    }

                    CricketCanvas.animFrame = 27 + 84;

                    CricketCanvas.powerCycles = 6;
                    CricketCanvas.batPowerLevel = 2;
                    CricketCanvas.isLoaded = true;
                    CricketCanvas.screenState = 21;
                } else if (CricketCanvas.ballSpeed == 3 && CricketCanvas.currentBatter < 2) {
                    CricketCanvas.animationId = ((CricketCanvas.animCode == 6) || (CricketCanvas.animCode == 10)) ? 96 : 97;
                    if (((CricketCanvas.animCode == 6) || (CricketCanvas.animCode == 8)) && CricketCanvas.difficulty == 10) {
                        CricketCanvas.animationId = 100;
                    }
                    CricketCanvas.batPowerLevel = 2;
                    CricketCanvas.animFrame = 27 + 83;

                    CricketCanvas.powerCycles = 4;
                    CricketCanvas.isLoaded = true;
                    CricketCanvas.screenState = 21;
                } else if (CricketCanvas.ballSpeed != 3 && CricketCanvas.currentBatter < 2) {

                    int roll;
                    // The id depends on whether randomRange(0, 200) falls below 100.
                    if ((roll = CricketCanvas.randomRange(0, 200)) < 100) {
                        CricketCanvas.animationId = ((CricketCanvas.animCode == 6) || (CricketCanvas.animCode == 10)) ? 35 : 44;
                    } else {
                        CricketCanvas.animationId = ((CricketCanvas.animCode == 6) || (CricketCanvas.animCode == 10)) ? 34 : 43;
                    }
                    CricketCanvas.screenState = 21;
                }

                // This reset runs for every branch above, including ballSpeed other than 3 with
                // currentBatter 2 or more, which picks no animation.
                CricketCanvas.ballSpeed = 0;
                CricketCanvas.ballNumber = 0;
                CricketCanvas.currentBatter = 0;
                CricketCanvas.lastShotType2 = 0;
                CricketCanvas.animCode = 0;
                CricketCanvas.choiceMade = false;
                CricketCanvas.isBowlerOut = true;
                CricketCanvas.animPhase = 0;
                CricketCanvas.animStep = 0;
                CricketCanvas.batterEnergy = 0;
            }

            // Also reached when the sequence ran out without batterEnergy 3. In that case only
            // ballDelay is reset.
            CricketCanvas.ballDelay = 0;
        }
    }


}
