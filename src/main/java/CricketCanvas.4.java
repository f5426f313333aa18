import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws every game screen from static state, choosing the branch by screenState. paint only reads
 * and advances animation timers; input handling and setScreen decide which state comes next.
 */
public final class CricketCanvas extends Canvas implements Runnable {
    private static GameMidlet midlet;
    /**
     * Selects the paint branch. Values with no branch of their own fall to drawScreen, and 23, 24,
     * 31, 34, 37 and 38 paint nothing.
     */
    private static int screenState;
    private static int cursorIndex;
    public static int leftKeyX = 5;
    public static int boardY = 287;
    public static byte mapWidth = 108;
    public static byte mapHeight = 60;
    /**
     * Evaluated once at class load from the starting mapWidth: 108 * 16 = 1728, halved to 864.
     * Later writes to mapWidth do not move it, and every stumps, edge and bowler offset below is
     * measured from 864.
     */
    public static final int mapCenterX = mapWidth * 16 >> 1;
    public static byte fieldChangedFlag = 0;
    public static int currentInnings = 0;
    public static long frameStartMillis;
    /**
     * Indexed by fieldIndex, in the same order as the field diagram sprites that start at 135.
     */
    public static String[] attackStyleNames = {"Aggresive Attack", "Moderate Attack", "Attacking Leg Side",
            "Attacking Off Side", "Aggresive Defence", "Moderate Defence", "Defensive 3-6", "Defensive 7-2"};
    public static int fieldIndex = 0;
    public static int currentMode = 1;
    public static int ballsBowled2;
    public static int bestValue;
    public static int currentValue;
    public static boolean ballDelivered;
    public static boolean bowledOutFlag;
    public static int animationFrame;
    public static int bowlingIndex;
    public static byte directionAnim = 87;
    public static boolean ballInPlay;
    public static boolean isGameOver = false;
    public static boolean edgeFlag = false;
    public static byte phase = 0;
    public static int dismissalCode = 21;
    public static int bowlerPosition = 93;
    public static boolean bonusActive;
    public static int difficulty = 2;
    public static int bowlerSkill = 2;
    public static int fielderSkill = 2;
    public static int animFrame = 27;
    public static int animationId = 51;
    public static boolean hintShown = false;
    public static boolean isBallInAir;
    public int menuX = 20;
    public boolean isDirty;
    public int animCounter = 0;
    public static int currentOver;
    /**
     * Indexed by currentOver on the match settings screen.
     */
    public static int[] overOptions = {5, 8, 10, 12, 15, 25};
    public static boolean isLoaded;
    public static int currentLevel;
    public static boolean ballDeadFlag;
    public static int[][] ballYTargets;
    public static int[][] batterRecords;
    public static Animation[] sprites;
    public static int[] teamIndices;
    public static int[] bowlerTypes;
    public static int column;
    public static int cursorCol;
    public static String[][] stageNames;
    public static int[][] bowlingStats;
    public static int[][] battingStats;
    public static int cameraX;
    public static String[] dialogTexts;
    public static String[][] keyLabels;
    public static int cameraX2;
    public static int cameraY;
    public static Image backgroundImage;
    public static Image pauseIcon;
    public static Image boundaryImage;
    public static Image cursorImage;
    public static Image batImage;
    public static Image ballImage;
    public static Image countryImageA;
    public static Image countryImageB;
    public static Image groundTileImage;
    public static Image arrowImage;
    public static Image fontImage;
    public static Image backdropImage;
    public static Image cloudImage;
    public static Image bowlerImage;
    public static String[] buttonLabels;
    public static String[] menuItems;
    public static int batterIndex;
    public static int bowlerSlot;
    public static int animTimer;
    public static int[][] fielderFrames;
    public static int cursor;
    public static int bowlerStyle;
    public static int optionB;
    public static int ballLength;
    public static int ballLine;
    public static int dropColumn;
    public static int ballOwner;
    public static int overs;
    public static int balls;
    public static int appealCount;
    public static int catchChance;
    public static int cursorY;
    public static int edgeChance;
    public static byte batPowerLevel;
    public static byte bowlPowerLevel;
    public static int baseX;
    public static int ballCountdown;
    public static int cameraDrawX;
    public static int cameraDrawY;
    public static int animCode;
    public static int animFrames;
    public static int cellColumn;
    public static int batterMood;
    public static int gameMode;
    public static int altCursor;
    public static int runsScored;
    public static int cheerTimer;
    public static int ballsInOver;
    public static int menuRow;
    public static int bowlStage;
    public static int decidedChoice;
    public static int accessLevel;
    public static int fieldingSide;
    public static int mirrorFlag;
    public static int bowlerReach;
    public static boolean canRun;
    public static boolean hasAnswered;
    public static int[] ballPosition;

    private static String[][] menuLabels;
    private static int hudMarginX;
    private static int columnsPerRow;

    private static String[][] briefTexts;
    private static String[][][] screenTexts;
    private static int[][][] screenLayouts;

    public static byte messageKind;
    public static int checkpointIndex;
    public static byte messageActive;
    public static int messageFrames;
    public static String[][][] commentaryLines;
    public static boolean menuDispatched;

