import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main game canvas: global game state, rendering and step-wise resource loading.
 */
public final class CricketCanvas extends Canvas implements Runnable {
    /**
     * Mode values compared against gameMode.
     */
    private static final byte modeBatting1Innings1Team = 0;
    private static final byte modeBatting1Innings2Teams = 1;
    private static final byte modeBowlingSingleCPU = 2;
    private static final byte modeBattingWithRunoutCPU = 3;
    private static final byte modeCutSceneCPU = 4;
    /**
     * Values compared against decidedChoice.
     */
    private static final byte choiceSixer = 0;
    private static final byte choiceRunner = 1;
    /**
     * Pixel size of one map tile, and the divisor for the visible tile range.
     */
    private static final byte tileSize = 16;

    private static GameMidlet midlet;

    public static Image background;
    public static Graphics screenGraphics;

    public static int leftKeyX = 5;
    public static int boardY = 287;
    public static byte mapWidth = 108;
    public static byte mapHeight = 60;
    /**
     * Sized from mapWidth and mapHeight declared just above. Loading step 2 replaces it with the
     * result of loadMap.
     */
    public static byte[][] mapTiles = new byte[mapWidth][mapHeight];
    public static int levelTimer;
    public static int currentInnings = 0;
    public static int[][] fieldData;
    public static int[][] fieldInfoB;
    public static int fieldIndex = 0;
    public static int currentMode = 1;
    public static int ballsBowled2;
    public static int animPhase;
    public static boolean hintShown = false;
    public static byte ballType = 0;
    public static int currentOver;
    /**
     * Over choices; currentOver indexes this array.
     */
    public static int[] overOptions = { 5, 8, 10, 12, 15, 25 };
    public static Image hintImageLeft;
    public static Image bgImage;
    public static String[] animStrings;
    public static String[] animStringsB;
    public static String[] binStrings;
    public static int binStringCount;
    public static int animStringCount;
    public static Animation[] sprites;
    public static String[] menuTitles;
    public static String[] batsmanPalPaths;
    public static String[] bowlerPalPaths;
    public static String[] fielderPalPaths;
    public static String[] formationFileB;
    public static String[] resultLabels;
    public static String[] batsmanStandPalPaths;
    public static int[] teamIndices;
    public static Image blackFontImage;
    public static Image ballSprite;
    public static Image batSprite;
    public static byte ballState;
    public static byte ballDirection;
    public static boolean hasLastChoice;
    public static String[][] stageNames;
    public static int[][][] cellStates;
    public static int[][] bowlingStats;
    public static int[][] battingStats;
    public static int cameraX2;
    public static int cameraY;
    public static int tileStartX;
    public static int tileStartY;
    public static int tileEndX;
    public static int tileEndY;
    public static Image[] tileImages;
    public static Image backgroundImage;
    public static Image pauseIcon;
    public static Image boundaryImage;
    public static Image cursorImage;
    public static Image batImage;
    public static Image ballImage;
    public static Image skyImage;
    public static Image bandImage;
    public static Image countryImageA;
    public static Image countryImageB;
    public static Image groundTileImage;
    public static Image arrowImage;
    public static Image fontImage;

    public static Image backdropImage;

    public static Image cloudImage;

    public static Image bowlerImage;
    public static int loadStep;

    public static SpriteSheet currentScreen;

    // Returns count * step by repeated addition; -1 when count is not positive.
    private static final int scaledOffset(int count, int step) {
        int total = 0;
        for (int index = 0; index < count; index++) {
            total += step;
            if (index == count - 1) {
                return total;
            }
        }
        return -1;
    }