    public final void paint(Graphics graphics) {
        graphics.setColor(0x00000000);
        graphics.fillRect(0, 0, 240, 320);
        // Ask the player to rotate back while the canvas is not 320 pixels wide
        if (this.getWidth() != 320) {
            graphics.setColor(0x00000000);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            graphics.setColor(255, 255, 255);
            graphics.drawString("Please switch the Screen, back to".toUpperCase(),
                this.getWidth() >> 1, (this.getHeight() >> 1) - 10, 17);
            graphics.drawString("portrait mode to play the game".toUpperCase(),
                this.getWidth() >> 1, (this.getHeight() >> 1) + 10, 17);
            // isDirty records that the rotate message is showing. hideNotify runs once on entering
            // that state, not on every repaint.
            if (!this.isDirty) {
                this.hideNotify();
            }

            this.isDirty = true;
        } else {
            // Back in a 320-wide canvas: showNotify and repaint run once, and the game frame is
            // drawn on the next paint.
            if (this.isDirty) {
                this.showNotify();
                this.repaint();
                this.isDirty = false;
            }
            // Leaving state 15 for 10 when the ball goes up skips drawing for one frame. setScreen
            // loads screen 10's texts and layout before the next paint.
            if (screenState == 15) {
                if (isBallInAir) {
                    screenState = 10;
                    setScreen(10, screenTexts[10], screenLayouts[10]);
                    isBallInAir = false;
                    return;
                }
                drawBackground(graphics);
                int spriteX = mirrorFlag == 1 ? 860 : 840;
                int spriteY = cellColumn == 1 ? 264 : 240;

                drawAltSprite(graphics, directionAnim, 9, -cameraX2 + spriteX,
                    -cameraY + spriteY, (byte) 0, 3);
                drawSprite(graphics, dismissalCode, 4, -cameraX2 + 860, -cameraY + 272, (byte) 0);
                if (dismissalCode == 23) {
                    drawSprite(graphics, 26, 4, -cameraX2 + 860, -cameraY + 272, (byte) 0);
                }
                // The ball layer is drawn before or after the player sprite depending on which
                // side of bowlerReach its y lies. This keeps the ball behind the player when
                // further up the screen and in front when nearer.
                if (ballPosition[1] < bowlerReach) {
                    drawLevel(graphics);
                }
                updateState();
                int frameOffset = 0;
                // While the ball is live the player sprite uses frame offset 1 and the HUD shows
                // the difficulty icon; otherwise it shows icon 2.
                if (bonusActive) {
                    drawHudIcon(graphics, difficulty);
                    frameOffset = 1;
                } else {
                    drawHudIcon(graphics, 2);
                }

                drawSprite(graphics, 22, 4, -cameraX2 + 857, -cameraY + 385, (byte) 0);
                int playerY = -cameraY + 345;
                int playerSprite;
                int playerX;
                if (fieldingSide == 0 || fieldingSide == 3) {
                    playerSprite = 1;
                    playerX = -cameraX2 + (mapCenterX + 40);
                } else {
                    playerSprite = 74;
                    playerX = -cameraX2 + (mapCenterX - 40);
                }
                drawAltSpriteFrame(graphics, playerSprite, 1, playerX, playerY, frameOffset, (byte) 0, 0);
                // Second half of the depth split above. Exactly one of the two drawLevel calls
                // runs each frame.
                if (ballPosition[1] >= bowlerReach) {
                    drawLevel(graphics);
                }

                drawSprite(graphics, animFrame, 5, -cameraX2 + 846, -cameraY + 375, (byte) 0);
                if (!bonusActive) {
                    drawOverlay(graphics);
                }
                if (gameMode != 1) {
                    graphics.drawImage(pauseIcon, 0, 240 - pauseIcon.getHeight(), 20);
                    String teamName = buttonLabels[teamIndices[0]];
                    drawText(graphics, "" + teamName + " " + catchChance + "/" + appealCount,
                        leftKeyX, 225, 0, 1);
                    drawText(graphics, "OVERS  " + overs + "." + balls, 143,
                        225, 0, 1);
                    if (edgeChance != 0) {
                        drawText(graphics, "TARGET : " + edgeChance, 240, 225, 0, 1);
                    }
                }

                // The countdown marker is shown only in state 3 and not for difficulty 4 or 77.
                // The run hint also needs batterMood 0 and hintShown.
                if (ballCountdown == 3) {
                    if (difficulty != 4 && difficulty != 77) {
                        drawSpriteFrame(graphics, 94, 10, 2, 2, dropColumn, (byte) 0);
                        if (batterMood == 0 && hintShown) {
                            drawText(graphics, "Press Key 5 To Run", 160, 2, 1, 0);
                        }
                    }
                }
                // Here currentInnings counts paints, so the field change notice stays up for 20
                // frames and then both values reset.
                if (fieldChangedFlag == 1 && batterMood == 0) {
                    drawText(graphics, "Opponent Had Changed", 160, 108, 1, 0);
                    drawText(graphics, "The Field Position To", 160, 120, 1, 0);
                    drawText(graphics, attackStyleNames[fieldIndex], 160, 132, 1, 0);
                    currentInnings++;
                    if (currentInnings >= 20) {
                        fieldChangedFlag = 0;
                        currentInnings = 0;
                    }
                }

                // End of the delivery. The screen changes once the watched animation finishes:
                // mode 2 goes to 24, mode 3 to 31 and mode 4 to 34. Any other mode stays on 15 and
                // repeats the test each paint.
                if (ballDelivered || ballInPlay || difficulty == 4 || difficulty == 77) {
                    int finishSprite = directionAnim;
                    // Difficulty 4 and 77 always wait on sprite 88. directionAnim is overwritten
                    // too, so the next frame draws 88 at the crease.
                    if (difficulty == 4 || difficulty == 77) {
                        finishSprite = 88;
                        directionAnim = 88;
                    }

                    // A bowled or wide ball waits on the scoreboard animation instead of the
                    // batting animation.
                    if (ballInPlay || isGameOver) {
                        finishSprite = animFrame;
                    }

                    if (sprites[finishSprite].finished) {
                        if (gameMode == 2) {
                            screenState = 24;
                        } else if (gameMode == 3) {
                            screenState = 31;
                        } else if (gameMode == 4) {
                            screenState = 34;
                        }

                    }
                }
            } else if (screenState == 21) {
                drawBackground(graphics);
                updateState();
                // Animation 51 follows the camera to a fixed spot, 576 or 912 by mirrorFlag. Every
                // other animation is drawn from the map origin.
                if (animationId == 51) {
                    int sceneX = mirrorFlag == 0 ? 576 : 912;
                    cameraDrawX = sceneX;
                    cameraDrawY = 176;
                    clampCamera(sceneX, 176);
                    int spriteX = 0;
                    if (mirrorFlag == 0) {
                        spriteX = sceneX + 48 - cameraX2;
                    } else if (mirrorFlag == 1) {
                        spriteX = sceneX + 48 - cameraX2;

                    }
                    int spriteY = 208 - cameraY;
                    drawAltSprite(graphics, animationId, 6, spriteX, spriteY, (byte) 0, 2);
                    // The scoreboard panel appears only after the main animation has finished, and
                    // the state change waits for the panel's own animation.
                    if (sprites[animationId].finished) {
                        graphics.setColor(69, 154, 0);
                        graphics.fillRect(275, 5, 40, 80);
                        graphics.setColor(255, 255, 255);
                        graphics.drawRect(275, 5, 40, 80);
                        drawSprite(graphics, animFrame, 5, 280, 20, (byte) 0);
                        if (sprites[animFrame].finished) {
                            if (gameMode == 2) {
                                screenState = 24;
                            } else if (gameMode == 3) {
                                screenState = 31;
                            } else if (gameMode == 4) {
                                screenState = 34;
                            }

                        }
                    }
                } else {
                    cameraDrawX = 0;
                    cameraDrawY = 0;
                    clampCamera(0, 0);
                    if (isLoaded) {
                        drawKeyHint(graphics, animationId);
                    }

                    drawAltSprite(graphics, animationId, 6, 0 - cameraX2, 0 - cameraY, (byte) 0, 2);
                    if (sprites[animationId].finished) {
                        // The ids below end on the scoreboard panel. Any other finished animation
                        // goes to the bowled screen, state 22.
                        switch (animationId) {
                            case 33:
                            case 36:
                            case 38:
                            case 42:
                            case 45:
                            case 47:
                            case 95:
                            case 96:
                            case 97:
                            case 98:
                            case 99:
                            case 100:
                                // menuDispatched limits the sound to one call. 96, 97 and 100 use
                                // kind 3 and 95, 98 and 99 use kind 5; the other listed ids keep
                                // whatever messageKind already holds.
                                if (!menuDispatched) {
                                    if (animationId != 97 && animationId != 96 && animationId != 100) {
                                        if (animationId == 98 || animationId == 95
                                                || animationId == 99) {
                                            messageKind = 5;
                                        }
                                    } else {
                                        messageKind = 3;
                                    }
                                    selectSound(messageKind);
                                    menuDispatched = true;
                                }

                                graphics.setColor(69, 154, 0);
                                graphics.fillRect(275, 5, 40, 80);
                                graphics.setColor(255, 255, 255);
                                graphics.drawRect(275, 5, 40, 80);
                                drawSprite(graphics, animFrame, 5, 280, 20, (byte) 0);
                                // Scoreboard frames 110 and 111 set ballOwner to 4 and 6; other
                                // frames leave it unchanged.
                                if (sprites[animFrame].finished) {
                                    if (animFrame == 110) {
                                        ballOwner = 4;
                                    } else if (animFrame == 111) {
                                        ballOwner = 6;
                                    }
                                    batPowerLevel = 2;
                                    if (gameMode == 2) {
                                        screenState = 24;
                                        // These breaks leave the switch, so later mode tests are
                                        // skipped once a state is chosen.
                                        break;
                                    }

                                    if (gameMode == 3) {
                                        screenState = 31;
                                        break;
                                    }

                                    if (gameMode == 4) {
                                        screenState = 34;
                                    }
                                }
                                break;
                            default:
                                screenState = 22;
                                break;
                        }
                    }
                }

                if (ballCountdown == 3) {
                    if (difficulty != 4 && difficulty != 77) {
                        drawSpriteFrame(graphics, 94, 10, 2, 2, dropColumn, (byte) 0);
                    }
                }
            } else if (screenState == 22) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 320, 240);
                graphics.drawImage(backdropImage, 0, 120 - (backgroundImage.getHeight() >> 1), 0);
                // Columns 3 to 6 with batterMood 0 or 2 play the stumps-down sequence. Columns 2
                // and 7 and any other mood take the other branch.
                if (dropColumn > 2 && dropColumn < 7 && batterMood == 0
                        || dropColumn > 2 && dropColumn < 7 && batterMood == 2) {
                    drawAltSprite(graphics, 89, 9, 38, 85, (byte) 0, 3);
                    drawSprite(graphics, 104, 13, 32, -3, (byte) 0);
                    drawAltSprite(graphics, 103, 12, 0, -63, (byte) 0, 4);
                    if (sprites[103].finished) {
                        // The sound for kind 4 plays once per visit, guarded by menuDispatched.
                        if (!menuDispatched) {
                            messageKind = 4;
                            selectSound(4);
                            menuDispatched = true;
                        }

                        graphics.setColor(69, 154, 0);
                        graphics.fillRect(275, 5, 40, 80);
                        graphics.setColor(255, 255, 255);
                        graphics.drawRect(275, 5, 40, 80);
                        drawSprite(graphics, 112, 5, 280, 20, (byte) 0);
                        if (sprites[112].finished) {
                            if (gameMode == 2) {
                                screenState = 24;
                            } else if (gameMode == 3) {
                                screenState = 31;
                            } else if (gameMode == 4) {
                                screenState = 34;
                            }

                            // Set only after the scoreboard sprite 112 finishes, so the bowled
                            // state is not seen mid-animation.
                            ballInPlay = true;
                            bowledOutFlag = true;
                            batPowerLevel = 2;
                        }
                    }
                } else {
                    drawAltSprite(graphics, 102, 9, 32, -3, (byte) 0, 3);
                    drawSprite(graphics, 105, 13, 32, -3, (byte) 0);
                    drawAltSprite(graphics, 106, 14, 32, -3, (byte) 0, 5);
                    if (sprites[102].finished) {
                        // Runs on every paint in which sprite 102 is finished. Only the state
                        // change below keeps it to one increment in modes 2 to 4.
                        if ((dropColumn == 2 || dropColumn == 7) && batterMood == 0) {
                            ++ballOwner;
                        }
                        if (gameMode == 2) {
                            screenState = 24;
                        } else if (gameMode == 3) {
                            screenState = 31;
                        } else if (gameMode == 4) {
                            screenState = 34;
                        }
                    }
                }
            } else if (screenState != 32 && screenState != 48) {
                if (screenState != 33 && screenState != 47) {
                    if (screenState == 14) {
                        graphics.setColor(225, 239, 253);
                        graphics.fillRect(0, 0, 320, 101);
                        graphics.setColor(90, 170, 1);
                        graphics.fillRect(0, 121, 320, 169);
                        graphics.drawImage(batImage, 0, 101, 20);
                        graphics.drawImage(batImage, 160, 101, 20);
                        int tileHeight = groundTileImage.getHeight();
                        int y = 0;

                        // The tile height must be positive or this loop never ends.
                        while (y <= 240) {
                            graphics.drawImage(groundTileImage, 0, y, 20);
                            y += tileHeight;
                        }

                        graphics.drawImage(boundaryImage, 0, 0, 20);
                        graphics.drawImage(boundaryImage, 0, 227, 20);
                        drawText(graphics, "Match Settings", 160, 2, 1, 1);
                        graphics.setColor(0, 110, 231);
                        drawText(graphics, "Over Selection", 160, 101 + menuX, 1, 1);
                        graphics.drawRect(145, 114 + menuX, 30, 15);
                        // currentOver must stay within 0 to 5 to index overOptions.
                        drawText(graphics, "" + overOptions[currentOver], 160, 119 + menuX, 1, 1);
                        int x = 0;
                        y = 0;
                        if (cursor != 0) {
                            if (cursor == 1) {
                                x = 70;
                                y = 166;
                            }
                        } else {
                            x = 25;
                            y = 119;
                        }

                        // Eight-frame pulse: on count 4 both arrows shift 2 pixels inward for one
                        // frame, then the counter wraps.
                        if (animCounter == 4) {
                            x -= 2;
                        } else if (animCounter >= 8) {
                            animCounter = 0;
                        }

                        ++animCounter;
                        drawSprite(graphics, 114, 16, 160 - x, y + menuX, (byte) 0);
                        drawSprite(graphics, 115, 16, 160 + x - 3, y + menuX, (byte) 0);
                        drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                    } else if (screenState == 28) {
                        int x = 0;
                        graphics.setColor(225, 239, 253);
                        graphics.fillRect(0, 0, 320, 79);
                        graphics.setColor(90, 170, 1);
                        graphics.fillRect(0, 99, 320, 169);
                        graphics.drawImage(batImage, 0, 79, 20);
                        graphics.drawImage(batImage, 160, 79, 20);
                        graphics.drawImage(boundaryImage, 0, 0, 20);
                        graphics.drawImage(boundaryImage, 0, 227, 20);
                        drawText(graphics, "Toss", 160, 2, 1, 1);
                        if (menuRow != 0) {
                            if (menuRow == 1) {
                                drawSprite(graphics, 123, 17, 72, 38, (byte) 0);
                                if (sprites[123].finished) {
                                    // The parity of the random draw picks the coin face. Moving to
                                    // menuRow 2 makes sure it is drawn only once per toss.
                                    x = randomRange(0, 200);
                                    if (x % 2 == 0) {
                                        ballsInOver = 121;
                                    } else {
                                        ballsInOver = 122;
                                    }

                                    menuRow = 2;
                                }
                            } else if (menuRow == 2) {
                                drawSpriteFrame(graphics, ballsInOver, 17, 144, 181, 0, (byte) 0);
                                // Sprite 122 is heads, 121 is tails
                                String tossResult = null;
                                // cheerTimer 0 means Head was picked and 1 means Tail, matching
                                // the box at x 40 or 246. A match with the coin sprite wins; any
                                // other cheerTimer value loses.
                                if (cheerTimer != 0 || ballsInOver != 122) {
                                    if (cheerTimer != 1 || ballsInOver != 121) {
                                        tossResult = "You Lose The Toss";
                                    } else {
                                        tossResult = "You Won The Toss";
                                    }
                                } else {
                                    tossResult = "You Won The Toss";
                                }

                                drawText(graphics, tossResult, 160, 170, 1, 0);
                                drawText(graphics, "Ok", leftKeyX, 229, 0, 1);
                            }
                        } else {
                            drawSpriteFrame(graphics, 122, 17, 40, 171, 0, (byte) 0);
                            drawSpriteFrame(graphics, 121, 17, 246, 171, 0, (byte) 0);
                            x = cheerTimer != 0 ? 246 : 40;
                            drawText(graphics, "Head", 42, 164, 0, 0);
                            drawText(graphics, "Tail", 249, 164, 0, 0);
                            drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                            graphics.setColor(0, 110, 231);
                            graphics.drawRect(x, 171, 34, 34);
                        }
                    } else if (screenState == 29) {
                        drawGroundTiles(graphics);
                        graphics.drawImage(boundaryImage, 0, 0, 20);
                        graphics.drawImage(boundaryImage, 0, 227, 20);
                        if (bowlStage == 0) {
                            // bowlerImage is a two-frame strip clipped to half its width. The
                            // first draw shows the left half at 129,48. The second shifts the
                            // image left by half its width (57 + 72 = 129), so the right half
                            // shows at 129,142.
                            int boxX = 160 - (countryImageA.getWidth() >> 1);
                            graphics.setClip(129, 48, bowlerImage.getWidth() >> 1,
                                bowlerImage.getHeight());
                            graphics.drawImage(bowlerImage, 129, 48, 0);
                            graphics.setClip(0, 0, 320, 240);
                            graphics.drawImage(cursor == 0 ? countryImageB : countryImageA, boxX, 98, 20);
                            drawText(graphics, "Batting", 160, 100, 1, 0);

                            graphics.setClip(129, 142, bowlerImage.getWidth() >> 1,
                                bowlerImage.getHeight());
                            graphics.drawImage(bowlerImage, 57 - (bowlerImage.getWidth() >> 1) + 72, 142,
                                0);
                            graphics.setClip(0, 0, 320, 240);
                            // Every 11 paints the preview frame steps on and wraps at the length
                            // of the fielderFrames row for the highlighted option.
                            ++animTimer;
                            if (cursor == 0) {
                                if (animTimer > 10) {
                                    ++batterIndex;
                                    animTimer = 0;
                                    if (batterIndex > fielderFrames[0].length - 1) {
                                        batterIndex = 0;
                                    }
                                }
                            } else if (animTimer > 10) {
                                ++bowlerSlot;
                                animTimer = 0;
                                if (bowlerSlot > fielderFrames[1].length - 1) {
                                    bowlerSlot = 0;
                                }
                            }

                            graphics.drawImage(cursor == 0 ? countryImageA : countryImageB, boxX, 192, 20);
                            drawText(graphics, "Bowling", 160, 194, 1, 0);
                            drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                        } else if (bowlStage == 1) {
                            String decisionText;
                            // decidedChoice 0 names team teamIndices[1] and 1 names
                            // teamIndices[0]. Only 1 reads "To Bat"; every other value reads "To
                            // Bowl".
                            if (decidedChoice == 0) {
                                decisionText = menuItems[teamIndices[1]];
                            } else {
                                decisionText = menuItems[teamIndices[0]];
                            }

                            decisionText = decisionText + " Decided";
                            String choiceText = null;
                            if (decidedChoice == 1) {
                                choiceText = "To Bat";
                            } else {
                                choiceText = "To Bowl";
                            }

                            drawText(graphics, decisionText, 160, 120, 1, 1);
                            drawText(graphics, choiceText, 160, 132, 1, 1);
                            drawText(graphics, "Ok", leftKeyX, 229, 0, 1);
                        }
                    } else if (screenState == 30 || screenState == 16) {
                        drawScene(graphics);
                        if (gameMode != 0 && gameMode != 1) {
                            // && binds tighter than ||. This reads as mode 2, or mode 4, or mode 3
                            // with bowlPowerLevel 0; only the third case depends on
                            // bowlPowerLevel.
                            if (gameMode == 2 || gameMode == 4 || gameMode == 3
                                    && bowlPowerLevel == 0) {
                                drawText(graphics, menuItems[bowlerTypes[0]], 160, 91, 1, 1);
                                drawText(graphics, "Vs", 160, 105, 1, 1);
                                drawText(graphics, menuItems[bowlerTypes[1]], 160, 119, 1, 1);
                            } else {
                                drawText(graphics, "Second Innings", 160, 120, 1, 1);
                            }
                        } else {
                            drawText(graphics, "Test Your Skills", 160, 100, 1, 1);
                            drawText(graphics, "And Prepare Your Self", 160, 120, 1, 1);
                            drawText(graphics, "Against The Best", 160, 140, 1, 1);
                            drawText(graphics, "Cricketing Teams.", 160, 160, 1, 1);
                        }

                        drawScreenFooter(graphics);
                    } else if (screenState == 18) {
                        drawScene(graphics);
                        // In mode 4 the outcome depends on checkpointIndex: 1 looks like the other
                        // modes, more than 1 offers the next match, and 0 or less draws only the
                        // scene.
                        if (gameMode != 4) {
                            drawText(graphics, menuItems[bowlerTypes[0]] + " Wins", 160, 20, 1, 1);
                            graphics.drawImage(fontImage, 160, 120 - (fontImage.getHeight() >> 1), 17);
                            drawText(graphics, "Press Joystick", 160, 229, 1, 1);
                        } else if (checkpointIndex == 1) {
                            drawText(graphics, menuItems[bowlerTypes[0]] + " Wins", 160, 20, 1, 1);
                            graphics.drawImage(fontImage, 160, 120 - (fontImage.getHeight() >> 1), 17);
                            drawText(graphics, "Press Joystick", 160, 229, 1, 1);
                        } else if (checkpointIndex > 1) {
                            drawText(graphics, menuItems[bowlerTypes[0]] + " Wins", 160, 120, 1, 1);
                            drawText(graphics, "Next Match", 2, 229, 0, 1);
                            drawText(graphics, "Menu", 288, 229, 0, 1);
                        }
                    } else if (screenState == 19) {
                        drawScene(graphics);
                        drawText(graphics, menuItems[bowlerTypes[0]] + " Loses", 160, 120, 1, 1);
                        if (gameMode != 4) {
                            drawText(graphics, "Press Joystick", 160, 229, 1, 1);
                        } else {
                            drawText(graphics, "Try Again?", 2, 229, 0, 1);
                            drawText(graphics, "Menu", 288, 229, 0, 1);
                        }
                    } else if (screenState == 20) {
                        drawScene(graphics);
                        drawText(graphics, "Match Draw", 160, 2, 1, 1);
                        if (gameMode != 4) {
                            drawText(graphics, "Press Joystick", 160, 229, 1, 1);
                        } else {
                            drawText(graphics, "Try Again?", 2, 229, 0, 1);
                            drawText(graphics, "Menu", 288, 229, 0, 1);
                        }
                    } else if (screenState == 36) {
                        drawBackground(graphics);

                        graphics.drawImage(ballImage, 0, 0, 0);
                        // Transform 2 is Sprite.TRANS_MIRROR. The right half of the view repeats
                        // ballImage flipped, starting at x 160.
                        graphics.drawRegion(ballImage, 0, 0, ballImage.getWidth(),
                            ballImage.getHeight(), 2, 160, 0, 20);
                        updateState();

                        drawSprite(graphics, dismissalCode, 4, -cameraX2 + 860, -cameraY + 272, (byte) 0);

                        drawSprite(graphics, 22, 4, -cameraX2 + 857, -cameraY + 385, (byte) 0);
                        // -2 marks a live delivery. The other accessLevel values only choose the
                        // key prompt below.
                        if (accessLevel == -2) {
                            // The sprite whose frame is watched, the bowler animation or the other
                            // run-up, follows the same cellColumn switch as the release frame
                            // below.
                            int spriteIndex = cellColumn == 1 ? bowlerPosition : animFrames;
                            if (!bonusActive) {
                                // bestValue holds the highest frame seen so far. animCode is set
                                // only when a new highest frame is reached, not on every paint.
                                currentValue = sprites[spriteIndex].currentFrame;
                                if (currentValue > bestValue) {
                                    bestValue = currentValue;
                                    if (ballCountdown != 3) {
                                        animCode = cellColumn == 1 ? 3 : 4;
                                    } else if (ballCountdown == 3) {
                                        animCode = 10;
                                    }
                                }

                                // Release frame of the run-up: 10 for the cellColumn 1 sprite and
                                // 6 otherwise. Reaching it marks the ball as released, and
                                // hasAnswered is cleared for the new delivery.
                                int releaseFrame = cellColumn == 1 ? 10 : 6;
                                if (currentValue == releaseFrame) {
                                    bonusActive = true;
                                    hasAnswered = false;
                                }
                            }

                            if (bonusActive) {
                                moveSprites(graphics);
                                // The four x bands (above 864 up to 884, 844 to 864, below 844,
                                // above 884) together cover every x. So phase goes from 1 to 2 as
                                // soon as the ball passes the y line: 278 when cellColumn is 1,
                                // ballYTargets[5][0] when it is 0.
                                if (!ballDeadFlag) {
                                    if ((ballPosition[0] > mapCenterX && ballPosition[0] <= mapCenterX
                                            + 20 && ballPosition[1] <= 278 && cellColumn == 1
                                        || ballPosition[0] > mapCenterX && ballPosition[0]
                                        <= mapCenterX + 20 && ballPosition[1] <= ballYTargets[5][0]
                                        && cellColumn == 0)
                                        && phase == 1) {
                                        phase = 2;
                                    } else if ((ballPosition[0] <= mapCenterX && ballPosition[0] >= mapCenterX
                                            - 20 && ballPosition[1] <= 278 && cellColumn == 1
                                        || ballPosition[0] <= mapCenterX && ballPosition[0]
                                        >= mapCenterX - 20 && ballPosition[1] <= ballYTargets[5][0]
                                        && cellColumn == 0)
                                        && phase == 1) {
                                        phase = 2;
                                    } else if ((ballPosition[0] < mapCenterX - 20
                                        && ballPosition[1] <= 278 && cellColumn == 1
                                        || ballPosition[0] < mapCenterX - 20 && ballPosition[1]
                                        <= ballYTargets[5][0] && cellColumn == 0) && phase == 1) {
                                        phase = 2;
                                    } else if ((ballPosition[0] > mapCenterX + 20
                                        && ballPosition[1] <= 278 && cellColumn == 1
                                        || ballPosition[0] > mapCenterX + 20 && ballPosition[1]
                                        <= ballYTargets[5][0] && cellColumn == 0) && phase == 1) {
                                        phase = 2;
                                    }

                                    // Sets the edge window once per delivery; it stays set until
                                    // the message timeout clears it. With mapCenterX 864,
                                    // mirrorFlag 0 accepts x strictly between 839 and 874, and
                                    // mirrorFlag 1 accepts 854 to 889. Only the part of the ball's
                                    // path above y 278 counts.
                                    if (mirrorFlag == 0 && !edgeFlag && ballPosition[1] <= 278) {
                                        if (ballPosition[0] < mapCenterX + 10 && ballPosition[0]
                                            > mapCenterX - 25) {
                                            edgeFlag = true;
                                        }
                                    } else if (mirrorFlag == 1 && !edgeFlag && ballPosition[1]
                                        <= 278 && ballPosition[0] < mapCenterX + 25
                                        && ballPosition[0] > mapCenterX - 10) {
                                        edgeFlag = true;
                                    }
                                    // Ball reaching the stumps
                                    if (ballPosition[0] >= 858 && ballPosition[0] < 858
                                        + 14 && ballPosition[1] >= 268 && ballPosition[1]
                                        < 268 + 25 && bowlerReach >= 260 && !ballDeadFlag
                                        && !ballInPlay && !isGameOver) {
                                        dismissalCode = 23;
                                        ballInPlay = true;
                                        ballPosition[1] = -20;
                                        ballPosition[8] = -20;
                                    }

                                    // Ball went past the batting line without hitting the stumps.
                                    // If it never crossed the edge window it counts as a wide:
                                    // isGameOver makes the advice below read "That's A Wide
                                    // Delivery" and sets ballOwner to 1.
                                    if (ballPosition[1] < ballYTargets[5][0] && !ballDeadFlag
                                        && !ballInPlay && !isGameOver) {
                                        if (!edgeFlag) {
                                            isGameOver = true;
                                            ballOwner = 1;
                                        }

                                        ballDelivered = true;
                                        ballPosition[1] = -20;
                                        ballPosition[8] = -20;
                                    }
                                }
                            }

                            // Run-up x is baseX + 116 (31 + 15 + 30 + 40), plus 47 more for
                            // fielding sides 1 and 2. Sprites 15 and 52 skip the extra pixel. It
                            // is recomputed only while ballCountdown is not 3, so it freezes in
                            // that state.
                            if (cellColumn == 0) {
                                if (ballCountdown != 3) {
                                    if (fieldingSide != 0 && fieldingSide != 3) {
                                        animationFrame = baseX + 31 + 15 + 47 + 30 + 40;
                                    } else {
                                        animationFrame = baseX + 31 + 15 + 30 + 40;
                                    }

                                    bowlingIndex = 378;
                                    animationFrame += animFrames == 15 || animFrames == 52 ? 0 : 1;
                                }

                                drawAltSprite(graphics, animFrames, 2, animationFrame - cameraX2, bowlingIndex
                                    - cameraY, (byte) 0, 1);
                            } else {
                                int bowlerX = 0;
                                int bowlerY = 0;
                                // The first frame of a cellColumn 1 delivery moves phase from 0 to
                                // 1 and starts animFrame 28. The phase tests above only fire from
                                // phase 1.
                                if (phase == 0) {
                                    phase = 1;
                                    animFrame = 28;
                                }
                                // Each fielding side 0 to 3 has its own bowler sprite and spot.
                                // Any other value keeps the previous bowlerPosition and draws at
                                // 0,0 before the camera offset.
                                if (fieldingSide == 0) {
                                    bowlerPosition = 16;
                                    bowlerX = 784;
                                    bowlerY = 394;
                                } else if (fieldingSide == 1) {
                                    bowlerPosition = 118;
                                    bowlerX = 816;
                                    bowlerY = 368;
                                } else if (fieldingSide == 3) {
                                    bowlerPosition = 93;
                                    bowlerX = 880;
                                    bowlerY = 384;
                                } else if (fieldingSide == 2) {
                                    bowlerPosition = 119;
                                    bowlerX = 924;
                                    bowlerY = 368;
                                }
                                drawAltSprite(graphics, bowlerPosition, 2, bowlerX - cameraX2, bowlerY - cameraY, (byte) 0, 1);
                            }

                            // The animation wrapped back to frame 0 after reaching its last frame.
                            // Clearing bestValue lets the next loop raise animCode again as frames
                            // climb.
                            if (currentValue == 0 && bestValue == sprites[spriteIndex].frameCounts.length - 1) {
                                bestValue = 0;
                            }
                        }

                        if (!bonusActive) {
                            drawOverlay(graphics);
                            // Levels 0, 1, 3 and 4 prompt for key 5, level 2 prompts for keys 4 to
                            // 6, and any other level shows no prompt.
                            if (accessLevel != 0 && accessLevel != 1 && accessLevel != 3
                                && accessLevel != 4) {
                                if (accessLevel == 2) {
                                    drawText(graphics, "Press Key 4-6 To Select", 160, 3, 1, 0);
                                    drawText(graphics, "And Key 5 To Confirm",
                                        160, 16, 1, 0);
                                }
                            } else {
                                drawText(graphics, "Press Key 5 To Select",
                                    160, 2, 1, 0);
                            }
                        }

                        String line1 = "";
                        String line2 = "";
                        // Advice is chosen by ballLine and then ballLength. A pair not listed
                        // leaves both strings empty, and nothing is drawn even while the message
                        // is active.
                        switch (ballLine) {
                            case 0:
                                switch (ballLength) {
                                    case 0:
                                    case 4:
                                        line1 = "Outside The Off Stump";
                                        line2 = "";
                                        break;
                                    case 1:
                                        line1 = "Could Easily Be Hit";
                                        line2 = "For A Six";
                                        break;
                                    case 2:
                                        line1 = "Over Pitched Ball";
                                        line2 = "";
                                        break;
                                    case 3:
                                        line1 = "Break Through";
                                        line2 = "Batsmen's Defense";
                                    // Length 3 falls into the empty case 5, so both end at the
                                    // outer break.
                                    case 5:
                                }
                                break;
                            case 3:
                            case 4:
                            case 5:
                                line1 = "Try Varying Your";
                                line2 = "Line or Length";
                                break;
                            case 1:
                            case 2:
                                switch (ballLength) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 4:
                                    case 5:
                                    case 6:
                                        line1 = "Try Varying Your";
                                        line2 = "Line or Length";
                                        break;
                                    case 3:
                                        // Only length 3 earns praise: ballLine 1 and ballLine 2
                                        // get different wording.
                                        if (ballLine == 1) {
                                            line1 = "Good Line And Length";
                                            line2 = "";
                                        } else if (ballLine == 2) {
                                            line1 = "Well Pitched Ball";
                                            line2 = "";
                                        }
                                }
                                // Both praise cases for lines 1 and 2 fall through to here and
                                // stop.
                                default:
                                    break;
                        }
                        // Wide and clean bowled replace the line and length advice. ballInPlay is
                        // tested last, so bowled wins if both are set.
                        if (isGameOver) {
                            line1 = "That's A Wide Delivery";
                            line2 = "";
                        }

                        if (ballInPlay) {
                            line1 = "Clean Bowled";
                            line2 = "";
                        }

                        // The ball went 10 pixels beyond the batting line. The delivery ends and
                        // the 51-frame message starts; the guards above do not check this
                        // condition.
                        if (bonusActive && ballPosition[1] < ballYTargets[5][0] - 10) {
                            ballDelivered = true;
                            ballPosition[1] = -20;
                            ballPosition[8] = -20;
                            messageActive = 1;
                        }

                        if (messageActive == 1) {
                            // These are reference comparisons. They work only because every value
                            // assigned to line1 and line2 here is a string literal, and literals
                            // share one instance. A string built at run time that equals "" would
                            // still count as non-empty.
                            if (line1 != "") {
                                graphics.drawImage(countryImageA, 160 - (countryImageA.getWidth()
                                    >> 1), 108, 20);
                            }
                            if (line2 != "") {
                                graphics.drawImage(countryImageA, 160 - (countryImageA.getWidth()
                                    >> 1), 120, 20);
                            }

                            if (line1 != "") {
                                drawText(graphics, line1, 160, 110, 1, 0);
                            }
                            if (line2 != "") {
                                drawText(graphics, line2, 160, 122, 1, 0);
                            }
                            // The message stays up for 51 paints after messageActive is set. It
                            // then clears every per-delivery flag and moves to state 38, which
                            // paint leaves blank.
                            ++messageFrames;
                            if (messageFrames > 50) {
                                messageActive = 0;
                                messageFrames = 0;
                                ballDelivered = false;
                                ballInPlay = false;
                                ballDeadFlag = false;
                                isGameOver = false;
                                edgeFlag = false;
                                screenState = 38;
                            }
                        }
                    } else if (screenState == 35) {
                        drawBackground(graphics);
                        graphics.drawImage(ballImage, 0, 0, 0);
                        graphics.drawRegion(ballImage, 0, 0, ballImage.getWidth(),
                            ballImage.getHeight(), 2, 160, 0, 20);
                        drawSprite(graphics, dismissalCode, 4, -cameraX2 + 860, -cameraY + 272, (byte) 0);
                        drawSprite(graphics, 22, 4, -cameraX2 + 857, -cameraY + 385, (byte) 0);
                        drawHudIcon(graphics, difficulty);
                        if (!bonusActive) {
                            currentValue = sprites[14].currentFrame;
                            if (currentValue > bestValue) {
                                bestValue = currentValue;
                            }
                            if (currentValue == 6) {
                                bonusActive = true;
                                hasAnswered = false;
                            }
                        }
                        // Indexes rows bowlerSkill - 3, so bowlerSkill must be 3 or more and
                        // inside both arrays whenever difficulty is not 2. The y window runs from
                        // the row's last target to that target plus 6 plus the row's last
                        // batterRecords entry. For example, a target of 200 and a record of 10
                        // accept y 200 to 216. canRun makes the copy into difficulty happen once.
                        if (difficulty != 2 && canRun && ballPosition[1]
                                <= (ballYTargets[bowlerSkill - 3][ballYTargets[bowlerSkill - 3].length - 1] + 6
                                + batterRecords[bowlerSkill - 3][batterRecords[bowlerSkill - 3].length
                                - 1]) && ballPosition[1]
                                >= ballYTargets[bowlerSkill - 3][ballYTargets[bowlerSkill - 3].length - 1]) {
                            difficulty = bowlerSkill;
                            canRun = false;
                        }

                        if (bonusActive) {
                            moveSprites(graphics);
                            // checkMenuTouch is polled only while the ball is still at or below
                            // the batting line and not dead, and not for difficulty 2, 19 or 20.
                            if (difficulty != 2 && difficulty != 19 && difficulty != 20
                                && ballPosition[1] >= ballYTargets[5][0] && !ballDeadFlag) {
                                checkMenuTouch();
                            }

                            if (ballPosition[0] >= 858 && ballPosition[0] < 858 + 14
                                && ballPosition[1] >= 268 && ballPosition[1]
                                < 268 + 25 && bowlerReach >= 260 && !ballDeadFlag && !ballInPlay
                                && !isGameOver) {
                                dismissalCode = 23;
                                ballInPlay = true;
                                ballPosition[1] = -20;
                                ballPosition[8] = -20;
                            }

                            // Indexes fielderSkill - 3 and mirrorFlag, so fielderSkill must be 3
                            // or more and mirrorFlag 0 or 1 here.
                            drawText(graphics, "Press Key " + keyLabels[mirrorFlag][fielderSkill
                                - 3], 160, 2, 1, 0);
                        }

                        if (ballCountdown != 3) {
                            if (fieldingSide != 0 && fieldingSide != 3) {
                                animationFrame = baseX + 31 + 15 + 47 + 30 + 40;
                            } else {
                                animationFrame = baseX + 31 + 15 + 30 + 40;
                            }

                            bowlingIndex = 378;
                            ++animationFrame;
                        }

                        drawAltSprite(graphics, 14, 2, animationFrame - cameraX2, bowlingIndex - cameraY, (byte) 0, 1);
                        String line1 = "";
                        String line2 = "";
                        String line3 = "";
                        if (ballPosition[1] < ballYTargets[5][0] && !ballDeadFlag) {
                            ballDelivered = true;
                            ballPosition[1] = -20;
                            ballPosition[8] = -20;
                            messageActive = 1;
                            line1 = "Ball Left Alone";
                            line2 = "By The Batsmen";
                            line3 = "";
                        } else if (ballDeadFlag && (ballPosition[0] - 10 - cameraX2 <= 0
                                || ballPosition[0] + 40 - cameraX2 >= 320 || ballPosition[1]
                                - 10 - cameraY <= 0 || ballPosition[1] + 20 - cameraY >= 240)) {
                            ballPosition[0] = -20;
                            ballPosition[1] = -20;
                            ballPosition[7] = -20;
                            ballPosition[8] = -20;
                            messageActive = 1;
                        }

                        if (ballInPlay) {
                            line1 = "The Middle Stump Has";
                            line2 = "Been Uprooted";
                            line3 = "";
                        }

                        if (messageActive == 1) {
                            if (!ballInPlay && !ballDelivered) {
                                int lineIndex = 0;

                                // Reached only when a shot was played, meaning neither bowled nor
                                // left alone. Reads row difficulty - 3, so difficulty must be 3 or
                                // more here, and currentLevel must index that row.
                                while (lineIndex < commentaryLines[difficulty - 3][currentLevel].length) {
                                    graphics.drawImage(countryImageA, 160 - (countryImageA.getWidth()
                                        >> 1), 108 + lineIndex * 12, 20);
                                    drawText(graphics, commentaryLines[difficulty
                                        - 3][currentLevel][lineIndex], 160, 110 + lineIndex * 12, 1, 0);
                                    ++lineIndex;
                                }
                            } else if (ballInPlay || ballDelivered) {
                                if (line1 != "") {
                                    graphics.drawImage(countryImageA, 160 - (countryImageA.getWidth()
                                        >> 1), 108, 20);
                                }
                                if (line2 != "") {
                                    graphics.drawImage(countryImageA, 160 - (countryImageA.getWidth()
                                        >> 1), 120, 20);
                                }
                                if (line3 != "") {
                                    graphics.drawImage(countryImageA, 160 - (countryImageA.getWidth()
                                        >> 1), 132, 20);
                                }

                                drawText(graphics, line1, 160, 110, 1, 0);
                                drawText(graphics, line2, 160, 122, 1, 0);
                                drawText(graphics, line3, 160, 134, 1, 0);
                            }
                            ++messageFrames;
                            // Same 51-paint timeout as the bowling screen, but this one moves to
                            // state 37, which paint leaves blank.
                            if (messageFrames > 50) {
                                messageActive = 0;
                                messageFrames = 0;
                                ballDelivered = false;
                                ballInPlay = false;
                                ballDeadFlag = false;
                                isGameOver = false;
                                edgeFlag = false;
                                screenState = 37;
                            }
                        }
                    } else if (screenState == 39) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, 320, 240);
                        graphics.drawImage(boundaryImage, 0, 0, 20);
                        graphics.drawImage(boundaryImage, 0, 227, 20);
                        drawText(graphics, "Stroke Selection", 160, 2, 1, 1);
                        graphics.drawImage(cursorImage, 0, 14, 20);
                        graphics.drawImage(cursorImage, 0, 215, 20);
                        drawText(graphics, "Strokes", 5, 16, 0, 1);