    // Draws text with the 5x5 bitmap font, one clipped glyph at a time.
    private static void drawText(Graphics graphics, String text, int x, int y) {
        // Only A to Z have letter glyphs, so the text is uppercased. Characters without a case
        // draw nothing but still advance the pen.
        String upper = text.toUpperCase();
        int length = upper.length();
        for (int index = 0; index < length; index++) {
            char ch = upper.charAt(index);
            // The 5x5 clip leaves only one glyph of the font image visible. Anchor 20 is TOP |
            // LEFT.
            graphics.setClip(x, y, 5, 5);
            switch (ch) {
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                    // Digits come from the second 5-pixel row of the font image (y - 5), and
                    // letters from the first row. The glyph column is index * 5, so '3' shifts the
                    // image 15 pixels left to show that glyph through the clip.
                    graphics.drawImage(batSprite, x - scaledOffset(ch - 48, 5), y - 5, 20);
                    break;
                case 65:
                case 66:
                case 67:
                case 68:
                case 69:
                case 70:
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 76:
                case 77:
                case 78:
                case 79:
                case 80:
                case 81:
                case 82:
                case 83:
                case 84:
                case 85:
                case 86:
                case 87:
                case 88:
                case 89:
                case 90:
                    graphics.drawImage(batSprite, x - scaledOffset(ch - 65, 5), y, 20);
                    break;
                case 33:
                    graphics.drawImage(batSprite, x - 60, y - 5, 20);
                    break;
                case 34:
                    graphics.drawImage(batSprite, x - 120, y - 5, 20);
                    break;
                case 38:
                    graphics.drawImage(batSprite, x - 55, y - 5, 20);
                    break;
                case 39:
                    graphics.drawImage(batSprite, x - 70, y - 5, 20);
                    break;
                case 40:
                case 91:
                    graphics.drawImage(batSprite, x - 75, y - 5, 20);
                    break;
                case 41:
                case 93:
                    graphics.drawImage(batSprite, x - 80, y - 5, 20);
                    break;
                case 42:
                    graphics.drawImage(batSprite, x - 100, y - 5, 20);
                    break;
                case 43:
                    graphics.drawImage(batSprite, x - 85, y - 5, 20);
                    break;
                case 44:
                    // Comma and full stop are taken from the first row, unlike the other
                    // punctuation.
                    graphics.drawImage(batSprite, x - 130, y, 20);
                    break;
                case 45:
                    graphics.drawImage(batSprite, x - 90, y - 5, 20);
                    break;
                case 46:
                    graphics.drawImage(batSprite, x - 135, y, 20);
                    break;
                case 47:
                    graphics.drawImage(batSprite, x - 65, y - 5, 20);
                    break;
                case 58:
                    graphics.drawImage(batSprite, x - 110, y - 5, 20);
                    break;
                case 59:
                    graphics.drawImage(batSprite, x - 115, y - 5, 20);
                    break;
                case 61:
                    graphics.drawImage(batSprite, x - 95, y - 5, 20);
                    break;
                case 63:
                    graphics.drawImage(batSprite, x - 50, y - 5, 20);
                    break;
                case 64:
                    graphics.drawImage(batSprite, x - 130, y - 5, 20);
                    break;
                case 95:
                    graphics.drawImage(batSprite, x - 140, y - 5, 20);
                    break;
                case 96:
                    graphics.drawImage(batSprite, x - 125, y - 5, 20);
                    break;
                case 124:
                    graphics.drawImage(batSprite, x - 140, y - 5, 20);
                    break;
                case 169:
                    graphics.drawImage(batSprite, x - 135, y - 5, 20);
                    break;
                case 247:
                    graphics.drawImage(batSprite, x - 105, y - 5, 20);
                    break;
            }
            // A space advances 3 pixels. Every other character advances 5 pixels of glyph plus 1
            // of spacing.
            if (ch == 32) {
                x += 3;
            } else {
                x += 6;
            }
        }
        // Restores the full 320x240 screen clip for later drawing.
        graphics.setClip(0, 0, 320, 240);
    }