                        // Eleven rows at a 13-pixel pitch: 12 for the row plus a 1-pixel gap, so
                        // row r starts at y 28 + 13r.
                        for (int row = 0; row < 11; ++row) {
                            if (cursor != row) {
                                graphics.setColor(134, 190, 254);
                            } else {
                                graphics.setColor(251, 252, 252);
                            }

                            graphics.fillRect(1, 28 + row * 12 + row, 317, 11);
                            if (cursor != row) {
                                graphics.setColor(251, 252, 252);
                            } else {
                                graphics.setColor(120, 172, 236);
                            }

                            graphics.drawRect(1, 28 + row * 12 + row, 317, 11);
                            drawCellText(graphics, "" + dialogTexts[row], 10, 31 + row * 12 + row);
                        }

                        drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                        drawText(graphics, "Back", boardY, 229, 0, 1);
                    } else if (screenState == 49) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, 320, 240);
                        drawGroundTiles(graphics);
                        graphics.drawImage(boundaryImage, 0, 0, 20);
                        graphics.drawImage(boundaryImage, 0, 227, 20);
                        drawText(graphics, cursor == 0 ? "Select Bowler" : "Select Side", 160, 2,
                            1, 1);
                        graphics.drawImage(cursor == 0 ? countryImageB : countryImageA, 160, 80, 17);
                        graphics.drawImage(cursor == 0 ? countryImageA : countryImageB, 160, 132, 17);
                        drawText(graphics, bowlerStyle == 0 ? "Fast Bowler" : "Spin Bowler", 160, 83, 1, 0);
                        drawText(graphics, optionB == 0 ? "Over The Wicket" : "Around The Wicket", 160,
                            135, 1, 0);
                        int x = 160 - (countryImageB.getWidth() >> 1);
                        if (animCounter == 4) {
                            x -= 2;
                        } else if (animCounter >= 8) {
                            animCounter = 0;
                        }

                        ++animCounter;
                        // The two arrows frame whichever box cursor highlights: 80 for the bowler
                        // type and 132 for the side.
                        drawSprite(graphics, 114, 16, x - 10, (cursor == 0 ? 80 : 132) + 4, (byte) 0);
                        drawSprite(graphics, 115, 16, x + countryImageB.getWidth() + 10, (cursor == 0 ?
                            80 : 132) + 4, (byte) 0);
                        drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                        drawText(graphics, "Back", boardY, 229, 0, 1);
                    } else if (screenState == 40 || screenState == 45) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, 320, 240);
                        drawGroundTiles(graphics);
                        graphics.drawImage(boundaryImage, 0, 0, 20);
                        graphics.drawImage(boundaryImage, 0, 227, 20);
                        graphics.drawImage(cursor == 0 ? countryImageB : countryImageA, 160, 80, 17);
                        graphics.drawImage(cursor == 0 ? countryImageA : countryImageB, 160, 132, 17);
                        if (cursor == 0) {
                            if (screenState == 40) {
                                drawText(graphics, "Right Handed Batsman", 160, 83, 1, 0);
                                drawText(graphics, "Left Handed Batsman", 160, 135, 1, 0);
                            } else {
                                drawText(graphics, "Around The Wicket", 160, 83, 1, 0);
                                drawText(graphics, "Over The Wicket", 160, 135, 1, 0);
                            }
                        } else if (screenState == 40) {
                            drawText(graphics, "Right Handed Batsman", 160, 83, 1, 0);
                            drawText(graphics, "Left Handed Batsman", 160, 135, 1, 0);
                        } else {
                            drawText(graphics, "Around The Wicket", 160, 83, 1, 0);
                            drawText(graphics, "Over The Wicket", 160, 135, 1, 0);
                        }

                        // The pointer sits beside the highlighted option: y 83 for cursor 0 and
                        // 135 otherwise.
                        drawSprite(graphics, 115, 16, 160 - (countryImageB.getWidth() >> 1) - 10, cursor == 0 ? 83 : 135, (byte) 0);
                        drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                        drawText(graphics, "Back", boardY, 229, 0, 1);
                    } else if (screenState == 11) {
                        drawGroundTiles(graphics);
                        graphics.drawImage(boundaryImage, 0, 0, 20);
                        graphics.drawImage(boundaryImage, 0, 227, 20);
                        drawText(graphics, menuLabels[0][0], 160, 2, 1, 1);
                        drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                        drawText(graphics, "Back", boardY, 229, 0, 1);
                        int frameY = gameMode == 3 ? 48 : 98;
                        int labelY = gameMode == 3 ? 98 : 152;
                        int arrowX = 160 - (countryImageA.getWidth() >> 1);
                        // cloudImage is a strip of four equal frames. cursor picks one by sliding
                        // the image left under a clip at x 129. For example, a 128-pixel strip
                        // gives 32-pixel frames, and cursor 2 draws at 129 - 64 = 65. cursor and
                        // altCursor must be 0 to 3.
                        int frameWidth = cloudImage.getWidth() >> 2;
                        int frameHeight = cloudImage.getHeight();
                        graphics.setClip(129, frameY, frameWidth, frameHeight);
                        graphics.drawImage(cloudImage, 57 - cursor * frameWidth + 72, frameY, 0);
                        graphics.setClip(0, 0, 320, 240);
                        graphics.drawImage(countryImageA, arrowX, labelY, 20);
                        drawText(graphics, menuLabels[1][cursor], 160, labelY + 2, 1, 0);
                        if (gameMode == 3) {
                            graphics.setClip(129, 142, frameWidth, frameHeight);
                            graphics.drawImage(cloudImage, 57 - altCursor * frameWidth + 72, 142, 0);
                            graphics.setClip(0, 0, 320, 240);
                            graphics.drawImage(countryImageA, arrowX, 192, 20);
                            drawText(graphics, menuLabels[1][altCursor], 160, 194, 1, 0);
                        }

                        if (animCounter == 4) {
                            arrowX -= 2;
                        } else if (animCounter >= 8) {
                            animCounter = 0;
                        }

                        ++animCounter;
                        // In mode 3 a runsScored value of 1 moves the arrows to the second picker
                        // at y 192.
                        if (gameMode == 3 && runsScored == 1) {
                            labelY = 192;
                        }

                        drawSprite(graphics, 114, 16, arrowX - 10, labelY + 4, (byte) 0);
                        drawSprite(graphics, 115, 16, arrowX + countryImageA.getWidth() + 10, labelY + 4, (byte) 0);
                    } else if (screenState == 4) {
                        drawGroundTiles(graphics);
                        graphics.drawImage(boundaryImage, 0, 0, 20);
                        graphics.drawImage(boundaryImage, 0, 227, 20);
                        drawText(graphics, "Net Practice", 160, 2, 1, 1);
                        drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                        drawText(graphics, "Back", boardY, 229, 0, 1);
                        int boxX = 160 - (countryImageA.getWidth() >> 1);
                        graphics.setClip(129, 48, bowlerImage.getWidth() >> 1, bowlerImage.getHeight());
                        graphics.drawImage(bowlerImage, 129, 48, 0);
                        graphics.setClip(0, 0, 320, 240);
                        graphics.drawImage(cursor == 0 ? countryImageB : countryImageA, boxX, 98, 20);
                        drawText(graphics, "Batting Practice", 160, 100, 1, 0);
                        graphics.setClip(129, 142, bowlerImage.getWidth() >> 1,
                            bowlerImage.getHeight());
                        graphics.drawImage(bowlerImage, 57 - (bowlerImage.getWidth() >> 1) + 72, 142,
                            0);
                        graphics.setClip(0, 0, 320, 240);
                        ++animTimer;
                        if (cursor == 0) {
                            if (animTimer > 10) {
                                ++batterIndex;
                                animTimer = 0;
                                if (batterIndex > fielderFrames[0].length - 1) {
                                    batterIndex = 0;
                                }
                            }
                        } else if (animTimer > 10) {
                            ++bowlerSlot;
                            animTimer = 0;
                            if (bowlerSlot > fielderFrames[1].length - 1) {
                                bowlerSlot = 0;
                            }
                        }

                        graphics.drawImage(cursor == 1 ? countryImageB : countryImageA, boxX, 192, 20);
                        drawText(graphics, "Bowling Practice", 160, 194, 1, 0);
                        int arrowY;
                        if (cursor == 0) {
                            arrowY = 98;
                        } else {
                            arrowY = 192;
                        }

                        drawSprite(graphics, 115, 16, boxX - 10, arrowY + 4, (byte) 0);
                    } else if (screenState != 42 && screenState != 46 && screenState != 43) {
                        if (screenState == 44) {
                            drawGroundTiles(graphics);
                            graphics.drawImage(boundaryImage, 0, 0, 20);
                            graphics.drawImage(boundaryImage, 0, 227, 20);
                            graphics.drawImage(cursor == 0 ? countryImageB : countryImageA, 160 - (countryImageA.getWidth() >> 1),
                                60, 20);
                            graphics.drawImage(cursor == 1 ? countryImageB : countryImageA, 160 - (countryImageA.getWidth() >> 1),
                                90, 20);
                            drawText(graphics, "Score Card", 160, 62, 1, 0);
                            drawText(graphics, "Field Positions", 160, 92, 1, 0);
                            // The third entry exists only for batterMood 2, and the arrow reaches
                            // y 120 only then.
                            if (batterMood == 2) {
                                graphics.drawImage(cursor == 2 ? countryImageB : countryImageA, (160 - (countryImageA.getWidth() >> 1)),
                                    120, 20);
                                drawText(graphics, "Change Side", 160, 122, 1, 0);
                            }

                            drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                            drawText(graphics, "Back", boardY, 229, 0, 1);
                            int x = 160 - (countryImageA.getWidth() >> 1);
                            int arrowY;
                            if (cursor == 0) {
                                arrowY = 60;
                            } else if (cursor == 1) {
                                arrowY = 90;
                            } else {
                                arrowY = 120;
                            }

                            drawSprite(graphics, 115, 16, x - 10, arrowY + 4, (byte) 0);
                        } else if (screenState != 50 && screenState != 51 && screenState != 52) {
                            // Play states 23, 24, 31, 34, 37 and 38 draw nothing here; every other
                            // state is left to drawScreen.
                            if (screenState != 23 && screenState != 24 && screenState != 31 && screenState != 34 && screenState != 37) {
                                if (screenState != 38) {
                                    drawScreen(graphics);
                                }
                            }
                        } else {
                            drawGroundTiles(graphics);
                            graphics.drawImage(boundaryImage, 0, 0, 20);
                            drawText(graphics, screenState == 50 ? "Game Brief" : (
                                screenState == 51 ? "Batting" : "Bowling"), 160, 2, 1, 1);
                            int pageCount = 0;
                            // Page count is the ceiling of lines / columnsPerRow; for example, 23
                            // lines at 10 per page gives 3. columnsPerRow must not be 0.
                            if (briefTexts[cursor].length % columnsPerRow == 0) {
                                pageCount = briefTexts[cursor].length / columnsPerRow;
                            } else {
                                pageCount = briefTexts[cursor].length / columnsPerRow + 1;
                            }

                            int firstLine;
                            int endLine;
                            // Full page unless it would run past the end, in which case the last
                            // page stops at the final line.
                            if (hudMarginX * columnsPerRow + columnsPerRow < briefTexts[cursor].length) {
                                firstLine = hudMarginX * columnsPerRow;
                                endLine = firstLine + columnsPerRow;
                            } else {
                                firstLine = hudMarginX * columnsPerRow;
                                endLine = briefTexts[cursor].length;
                            }

                            int row = 0;

                            for (int line = firstLine; line < endLine; ++line) {
                                // Null lines are skipped without leaving a gap, because row only
                                // counts lines that are drawn.
                                if (briefTexts[cursor][line] != null) {
                                    drawText(graphics, briefTexts[cursor][line], 60,
                                        28 + row * 14, 0, 1);
                                    ++row;
                                }
                            }

                            graphics.drawImage(boundaryImage, 0, 228, 20);
                            drawText(graphics, hudMarginX + 1 + "/" + pageCount, leftKeyX,
                                230, 0, 1);
                            drawText(graphics, "Back", boardY, 230, 0, 1);
                            // On the first and last pages a 7x4 clip shows just one arrow of the
                            // strip, while middle pages draw the whole image.
                            if (hudMarginX == 0 && pageCount > 1) {
                                graphics.setClip(160 - (arrowImage.getWidth() >> 1), 232,
                                        7, 4);
                                graphics.drawImage(arrowImage, 160 - (arrowImage.getWidth() >> 1)
                                        + 7, 232, 17);
                                graphics.setClip(0, 0, 320, 240);
                            } else if (hudMarginX + 1 == pageCount && pageCount > 1) {
                                graphics.setClip(160 - (arrowImage.getWidth() >> 1), 232,
                                        7, 4);
                                graphics.drawImage(arrowImage, 160 - (arrowImage.getWidth() >> 1),
                                        232, 17);
                                graphics.setClip(0, 0, 320, 240);
                            } else if (pageCount > 1) {
                                graphics.drawImage(arrowImage, 160 - (arrowImage.getWidth() >> 1),
                                        232, 17);
                            }
                        }
                    } else {
                        drawGroundTiles(graphics);
                        graphics.drawImage(batImage, 0, 51, 20);
                        graphics.drawImage(batImage, 160, 51, 20);
                        for (int tile = 1; tile <= 20; ++tile) {
                            graphics.drawImage(groundTileImage, 0, 12 * tile, 20);
                        }

                        graphics.drawImage(boundaryImage, 0, 0, 20);
                        graphics.drawImage(boundaryImage, 0, 227, 20);
                        drawText(graphics, "Field Positions", 160, 2, 1, 1);
                        int arrowX = 123;
                        // Field diagrams are consecutive sprites from 135. fieldIndex 0 to 7
                        // matches the eight attackStyleNames.
                        drawSpriteFrame(graphics, 135 + fieldIndex, 19, 123, 85, 0, (byte) 0);
                        graphics.drawImage(countryImageA, 160 - (countryImageA.getWidth() >> 1),
                            163, 20);
                        drawText(graphics, attackStyleNames[fieldIndex], 160, 165,
                            1, 0);
                        drawText(graphics, "W.R.T RT. Handed Batsman", 160, 182, 1, 1);
                        // Screens 46 and 43 only display the field, so the change arrows are
                        // hidden; 43 also swaps the key label to "Ok".
                        if (screenState != 46 && screenState != 43) {
                            if (animCounter == 4) {
                                arrowX -= 2;
                            } else if (animCounter >= 8) {
                                animCounter = 0;
                            }

                            ++animCounter;
                            drawSprite(graphics, 114, 16, arrowX - 10, 117, (byte) 0);
                            drawSprite(graphics, 115, 16, arrowX + 74 + 10, 117, (byte) 0);
                        }

                        if (screenState != 43) {
                            drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                        } else {
                            drawText(graphics, "Ok", leftKeyX, 229, 0, 1);
                        }
                    }
                } else {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 320, 240);
                    graphics.drawImage(boundaryImage, 0, 0, 20);
                    graphics.drawImage(boundaryImage, 0, 227, 20);
                    drawText(graphics, "Batting Statistics", 160, 2, 1, 1);
                    graphics.drawImage(cursorImage, 0, 14, 20);
                    graphics.drawImage(cursorImage, 0, 215, 20);
                    drawText(graphics, "Batsman", 5, 16, 0, 1);
                    drawText(graphics, "Runs", 235, 16, 0, 1);

                    for (int row = 0; row < 11; ++row) {
                        // Status 1 and 0 get two blue fills and 2 and 3 get white. Status 2 also
                        // gets " *" after the name. Any other value leaves the row unfilled.
                        if (battingStats[row][1] == 1) {
                            graphics.setColor(134, 190, 254);
                            graphics.fillRect(1, 27 + row * 13 + row, 317, 12);
                            graphics.setColor(251, 252, 252);
                            graphics.drawRect(1, 27 + row * 13 + row, 317, 12);
                        } else if (battingStats[row][1] != 2 && battingStats[row][1] != 3) {
                            if (battingStats[row][1] == 0) {
                                graphics.setColor(64, 137, 230);
                                graphics.fillRect(1, 27 + row * 13 + row, 317, 12);
                                graphics.setColor(251, 252, 252);
                                graphics.drawRect(1, 27 + row * 13 + row, 317, 12);
                            }
                        } else {
                            graphics.setColor(251, 252, 252);
                            graphics.fillRect(1, 27 + row * 13 + row, 317, 12);
                            graphics.setColor(120, 172, 236);
                            graphics.drawRect(1, 27 + row * 13 + row, 317, 12);
                        }

                        drawCellText(graphics, battingStats[row][1] == 2 ? "" + stageNames[0][row] + " *"
                            : "" + stageNames[0][row], 10, 30 + row * 13 + row + 1);
                        drawCellText(graphics, "" + battingStats[row][0], 244, 30 + row * 13 + row + 1);
                    }

                    graphics.setColor(134, 190, 254);
                    graphics.fillRect(1, 181, 317, 12);
                    graphics.setColor(251, 252, 252);
                    graphics.drawRect(1, 181, 317, 12);
                    graphics.setColor(134, 190, 254);
                    graphics.fillRect(1, 195, 317, 12);
                    graphics.setColor(251, 252, 252);
                    graphics.drawRect(1, 195, 317, 12);
                    drawCellText(graphics, "Score :  " + catchChance, 239, 199);
                    // Same precedence as the intro screen: modes 2 and 4 always show the target,
                    // and mode 3 only when bowlPowerLevel is 1.
                    if (gameMode == 2 || gameMode == 4 || gameMode == 3 && bowlPowerLevel == 1) {
                        drawCellText(graphics, "Target :  " + edgeChance, 10, 199);
                    }

                    if (screenState == 48 && (cursorIndex == 18 || cursorIndex == 19 || cursorIndex == 20) && gameMode == 3) {
                        drawCellText(graphics, "Target :  " + edgeChance, 10, 117);
                    }

                    drawCellText(graphics, "Extras :  " + cursorY, 232, 185);
                    drawCellText(graphics, "Overs :  " + overs + "." + balls, 10, 185);
                    drawText(graphics, "Ok", leftKeyX, 229, 0, 1);
                }
            } else {
                drawGroundTiles(graphics);
                graphics.drawImage(boundaryImage, 0, 0, 20);
                graphics.drawImage(boundaryImage, 0, 227, 20);
                drawText(graphics, "Bowler Statistics", 160, 2, 1, 1);
                graphics.drawImage(cursorImage, 0, 14, 20);
                graphics.drawImage(cursorImage, 0, 215, 20);
                drawText(graphics, "BOWLER", 5, 16, 0, 0);
                drawText(graphics, "Overs", 155, 16, 0, 0);
                drawText(graphics, "Runs", 195, 16, 0, 0);
                drawText(graphics, "Wickets", 230, 16, 0, 0);

                for (int row = 0; row < 5; ++row) {
                    if (column != row) {
                        graphics.setColor(134, 190, 254);
                    } else {
                        graphics.setColor(251, 252, 252);
                    }

                    graphics.fillRect(1, 28 + row * 16 + row, 317, 15);
                    if (column != row) {
                        graphics.setColor(251, 252, 252);
                    } else {
                        graphics.setColor(120, 172, 236);
                    }

                    graphics.drawRect(1, 28 + row * 16 + row, 317, 15);
                    // Bowler names start at entry 6 of stageNames[1]. There are five rows at a
                    // 17-pixel pitch.
                    drawCellText(graphics, "" + stageNames[1][row + 6], 10, 31 + row * 16 + row + 3);
                    String oversText = "" + bowlingStats[row][0];
                    // The current bowler's unfinished over is shown as overs.balls
                    if (cursorCol == row && bowlingStats[row][0] > 0) {
                        oversText = "" + (bowlingStats[row][0] - 1) + "." + balls;
                    }
                    drawCellText(graphics, "" + oversText, 162, 31 + row * 16 + row + 3);
                    drawCellText(graphics, "" + bowlingStats[row][1], 197, 31 + row * 16 + row + 3);
                    drawCellText(graphics, "" + bowlingStats[row][2], 232, 31 + row * 16 + row + 3);
                }

                graphics.setColor(134, 190, 254);
                graphics.fillRect(1, 114, 317, 15);
                graphics.setColor(251, 252, 252);
                graphics.drawRect(1, 114, 317, 15);
                graphics.setColor(134, 190, 254);
                graphics.fillRect(1, 131, 317, 15);
                graphics.setColor(251, 252, 252);
                graphics.drawRect(1, 131, 317, 15);
                drawCellText(graphics, "Score :  " + catchChance, 239, 137);
                // Same grouping as the batting card: mode 3 shows the target only when
                // bowlPowerLevel is 1.
                if (gameMode == 2 || gameMode == 4 || gameMode == 3 && bowlPowerLevel == 1) {
                    drawCellText(graphics, "Target :  " + edgeChance, 10, 137);
                }

                if (screenState == 48 && (cursorIndex == 18 || cursorIndex == 19 || cursorIndex == 20) && gameMode == 3) {
                    drawCellText(graphics, "Target :  " + edgeChance, 10, 137);
                }

                drawCellText(graphics, "Extras :  " + cursorY, 232, 120);
                drawCellText(graphics, "Overs :  " + overs + "." + balls, 10, 120);
                if (screenState == 32) {
                    graphics.setColor(134, 190, 254);
                    graphics.fillRect(1, 199, 317, 11);
                    graphics.fillRect(1, 216, 317, 11);
                    graphics.setColor(251, 252, 252);
                    graphics.drawRect(1, 199, 317, 11);
                    graphics.drawRect(1, 216, 317, 11);
                    drawText(graphics, "Each Bowler Can Bowl", 160, 201, 1, 0);
                    // The per-bowler over limit is read from cameraX.
                    drawText(graphics, "A Max Of " + cameraX + " Over", 160, 218, 1, 0);
                }

                if (screenState != 48) {
                    drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                } else {
                    drawText(graphics, "Ok", leftKeyX, 229, 0, 1);
                }
            }
        }
    }
}