    /**
     * Loads one group of menu and font resources per call, chosen by loadStep. Any exception is
     * printed and swallowed, so fields not yet assigned in that step stay as they were and loading
     * goes on.
     */
    private static void loadImages2() {
        try {
            if (loadStep == 0) {
                Thread.sleep(50L);
            } else if (loadStep == 1) {
                // The screen object is created by whichever loader runs first.
                if (currentScreen == null) {
                    currentScreen = new SpriteSheet();
                }
                tileImages = SpriteSheet.loadFrames("tiles", (short) 16, (short) 16);
                boundaryImage = Image.createImage("/new/heading_barImg.png");
                cursorImage = Image.createImage("/new/selection_barImg.png");
                arrowImage = Image.createImage("/arrow.png");
                // drawText draws from batSprite, so text can only be drawn once this step has run.
                batSprite = Image.createImage("/fonts/black5x5.png");
                blackFontImage = Image.createImage("/fonts/fontMixBlack.png");
                ballSprite = Image.createImage("/fonts/fontMixWhite.png");

            } else if (loadStep == 2) {
                // loadMap returns null on failure, and that null replaces the preallocated map.
                mapTiles = loadMap("/maps/map1", mapWidth, mapHeight);
                backdropImage = Image.createImage("/new/runout_bg.png");
            } else if (loadStep == 3) {
                animStrings = SpriteSheet.readStrings(0, "/animString");
                animStringsB = SpriteSheet.readStrings(0, "/animString1");
                binStrings = SpriteSheet.readStrings(0, "/binString");
                // Both counts are set before allocateArrays() runs.
                animStringCount = animStrings.length + animStringsB.length;
                binStringCount = binStrings.length;
                allocateArrays();
            } else if (loadStep == 4) {
                loadAltData(0);
                cloudImage = Image.createImage("/Country_selection.png");
                bowlerImage = Image.createImage("/Selection_Icons.png");
                countryImageA = Image.createImage("/01.png");
                countryImageB = Image.createImage("/02.png");
            } else if (loadStep == 5) {
                skyImage = Image.createImage("/title.png");

                loadSounds("/sounds/sounds.bin");

                Thread.sleep(100L);
            } else if (loadStep == 6) {
                loadImages();

            } else if (loadStep == 7) {
                groundTileImage = Image.createImage("/transparency.png");
                batImage = Image.createImage("/toss_bg.png");
            } else if (loadStep == 8) {
                fontImage = Image.createImage("/trophy.png");
                bandImage = Image.createImage("/Mauj_band.png");
            }

        } catch (Exception e) {
            System.out.println("exception in class World" + loadStep);
            System.out.println("exception in class World" + e);
        }
    }

    // Performs the level-loading step selected by loadStep.
    private static void loadLevelData() {
        int fieldRow = 0;
        if (currentScreen == null) {
            currentScreen = new SpriteSheet();
        }
        try {
            /*******************************************************************
             * Loading Resources ****
             ***********************************************************************/
            switch (loadStep) {
                case 4:
                    fieldData = SpriteSheet.readIndexTable(0, "/fieldInfo");
                    // Both tables come from the same resource, read with first argument 0 and 8.
                    fieldInfoB = SpriteSheet.readIndexTable(8, "/fieldInfo");
                    break;
                case 2:
                    backgroundImage = SpriteSheet.loadImage("cutscreen_runout", (byte) 0);
                    pauseIcon = Image.createImage("/new/score_consoleImg.png");
                    hintImageLeft = Image.createImage("/new/rightside_stadium.png");
                    bgImage = Image.createImage("/new/straitside_stadium.png");
                    ballImage = Image.createImage("/new/net.png");
                    break;
                case 5:
                    aiThinkInterval = 1;
                    consoleTimeout = 0;
                    levelTimer = 0;
                    consoleDelay = 0;
                    punchResult = 0;
                    ballsBowled2 = 0;
                    // One row per batsman. Column 0 starts at 0, and column 1 starts at 2 for the
                    // first batsman, 3 for the second and 1 for the rest.
                    battingStats = new int[11][2];
                    for (int col = 0; col < battingStats.length; ++col)
                        for (int row = 0; row < battingStats[col].length; ++row)
                            if (row == 0) {
                                battingStats[col][0] = 0;
                            } else {
                                battingStats[col][1] = col == 0 ? 2 : (col == 1 ? 3 : 1);
                            }
                    bowlingStats = new int[5][4];
                    hasLastChoice = false;
                    for (int col = 0; col < bowlingStats.length; ++col)
                        for (int row = 0; row < bowlingStats[col].length; ++row)
                            bowlingStats[col][row] = 0;
                    // Modes 0 and 1 set no fieldCols, so ballTrail below uses whatever value was
                    // left from before.
                    if (gameMode == modeBowlingSingleCPU) {
                        edgeChance = 50;
                        fieldCols = overOptions[0];
                    } else if (gameMode == modeCutSceneCPU) {
                        // When randomRange stays within 0 to 1000, bonus is 0 to 10, so checkpoint
                        // 1 gives 65 to 75. Checkpoint 5 uses a range of 500 and gives 30 to 35.
                        // Any other checkpoint keeps the previous edgeChance.
                        int bonus = randomRange(0, 1000) / 100;
                        switch (checkpointIndex) {
                            case 1:
                                edgeChance = 65 + bonus;
                                break;
                            case 2:
                                edgeChance = 55 + bonus;
                                break;
                            case 3:
                                edgeChance = 45 + bonus;
                                break;
                            case 4:
                                edgeChance = 35 + bonus;
                                break;
                            case 5:
                                edgeChance = 30 + randomRange(0, 500) / 100;
                        }
                        fieldCols = overOptions[0];
                    } else if (gameMode == modeBattingWithRunoutCPU) {
                        if (bowlPowerLevel == 0) {
                            edgeChance = 0;
                        }
                        // currentOver indexes overOptions, so it must be 0 to 5. Over counts
                        // follow from the choice: 5 gives 1, 8 or 10 give 2, 12 or 15 give 3, and
                        // 25 gives 5.
                        fieldCols = overOptions[currentOver];
                        if (fieldCols == 5)
                            overs = 1;
                        else if (fieldCols == 8 || fieldCols == 10)
                            overs = 2;
                        else if (fieldCols == 12 || fieldCols == 15)
                            overs = 3;
                        else if (fieldCols == 25)
                            overs = 5;
                    }
                    // Every sprites entry must be non-null. A throw here ends the step after the
                    // stats are reset but before ballTrail is built.
                    for (int i = 0; i < sprites.length; i++)
                        sprites[i].setFrame(0);
                    catchChance = 0;
                    cursorY = 0;
                    // Uses fieldCols chosen above. Step 6 stores the same product, so 10 columns
                    // with dustLevel 3 gives 30 cells.
                    ballTrail = new int[fieldCols][dustLevel];
                    batPowerLevel = 0;
                    columnCursor = 0;
                    break;
                case 6:
                    fieldCellCount = fieldCols * dustLevel;
                    break;
                case 7:
                    if (gameMode == modeBowlingSingleCPU || gameMode == modeCutSceneCPU || gameMode == modeBatting1Innings1Team) {
                        batterMood = 0;
                    } else if (gameMode == modeBattingWithRunoutCPU) {
                        // Both stages follow the same rule. With bowlPowerLevel 0, a sixer choice
                        // gives mood 0 and a runner choice gives 2; otherwise the results are
                        // swapped. Any other stage or choice keeps the previous batterMood.
                        if (bowlStage == 0) {
                            if (decidedChoice == choiceSixer)
                                batterMood = bowlPowerLevel == 0 ? 0 : 2;
                            else if (decidedChoice == choiceRunner)
                                batterMood = bowlPowerLevel == 0 ? 2 : 0;
                        } else if (bowlStage == 1) {
                            if (decidedChoice == choiceSixer)
                                batterMood = bowlPowerLevel == 0 ? 0 : 2;
                            else if (decidedChoice == choiceRunner)
                                batterMood = bowlPowerLevel == 0 ? 2 : 0;
                        }
                    } else if (gameMode == modeBatting1Innings2Teams) {
                        batterMood = 2;
                    }
                    // Mood 0 also resets ballType and marks the hint as shown.
                    if (batterMood == 0) {
                        hintShown = true;
                        ballType = 0;
                    }
                    break;
                case 8:
                    // Opening camera position. clampCamera keeps it unchanged because 706 + 320
                    // and 212 + 240 stay below the map size. Step 9 then calls drawTiles after
                    // this range has been set.
                    cameraDrawX = 706;
                    cameraDrawY = 212;
                    clampCamera(cameraDrawX, cameraDrawY);
                    break;
                case 9:
                    drawTiles();
                    break;
                case 12:
                    stageNames = (String[][]) null;
                    cellStates = (int[][][]) null;
                    // Fresh slots for team 0 and team 1; steps 15 to 30 fill them.
                    stageNames = new String[2][];
                    cellStates = new int[2][][];
                    break;
                case 15:
                    stageNames[0] = SpriteSheet.readStrings(teamIndices[0], "/teamsInfo");
                    break;
                case 20:
                    // One 11x5 table per team index 0 to 3. Any other index leaves cellStates[0]
                    // null, and step 45 then throws.
                    if (teamIndices[0] == 0)
                        cellStates[0] = new int[][] { { 0, 0, 1, -99, 1 }, { 1, -99, -99, -99, 1 }, { 1, -99, -99, 1, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 1, -99, 1 }, { 1, 1, 0, -99, 1 },
                                { 0, 0, 1, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    else if (teamIndices[0] == 1)
                        cellStates[0] = new int[][] { { 1, -99, -99, -99, 1 }, { 0, -99, -99, -99, 1 }, { 1, 0, 1, -99, 1 }, { 0, 0, 1, -99, 1 }, { 1, 1, 1, -99, 1 }, { 0, -99, -99, 1, 1 },
                                { 1, 1, 1, -99, 1 }, { 0, 0, 1, -99, 1 }, { 1, 1, 0, -99, 1 }, { 1, 1, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    else if (teamIndices[0] == 2)
                        cellStates[0] = new int[][] { { 0, -99, -99, 1, 1 }, { 1, -99, -99, -99, 1 }, { 1, -99, -99, -99, 1 }, { 0, -99, -99, -99, 1 }, { 0, -99, -99, 0, 1 },
                                { 0, -99, -99, -99, 1 }, { 1, 1, 1, -99, 1 }, { 1, 1, 1, -99, 1 }, { 0, 0, 0, -99, 1 }, { 1, 1, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    else if (teamIndices[0] == 3)
                        cellStates[0] = new int[][] { { 1, -99, -99, -99, 1 }, { 0, 0, 1, 0, 1 }, { 0, -99, -99, -99, 1 }, { 1, -99, -99, -99, 1 }, { 0, -99, -99, -99, 1 },
                                { 0, -99, -99, 1, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 1, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    break;
                case 25:
                    stageNames[1] = SpriteSheet.readStrings(teamIndices[1], "/teamsInfo");
                    break;
                case 30:
                    if (teamIndices[1] == 0)
                        cellStates[1] = new int[][] { { 0, 0, 1, -99, 1 }, { 1, -99, -99, -99, 1 }, { 1, -99, -99, 1, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 1, -99, 1 }, { 1, 1, 0, -99, 1 },
                                { 0, 0, 1, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    else if (teamIndices[1] == 1)
                        cellStates[1] = new int[][] { { 1, -99, -99, -99, 1 }, { 0, -99, -99, -99, 1 }, { 1, 0, 1, -99, 1 }, { 0, 0, 1, -99, 1 }, { 1, 1, 1, -99, 1 }, { 0, -99, -99, 1, 1 },
                                { 1, 1, 1, -99, 1 }, { 0, 0, 1, -99, 1 }, { 1, 1, 0, -99, 1 }, { 1, 1, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    else if (teamIndices[1] == 2)
                        cellStates[1] = new int[][] { { 0, -99, -99, 1, 1 }, { 1, -99, -99, -99, 1 }, { 1, -99, -99, -99, 1 }, { 0, -99, -99, -99, 1 }, { 0, -99, -99, 0, 1 },
                                { 0, -99, -99, -99, 1 }, { 1, 1, 1, -99, 1 }, { 1, 1, 1, -99, 1 }, { 0, 0, 0, -99, 1 }, { 1, 1, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    else if (teamIndices[1] == 3)
                        cellStates[1] = new int[][] { { 1, -99, -99, -99, 1 }, { 0, 0, 1, 0, 1 }, { 0, -99, -99, -99, 1 }, { 1, -99, -99, -99, 1 }, { 0, -99, -99, -99, 1 },
                                { 0, -99, -99, 1, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 1, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    break;
                case 45:
                    ballState = 0;
                    ballDirection = 1;

                    // Resets column 4 of every row to 1, then marks rows 0 and 1 with 2 and 3.
                    for (int col = 0; col < cellStates[currentTeam].length; ++col)
                        cellStates[currentTeam][col][4] = 1;

                    cellStates[currentTeam][0][4] = 2;
                    cellStates[currentTeam][1][4] = 3;

                    mirrorFlag = cellStates[currentTeam][0][0];
                    // Reads row 6 of the other team's table. currentTeam must be 0 or 1, since
                    // only two tables exist.
                    cellColumn = cellStates[currentTeam == 0 ? 1 : 0][6][2];
                    bowlerEnergy = cellStates[currentTeam == 0 ? 1 : 0][6][1];

                    // Only energy 0 gives side 0; any other value gives side 2.
                    if (bowlerEnergy == 0)
                        fieldingSide = 0;
                    else
                        fieldingSide = 2;
                    break;
                case 50:
                    // Modes 0 and 1 take palettes from menuTitles instead of the per-team path
                    // tables.
                    if (gameMode != modeBatting1Innings1Team && gameMode != modeBatting1Innings2Teams)
                        loadPalette(batsmanPalPaths[teamIndices[0]], (byte) 0);
                    else
                        loadPalette(menuTitles[0], (byte) 0);
                    break;
                case 55:
                    if (gameMode != modeBatting1Innings1Team && gameMode != modeBatting1Innings2Teams)
                        loadPalette(bowlerPalPaths[teamIndices[1]], (byte) 1);
                    else
                        loadPalette(menuTitles[1], (byte) 1);
                    break;
                case 60:
                    loadPalette(fielderPalPaths[teamIndices[1]], (byte) 2);
                    break;
                case 65:
                    loadPalette(formationFileB[teamIndices[1]], (byte) 3);
                    break;
                case 70:
                    loadPalette(resultLabels[teamIndices[0]], (byte) 4);
                    break;
                case 80:
                    loadPalette(batsmanStandPalPaths[teamIndices[0]], (byte) 5);
                    break;
                case 86:
                    postLoadFrame = 0;
                    postLoadState = 0;
                    postLoadTimer = 0;
                    break;
            }
        } catch (Exception e) {
            // An exception ends only the current step. It is logged with both team indices and the
            // step, and loading continues.
            logDebug("EXCEPTION IN LOADING PALLETES  " + teamIndices[0] + "          " + teamIndices[1] + "          " + loadStep);
            e.printStackTrace();
        }
    }

    // Reads a tile map column by column: the x index advances first, wrapping to the next row.
    private static final byte[][] loadMap(String path, int width, int height) {
        byte[][] tiles = new byte[width][height];
        InputStream stream = null;
        try {
            stream = "".getClass().getResourceAsStream(path);
            int column = 0;
            int row = 0;
            int value;
            while ((value = stream.read()) != -1) {
                tiles[column++][row] = (byte) value;
                if (column >= width) {
                    column = 0;
                    ++row;
                }
            }
            stream.close();
            return tiles;
        } catch (Exception e) {
            System.out.println("error reading map:  " + e);
            if (stream == null) {
                System.out.println("is is null");
            }
            return (byte[][]) null;
        }
    }

    /**
     * Keeps the 320x240 view on the map, then derives the visible tile range with one spare tile
     * on each side.
     */
    private static void clampCamera(int x, int y) {
        if (x < 0)
            cameraX2 = 0;
        else if (x + 320 >= mapPixelWidth)
            cameraX2 = cameraMinX;
        else
            cameraX2 = x;

        if (y < 0)
            cameraY = 0;
        else if (y + 240 >= mapPixelHeight)
            cameraY = cameraMinY;
        else
            cameraY = y;

        // For the opening view (706, 212), the start tiles are 706/16 - 1 = 43 and 212/16 - 1 =
        // 12. The end tiles are 1026/16 + 1 = 65 and 452/16 + 1 = 29.
        tileStartX = cameraX2 / tileSize - 1;
        tileStartY = cameraY / tileSize - 1;
        tileEndX = (Math.abs(cameraX2) + 320) / tileSize + 1;
        tileEndY = (Math.abs(cameraY) + 240) / tileSize + 1;
        // Keeps the range inside the map arrays when the view touches the right or bottom edge.
        if (tileEndX > mapWidth)
            tileEndX = mapWidth;
        if (tileEndY > mapHeight)
            tileEndY = mapHeight;
        if (tileStartX < 0)
            tileStartX = 0;
        if (tileStartY < 0)
            tileStartY = 0;
    }

    /**
     * Static fields initialize in textual order, so mapWidth and mapHeight already hold 108 and 60
     * here: 108 * 16 = 1728 and 60 * 16 = 960. Moved above those fields, these would be computed
     * from 0.
     */
    public static final int mapPixelWidth = mapWidth * tileSize;
    public static final int mapPixelHeight = mapHeight * tileSize;
    /**
     * The largest camera offsets that keep a 320x240 view inside the map: 1728 - 320 = 1408 and
     * 960 - 240 = 720.
     */
    public static final int cameraMinX = mapPixelWidth - 320;
    public static final int cameraMinY = mapPixelHeight - 240;

    public static int aiThinkInterval;
    public static int consoleTimeout;
    public static int fieldCols;
    public static int dustLevel;
    public static int overs;
    public static int columnCursor;
    public static int consoleDelay;
    public static int fieldCellCount;
    public static int punchResult;
    public static int catchChance;
    public static int cursorY;
    public static int edgeChance;
    public static int[][] ballTrail;
    public static byte batPowerLevel;
    public static byte bowlPowerLevel;
    public static byte currentTeam;
    public static int cameraDrawX;
    public static int cameraDrawY;
    public static int cellColumn;
    public static int bowlerEnergy;
    public static int batterMood;
    public static int gameMode;
    public static int postLoadTimer;
    public static int postLoadFrame;
    public static int postLoadState;
    public static int bowlStage;
    public static int decidedChoice;
    public static int fieldingSide;
    public static int mirrorFlag;
    public static int checkpointIndex;

}
