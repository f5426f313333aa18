import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.ByteArrayInputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Canvas for the game, also run as its own thread, which the constructor starts. Nearly all state
 * is static, so a second instance would share it and replace midlet.
 */
public final class CricketCanvas extends Canvas implements Runnable {
	private static final int SPRITE_METER_STEP3 = 54;
	private static final int SPRITE_DIRECTION_SPIN = 55;
	private static final int SPRITE_DIRECTION_PACE = 56;
	private static final int SPRITE_METER_STEP4 = 57;
	private static final int SPRITE_PACE_RIGHT = 58;
	private static final int SPRITE_PACE_LEFT = 59;
	private static final int SPRITE_SPIN_LEFT = 60;
	private static final int SPRITE_SPIN_RIGHT = 61;
	private static final int SPRITE_PITCH_MARKER = 53;
	private static final int SPRITE_PACE_STRAIGHT = 151;
	private static final int SPRITE_SPIN_STRAIGHT = 152;
	private static final int SWING_ICON_X = 220;
	private static final int SWING_ICON_Y = 152;
	private static final int METER_X = 266;
	private static final int METER_Y = 110;
    /**
     * Mode values compared against gameMode.
     */
    private static final byte modePracticeBatting = 0;
    private static final byte modePracticeBowling = 1;
    private static final byte modeQuickMatch = 2;
    private static final byte modeOdi = 3;
    private static final byte modeKnockOut = 4;
    /**
     * Values compared against decidedChoice.
     */
    private static final byte choicePlayerBats = 0;
    private static final byte choicePlayerBowls = 1;
    /**
     * Pixel size of one map tile, and the divisor for the visible tile range.
     */
    private static final byte tileSize = 16;
	private static GameMidlet midlet;
	private static final int UI_HEIGHT = 287;
	private static boolean running;
    /**
     * Selects the paint branch. Values with no branch of their own fall to drawScreen, and 23, 24,
     * 31, 34, 37 and 38 paint nothing.
     */
    /**
     * Index into screenLayouts and screenTexts; values 30, 50 to 52 and 116 are
     * set without a matching setScreen call.
     */
	private static int screenState;
    private static int menuState;
    private static int returnScreen;
    // BOARD STATE
    // --------------------------------------------------------------------------
	public static Image background;
	public static Graphics backgroundGraphics;
	public static int leftKeyX = 5;
	public static int backLabelX = 287;
	/**
	 * The font sheet read when drawText's fontSheet is 0. It must be loaded before drawText runs, since
	 * MIDP's drawImage throws NullPointerException for a null image.
	 */
	public static Image blackFontImage;
	/**
	 * The sheet read by drawText for any nonzero fontSheet. It uses the same glyph columns and row
	 * heights as blackFontImage. It must also be non-null before any text is drawn with it.
	 */
	public static Image whiteFontImage;
    public static Image smallFontImage;
    static public long frameStartMillis;
    /**
     * Indexed by fieldIndex, in the same order as the field diagram sprites that start at 135.
     */
    public static String[] attackStyleNames = {"Aggresive Attack", "Moderate Attack", "Attacking Leg Side",
            "Attacking Off Side", "Aggresive Defence", "Moderate Defence", "Defensive 3-6", "Defensive 7-2"};
    static public long endTime;
    static public long deltaTime;
    /**
     * A 9 by 6 destination for the field layout copied in states 23 and 118.
     */
    public static int[][] pitchFielders = new int[9][6];
	/**
	 * Kept in a byte, so the map can be at most 127 tiles wide; widths are multiplied by 16 below.
	 */
	public static byte mapWidth = 108; // number of tiles horizontally
    /**
     * Evaluated once at class load from the starting mapWidth: 108 * 16 = 1728, halved to 864.
     * Later writes to mapWidth do not move it, and every stumps, edge and bowler offset below is
     * measured from 864.
     */
  // horizontal centre of the map in pixels (16 px tiles)
    /**
     * 108 * 16 / 2 = 864.
     */
    public static final int mapCenterX = mapWidth * 16 >> 1; // horizontal centre of the map in pixels
    public static byte fieldChangedFlag = 0;
    public static int fieldNoticeTimer = 0;
	public static byte mapHeight = 60; // number of tiles vertically
    /**
     * Sized from mapWidth and mapHeight declared just above. Loading step 2 replaces it with the
     * result of loadMap.
     */
    /**
     * Indexed [column][row], mapWidth by mapHeight; 0 means no tile.
     */
    /**
     * mapTiles is sized once when the class loads, so changing mapWidth or mapHeight later does
     * not resize it.
     */
    /**
     * mapHeight is declared above, so it is already 60 when this array is built.
     */
    public static byte[][] mapTiles = new byte[mapWidth][mapHeight]; // the tile data
	public static int[][] fieldData;
	public static int[][] fieldInfoB;
	public static int fieldIndex = 0;
    public static int batterCanMove = 1;
    public static int batsmanOffsetX;
    public static int focusStepX;
    public static int focusStepY;
    public static int maxFrameSeen;
    public static int runUpFrame;
    public static boolean ballPassed;
    public static int paceBowlerX;
    public static int bowlerSpriteY;
    public static boolean bowledOutFlag;
    public static byte directionAnim = 87;
    public static byte defaultState = 27;
    public static boolean wicketFallen;
    public static boolean wideBall = false;
    public static boolean insideWideLines = false;
    public static byte phase = 0;
    public static int stumpsSprite = 21;
    public static int bowlerSpriteId = 93;
    public static boolean ballReleased;
    public static int activeShot = 2;
    public static int chosenShot = 2;
    public static int practiceShot = 2;
    public static int umpireSprite = 27;
    public static int animationId = 51;
  public static int gapSize = 10;
  public static int countryStripX1 = 0;
  public static int countryStripX2 = 220 + 4 * gapSize;
  public static int countryStripX3 = 440 + 8 * gapSize;
  public static int tickerX1;
  public static int tickerSecondLeads;
  public static int tickerX2;
    /**
     * soundLabel holds whichever sound label is not currently shown in the menu.
     */
    public static String soundLabel = "Sound Off";
    public static String selectTeamLabel = "Select Your Team";
    public static String opponentLabel = "Select Opponent";
    public static String savedLabel;
  public static int tickerOffsetY = 32;
  public static int backdropSpriteId = 70;
  public static Image stadiumImage;
  public static Image sideStadiumImage;
  public static Image straightStadiumImage;
    // BALL SEQUENCE DEFINITION
    // --------------------------------------------------------------------------
  public static int[] waypointSequence;
  public static int[][] segmentKindLists = { { 1, 2, 3 }, { 1, 3 }, { 2, 3 }, { 3 } };
  public static int[] segmentKinds;
  public static int[][] arcHeightLists = { { 0 }, { 1, 0 }, { 2, 0 }, { 2, 1, 0 }, { 2 } };
  public static int[] segmentArcHeights;
  public static int[][][] firstInnings = { { { 0, 0, 3 }, { 0, 1, 3 } }, { { 1, 0, 3 }, { 0, 1, 1, 1 } },
      { { 2, 0, 3 }, { 1, 2, 1, 1 } }, { { 5, 0, 3 }, { 4, 5, 2, 1 } }, { { 3, 0, 3 }, { 4, 3, 2, 1 } }, { { 3, 4, 3 } } };
  public static int[][] shotTimingTable = { { 768, 712, 656, 422, 680, 608 }, { 862, 862, 862, 862, 862, 862 },
      { 967, 1019, 1050, 1000, 928, 1067 }, { 754, 697, 665, 716, 794, 647 }, { 946, 993, 1040, 1280, 1036, 1081 },
      { 985, 1063, 1141, 1226, 1013, 1210 }, { 752, 691, 658, 485, 706, 638 }, { 946, 993, 1040, 1028, 941, 1081 },
      { 946, 993, 1040, 1002, 931, 1081 }, { 970, 1028, 1061, 1234, 1017, 1079 }, { 770, 717, 663, 680, 777, 616 } };
  public static int[][] runTimingTable = { { 380, 437, 495, 460, 356, 545 }, { 322, 322, 322, 322, 322, 322 },
      { 203, 163, 140, 23, 159, 128 }, { 209, 171, 149, 30, 163, 137 }, { 397, 462, 527, 575, 404, 583 },
      { 308, 325, 341, 205, 250, 356 }, { 213, 175, 154, 229, 260, 142 }, { 397, 462, 527, 860, 556, 583 },
      { 397, 462, 527, 889, 580, 583 }, { 209, 170, 148, 216, 255, 136 }, { 384, 444, 503, 843, 544, 555 } };
  public static int[][] shotOutcomeLists = { { 0, 1, 2, 3, 4, 5 }, { 0 }, { 4, 5 }, { 2, 3, 4 }, { 0, 1, 2, 3, 4, 5 }, { 4, 5 }, { 2, 3, 4 },
      { 0, 1, 2, 3, 4 }, { 5 }, { 2, 3, 4, 5 }, { 0, 2, 3, 4, 5 } };
  public static int ballIndex; // current position in waypointSequence
    public static boolean hintShown = false;
    public static byte hintBallCount = 0;
	public static boolean pauseRequested;
    public int settingsOffsetY = 20;
    public boolean rotateNoticeShown;
    public int animCounter = 0;
    public static int overOptionIndex;
    /**
     * Indexed by overOptionIndex on the match settings screen.
     */
    /**
     * Over choices; overOptionIndex indexes this array.
     */
    /**
     * overOptionIndex indexes this table and wraps at both ends.
     */
    public static int[] overOptions = {5, 8, 10, 12, 15, 25};
    public static int selectedVenue;
    /**
     * Entries come in pairs, and selectedVenue is kept on the even index of a pair.
     */
    public static String[] venueNames = {"Sydney", "Australia", "Lords", "England", "Newlands", "South Africa", "Eden Park",
            "New Zealand", "Wankhede", "India", "Rawalpindi", "Pakistan", "Sabina Park", "West Indies"};
    public static boolean backdropEnabled;
    public static int shotOutcome;
  public static int[][] fielderslocation;
  public static int currentWaypoint = 0; // current entry of waypointSequence
	public static int releaseX;
	public static int pitchX;
	public static int releaseY;
	public static int pitchY;
    public static boolean ballHit;
  public static int[] pathX = new int[3];
  public static int[] pathY = new int[3];
  public static int[] checkpointX = new int[3];
  public static int[] checkpointY = new int[3];
  public static int ballLoft = 1;
	/**
	 * Six start positions, one per row of lineXs; each row there is in ascending order.
	 */
	public static int[] pitchYByLength = { 298, 305, 310, 316, 321, 326 };
	public static int[][] lineXs = {
			{ 842, 851, 863, 875, 887 },
			{ 840, 846, 852, 863, 873, 881, 887 },
			{ 840, 846, 852, 863, 873, 881, 887 },
			{ 840, 845, 851, 856, 863, 868, 876, 881, 887 },
			{ 840, 845, 851, 856, 863, 868, 876, 881, 887 },
			{ 840, 845, 851, 856, 863, 868, 876, 881, 887 } };
    public static boolean pitchMarkerShown;
    public static Animation[] sprites;
	public static short[] spriteSizes;
	public static byte[][][] sheetPixelSets;
	public static short[][] spritePalettes;
	public static byte[][][] spritePartSizes;
	public static int loadingSpriteIndex;
    public static String[][] playerNames;
	/**
	 * shotTargetXMirrored, ballYTargets, shotTargetWidth, hitZoneHeights and shotTargetX each hold 11
	 * rows, one per entry of shotNames. Row i has the same length in all five (rows 2
	 * and 5 have one point, the rest three), so edit them together.
	 */
	public static int[][] shotTargetXMirrored = {
			{ 865, 867, 870 }, { 864, 864, 864 }, { 842 }, { 865, 870, 873 },
			{ 859, 858, 857 }, { 848 }, { 878, 885, 892 }, { 856, 856, 856 },
			{ 856, 856, 856 }, { 849, 851, 851 }, { 863, 865, 867 } };
	public static int[][] ballYTargets = {
			{ 280, 284, 289 }, { 278, 283, 288 }, { 258 }, { 272, 274, 276 },
			{ 280, 284, 289 }, { 258 }, { 264, 266, 268 }, { 278, 283, 288 },
			{ 278, 283, 288 }, { 295, 298, 302 }, { 280, 285, 290 } };
	public static int[][] shotTargetWidth = {
			{ 5, 7, 8 }, { 10, 10, 10 }, { 25 }, { 8, 8, 7 }, { 12, 14, 16 },
			{ 25 }, { 7, 7, 7 }, { 10, 10, 10 }, { 10, 10, 10 },
			{ 10, 10, 10 }, { 7, 7, 8 } };
	public static int[][] hitZoneHeights = {
			{ 6, 7, 9 }, { 7, 5, 7 }, { 10 }, { 8, 8, 8 }, { 4, 5, 8 },
			{ 10 }, { 8, 8, 8 }, { 7, 5, 7 }, { 7, 5, 7 }, { 3, 4, 5 },
			{ 7, 5, 6 } };
	public static int[][] shotTargetX = {
		{854, 852, 850},
		{859, 859, 859},
		{863},
		{857, 851, 846},
		{858, 857, 856},
		{858},
		{847, 843, 838},
		{859, 859, 859},
		{859, 859, 859},
		{855, 853, 853},
		{851, 849, 847},

	};
	public static int swingIconSprite = 0;
	public static String[] animStrings;
	public static String[] animStringsB;
	public static String[] binStrings;
	public static int resourceCount = 0;
	public static int animCount = 0;
	public static String[] netPracticePalPaths = {
			"/pals/netpractice/Batsman_Netpractice.pal",
			"/pals/netpractice/Bowler_Netpractice.pal" };
	/**
	 * All per-team tables, teamShortNames, teamNames and the team menu use the same order, so a
	 * team index reads the same entry in each.
	 */
	public static String[] batsmanPalPaths = {
			"/pals/Batsman/Batsman_SriLanka.pal",
			"/pals/Batsman/Batsman_India.pal",
			"/pals/Batsman/Batsman_Bangladesh.pal",
			"/pals/Batsman/Batsman_Pakistan.pal" };
	public static String[] bowlerPalPaths = {
			"/pals/bowler/bowler_SriLanka.pal",
			"/pals/bowler/bowler_India.pal",
			"/pals/bowler/bowler_Bangladesh.pal",
			"/pals/bowler/bowler_Pakistan.pal" };
	public static String[] fielderPalPaths = {
			"/pals/Fielder/Fielder_SriLanka.pal",
			"/pals/Fielder/Fielder_India.pal",
			"/pals/Fielder/Fielder_Bangladesh.pal",
			"/pals/Fielder/Fielder_Pakistan.pal" };
	public static String[] keeperPalPaths = {
			"/pals/keeper/keeper_SriLanka.pal",
			"/pals/keeper/keeper_India.pal",
			"/pals/keeper/keeper_Bangladesh.pal",
			"/pals/keeper/keeper_Pakistan.pal" };
	public static String[] runoutPalPaths = {
			"/pals/runout/Runout_SLanka.pal",
			"/pals/runout/Runout_Ind.pal",
			"/pals/runout/Runout_Bang.pal",
			"/pals/runout/Runout_Pak.pal" };
	public static String[] batsmanStandPalPaths = {
			"/pals/batsmanstanding/Bat_stand_SLanka.pal",
			"/pals/batsmanstanding/Bat_stand_Ind.pal",
			"/pals/batsmanstanding/Bat_stand_Bang.pal",
			"/pals/batsmanstanding/Bat_stand_Pak.pal" };
	public static int[] teamIndices = { 1, 2 };
	public static int[] matchTeams = { 1, 2 };
	/**
	 * Eight rows, each null until assigned.
	 */
	public static short[][] altPalettes = new short[8][];
	public static byte strikerIndex = 0;
	public static byte nonStrikerIndex = 1;
    public static boolean hasLastChoice;
	public static int selectedBowler = 0;
	public static int currentBowler = -1;
    /**
     * playerTable[team][player] holds the batting hand in column 0, bowling arm in 1, pace in 2
     * and status in 4. Status uses the same codes as battingStats.
     */
    public static int[][][] playerTable;
    public static int[][] bowlingStats;
    /**
     * battingStats[player] holds runs in column 0 and status in column 1: 0 out, 2 striker, 3
     * non-striker.
     */
    public static int[][] battingStats;
    // CAMERA
    // --------------------------------------------------------------------------
    // current horizontal camera position (pixels)
    public static int cameraX;
    // current vertical camera position (pixels)
    public static int cameraY;
    public static int tileStartX;
    public static int tileStartY;
    public static int tileEndX;
    public static int tileEndY;
    public static Image[] tileImages;
    public static Image backgroundImage;
    public static Image scoreBarImage;
    public static Image headingBarImage;
    public static Image cursorImage;
  public static Image skyImage;
    public static Image tossBgImage;
    public static Image netImage;
    public static Image optionBoxImage;
    public static Image optionBoxHighlightImage;
    public static Image dimOverlayImage;
    public static Image arrowImage;
    public static Image trophyImage;
    public static Image backdropImage;
    public static Image countryStripImage;
    public static Image selectionIconsImage;
    /**
     * Camera offset inside the buffer's first tile. scrollMap wraps it back into 0..15 each time a
     * tile is crossed.
     */
    public static int scrollOffsetX;
    public static int scrollOffsetY;
    public static int loadStep;
    public static SpriteSheet spriteSheet;
    public static int frameCounter;
    public static int deliveryLine;
    public static int deliveryLength;
    public static int runMeterPos;
    public static int fadeTimer;
    public static long lastFlashTime;
	public static int previousBowler = 0;
	public static int maxOversPerBowler = 0;
	public static String[] shotNames = { "COVER DRIVE",
			"DEFENSIVE SHOT", "HOOK SHOT", "LATE CUT", "ON DRIVE", "PULL SHOT",
			"SQUARE CUT", "STRAIGHT DRIVE", "STRAIGHT SIX", "SWEEP",
			"OFF DRIVE" };
	// key labels for each shot, one row per batting side
	public static String[][] keyLabels = {
			{ "7", "2", "6", "1", "9", "6", "4", "8", "8", "3", "7" },
			{ "9", "2", "4", "3", "7", "4", "6", "8", "8", "1", "9" } };
	public static Image logoImage;
  public static Image bandImage;
	public static String[] teamShortNames = { "SL", "IND", "BAN", "PAK" };
	public static String[] teamNames = { "Sri Lanka", "India", "Bangladesh", "Pakistan" };
	public static int battingPreviewFrame = 0;
	public static int bowlingPreviewFrame = 0;
	public static int animTimer = 0;
	/**
	 * Computed once at class init: 108 * 16 = 1728 by 60 * 16 = 960 pixels. The camera limit
	 * subtracts a 320 x 240 view, giving 1408 and 720. Changing mapWidth or mapHeight later does
	 * not update these.
	 */
	public static int[][] fielderFrames = { { 127, 128, 129 }, { 132, 127, 128 } };
    public static int cursor;
    public static int bowlerStyle;
    public static int wicketSideChoice;
    /**
     * Static fields initialize in textual order, so mapWidth and mapHeight already hold 108 and 60
     * here: 108 * 16 = 1728 and 60 * 16 = 960. Moved above those fields, these would be computed
     * from 0.
     */
	public static final int mapPixelWidth = mapWidth * 16;
	public static final int mapPixelHeight = mapHeight * 16;
    /**
     * The largest camera offsets that keep a 320x240 view inside the map: 1728 - 320 = 1408 and
     * 960 - 240 = 720.
     */
	public static final int maxCameraX = mapPixelWidth - 320;
	public static final int maxCameraY = mapPixelHeight - 240;
	public static int viewTileCols = 20;
	public static int screenTileRows = 15;
    /**
     * bufferTileX and bufferTileY hold the tile column and row at the buffer's top-left corner.
     */
    public static int bufferTileX;
    public static int bufferTileY;
    /**
     * lastCameraX and lastCameraY hold the camera position the buffer was last drawn for.
     */
    public static int lastCameraX;
    public static int lastCameraY;
	public static short currentTile = 0;
	public static int meterFrame = 0;
    public static boolean ballLineDescending;
    public static boolean animationReverse;
    // LOOPING
    // --------------------------------------------------------------------------
    public static long currentTime;
	public static long lastFrameTime; // when the frame counters last ticked
    public static long lastLineStepTime;
	public static long lastAnimTime; // when last animation step happened
	public static int frameInterval = 1000;
	public static int meterDirection = 1;
	public static int ballRuns = 0;
	public static int totalOvers = 5;
	public static int ballsPerOver = 6;
	public static int playersPerTeam = 11;
	public static int overs = 0;
	public static int bowlerRotation = 0;
	public static int balls = 0;
	/**
	 * Fixed at class init as 5 * 6 = 30; later changes to totalOvers or ballsPerOver do not
	 * change it.
	 */
	public static int totalBalls = totalOvers * ballsPerOver;
	public static int wickets = 0;
	public static int teamScore = 0;
	public static int extraRuns = 0;
	public static int targetRuns = 50;
    /**
     * runsByBall[over][ball] records the runs of each ball, and only slots within range are written.
     */
    public static int[][] runsByBall;
	public static int ball_speed_idx = 11;
	public static byte runState = 0;
	public static byte inningsNumber = 0;
	public static byte currentTeam = 0;
	/**
	 * These are the same values the constructor passes to clampCamera.
	 */
	public static int baseX = 706;
	public static int anchorY = 212;
    public static int cameraPhase;
  public static int waypointIndex;
  public static int previousArcHeight; // previous value of ballLoft
    public static int cameraDrawX;
    public static int cameraDrawY;
    public static int focusMode;
	public static int[] nextCameraTarget = new int[2];
	public static int cameraTargetVariant = 1;
	public static int layoutOffset = 0;
	public static int[] cameraTarget = new int[2];
	public static int paceBowlerSprite = 52;
    public static int bowlerPace;
	public static int pathLegKind = 0;
	public static int bowlerArm = 0;
	public static int userRole = 0;
	public static int runsToWin = 0;
	private static Random random = new Random();
	public static int gameMode = 0;
	public static int opponentCursor = 0;
	public static int teamPickStep = 0;
	public static int chosenIndex = 0;
	public static int tossCall = 0;
	public static int tossCoinSprite = 0;
	public static int coinFlipStage = 0;
	public static int tossStage = 0;
	public static int decidedChoice = 0;
	public static int deliveryStep = 0;
	public static int swingDirection = 0;
	public static int swingAmount = 1;
	public static int ballLineGroup = 0;
	public static int lineSide = 1;
	public static int travelFrames = 15;
	public static int runUpSide = 1;
	public static int strikerHand = 1;
    public static int ballDestX;
    public static int ballDestY;
    public static int ballLayerSplitY;
    public static boolean canPlayShot;
    public static int ballReboundX;
    public static int ballReboundY;
    public static int shadowReboundX;
    public static int shadowReboundY;
	public static boolean hasAnswered = true;
	public static byte moveDirection = 2;
    public static boolean choiceMade;
	public static boolean ballFrozen = true;
    public static boolean sequenceEnded;
    public static boolean arrived;
    /**
     * Read at indexes 0 to 8, so it needs at least nine entries.
     */
    /**
     * Slots 0 and 1 hold the first sprite's position, 2 and 3 its step, 4 and 5 the second
     * sprite's step, and 7 and 8 the second sprite's position.
     */
	public static int[] ballPosition = new int[9];
    private static String[][] menuLabels;
  private static int[][] labelLayout;
  private static Image[] titleImages;
  private static int[][] titleImagePositions;
	private static int briefPageIndex = 0;
	private static int linesPerPage = 14;
	private static String[][] briefTexts = {
			{ "A Bright Sunny Morning And The", "Enthusiastic Roar Of The Crowd",
					"Can Only Mean One Thing A Game", "Of Cricket .", "",
					"Asian Cricket 2010 Brings To You",
					"All The Thrills And Excitement Of",
					"A Cricket Match On Your Mobile",
					"Phone . Cricket 2010 Comes With",
					"An Option Of Playing The Quick",
					"Match , One-Day International ,",
					"Knockout Championship And/Or",
					"Even Testing Your Batting And",
					"Bowling Skills In The Nets ." },
			{ "Use Keys 1, 2, 3, 4, 6, 7, 8 And 9 To",
					"Pile On The Runs And Mark Your",
					"Way To Victory . Use Key 5 To Run",
					"Between The Wickets .", "", "In Game -",
					"Use Left Soft Key To Check ",
					"Scorecard And See Field Position." },
			{ "Step 1  :", "", "Select The Spot Where You Want",
					"To Pitch The Ball -", "", "As The Cursor Moves Up/Down",
					"Along The Pitch Use Key 5 To",
					"Select The Length Of The Ball .",
					"Next The Cursor Starts Moving",
					"Left/Right Along The Selected",
					"Length , Here Again Use Key 5",
					"To Select The Line Of The Ball .", "", "", "Step 2  :", "",
					"Select The Swing/Spin Direction ,",
					"Swing/Spin Power And The Ball", "Speed -", "",
					"Use Keys 4/6 To Select And Key",
					"5 To Set The Ball Direction .",
					"Next Select The Swing/Spin", "Strength , The Bar Would",
					"Continuously Move Up/Down", "And The User Has To Lock It",
					"Using Key 5 . Finally Set The",
					"Ball Speed Using Key 5 .", "", "In Game -", " ",
					"Use Left Soft Key To Check",
					"Scorecard , See Field Position",
					"And Change Bowling Side ." } };
	// title, items and soft key labels of each menu screen
	private static String[][][] screenTexts = {
			{ { "www.studio.example" } },
			{ { "Enable Sounds?" }, { "Yes" }, { "No" } },
			{ { "" } },
			{ { "Menu" }, { "Net Practice", "Play Match", "Sound On", "Help", "About" }, { "Select" }, { "Exit" } },
			{ { "Net Practice" }, { "Practice Batting", "Practice Bowling" }, { "Select" }, { "Back" } },
			{ { "Play Match" }, { "Quick Match", "ODI", "Knock Out" }, { "Select" }, { "Back" } },
			new String[0][],
			{ { "Help" }, { "Game Brief", "Batting", "Bowling" }, { "Select" }, { "Back" } },
			{ { "About" },
					{ "Asian Cricket 2010", "V 1.1.1", "For more information",
							"& feedback, please", "email at -",
							"support@ studio.example", "Copyright Studio 2010.",
							"All Rights Reserved." }, { "Back" } },
			{ { "Are You Sure?" }, { "Yes" }, { "No" } },
			{ new String[0], { "Resume", "Sound On", "Main Menu" }, { "Select" } },
			{ { "Select Your Team" }, { "Sri Lanka", "India", "Bangladesh", "Pakistan" }, { "Select" }, { "Back" } },
			new String[0][],
			{ { "Squad" }, { "", "", "", "", "", "", "", "", "", "", "" }, { "Continue" }, { "Back" } } };
	/**
	 * Each row copies leftKeyX and backLabelX when the class loads, so changing them later does not
	 * move the soft key labels. Screens 1 and 9 put the right label at 301, not backLabelX.
	 */
	private static int[][][] screenLayouts = {
			{ { 160, 215, 17, 0, 0, 0, 1 } },
			{ { 160, 115, 17, 0, 0, 1, 1 }, { leftKeyX, 225, 20, 0, 0, 1, 0 }, { 301, 225, 20, 0, 0, 1, 0 } },
			{ { 56, 2, 20, 0, 0, 1, 1 } },
			{ { 160, 260, 17, 0, 0, 1, 1 }, { 20, 30, 20, 20, 0, 0, 0 }, { leftKeyX, 229, 20, 0, 0, 1, 0 },
					{ 292, 229, 20, 0, 0, 1, 0 } },
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 20, 51, 20, 20, 0, 1, 0 }, { leftKeyX, 229, 20, 0, 0, 1, 0 },
					{ backLabelX, 229, 20, 0, 0, 1, 0 } },
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 20, 41, 20, 20, 0, 0, 0 }, { leftKeyX, 229, 20, 0, 0, 1, 0 },
					{ backLabelX, 229, 20, 0, 0, 1, 0 } },
			new int[0][],
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 20, 51, 20, 20, 0, 0, 0 }, { leftKeyX, 229, 20, 0, 0, 1, 0 },
					{ backLabelX, 229, 20, 0, 0, 1, 0 } },
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 160, 80, 17, 15, 0, 1, 1 }, { backLabelX, 229, 20, 0, 0, 1, 0 } },
			{ { 160, 115, 17, 0, 0, 1, 1 }, { leftKeyX, 225, 20, 0, 0, 1, 0 }, { 301, 225, 20, 0, 0, 1, 0 } },
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 20, 30, 20, 20, 0, 0, 0 }, { leftKeyX, 229, 20, 0, 0, 1, 0 } },
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 20, 51, 20, 12, 0, 1, 0 }, { leftKeyX, 229, 20, 0, 0, 1, 0 },
					{ backLabelX, 229, 20, 0, 0, 1, 0 } },
			new int[0][],
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 20, 39, 20, 12, 0, 1, 0 }, { leftKeyX, 229, 20, 0, 0, 1, 0 },
					{ backLabelX, 229, 20, 0, 0, 1, 0 } } };
	// key codes accepted on each screen
	private static int[][][] menuKeys = {
			{ { 0 }, { 0 } }, { { -6, -7 }, { 0, 3 } }, { { 0, -6 }, { 2, 3 } },
			{ { -6, -7, -1, -2 }, new int[0] }, { { -6, -7, -1, -2 }, { 0, 3 } },
			{ { -6, -7, -1, -2 }, { 0, 3 } }, new int[0][],
			{ { -6, -7, -1, -2 }, { 0, 3 } }, { { -7 }, { 3 } },
			{ { -6, -7 }, { 0, 3 } }, { { -6, -1, -2 }, { 0, 3 } },
			{ { -6, -7, -3, -4 }, { 0, 5 } }, new int[0][],
			{ { -6, -7 }, { 0, 11 } }, { { -6, -7, -1, -2, -3, -4 }, { 0, 13 } } };
	/**
	 * hideNotify sets this to 6.
	 */
	public static byte soundCommand = 7; // код команды
    public static int knockoutRound;
    public static byte messageActive;
    public static int messageFrames;
    public static boolean eventSoundPlayed;
    /**
     * Target length of one pass in milliseconds.
     */
    final static int delayTime = 60;
	public static int soundOff = 0;
	public static Player[] soundPlayers; // массив плееров
    public static byte soundCount;
    public static int[] soundSizes;
    public static ByteArrayInputStream[] soundData;
    public static boolean usingSecondPool;
    public static int[] teamPoolA;
    public static int[] teamPoolB;
	public static int[] knockoutSortKeys = new int[2];
	public static int[] knockoutTeams = new int[3];
	/**
	 * A reordering of the four team indexes 0 to 3.
	 */
	public static int[] baseOrder = { 3, 0, 1, 2 };
    public static int pickedTeamCount;
	// commentary lines per shot type, indexed by runs scored
	public static String[][][] commentaryLines = {
			{ { "Pushed To The", "Cover Region" },
					{ "Pushed To The", "Cover Region", "For A Quick Single" },
					{ "Pushed To The", "Cover Region", "Two Runs Added" },
					{ "Lofted Over", "Cover Region", "Manage To Take Three" },
					{ "Lofted Over", "Cover Region", "For A Four" },
					{ "Lofted Over", "Cover Region", "For A Six" } },
			{ { "Defended On The", "Front Foot" } },
			{ { "Hooked It To Fine Leg" },
					{ "Hooked It To Fine Leg", "For A Quick Single" },
					{ "Hooked It To Fine Leg,", "Two Runs Added" },
					{ "Hooked It To Fine Leg", "Manage To Take Three" },
					{ "Hooked It To Fine Leg", "For A Four" },
					{ "Hooked It To Fine Leg", "For A Six" } },
			{ { "A Fine Glance To", "Third Man" },
					{ "A Fine Glance To", "Third Man For A", "Quick Single" },
					{ "A Fine Glance To", "Third Man,", "Two Runs Added" },
					{ "A Fine Glance To", "Third Man,", "Manage To Take Three" },
					{ "A Fine Glance To", "Third Man For A Four" },
					{ "A Fine Glance To", "Third Man For A Six" } },
			{ { "Nicely Driven Through", "Midwicket" },
					{ "Nicely Driven Through", "Midwicket", "For A Quick Single" },
					{ "Nicely Driven Through", "Midwicket", "Two Runs Added" },
					{ "Just Lofted Over", "Midwicket", "Manage To Take Three" },
					{ "Just Lofted Over", "Midwicket", "For A Four" },
					{ "Just Lofted Over", "Midwicket", "For A Six" } },
			{ { "Pulled It To", "Square Leg Boundary" },
					{ "Pulled It To", "Square Leg Boundary", "For A Quick Single" },
					{ "Pulled It To", "Square Leg Boundary", "Two Runs Added" },
					{ "Pulled It To", "Square Leg Boundary", "Manage To Take Three" },
					{ "Pulled It To", "Square Leg Boundary", "For A Four" },
					{ "Pulled It To", "Square Leg Boundary", "For A Six" } },
			{ { "Played To Square", "Third Man" },
					{ "Played To Square", "Third Man", "For A Quick Single" },
					{ "Played To Square", "Third Man", "Two Runs Added" },
					{ "Played To Square", "Third Man", "Manage To Take Three" },
					{ "Played To Square", "Third Man", "For A Four" },
					{ "Played To Square", "Third Man", "For A Six" } },
			{ { "The Ball's Been Shown", "The Full Face Of", "The Bat" },
					{ "Straight Down The", "Pitch For A", "Quick Single" },
					{ "Straight Down The", "Pitch Two Runs Added" },
					{ "Straight Down The", "Pitch Manage", "To Take Three" },
					{ "Straight Down The", "Pitch For A Four" },
					{ "Straight Down The", "Pitch For A Six" } },
			{ { "The Ball's Been Shown", "The Full Face Of", "The Bat" },
					{ "Straight Down The", "Pitch For A", "Quick Single" },
					{ "Straight Down The", "Pitch Two Runs Added" },
					{ "Straight Down The", "Pitch Manage", "To Take Three" },
					{ "Straight Down The", "Pitch For A Four" },
					{ "Straight Down The", "Pitch For A Six" } },
			{ { "Well-Timed Sweep Shot" },
					{ "Well-Timed Sweep Shot", "For A Quick Single" },
					{ "Well-Timed Sweep Shot,", "Two Runs Added" },
					{ "Well-Timed Sweep Shot", "Manage To Take Three" },
					{ "Well-Timed Sweep Shot", "For A Four" },
					{ "Well-Timed Sweep Shot", "For A Six" } },
			{ { "Pushed To The", "Cover Region" },
					{ "Pushed To The", "Cover Region", "For A Quick Single" },
					{ "Pushed To The", "Cover Region", "Two Runs Added" },
					{ "Lofted Over", "Cover Region", "Manage To Take Three" },
					{ "Lofted Over", "Cover Region", "For A Four" },
					{ "Lofted Over", "Cover Region", "For A Six" } } };
	public static int currentSound = -1;
    public static int lastSound;

	static {
		// These tables are local to the static block and are gone once it finishes.
		int[][] pitchStates = { { 0, 2, 4 }, { 0, 2, 5 }, { 1, 2, 3 }, { 0, 2, 6 },
				{ 1, 2, 4 }, { 0, 2, 3 } };
		String[] pitchNames = { "Hard", "Hard Green", "Green", "Damp", "Dusty",
				"Dry Dusty" };
		int[] screenMenuWidths = { -1, -1, -1, 75, 51, 75, 50, 51, -1, -1, 35, -1,
				-1, -1 };
		int[] screenMenuHeights = { -1, -1, -1, 20, 20, 20, 25, 20, -1, -1, 20, -1,
				-1, -1 };
	}

	public CricketCanvas(GameMidlet paramMIDlet) {
		midlet = paramMIDlet;

		// Set before anything is drawn, so the whole display is the canvas.
		setFullScreenMode(true);
		screenState = 0;

		// If the logo cannot load, the error is only printed and logoImage stays null;
		// construction goes on.
		try {
			logoImage = Image.createImage("/logo.png");
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		// A mutable image, so getGraphics works on it. It is 16 pixels wider and taller than the
		// 320 x 240 view.
		background = Image.createImage(336, 256);
		backgroundGraphics = background.getGraphics();
		releaseX = 842;
		releaseY = 347;
		pitchX = 64;
		pitchY = 66;
		clampCamera(706, 212);
		// Set before start(), so the new thread sees true; Thread.start makes earlier writes
		// visible to the started thread.
		running = true;
		new Thread(this).start();
	}

	/**
	 * Called by MIDP when the canvas leaves the screen. The pause flag is raised only on the
	 * listed screens, and only when gameMode is neither 0 nor 1.
	 */
	public final void hideNotify() {
		// pause only while a match is in progress
		if ((screenState == 15 || screenState == 21 || screenState == 22
				|| screenState == 31 || screenState == 24 || screenState == 34
				|| screenState == 23) && gameMode != 0 && gameMode != 1) {
			pauseRequested = true;
		}
		// Done on every hide, whatever the screen.
		soundCommand = 6;
	}

	/**
	 * Nothing is undone here; pauseRequested and soundCommand keep the values hideNotify left.
	 */
	public final void showNotify() {}

	// picks the field setting from the runs per over
	private static void updateFieldData() {
		// overs must be non-zero here, or the division throws ArithmeticException. It is
		// integer division: 45 / 4 gives 11, which picks setting 6.
		int mt = teamScore / overs;
		// Ranges: below 6 (negatives too) gives 0, 6 to 9 gives 1, 10 to 12 gives 6, 13 to 15
		// gives 7, 16 and up gives 5. The second chain starts with a plain if, but the ranges do
		// not overlap, so only one branch loads.
		if(mt<6){
			fieldIndex = 0;
			fieldData = SpriteSheet.readIndexTable(fieldIndex, "/fieldInfo");
			// The second table is always the one 8 places after fieldData's, so indexes 0 to 7
			// hold the first set and 8 to 15 the matching second set.
			fieldInfoB = SpriteSheet.readIndexTable(fieldIndex+8, "/fieldInfo");
		}else if(mt>=6 && mt<10){
			fieldIndex = 1;
			fieldData = SpriteSheet.readIndexTable(fieldIndex, "/fieldInfo");
			fieldInfoB = SpriteSheet.readIndexTable(fieldIndex+8, "/fieldInfo");
		}

		if(mt>=10 && mt<13){
			fieldIndex = 6;
			fieldData = SpriteSheet.readIndexTable(fieldIndex, "/fieldInfo");
			fieldInfoB = SpriteSheet.readIndexTable(fieldIndex+8, "/fieldInfo");
		}else if(mt>=13 && mt<16){
			fieldIndex = 7;
			fieldData = SpriteSheet.readIndexTable(fieldIndex, "/fieldInfo");
			fieldInfoB = SpriteSheet.readIndexTable(fieldIndex+8, "/fieldInfo");
		}else if(mt>=16){
			fieldIndex = 5;
			fieldData = SpriteSheet.readIndexTable(fieldIndex, "/fieldInfo");
			fieldInfoB = SpriteSheet.readIndexTable(fieldIndex+8, "/fieldInfo");
		}
	}

    /**
     * One thread drives the game. Each pass runs one step of the current screen state, repaints,
     * then waits so that a pass takes at least delayTime milliseconds. The running flag is checked
     * only once per pass.
     */
    public final void run() {
        while (running) {
            try {
                // Sound commands are not processed on the title screen.
                if (screenState != 0) {
                    processSoundCommand();
                }
                frameStartMillis = System.currentTimeMillis();
                switch (screenState) {
                    case 0:
                        loadStartupStep();
                        // The title shows for at least 10 passes, about 600 ms, before menu 1
                        // opens.
                        if (++loadStep >= 10) {
                            handleAction(0);
                            setScreen(1, screenTexts[1], screenLayouts[1]);
                            loadStep = 0;
                        }
                        break;
                    case 15:
                        // Input is handled only when deliveryStep is -2.
                        if (deliveryStep == -2) {
                            trackBall(focusStepX, focusStepY);
                        }
                        updateCamera();
                        scrollMap();
                        break;
                    case 21:
                        drawTiles();
                        break;
                    // The per-ball reset runs once and then hands over to state 15 for play.
                    case 23:
                        deliveryLine = 0;
                        deliveryLength = 0;
                        soundCommand = 6;
                        eventSoundPlayed = false;
                        ballHit = false;
                        wicketFallen = false;
                        bowledOutFlag = false;
                        travelFrames = 15;
                        swingAmount = 1;
                        swingDirection = 0;
                        activeShot = 2;
                        deliveryStep = 0;
                        pitchMarkerShown = false;
                        ballReleased = false;
                        wideBall = false;
                        ballPassed = false;
                        umpireSprite = 27;
                        defaultState = 27;
                        directionAnim = 87;
                        runUpFrame = 0;
                        maxFrameSeen = 0;
                        choiceMade = false;
                        cameraPhase = 2;
                        stumpsSprite = 21;
                        baseX = 706;
                        anchorY = 212;
                        batterCanMove = 1;
                        moveDirection = 2;
                        batsmanOffsetX = 0;
                        runUpFrame = 0;
                        maxFrameSeen = 0;
                        frameCounter = 0;
                        paceBowlerSprite = 52;
                        // In mode 0 the delivery style comes from the batsman's hand and the
                        // bowler's arm. Hand 1 gives 1 for arm 0, otherwise 2. Hand 0 gives 0 for
                        // arm 0, otherwise 3. Other modes, or any other hand value, keep the style
                        // already set.
                        if (userRole == 0) {
                            if (strikerHand == 1) {
                                runUpSide = bowlerArm == 0 ? 1 : 2;
                            } else if (strikerHand == 0) {
                                runUpSide = bowlerArm == 0 ? 0 : 3;
                            }
                        }
                        focusMode = 0;
                        ballFrozen = false;
                        pauseRequested = false;
                        for (int q = 0; q < sprites.length; q++) {
                            sprites[q].setFrame(0);
                        }
                        cameraX = baseX;
                        cameraY = anchorY;
                        // arraycopy copies row references, so pitchFielders then shares its rows
                        // with the chosen field table. The source may have at most 9 rows, or the
                        // copy throws and the pass is dropped. A hand other than 0 or 1 keeps the
                        // previous layout.
                        if (strikerHand == 0) {
                            System.arraycopy(fieldData, 0, pitchFielders, 0, fieldData.length);
                        } else if (strikerHand == 1) {
                            System.arraycopy(fieldInfoB, 0, pitchFielders, 0, fieldInfoB.length);
                        }
                        cameraDrawX = baseX;
                        cameraDrawY = anchorY;
                        // The tiles are drawn once here, before control passes to state 15.
                        drawTiles();
                        screenState = 15;
                        break;
                    case 24:
                        // hintBallCount is a byte, so hintShown is cleared on the second end-of-ball
                        // update and then only again after the counter wraps, 256 updates later.
                        hintBallCount++;
                        if (hintBallCount == 2) {
                            hintShown = false;
                        }
                        // tossCoinSprite is read here before it is incremented. After an extra it is
                        // incremented and then taken back, so the next ball writes over the same
                        // slot. Example: an extra logged at runsByBall[o][2] is replaced by the next
                        // legal ball.
                        if (balls < totalBalls && overs < totalOvers) {
                            runsByBall[overs][balls] = ballRuns;
                        }
                        if (overs < totalOvers) {
                            balls++;
                        }
                        teamScore += ballRuns;
                        // An extra never moves the over toward its end. It adds to extras and
                        // teamScore but not to the striker's score.
                        if (wideBall) {
                            balls--;
                            extraRuns++;
                        } else if (battingStats[strikerIndex][1] != 0) {
                            battingStats[strikerIndex][0] += ballRuns;
                        }
                        // On a wicket the dismissed batsman gets status 0 and findActiveIndex
                        // supplies the replacement. The status columns in playerTable and
                        // battingStats are then both rewritten to 2 for the striker and 3 for the
                        // non-striker, so the two tables must stay in step.
                        if (wicketFallen) {
                            wickets++;
                            // run out of the non-striker on an even number of runs
                            if ((runMeterPos > 2 && runMeterPos < 7 && userRole == 0 || runMeterPos > 2 && runMeterPos < 7 && userRole == 2) && ballRuns % 2 == 0) {
                                battingStats[nonStrikerIndex][1] = 0;
                                playerTable[0][nonStrikerIndex][4] = 0;
                                nonStrikerIndex = findActiveIndex();
                                // Mid-over, the incoming batsman takes strike. On the last ball no
                                // swap happens here, and the end-of-over swap below has the same
                                // effect while overs remain.
                                if (balls < ballsPerOver) {
                                    byte swap = nonStrikerIndex;
                                    nonStrikerIndex = strikerIndex;
                                    strikerIndex = swap;
                                }
                            } else {
                                battingStats[strikerIndex][1] = 0;
                                playerTable[0][strikerIndex][4] = 0;
                                strikerIndex = findActiveIndex();
                            }
                            playerTable[0][strikerIndex][4] = 2;
                            playerTable[0][nonStrikerIndex][4] = 3;
                            battingStats[strikerIndex][1] = 2;
                            battingStats[nonStrikerIndex][1] = 3;
                        }
                        // Odd runs make the batsmen change ends, except on an extra or a wicket
                        // ball, where both ends have already been set.
                        if (ballRuns % 2 != 0 && !wideBall && !wicketFallen) {
                            byte swap = strikerIndex;
                            strikerIndex = nonStrikerIndex;
                            nonStrikerIndex = swap;
                            playerTable[0][strikerIndex][4] = 2;
                            playerTable[0][nonStrikerIndex][4] = 3;
                            battingStats[strikerIndex][1] = 2;
                            battingStats[nonStrikerIndex][1] = 3;
                        }
                        wideBall = false;
                        insideWideLines = false;
                        phase = 0;
                        ballRuns = 0;
                        screenState = 23;
                        // A completed over moves the bowling to the next of five slots.
                        // bowlerRotation runs 0 to 4 and reads players 6 to 10 of the fielding side:
                        // column 2 for pace, column 1 for arm.
                        if (balls >= ballsPerOver && overs < totalOvers) {
                            overs++;
                            if (overs <= totalOvers) {
                                bowlerRotation++;
                                if (bowlerRotation > 4) {
                                    bowlerRotation = 0;
                                }
                                bowlerPace = playerTable[currentTeam == 0 ? 1 : 0][bowlerRotation + 6][2];
                                bowlerArm = playerTable[currentTeam == 0 ? 1 : 0][bowlerRotation + 6][1];
                                screenState = 33;
                                updateFieldData();
                            }
                            // Batsmen change ends between overs, but not after the final over.
                            if (overs < totalOvers) {
                                byte swap = strikerIndex;
                                strikerIndex = nonStrikerIndex;
                                nonStrikerIndex = swap;
                                playerTable[0][strikerIndex][4] = 2;
                                playerTable[0][nonStrikerIndex][4] = 3;
                                battingStats[strikerIndex][1] = 2;
                                battingStats[nonStrikerIndex][1] = 3;
                            }
                            balls = 0;
                        }
                        strikerHand = playerTable[0][strikerIndex][0];
                        runMeterPos = 0;
                        meterDirection = 1;
                        runState = 0;
                        // The innings goes on only while at least two batsmen are not out, overs
                        // remain and the target is not reached. Example: with playersPerTeam 11
                        // the tenth wicket ends it.
                        if (wickets < playersPerTeam - 1 && overs < totalOvers && teamScore < targetRuns) {
                            break;
                        }
                        menuState = 24;
                        if (teamScore >= targetRuns) {
                            returnScreen = 18;
                            soundCommand = 1;
                            selectSound(1);
                        } else if (teamScore == targetRuns - 1) {
                            returnScreen = 20;
                        } else if (teamScore < targetRuns - 1) {
                            returnScreen = 19;
                            soundCommand = 2;
                            selectSound(2);
                        }
                        screenState = 47;
                        break;
                    case 25:
                        updateSetup();
                        // gameMode 1 leads to state 36, and every other value goes back to
                        // state 15.
                        if (gameMode != 1) {
                            screenState = 15;
                            break;
                        }
                        if (gameMode == 1) {
                            screenState = 36;
                        }
                        break;
                    case 30:
                        loadLevelData();
                        // Loading lasts at least 100 passes, which is at least 6 seconds at 60 ms
                        // each, before routing on gameMode.
                        if (++loadStep >= 100) {
                            if (gameMode != 0 && gameMode != 1) {
                                if (userRole == 0) {
                                    screenState = 33;
                                } else {
                                    screenState = 42;
                                }
                            } else if (userRole == 0) {
                                screenState = 39;
                            } else {
                                screenState = 49;
                            }
                            loadStep = 0;
                        }
                        break;
                    case 31:
                        // These logDebug markers show how far the end-of-ball update got before a
                        // failure.
                        logDebug("");
                        logDebug("0");
                        hintBallCount++;
                        if (hintBallCount == 2) {
                            hintShown = false;
                        }
                        if (balls < totalBalls && overs < totalOvers) {
                            runsByBall[overs][balls] = ballRuns;
                        }
                        if (overs < totalOvers) {
                            balls++;
                        }
                        teamScore += ballRuns;
                        logDebug("1");
                        // In mode 2 the match's running score in bowlingStats column 1 includes
                        // extras.
                        if (userRole == 2) {
                            bowlingStats[selectedBowler][1] += ballRuns;
                        }
                        if (wideBall) {
                            balls--;
                            extraRuns++;
                        } else if (battingStats[strikerIndex][1] != 0) {
                            battingStats[strikerIndex][0] += ballRuns;
                        }
                        logDebug("2");
                        if (wicketFallen) {
                            wickets++;
                            if ((runMeterPos > 2 && runMeterPos < 7 && userRole == 0 || runMeterPos > 2 && runMeterPos < 7 && userRole == 2) && ballRuns % 2 == 0) {
                                battingStats[nonStrikerIndex][1] = 0;
                                playerTable[currentTeam][nonStrikerIndex][4] = 0;
                                nonStrikerIndex = findActiveIndex();
                                if (balls < ballsPerOver) {
                                    byte swap = nonStrikerIndex;
                                    nonStrikerIndex = strikerIndex;
                                    strikerIndex = swap;
                                }
                            } else {
                                battingStats[strikerIndex][1] = 0;
                                playerTable[currentTeam][strikerIndex][4] = 0;
                                strikerIndex = findActiveIndex();
                            }
                            // In mode 2 a wicket on a no-ball is not counted in bowlingStats column
                            // 2, although wickets still goes up.
                            if (userRole == 2 && !bowledOutFlag) {
                                bowlingStats[selectedBowler][2]++;
                            }
                            playerTable[currentTeam][strikerIndex][4] = 2;
                            playerTable[currentTeam][nonStrikerIndex][4] = 3;
                            battingStats[strikerIndex][1] = 2;
                            battingStats[nonStrikerIndex][1] = 3;
                        }
                        logDebug("3");
                        if (ballRuns % 2 != 0 && !wideBall && !wicketFallen) {
                            byte swap = strikerIndex;
                            strikerIndex = nonStrikerIndex;
                            nonStrikerIndex = swap;
                            playerTable[currentTeam][strikerIndex][4] = 2;
                            playerTable[currentTeam][nonStrikerIndex][4] = 3;
                            battingStats[strikerIndex][1] = 2;
                            battingStats[nonStrikerIndex][1] = 3;
                        }
                        logDebug("4");
                        wideBall = false;
                        insideWideLines = false;
                        phase = 0;
                        runMeterPos = 0;
                        meterDirection = 1;
                        runState = 0;
                        ballRuns = 0;
                        screenState = 23;
                        if (balls >= ballsPerOver && overs < totalOvers) {
                            overs++;
                            if (overs <= totalOvers) {
                                // In mode 2 the end of an over goes to state 42 and does not
                                // rotate the bowler.
                                if (userRole == 2) {
                                    screenState = 42;
                                } else {
                                    bowlerRotation++;
                                    if (bowlerRotation > 4) {
                                        bowlerRotation = 0;
                                    }
                                    bowlerPace = playerTable[currentTeam == 0 ? 1 : 0][bowlerRotation + 6][2];
                                    bowlerArm = playerTable[currentTeam == 0 ? 1 : 0][bowlerRotation + 6][1];
                                    screenState = 33;
                                    updateFieldData();
                                }
                            }
                            if (overs < totalOvers) {
                                byte swap = strikerIndex;
                                strikerIndex = nonStrikerIndex;
                                nonStrikerIndex = swap;
                                playerTable[currentTeam][strikerIndex][4] = 2;
                                playerTable[currentTeam][nonStrikerIndex][4] = 3;
                                battingStats[strikerIndex][1] = 2;
                                battingStats[nonStrikerIndex][1] = 3;
                            }
                            balls = 0;
                        }
                        logDebug("5");
                        strikerHand = playerTable[currentTeam][strikerIndex][0];
                        logDebug("6");
                        if (inningsNumber == 0) {
                            // first innings over: swap the teams and set the target
                            if (wickets >= playersPerTeam - 1 || overs >= totalOvers) {
                                inningsNumber = 1;
                                // After this swap teamIndices[0] holds the side that bats second.
                                int first = teamIndices[0];
                                teamIndices[0] = teamIndices[1];
                                teamIndices[1] = first;
                                menuState = 31;
                                returnScreen = 30;
                                if (userRole == 0) {
                                    screenState = 47;
                                } else if (userRole == 2) {
                                    if (overs >= totalOvers) {
                                        currentBowler = -1;
                                    }
                                    screenState = 48;
                                }
                                // The target is one more than the first-innings total. Example:
                                // 120 gives 121, so a second innings ending on 120 reaches the
                                // branch that sets returnScreen 20.
                                targetRuns = teamScore + 1;
                                loadStep = 0;
                            }
                        } else if (inningsNumber == 1 && (wickets >= playersPerTeam - 1 || overs >= totalOvers || teamScore >= targetRuns)) {
                            menuState = 31;
                            if (userRole == 0) {
                                if (teamScore >= targetRuns) {
                                    returnScreen = 18;
                                    soundCommand = 1;
                                    selectSound(1);
                                } else if (teamScore == targetRuns - 1) {
                                    returnScreen = 20;
                                } else if (teamScore < targetRuns - 1) {
                                    returnScreen = 19;
                                    soundCommand = 2;
                                    selectSound(2);
                                }
                                screenState = 47;
                            } else if (userRole == 2) {
                                // Mode 2 maps the outcome the other way round. Reaching the target
                                // gives returnScreen 19 and soundCommand 2, and falling short gives
                                // 18 and 1.
                                if (teamScore >= targetRuns) {
                                    returnScreen = 19;
                                    soundCommand = 2;
                                    selectSound(2);
                                } else if (teamScore == targetRuns - 1) {
                                    returnScreen = 20;
                                } else if (teamScore < targetRuns - 1) {
                                    returnScreen = 18;
                                    soundCommand = 1;
                                    selectSound(1);
                                }
                                screenState = 48;
                                if (overs >= totalOvers) {
                                    currentBowler = -1;
                                }
                            }
                            // Resetting inningsNumber to 0 makes the next match begin with a first
                            // innings.
                            inningsNumber = 0;
                        }
                        logDebug("7");
                        break;
                    case 34:
                        hintBallCount++;
                        if (hintBallCount == 2) {
                            hintShown = false;
                        }
                        if (balls < totalBalls && overs < totalOvers) {
                            runsByBall[overs][balls] = ballRuns;
                        }
                        if (overs < totalOvers) {
                            balls++;
                        }
                        teamScore += ballRuns;
                        if (wideBall) {
                            balls--;
                            extraRuns++;
                        } else if (battingStats[strikerIndex][1] != 0) {
                            battingStats[strikerIndex][0] += ballRuns;
                        }
                        if (wicketFallen) {
                            wickets++;
                            if ((runMeterPos > 2 && runMeterPos < 7 && userRole == 0 || runMeterPos > 2 && runMeterPos < 7 && userRole == 2) && ballRuns % 2 == 0) {
                                battingStats[nonStrikerIndex][1] = 0;
                                playerTable[currentTeam][nonStrikerIndex][4] = 0;
                                nonStrikerIndex = findActiveIndex();
                                if (balls < ballsPerOver) {
                                    byte swap = nonStrikerIndex;
                                    nonStrikerIndex = strikerIndex;
                                    strikerIndex = swap;
                                }
                            } else {
                                battingStats[strikerIndex][1] = 0;
                                playerTable[currentTeam][strikerIndex][4] = 0;
                                strikerIndex = findActiveIndex();
                            }
                            playerTable[currentTeam][strikerIndex][4] = 2;
                            playerTable[currentTeam][nonStrikerIndex][4] = 3;
                            battingStats[strikerIndex][1] = 2;
                            battingStats[nonStrikerIndex][1] = 3;
                        }
                        if (ballRuns % 2 != 0 && !wideBall && !wicketFallen) {
                            byte swap = strikerIndex;
                            strikerIndex = nonStrikerIndex;
                            nonStrikerIndex = swap;
                            playerTable[0][strikerIndex][4] = 2;
                            playerTable[0][nonStrikerIndex][4] = 3;
                            battingStats[strikerIndex][1] = 2;
                            battingStats[nonStrikerIndex][1] = 3;
                        }
                        wideBall = false;
                        insideWideLines = false;
                        phase = 0;
                        ballRuns = 0;
                        screenState = 23;
                        if (balls >= ballsPerOver && overs < totalOvers) {
                            overs++;
                            // Here the bowler changes only if another over remains, a stricter
                            // test than states 24 and 31 use.
                            if (overs < totalOvers) {
                                bowlerRotation++;
                                if (bowlerRotation > 4) {
                                    bowlerRotation = 0;
                                }
                                bowlerPace = playerTable[currentTeam == 0 ? 1 : 0][bowlerRotation + 6][2];
                                bowlerArm = playerTable[currentTeam == 0 ? 1 : 0][bowlerRotation + 6][1];
                                screenState = 33;
                                updateFieldData();
                            }
                            if (overs < totalOvers) {
                                byte swap = strikerIndex;
                                strikerIndex = nonStrikerIndex;
                                nonStrikerIndex = swap;
                                playerTable[0][strikerIndex][4] = 2;
                                playerTable[0][nonStrikerIndex][4] = 3;
                                battingStats[strikerIndex][1] = 2;
                                battingStats[nonStrikerIndex][1] = 3;
                            }
                            balls = 0;
                        }
                        runMeterPos = 0;
                        meterDirection = 1;
                        runState = 0;
                        strikerHand = playerTable[0][strikerIndex][0];
                        if (wickets < playersPerTeam - 1 && overs < totalOvers && teamScore < targetRuns) {
                            break;
                        }
                        menuState = 34;
                        if (teamScore >= targetRuns) {
                            returnScreen = 18;
                            soundCommand = 1;
                            selectSound(1);
                        } else if (teamScore == targetRuns - 1) {
                            returnScreen = 20;
                        } else if (teamScore < targetRuns - 1) {
                            returnScreen = 19;
                            soundCommand = 2;
                            selectSound(2);
                        }
                        screenState = 47;
                        break;
                    // Builds one delivery from currentWaypoint, with different lines for strikerHand 0
                    // and 1. Values outside 3 to 13 keep the previous deliveryLength and deliveryLine.
                    // deliveryLine reaches 7 here, so each lineXs row needs at least 8 entries.
                    case 37: {
                        bowlerArm = 0;
                        if (strikerHand == 1) {
                            runUpSide = 1;
                        } else if (strikerHand == 0) {
                            runUpSide = 0;
                        }
                        activeShot = 2;
                        swingDirection = 0;
                        swingAmount = 1;
                        lineSide = 1;
                        travelFrames = 15;
                        stumpsSprite = 21;
                        baseX = 706;
                        anchorY = 212;
                        cameraPhase = 0;
                        int line;
                        switch (practiceShot) {
                            case 3:
                            case 13:
                                deliveryLength = 1;
                                deliveryLine = strikerHand == 0 ? 2 : 4;
                                break;
                            case 4:
                                if (strikerHand == 0) {
                                    deliveryLength = 0;
                                    line = 2;
                                    deliveryLine = line;
                                    break;
                                }
                                deliveryLength = 0;
                                deliveryLine = 2;
                                swingDirection = 1;
                                swingAmount = 5;
                                break;
                            case 5:
                                deliveryLength = 3;
                                deliveryLine = strikerHand == 0 ? 3 : 5;
                                break;
                            case 6:
                                if (strikerHand == 0) {
                                    swingDirection = 1;
                                    swingAmount = 2;
                                    lineSide = 2;
                                    travelFrames = 11;
                                    deliveryLength = 3;
                                    line = 1;
                                    deliveryLine = line;
                                    break;
                                }
                                deliveryLength = 3;
                                line = 6;
                                deliveryLine = line;
                                break;
                            case 7:
                                deliveryLength = 1;
                                if (strikerHand == 0) {}
                                deliveryLine = 3;
                                break;
                            case 8:
                                deliveryLength = 3;
                                deliveryLine = strikerHand == 0 ? 3 : 5;
                                break;
                            case 9:
                                deliveryLength = 3;
                                deliveryLine = strikerHand == 0 ? 1 : 7;
                                break;
                            case 10:
                                deliveryLength = 1;
                                if (strikerHand == 0) {}
                                deliveryLine = 3;
                                break;
                            case 11:
                                deliveryLength = 1;
                                if (strikerHand == 0) {}
                                deliveryLine = 3;
                                break;
                            case 12:
                                deliveryLength = 2;
                                line = strikerHand == 0 ? 2 : 3;
                                deliveryLine = line;
                                break;
                            default:
                                break;
                        }
                        // deliveryLength must be a valid index into both pitchYByLength and lineXs.
                        pitchY = pitchYByLength[deliveryLength];
                        // Length 0 bounces twice at ballLayerSplitY 288, lengths 1 and 2 bounce once, and
                        // lengths 3 to 5 do not bounce. Any other index keeps the previous values.
                        switch (deliveryLength) {
                            case 0:
                                ballLineGroup = 2;
                                ballLayerSplitY = 288;
                                break;
                            case 1:
                                ballLineGroup = 1;
                                ballLayerSplitY = 270;
                                break;
                            case 2:
                                ballLineGroup = 1;
                                ballLayerSplitY = 260;
                                break;
                            case 3:
                                ballLineGroup = 0;
                                ballLayerSplitY = 256;
                                break;
                            case 4:
                                ballLineGroup = 0;
                                ballLayerSplitY = 251;
                                break;
                            case 5:
                                ballLineGroup = 0;
                                ballLayerSplitY = 245;
                                break;
                            default:
                                break;
                        }
                        pitchX = lineXs[deliveryLength][deliveryLine];
                        // Styles 1 and 2 release from x 889, and styles 0 and 3 from x 842.
                        releaseX = runUpSide != 0 && runUpSide != 3 ? 889 : 842;
                        computeStep(releaseX, releaseY, pitchX, pitchY, releaseX + 9, releaseY + 45, pitchX, pitchY);
                        arrived = false;
                        int offset = 0;
                        int reboundX;
                        // the ball carries on 60% past its pitching point
                        ballReboundX = reboundX = pitchX + (pitchX - releaseX) * 60 / 100;
                        // Example: start 889, end 700 gives (700 - 889) * 60 / 100, which
                        // truncates toward zero to -113. That makes ballReboundX 587 and shadowReboundX
                        // 592.
                        shadowReboundX = reboundX + 5;
                        ballReboundY = pitchY - 50;
                        shadowReboundY = pitchY - 30;
                        loadStep = 0;
                        // A curve moves the rebound by swingAmount * 5 pixels, for example 25 for
                        // the swingAmount 5 set under currentWaypoint 4, and puts shadowReboundX 5 pixels
                        // back.
                        if (swingDirection == 1) {
                            int curvedX;
                            ballReboundX = curvedX = pitchX + (pitchX - releaseX) * 60 / 100 + swingAmount * 5;
                            shadowReboundX = curvedX - 5;
                            ballReboundY = pitchY - 50;
                            shadowReboundY = pitchY - 30;
                        }
                        runUpFrame = 0;
                        ballReleased = false;
                        ballHit = false;
                        choiceMade = false;
                        ballFrozen = false;
                        wicketFallen = false;
                        for (int q = 0; q < sprites.length; q++) {
                            sprites[q].setFrame(0);
                        }
                        // Every delivery-specific value is set before state 35 starts using them.
                        screenState = 35;
                        break;
                    }
                    case 38:
                        deliveryLine = 0;
                        deliveryLength = 0;
                        wicketFallen = false;
                        travelFrames = 15;
                        // A lighter reset than state 23. It leaves bowledOutFlag, activeShot and
                        // the run-up values alone, uses paceBowlerSprite 14 and then goes to state 36.
                        swingAmount = 1;
                        swingDirection = 0;
                        deliveryStep = 0;
                        pitchMarkerShown = false;
                        ballReleased = false;
                        wideBall = false;
                        ballPassed = false;
                        runUpFrame = 0;
                        maxFrameSeen = 0;
                        choiceMade = false;
                        cameraPhase = 2;
                        stumpsSprite = 21;
                        baseX = 706;
                        anchorY = 212;
                        runUpFrame = 0;
                        maxFrameSeen = 0;
                        frameCounter = 0;
                        paceBowlerSprite = 14;
                        bowlerArm = 0;
                        focusMode = 0;
                        ballFrozen = false;
                        cameraX = baseX;
                        cameraY = anchorY;
                        cameraDrawX = baseX;
                        cameraDrawY = anchorY;
                        loadStep = 0;
                        deliveryStep = 0;
                        runUpFrame = 0;
                        ballReleased = false;
                        ballHit = false;
                        choiceMade = false;
                        ballFrozen = false;
                        for (int q = 0; q < sprites.length; q++) {
                            sprites[q].setFrame(0);
                        }
                        screenState = 36;
                        break;
                    case 46:
                        // Both field layouts come from one resource. The red table is at index
                        // fieldIndex and the blue one 8 entries further on.
                        fieldData = SpriteSheet.readIndexTable(fieldIndex, "/fieldInfo");
                        fieldInfoB = SpriteSheet.readIndexTable(fieldIndex + 8, "/fieldInfo");
                        screenState = 32;
                        selectedBowler = 0;
                        // Setting currentBowler to -1 here starts a new series with no follow-on match
                        // pending.
                        currentBowler = -1;
                        break;
                    case 118:
                        // Full reset for a new innings. It never changes screenState, so it
                        // repeats on every pass until something else moves the state on.
                        balls = 0;
                        extraRuns = 0;
                        ballRuns = 0;
                        overs = 0;
                        wicketFallen = false;
                        wickets = 0;
                        runMeterPos = 0;
                        strikerIndex = 0;
                        nonStrikerIndex = 1;
                        // strikerHand is zeroed before the style and field choice below, so those
                        // always follow the hand 0 branch.
                        strikerHand = 0;
                        wideBall = false;
                        insideWideLines = false;
                        phase = 0;
                        bowlerPace = 0;
                        bowlerArm = 0;
                        meterDirection = 1;
                        runState = 0;
                        teamScore = 0;
                        deliveryLine = 0;
                        deliveryLength = 0;
                        ballHit = false;
                        wicketFallen = false;
                        bowledOutFlag = false;
                        travelFrames = 15;
                        swingAmount = 1;
                        swingDirection = 0;
                        activeShot = 2;
                        deliveryStep = 0;
                        pitchMarkerShown = false;
                        ballReleased = false;
                        wideBall = false;
                        ballPassed = false;
                        umpireSprite = 27;
                        defaultState = 27;
                        directionAnim = 87;
                        runUpFrame = 0;
                        maxFrameSeen = 0;
                        choiceMade = false;
                        cameraPhase = 2;
                        stumpsSprite = 21;
                        baseX = 706;
                        anchorY = 212;
                        batterCanMove = 1;
                        batsmanOffsetX = 0;
                        runUpFrame = 0;
                        maxFrameSeen = 0;
                        frameCounter = 0;
                        paceBowlerSprite = 52;
                        if (userRole == 0) {
                            if (strikerHand == 1) {
                                runUpSide = bowlerArm == 0 ? 1 : 2;
                            } else if (strikerHand == 0) {
                                runUpSide = bowlerArm == 0 ? 0 : 3;
                            }
                        }
                        focusMode = 0;
                        ballFrozen = false;
                        pauseRequested = false;
                        for (int q = 0; q < sprites.length; q++) {
                            sprites[q].setFrame(0);
                        }
                        cameraX = baseX;
                        cameraY = anchorY;
                        if (strikerHand == 0) {
                            System.arraycopy(fieldData, 0, pitchFielders, 0, fieldData.length);
                        } else if (strikerHand == 1) {
                            System.arraycopy(fieldInfoB, 0, pitchFielders, 0, fieldInfoB.length);
                        }
                        cameraDrawX = baseX;
                        cameraDrawY = anchorY;
                        loadStep = 0;
                        break;
                    default:
                        break;
                }
                repaint();
                // serviceRepaints blocks until the pending paint has finished, so drawing time
                // counts toward the frame budget.
                serviceRepaints();
                endTime = System.currentTimeMillis();
                deltaTime = endTime - frameStartMillis;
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
                logDebug("EXCEPTION IN RUN");
            }
        }
    }

    static {
        backLabelX = 287;
        mapWidth = 108;
        pitchFielders = new int[9][6];
        batterCanMove = 1;
        directionAnim = 87;
        defaultState = 27;
        wideBall = false;
        insideWideLines = false;
        phase = 0;
        stumpsSprite = 21;
        bowlerSpriteId = 93;
        activeShot = 2;
        chosenShot = 2;
        umpireSprite = 27;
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
        for (byte d = 0; d < playerNames[currentTeam].length; ++d) {
            if (playerTable[currentTeam][d][4] == 1) {
                result = d;
                break;
            }
            if (d == playerNames[currentTeam].length - 1) {
                result = d;
                break;
            }
        }
        return result;
    }

    private static void drawBackground(Graphics g) {
        // Anchor 20 is Graphics.TOP | LEFT (16 + 4).
        g.drawImage(background, 0 - scrollOffsetX, 0 - scrollOffsetY, 20);
        CricketCanvas.drawSpriteFrame(g, 0, 0, 400 - cameraX, 160 - cameraY, 0, (byte)0);
    }

    private static void drawFielders(Graphics g, int viewLeft, int viewTop, int mirrorSide) {
        int viewRight = viewLeft + 320;
        int viewBottom = viewTop + 240;
        for (int c = 0; c < 9; ++c) {
            int[] fielderEntry = pitchFielders[c];
            int spriteId = fielderEntry[2];
            short[] frameSize = sprites[spriteId].getFrameSize((byte)0);
            int fielderX = fielderEntry[0];
            int fielderY = fielderEntry[1];
            int fielderRight = fielderX + frameSize[0];
            int fielderLeft = fielderX - frameSize[0];
            int fielderBottom = fielderY + frameSize[1];
            int fielderTop = fielderY - frameSize[1];
            // skip sprites lying entirely outside the 320x240 view
            if (fielderRight < viewLeft || fielderLeft > viewRight || fielderBottom < viewTop || fielderTop > viewBottom) continue;
            // With mirrorSide 0, every sprite except 46 and 41 is drawn one frame width further left.
            if (spriteId != 46 && spriteId != 41 && mirrorSide == 0) {
                fielderX -= frameSize[0];
            }
            CricketCanvas.drawAltSprite(g, spriteId, 6, fielderX - viewLeft, fielderY - viewTop, (byte)0, 2);
        }
    }

    private static void drawBatsman(Graphics g, int batsmanSprite) {
        if (batterCanMove == 1) {
            if (moveDirection == 0) {
                // Keeps batsmanOffsetX within [-8, 8]. Direction 0 steps it down and direction 1
                // steps it up, and each holds at its limit.
                if (16 + batsmanOffsetX > 8) {
                    --batsmanOffsetX;
                } else {
                    batsmanOffsetX = -8;
                }
            } else if (moveDirection == 1) {
                if (16 + batsmanOffsetX < 24) {
                    ++batsmanOffsetX;
                } else {
                    batsmanOffsetX = 8;
                }
            }
        }
        if (strikerHand == 1) {
            // Mirrored icons: 1 becomes 74, 2 becomes 75, 19 becomes 72, 20 becomes 73, and 3..13
            // become 76..86. Other values pass through.
            switch (batsmanSprite) {
                case 1: {
                    batsmanSprite = 74;
                    break;
                }
                case 2: {
                    batsmanSprite = 75;
                    break;
                }
                default: {
                    break;
                }
                case 20: {
                    batsmanSprite = 73;
                    break;
                }
                case 19: {
                    batsmanSprite = 72;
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
                    batsmanSprite += 73;
                }
            }
            CricketCanvas.drawAltSprite(g, batsmanSprite, 1, 848 + batsmanOffsetX - cameraX, 256 - cameraY, (byte)0, 0);
        } else if (strikerHand == 0) {
            CricketCanvas.drawAltSprite(g, batsmanSprite, 1, 858 + batsmanOffsetX - cameraX, 256 - cameraY, (byte)0, 0);
        }
    }

    private static void drawDelivery(Graphics g) {
        int spriteIndex;
        // Only deliveryStep -2 animates the batting scene. The fielders are drawn regardless.
        if (deliveryStep == -2) {
            if (cameraPhase == 3) {
                focusStepX = CricketCanvas.ballPosition[4];
                focusStepY = CricketCanvas.ballPosition[5];
            } else if (paceBowlerSprite == 15) {
                focusStepX = 0;
                focusStepY = -4;
            }
            spriteIndex = bowlerPace == 1 ? bowlerSpriteId : paceBowlerSprite;
            if (!ballReleased) {
                runUpFrame = sprites[spriteIndex].currentFrame;
                // focusMode is set only when the frame moves past the best so far, so it fires once
                // per new frame.
                if (runUpFrame > maxFrameSeen) {
                    maxFrameSeen = runUpFrame;
                    if (cameraPhase != 3) {
                        focusMode = bowlerPace == 1 ? 3 : 4;
                    } else if (cameraPhase == 3) {
                        focusMode = 10;
                    }
                }
                byte batterFrame = bowlerPace == 1 ? (byte)10 : 6;
                // Reaching frame 10 (bowlerPace 1) or 6 latches ballReleased. From then on the
                // frame tracking above stops.
                if (runUpFrame == batterFrame) {
                    ballReleased = true;
                    hasAnswered = false;
                    if (userRole != 0) {
                        if (chosenShot == 9 || chosenShot == 6) {
                            activeShot = 20;
                        } else {
                            activeShot = 19;
                        }
                    }
                }
            }
            if (ballReleased) {
                CricketCanvas.moveSprites(g);
                // Indexes by chosenShot - 3, so this needs chosenShot of at least 3. canPlayShot is
                // cleared so activeShot is taken from chosenShot at most once.
                if (activeShot != 2 && canPlayShot && CricketCanvas.ballPosition[1] <= ballYTargets[CricketCanvas.chosenShot - 3][CricketCanvas.ballYTargets[chosenShot - 3].length - 1] + 6 + hitZoneHeights[CricketCanvas.chosenShot - 3][hitZoneHeights[CricketCanvas.chosenShot - 3].length - 1] && CricketCanvas.ballPosition[1] >= ballYTargets[CricketCanvas.chosenShot - 3][ballYTargets[CricketCanvas.chosenShot - 3].length - 1]) {
                    activeShot = chosenShot;
                    canPlayShot = false;
                }
                if (activeShot != 2) {
                    if (activeShot != 19) {
                        if (activeShot != 20) {
                            // The menu touch check runs only for difficulties other than 2, 19 and
                            // 20.
                            if (CricketCanvas.ballPosition[1] >= CricketCanvas.ballYTargets[5][0] && !ballHit) {
                                CricketCanvas.checkBatHit();
                            }
                        }
                    }
                }
                if (!ballHit) {
                    // Classifies where the ball crosses the line relative to mapCenterX (864):
                    // (864, 884] gives 89, [844, 864] gives 88, below 844 gives 90, above 884
                    // gives 91. The y limit is 278 when bowlerPace is 1, otherwise
                    // ballYTargets[5][0]. Only phase 1 records it, so the first crossing wins.
                    if (CricketCanvas.ballPosition[0] > mapCenterX && CricketCanvas.ballPosition[0] <= mapCenterX + 20 && CricketCanvas.ballPosition[1] <= 278 && bowlerPace == 1 || CricketCanvas.ballPosition[0] > mapCenterX && CricketCanvas.ballPosition[0] <= mapCenterX + 20 && CricketCanvas.ballPosition[1] <= CricketCanvas.ballYTargets[5][0] && bowlerPace == 0) {
                        if (phase == 1) {
                            directionAnim = 89;
                            phase = 2;
                        }
                    } else if (CricketCanvas.ballPosition[0] <= mapCenterX && CricketCanvas.ballPosition[0] >= mapCenterX - 20 && CricketCanvas.ballPosition[1] <= 278 && bowlerPace == 1 || CricketCanvas.ballPosition[0] <= mapCenterX && CricketCanvas.ballPosition[0] >= mapCenterX - 20 && CricketCanvas.ballPosition[1] <= CricketCanvas.ballYTargets[5][0] && bowlerPace == 0) {
                        if (phase == 1) {
                            directionAnim = 88;
                            phase = 2;
                        }
                    } else if (CricketCanvas.ballPosition[0] < mapCenterX - 20 && CricketCanvas.ballPosition[1] <= 278 && bowlerPace == 1 || CricketCanvas.ballPosition[0] < mapCenterX - 20 && CricketCanvas.ballPosition[1] <= CricketCanvas.ballYTargets[5][0] && bowlerPace == 0) {
                        if (phase == 1) {
                            directionAnim = 90;
                            phase = 2;
                        }
                    } else if (CricketCanvas.ballPosition[0] > mapCenterX + 20 && CricketCanvas.ballPosition[1] <= 278 && bowlerPace == 1 || CricketCanvas.ballPosition[0] > mapCenterX + 20 && CricketCanvas.ballPosition[1] <= CricketCanvas.ballYTargets[5][0] && bowlerPace == 0) {
                        if (phase == 1) {
                            directionAnim = 91;
                            phase = 2;
                        }
                    }
                    // Sets insideWideLines once the ball is above y 278 inside an x window. With
                    // strikerHand 0 the window is (839, 874); with strikerHand 1 it is (854, 889).
                    if (strikerHand == 0 && !insideWideLines && CricketCanvas.ballPosition[1] <= 278) {
                        if (CricketCanvas.ballPosition[0] < mapCenterX + 10 && CricketCanvas.ballPosition[0] > mapCenterX - 25) {
                            insideWideLines = true;
                        }
                    } else if (strikerHand == 1 && !insideWideLines && CricketCanvas.ballPosition[1] <= 278 && CricketCanvas.ballPosition[0] < mapCenterX + 25 && CricketCanvas.ballPosition[0] > mapCenterX - 10) {
                        insideWideLines = true;
                    }
                    // Box x in [858, 872), y in [268, 293), and it needs ballLayerSplitY of at least
                    // 260. Setting wicketFallen here keeps the check below from also ending the
                    // delivery.
                    if (CricketCanvas.ballPosition[0] >= 858 && CricketCanvas.ballPosition[0] < 872 && CricketCanvas.ballPosition[1] >= 268 && CricketCanvas.ballPosition[1] < 293 && ballLayerSplitY >= 260 && !ballHit && !wicketFallen && !wideBall) {
                        stumpsSprite = 23;
                        umpireSprite = 31;
                        wicketFallen = true;
                        soundCommand = 4;
                        CricketCanvas.selectSound(4);
                        CricketCanvas.ballPosition[1] = -20;
                        CricketCanvas.ballPosition[8] = -20;
                    }
                    // A ball past ballYTargets[5][0] with no edge ends the game. An edged ball
                    // only changes umpireSprite to 28.
                    if (CricketCanvas.ballPosition[1] < ballYTargets[5][0] && !ballHit && !wicketFallen && !wideBall) {
                        umpireSprite = defaultState;
                        if (insideWideLines) {
                            umpireSprite = 28;
                        } else {
                            umpireSprite = 29;
                            wideBall = true;
                            ballRuns = 1;
                        }
                        ballPassed = true;
                        CricketCanvas.ballPosition[1] = -20;
                        CricketCanvas.ballPosition[8] = -20;
                    }
                }
            }
            if (bowlerPace == 0) {
                if (cameraPhase != 3) {
                    // Fielding sides 0 and 3 put x at baseX + 116, other sides at baseX + 163.
                    // Frames 15 and 52 use y anchorY - 12, and the others use anchorY + 174 with x
                    // one further right. The position is held while cameraPhase is 3.
                    paceBowlerX = runUpSide == 0 || runUpSide == 3 ? baseX + 31 + 15 + 30 + 40 : baseX + 31 + 15 + 47 + 30 + 40;
                    bowlerSpriteY = paceBowlerSprite == 15 || paceBowlerSprite == 52 ? anchorY - 12 : anchorY + 146 + 40 - 12;
                    paceBowlerX += paceBowlerSprite == 15 || paceBowlerSprite == 52 ? 0 : 1;
                }
                CricketCanvas.drawAltSprite(g, paceBowlerSprite, 2, paceBowlerX - cameraX, bowlerSpriteY - cameraY, (byte)0, 1);
            } else {
                int posX = 0;
                int posY = 0;
                // The first pass with bowlerPace 1 moves phase from 0 to 1, which enables the
                // direction classification on later frames.
                if (phase == 0) {
                    phase = 1;
                    umpireSprite = 28;
                }
                // A runUpSide outside 0..3 keeps the previous bowlerSpriteId and draws at map
                // origin.
                if (runUpSide == 0) {
                    bowlerSpriteId = 16;
                    posX = 784;
                    posY = 394;
                } else if (runUpSide == 1) {
                    bowlerSpriteId = 118;
                    posX = 816;
                    posY = 368;
                } else if (runUpSide == 3) {
                    bowlerSpriteId = 93;
                    posX = 880;
                    posY = 384;
                } else if (runUpSide == 2) {
                    bowlerSpriteId = 119;
                    posX = 924;
                    posY = 368;
                }
                CricketCanvas.drawAltSprite(g, bowlerSpriteId, 2, posX - cameraX, posY - cameraY, (byte)0, 1);
            }
            // Once the animation wraps back to frame 0 after reaching its last frame, maxFrameSeen
            // resets so the next cycle's advances are detected again.
            if (runUpFrame == 0) {
                if (maxFrameSeen == CricketCanvas.sprites[spriteIndex].framePartIndexes.length - 1) {
                    maxFrameSeen = 0;
                }
            }
        }
        CricketCanvas.drawFielders(g, cameraX, cameraY, CricketCanvas.strikerHand);
    }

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
            // rotateNoticeShown records that the rotate message is showing. hideNotify runs once on entering
            // that state, not on every repaint.
            if (!this.rotateNoticeShown) {
                this.hideNotify();
            }

            this.rotateNoticeShown = true;
        } else {
            // Back in a 320-wide canvas: showNotify and repaint run once, and the game frame is
            // drawn on the next paint.
            if (this.rotateNoticeShown) {
                this.showNotify();
                this.repaint();
                this.rotateNoticeShown = false;
            }
            // Leaving state 15 for 10 when the ball goes up skips drawing for one frame. setScreen
            // loads screen 10's texts and layout before the next paint.
            if (screenState == 15) {
                if (pauseRequested) {
                    screenState = 10;
                    setScreen(10, screenTexts[10], screenLayouts[10]);
                    pauseRequested = false;
                    return;
                }
                drawBackground(graphics);
                int spriteX = strikerHand == 1 ? 860 : 840;
                int spriteY = bowlerPace == 1 ? 264 : 240;

                drawAltSprite(graphics, directionAnim, 9, -cameraX + spriteX,
                    -cameraY + spriteY, (byte) 0, 3);
                drawSprite(graphics, stumpsSprite, 4, -cameraX + 860, -cameraY + 272, (byte) 0);
                if (stumpsSprite == 23) {
                    drawSprite(graphics, 26, 4, -cameraX + 860, -cameraY + 272, (byte) 0);
                }
                // The ball layer is drawn before or after the player sprite depending on which
                // side of ballLayerSplitY its y lies. This keeps the ball behind the player when
                // further up the screen and in front when nearer.
                if (ballPosition[1] < ballLayerSplitY) {
                    drawDelivery(graphics);
                }
                updateState();
                int frameOffset = 0;
                // While the ball is live the player sprite uses frame offset 1 and the HUD shows
                // the activeShot icon; otherwise it shows icon 2.
                if (ballReleased) {
                    drawBatsman(graphics, activeShot);
                    frameOffset = 1;
                } else {
                    drawBatsman(graphics, 2);
                }

                drawSprite(graphics, 22, 4, -cameraX + 857, -cameraY + 385, (byte) 0);
                int playerY = -cameraY + 345;
                int playerSprite;
                int playerX;
                if (runUpSide == 0 || runUpSide == 3) {
                    playerSprite = 1;
                    playerX = -cameraX + (mapCenterX + 40);
                } else {
                    playerSprite = 74;
                    playerX = -cameraX + (mapCenterX - 40);
                }
                drawAltSpriteFrame(graphics, playerSprite, 1, playerX, playerY, frameOffset, (byte) 0, 0);
                // Second half of the depth split above. Exactly one of the two drawDelivery calls
                // runs each frame.
                if (ballPosition[1] >= ballLayerSplitY) {
                    drawDelivery(graphics);
                }

                drawSprite(graphics, umpireSprite, 5, -cameraX + 846, -cameraY + 375, (byte) 0);
                if (!ballReleased) {
                    drawOverlay(graphics);
                }
                if (gameMode != 1) {
                    graphics.drawImage(scoreBarImage, 0, 240 - scoreBarImage.getHeight(), 20);
                    String teamName = teamShortNames[teamIndices[0]];
                    drawText(graphics, "" + teamName + " " + teamScore + "/" + wickets,
                        leftKeyX, 225, 0, 1);
                    drawText(graphics, "OVERS  " + overs + "." + balls, 143,
                        225, 0, 1);
                    if (targetRuns != 0) {
                        drawText(graphics, "TARGET : " + targetRuns, 240, 225, 0, 1);
                    }
                }

                // The countdown marker is shown only in state 3 and not for activeShot 4 or 77.
                // The run hint also needs userRole 0 and hintShown.
                if (cameraPhase == 3) {
                    if (activeShot != 4 && activeShot != 77) {
                        drawSpriteFrame(graphics, 94, 10, 2, 2, runMeterPos, (byte) 0);
                        if (userRole == 0 && hintShown) {
                            drawText(graphics, "Press Key 5 To Run", 160, 2, 1, 0);
                        }
                    }
                }
                // Here fieldNoticeTimer counts paints, so the field change notice stays up for 20
                // frames and then both values reset.
                if (fieldChangedFlag == 1 && userRole == 0) {
                    drawText(graphics, "Opponent Had Changed", 160, 108, 1, 0);
                    drawText(graphics, "The Field Position To", 160, 120, 1, 0);
                    drawText(graphics, attackStyleNames[fieldIndex], 160, 132, 1, 0);
                    fieldNoticeTimer++;
                    if (fieldNoticeTimer >= 20) {
                        fieldChangedFlag = 0;
                        fieldNoticeTimer = 0;
                    }
                }

                // End of the delivery. The screen changes once the watched animation finishes:
                // mode 2 goes to 24, mode 3 to 31 and mode 4 to 34. Any other mode stays on 15 and
                // repeats the test each paint.
                if (ballPassed || wicketFallen || activeShot == 4 || activeShot == 77) {
                    int finishSprite = directionAnim;
                    // Difficulty 4 and 77 always wait on sprite 88. directionAnim is overwritten
                    // too, so the next frame draws 88 at the crease.
                    if (activeShot == 4 || activeShot == 77) {
                        finishSprite = 88;
                        directionAnim = 88;
                    }

                    // A bowled or wide ball waits on the scoreboard animation instead of the
                    // batting animation.
                    if (wicketFallen || wideBall) {
                        finishSprite = umpireSprite;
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
                // Animation 51 follows the camera to a fixed spot, 576 or 912 by strikerHand. Every
                // other animation is drawn from the map origin.
                if (animationId == 51) {
                    int sceneX = strikerHand == 0 ? 576 : 912;
                    cameraDrawX = sceneX;
                    cameraDrawY = 176;
                    clampCamera(sceneX, 176);
                    int spriteX = 0;
                    if (strikerHand == 0) {
                        spriteX = sceneX + 48 - cameraX;
                    } else if (strikerHand == 1) {
                        spriteX = sceneX + 48 - cameraX;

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
                        drawSprite(graphics, umpireSprite, 5, 280, 20, (byte) 0);
                        if (sprites[umpireSprite].finished) {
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
                    if (backdropEnabled) {
                        drawStadiumBackdrop(graphics, animationId);
                    }

                    drawAltSprite(graphics, animationId, 6, 0 - cameraX, 0 - cameraY, (byte) 0, 2);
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
                                // eventSoundPlayed limits the sound to one call. 96, 97 and 100 use
                                // kind 3 and 95, 98 and 99 use kind 5; the other listed ids keep
                                // whatever soundCommand already holds.
                                if (!eventSoundPlayed) {
                                    if (animationId != 97 && animationId != 96 && animationId != 100) {
                                        if (animationId == 98 || animationId == 95
                                                || animationId == 99) {
                                            soundCommand = 5;
                                        }
                                    } else {
                                        soundCommand = 3;
                                    }
                                    selectSound(soundCommand);
                                    eventSoundPlayed = true;
                                }

                                graphics.setColor(69, 154, 0);
                                graphics.fillRect(275, 5, 40, 80);
                                graphics.setColor(255, 255, 255);
                                graphics.drawRect(275, 5, 40, 80);
                                drawSprite(graphics, umpireSprite, 5, 280, 20, (byte) 0);
                                // Scoreboard frames 110 and 111 set ballRuns to 4 and 6; other
                                // frames leave it unchanged.
                                if (sprites[umpireSprite].finished) {
                                    if (umpireSprite == 110) {
                                        ballRuns = 4;
                                    } else if (umpireSprite == 111) {
                                        ballRuns = 6;
                                    }
                                    runState = 2;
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

                if (cameraPhase == 3) {
                    if (activeShot != 4 && activeShot != 77) {
                        drawSpriteFrame(graphics, 94, 10, 2, 2, runMeterPos, (byte) 0);
                    }
                }
            } else if (screenState == 22) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 320, 240);
                graphics.drawImage(backdropImage, 0, 120 - (backgroundImage.getHeight() >> 1), 0);
                // Columns 3 to 6 with userRole 0 or 2 play the stumps-down sequence. Columns 2
                // and 7 and any other mood take the other branch.
                if (runMeterPos > 2 && runMeterPos < 7 && userRole == 0
                        || runMeterPos > 2 && runMeterPos < 7 && userRole == 2) {
                    drawAltSprite(graphics, 89, 9, 38, 85, (byte) 0, 3);
                    drawSprite(graphics, 104, 13, 32, -3, (byte) 0);
                    drawAltSprite(graphics, 103, 12, 0, -63, (byte) 0, 4);
                    if (sprites[103].finished) {
                        // The sound for kind 4 plays once per visit, guarded by eventSoundPlayed.
                        if (!eventSoundPlayed) {
                            soundCommand = 4;
                            selectSound(4);
                            eventSoundPlayed = true;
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
                            wicketFallen = true;
                            bowledOutFlag = true;
                            runState = 2;
                        }
                    }
                } else {
                    drawAltSprite(graphics, 102, 9, 32, -3, (byte) 0, 3);
                    drawSprite(graphics, 105, 13, 32, -3, (byte) 0);
                    drawAltSprite(graphics, 106, 14, 32, -3, (byte) 0, 5);
                    if (sprites[102].finished) {
                        // Runs on every paint in which sprite 102 is finished. Only the state
                        // change below keeps it to one increment in modes 2 to 4.
                        if ((runMeterPos == 2 || runMeterPos == 7) && userRole == 0) {
                            ++ballRuns;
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
                        graphics.drawImage(tossBgImage, 0, 101, 20);
                        graphics.drawImage(tossBgImage, 160, 101, 20);
                        int tileHeight = dimOverlayImage.getHeight();
                        int y = 0;

                        // The tile height must be positive or this loop never ends.
                        while (y <= 240) {
                            graphics.drawImage(dimOverlayImage, 0, y, 20);
                            y += tileHeight;
                        }

                        graphics.drawImage(headingBarImage, 0, 0, 20);
                        graphics.drawImage(headingBarImage, 0, 227, 20);
                        drawText(graphics, "Match Settings", 160, 2, 1, 1);
                        graphics.setColor(0, 110, 231);
                        drawText(graphics, "Over Selection", 160, 101 + settingsOffsetY, 1, 1);
                        graphics.drawRect(145, 114 + settingsOffsetY, 30, 15);
                        // overOptionIndex must stay within 0 to 5 to index overOptions.
                        drawText(graphics, "" + overOptions[overOptionIndex], 160, 119 + settingsOffsetY, 1, 1);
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
                        drawSprite(graphics, 114, 16, 160 - x, y + settingsOffsetY, (byte) 0);
                        drawSprite(graphics, 115, 16, 160 + x - 3, y + settingsOffsetY, (byte) 0);
                        drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                    } else if (screenState == 28) {
                        int x = 0;
                        graphics.setColor(225, 239, 253);
                        graphics.fillRect(0, 0, 320, 79);
                        graphics.setColor(90, 170, 1);
                        graphics.fillRect(0, 99, 320, 169);
                        graphics.drawImage(tossBgImage, 0, 79, 20);
                        graphics.drawImage(tossBgImage, 160, 79, 20);
                        graphics.drawImage(headingBarImage, 0, 0, 20);
                        graphics.drawImage(headingBarImage, 0, 227, 20);
                        drawText(graphics, "Toss", 160, 2, 1, 1);
                        if (coinFlipStage != 0) {
                            if (coinFlipStage == 1) {
                                drawSprite(graphics, 123, 17, 72, 38, (byte) 0);
                                if (sprites[123].finished) {
                                    // The parity of the random draw picks the coin face. Moving to
                                    // coinFlipStage 2 makes sure it is drawn only once per toss.
                                    x = randomRange(0, 200);
                                    if (x % 2 == 0) {
                                        tossCoinSprite = 121;
                                    } else {
                                        tossCoinSprite = 122;
                                    }

                                    coinFlipStage = 2;
                                }
                            } else if (coinFlipStage == 2) {
                                drawSpriteFrame(graphics, tossCoinSprite, 17, 144, 181, 0, (byte) 0);
                                // Sprite 122 is heads, 121 is tails
                                String tossResult = null;
                                // tossCall 0 means Head was picked and 1 means Tail, matching
                                // the box at x 40 or 246. A match with the coin sprite wins; any
                                // other tossCall value loses.
                                if (tossCall != 0 || tossCoinSprite != 122) {
                                    if (tossCall != 1 || tossCoinSprite != 121) {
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
                            x = tossCall != 0 ? 246 : 40;
                            drawText(graphics, "Head", 42, 164, 0, 0);
                            drawText(graphics, "Tail", 249, 164, 0, 0);
                            drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                            graphics.setColor(0, 110, 231);
                            graphics.drawRect(x, 171, 34, 34);
                        }
                    } else if (screenState == 29) {
                        drawGroundTiles(graphics);
                        graphics.drawImage(headingBarImage, 0, 0, 20);
                        graphics.drawImage(headingBarImage, 0, 227, 20);
                        if (tossStage == 0) {
                            // selectionIconsImage is a two-frame strip clipped to half its width. The
                            // first draw shows the left half at 129,48. The second shifts the
                            // image left by half its width (57 + 72 = 129), so the right half
                            // shows at 129,142.
                            int boxX = 160 - (optionBoxImage.getWidth() >> 1);
                            graphics.setClip(129, 48, selectionIconsImage.getWidth() >> 1,
                                selectionIconsImage.getHeight());
                            graphics.drawImage(selectionIconsImage, 129, 48, 0);
                            graphics.setClip(0, 0, 320, 240);
                            graphics.drawImage(cursor == 0 ? optionBoxHighlightImage : optionBoxImage, boxX, 98, 20);
                            drawText(graphics, "Batting", 160, 100, 1, 0);

                            graphics.setClip(129, 142, selectionIconsImage.getWidth() >> 1,
                                selectionIconsImage.getHeight());
                            graphics.drawImage(selectionIconsImage, 57 - (selectionIconsImage.getWidth() >> 1) + 72, 142,
                                0);
                            graphics.setClip(0, 0, 320, 240);
                            // Every 11 paints the preview frame steps on and wraps at the length
                            // of the fielderFrames row for the highlighted option.
                            ++animTimer;
                            if (cursor == 0) {
                                if (animTimer > 10) {
                                    ++battingPreviewFrame;
                                    animTimer = 0;
                                    if (battingPreviewFrame > fielderFrames[0].length - 1) {
                                        battingPreviewFrame = 0;
                                    }
                                }
                            } else if (animTimer > 10) {
                                ++bowlingPreviewFrame;
                                animTimer = 0;
                                if (bowlingPreviewFrame > fielderFrames[1].length - 1) {
                                    bowlingPreviewFrame = 0;
                                }
                            }

                            graphics.drawImage(cursor == 0 ? optionBoxImage : optionBoxHighlightImage, boxX, 192, 20);
                            drawText(graphics, "Bowling", 160, 194, 1, 0);
                            drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                        } else if (tossStage == 1) {
                            String decisionText;
                            // decidedChoice 0 names team teamIndices[1] and 1 names
                            // teamIndices[0]. Only 1 reads "To Bat"; every other value reads "To
                            // Bowl".
                            if (decidedChoice == 0) {
                                decisionText = teamNames[teamIndices[1]];
                            } else {
                                decisionText = teamNames[teamIndices[0]];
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
                            // with inningsNumber 0; only the third case depends on
                            // inningsNumber.
                            if (gameMode == 2 || gameMode == 4 || gameMode == 3
                                    && inningsNumber == 0) {
                                drawText(graphics, teamNames[matchTeams[0]], 160, 91, 1, 1);
                                drawText(graphics, "Vs", 160, 105, 1, 1);
                                drawText(graphics, teamNames[matchTeams[1]], 160, 119, 1, 1);
                            } else {
                                drawText(graphics, "Second Innings", 160, 120, 1, 1);
                            }
                        } else {
                            drawText(graphics, "Test Your Skills", 160, 100, 1, 1);
                            drawText(graphics, "And Prepare Your Self", 160, 120, 1, 1);
                            drawText(graphics, "Against The Best", 160, 140, 1, 1);
                            drawText(graphics, "Cricketing Teams.", 160, 160, 1, 1);
                        }

                        drawLoadingProgress(graphics);
                    } else if (screenState == 18) {
                        drawScene(graphics);
                        // In mode 4 the outcome depends on knockoutRound: 1 looks like the other
                        // modes, more than 1 offers the next match, and 0 or less draws only the
                        // scene.
                        if (gameMode != 4) {
                            drawText(graphics, teamNames[matchTeams[0]] + " Wins", 160, 20, 1, 1);
                            graphics.drawImage(trophyImage, 160, 120 - (trophyImage.getHeight() >> 1), 17);
                            drawText(graphics, "Press Joystick", 160, 229, 1, 1);
                        } else if (knockoutRound == 1) {
                            drawText(graphics, teamNames[matchTeams[0]] + " Wins", 160, 20, 1, 1);
                            graphics.drawImage(trophyImage, 160, 120 - (trophyImage.getHeight() >> 1), 17);
                            drawText(graphics, "Press Joystick", 160, 229, 1, 1);
                        } else if (knockoutRound > 1) {
                            drawText(graphics, teamNames[matchTeams[0]] + " Wins", 160, 120, 1, 1);
                            drawText(graphics, "Next Match", 2, 229, 0, 1);
                            drawText(graphics, "Menu", 288, 229, 0, 1);
                        }
                    } else if (screenState == 19) {
                        drawScene(graphics);
                        drawText(graphics, teamNames[matchTeams[0]] + " Loses", 160, 120, 1, 1);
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

                        graphics.drawImage(netImage, 0, 0, 0);
                        // The right half of the view repeats netImage mirrored, starting at x 160.
                        graphics.drawRegion(netImage, 0, 0, netImage.getWidth(),
                            netImage.getHeight(), Sprite.TRANS_MIRROR, 160, 0, 20);
                        updateState();

                        drawSprite(graphics, stumpsSprite, 4, -cameraX + 860, -cameraY + 272, (byte) 0);

                        drawSprite(graphics, 22, 4, -cameraX + 857, -cameraY + 385, (byte) 0);
                        // -2 marks a live delivery. The other deliveryStep values only choose the
                        // key prompt below.
                        if (deliveryStep == -2) {
                            // The sprite whose frame is watched, the bowler animation or the other
                            // run-up, follows the same bowlerPace switch as the release frame
                            // below.
                            int spriteIndex = bowlerPace == 1 ? bowlerSpriteId : paceBowlerSprite;
                            if (!ballReleased) {
                                // maxFrameSeen holds the highest frame seen so far. focusMode is set
                                // only when a new highest frame is reached, not on every paint.
                                runUpFrame = sprites[spriteIndex].currentFrame;
                                if (runUpFrame > maxFrameSeen) {
                                    maxFrameSeen = runUpFrame;
                                    if (cameraPhase != 3) {
                                        focusMode = bowlerPace == 1 ? 3 : 4;
                                    } else if (cameraPhase == 3) {
                                        focusMode = 10;
                                    }
                                }

                                // Release frame of the run-up: 10 for the bowlerPace 1 sprite and
                                // 6 otherwise. Reaching it marks the ball as released, and
                                // hasAnswered is cleared for the new delivery.
                                int releaseFrame = bowlerPace == 1 ? 10 : 6;
                                if (runUpFrame == releaseFrame) {
                                    ballReleased = true;
                                    hasAnswered = false;
                                }
                            }

                            if (ballReleased) {
                                moveSprites(graphics);
                                // The four x bands (above 864 up to 884, 844 to 864, below 844,
                                // above 884) together cover every x. So phase goes from 1 to 2 as
                                // soon as the ball passes the y line: 278 when bowlerPace is 1,
                                // ballYTargets[5][0] when it is 0.
                                if (!ballHit) {
                                    if ((ballPosition[0] > mapCenterX && ballPosition[0] <= mapCenterX
                                            + 20 && ballPosition[1] <= 278 && bowlerPace == 1
                                        || ballPosition[0] > mapCenterX && ballPosition[0]
                                        <= mapCenterX + 20 && ballPosition[1] <= ballYTargets[5][0]
                                        && bowlerPace == 0)
                                        && phase == 1) {
                                        phase = 2;
                                    } else if ((ballPosition[0] <= mapCenterX && ballPosition[0] >= mapCenterX
                                            - 20 && ballPosition[1] <= 278 && bowlerPace == 1
                                        || ballPosition[0] <= mapCenterX && ballPosition[0]
                                        >= mapCenterX - 20 && ballPosition[1] <= ballYTargets[5][0]
                                        && bowlerPace == 0)
                                        && phase == 1) {
                                        phase = 2;
                                    } else if ((ballPosition[0] < mapCenterX - 20
                                        && ballPosition[1] <= 278 && bowlerPace == 1
                                        || ballPosition[0] < mapCenterX - 20 && ballPosition[1]
                                        <= ballYTargets[5][0] && bowlerPace == 0) && phase == 1) {
                                        phase = 2;
                                    } else if ((ballPosition[0] > mapCenterX + 20
                                        && ballPosition[1] <= 278 && bowlerPace == 1
                                        || ballPosition[0] > mapCenterX + 20 && ballPosition[1]
                                        <= ballYTargets[5][0] && bowlerPace == 0) && phase == 1) {
                                        phase = 2;
                                    }

                                    // Sets the edge window once per delivery; it stays set until
                                    // the message timeout clears it. With mapCenterX 864,
                                    // strikerHand 0 accepts x strictly between 839 and 874, and
                                    // strikerHand 1 accepts 854 to 889. Only the part of the ball's
                                    // path above y 278 counts.
                                    if (strikerHand == 0 && !insideWideLines && ballPosition[1] <= 278) {
                                        if (ballPosition[0] < mapCenterX + 10 && ballPosition[0]
                                            > mapCenterX - 25) {
                                            insideWideLines = true;
                                        }
                                    } else if (strikerHand == 1 && !insideWideLines && ballPosition[1]
                                        <= 278 && ballPosition[0] < mapCenterX + 25
                                        && ballPosition[0] > mapCenterX - 10) {
                                        insideWideLines = true;
                                    }
                                    // Ball reaching the stumps
                                    if (ballPosition[0] >= 858 && ballPosition[0] < 858
                                        + 14 && ballPosition[1] >= 268 && ballPosition[1]
                                        < 268 + 25 && ballLayerSplitY >= 260 && !ballHit
                                        && !wicketFallen && !wideBall) {
                                        stumpsSprite = 23;
                                        wicketFallen = true;
                                        ballPosition[1] = -20;
                                        ballPosition[8] = -20;
                                    }

                                    // Ball went past the batting line without hitting the stumps.
                                    // If it never crossed the edge window it counts as a wide:
                                    // wideBall makes the advice below read "That's A Wide
                                    // Delivery" and sets ballRuns to 1.
                                    if (ballPosition[1] < ballYTargets[5][0] && !ballHit
                                        && !wicketFallen && !wideBall) {
                                        if (!insideWideLines) {
                                            wideBall = true;
                                            ballRuns = 1;
                                        }

                                        ballPassed = true;
                                        ballPosition[1] = -20;
                                        ballPosition[8] = -20;
                                    }
                                }
                            }

                            // Run-up x is baseX + 116 (31 + 15 + 30 + 40), plus 47 more for
                            // fielding sides 1 and 2. Sprites 15 and 52 skip the extra pixel. It
                            // is recomputed only while cameraPhase is not 3, so it freezes in
                            // that state.
                            if (bowlerPace == 0) {
                                if (cameraPhase != 3) {
                                    if (runUpSide != 0 && runUpSide != 3) {
                                        paceBowlerX = baseX + 31 + 15 + 47 + 30 + 40;
                                    } else {
                                        paceBowlerX = baseX + 31 + 15 + 30 + 40;
                                    }

                                    bowlerSpriteY = 378;
                                    paceBowlerX += paceBowlerSprite == 15 || paceBowlerSprite == 52 ? 0 : 1;
                                }

                                drawAltSprite(graphics, paceBowlerSprite, 2, paceBowlerX - cameraX, bowlerSpriteY
                                    - cameraY, (byte) 0, 1);
                            } else {
                                int bowlerX = 0;
                                int bowlerY = 0;
                                // The first frame of a bowlerPace 1 delivery moves phase from 0 to
                                // 1 and starts umpireSprite 28. The phase tests above only fire from
                                // phase 1.
                                if (phase == 0) {
                                    phase = 1;
                                    umpireSprite = 28;
                                }
                                // Each fielding side 0 to 3 has its own bowler sprite and spot.
                                // Any other value keeps the previous bowlerSpriteId and draws at
                                // 0,0 before the camera offset.
                                if (runUpSide == 0) {
                                    bowlerSpriteId = 16;
                                    bowlerX = 784;
                                    bowlerY = 394;
                                } else if (runUpSide == 1) {
                                    bowlerSpriteId = 118;
                                    bowlerX = 816;
                                    bowlerY = 368;
                                } else if (runUpSide == 3) {
                                    bowlerSpriteId = 93;
                                    bowlerX = 880;
                                    bowlerY = 384;
                                } else if (runUpSide == 2) {
                                    bowlerSpriteId = 119;
                                    bowlerX = 924;
                                    bowlerY = 368;
                                }
                                drawAltSprite(graphics, bowlerSpriteId, 2, bowlerX - cameraX, bowlerY - cameraY, (byte) 0, 1);
                            }

                            // The animation wrapped back to frame 0 after reaching its last frame.
                            // Clearing maxFrameSeen lets the next loop raise focusMode again as frames
                            // climb.
                            if (runUpFrame == 0 && maxFrameSeen == sprites[spriteIndex].framePartIndexes.length - 1) {
                                maxFrameSeen = 0;
                            }
                        }

                        if (!ballReleased) {
                            drawOverlay(graphics);
                            // Levels 0, 1, 3 and 4 prompt for key 5, level 2 prompts for keys 4 to
                            // 6, and any other level shows no prompt.
                            if (deliveryStep != 0 && deliveryStep != 1 && deliveryStep != 3
                                && deliveryStep != 4) {
                                if (deliveryStep == 2) {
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
                        // Advice is chosen by deliveryLength and then deliveryLine. A pair not listed
                        // leaves both strings empty, and nothing is drawn even while the message
                        // is active.
                        switch (deliveryLength) {
                            case 0:
                                switch (deliveryLine) {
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
                                switch (deliveryLine) {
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
                                        // Only length 3 earns praise: deliveryLength 1 and deliveryLength 2
                                        // get different wording.
                                        if (deliveryLength == 1) {
                                            line1 = "Good Line And Length";
                                            line2 = "";
                                        } else if (deliveryLength == 2) {
                                            line1 = "Well Pitched Ball";
                                            line2 = "";
                                        }
                                }
                                // Both praise cases for lines 1 and 2 fall through to here and
                                // stop.
                                default:
                                    break;
                        }
                        // Wide and clean bowled replace the line and length advice. wicketFallen is
                        // tested last, so bowled wins if both are set.
                        if (wideBall) {
                            line1 = "That's A Wide Delivery";
                            line2 = "";
                        }

                        if (wicketFallen) {
                            line1 = "Clean Bowled";
                            line2 = "";
                        }

                        // The ball went 10 pixels beyond the batting line. The delivery ends and
                        // the 51-frame message starts; the guards above do not check this
                        // condition.
                        if (ballReleased && ballPosition[1] < ballYTargets[5][0] - 10) {
                            ballPassed = true;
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
                                graphics.drawImage(optionBoxImage, 160 - (optionBoxImage.getWidth()
                                    >> 1), 108, 20);
                            }
                            if (line2 != "") {
                                graphics.drawImage(optionBoxImage, 160 - (optionBoxImage.getWidth()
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
                                ballPassed = false;
                                wicketFallen = false;
                                ballHit = false;
                                wideBall = false;
                                insideWideLines = false;
                                screenState = 38;
                            }
                        }
                    } else if (screenState == 35) {
                        drawBackground(graphics);
                        graphics.drawImage(netImage, 0, 0, 0);
                        graphics.drawRegion(netImage, 0, 0, netImage.getWidth(),
                            netImage.getHeight(), Sprite.TRANS_MIRROR, 160, 0, 20);
                        drawSprite(graphics, stumpsSprite, 4, -cameraX + 860, -cameraY + 272, (byte) 0);
                        drawSprite(graphics, 22, 4, -cameraX + 857, -cameraY + 385, (byte) 0);
                        drawBatsman(graphics, activeShot);
                        if (!ballReleased) {
                            runUpFrame = sprites[14].currentFrame;
                            if (runUpFrame > maxFrameSeen) {
                                maxFrameSeen = runUpFrame;
                            }
                            if (runUpFrame == 6) {
                                ballReleased = true;
                                hasAnswered = false;
                            }
                        }
                        // Indexes rows chosenShot - 3, so chosenShot must be 3 or more and
                        // inside both arrays whenever activeShot is not 2. The y window runs from
                        // the row's last target to that target plus 6 plus the row's last
                        // hitZoneHeights entry. For example, a target of 200 and a record of 10
                        // accept y 200 to 216. canPlayShot makes the copy into activeShot happen once.
                        if (activeShot != 2 && canPlayShot && ballPosition[1]
                                <= (ballYTargets[chosenShot - 3][ballYTargets[chosenShot - 3].length - 1] + 6
                                + hitZoneHeights[chosenShot - 3][hitZoneHeights[chosenShot - 3].length
                                - 1]) && ballPosition[1]
                                >= ballYTargets[chosenShot - 3][ballYTargets[chosenShot - 3].length - 1]) {
                            activeShot = chosenShot;
                            canPlayShot = false;
                        }

                        if (ballReleased) {
                            moveSprites(graphics);
                            // checkBatHit is polled only while the ball is still at or below
                            // the batting line and not dead, and not for activeShot 2, 19 or 20.
                            if (activeShot != 2 && activeShot != 19 && activeShot != 20
                                && ballPosition[1] >= ballYTargets[5][0] && !ballHit) {
                                checkBatHit();
                            }

                            if (ballPosition[0] >= 858 && ballPosition[0] < 858 + 14
                                && ballPosition[1] >= 268 && ballPosition[1]
                                < 268 + 25 && ballLayerSplitY >= 260 && !ballHit && !wicketFallen
                                && !wideBall) {
                                stumpsSprite = 23;
                                wicketFallen = true;
                                ballPosition[1] = -20;
                                ballPosition[8] = -20;
                            }

                            // Indexes practiceShot - 3 and strikerHand, so practiceShot must be 3
                            // or more and strikerHand 0 or 1 here.
                            drawText(graphics, "Press Key " + keyLabels[strikerHand][practiceShot
                                - 3], 160, 2, 1, 0);
                        }

                        if (cameraPhase != 3) {
                            if (runUpSide != 0 && runUpSide != 3) {
                                paceBowlerX = baseX + 31 + 15 + 47 + 30 + 40;
                            } else {
                                paceBowlerX = baseX + 31 + 15 + 30 + 40;
                            }

                            bowlerSpriteY = 378;
                            ++paceBowlerX;
                        }

                        drawAltSprite(graphics, 14, 2, paceBowlerX - cameraX, bowlerSpriteY - cameraY, (byte) 0, 1);
                        String line1 = "";
                        String line2 = "";
                        String line3 = "";
                        if (ballPosition[1] < ballYTargets[5][0] && !ballHit) {
                            ballPassed = true;
                            ballPosition[1] = -20;
                            ballPosition[8] = -20;
                            messageActive = 1;
                            line1 = "Ball Left Alone";
                            line2 = "By The Batsmen";
                            line3 = "";
                        } else if (ballHit && (ballPosition[0] - 10 - cameraX <= 0
                                || ballPosition[0] + 40 - cameraX >= 320 || ballPosition[1]
                                - 10 - cameraY <= 0 || ballPosition[1] + 20 - cameraY >= 240)) {
                            ballPosition[0] = -20;
                            ballPosition[1] = -20;
                            ballPosition[7] = -20;
                            ballPosition[8] = -20;
                            messageActive = 1;
                        }

                        if (wicketFallen) {
                            line1 = "The Middle Stump Has";
                            line2 = "Been Uprooted";
                            line3 = "";
                        }

                        if (messageActive == 1) {
                            if (!wicketFallen && !ballPassed) {
                                int lineIndex = 0;

                                // Reached only when a shot was played, meaning neither bowled nor
                                // left alone. Reads row activeShot - 3, so activeShot must be 3 or
                                // more here, and shotOutcome must index that row.
                                while (lineIndex < commentaryLines[activeShot - 3][shotOutcome].length) {
                                    graphics.drawImage(optionBoxImage, 160 - (optionBoxImage.getWidth()
                                        >> 1), 108 + lineIndex * 12, 20);
                                    drawText(graphics, commentaryLines[activeShot
                                        - 3][shotOutcome][lineIndex], 160, 110 + lineIndex * 12, 1, 0);
                                    ++lineIndex;
                                }
                            } else if (wicketFallen || ballPassed) {
                                if (line1 != "") {
                                    graphics.drawImage(optionBoxImage, 160 - (optionBoxImage.getWidth()
                                        >> 1), 108, 20);
                                }
                                if (line2 != "") {
                                    graphics.drawImage(optionBoxImage, 160 - (optionBoxImage.getWidth()
                                        >> 1), 120, 20);
                                }
                                if (line3 != "") {
                                    graphics.drawImage(optionBoxImage, 160 - (optionBoxImage.getWidth()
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
                                ballPassed = false;
                                wicketFallen = false;
                                ballHit = false;
                                wideBall = false;
                                insideWideLines = false;
                                screenState = 37;
                            }
                        }
                    } else if (screenState == 39) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, 320, 240);
                        graphics.drawImage(headingBarImage, 0, 0, 20);
                        graphics.drawImage(headingBarImage, 0, 227, 20);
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
                            drawText(graphics, "" + shotNames[row], 10, 31 + row * 12 + row);
                        }

                        drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                        drawText(graphics, "Back", backLabelX, 229, 0, 1);
                    } else if (screenState == 49) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, 320, 240);
                        drawGroundTiles(graphics);
                        graphics.drawImage(headingBarImage, 0, 0, 20);
                        graphics.drawImage(headingBarImage, 0, 227, 20);
                        drawText(graphics, cursor == 0 ? "Select Bowler" : "Select Side", 160, 2,
                            1, 1);
                        graphics.drawImage(cursor == 0 ? optionBoxHighlightImage : optionBoxImage, 160, 80, 17);
                        graphics.drawImage(cursor == 0 ? optionBoxImage : optionBoxHighlightImage, 160, 132, 17);
                        drawText(graphics, bowlerStyle == 0 ? "Fast Bowler" : "Spin Bowler", 160, 83, 1, 0);
                        drawText(graphics, wicketSideChoice == 0 ? "Over The Wicket" : "Around The Wicket", 160,
                            135, 1, 0);
                        int x = 160 - (optionBoxHighlightImage.getWidth() >> 1);
                        if (animCounter == 4) {
                            x -= 2;
                        } else if (animCounter >= 8) {
                            animCounter = 0;
                        }

                        ++animCounter;
                        // The two arrows frame whichever box cursor highlights: 80 for the bowler
                        // type and 132 for the side.
                        drawSprite(graphics, 114, 16, x - 10, (cursor == 0 ? 80 : 132) + 4, (byte) 0);
                        drawSprite(graphics, 115, 16, x + optionBoxHighlightImage.getWidth() + 10, (cursor == 0 ?
                            80 : 132) + 4, (byte) 0);
                        drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                        drawText(graphics, "Back", backLabelX, 229, 0, 1);
                    } else if (screenState == 40 || screenState == 45) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, 320, 240);
                        drawGroundTiles(graphics);
                        graphics.drawImage(headingBarImage, 0, 0, 20);
                        graphics.drawImage(headingBarImage, 0, 227, 20);
                        graphics.drawImage(cursor == 0 ? optionBoxHighlightImage : optionBoxImage, 160, 80, 17);
                        graphics.drawImage(cursor == 0 ? optionBoxImage : optionBoxHighlightImage, 160, 132, 17);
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
                        drawSprite(graphics, 115, 16, 160 - (optionBoxHighlightImage.getWidth() >> 1) - 10, cursor == 0 ? 83 : 135, (byte) 0);
                        drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                        drawText(graphics, "Back", backLabelX, 229, 0, 1);
                    } else if (screenState == 11) {
                        drawGroundTiles(graphics);
                        graphics.drawImage(headingBarImage, 0, 0, 20);
                        graphics.drawImage(headingBarImage, 0, 227, 20);
                        drawText(graphics, menuLabels[0][0], 160, 2, 1, 1);
                        drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                        drawText(graphics, "Back", backLabelX, 229, 0, 1);
                        int frameY = gameMode == 3 ? 48 : 98;
                        int labelY = gameMode == 3 ? 98 : 152;
                        int arrowX = 160 - (optionBoxImage.getWidth() >> 1);
                        // countryStripImage is a strip of four equal frames. cursor picks one by sliding
                        // the image left under a clip at x 129. For example, a 128-pixel strip
                        // gives 32-pixel frames, and cursor 2 draws at 129 - 64 = 65. cursor and
                        // opponentCursor must be 0 to 3.
                        int frameWidth = countryStripImage.getWidth() >> 2;
                        int frameHeight = countryStripImage.getHeight();
                        graphics.setClip(129, frameY, frameWidth, frameHeight);
                        graphics.drawImage(countryStripImage, 57 - cursor * frameWidth + 72, frameY, 0);
                        graphics.setClip(0, 0, 320, 240);
                        graphics.drawImage(optionBoxImage, arrowX, labelY, 20);
                        drawText(graphics, menuLabels[1][cursor], 160, labelY + 2, 1, 0);
                        if (gameMode == 3) {
                            graphics.setClip(129, 142, frameWidth, frameHeight);
                            graphics.drawImage(countryStripImage, 57 - opponentCursor * frameWidth + 72, 142, 0);
                            graphics.setClip(0, 0, 320, 240);
                            graphics.drawImage(optionBoxImage, arrowX, 192, 20);
                            drawText(graphics, menuLabels[1][opponentCursor], 160, 194, 1, 0);
                        }

                        if (animCounter == 4) {
                            arrowX -= 2;
                        } else if (animCounter >= 8) {
                            animCounter = 0;
                        }

                        ++animCounter;
                        // In mode 3 a teamPickStep value of 1 moves the arrows to the second picker
                        // at y 192.
                        if (gameMode == 3 && teamPickStep == 1) {
                            labelY = 192;
                        }

                        drawSprite(graphics, 114, 16, arrowX - 10, labelY + 4, (byte) 0);
                        drawSprite(graphics, 115, 16, arrowX + optionBoxImage.getWidth() + 10, labelY + 4, (byte) 0);
                    } else if (screenState == 4) {
                        drawGroundTiles(graphics);
                        graphics.drawImage(headingBarImage, 0, 0, 20);
                        graphics.drawImage(headingBarImage, 0, 227, 20);
                        drawText(graphics, "Net Practice", 160, 2, 1, 1);
                        drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                        drawText(graphics, "Back", backLabelX, 229, 0, 1);
                        int boxX = 160 - (optionBoxImage.getWidth() >> 1);
                        graphics.setClip(129, 48, selectionIconsImage.getWidth() >> 1, selectionIconsImage.getHeight());
                        graphics.drawImage(selectionIconsImage, 129, 48, 0);
                        graphics.setClip(0, 0, 320, 240);
                        graphics.drawImage(cursor == 0 ? optionBoxHighlightImage : optionBoxImage, boxX, 98, 20);
                        drawText(graphics, "Batting Practice", 160, 100, 1, 0);
                        graphics.setClip(129, 142, selectionIconsImage.getWidth() >> 1,
                            selectionIconsImage.getHeight());
                        graphics.drawImage(selectionIconsImage, 57 - (selectionIconsImage.getWidth() >> 1) + 72, 142,
                            0);
                        graphics.setClip(0, 0, 320, 240);
                        ++animTimer;
                        if (cursor == 0) {
                            if (animTimer > 10) {
                                ++battingPreviewFrame;
                                animTimer = 0;
                                if (battingPreviewFrame > fielderFrames[0].length - 1) {
                                    battingPreviewFrame = 0;
                                }
                            }
                        } else if (animTimer > 10) {
                            ++bowlingPreviewFrame;
                            animTimer = 0;
                            if (bowlingPreviewFrame > fielderFrames[1].length - 1) {
                                bowlingPreviewFrame = 0;
                            }
                        }

                        graphics.drawImage(cursor == 1 ? optionBoxHighlightImage : optionBoxImage, boxX, 192, 20);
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
                            graphics.drawImage(headingBarImage, 0, 0, 20);
                            graphics.drawImage(headingBarImage, 0, 227, 20);
                            graphics.drawImage(cursor == 0 ? optionBoxHighlightImage : optionBoxImage, 160 - (optionBoxImage.getWidth() >> 1),
                                60, 20);
                            graphics.drawImage(cursor == 1 ? optionBoxHighlightImage : optionBoxImage, 160 - (optionBoxImage.getWidth() >> 1),
                                90, 20);
                            drawText(graphics, "Score Card", 160, 62, 1, 0);
                            drawText(graphics, "Field Positions", 160, 92, 1, 0);
                            // The third entry exists only for userRole 2, and the arrow reaches
                            // y 120 only then.
                            if (userRole == 2) {
                                graphics.drawImage(cursor == 2 ? optionBoxHighlightImage : optionBoxImage, (160 - (optionBoxImage.getWidth() >> 1)),
                                    120, 20);
                                drawText(graphics, "Change Side", 160, 122, 1, 0);
                            }

                            drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                            drawText(graphics, "Back", backLabelX, 229, 0, 1);
                            int x = 160 - (optionBoxImage.getWidth() >> 1);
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
                            graphics.drawImage(headingBarImage, 0, 0, 20);
                            drawText(graphics, screenState == 50 ? "Game Brief" : (
                                screenState == 51 ? "Batting" : "Bowling"), 160, 2, 1, 1);
                            int pageCount = 0;
                            // Page count is the ceiling of lines / linesPerPage; for example, 23
                            // lines at 10 per page gives 3. linesPerPage must not be 0.
                            if (briefTexts[cursor].length % linesPerPage == 0) {
                                pageCount = briefTexts[cursor].length / linesPerPage;
                            } else {
                                pageCount = briefTexts[cursor].length / linesPerPage + 1;
                            }

                            int firstLine;
                            int endLine;
                            // Full page unless it would run past the end, in which case the last
                            // page stops at the final line.
                            if (briefPageIndex * linesPerPage + linesPerPage < briefTexts[cursor].length) {
                                firstLine = briefPageIndex * linesPerPage;
                                endLine = firstLine + linesPerPage;
                            } else {
                                firstLine = briefPageIndex * linesPerPage;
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

                            graphics.drawImage(headingBarImage, 0, 228, 20);
                            drawText(graphics, briefPageIndex + 1 + "/" + pageCount, leftKeyX,
                                230, 0, 1);
                            drawText(graphics, "Back", backLabelX, 230, 0, 1);
                            // On the first and last pages a 7x4 clip shows just one arrow of the
                            // strip, while middle pages draw the whole image.
                            if (briefPageIndex == 0 && pageCount > 1) {
                                graphics.setClip(160 - (arrowImage.getWidth() >> 1), 232,
                                        7, 4);
                                graphics.drawImage(arrowImage, 160 - (arrowImage.getWidth() >> 1)
                                        + 7, 232, 17);
                                graphics.setClip(0, 0, 320, 240);
                            } else if (briefPageIndex + 1 == pageCount && pageCount > 1) {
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
                        graphics.drawImage(tossBgImage, 0, 51, 20);
                        graphics.drawImage(tossBgImage, 160, 51, 20);
                        for (int tile = 1; tile <= 20; ++tile) {
                            graphics.drawImage(dimOverlayImage, 0, 12 * tile, 20);
                        }

                        graphics.drawImage(headingBarImage, 0, 0, 20);
                        graphics.drawImage(headingBarImage, 0, 227, 20);
                        drawText(graphics, "Field Positions", 160, 2, 1, 1);
                        int arrowX = 123;
                        // Field diagrams are consecutive sprites from 135. fieldIndex 0 to 7
                        // matches the eight attackStyleNames.
                        drawSpriteFrame(graphics, 135 + fieldIndex, 19, 123, 85, 0, (byte) 0);
                        graphics.drawImage(optionBoxImage, 160 - (optionBoxImage.getWidth() >> 1),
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
                    graphics.drawImage(headingBarImage, 0, 0, 20);
                    graphics.drawImage(headingBarImage, 0, 227, 20);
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

                        drawText(graphics, battingStats[row][1] == 2 ? "" + playerNames[0][row] + " *"
                            : "" + playerNames[0][row], 10, 30 + row * 13 + row + 1);
                        drawText(graphics, "" + battingStats[row][0], 244, 30 + row * 13 + row + 1);
                    }

                    graphics.setColor(134, 190, 254);
                    graphics.fillRect(1, 181, 317, 12);
                    graphics.setColor(251, 252, 252);
                    graphics.drawRect(1, 181, 317, 12);
                    graphics.setColor(134, 190, 254);
                    graphics.fillRect(1, 195, 317, 12);
                    graphics.setColor(251, 252, 252);
                    graphics.drawRect(1, 195, 317, 12);
                    drawText(graphics, "Score :  " + teamScore, 239, 199);
                    // Same precedence as the intro screen: modes 2 and 4 always show the target,
                    // and mode 3 only when inningsNumber is 1.
                    if (gameMode == 2 || gameMode == 4 || gameMode == 3 && inningsNumber == 1) {
                        drawText(graphics, "Target :  " + targetRuns, 10, 199);
                    }

                    if (screenState == 48 && (returnScreen == 18 || returnScreen == 19 || returnScreen == 20) && gameMode == 3) {
                        drawText(graphics, "Target :  " + targetRuns, 10, 117);
                    }

                    drawText(graphics, "Extras :  " + extraRuns, 232, 185);
                    drawText(graphics, "Overs :  " + overs + "." + balls, 10, 185);
                    drawText(graphics, "Ok", leftKeyX, 229, 0, 1);
                }
            } else {
                drawGroundTiles(graphics);
                graphics.drawImage(headingBarImage, 0, 0, 20);
                graphics.drawImage(headingBarImage, 0, 227, 20);
                drawText(graphics, "Bowler Statistics", 160, 2, 1, 1);
                graphics.drawImage(cursorImage, 0, 14, 20);
                graphics.drawImage(cursorImage, 0, 215, 20);
                drawText(graphics, "BOWLER", 5, 16, 0, 0);
                drawText(graphics, "Overs", 155, 16, 0, 0);
                drawText(graphics, "Runs", 195, 16, 0, 0);
                drawText(graphics, "Wickets", 230, 16, 0, 0);

                for (int row = 0; row < 5; ++row) {
                    if (selectedBowler != row) {
                        graphics.setColor(134, 190, 254);
                    } else {
                        graphics.setColor(251, 252, 252);
                    }

                    graphics.fillRect(1, 28 + row * 16 + row, 317, 15);
                    if (selectedBowler != row) {
                        graphics.setColor(251, 252, 252);
                    } else {
                        graphics.setColor(120, 172, 236);
                    }

                    graphics.drawRect(1, 28 + row * 16 + row, 317, 15);
                    // Bowler names start at entry 6 of playerNames[1]. There are five rows at a
                    // 17-pixel pitch.
                    drawText(graphics, "" + playerNames[1][row + 6], 10, 31 + row * 16 + row + 3);
                    String oversText = "" + bowlingStats[row][0];
                    // The current bowler's unfinished over is shown as overs.balls
                    if (currentBowler == row && bowlingStats[row][0] > 0) {
                        oversText = "" + (bowlingStats[row][0] - 1) + "." + balls;
                    }
                    drawText(graphics, "" + oversText, 162, 31 + row * 16 + row + 3);
                    drawText(graphics, "" + bowlingStats[row][1], 197, 31 + row * 16 + row + 3);
                    drawText(graphics, "" + bowlingStats[row][2], 232, 31 + row * 16 + row + 3);
                }

                graphics.setColor(134, 190, 254);
                graphics.fillRect(1, 114, 317, 15);
                graphics.setColor(251, 252, 252);
                graphics.drawRect(1, 114, 317, 15);
                graphics.setColor(134, 190, 254);
                graphics.fillRect(1, 131, 317, 15);
                graphics.setColor(251, 252, 252);
                graphics.drawRect(1, 131, 317, 15);
                drawText(graphics, "Score :  " + teamScore, 239, 137);
                // Same grouping as the batting card: mode 3 shows the target only when
                // inningsNumber is 1.
                if (gameMode == 2 || gameMode == 4 || gameMode == 3 && inningsNumber == 1) {
                    drawText(graphics, "Target :  " + targetRuns, 10, 137);
                }

                if (screenState == 48 && (returnScreen == 18 || returnScreen == 19 || returnScreen == 20) && gameMode == 3) {
                    drawText(graphics, "Target :  " + targetRuns, 10, 137);
                }

                drawText(graphics, "Extras :  " + extraRuns, 232, 120);
                drawText(graphics, "Overs :  " + overs + "." + balls, 10, 120);
                if (screenState == 32) {
                    graphics.setColor(134, 190, 254);
                    graphics.fillRect(1, 199, 317, 11);
                    graphics.fillRect(1, 216, 317, 11);
                    graphics.setColor(251, 252, 252);
                    graphics.drawRect(1, 199, 317, 11);
                    graphics.drawRect(1, 216, 317, 11);
                    drawText(graphics, "Each Bowler Can Bowl", 160, 201, 1, 0);
                    // The per-bowler over limit is read from maxOversPerBowler.
                    drawText(graphics, "A Max Of " + maxOversPerBowler + " Over", 160, 218, 1, 0);
                }

                if (screenState != 48) {
                    drawText(graphics, "Select", leftKeyX, 229, 0, 1);
                } else {
                    drawText(graphics, "Ok", leftKeyX, 229, 0, 1);
                }
            }
        }
    }

  private static void drawGroundTiles(Graphics graphics) {
    graphics.drawImage(CricketCanvas.skyImage, 0, 0, 20);
    int h = dimOverlayImage.getHeight();
    // Tiles are stacked until y passes 240. A tile image of height 0 would never advance y.
    for (int y = 0; y <= 240; y += h)
      graphics.drawImage(dimOverlayImage, 0, y, 20);
  }

  private static void drawScene(Graphics graphics) {
    drawGroundTiles(graphics);

    if ((screenState == 3) || (screenState == 10) || (screenState == 5) || (screenState == 4) || (screenState == 11) || (screenState == 7))
    {
      for (int k3 = 0; k3 < menuLabels[1].length; k3++)
        graphics.drawImage(k3 == cursor ? optionBoxHighlightImage : optionBoxImage, 0, labelLayout[1][1] - 2 + (k3 * labelLayout[1][3]), 20);
      graphics.setColor(0);
      graphics.fillRect(0, 169, 320, 68);
      graphics.setColor(102, 199, 255);
      graphics.drawLine(0, 168, 320, 168);
      graphics.drawLine(0, 240 - headingBarImage.getHeight() - 2, 320, 240 - headingBarImage.getHeight() - 2);
      int sliceOffset = 0;
      // The cloud image is drawn in four 55 px slices, each clipped and spaced by gapSize. One
      // cloud spans 4 * (55 + gapSize), which is 260 px with gapSize 10 and matches the start
      // spacing of the three clouds.
      for (int l4 = 0; l4 < 4; l4++) {
        graphics.setClip(countryStripX1 + sliceOffset, 174, 55, 44);
        graphics.drawImage(countryStripImage, countryStripX1 + sliceOffset - l4 * 55, 174, 0);
        graphics.setClip(countryStripX2 + sliceOffset, 174, 55, 44);
        graphics.drawImage(countryStripImage, countryStripX2 + sliceOffset - (l4 * 55), 174, 0);
        graphics.setClip(countryStripX3 + sliceOffset, 174, 55, 44);
        graphics.drawImage(countryStripImage, countryStripX3 + sliceOffset - (l4 * 55), 174, 0);
        sliceOffset += (55 + gapSize);
      }
      // The clip is reset so later drawing is not confined to the last cloud slice.
      graphics.setClip(0, 0, 320, 240);
      // A cloud wholly off the left edge moves one spacing behind the cloud that trails it, so the
      // three keep cycling.
      if (countryStripX1 <= -(countryStripImage.getWidth() + 4 * gapSize))
        countryStripX1 = (countryStripX3 + 220 + 4 * gapSize);
      if (countryStripX2 <= -(countryStripImage.getWidth() + 4 * gapSize))
        countryStripX2 = (countryStripX1 + 220 + 4 * gapSize);
      if (countryStripX3 <= -(countryStripImage.getWidth() + 4 * gapSize))
        countryStripX3 = (countryStripX2 + 220 + 4 * gapSize);

      countryStripX1--;
      countryStripX2--;
      countryStripX3--;
    }
    if ((screenState == 11) && (gameMode == 3) && (teamPickStep == 1))
      graphics.drawImage(cursorImage, 0, 0 + labelLayout[1][1] - 2 + opponentCursor * 12, 20);

    graphics.drawImage(headingBarImage, 0, 0, 20);
    graphics.drawImage(headingBarImage, 0, 227, 20);
  }

  private static void drawScreen(Graphics graphics) {
    if (screenState != 0)
      graphics.setColor(0);
    else
      graphics.setColor(255, 255, 255);
    graphics.fillRect(0, 0, 320, 240);

    // The splash state uses a white background and the logo; every other state clears to black.
    if (screenState == 0) {
      graphics.drawImage(logoImage, 160, 120, 3);
      drawLoadingProgress(graphics);
    }
    try
    {
      if (titleImages != null) {
        for (int k = 0; k < titleImages.length; k++) {
          if (screenState == 2) {
            if (k == 0) {
              graphics.drawImage(skyImage, 0, 0, 20);
              graphics.drawImage(bandImage, 0, 0, 20);
            }
            graphics.drawImage(titleImages[k], titleImagePositions[k][0], titleImagePositions[k][1], titleImagePositions[k][2]);
          }
        }
      }
    }
    catch (Exception e) {
      System.out.println("drawMenu Img  " + e);
    }
    if ((screenState == 11) || (screenState == 3) || (screenState == 4) || (screenState == 5) || (screenState == 13) || (screenState == 10) || (screenState == 8) || (screenState == 7))
    {
      drawScene(graphics);

      if (screenState == 5) {
        graphics.setColor(251, 252, 252);
        graphics.fillRect(1, 118 + tickerOffsetY, 317, 11);
        graphics.setColor(134, 190, 254);
        graphics.drawRect(1, 118 + tickerOffsetY, 317, 11);
        String scroll = "";
        if (cursor == 0) {
          scroll = "Bat Your Way To Victory By Chasing The Score Set By The Opposing Team. Select A Country And Start Chasing The Score. Achieve The Target Within 5 Overs.";
        }
        else if (cursor == 1) {
          scroll = "Are You Up To The Challenge? Pick Up Your Side, Decide Upon Your Opponent And Select The Number Of Over You Want To Play For.";
        }
        else if (cursor == 2) {
          scroll = "Pick A Team And Compete Against The Top 2 Teams For The Coveted Top Place In The KNOCK OUT LEAGUE. Achieve The Target Within 5 Overs.";
        }

        // two copies of the text scroll one after the other
        if (tickerSecondLeads == 0) {
          // Each copy moves 2 px per frame. Once the first copy passes the cursor-dependent
          // length, the second enters from the right edge. At the larger limit the first resets
          // and tickerSecondLeads swaps which copy leads.
          tickerX1 -= 2;
          drawText(graphics, scroll, 320 + tickerX1, 120 + tickerOffsetY, 0, 0);

          if (tickerX1 < -(cursor == 0 ? 980 : cursor == 1 ? 830 : 900)) {
            tickerX2 -= 2;
            drawText(graphics, scroll, 320 + tickerX2, 120 + tickerOffsetY, 0, 0);
          }

          if (tickerX1 < -(cursor == 1 ? 1030 : 1100)) {
            tickerX1 = 0;
            tickerSecondLeads = 1;
            tickerX2 -= 2;
          }
        }
        else
        {
          tickerX2 -= 2;
          drawText(graphics, scroll, 320 + tickerX2, 120 + tickerOffsetY, 0, 0);

          if (tickerX2 < -(cursor == 0 ? 980 : cursor == 1 ? 830 : 900)) {
            tickerX1 -= 2;
            drawText(graphics, scroll, 320 + tickerX1, 120 + tickerOffsetY, 0, 0);
          }

          if (tickerX2 < -(cursor == 1 ? 1030 : 1100)) {
            tickerX2 = 0;
            tickerSecondLeads = 0;
            tickerX1 -= 2;
          }
        }
      }
    }
    if (menuLabels != null)
    {
      for (int k2 = 0; k2 < menuLabels.length; k2++)
      {
        for (int l2 = 0; l2 < menuLabels[k2].length; l2++) {
          if (screenState != 0)
          {
            int labelFont = labelLayout[k2][5];
            int labelCentre = labelLayout[k2][6];
            int labelX = labelLayout[k2][0];
            // A row with a single label ignores the line step. labelLayout columns 5 and 6 go to
            // drawText, while the splash state uses column 2 as the drawString anchor.
            drawText(graphics, menuLabels[k2][l2], labelX, labelLayout[k2][1] + (menuLabels[k2].length == 1 ? 0 : l2 * labelLayout[k2][3]), labelCentre, labelFont);
          }
          else
          {
            graphics.setColor(0);
            graphics.drawString(menuLabels[k2][l2], labelLayout[k2][0], labelLayout[k2][1] + (menuLabels[k2].length == 1 ? 0 : l2 * labelLayout[k2][3]), labelLayout[k2][2]);
          }
        }
      }
    }
  }

  private static void drawStadiumBackdrop(Graphics graphics, int animId) {
    // -99 in backdropSpriteId means a whole stadium image is drawn instead of a sprite. Codes 95 and 96
    // restore sprite drawing.
    if ((animId == 98) || (animId == 97)) {
      backdropSpriteId = -99;
      stadiumImage = sideStadiumImage;
    } else if ((animId == 95) || (animId == 96)) {
      backdropSpriteId = 70;
    } else if ((animId == 99) || (animId == 100)) {
      backdropSpriteId = -99;
      stadiumImage = straightStadiumImage;
    }

    if (backdropSpriteId == -99) {
      graphics.drawImage(stadiumImage, 0, 0, 0);
    } else {
      drawSprite(graphics, backdropSpriteId, 8, 0 - cameraX, 0 - cameraY, (byte)0);
    }
  }

  /**
   * The same roll picks a single firstInnings row. All entries but the last two become
   * teamIndices. The second-to-last indexes arcHeightLists and the last indexes segmentKindLists. For
   * example, a row {a, b, c, 2, 1} gives teamIndices {a, b, c}, segmentArcHeights {2, 0} and
   * segmentKinds {1, 3}.
   */
  private static void pickBallSequence() {
    // roll / 100 maps a roll below 100 times the length onto an index into the row.
    int roll = randomRange(0, 100 * shotOutcomeLists[activeShot - 3].length);
    shotOutcome = shotOutcomeLists[activeShot - 3][(roll / 100)];
    roll = randomRange(0, 100 * firstInnings[shotOutcome].length);

    waypointSequence = new int[firstInnings[shotOutcome][(roll / 100)].length - 2];

    for (int i = 0; i < waypointSequence.length; i++) {
      waypointSequence[i] = firstInnings[shotOutcome][(roll / 100)][i];
    }
    segmentArcHeights = arcHeightLists[firstInnings[shotOutcome][(roll / 100)][waypointSequence.length]];
    segmentKinds = segmentKindLists[firstInnings[shotOutcome][(roll / 100)][(waypointSequence.length + 1)]];

    // Each picked list must hold at least one entry, since entry 0 of all three is read at once.
    ballIndex = 0;

    currentWaypoint = waypointSequence[ballIndex];
    ballLoft = segmentArcHeights[ballIndex];
    previousArcHeight = ballLoft;
    pathLegKind = segmentKinds[ballIndex];
  }

  private static void checkBatHit()
  {
    // Shots 3 to 13 index row activeShot - 3 of the per-level tables, which gives the
    // eleven rows of shotOutcomeLists.
    switch (activeShot)
    {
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
    case 13:
      int	targetCount = strikerHand == 0 ? shotTargetX[activeShot - 3].length : shotTargetXMirrored[activeShot - 3].length;
      // Only the first target that contains the ball is used, because the method returns right
      // after it. Edges are inclusive.
      for (int i = 0; i < targetCount; i++)
      {
        int left = strikerHand == 0 ? shotTargetX[activeShot - 3][i] + batsmanOffsetX : shotTargetXMirrored[activeShot - 3][i] + batsmanOffsetX;
        int top = ballYTargets[activeShot - 3][i];
        int right = left + shotTargetWidth[activeShot - 3][i];
        int bottom;
        if (userRole == 0)
        {
          bottom = ballYTargets[activeShot - 3][i] + hitZoneHeights[activeShot - 3][i];
        }
        else
        {
          bottom = ballYTargets[activeShot - 3][i] + hitZoneHeights[activeShot - 3][i];
        }if ((ballPosition[0] < left) || (ballPosition[0] > right) || (ballPosition[1] < top) || (ballPosition[1] > bottom))
          continue;
        ballHit = true;
        // pickBallSequence, or the fixed values for activeShot 4, must run before the table
        // lookups below. currentWaypoint indexes them and ballLoft sets the arc height.
        if (activeShot == 4) {
          currentWaypoint = 0;
          ballLoft = 0;
          pathLegKind = 3;
        } else {
          pickBallSequence();	}
        travelFrames = 15;
        focusStepX = 0;
        focusStepY = 0;
        int shotEndX;
        if (strikerHand == 1){
          // The mirrored target is reflected about the map centre, 2*CTR - x. With CTR 160, x 100
          // becomes 220.
          shotEndX = mapCenterX + (mapCenterX - shotTimingTable[activeShot - 3][currentWaypoint]);	}
        else{
          shotEndX = shotTimingTable[activeShot - 3][currentWaypoint];	}
        int startX = ballPosition[0];
        int startY = ballPosition[1];
        int yEnd = runTimingTable[(activeShot - 3)][currentWaypoint];
        switch (activeShot) {
        case 3:
        case 13:
          focusMode = strikerHand == 1 ? 8 : 6;
          break;
        case 4:
        case 77:
          focusMode = 4;
          break;
        case 12:
        case 5:
          focusMode = strikerHand == 1 ? 10 : 12;
          break;
        case 7:
        case 8:
        case 10:
        case 11:
          focusMode = strikerHand == 1 ? 6 : 8;
          break;
        case 6:
        case 9:
          focusMode = strikerHand == 1 ? 12 : 10;
          break;
        }

        // focusMode must already be set here, because buildFielderHitBoxes keeps only fielders
        // whose focusMode matches. In state 35 the previous fielder boxes are kept.
        if (screenState != 35) {
          cameraPhase = 3;

          fielderslocation = null;
          fielderslocation = buildFielderHitBoxes();
        }

        computeBallPath(startX, startY, shotEndX, yEnd);
        waypointIndex = 0;
        return;
      }

      break;
    default:
      break;
    }
  }

  /**
   * Column 4 is the fielder size copied from the hit box. The box x passed in, compared with CTR,
   * picks the left-side or right-side animation.
   */
  private static void applyShotResult(int boxIndex, int hitBoxX) {
    currentWaypoint = waypointSequence[ballIndex];
    ballLoft = segmentArcHeights[ballIndex];

    if (fielderslocation[boxIndex][4] == 0)
    {
      // Size-0 boxes act only when both the current and the opening value are 1; otherwise nothing
      // changes.
      if ((ballLoft != previousArcHeight) || (ballLoft != 1))
        return;
      if (activeShot != 9 && activeShot != 6)
        animationId = (hitBoxX <= mapCenterX) ? 36 : 45;
      else
        animationId = 51;
      runState = 2;
      wicketFallen = true;
      umpireSprite = 112;
      soundCommand = 4;
      selectSound(4);
      screenState = 21;
    }
    else if (fielderslocation[boxIndex][4] == 1){
      if ((ballLoft == 0) && (previousArcHeight == 0)){
        if (randomRange(0, 200) < 100) {
          animationId = (hitBoxX <= mapCenterX ? 35 : 44);
        }else{
          animationId = (hitBoxX <= mapCenterX ? 34 : 43);
        }
        screenState = 21;	}
      else if ((ballLoft == previousArcHeight) && (ballLoft == 1)) {
        animationId = (hitBoxX <= mapCenterX ? 36 : 45);
        umpireSprite = 112;
        soundCommand = 4;
        selectSound(4);
        wicketFallen = true;
        runState = 2;
        screenState = 21;	}
      else if ((ballLoft == previousArcHeight) && (ballLoft == 2)) {
        animationId = hitBoxX <= mapCenterX ? (focusMode == 10 ? 38 : 33) : (focusMode == 12 ? 47 : 42);
        runState = 2;
        umpireSprite = 112;
        soundCommand = 4;
        selectSound(4);
        wicketFallen = true;
        screenState = 21;	}
      else {
        if (randomRange(0, 200) < 100) {
          animationId = (hitBoxX <= mapCenterX ? 35 : 44);
        }else{
          animationId = (hitBoxX <= mapCenterX ? 34 : 43);	}
        screenState = 21;	}	}
    else if (fielderslocation[boxIndex][4] == 2){
      if ((ballLoft == 0) && (previousArcHeight == 0)) {
        if (randomRange(0, 200) < 100) {
          animationId = (hitBoxX <= mapCenterX ? 35 : 44);
        }else{
          animationId = (hitBoxX <= mapCenterX ? 34 : 43);	}
        screenState = 21;
      }
      else if (ballLoft == previousArcHeight) {
        animationId = hitBoxX <= mapCenterX ? (focusMode == 10 ? 38 : 33) : (focusMode == 12 ? 47 : 42);
        runState = 2;
        umpireSprite = 112;
        soundCommand = 4;
        selectSound(4);
        wicketFallen = true;
        screenState = 21;	}
      else {
        if (randomRange(0, 200) < 100) {
          animationId = (hitBoxX <= mapCenterX ? 34 : 43);
        }else{
          animationId = (hitBoxX <= mapCenterX ? 35 : 44);	}
        screenState = 21;	}	}

  }

  /**
   * Touching edges count as overlap because all comparisons are inclusive.
   */
  private static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
  {
    if ((y1 + h1 >= y2) && (y1 <= y2 + h2) && (x1 + w1 >= x2) && (x1 <= x2 + w2))
    {
      return true;
    }

    return false;
  }

  private static void checkBallCollisions() {
    int n = fielderslocation.length;

    for (int i = 0; i < n; i++) {
      // Filled boxes come first, so a box whose used column is 0 ends the scan.
      if (fielderslocation[i][5] == 0) {
        break;
      }

      // Shot types 0 and 1 test a 10x10 ball against the whole box. Other types only check that
      // the ball is within 16 px of the box origin on both axes. Every box that is hit is applied,
      // so one call can apply several results.
      if ((teamIndices[1] == 0) || (teamIndices[1] == 1))
      {
        boolean overlaps = false;

        overlaps = rectsOverlap(ballPosition[7], ballPosition[8], 10, 10, fielderslocation[i][0], fielderslocation[i][1], fielderslocation[i][2], fielderslocation[i][3]);

        if (overlaps) {
          applyShotResult(i, fielderslocation[i][0]);
        }
      }
      else
      {
        int x = Math.abs(ballPosition[7] - fielderslocation[i][0]);
        int y = Math.abs(ballPosition[8] - fielderslocation[i][1]);

        if (x <= 16) {
          if (y <= 16)
            applyShotResult(i, fielderslocation[i][0]);
        }
        else if ((y <= 16) && (x <= 16))
          applyShotResult(i, fielderslocation[i][0]);
      }
    }
  }

  /**
   * Builds up to six hit boxes as {x, y, width, height, size, used}. Column 3 of a fielder chooses
   * the size: 64x16, 96x16 or 160x32. Column 5 chooses the placement: 0 and 1 give a horizontal
   * strip 32 px above or below, 2 and 3 a vertical strip 32 px to one side. Fielders with other
   * sizes take no slot, and a seventh matching fielder would index past the array.
   */
  private static int[][] buildFielderHitBoxes()
  {
    int hitBoxCount = 0;
    int[][] boxes = new int[6][6];

    int n = pitchFielders.length;

    for (int i = 0; i < n; i++) {
      if (pitchFielders[i][4] == focusMode) {
        if (pitchFielders[i][3] == 0) {
          if (pitchFielders[i][5] == 0)
          {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 16);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 32);
            boxes[hitBoxCount][2] = 64;
            boxes[hitBoxCount][3] = 16;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 1) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 16);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] + 32);
            boxes[hitBoxCount][2] = 64;
            boxes[hitBoxCount][3] = 16;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 2) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 16);
            boxes[hitBoxCount][2] = 16;
            boxes[hitBoxCount][3] = 64;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 3) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] + 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 16);
            boxes[hitBoxCount][2] = 16;
            boxes[hitBoxCount][3] = 64;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }

          hitBoxCount++;
        }
        else if (pitchFielders[i][3] == 1) {
          if (pitchFielders[i][5] == 0)
          {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 32);
            boxes[hitBoxCount][2] = 96;
            boxes[hitBoxCount][3] = 16;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 1) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] + 32);
            boxes[hitBoxCount][2] = 96;
            boxes[hitBoxCount][3] = 16;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 2) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 32);
            boxes[hitBoxCount][2] = 16;
            boxes[hitBoxCount][3] = 96;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 3) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] + 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 32);
            boxes[hitBoxCount][2] = 16;
            boxes[hitBoxCount][3] = 96;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          hitBoxCount++;
        }
        else if (pitchFielders[i][3] == 2) {
          if (pitchFielders[i][5] == 0)
          {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 48);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 32);
            boxes[hitBoxCount][2] = 160;
            boxes[hitBoxCount][3] = 32;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 1) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 48);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] + 32);
            boxes[hitBoxCount][2] = 160;
            boxes[hitBoxCount][3] = 32;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 2) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 48);
            boxes[hitBoxCount][2] = 32;
            boxes[hitBoxCount][3] = 160;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 3) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] + 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 48);
            boxes[hitBoxCount][2] = 32;
            boxes[hitBoxCount][3] = 160;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          hitBoxCount++;
        }
      }
    }

    return boxes;
  }

  /**
   * Builds a three-point arc from start to end. The middle point sits at the straight-line
   * midpoint and is then lifted by ballLoft times stepY, so ballLoft 0 gives a flat
   * path.
   */
  private static void computeBallPath(int startX, int startY, int xEnd, int yEnd) {
    int dx = Math.abs(xEnd - startX);
    int dy = Math.abs(yEnd - startY);

    pathX[0] = startX;
    pathY[0] = startY;

    pathX[(pathX.length - 1)] = xEnd;
    pathY[(pathX.length - 1)] = yEnd;
    checkpointX[0] = startX;
    checkpointY[0] = startY;
    checkpointX[(pathX.length - 1)] = xEnd;
    checkpointY[(pathX.length - 1)] = yEnd;

    // Steps are a third of the distance, since pathX has three entries. For startX 0 and xEnd 90,
    // stepX is 30 and the middle x is 30 + 15 = 45, the midpoint. For startY 200 and yEnd 80,
    // stepY is -40, the flat middle y is 200 - 60 = 140, and with ballLoft 2 the lifted y is
    // 140 - 80 = 60.
    int stepX = (pathX[(pathX.length - 1)] - pathX[0]) / pathX.length;
    int stepY = (pathY[(pathY.length - 1)] - pathY[0]) / pathX.length;

    int liftSteps = 0;
    boolean pastPeak = false;

    // inner points rise by a growing then shrinking height to form an arc
    for (int i = 1; i < pathX.length - 1; i++)
    {
      pathX[i] = (pathX[(i - 1)] + (stepX + (stepX >> 1)));
      checkpointX[i] = pathX[i];

      if (!pastPeak) {
        liftSteps++;
      }
      checkpointY[i] = (checkpointY[(i - 1)] + (stepY + (stepY >> 1)));
      pathY[i] = (checkpointY[i] - Math.abs(liftSteps * ballLoft * stepY));

      if (pastPeak) {
        liftSteps--;
      }
      // With three points, liftSteps reaches 1 on the only inner point. That point gets the full lift, and
      // the flag then stops liftSteps growing.
      if (liftSteps == pathX.length >> 1) {
        pastPeak = true;
      }

    }

    // Motion starts on the first segment of both the lifted path and the flat checkpoint path.
    computeStep(pathX[0], pathY[0], pathX[1], pathY[1], checkpointX[0], checkpointY[0], checkpointX[1], checkpointY[1]);
  }

	private static void drawOverlay(Graphics g) {
		g.setColor(255);
		switch (deliveryStep) {
		case 0:
		case 5:
			// The marker sits at the middle of the sequence: with length 9, index 4. Positions are
			// world minus camera, shifted left by 3.
			drawSprite(g, SPRITE_PITCH_MARKER, 7,
					lineXs[deliveryLength][(lineXs[deliveryLength].length >> 1)] - 3 - cameraX,
					pitchYByLength[deliveryLength] - cameraY, (byte) 0);

			break;
		case 1:
		case 6:
			drawSprite(g, SPRITE_PITCH_MARKER, 7,
					lineXs[deliveryLength][deliveryLine] - 3 - cameraX, pitchYByLength[deliveryLength] - cameraY, (byte) 0);
			break;
		case 2:
		case 7:
			// pitchMarkerShown is never reset here, so once set the avatar at deliveryLine is drawn after the
			// switch on every later call.
			pitchMarkerShown = true;
			if (deliveryStep == 7) {
				// Level 7 restarts meterFrame at 0; level 2 keeps it as the frame index.
				meterFrame = 0;
				drawSprite(g, swingIconSprite, 7, SWING_ICON_X, SWING_ICON_Y, (byte) 0);
			} else {
				drawSpriteFrame(g, swingIconSprite, 7, SWING_ICON_X, SWING_ICON_Y, meterFrame, (byte) 0);
			}
			break;
		case 3:
		case 8:
			drawSpriteFrame(g, SPRITE_METER_STEP3, 7, METER_X, METER_Y, meterFrame,
					(byte) 0);

			drawText(g, "-", 302, 121, 0, 0);

			drawText(g, "+", 311, 156, 0, 0);

			drawText(g, "-", 302, 191, 0, 0);

			break;
		case 4:
		case 9:
			drawSpriteFrame(g, SPRITE_METER_STEP4, 7, METER_X, METER_Y, meterFrame,
					(byte) 0);
			break;
		}

		if (pitchMarkerShown) {
			drawSprite(g, SPRITE_PITCH_MARKER, 7,
					lineXs[deliveryLength][deliveryLine] - 3 - cameraX, pitchYByLength[deliveryLength] - cameraY, (byte) 0);
		}
	}

	/**
	 * Must run before loadImages; resource tables are sized by resourceCount, sprites by
	 * animCount. altPalettes is not allocated here.
	 */
	private static void allocateArrays() {
		sprites = new Animation[animCount];
		sheetPixelSets = new byte[resourceCount][][];
		spritePalettes = new short[resourceCount][];
		spritePartSizes = new byte[resourceCount][][];

	}

	private static void loadImages() {

		try {

			// The counter is a byte, so resourceCount must stay at most 127 or the index wraps
			// negative.
			for (byte b = 0; b < resourceCount; b++) {
				loadDataFile(binStrings[b], b);
			}

			for (int i = 0; i < animCount; i++) {
				loadingSpriteIndex = i;
				if (i < animStrings.length) {
					// These sprite indices are built with the true flag; every other index gets
					// false.
					if (i == 2 || i == 15 || i == SPRITE_METER_STEP3 || i == SPRITE_DIRECTION_SPIN
							|| i == SPRITE_DIRECTION_PACE || i == SPRITE_METER_STEP4 || i == 75 || i == 94 || i == 114
							|| i == 115 || i == SPRITE_PACE_RIGHT || i == SPRITE_PACE_LEFT || i == SPRITE_SPIN_LEFT
							|| i == SPRITE_SPIN_RIGHT)
						sprites[i] = new Animation(animStrings[i], true);
					else
						sprites[i] = new Animation(animStrings[i], false);
				} else {
					// Indices at or past animStrings.length come from animStringsB, whose entry 0
					// is sprite 127.
					if (i == SPRITE_PACE_STRAIGHT || i == SPRITE_SPIN_STRAIGHT)
						sprites[i] = new Animation(animStringsB[i - 127], true);
					else
						sprites[i] = new Animation(animStringsB[i - 127], false);
				}
			}

		} catch (Exception e) {

			System.out.println("error looadinImage data  " + (e) + "   " + loadingSpriteIndex);
		}

	}

	private static void loadDataFile(String name, byte idx) throws Exception {

		DataInputStream d = new DataInputStream("".getClass().getResourceAsStream(name));

		// The color table is read before the pixel sets, in stream order.
		spritePalettes[idx] = PaletteLoader.readColorTable(d);
		sheetPixelSets[idx] = PaletteLoader.readPixelSets(d);
		// Part sizes are fetched before clearPartSizes runs, which comes after.
		spritePartSizes[idx] = PaletteLoader.getPartSizes();
		PaletteLoader.clearPartSizes();
		d.close();
		System.gc();

	}

	/**
	 * i picks the sprite and j the resource set; exceptions are printed and swallowed.
	 */
	static private void drawSprite(Graphics g, int spriteNo, int resourceSet, int screenX, int screenY, byte spriteTransform) {
		try {
			sprites[spriteNo].updateAndDraw(g, screenX, screenY, spriteSizes, sheetPixelSets[resourceSet], spritePalettes[resourceSet], spritePartSizes[resourceSet], spriteTransform);
		} catch (Exception e) {

			System.out.println("HRERE IN DRAWING SPRITE " + (e));
		}
	}

	/**
	 * Unlike drawSprite, exceptions pass to the caller, and the frame is cast to byte, so values
	 * above 127 wrap.
	 */
	static private void drawSpriteFrame(Graphics g, int spriteNo, int resourceSet, int screenX, int screenY, int frameNo, byte spriteTransform) {
		sprites[spriteNo].drawFrame(g, screenX, screenY, spriteSizes, sheetPixelSets[resourceSet], spritePalettes[resourceSet], spritePartSizes[resourceSet], (byte) frameNo,
				spriteTransform);

	}

	private static void loadAltData(String name, byte idx) throws Exception {

		DataInputStream d = new DataInputStream(name.getClass().getResourceAsStream(name));
		altPalettes[idx] = PaletteLoader.readColorTableCopy(d);

	}

	static private void drawAltSprite(Graphics g, int spriteNo, int resourceSet, int screenX, int screenY, byte spriteTransform, int paletteSlot) {
		try {
			sprites[spriteNo].updateAndDraw(g, screenX, screenY, spriteSizes, sheetPixelSets[resourceSet], altPalettes[paletteSlot], spritePartSizes[resourceSet], spriteTransform);

		} catch (Exception e) {

			System.out.println("HRERE789 " + (e));

		}
	}

	static private void drawAltSpriteFrame(Graphics g, int spriteNo, int resourceSet, int screenX, int screenY, int frameNo, byte spriteTransform, int paletteSlot) {
		sprites[spriteNo].drawFrame(g, screenX, screenY, spriteSizes, sheetPixelSets[resourceSet], altPalettes[paletteSlot], spritePartSizes[resourceSet], (byte) frameNo,
				spriteTransform);
	}

	// Text width in pixels: sums the glyph widths of all characters,
	// optionally halved (for centering) when half is non-zero.
	private static int measureText(String s, int half) {
		int textWidth = 0;
		int n = s.length();
		for (int i = 0; i < n; i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&':
					textWidth += 9;
					break;
				case 'm': case 'Y':
					textWidth += 9;
					break;
				case 'w':
					textWidth += 9;
					break;
				case '@': case '\u00a9':
					textWidth += 10;
					break;

				case '%': case '*': case '/': case '0': case '2': case '3': case '4': case '5': case '6': case '7': case '8': case '9': case 'A': case 'B': case 'C': case 'D': case 'E': case 'F': case 'G': case 'H':
						case 'K': case 'M': case 'N': case 'O': case 'P': case 'Q': case 'R': case 'S': case 'T': case 'U': case 'V': case 'W': case 'X': case 'Z': case '_': case '\u00f7':
					textWidth += 8;
					break;

				case '+': case '=': case '1': case '-': case 'I': case 'a': case 'b': case 'c': case 'd': case 'e': case 'g': case 'h': case 'k': case 'n': case 'o': case 'p': case 'q': case 'r': case 's': case 'u':
						case 'v': case 'x': case 'y': case 'z':
					textWidth += 7;
					break;

				case '!': case '.': case ':': case 'i': case 'j': case 'l': case '|':
					textWidth += 3;
					break;

				case '(': case ')': case ',': case ';': case '[': case ']':
					textWidth += 4;
					break;

				case '`':
					textWidth += 4;
					break;

				case '"':
					textWidth += 6;
					break;
				case 'J': case 'L': case 't':
					textWidth += 6;
					break;

				case '?':
					textWidth += 7;
					break;

				case 'f':
					textWidth += 5;
					break;

				case ' ':
					textWidth += 3;
					break;

				default:
					break;
			}
		}
		// Unlisted characters add 0; halving shifts right and rounds down, so "Hi" is 8 + 3 = 11,
		// halved to 5.
		return half == 0 ? textWidth : textWidth >> 1;
	}

	// Draws text from a bitmap font sheet: each glyph is clipped out of the sheet
	// by shifting the image left by the glyph's offset, then the pen advances.
	private static void drawText(Graphics g, String text, int x, int y,  int centre, int fontSheet)
    {
        // Text is assumed non-null, because text.length() below throws NullPointerException for
        // null. When centre is 1, x is first moved left by whatever measureText returns for the
        // same string and flag, and drawing then starts from that shifted x. Any other centre
        // value leaves x as the left edge.
        if (centre == 1)
            x -= measureText(text, centre);
        // Each glyph advances x by its clip width plus one, leaving a one-pixel gap. For example,
        // "A1" drawn from x = 10 clips A to (10, y, 7, 7) and moves to 18. It then draws the sheet
        // at 18 - 184 = -166 for '1', clips to width 6, and ends at x = 25.
        int strLen = text.length();
        for (int charIndex = 0; charIndex < strLen; charIndex++)
        {
            // Only the characters with a case below are handled. Any other character, such as '<',
            // '#' or '~', falls through without drawing and without moving x, so its neighbours
            // touch. Supporting a new character means adding its sheet column, clip width and
            // advance here. Its measured width may also need to match, so centring stays
            // consistent.
            switch (text.charAt(charIndex))
            {
	            // A space draws nothing and only advances the pen by 3 pixels.
	            case ' ':
	            	x += 3;
	            	break;
	            case '\'':
	            	g.setClip( x, y, 3, 7 );
	            	// The anchor 20 is Graphics.TOP | Graphics.LEFT, so the sheet's top-left
	            	// corner goes at (x - offset, y). Subtracting the glyph's column in the sheet
	            	// puts that column exactly at the pen position. The clip set just above then
	            	// hides every other glyph on the sheet. For example, ',' at x = 50 draws the
	            	// sheet at -271, so sheet column 321 lands at 50 and only columns 321 to 323
	            	// show. Any value of fontSheet other than 0 picks whiteFontImage instead. Both
	            	// images are read with the same offsets and heights, so they must share one
	            	// glyph layout.
	            	if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 318, y, 20 ); else g.drawImage( whiteFontImage, x - 318, y, 20 );
	            	x += 4;
	            	break;
	            case '"':
	            	g.setClip( x, y, 5, 7 );
	            	if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 311, y, 20 ); else g.drawImage( whiteFontImage, x - 311, y, 20 );
	            	x += 6;
	            	break;
	            case '!':
	            	g.setClip( x, y, 2, 7 );
	            	if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 260, y, 20 ); else g.drawImage( whiteFontImage, x - 260, y, 20 );
	            	x += 3;
	            	break;
	            case '%':
	            	g.setClip( x, y, 7, 7 );
	            	if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 262, y, 20 ); else g.drawImage( whiteFontImage, x - 262, y, 20 );
	            	x += 8;
	            	break;
	            case '&':
	            	g.setClip( x, y, 8, 7 );
	            	if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 252, y, 20 ); else g.drawImage( whiteFontImage, x - 252, y, 20 );
	            	x += 9;
	            	break;
	            case '@':
	            	g.setClip( x, y, 9, 7 );
	            	if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 333, y, 20 ); else g.drawImage( whiteFontImage, x - 333, y, 20 );
	            	x += 10;
	            	break;
	            case '|':
	            	g.setClip( x, y, 2, 7 );
	            	if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 361, y, 20 ); else g.drawImage( whiteFontImage, x - 361, y, 20 );
	            	x += 3;
	            	break;
	            // '(' and '[' share one glyph at sheet column 269, so they render identically.
	            case '(':
	            case '[':
                    g.setClip( x, y, 3, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 269, y, 20 ); else g.drawImage( whiteFontImage, x - 269, y, 20 );
	            	x += 4;
	            	break;
	            // ']' and ')' share the glyph at column 272, just after the opening bracket's
	            // three columns.
	            case ']':
	            case ')':
                    g.setClip( x, y, 3, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 272, y, 20 ); else g.drawImage( whiteFontImage, x - 272, y, 20 );
	            	x += 4;
	            	break;
	            case '*':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 293, y, 20 ); else g.drawImage( whiteFontImage, x - 293, y, 20 );
	            	x += 8;
	            	break;
	            case '+':
                    g.setClip( x, y, 6, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 275, y, 20 ); else g.drawImage( whiteFontImage, x - 275, y, 20 );
	            	x += 7;
	            	break;
	            case ',':
                    g.setClip( x, y, 3, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 321, y, 20 ); else g.drawImage( whiteFontImage, x - 321, y, 20 );
	            	x += 4;
	            	break;
	            case '-':
                    g.setClip( x, y, 6, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 281, y, 20 ); else g.drawImage( whiteFontImage, x - 281, y, 20 );
	            	x += 7;
	            	break;	            	
	            case '.':
                    g.setClip( x, y, 2, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 331, y, 20 ); else g.drawImage( whiteFontImage, x - 331, y, 20 );
	            	x += 3;
	            	break;
	            case '/':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 324, y, 20 ); else g.drawImage( whiteFontImage, x - 324, y, 20 );
	            	x += 8;
	            	break;
	            // The digits sit in consecutive 7-pixel columns from 177. Digit n is at 177 + 7n,
	            // for example '5' at 177 + 35 = 212 - 1 = 211 because '1' is one column narrower.
	            // Each digit except '1' advances 8, so numbers of the same digit count mostly line
	            // up.
	            case '0':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 177, y, 20 ); else g.drawImage( whiteFontImage, x - 177, y, 20 );
	            	x += 8;
	            	break;
	            case '1':
                    g.setClip( x, y, 6, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 184, y, 20 ); else g.drawImage( whiteFontImage, x - 184, y, 20 );
	            	x += 7;
	            	break;
	            case '2':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 190, y, 20 ); else g.drawImage( whiteFontImage, x - 190, y, 20 );
	            	x += 8;
	            	break;
	            case '3':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 197, y, 20 ); else g.drawImage( whiteFontImage, x - 197, y, 20 );
	            	x += 8;
	            	break;	
	            case '4':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 204, y, 20 ); else g.drawImage( whiteFontImage, x - 204, y, 20 );
	            	x += 8;
	            	break;	
	            case '5':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 211, y, 20 ); else g.drawImage( whiteFontImage, x - 211, y, 20 );
	            	x += 8;
	            	break;	
	            case '6':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 218, y, 20 ); else g.drawImage( whiteFontImage, x - 218, y, 20 );
	            	x += 8;
	            	break;	
	            case '7':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 225, y, 20 ); else g.drawImage( whiteFontImage, x - 225, y, 20 );
	            	x += 8;
	            	break;	
	            case '8':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 232, y, 20 ); else g.drawImage( whiteFontImage, x - 232, y, 20 );
	            	x += 8;
	            	break;	
	            case '9':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 239, y, 20 ); else g.drawImage( whiteFontImage, x - 239, y, 20 );
	            	x += 8;
	            	break;
	            case ':':
                    g.setClip( x, y, 2, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 306, y, 20 ); else g.drawImage( whiteFontImage, x - 306, y, 20 );
	            	x += 3;
	            	break;
	            case ';':
                    g.setClip( x, y, 3, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 308, y, 20 ); else g.drawImage( whiteFontImage, x - 308, y, 20 );
	            	x += 4;
	            	break;
	            case '=':
                    g.setClip( x, y, 6, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 287, y, 20 ); else g.drawImage( whiteFontImage, x - 287, y, 20 );
	            	x += 7;
	            	break;
	            case '?':
                    g.setClip( x, y, 6, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 246, y, 20 ); else g.drawImage( whiteFontImage, x - 246, y, 20 );
	            	x += 7;
	            	break;
	            // The capitals start at sheet column 0 and step mostly by 7. Narrower letters such
	            // as I, J and L shift the later offsets, so each offset must be read from the
	            // sheet and not computed.
	            case 'A':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 0, y, 20 ); else g.drawImage( whiteFontImage, x - 0, y, 20 );
	            	x += 8;
	            	break;
	            case 'B':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 7, y, 20 ); else g.drawImage( whiteFontImage, x - 7, y, 20 );
	            	x += 8;
	            	break;
	            case 'C':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 14, y, 20 ); else g.drawImage( whiteFontImage, x - 14, y, 20 );
	            	x += 8;
	            	break;
	            case 'D':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 21, y, 20 ); else g.drawImage( whiteFontImage, x - 21, y, 20 );
	            	x += 8;
	            	break;
	            case 'E':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 28, y, 20 ); else g.drawImage( whiteFontImage, x - 28, y, 20 );
	            	x += 8;
	            	break;
	            case 'F':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 35, y, 20 ); else g.drawImage( whiteFontImage, x - 35, y, 20 );
	            	x += 8;
	            	break;
	            case 'G':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 42, y, 20 ); else g.drawImage( whiteFontImage, x - 42, y, 20 );
	            	x += 8;
	            	break;
	            case 'H':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 49, y, 20 ); else g.drawImage( whiteFontImage, x - 49, y, 20 );
	            	x += 8;
	            	break;
	            case 'I':
                    g.setClip( x, y, 6, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 56, y, 20 ); else g.drawImage( whiteFontImage, x - 56, y, 20 );
	            	x += 7;
	            	break;
	            case 'J':
                    g.setClip( x, y, 5, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 62, y, 20 ); else g.drawImage( whiteFontImage, x - 62, y, 20 );
	            	x += 6;
	            	break;
	            case 'K':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 66, y, 20 ); else g.drawImage( whiteFontImage, x - 66, y, 20 );
	            	x += 8;
	            	break;
	            case 'L':
                    g.setClip( x, y, 5, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 74, y, 20 ); else g.drawImage( whiteFontImage, x - 74, y, 20 );
	            	x += 6;
	            	break;
	            case 'M':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 79, y, 20 ); else g.drawImage( whiteFontImage, x - 79, y, 20 );
	            	x += 8;
	            	break;
	            case 'N':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 86, y, 20 ); else g.drawImage( whiteFontImage, x - 86, y, 20 );
	            	x += 8;
	            	break;
	            case 'O':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 93, y, 20 ); else g.drawImage( whiteFontImage, x - 93, y, 20 );
	            	x += 8;
	            	break;
	            case 'P':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 100, y, 20 ); else g.drawImage( whiteFontImage, x - 100, y, 20 );
	            	x += 8;
	            	break;
	            case 'Q':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 107, y, 20 ); else g.drawImage( whiteFontImage, x - 107, y, 20 );
	            	x += 8;
	            	break;
	            case 'R':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 114, y, 20 ); else g.drawImage( whiteFontImage, x - 114, y, 20 );
	            	x += 8;
	            	break;
	            case 'S':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 121, y, 20 ); else g.drawImage( whiteFontImage, x - 121, y, 20 );
	            	x += 8;
	            	break;
	            case 'T':
                    g.setClip( x, y, 6, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 128, y, 20 ); else g.drawImage( whiteFontImage, x - 128, y, 20 );
	            	x += 8;
	            	break;
	            case 'U':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 134, y, 20 ); else g.drawImage( whiteFontImage, x - 134, y, 20 );
	            	x += 8;
	            	break;
	            case 'V':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 141, y, 20 ); else g.drawImage( whiteFontImage, x - 141, y, 20 );
	            	x += 8;
	            	break;
	            case 'W':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 148, y, 20 ); else g.drawImage( whiteFontImage, x - 148, y, 20 );
	            	x += 8;
	            	break;
	            case 'X':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 155, y, 20 ); else g.drawImage( whiteFontImage, x - 155, y, 20 );
	            	x += 8;
	            	break;
	            case 'Y':
                    g.setClip( x, y, 8, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 162, y, 20 ); else g.drawImage( whiteFontImage, x - 162, y, 20 );
	            	x += 9;
	            	break;
	            case 'Z':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 170, y, 20 ); else g.drawImage( whiteFontImage, x - 170, y, 20 );
	            	x += 8;
	            	break;
	            case '_':
                    g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 351, y, 20 ); else g.drawImage( whiteFontImage, x - 351, y, 20 );
	            	x += 8;
	            	break;
	            case '`':
                    g.setClip( x, y, 3, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 358, y, 20 ); else g.drawImage( whiteFontImage, x - 358, y, 20 );
	            	x += 4;
	            	break;
	            // Lowercase glyphs clip 9 rows tall instead of 7, so their cells cover rows y to y
	            // + 8 on the sheet. A lowercase letter can therefore paint two rows lower than
	            // capitals and digits on the same line. Lowercase columns start at 363 and mostly
	            // step by 6.
	            case 'a':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 363, y, 20 ); else g.drawImage( whiteFontImage, x - 363, y, 20 );
	            	x += 7;
	            	break;
	            case 'b':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 369, y, 20 ); else g.drawImage( whiteFontImage, x - 369, y, 20 );
	            	x += 7;
	            	break;
	            case 'c':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 375, y, 20 ); else g.drawImage( whiteFontImage, x - 375, y, 20 );
	            	x += 7;
	            	break;
	            case 'd':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 381, y, 20 ); else g.drawImage( whiteFontImage, x - 381, y, 20 );
	            	x += 7;
	            	break;
	            case 'e':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 387, y, 20 ); else g.drawImage( whiteFontImage, x - 387, y, 20 );
	            	x += 7;
	            	break;
	            case 'f':
                    g.setClip( x, y, 4, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 393, y, 20 ); else g.drawImage( whiteFontImage, x - 393, y, 20 );
	            	x += 5;
	            	break;
	            case 'g':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 397, y, 20 ); else g.drawImage( whiteFontImage, x - 397, y, 20 );
	            	x += 7;
	            	break;
	            case 'h':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 403, y, 20 ); else g.drawImage( whiteFontImage, x - 403, y, 20 );
	            	x += 7;
	            	break;
	            case 'i':
                    g.setClip( x, y, 2, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 409, y, 20 ); else g.drawImage( whiteFontImage, x - 409, y, 20 );
	            	x += 3;
	            	break;
	            case 'j':
                    g.setClip( x, y, 2, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 411, y, 20 ); else g.drawImage( whiteFontImage, x - 411, y, 20 );
	            	x += 3;
	            	break;
	            case 'k':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 413, y, 20 ); else g.drawImage( whiteFontImage, x - 413, y, 20 );
	            	x += 7;
	            	break;
	            case 'l':
                    g.setClip( x, y, 2, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 419, y, 20 ); else g.drawImage( whiteFontImage, x - 419, y, 20 );
	            	x += 3;
	            	break;
	            case 'm':
                    g.setClip( x, y, 8, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 421, y, 20 ); else g.drawImage( whiteFontImage, x - 421, y, 20 );
	            	x += 9;
	            	break;
	            case 'n':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 429, y, 20 ); else g.drawImage( whiteFontImage, x - 429, y, 20 );
	            	x += 7;
	            	break;
	            case 'o':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 435, y, 20 ); else g.drawImage( whiteFontImage, x - 435, y, 20 );
	            	x += 7;
	            	break;
	            case 'p':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 441, y, 20 ); else g.drawImage( whiteFontImage, x - 441, y, 20 );
	            	x += 7;
	            	break;
	            case 'q':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 447, y, 20 ); else g.drawImage( whiteFontImage, x - 447, y, 20 );
	            	x += 7;
	            	break;
	            case 'r':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 453, y, 20 ); else g.drawImage( whiteFontImage, x - 453, y, 20 );
	            	x += 7;
	            	break;
	            case 's':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 459, y, 20 ); else g.drawImage( whiteFontImage, x - 459, y, 20 );
	            	x += 7;
	            	break;
	            case 't':
                    g.setClip( x, y, 5, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 465, y, 20 ); else g.drawImage( whiteFontImage, x - 465, y, 20 );
	            	x += 6;
	            	break;
	            case 'u':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 470, y, 20 ); else g.drawImage( whiteFontImage, x - 470, y, 20 );
	            	x += 7;
	            	break;
	            case 'v':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 476, y, 20 ); else g.drawImage( whiteFontImage, x - 476, y, 20 );
	            	x += 7;
	            	break;
	            case 'w':
                    g.setClip( x, y, 8, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 482, y, 20 ); else g.drawImage( whiteFontImage, x - 482, y, 20 );
	            	x += 9;
	            	break;
	            case 'x':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 490, y, 20 ); else g.drawImage( whiteFontImage, x - 490, y, 20 );
	            	x += 7;
	            	break;
	            case 'y':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 496, y, 20 ); else g.drawImage( whiteFontImage, x - 496, y, 20 );
	            	x += 7;
	            	break;
	            case 'z':
                    g.setClip( x, y, 6, 9 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 502, y, 20 ); else g.drawImage( whiteFontImage, x - 502, y, 20 );
	            	x += 7;
	            	break;
	            case '\u00a9':
            		g.setClip( x, y, 9, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 342, y, 20 ); else g.drawImage( whiteFontImage, x - 342, y, 20 );
	            	x += 10;
            		break;
	            case '\u00f7':
					g.setClip( x, y, 7, 7 );
                    if( fontSheet == 0 ) g.drawImage( blackFontImage, x - 300, y, 20 ); else g.drawImage( whiteFontImage, x - 300, y, 20 );
					x += 8;
					break;
            }
        }
        // The clip is reset to a fixed 320 by 240 rectangle rather than to the caller's earlier
        // clip. A caller that had a narrower clip must set it again after this returns. This reset
        // also runs for an empty string, where the loop draws nothing.
        g.setClip( 0, 0, 320, 240 );
    }

    // Returns count * step by repeated addition; 0 when count is not positive.
    private static final int scaledOffset(int count, int step) {
        int total = 0;
        for (int index = 0; index < count; index++) {
            total += step;
            if (index == count - 1) {
                return total;
            }
        }
        return 0;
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
                    graphics.drawImage(smallFontImage, x - scaledOffset(ch - 48, 5), y - 5, 20);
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
                    graphics.drawImage(smallFontImage, x - scaledOffset(ch - 65, 5), y, 20);
                    break;
                case 33:
                    graphics.drawImage(smallFontImage, x - 60, y - 5, 20);
                    break;
                case 34:
                    graphics.drawImage(smallFontImage, x - 120, y - 5, 20);
                    break;
                case 38:
                    graphics.drawImage(smallFontImage, x - 55, y - 5, 20);
                    break;
                case 39:
                    graphics.drawImage(smallFontImage, x - 70, y - 5, 20);
                    break;
                case 40:
                case 91:
                    graphics.drawImage(smallFontImage, x - 75, y - 5, 20);
                    break;
                case 41:
                case 93:
                    graphics.drawImage(smallFontImage, x - 80, y - 5, 20);
                    break;
                case 42:
                    graphics.drawImage(smallFontImage, x - 100, y - 5, 20);
                    break;
                case 43:
                    graphics.drawImage(smallFontImage, x - 85, y - 5, 20);
                    break;
                case 44:
                    // Comma and full stop are taken from the first row, unlike the other
                    // punctuation.
                    graphics.drawImage(smallFontImage, x - 130, y, 20);
                    break;
                case 45:
                    graphics.drawImage(smallFontImage, x - 90, y - 5, 20);
                    break;
                case 46:
                    graphics.drawImage(smallFontImage, x - 135, y, 20);
                    break;
                case 47:
                    graphics.drawImage(smallFontImage, x - 65, y - 5, 20);
                    break;
                case 58:
                    graphics.drawImage(smallFontImage, x - 110, y - 5, 20);
                    break;
                case 59:
                    graphics.drawImage(smallFontImage, x - 115, y - 5, 20);
                    break;
                case 61:
                    graphics.drawImage(smallFontImage, x - 95, y - 5, 20);
                    break;
                case 63:
                    graphics.drawImage(smallFontImage, x - 50, y - 5, 20);
                    break;
                case 64:
                    graphics.drawImage(smallFontImage, x - 130, y - 5, 20);
                    break;
                case 95:
                    graphics.drawImage(smallFontImage, x - 140, y - 5, 20);
                    break;
                case 96:
                    graphics.drawImage(smallFontImage, x - 125, y - 5, 20);
                    break;
                case 124:
                    graphics.drawImage(smallFontImage, x - 140, y - 5, 20);
                    break;
                case 169:
                    graphics.drawImage(smallFontImage, x - 135, y - 5, 20);
                    break;
                case 247:
                    graphics.drawImage(smallFontImage, x - 105, y - 5, 20);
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
    private static void loadStartupStep() {
        try {
            if (loadStep == 0) {
                Thread.sleep(50L);
            } else if (loadStep == 1) {
                // The screen object is created by whichever loader runs first.
                if (spriteSheet == null) {
                    spriteSheet = new SpriteSheet();
                }
                tileImages = SpriteSheet.loadFrames("tiles", (short) 16, (short) 16);
                headingBarImage = Image.createImage("/new/heading_barImg.png");
                cursorImage = Image.createImage("/new/selection_barImg.png");
                arrowImage = Image.createImage("/arrow.png");
                // drawText draws from smallFontImage, so text can only be drawn once this step has run.
                smallFontImage = Image.createImage("/fonts/black5x5.png");
                blackFontImage = Image.createImage("/fonts/fontMixBlack.png");
                whiteFontImage = Image.createImage("/fonts/fontMixWhite.png");

            } else if (loadStep == 2) {
                // loadMap returns null on failure, and that null replaces the preallocated map.
                mapTiles = loadMap("/maps/map1", mapWidth, mapHeight);
                backdropImage = Image.createImage("/new/runout_bg.png");
            } else if (loadStep == 3) {
                animStrings = SpriteSheet.readStrings(0, "/animString");
                animStringsB = SpriteSheet.readStrings(0, "/animString1");
                binStrings = SpriteSheet.readStrings(0, "/binString");
                // Both counts are set before allocateArrays() runs.
                animCount = animStrings.length + animStringsB.length;
                resourceCount = binStrings.length;
                allocateArrays();
            } else if (loadStep == 4) {
                loadAltData(netPracticePalPaths[0], (byte) 0);
                countryStripImage = Image.createImage("/Country_selection.png");
                selectionIconsImage = Image.createImage("/Selection_Icons.png");
                optionBoxImage = Image.createImage("/01.png");
                optionBoxHighlightImage = Image.createImage("/02.png");
            } else if (loadStep == 5) {
                skyImage = Image.createImage("/title.png");

                loadSounds("/sounds/sounds.bin");

                Thread.sleep(100L);
            } else if (loadStep == 6) {
                loadImages();

            } else if (loadStep == 7) {
                dimOverlayImage = Image.createImage("/transparency.png");
                tossBgImage = Image.createImage("/toss_bg.png");
            } else if (loadStep == 8) {
                trophyImage = Image.createImage("/trophy.png");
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
        if (spriteSheet == null) {
            spriteSheet = new SpriteSheet();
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
                    scoreBarImage = Image.createImage("/new/score_consoleImg.png");
                    sideStadiumImage = Image.createImage("/new/rightside_stadium.png");
                    straightStadiumImage = Image.createImage("/new/straitside_stadium.png");
                    netImage = Image.createImage("/new/net.png");
                    break;
                case 5:
                    meterDirection = 1;
                    ballRuns = 0;
                    bowlerRotation = 0;
                    balls = 0;
                    wickets = 0;
                    batsmanOffsetX = 0;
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
                    // Modes 0 and 1 set no totalOvers, so runsByBall below uses whatever value was
                    // left from before.
                    if (gameMode == modeQuickMatch) {
                        targetRuns = 50;
                        totalOvers = overOptions[0];
                    } else if (gameMode == modeKnockOut) {
                        // When randomRange stays within 0 to 1000, bonus is 0 to 10, so checkpoint
                        // 1 gives 65 to 75. Checkpoint 5 uses a range of 500 and gives 30 to 35.
                        // Any other checkpoint keeps the previous targetRuns.
                        int bonus = randomRange(0, 1000) / 100;
                        switch (knockoutRound) {
                            case 1:
                                targetRuns = 65 + bonus;
                                break;
                            case 2:
                                targetRuns = 55 + bonus;
                                break;
                            case 3:
                                targetRuns = 45 + bonus;
                                break;
                            case 4:
                                targetRuns = 35 + bonus;
                                break;
                            case 5:
                                targetRuns = 30 + randomRange(0, 500) / 100;
                        }
                        totalOvers = overOptions[0];
                    } else if (gameMode == modeOdi) {
                        if (inningsNumber == 0) {
                            targetRuns = 0;
                        }
                        // overOptionIndex indexes overOptions, so it must be 0 to 5. Over counts
                        // follow from the choice: 5 gives 1, 8 or 10 give 2, 12 or 15 give 3, and
                        // 25 gives 5.
                        totalOvers = overOptions[overOptionIndex];
                        if (totalOvers == 5)
                            maxOversPerBowler = 1;
                        else if (totalOvers == 8 || totalOvers == 10)
                            maxOversPerBowler = 2;
                        else if (totalOvers == 12 || totalOvers == 15)
                            maxOversPerBowler = 3;
                        else if (totalOvers == 25)
                            maxOversPerBowler = 5;
                    }
                    // Every sprites entry must be non-null. A throw here ends the step after the
                    // stats are reset but before runsByBall is built.
                    for (int i = 0; i < sprites.length; i++)
                        sprites[i].setFrame(0);
                    teamScore = 0;
                    extraRuns = 0;
                    // Uses totalOvers chosen above. Step 6 stores the same product, so 10 columns
                    // with ballsPerOver 3 gives 30 cells.
                    runsByBall = new int[totalOvers][ballsPerOver];
                    runState = 0;
                    overs = 0;
                    break;
                case 6:
                    totalBalls = totalOvers * ballsPerOver;
                    break;
                case 7:
                    if (gameMode == modeQuickMatch || gameMode == modeKnockOut || gameMode == modePracticeBatting) {
                        userRole = 0;
                    } else if (gameMode == modeOdi) {
                        // Both stages follow the same rule. With inningsNumber 0, a sixer choice
                        // gives mood 0 and a runner choice gives 2; otherwise the results are
                        // swapped. Any other stage or choice keeps the previous userRole.
                        if (tossStage == 0) {
                            if (decidedChoice == choicePlayerBats)
                                userRole = inningsNumber == 0 ? 0 : 2;
                            else if (decidedChoice == choicePlayerBowls)
                                userRole = inningsNumber == 0 ? 2 : 0;
                        } else if (tossStage == 1) {
                            if (decidedChoice == choicePlayerBats)
                                userRole = inningsNumber == 0 ? 0 : 2;
                            else if (decidedChoice == choicePlayerBowls)
                                userRole = inningsNumber == 0 ? 2 : 0;
                        }
                    } else if (gameMode == modePracticeBowling) {
                        userRole = 2;
                    }
                    // Mood 0 also resets hintBallCount and marks the hint as shown.
                    if (userRole == 0) {
                        hintShown = true;
                        hintBallCount = 0;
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
                    playerNames = null;
                    playerTable = null;
                    // Fresh slots for team 0 and team 1; steps 15 to 30 fill them.
                    playerNames = new String[2][];
                    playerTable = new int[2][][];
                    break;
                case 15:
                    playerNames[0] = SpriteSheet.readStrings(teamIndices[0], "/teamsInfo");
                    break;
                case 20:
                    // One 11x5 table per team index 0 to 3. Any other index leaves playerTable[0]
                    // null, and step 45 then throws.
                    if (teamIndices[0] == 0)
                        playerTable[0] = new int[][] { { 0, 0, 1, -99, 1 }, { 1, -99, -99, -99, 1 }, { 1, -99, -99, 1, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 1, -99, 1 }, { 1, 1, 0, -99, 1 },
                                { 0, 0, 1, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    else if (teamIndices[0] == 1)
                        playerTable[0] = new int[][] { { 1, -99, -99, -99, 1 }, { 0, -99, -99, -99, 1 }, { 1, 0, 1, -99, 1 }, { 0, 0, 1, -99, 1 }, { 1, 1, 1, -99, 1 }, { 0, -99, -99, 1, 1 },
                                { 1, 1, 1, -99, 1 }, { 0, 0, 1, -99, 1 }, { 1, 1, 0, -99, 1 }, { 1, 1, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    else if (teamIndices[0] == 2)
                        playerTable[0] = new int[][] { { 0, -99, -99, 1, 1 }, { 1, -99, -99, -99, 1 }, { 1, -99, -99, -99, 1 }, { 0, -99, -99, -99, 1 }, { 0, -99, -99, 0, 1 },
                                { 0, -99, -99, -99, 1 }, { 1, 1, 1, -99, 1 }, { 1, 1, 1, -99, 1 }, { 0, 0, 0, -99, 1 }, { 1, 1, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    else if (teamIndices[0] == 3)
                        playerTable[0] = new int[][] { { 1, -99, -99, -99, 1 }, { 0, 0, 1, 0, 1 }, { 0, -99, -99, -99, 1 }, { 1, -99, -99, -99, 1 }, { 0, -99, -99, -99, 1 },
                                { 0, -99, -99, 1, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 1, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    break;
                case 25:
                    playerNames[1] = SpriteSheet.readStrings(teamIndices[1], "/teamsInfo");
                    break;
                case 30:
                    if (teamIndices[1] == 0)
                        playerTable[1] = new int[][] { { 0, 0, 1, -99, 1 }, { 1, -99, -99, -99, 1 }, { 1, -99, -99, 1, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 1, -99, 1 }, { 1, 1, 0, -99, 1 },
                                { 0, 0, 1, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    else if (teamIndices[1] == 1)
                        playerTable[1] = new int[][] { { 1, -99, -99, -99, 1 }, { 0, -99, -99, -99, 1 }, { 1, 0, 1, -99, 1 }, { 0, 0, 1, -99, 1 }, { 1, 1, 1, -99, 1 }, { 0, -99, -99, 1, 1 },
                                { 1, 1, 1, -99, 1 }, { 0, 0, 1, -99, 1 }, { 1, 1, 0, -99, 1 }, { 1, 1, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    else if (teamIndices[1] == 2)
                        playerTable[1] = new int[][] { { 0, -99, -99, 1, 1 }, { 1, -99, -99, -99, 1 }, { 1, -99, -99, -99, 1 }, { 0, -99, -99, -99, 1 }, { 0, -99, -99, 0, 1 },
                                { 0, -99, -99, -99, 1 }, { 1, 1, 1, -99, 1 }, { 1, 1, 1, -99, 1 }, { 0, 0, 0, -99, 1 }, { 1, 1, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    else if (teamIndices[1] == 3)
                        playerTable[1] = new int[][] { { 1, -99, -99, -99, 1 }, { 0, 0, 1, 0, 1 }, { 0, -99, -99, -99, 1 }, { 1, -99, -99, -99, 1 }, { 0, -99, -99, -99, 1 },
                                { 0, -99, -99, 1, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 1, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 }, { 0, 0, 0, -99, 1 } };
                    break;
                case 45:
                    strikerIndex = 0;
                    nonStrikerIndex = 1;

                    // Resets column 4 of every row to 1, then marks rows 0 and 1 with 2 and 3.
                    for (int col = 0; col < playerTable[currentTeam].length; ++col)
                        playerTable[currentTeam][col][4] = 1;

                    playerTable[currentTeam][0][4] = 2;
                    playerTable[currentTeam][1][4] = 3;

                    strikerHand = playerTable[currentTeam][0][0];
                    // Reads row 6 of the other team's table. currentTeam must be 0 or 1, since
                    // only two tables exist.
                    bowlerPace = playerTable[currentTeam == 0 ? 1 : 0][6][2];
                    bowlerArm = playerTable[currentTeam == 0 ? 1 : 0][6][1];

                    // Only energy 0 gives side 0; any other value gives side 2.
                    if (bowlerArm == 0)
                        runUpSide = 0;
                    else
                        runUpSide = 2;
                    break;
                case 50:
                    // Modes 0 and 1 take palettes from netPracticePalPaths instead of the per-team path
                    // tables.
                    if (gameMode != modePracticeBatting && gameMode != modePracticeBowling)
                        loadAltData(batsmanPalPaths[teamIndices[0]], (byte) 0);
                    else
                        loadAltData(netPracticePalPaths[0], (byte) 0);
                    break;
                case 55:
                    if (gameMode != modePracticeBatting && gameMode != modePracticeBowling)
                        loadAltData(bowlerPalPaths[teamIndices[1]], (byte) 1);
                    else
                        loadAltData(netPracticePalPaths[1], (byte) 1);
                    break;
                case 60:
                    loadAltData(fielderPalPaths[teamIndices[1]], (byte) 2);
                    break;
                case 65:
                    loadAltData(keeperPalPaths[teamIndices[1]], (byte) 3);
                    break;
                case 70:
                    loadAltData(runoutPalPaths[teamIndices[0]], (byte) 4);
                    break;
                case 80:
                    loadAltData(batsmanStandPalPaths[teamIndices[0]], (byte) 5);
                    break;
                case 86:
                    tossCoinSprite = 0;
                    coinFlipStage = 0;
                    tossCall = 0;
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
            return null;
        }
    }

    /**
     * Keeps the 320x240 view on the map, then derives the visible tile range with one spare tile
     * on each side.
     */
    private static void clampCamera(int x, int y) {
        if (x < 0)
            cameraX = 0;
        else if (x + 320 >= mapPixelWidth)
            cameraX = maxCameraX;
        else
            cameraX = x;

        if (y < 0)
            cameraY = 0;
        else if (y + 240 >= mapPixelHeight)
            cameraY = maxCameraY;
        else
            cameraY = y;

        // For the opening view (706, 212), the start tiles are 706/16 - 1 = 43 and 212/16 - 1 =
        // 12. The end tiles are 1026/16 + 1 = 65 and 452/16 + 1 = 29.
        tileStartX = cameraX / tileSize - 1;
        tileStartY = cameraY / tileSize - 1;
        tileEndX = (Math.abs(cameraX) + 320) / tileSize + 1;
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
     * Redraws every visible tile. The image covers 21 x 16 tiles (336 x 256 pixels), one tile more
     * than the 320 x 240 screen each way, so a partly scrolled view has no gap.
     */
    private static void drawTiles() {
        CricketCanvas.scrollOffsetX = (CricketCanvas.cameraX % 16);
        CricketCanvas.scrollOffsetY = (CricketCanvas.cameraY % 16);
        CricketCanvas.tileStartY = 0;

        if (CricketCanvas.cameraX > 0) {
            CricketCanvas.tileStartX = (CricketCanvas.cameraX / 16);
        } else {
            CricketCanvas.tileStartX = 0;
        }

        if (CricketCanvas.cameraY > 0) {
            CricketCanvas.tileStartY = (CricketCanvas.cameraY / 16);
        } else {
            CricketCanvas.tileStartY = 0;
        }

        // Save current camera information
        CricketCanvas.bufferTileX = (CricketCanvas.cameraX / 16);
        CricketCanvas.bufferTileY = (CricketCanvas.cameraY / 16);
        CricketCanvas.lastCameraX = CricketCanvas.cameraX;
        CricketCanvas.lastCameraY = CricketCanvas.cameraY;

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

        CricketCanvas.backgroundGraphics.setClip(0, 0, 320 + 16, 240 + 16);
        CricketCanvas.backgroundGraphics.fillRect(0, 0, 320 + 16, 240 + 16);
        int tileRow = CricketCanvas.tileStartY;

        int tileCol;
        int tileX;
        int tileY;
        do {
            tileCol = CricketCanvas.tileStartX;

            do {
                // The first visible tile lands at 0. With cameraX = 40, tileStartX is 2 and
                // scrollOffsetX is 8, so tile 2 is drawn at -40 + 32 + 8 = 0. The sub-tile offset is
                // kept in scrollOffsetX and scrollOffsetY instead of in the drawing position.
                tileX = -CricketCanvas.cameraX + tileCol * 16;
                tileY = -CricketCanvas.cameraY + tileRow * 16;
                // Tile 0 is empty; tile n uses tileImages[n - 1].
                CricketCanvas.currentTile = CricketCanvas.mapTiles[tileCol][tileRow];

                try {
                    if (CricketCanvas.currentTile != 0) {
                        // 0x14 is Graphics.TOP | Graphics.LEFT.
                        CricketCanvas.backgroundGraphics.drawImage(CricketCanvas.tileImages[CricketCanvas.currentTile - 1], tileX + CricketCanvas.scrollOffsetX, tileY + CricketCanvas.scrollOffsetY, 0x14);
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
     * drawing only the newly exposed tile row or column. bufferTileX, bufferTileY, scrollOffsetX,
     * scrollOffsetY, lastCameraX and lastCameraY must have been set by drawTiles first.
     */
    private static void scrollMap() {
        int xDifference = CricketCanvas.cameraX - CricketCanvas.lastCameraX; // Scrolling difference since the last redraw
        int yDifference = CricketCanvas.cameraY - CricketCanvas.lastCameraY;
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
                    if (CricketCanvas.scrollOffsetX + xDifference < 0) {
                        if (CricketCanvas.bufferTileX >= 1) {
                            CricketCanvas.bufferTileX--;
                            CricketCanvas.scrollOffsetX += 16 + xDifference;
                            drawStripeCol = true;
                            xStripePos = 16;
                        }
                    } else {
                        CricketCanvas.scrollOffsetX += xDifference;
                    }
                } else if (CricketCanvas.scrollOffsetX + xDifference >= 16) {
                    // This limit keeps the 21 buffered columns inside the map. With mapWidth 108,
                    // the leftmost column stops at 87.
                    if (CricketCanvas.bufferTileX < CricketCanvas.mapWidth - 21) {
                        CricketCanvas.bufferTileX++;
                        CricketCanvas.scrollOffsetX += xDifference - 16;
                        drawStripeCol = true;
                        xStripePos = -16;
                    }
                } else {
                    CricketCanvas.scrollOffsetX += xDifference;
                }
            }

            if (yDifference != 0) {
                if (yDifference < 0) {
                    if (CricketCanvas.scrollOffsetY + yDifference < 0) {
                        if (CricketCanvas.bufferTileY >= 1) {
                            CricketCanvas.bufferTileY--;
                            CricketCanvas.scrollOffsetY += 16 + yDifference;
                            drawStripeRow = true;
                        }
                    } else {
                        CricketCanvas.scrollOffsetY += yDifference;
                    }
                } else if (CricketCanvas.scrollOffsetY + yDifference >= 16) {
                    // The same limit for the 16 buffered rows. With mapHeight 60, the top row
                    // stops at 44.
                    if (CricketCanvas.bufferTileY < CricketCanvas.mapHeight - 16) {
                        CricketCanvas.bufferTileY++;
                        CricketCanvas.scrollOffsetY += yDifference - 16;
                        drawStripeRow = true;
                    }
                } else {
                    CricketCanvas.scrollOffsetY += yDifference;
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
                            CricketCanvas.backgroundGraphics.setClip(0, yMapRow, 320 + 16, 16);
                            CricketCanvas.backgroundGraphics.drawImage(CricketCanvas.background, xStripePos, -16, 0x14);

                        }
                    } else {
                        for (yMapRow = 0; yMapRow < 240; yMapRow += 16) { // 15
                            CricketCanvas.backgroundGraphics.setClip(0, 240 - yMapRow, 320 + 16, 16);
                            CricketCanvas.backgroundGraphics.drawImage(CricketCanvas.background, xStripePos, 16, 0x14);
                        }
                    }
                } else if (xDifference > 0) {
                    // Columns move left while bands are copied left to right, and the next branch
                    // runs right to left, so each band is read before it is overwritten. When a
                    // row crossing is also pending, this branch is skipped and xStripePos applies
                    // the horizontal shift inside the row copy.
                    for (yMapRow = 0; yMapRow < 320; yMapRow += 16) { // 20
                        CricketCanvas.backgroundGraphics.setClip(yMapRow, 0, 16, 240 + 16);
                        CricketCanvas.backgroundGraphics.drawImage(CricketCanvas.background, -16, 0, 0x14);
                    }
                } else if (xDifference < 0) {
                    for (yMapRow = 0; yMapRow < 320; yMapRow += 16) { // 20
                        CricketCanvas.backgroundGraphics.setClip(320 - yMapRow, 0, 16, 240 + 16);
                        CricketCanvas.backgroundGraphics.drawImage(CricketCanvas.background, 16, 0, 0x14);
                    }
                }

                if (drawStripeCol) {
                    if (xDifference < 0) {
                        CricketCanvas.backgroundGraphics.setClip(0, 0, 16, 240 + 16);
                        CricketCanvas.backgroundGraphics.fillRect(0, 0, 16, 240 + 16);
                        // The new left column is drawn into the band freed by the shift, 16 tiles
                        // down from the buffer's top row.
                        int tileRowIndex = CricketCanvas.bufferTileY;
                        yMapRow = 0;

                        for(; yMapRow < 240 + 16 && CricketCanvas.bufferTileY < CricketCanvas.mapHeight; tileRowIndex++) { // 16
                            if (CricketCanvas.mapTiles[CricketCanvas.bufferTileX][tileRowIndex] != 0) {
                                CricketCanvas.backgroundGraphics.drawImage(CricketCanvas.tileImages[CricketCanvas.mapTiles[CricketCanvas.bufferTileX][tileRowIndex] - 1], 0, yMapRow, 0x14);
                            }

                            yMapRow += 16;
                        }
                    } else if (CricketCanvas.bufferTileX + CricketCanvas.viewTileCols <= CricketCanvas.mapWidth - 1) {
                        CricketCanvas.backgroundGraphics.setClip(320, 0, 16, 240 + 16);
                        CricketCanvas.backgroundGraphics.fillRect(320, 0, 16, 240 + 16);
                        int tileRowIndex = CricketCanvas.bufferTileY;
                        yMapRow = 0;

                        for(; yMapRow < 240 + 16 && CricketCanvas.bufferTileY < CricketCanvas.mapHeight; tileRowIndex++) { // 16
                            if (CricketCanvas.mapTiles[CricketCanvas.bufferTileX + CricketCanvas.viewTileCols][tileRowIndex] != 0) {
                                CricketCanvas.backgroundGraphics.drawImage(CricketCanvas.tileImages[CricketCanvas.mapTiles[CricketCanvas.bufferTileX + CricketCanvas.viewTileCols][tileRowIndex] - 1], 320, yMapRow, 0x14);
                            }

                            yMapRow += 16;
                        }
                    }
                }

                if (drawStripeRow) {
                    if (yDifference < 0) {
                        // The new top row is drawn at y = 0, up to 21 tiles starting at column
                        // bufferTileX.
                        CricketCanvas.backgroundGraphics.setClip(0, 0, 320 + 16, 16/* one row of tiles */);
                        CricketCanvas.backgroundGraphics.fillRect(0, 0, 320 + 16, 16);
                        int rowOffset = 0;

                        for(; rowOffset < 1; rowOffset++) {
                            int stripY = rowOffset * 16;
                            currentX = CricketCanvas.bufferTileX;

                            for(yMapCol = 0; yMapCol < 320 + 16 && currentX < CricketCanvas.mapWidth; yMapCol += 16) { // 21
                                if (CricketCanvas.mapTiles[currentX][CricketCanvas.bufferTileY + rowOffset] != 0) {
                                    CricketCanvas.backgroundGraphics.drawImage(CricketCanvas.tileImages[CricketCanvas.mapTiles[currentX][CricketCanvas.bufferTileY + rowOffset] - 1], yMapCol, stripY, 0x14);
                                }
                                currentX++;

                            }
                        }
                    } else if (CricketCanvas.bufferTileY + CricketCanvas.screenTileRows <= CricketCanvas.mapHeight - 1) { //Tile at the bottom 
                        CricketCanvas.backgroundGraphics.setClip(0, 240, 320 + 16, 16);
                        CricketCanvas.backgroundGraphics.fillRect(0, 240, 320 + 16, 16);
                        int rowOffset = 0;

                        for(; rowOffset < 1; rowOffset++) {
                            int stripY = 240 + rowOffset * 16; //Starting at point 240, add the row offset
                            currentX = CricketCanvas.bufferTileX;

                            for(yMapCol = 0; yMapCol < 320 + 16 && currentX < CricketCanvas.mapWidth; yMapCol += 16) { // 21
                                if (CricketCanvas.mapTiles[currentX][CricketCanvas.bufferTileY + CricketCanvas.screenTileRows] != 0) {
                                    CricketCanvas.backgroundGraphics.drawImage(CricketCanvas.tileImages[CricketCanvas.mapTiles[currentX][CricketCanvas.bufferTileY + CricketCanvas.screenTileRows] - 1], yMapCol, stripY, 0x14);
                                }
                                currentX++;
                            }
                        }
                    }
                }
            }
            // An axis that has finished scrolling moves no further on the remaining passes.
            if (xScroll == 0) xDifference = 0;
            if (yScroll == 0) yDifference = 0;
        } while (xScroll == 1 || yScroll == 1);

        // Records the camera now drawn, so the next call scrolls only by the new difference.
        CricketCanvas.lastCameraX = CricketCanvas.cameraX;
        CricketCanvas.lastCameraY = CricketCanvas.cameraY;
    }

    // STATE MACHINE LOOPS -------------------------------------------------------------------------
    // Advances the animation counters and the timers driven by the system clock
    private static void updateState() {
        CricketCanvas.currentTime = System.currentTimeMillis();

        // A zero stamp is set to now, so the first interval is measured from the first call, not
        // from the epoch.
        if (CricketCanvas.lastLineStepTime == 0) {
            CricketCanvas.lastLineStepTime = System.currentTimeMillis();
        }
        if (CricketCanvas.lastAnimTime == 0) {
            CricketCanvas.lastAnimTime = System.currentTimeMillis();
        }
        // deliveryStep 0 to 4 are animations stepped on timers. Levels 5 to 9 are waits that hand
        // over to another level after two fadeTimer ticks.
        switch (CricketCanvas.deliveryStep) {
            case 0:
                if ((CricketCanvas.currentTime - CricketCanvas.lastLineStepTime) >= 50) {
                    
                    // deliveryLength runs back and forth over pitchYByLength, and each end is held for two
                    // ticks. With three entries the sequence is 0, 1, 2, 2, 1, 0, 0, 1, ...
                    if (!CricketCanvas.ballLineDescending) {
                        CricketCanvas.deliveryLength++;
                        if (CricketCanvas.deliveryLength > CricketCanvas.pitchYByLength.length - 1) {
                            CricketCanvas.ballLineDescending = true;
                            CricketCanvas.deliveryLength = CricketCanvas.pitchYByLength.length - 1;
                        }
                    } else {
                        CricketCanvas.deliveryLength--;
                        if (CricketCanvas.deliveryLength < 0) {
                            CricketCanvas.ballLineDescending = false;
                            CricketCanvas.deliveryLength = 0;
                        }
                    }
                    CricketCanvas.lastLineStepTime = System.currentTimeMillis();
                }
                break;

            case 1:
                if (CricketCanvas.currentTime - CricketCanvas.lastAnimTime >= 50) {
                    // deliveryLine bounces over the current lineXs row the same way, one
                    // step per 50 ms.
                    if (!CricketCanvas.animationReverse) {
                        CricketCanvas.deliveryLine++;
                        if (CricketCanvas.deliveryLine > CricketCanvas.lineXs[CricketCanvas.deliveryLength].length - 1) {
                            CricketCanvas.animationReverse = true;
                            CricketCanvas.deliveryLine = CricketCanvas.lineXs[CricketCanvas.deliveryLength].length - 1;
                        }
                    } else {
                        CricketCanvas.deliveryLine--;
                        if (CricketCanvas.deliveryLine < 0) {
                            CricketCanvas.animationReverse = false;
                            CricketCanvas.deliveryLine = 0;
                        }
                    }
                    CricketCanvas.lastAnimTime = System.currentTimeMillis();
                }
                break;

            case 2:
                if (CricketCanvas.userRole == 0) {

                    if ((CricketCanvas.currentTime - CricketCanvas.lastAnimTime >= 600)) {

                        // Every 600 ms swingDirection goes 0, 1, 0, 2, 0, 1, ... and animationReverse
                        // chooses which side the next step visits.
                        if (!CricketCanvas.animationReverse) {
                            if (CricketCanvas.swingDirection == 0) {
                                CricketCanvas.swingDirection = 1;
                            } else if (CricketCanvas.swingDirection == 1) {
                                CricketCanvas.swingDirection = 0;
                                CricketCanvas.animationReverse = true;
                            }
                        } else {

                            if (CricketCanvas.swingDirection == 0) {
                                CricketCanvas.swingDirection = 2;
                            } else if (CricketCanvas.swingDirection == 2) {
                                CricketCanvas.swingDirection = 0;
                                CricketCanvas.animationReverse = false;
                            }
                        }

                        CricketCanvas.meterFrame = CricketCanvas.swingDirection;
                        CricketCanvas.lastAnimTime = System.currentTimeMillis();
                    }
                }

                break;

            case 3:
                if ((CricketCanvas.currentTime - CricketCanvas.lastAnimTime) >= 30) {
                    // meterFrame counts 0..19 in 30 ms steps and sets animationReverse each time
                    // it wraps. Level 4 below wraps after 18.
                    CricketCanvas.meterFrame++;
                    if (CricketCanvas.meterFrame > 19) {
                        CricketCanvas.animationReverse = true;
                        CricketCanvas.meterFrame = 0;
                    }
                    CricketCanvas.lastAnimTime = System.currentTimeMillis();

                }

                break;

            case 4:
                if ((CricketCanvas.currentTime - CricketCanvas.lastAnimTime) >= 30) {
                    CricketCanvas.meterFrame++;
                    if (CricketCanvas.meterFrame > 18) {
                        CricketCanvas.animationReverse = true;
                        CricketCanvas.meterFrame = 0;
                    }
                    CricketCanvas.lastAnimTime = System.currentTimeMillis();

                }
                break;
        }

        // With userRole 0, any animating level also sets screenState 25 and restarts fadeTimer
        // on every call.
        if (CricketCanvas.userRole == 0) {
            if (CricketCanvas.deliveryStep == 0 || CricketCanvas.deliveryStep == 1 || CricketCanvas.deliveryStep == 2 || CricketCanvas.deliveryStep == 3 || CricketCanvas.deliveryStep == 4) {
                CricketCanvas.screenState = 25;
                CricketCanvas.fadeTimer = 0;
            }
        }

        // Switch to the follow-up state once fadeTimer has ticked twice
        if (CricketCanvas.deliveryStep == 5) {
            if (CricketCanvas.fadeTimer >= 2) {
                CricketCanvas.deliveryStep = 1;
                CricketCanvas.meterFrame = 0;
                CricketCanvas.fadeTimer = 0;
            }
        } else if (CricketCanvas.deliveryStep == 6) {
            if (CricketCanvas.fadeTimer >= 2) { // Wait time
                CricketCanvas.deliveryStep = 2;
                CricketCanvas.meterFrame = 0;
                CricketCanvas.fadeTimer = 0;
            }
        } else if (CricketCanvas.deliveryStep == 7) {
            if (CricketCanvas.fadeTimer >= 2) {
                if (CricketCanvas.swingDirection == 0) {
                    CricketCanvas.deliveryStep = 4;
                } else {
                    CricketCanvas.deliveryStep = 3;
                }

                CricketCanvas.meterFrame = 0;
                CricketCanvas.fadeTimer = 0;
            }
        } else if (CricketCanvas.deliveryStep == 8) {
            if (CricketCanvas.fadeTimer >= 2) { //Wait time
                CricketCanvas.deliveryStep = 4;
                CricketCanvas.meterFrame = 0;
                CricketCanvas.fadeTimer = 0;
            }
        } else if (CricketCanvas.deliveryStep == 9) {
            if (CricketCanvas.fadeTimer >= 2) { //Wait time
                CricketCanvas.meterFrame = 0;
                CricketCanvas.screenState = 25;
                CricketCanvas.fadeTimer = 0;
            }
        }

        // This is the power meter. Once it rests at an end (0 or 9) and userRole is 2, ballRuns
        // reverses direction and the meter runs again.
        if (CricketCanvas.cameraPhase == 3) {
            if (CricketCanvas.runState == 0 && (CricketCanvas.runMeterPos >= 9 || CricketCanvas.runMeterPos <= 0) && CricketCanvas.userRole == 2) {
                CricketCanvas.meterDirection = (CricketCanvas.meterDirection == 0) ? 1 : 0;
                CricketCanvas.runState = 1;
            }
        }

        if (CricketCanvas.cameraPhase == 3 && CricketCanvas.runState == 1) {
            // lastAnimTime is shared with the level animations above, so a reset by either one
            // delays the other. runMeterPos moves one step per 240 ms and is held in 0..9. A
            // full sweep is nine steps, at least 2160 ms.
            if (CricketCanvas.currentTime - CricketCanvas.lastAnimTime >= 240) {
                if (CricketCanvas.meterDirection == 0) {
                    CricketCanvas.runMeterPos++;
                    if (CricketCanvas.runMeterPos >= 9) {
                        CricketCanvas.runState = 0;
                        CricketCanvas.ballRuns++;
                        // After the fourth completed sweep, runState becomes 2 and the meter
                        // no longer restarts. ballRuns is pinned at 4.
                        if (CricketCanvas.ballRuns > 3) {
                            CricketCanvas.runState = 2;
                            CricketCanvas.ballRuns = 4;
                        }
                        CricketCanvas.runMeterPos = 9;
                    }
                } else if (CricketCanvas.meterDirection == 1) {
                    CricketCanvas.runMeterPos--;
                    if (CricketCanvas.runMeterPos <= 0) {
                        CricketCanvas.runState = 0;
                        CricketCanvas.ballRuns++;
                        if (CricketCanvas.ballRuns > 3) {
                            CricketCanvas.runState = 2;
                            CricketCanvas.ballRuns = 4;
                        }
                        CricketCanvas.runMeterPos = 0;
                    }
                }

                CricketCanvas.lastAnimTime = System.currentTimeMillis();
            }
        }

        // paceBowlerSprite 52 turns into 15 once frameInterval has passed since lastFlashTime.
        if (CricketCanvas.cameraPhase == 1 && CricketCanvas.paceBowlerSprite == 52) {
            if (CricketCanvas.currentTime - CricketCanvas.lastFlashTime >= CricketCanvas.frameInterval) {
                CricketCanvas.paceBowlerSprite = 15;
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
        CricketCanvas.cameraTarget = CricketCanvas.computeCameraTarget();

        if (CricketCanvas.cameraPhase != 3) {
            CricketCanvas.moveCamera(10); //Use standard pace
        } else if (Math.abs(CricketCanvas.ballPosition[4]) >= Math.abs(CricketCanvas.ballPosition[5])) {
            CricketCanvas.moveCamera(Math.abs(CricketCanvas.ballPosition[4])); // Use pace of ball
        } else {
            CricketCanvas.moveCamera(Math.abs(CricketCanvas.ballPosition[5]));
        }

        CricketCanvas.clampCamera(CricketCanvas.cameraDrawX, CricketCanvas.cameraDrawY);
    }

    /**
     * Sets the camera target for the current cameraPhase. Combinations not listed leave the
     * previous target in place. nextCameraTarget must already hold at least two entries.
     */
    private static int[] computeCameraTarget() {
        switch (cameraPhase) {
            case 0:
                switch (CricketCanvas.cameraTargetVariant) {
                    case 1:
                        nextCameraTarget[0] = (CricketCanvas.baseX);
                        nextCameraTarget[1] = (CricketCanvas.anchorY);

                        break;
                    case 2:
                        nextCameraTarget[0] = (CricketCanvas.baseX - 98);
                        nextCameraTarget[1] = (CricketCanvas.anchorY - 40);
                        break;
                    case 5:
                        nextCameraTarget[0] = (CricketCanvas.baseX - 30);
                        nextCameraTarget[1] = (CricketCanvas.anchorY - 40);
                        break;

                    case 6:
                        nextCameraTarget[0] = (CricketCanvas.baseX - 40);
                        nextCameraTarget[1] = (CricketCanvas.anchorY - 30);
                        break;
                }
                break;
            case 1:
                switch (cameraTargetVariant) {
                    case 1:
                        nextCameraTarget[0] = (baseX);
                        nextCameraTarget[1] = (anchorY - 150);
                        break;
                    case 2:
                        nextCameraTarget[0] = (baseX - 98);
                        nextCameraTarget[1] = (anchorY - 40);
                        break;
                    case 5:
                        nextCameraTarget[0] = (baseX - 30);
                        nextCameraTarget[1] = (anchorY - 40);
                        break;

                    case 6:
                        nextCameraTarget[0] = (baseX - 40);
                        nextCameraTarget[1] = (anchorY - 30);
                        break;
                }
                break;

            case 2:
                switch (CricketCanvas.cameraTargetVariant) {
                    case 1:
                        nextCameraTarget[0] = (baseX);
                        nextCameraTarget[1] = (anchorY);

                        break;
                    case 2:
                        nextCameraTarget[0] = (baseX - 98 + layoutOffset);
                        nextCameraTarget[1] = (anchorY - 40);
                        break;
                    case 5:
                        nextCameraTarget[0] = (baseX - 30);
                        nextCameraTarget[1] = (anchorY - 40);
                        break;

                    case 6:
                        nextCameraTarget[0] = (baseX - 40);
                        nextCameraTarget[1] = (anchorY - 30);
                        break;
                }
                break;

            case 3:
                switch (focusMode) {
                    case 6:
                        // Difficulty 0 puts the target 130 pixels further left.
                        nextCameraTarget[0] = (activeShot == 0) ? (baseX - 160) : (baseX - 30);
                        nextCameraTarget[1] = (anchorY - 20);
                        break;
                    case 8:
                        nextCameraTarget[0] = (baseX + 30);
                        nextCameraTarget[1] = (anchorY - 40);
                        break;
                    case 10:
                        nextCameraTarget[0] = (activeShot == 0) ? (baseX - 160) : (baseX - 30);
                        nextCameraTarget[1] = (anchorY - 70);
                        break;

                    case 12:
                        nextCameraTarget[0] = (baseX + 40);
                        nextCameraTarget[1] = (anchorY - 70);
                        break;
                }
                break;
            default:
                break;
        }

        return nextCameraTarget;

    }

    /**
     * Moves one pixel per axis per step, for at most paces steps, and stops each axis at its
     * target, so it never overshoots. Diagonal moves run both axes together and then finish on the
     * longer one.
     */
    private static void moveCamera(int paces) {
        for (int step = 0; step < paces; step++) {
            try {
                if (CricketCanvas.cameraDrawX < CricketCanvas.cameraTarget[0]) {
                    CricketCanvas.cameraDrawX++;
                }

                if (CricketCanvas.cameraDrawX > CricketCanvas.cameraTarget[0]) {
                    CricketCanvas.cameraDrawX--;
                }

                if (CricketCanvas.cameraDrawY < CricketCanvas.cameraTarget[1]) {
                    CricketCanvas.cameraDrawY++;
                }

                if (CricketCanvas.cameraDrawY > CricketCanvas.cameraTarget[1]) {
                    CricketCanvas.cameraDrawY--;
                }
            } catch (Exception e) {
                System.out.println("error is here");
            }
        }

    }

    /**
     * waypointIndex is the index of the waypoint reached. Until the last one, computeStep gets the
     * next path and checkpoint points. At the last one the next ball is set up and waypointIndex
     * restarts at 0.
     */
    private static void advanceBallPath() {
        if (CricketCanvas.waypointIndex < pathY.length - 1) {

            computeStep(ballPosition[0], ballPosition[1], pathX[waypointIndex + 1], pathY[waypointIndex + 1], ballPosition[7], ballPosition[8], checkpointX[waypointIndex + 1], checkpointY[waypointIndex + 1]);

        } else if (CricketCanvas.waypointIndex == pathY.length - 1) {
            if ((CricketCanvas.ballIndex < CricketCanvas.waypointSequence.length - 1) && (CricketCanvas.pathLegKind != 3)) {
                CricketCanvas.ballIndex++;
                CricketCanvas.currentWaypoint = CricketCanvas.waypointSequence[CricketCanvas.ballIndex];
                CricketCanvas.previousArcHeight = CricketCanvas.ballLoft;
                CricketCanvas.ballLoft = CricketCanvas.segmentArcHeights[CricketCanvas.ballIndex];

                int targetX = 0;

                if (CricketCanvas.strikerHand == 1) {
                    // mirror the target around the horizontal centre of the map
                    targetX = CricketCanvas.shotTimingTable[CricketCanvas.activeShot - 3][CricketCanvas.currentWaypoint];
                    // The target is reflected around mapCenterX (864), so a table value of 600
                    // becomes 1128.
                    targetX = mapCenterX + ((mapCenterX - targetX));
                } else {
                    targetX = CricketCanvas.shotTimingTable[CricketCanvas.activeShot - 3][CricketCanvas.currentWaypoint];
                }

                // pathLegKind still holds the plan of the ball just finished. It is replaced from
                // segmentKinds only after this branch.
                if (CricketCanvas.pathLegKind == 1) {
                    computeBallPath(ballPosition[0], ballPosition[1], targetX, runTimingTable[CricketCanvas.activeShot - 3][CricketCanvas.currentWaypoint]);
                } else if (CricketCanvas.pathLegKind == 2) {
                    // The ball restarts from the position saved in ballPosition[7] and [8] and
                    // takes its speed from [2] and [3].
                    CricketCanvas.ballPosition[0] = ballPosition[7];
                    CricketCanvas.ballPosition[1] = ballPosition[8];
                    CricketCanvas.ballDestX = targetX;
                    CricketCanvas.ballDestY = CricketCanvas.runTimingTable[CricketCanvas.activeShot - 3][3];
                    CricketCanvas.ballPosition[4] = ballPosition[2];
                    CricketCanvas.ballPosition[5] = ballPosition[3];
                }

                CricketCanvas.pathLegKind = CricketCanvas.segmentKinds[CricketCanvas.ballIndex];
            } else if (pathLegKind == 3) {
                CricketCanvas.baseX = ballPosition[0];
                CricketCanvas.anchorY = ballPosition[1];
                CricketCanvas.ballPosition[7] = baseX;
                CricketCanvas.ballPosition[8] = anchorY;

                if (CricketCanvas.currentWaypoint == 3 && CricketCanvas.ballLoft == 2) {
                    CricketCanvas.animationId = ((focusMode == 6) || (focusMode == 10)) ? 95 : 98;
                    if (((focusMode == 6) || (focusMode == 8)) && activeShot == 11) {
                        CricketCanvas.animationId = 99;
                    }

                    CricketCanvas.umpireSprite = 27 + 84;

                    CricketCanvas.ballRuns = 6;
                    CricketCanvas.runState = 2;
                    CricketCanvas.backdropEnabled = true;
                    CricketCanvas.screenState = 21;
                } else if (CricketCanvas.currentWaypoint == 3 && CricketCanvas.ballLoft < 2) {
                    CricketCanvas.animationId = ((CricketCanvas.focusMode == 6) || (CricketCanvas.focusMode == 10)) ? 96 : 97;
                    if (((CricketCanvas.focusMode == 6) || (CricketCanvas.focusMode == 8)) && CricketCanvas.activeShot == 10) {
                        CricketCanvas.animationId = 100;
                    }
                    CricketCanvas.runState = 2;
                    CricketCanvas.umpireSprite = 27 + 83;

                    CricketCanvas.ballRuns = 4;
                    CricketCanvas.backdropEnabled = true;
                    CricketCanvas.screenState = 21;
                } else if (CricketCanvas.currentWaypoint != 3 && CricketCanvas.ballLoft < 2) {

                    // The id depends on whether randomRange(0, 200) falls below 100.
                    if (CricketCanvas.randomRange(0, 200) < 100) {
                        CricketCanvas.animationId = ((CricketCanvas.focusMode == 6) || (CricketCanvas.focusMode == 10)) ? 35 : 44;
                    } else {
                        CricketCanvas.animationId = ((CricketCanvas.focusMode == 6) || (CricketCanvas.focusMode == 10)) ? 34 : 43;
                    }
                    CricketCanvas.screenState = 21;
                }

                // This reset runs for every branch above, including currentWaypoint other than 3 with
                // ballLoft 2 or more, which picks no animation.
                CricketCanvas.currentWaypoint = 0;
                CricketCanvas.ballIndex = 0;
                CricketCanvas.ballLoft = 0;
                CricketCanvas.previousArcHeight = 0;
                CricketCanvas.focusMode = 0;
                CricketCanvas.choiceMade = false;
                CricketCanvas.ballFrozen = true;
                CricketCanvas.focusStepX = 0;
                CricketCanvas.focusStepY = 0;
                CricketCanvas.pathLegKind = 0;
            }

            // Also reached when the sequence ran out without pathLegKind 3. In that case only
            // waypointIndex is reset.
            CricketCanvas.waypointIndex = 0;
        }
    }

    private static void trackBall(int dx, int dy) {
        switch (focusMode) {
            case 1: {
                baseX -= dx;
                break;
            }
            case 2: {
                baseX += dx;
                break;
            }
            case 3: {
                cameraPhase = 2;
                break;
            }
            case 4: {
                anchorY += dy;
                focusStepX = 0;
                focusStepY = 0;
                // This runs only at activeShot 4, and the row read is then activeShot - 3 = 1;
                // currentWaypoint picks the column. Reaching that value ends the sequence, but the
                // movement checks below still run on the same call.
                if (activeShot == 4 && ballPosition[1] >= runTimingTable[activeShot - 3][currentWaypoint]) {
                    focusMode = 0;
                    ballFrozen = false;
                    sequenceEnded = true;
                    focusStepX = 0;
                    focusStepY = 0;
                }
                // The 412 test comes before the 392 test, so a single step that crosses both still
                // moves phase to 1 before the position is reset. phase changes only once because
                // it must still be 0.
                if (anchorY < 412 && phase == 0) {
                    phase = 1;
                    umpireSprite = 28;
                }
                if (anchorY < 392) {
                    paceBowlerSprite = bowlerArm == 0 ? 14 : 120;
                    baseX = 706;
                    anchorY = 212;
                    runUpFrame = 0;
                    maxFrameSeen = 0;
                    cameraPhase = 2;
                }
                // cameraTargetVariant becomes 1 on every step of this case, whether or not the reset
                // above ran.
                cameraTargetVariant = 1;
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
                    if (baseX - 320 > 0 && anchorY > 0
                            && baseX + 320 < mapWidth * 16
                            && anchorY + 240 < mapHeight * 16) {
                        // The three tests on each axis reduce to one: the ball is more than 25
                        // past the next checkpoint in +x, or more than 25 past it in +y. While
                        // either holds, the checkpoint is not taken. Otherwise waypointIndex advances
                        // and advanceBallPath runs. Cases 8, 10 and 12 are the same test with the x
                        // side, the y side or both flipped to the negative direction. checkpointX
                        // holds 3 entries, so waypointIndex must be 0 or 1 when this is read.
                        if (ballPosition[7] > checkpointX[waypointIndex + 1]
                                && ballPosition[7] > checkpointX[waypointIndex + 1] - 25
                                && ballPosition[7] > checkpointX[waypointIndex + 1] + 25
                                || ballPosition[8] > checkpointY[waypointIndex + 1]
                                        && ballPosition[8] > checkpointY[waypointIndex + 1] - 25
                                        && ballPosition[8] > checkpointY[waypointIndex + 1] + 25) {
                            break;
                        }
                        waypointIndex++;
                        advanceBallPath();
                    } else {
                        waypointIndex = pathY.length - 1;
                        advanceBallPath();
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
                    if (baseX - 320 > 0 && anchorY > 0
                            && baseX + 320 < mapWidth * 16
                            && anchorY + 240 < mapHeight * 16) {
                        if (ballPosition[7] < checkpointX[waypointIndex + 1]
                                && ballPosition[7] < checkpointX[waypointIndex + 1] - 25
                                && ballPosition[7] < checkpointX[waypointIndex + 1] + 25
                                || ballPosition[8] > checkpointY[waypointIndex + 1]
                                        && ballPosition[8] > checkpointY[waypointIndex + 1] - 25
                                        && ballPosition[8] > checkpointY[waypointIndex + 1] + 25) {
                            break;
                        }
                        waypointIndex++;
                        advanceBallPath();
                    } else {
                        waypointIndex = pathY.length - 1;
                        advanceBallPath();
                    }
                }
                break;
            }
            case 10: {
                anchorY += dy;
                baseX += dx;
                if (screenState != 0) {
                    checkBallCollisions();
                    if (baseX - 320 > 0 && anchorY > 0
                            && baseX + 320 < mapWidth * 16
                            && anchorY + 240 < mapHeight * 16) {
                        if (ballPosition[7] > checkpointX[waypointIndex + 1]
                                && ballPosition[7] > checkpointX[waypointIndex + 1] - 25
                                && ballPosition[7] > checkpointX[waypointIndex + 1] + 25
                                || ballPosition[8] < checkpointY[waypointIndex + 1]
                                        && ballPosition[8] < checkpointY[waypointIndex + 1] - 25
                                        && ballPosition[8] < checkpointY[waypointIndex + 1] + 25) {
                            break;
                        }
                        waypointIndex++;
                        advanceBallPath();
                    } else {
                        waypointIndex = pathY.length - 1;
                        advanceBallPath();
                    }
                }
                break;
            }
            case 12: {
                anchorY += dy;
                baseX += dx;
                if (screenState != 0) {
                    checkBallCollisions();
                    if (baseX - 320 > 0 && anchorY > 0
                            && baseX + 320 < mapWidth * 16
                            && anchorY + 240 < mapHeight * 16) {
                        if (ballPosition[7] < checkpointX[waypointIndex + 1]
                                && ballPosition[7] < checkpointX[waypointIndex + 1] - 25
                                && ballPosition[7] < checkpointX[waypointIndex + 1] + 25
                                || ballPosition[8] < checkpointY[waypointIndex + 1]
                                        && ballPosition[8] < checkpointY[waypointIndex + 1] - 25
                                        && ballPosition[8] < checkpointY[waypointIndex + 1] + 25) {
                            break;
                        }
                        waypointIndex++;
                        advanceBallPath();
                    } else {
                        waypointIndex = pathY.length - 1;
                        advanceBallPath();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    // Picks chosenShot from the delivery type, direction and style.
    private static void chooseSpriteA() {
        // Combinations without an assignment keep the previous chosenShot. Examples are
        // ballLineGroup 0 with lineSide 2 and swingDirection 0 or 1, and swingDirection 1 with a
        // swingAmount other than 1. Values outside 0..2 in any selector also leave it unchanged.
        // With bowlerPace 0, the travelFrames window 8..11 matches the four smallest delays step 4
        // can give.
        switch (ballLineGroup) {
        case 0:
            switch (lineSide) {
            case 0:
                
                
                switch (swingDirection) {
                case 0: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 5;
                    } else
                        chosenShot = 8;
                    break;

                case 1: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 5;
                    } else
                        chosenShot = 8;
                    break;

                case 2: 
                    chosenShot = 9;
                    break;

                }
                break;
            case 1:
                
                switch (swingDirection) {
                case 0: 
                    chosenShot = 5; 
                    break;

                case 1: 
                    if (swingAmount == 1) {
                        chosenShot = 7; 
                    }
                    break;

                case 2: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 5; 
                    } else
                        chosenShot = 8; 
                    break;

                }
                break;
            case 2:
                
                
                switch (swingDirection) {
                case 0: 
                case 1: 
                    break;

                case 2: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 5; 
                    } else
                        chosenShot = 8;
                    break;

                }
                break;
            }
            break;
        case 1:
            switch (lineSide) {
            case 0:
                switch (swingDirection) {
                case 0: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 13; 
                    } else
                        chosenShot = 6; 
                    break;

                case 1:
                    if (deliveryLine == 2 && swingAmount == 3) {
                        chosenShot = 8; 
                    } else {
                        if (deliveryLine == 1) {
                            chosenShot = 13; 
                        } else
                            chosenShot = 6; 
                    }
                    break;

                case 2: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 13; 
                    } else
                        chosenShot = 6; 
                    break;

                }
                break;
            case 1:
                switch (swingDirection) {
                case 0: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 10; 
                    } else
                        chosenShot = 11; 
                    break;

                case 1: 
                    chosenShot = 7; 
                    break;

                case 2: 
                    if (swingAmount > 1) {
                        chosenShot = 7; 
                    } else if (swingAmount == 1) {
                        chosenShot = 4; 
                    }
                    break;

                }
                break;
            case 2:

                chosenShot = 7; 
                break;

            }
            break;
        case 2:

            switch (lineSide) {
            case 0: 
                switch (swingDirection) {
                case 0:
                    chosenShot = 3;
                    break;
                case 1:
                    chosenShot = 3;
                    break;
                case 2:
                    if (deliveryLine == 0) {
                        chosenShot = 6; 
                    } else
                        chosenShot = 13; 
                    break;
                }
                break;
            case 1: 
                switch (swingDirection) {
                case 0:
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 10;
                    } else
                        chosenShot = 11; 
                    break;

                case 1: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 4; 
                    } else
                        chosenShot = 4; 
                    break;

                case 2: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 4;
                    } else
                        chosenShot = 11; 
                    break;

                }
                break;
            case 2: 
                switch (swingDirection) {
                case 0: 
                case 1: 
                    chosenShot = 7;
                    break;

                case 2: 
                    chosenShot = 7; 
                    break;

                }
                break;

            }
            break;

        }
    }

    // Variant of chooseSpriteA used for the other fielding sides.
    private static void chooseSpriteB() {
        // This differs from chooseSpriteA in four places. ballLineGroup 0, lineSide 1, style 0
        // depends on deliveryLine 5. ballLineGroup 0, lineSide 2 always assigns. ballLineGroup 1,
        // lineSide 1, style 2 depends on deliveryLength. ballLineGroup 2, lineSide 0, styles 0 and
        // 1 give 13 instead of 3.
        switch (ballLineGroup) {
        case 0:
            switch (lineSide) {
            case 0:
                
                
                switch (swingDirection) {
                case 0:
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 5; 
                    } else
                        chosenShot = 8; 
                    break;

                case 1:
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 5; 
                    } else
                        chosenShot = 8; 
                    break;

                case 2: 
                    chosenShot = 9; 
                    break;

                }
                break;
            case 1: 
                switch (swingDirection) {
                case 0: 
                    if (deliveryLine == 5) {
                        chosenShot = 7; 
                    } else
                        chosenShot = 9; 
                    break;

                case 1:
                    if (swingAmount == 1) {
                        chosenShot = 7;
                    }
                    break;

                case 2: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 5;
                    } else
                        chosenShot = 8;
                    break;

                }
                break;
            case 2: 
                switch (swingDirection) {
                case 0: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 5; 
                    } else
                        chosenShot = 8; 
                    break;

                case 1:
                    chosenShot = 7;
                    break;

                case 2: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 5;
                    } else
                        chosenShot = 8; 
                    break;

                }
                break;

            }
            break;
        case 1: 
            switch (lineSide) {
            case 0: 
                switch (swingDirection) {
                case 0:
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 13;
                    } else
                        chosenShot = 6; 
                    break;

                case 1:
                    if (deliveryLine == 2 && swingAmount == 3) {
                        chosenShot = 8;
                    } else {
                        if (deliveryLine == 1) {
                            chosenShot = 13; 
                        } else
                            chosenShot = 6; 
                    }
                    break;

                case 2: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 13; 
                    } else
                        chosenShot = 6; 
                    break;

                }
                break;
            case 1: 
                switch (swingDirection) {
                case 0: 
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 10;
                    } else
                        chosenShot = 11; 
                    break;

                case 1: 
                    chosenShot = 7; 
                    break;

                case 2: 
                    if (swingAmount > 1) {
                        if (deliveryLength == 2) {
                            chosenShot = 13; 
                        } else
                            chosenShot = 7; 
                    } else if (swingAmount == 1) {
                        chosenShot = 13; 
                    }
                    break;

                }
                break;
            case 2:

                chosenShot = 7; 
                break;

            }
            break;
        case 2:
            switch (lineSide) {
            case 0: 
                switch (swingDirection) {
                case 0: 
                    
                    chosenShot = 13; 
                    break;
                case 1: 
                    chosenShot = 13; 
                    break;
                case 2: 
                    if (deliveryLine == 0) {
                        chosenShot = 6; 
                    } else
                        chosenShot = 13; 
                    break;

                }
                break;
            case 1:
                switch (swingDirection) {
                case 0:
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 10;
                    } else
                        chosenShot = 11;
                    break;

                case 1:
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 4;
                    } else
                        chosenShot = 4;
                    break;

                case 2:
                    if (travelFrames >= 8 && travelFrames <= 11) {
                        chosenShot = 4;
                    } else
                        chosenShot = 11;
                    break;

                }
                break;
            case 2:
                switch (swingDirection) {
                case 0:
                case 1:
                    chosenShot = 7;
                    break;

                case 2:
                    chosenShot = 7;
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
        return low + (Math.abs(random.nextInt() >>> 1) % (high - low));
    }

    private static void updateSetup() {
        switch (deliveryStep) {

        case 0:
            if (userRole == 0) {
                // randomRange(0, n*10)/10 gives 0..n-1, where n is pitchYByLength.length; with 6 entries
                // the draw is 0..59 and then 0..5. pitchYByLength must not be empty. When userRole is
                // not 0, the previous deliveryLength is kept, so the same delivery is rebuilt.
                deliveryLength = randomRange(0, pitchYByLength.length * 10) / 10;
                if (deliveryLength >= pitchYByLength.length) {
                    deliveryLength = pitchYByLength.length - 1;
                } else if (deliveryLength < 0) {
                    deliveryLength = 0;
                }
            }
            pitchY = pitchYByLength[deliveryLength];
            // Only deliveryLength 0..5 set ballLineGroup and ballLayerSplitY; any other index keeps the
            // previous values.
            switch (deliveryLength) {
            case 0: 
                ballLineGroup = 2; 
                ballLayerSplitY = 288; 
                break;
            case 1: 
                ballLineGroup = 1; 
                ballLayerSplitY = 270; 
                break;
            case 2: 
                ballLineGroup = 1; 
                ballLayerSplitY = 260; 
                break;
            case 3: 
                ballLineGroup = 0; 
                ballLayerSplitY = 256; 
                break;
            case 4: 
                ballLineGroup = 0; 
                ballLayerSplitY = 251; 
                break;
            case 5: 
                ballLineGroup = 0; 
                ballLayerSplitY = 245; 
                break;
            }
            // Each case sets deliveryStep to its next step, so one call advances by one step: 0 to
            // 1, 1 to 2, 2 to 7, 3 to 8, 4 to 9, and 9 to -2.
            deliveryStep = 1;
            break;

        case 1:

            int linePick;

            if (userRole == 0) {
                if (runUpSide == 0 || runUpSide == 3) {

                    // The near side (runUpSide 0 or 3) draws from the lower half. With 7
                    // entries, half+1 is 4 and randomRange(0, 400)/100 gives 0..3.
                    if ((linePick = randomRange(0, ((lineXs[deliveryLength].length >> 1) + 1) * 100) / 100)
                            > (lineXs[deliveryLength].length >> 1) + 1) {
                        linePick -= (lineXs[deliveryLength].length >> 1) + 1;
                    }

                } else {
                    // On the far side the draw starts at half+1 but is divided by 100 afterwards,
                    // so it can land in the lower half; the correction below lifts it back. With 7
                    // entries, half+1 is 4, and randomRange(4, 700)/100 gives 0..6. Values 0..3
                    // become 4..7, and the clamp below turns 7 into 6.
                    if ((linePick = randomRange((lineXs[deliveryLength].length >> 1) + 1,
                            lineXs[deliveryLength].length * 100) / 100) < (lineXs[deliveryLength].length >> 1) + 1) {
                        linePick += (lineXs[deliveryLength].length
                                >> 1) + 1;
                    }
                }
                deliveryLine = linePick;
                if (deliveryLine >= lineXs[deliveryLength].length) {
                    deliveryLine = lineXs[deliveryLength].length - 1;
                } else if (deliveryLine < 0) {
                    deliveryLine = 0;
                }
            }
            pitchX = lineXs[deliveryLength][deliveryLine];
            releaseX = runUpSide == 0 || runUpSide == 3 ? 842 : 889;

            // When ballLineGroup is 0, the entries beside the middle are neutral. With 7 entries,
            // index 3 gives lineSide 1, indexes 0..1 and 5..6 give 0 or 2, and 2 or 4 leave
            // lineSide as it was. Other dismissal types split exactly at the middle.
            if (ballLineGroup == 0) {
                if (deliveryLine == lineXs[deliveryLength].length >> 1) {
                    lineSide = 1;
                } else if (deliveryLine < (lineXs[deliveryLength].length
                        >> 1) - 1) {
                    // strikerHand swaps which side yields 0 and which yields 2.
                    lineSide = strikerHand == 0 ? 0 : 2;
                } else if (deliveryLine > (lineXs[deliveryLength].length
                        >> 1) + 1) {
                    lineSide = strikerHand == 0 ? 2 : 0;
                }
            } else {
                if (deliveryLine == lineXs[deliveryLength].length >> 1) {
                    lineSide = 1;
                } else if (deliveryLine < lineXs[deliveryLength].length
                        >> 1) {
                    lineSide = strikerHand == 0 ? 0 : 2;
                } else if (deliveryLine > lineXs[deliveryLength].length
                        >> 1) {
                    lineSide = strikerHand == 0 ? 2 : 0;
                }
            }

            if (bowlerPace == 1) {

                swingIconSprite = 0x37;
            } else {

                swingIconSprite = 0x38;
            }

            deliveryStep = 2;
            

            // In gameMode 3 with userRole 2, an off-centre delivery moves batsmanOffsetX by 6.
            // lineSide 0 subtracts and 2 adds, reversed when strikerHand is not 0; lineSide 1
            // leaves it unchanged.
            if (gameMode == 3 && userRole == 2) {
                switch (lineSide) {
                case 0:
                    batsmanOffsetX = strikerHand == 0 ? batsmanOffsetX - 6
                            : batsmanOffsetX + 6;
                    break;
                case 2:
                    batsmanOffsetX = strikerHand == 0 ? batsmanOffsetX + 6
                            : batsmanOffsetX - 6;
                    break;
                }
            }
            break;

        case 2:
            int styleRoll;

            if (userRole == 0) {
                // Each swingDirection takes a third of the range 0..29.
                if ((styleRoll = randomRange(0, 30)) < 10) {
                    swingDirection = 0;
                } else if (styleRoll >= 10 && styleRoll < 20) {
                    swingDirection = 1;
                } else {
                    swingDirection = 2;
                }
            }

            // A swingDirection outside 0..2 keeps the swingIconSprite set in step 1.
            if (bowlerPace == 1) {
                if (swingDirection == 0) {
                    
                    swingIconSprite = 0x98;
                } else if (swingDirection == 1) {
                    
                    swingIconSprite = 0x3c;
                } else if (swingDirection == 2) {
                   
                    swingIconSprite = 0x3d;
                }
            } else {
                if (swingDirection == 0) {
                    
                    swingIconSprite = 0x97;
                } else if (swingDirection == 1) {
                   
                    swingIconSprite = 0x3b;
                } else if (swingDirection == 2) {
                   
                    swingIconSprite = 0x3a;
                }
            }

            deliveryStep = 7;
            break;

            
        case 3:
            if (userRole == 0) {
                // randomRange(0, 1000)/100 gives 0..9, so a fresh draw never reaches cases 10..19.
                // Those are reached only by a kept meterFrame, which step 4 can leave as high as
                // 17.
                meterFrame = randomRange(0, 1000);
                meterFrame /= 100;
            }
            if (bowlerPace == 0) {
                // The speed depends on meterFrame mod 10 and rises toward the middle: 0 gives 0, 1
                // and 9 give 1, 2, 3, 7 and 8 give 2, and 4..6 give 3. bowlerPace 1 uses five
                // levels instead: 0 gives 1, 1/9 give 2, 2/8 give 3, 3/7 give 4, and 4..6 give 5.
                // Any other bowlerPace leaves swingAmount unchanged.
                switch (meterFrame) {
                case 0:
                    swingAmount = 0;
                    break;
                case 10:
                    swingAmount = 0;
                    break;
                case 1:
                    swingAmount = 1;
                    break;
                case 9:
                    swingAmount = 1;
                    break;
                case 11:
                    swingAmount = 1;
                    break;
                case 19:
                    swingAmount = 1;
                    break;
                case 2:
                    swingAmount = 2;
                    break;
                case 3:
                    swingAmount = 2;
                    break;
                case 7:
                    swingAmount = 2;
                    break;
                case 8:
                    swingAmount = 2;
                    break;
                case 12:
                    swingAmount = 2;
                    break;
                case 13:
                    swingAmount = 2;
                    break;
                case 17:
                    swingAmount = 2;
                    break;
                case 18:
                    swingAmount = 2;
                    break;
                case 4:
                    swingAmount = 3;
                    break;
                case 5:
                    swingAmount = 3;
                    break;
                case 6:
                    swingAmount = 3;
                    break;
                case 14:
                    swingAmount = 3;
                    break;
                case 15:
                    swingAmount = 3;
                    break;
                case 16:
                    swingAmount = 3;
                    break;
                }
            } else if (bowlerPace == 1) {

                switch (meterFrame) {
                case 0:
                    swingAmount = 1;
                    break;
                case 10:
                    swingAmount = 1;
                    break;
                case 1:
                    swingAmount = 2;
                    break;
                case 9:
                    swingAmount = 2;
                    break;
                case 11:
                    swingAmount = 2;
                    break;
                case 19:
                    swingAmount = 2;
                    break;
                case 2:
                    swingAmount = 3;
                    break;
                case 8:
                    swingAmount = 3;
                    break;
                case 12:
                    swingAmount = 3;
                    break;
                case 18:
                    swingAmount = 3;
                    break;
                case 3:
                    swingAmount = 4;
                    break;
                case 7:
                    swingAmount = 4;
                    break;
                case 13:
                    swingAmount = 4;
                    break;
                case 17:
                    swingAmount = 4;
                    break;
                case 4:
                    swingAmount = 5;
                    break;
                case 5:
                    swingAmount = 5;
                    break;
                case 6:
                    swingAmount = 5;
                    break;
                case 14:
                    swingAmount = 5;
                    break;
                case 15:
                    swingAmount = 5;
                    break;
                case 16:
                    swingAmount = 5;
                    break;
                }
            }
            deliveryStep = 8;
            break;

       case 4:
            
            if (userRole == 0) {
                // A fresh draw is 0..17, so case 18 is only reached with a kept meterFrame. The
                // delay is smallest in the middle (8..10 give 8) and largest at the ends (0, 1, 17
                // and 18 give 15).
                meterFrame = randomRange(0, 18);
            }
            if (bowlerPace == 0) {
                switch (meterFrame) {
                case 0:
                    travelFrames = 15;
                    break;
                case 1:
                    travelFrames = 15;
                    break;
                case 17:
                    travelFrames = 15;
                    break;
                case 18:
                    travelFrames = 15;
                    break;
                case 2:
                    travelFrames = 14;
                    break;
                case 16:
                    travelFrames = 14;
                    break;
                case 3:
                    travelFrames = 13;
                    break;
                case 15:
                    travelFrames = 13;
                    break;
                case 4:
                    travelFrames = 12;
                    break;
                case 14:
                    travelFrames = 12;
                    break;
                case 5:
                    travelFrames = 11;
                    break;
                case 13:
                    travelFrames = 11;
                    break;
                case 6:
                    travelFrames = 10;
                    break;
                case 12:
                    travelFrames = 10;
                    break;
                case 7:
                    travelFrames = 9;
                    break;
                case 11:
                    travelFrames = 9;
                    break;
                case 8:
                    travelFrames = 8;
                    break;
                case 9:
                    travelFrames = 8;
                    break;
                case 10:
                    travelFrames = 8;
                    break;
                }

                // The reduction applies to whatever swingAmount holds, so it relies on step 3
                // having just set it; a second pass through step 4 would lower it again. Example:
                // swingAmount 3 with travelFrames 14 becomes 1. The floor keeps it at 0 or above.
                if (travelFrames >= 10 && travelFrames < 13) {
                    swingAmount--;
                } else if (travelFrames >= 13) {
                    swingAmount -= 2;
                }

                if (swingAmount <= 0) {
                    swingAmount = 0;
                }

            } else if (bowlerPace == 1) {
                switch (meterFrame) {
                case 0:
                    travelFrames = 20;
                    break;
                case 1:
                    travelFrames = 20;
                    break;
                case 17:
                    travelFrames = 20;
                    break;
                case 18:
                    travelFrames = 20;
                    break;
                case 2:
                    travelFrames = 19;
                    break;
                case 3:
                    travelFrames = 19;
                    break;
                case 15:
                    travelFrames = 19;
                    break;
                case 16:
                    travelFrames = 19;
                    break;
                case 4:
                    travelFrames = 18;
                    break;
                case 14:
                    travelFrames = 18;
                    break;
                case 5:
                    travelFrames = 17;
                    break;
                case 13:
                    travelFrames = 17;
                    break;
                case 6:
                    travelFrames = 16;
                    break;
                case 12:
                    travelFrames = 16;
                    break;
                case 7:
                    travelFrames = 15;
                    break;
                case 11:
                    travelFrames = 15;
                    break;
                case 8:
                    travelFrames = 14;
                    break;
                case 9:
                    travelFrames = 14;
                    break;
                case 10:
                    travelFrames = 14;
                    break;
                }
                // Here delays 19 and 20 keep the speed, 17 and 18 cost 1, 15 and 16 cost 2, and 14
                // costs 3, with a floor of 1. Example: swingAmount 5 with travelFrames 14 becomes 2,
                // and swingAmount 2 with travelFrames 15 becomes 1.
                if (travelFrames == 18 || travelFrames == 17) {
                    swingAmount--;
                } else if (travelFrames == 16 || travelFrames == 15) {
                    swingAmount -= 2;
                } else if (travelFrames <= 14) {
                    swingAmount -= 3;
                }

                if (swingAmount <= 1) {
                    swingAmount = 1;
                }
            }
            deliveryStep = 9;
            break;

        case 9:
            // releaseX and pitchX come from step 1 and pitchY from step 0, so those steps
            // must run before this one.
            computeStep(releaseX, releaseY, pitchX, pitchY, releaseX + 9, releaseY + 45, pitchX, pitchY);
            
            arrived = false;
            // Change the deliveryStep
            deliveryStep = -2;
            // Changing the current state-mode
            if (userRole == 0) {
                // batterCanMove is cleared only for a fresh delivery; when userRole is not 0 it is
                // left as is.
                batterCanMove = 0;
            }
            // gameMode 1 always uses cameraPhase 2, so the camera setup below is skipped there.
            if (gameMode == 1) {
                cameraPhase = 2;
                if (bowlerPace == 0) {
                    paceBowlerSprite = 14;
                }
            } else {
                cameraPhase = (bowlerPace == 1) ? 2
                        : 1;
            }
            
            if (cameraPhase == 1) {
                baseX = 706;
                anchorY = 548;
                // The camera and draw positions are synced to the start point before clampCamera
                // and drawTiles, so the first frame is drawn from (706, 548). lastFlashTime then
                // starts timing from that draw.
                cameraX = baseX;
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
        if (!arrived) {

            switch (swingDirection) {
            case 0:
                
                
                // ballReboundX sits 60% of (pitchX - releaseX) beyond pitchX, and shadowReboundX is 5
                // past it. Example: pitchX 900 and releaseX 842 give 900 + 58*60/100 = 934,
                // with shadowReboundX 939. Integer division truncates toward zero, so a negative gap is
                // rounded toward pitchX.
                shadowReboundX = (ballReboundX = pitchX + (pitchX - releaseX) * 60 / 100) + 5;
                ballReboundY = pitchY - 50;
                shadowReboundY = pitchY - 30;

                break;

            case 1:
                
                // Style 1 pulls both points back by 5 per swingAmount and puts shadowReboundX 5 before
                // ballReboundX; style 2 mirrors this.
                shadowReboundX = (ballReboundX = pitchX + (pitchX - releaseX) * 60
                        / 100 - (5 * swingAmount)) - 5;
                ballReboundY = pitchY - 50;
                shadowReboundY = pitchY - 30;

                break;

            case 2:
                
                shadowReboundX = (ballReboundX = pitchX + (pitchX - releaseX) * 60
                        / 100 + (5 * swingAmount)) + 5;
                ballReboundY = pitchY - 50;
                shadowReboundY = pitchY - 30;

                break;
            }


            // chosenShot is picked only for a kept delivery (userRole not 0). runUpSide
            // values outside 0..3 keep the previous chosenShot.
            if (userRole != 0) {

                if (runUpSide == 0 || runUpSide == 3) {

                    chooseSpriteA();


                } else if (runUpSide == 1 || runUpSide == 2) {


                    chooseSpriteB();

                }
            }
        }

    }

    // Raw key codes: -1 up, -2 down, -3 left, -4 right, -5 fire, -6 left soft key, -7 right soft key.
    public final void keyPressed(final int keyCode) {
        // These states ignore key presses entirely.
        if (screenState == 23 || screenState == 12 || screenState == 0 || screenState == 16 || screenState == 24
                || screenState == 22 || screenState == 30 || screenState == 31 || screenState == 34 || screenState == 37
                || screenState == 38) {
            return;
        }
        // While a shot is in play (userRole 2), every key is consumed here, including keys that
        // match nothing. None of them reach the handlers below or handleAction.
        if ((screenState == 15 || screenState == 36) && userRole == 2) {
            // Steering input while the shot is being played
            if (keyCode == Canvas.KEY_NUM5 || keyCode == -5) {
                // Confirming in phases 0–4 leaves for state 25 and restarts its transition timer.
                if (deliveryStep == 0 || deliveryStep == 1 || deliveryStep == 2 || deliveryStep == 3
                        || deliveryStep == 4) {
                    screenState = 25;
                    fadeTimer = 0;
                    return;
                }
            } else if (keyCode == -6) {
                if (deliveryStep == 0 && screenState == 15) {
                    screenState = 44;
                    return;
                }
            } else if (keyCode == Canvas.KEY_NUM4 || keyCode == -3) {
                // Steering has three values: 0, 1 and 2. Pressing left from 2 returns to 0, and
                // pressing left from 0 gives 1. Pressing left again at 1 changes nothing, and the
                // right key mirrors this.
                if (deliveryStep == 2) {
                    if (swingDirection == 0) {
                        swingDirection = 1;
                    } else if (swingDirection == 2) {
                        swingDirection = 0;
                    }
                    meterFrame = swingDirection;
                    return;
                }
            } else if (keyCode == Canvas.KEY_NUM6 || keyCode == -4) {
                if (deliveryStep == 2) {
                    if (swingDirection == 0) {
                        swingDirection = 2;
                    } else if (swingDirection == 1) {
                        swingDirection = 0;
                    }
                    meterFrame = swingDirection;
                    return;
                }
            } else if (keyCode == -7) {
                if (screenState == 36) {
                    shotOutcome = 0;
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

        if (screenState == 15 && userRole == 0) {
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
                    // runState acts as a latch. The speed level toggles only once until
                    // something clears runState, and only while cameraPhase is 3.
                    if (cameraPhase == 3 && runState == 0) {
                        meterDirection = meterDirection == 0 ? 1 : 0;
                        runState = 1;
                        return;
                    }
                    break;

                case -4:
                    if (batterCanMove == 1) {
                        moveDirection = 1;
                        return;
                    }
                    break;

                case -3:
                    if (batterCanMove == 1) {
                        moveDirection = 0;
                        return;
                    }
                    break;

                // Keys 1–9 choose chosenShot once per answer, guarded by hasAnswered. strikerHand
                // swaps the left and right columns (1↔3, 4↔6, 7↔9), while 2 and 8 stay the same.
                // Skills 6 and 9 use activeShot 20, and every other skill uses 19.
                case Canvas.KEY_NUM1:
                    if (batterCanMove == 0 && !hasAnswered) {

                        if (strikerHand == 0) {
                            chosenShot = 6;
                            activeShot = 20;

                        } else {
                            chosenShot = 12;
                            activeShot = 19;
                        }

                        hasAnswered = true;
                        return;
                    }
                    break;

                case Canvas.KEY_NUM2:
                    if (batterCanMove == 0 && !hasAnswered) {

                        chosenShot = 4;
                        activeShot = 19;

                        hasAnswered = true;
                        return;
                    }
                    break;

                case Canvas.KEY_NUM3:
                    if (batterCanMove == 0 && !hasAnswered) {

                        if (strikerHand == 0) {
                            chosenShot = 12;
                            activeShot = 19;

                        } else {
                            chosenShot = 6;
                            activeShot = 20;
                        }

                        hasAnswered = true;
                        return;
                    }
                    break;

                // Mode 1 uses this key for movement. Unlike keys 1–3 and 7–9, the answer here does
                // not require batterCanMove 0.
                case Canvas.KEY_NUM4:
                    if (batterCanMove == 1) {
                        moveDirection = 0;
                        return;
                    }
                    if (!hasAnswered) {

                        if (strikerHand == 0) {
                            chosenShot = 9;
                            activeShot = 20;

                        } else {

                            // The parity of randomRange picks one of two skills, 5 or 8. The
                            // answer for skill 5 or 8 in state 35 uses this same key.
                            chosenShot = randomRange(0, 20) % 2 == 0 ? 5 : 8;
                            activeShot = 19;

                        }

                        hasAnswered = true;
                        return;
                    }
                    break;

                case Canvas.KEY_NUM6:
                    if (batterCanMove == 1) {
                        moveDirection = 1;
                        return;
                    }
                    if (!hasAnswered) {

                        if (strikerHand == 0) {

                            chosenShot = randomRange(0, 20) % 2 == 0 ? 5 : 8;
                            activeShot = 19;

                        } else {
                            chosenShot = 9;
                            activeShot = 20;
                        }

                        hasAnswered = true;
                        return;
                    }
                    break;

                case Canvas.KEY_NUM7:
                    if (batterCanMove == 0 && !hasAnswered) {

                        if (strikerHand == 0) {
                            chosenShot = randomRange(0, 20) % 2 == 0 ? 3 : 13;
                            activeShot = 19;

                        } else {
                            chosenShot = 7;
                            activeShot = 19;
                        }

                        hasAnswered = true;
                        return;

                    }
                    break;

                case Canvas.KEY_NUM8:
                    if (batterCanMove == 0 && !hasAnswered) {

                        chosenShot = randomRange(0, 100) % 2 == 0 ? 10 : 11;
                        activeShot = 19;

                        hasAnswered = true;
                        return;
                    }
                    break;

                case Canvas.KEY_NUM9:
                    if (batterCanMove == 0 && !hasAnswered) {

                        if (strikerHand == 0) {
                            chosenShot = 7;
                            activeShot = 19;

                        } else {

                            chosenShot = randomRange(0, 20) % 2 == 0 ? 3 : 13;
                            activeShot = 19;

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
                if ((keyCode == -5 || keyCode == Canvas.KEY_NUM5) && runState == 0) {
                    meterDirection = (meterDirection == 0 ? 1 : 0);
                    runState = 1;
                    return;
                }
            }


        } else if (screenState == 18 || screenState == 19 || screenState == 20) {
            // On the result screens, gameMode 2 and 3 always return to screen 3 with soundCommand
            // 6. gameMode 4 instead steps back through checkpoints.
            if (keyCode == -6 || keyCode == -5) {
                switch (gameMode) {
                    case 3:
                    case 2:
                        soundCommand = 6;
                        screenState = 3;
                        setScreen(screenState, screenTexts[screenState], screenLayouts[screenState]);
                        cursor = 0;
                        return;
                    case 4:
                        if (screenState == 18) {
                            // Each step back loads the earlier knockoutTeams entry into both slot 1
                            // arrays. At checkpoint 1 play leaves to screen 3. At 0 or below,
                            // nothing happens.
                            if (knockoutRound > 1) {
                                knockoutRound--;
                                screenState = 30;
                                cursor = 0;
                                teamIndices[1] = knockoutTeams[knockoutRound];
                                matchTeams[1] = knockoutTeams[knockoutRound];
                                return;

                            } else if (knockoutRound == 1) {
                                soundCommand = 6;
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
                soundCommand = 6;
                screenState = 3;
                setScreen(screenState, screenTexts[screenState], screenLayouts[screenState]);
                cursor = 0;
                return;
            }
            return;

        } else if (screenState == 28) {
            // Row 0 toggles tossCall between 0 and 1, and confirming on row 0 moves to row 1. On
            // row 1, play proceeds only when tossCall and tossCoinSprite match as a pair: 0 with
            // 122, or 1 with 121.
            switch (keyCode) {
                case -3:
                case Canvas.KEY_NUM4:
                    if (coinFlipStage == 0) {

                        tossCall = tossCall == 0 ? 1 : 0;

                    }
                    break;

                case -4:
                case Canvas.KEY_NUM6:
                    if (coinFlipStage == 0) {

                        tossCall = tossCall == 0 ? 1 : 0;

                    }
                    break;

                case -6:
                case -5:

                    if (coinFlipStage == 0) {
                        coinFlipStage = 1;
                        return;

                    } else if (tossCall == 0 && tossCoinSprite == 122
                            || tossCall == 1 && tossCoinSprite == 121) {
                        screenState = 29;
                        tossStage = 0;
                        cursor = 0;
                        decidedChoice = 0;
                        return;

                    } else if (coinFlipStage == 2) {

                        screenState = 29;
                        tossStage = 1;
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
                    if (tossStage == 0 && decidedChoice == 1) {
                        int tmp = teamIndices[0];
                        teamIndices[0] = teamIndices[1];
                        teamIndices[1] = tmp;
                    }

                    // These are dropped at this point. Anything that reads playerTable or
                    // playerNames afterwards must load them again first, or it will fail on null.
                    playerTable = null;
                    playerNames = null;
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
                    selectedBowler--;
                    if (selectedBowler < 0) {
                        selectedBowler = 4;
                        return;
                    }
                    break;

                case -2:
                case Canvas.KEY_NUM8:
                    selectedBowler++;
                    if (selectedBowler > 4) {
                        selectedBowler = 0;
                    }
                    break;

                case -6:
                case -5:
                    // A row can be picked only while its count in [0] is below maxOversPerBowler and its
                    // status in [3] is 0. Status 1 blocks the row picked last, and status 2 marks
                    // a row that has reached maxOversPerBowler. For example, with maxOversPerBowler 2, a row goes 0 →
                    // 1 on its first pick and 1 → 2 on its second.
                    if (bowlingStats[selectedBowler][0] < maxOversPerBowler
                            && bowlingStats[selectedBowler][3] != 1
                            && bowlingStats[selectedBowler][3] != 2) {
                        bowlingStats[selectedBowler][0]++;
                        if (bowlingStats[selectedBowler][0] == maxOversPerBowler) {
                            bowlingStats[selectedBowler][3] = 2;
                        } else {
                            bowlingStats[selectedBowler][3] = 1;
                        }
                        // This releases the previous pick back to status 0, so a row is blocked
                        // only for the very next pick. The row just chosen cannot equal
                        // previousBowler here, because that row still held status 1 and failed the
                        // check above.
                        if (hasLastChoice) {
                            if (bowlingStats[previousBowler][0] <= maxOversPerBowler
                                    && bowlingStats[previousBowler][3] == 1) {
                                bowlingStats[previousBowler][3] = 0;
                            }
                        }

                        hasLastChoice = true;
                        previousBowler = selectedBowler;
                        currentBowler = selectedBowler;
                        // The lookup reads the side not given by currentTeam, at row column + 6.
                        // For example, column 2 with currentTeam 0 reads playerTable[1][8].
                        bowlerPace =
                                playerTable[(currentTeam == 0) ? 1 : 0][selectedBowler
                                + 6][2];
                        bowlerArm =
                                playerTable[(currentTeam == 0) ? 1 : 0][selectedBowler
                                + 6][1];

                        // runUpSide takes values in pairs: 0/1 when bowlerArm is 0, and 2/3
                        // otherwise. States 44 and 45 only move it within its pair.
                        if (bowlerArm == 0) {
                            runUpSide = 0;

                        } else {
                            runUpSide = 2;
                        }

                        screenState = 23;
                        setScreen(screenState, null, null);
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
                    setScreen(screenState, null, null);
                    cursor = 0;
                    return;

                default:
                    break;
            }
            return;
        } else if (screenState == 35) {
            // This accepts only the key that state 15 maps to the given practiceShot, with the
            // same strikerHand swap and the same activeShot of 19 or 20. Both tables must stay in
            // step. hasAnswered stops a second answer from counting.
            if (!hasAnswered) {

                switch (practiceShot) {
                    case 3:
                        if (strikerHand == 0) {
                            if (keyCode == Canvas.KEY_NUM7) {
                                activeShot = 19;
                                chosenShot = 3;
                                hasAnswered = true;
                            }
                        } else if (strikerHand == 1) {
                            if (keyCode == Canvas.KEY_NUM9) {
                                activeShot = 19;
                                chosenShot = 3;
                                hasAnswered = true;
                            }
                        }
                        break;

                    case 4:
                        if (keyCode == Canvas.KEY_NUM2) {
                            activeShot = 19;
                            chosenShot = 4;
                            hasAnswered = true;
                        }
                        break;

                    case 5:
                        if (strikerHand == 0) {
                            if (keyCode == Canvas.KEY_NUM6) {
                                activeShot = 19;
                                chosenShot = 5;
                                hasAnswered = true;
                            }
                        } else if (strikerHand == 1) {
                            if (keyCode == Canvas.KEY_NUM4) {
                                activeShot = 19;
                                chosenShot = 5;
                                hasAnswered = true;
                            }
                        }
                        break;

                    case 6:
                        if (strikerHand == 0) {
                            if (keyCode == Canvas.KEY_NUM1) {
                                activeShot = 20;
                                chosenShot = 6;
                                hasAnswered = true;
                            }
                        } else if (strikerHand == 1) {
                            if (keyCode == Canvas.KEY_NUM3) {
                                activeShot = 20;
                                chosenShot = 6;
                                hasAnswered = true;
                            }
                        }

                        break;

                    case 7:
                        if (strikerHand == 0) {
                            if (keyCode == Canvas.KEY_NUM9) {
                                activeShot = 19;
                                chosenShot = 7;
                                hasAnswered = true;
                            }
                        } else if (strikerHand == 1) {
                            if (keyCode == Canvas.KEY_NUM7) {
                                activeShot = 19;
                                chosenShot = 7;
                                hasAnswered = true;
                            }
                        }

                        break;

                    case 8:
                        if (strikerHand == 0) {
                            if (keyCode == Canvas.KEY_NUM6) {
                                activeShot = 19;
                                chosenShot = 8;
                                hasAnswered = true;
                            }
                        } else if (strikerHand == 1) {
                            if (keyCode == Canvas.KEY_NUM4) {
                                activeShot = 19;
                                chosenShot = 8;
                                hasAnswered = true;
                            }
                        }

                        break;

                    case 9:
                        if (strikerHand == 0) {
                            if (keyCode == Canvas.KEY_NUM4) {
                                activeShot = 20;
                                chosenShot = 9;
                                hasAnswered = true;
                            }
                        } else if (strikerHand == 1) {
                            if (keyCode == Canvas.KEY_NUM6) {
                                activeShot = 20;
                                chosenShot = 9;
                                hasAnswered = true;
                            }
                        }

                        break;

                    case 10:
                    case 11:
                        if (keyCode == Canvas.KEY_NUM8) {
                            activeShot = 19;
                            chosenShot = practiceShot;
                            hasAnswered = true;
                        }
                        break;

                    case 12:
                        if (strikerHand == 0) {
                            if (keyCode == Canvas.KEY_NUM3) {
                                activeShot = 19;
                                chosenShot = 12;
                                hasAnswered = true;
                            }
                        } else if (strikerHand == 1) {
                            if (keyCode == Canvas.KEY_NUM1) {
                                activeShot = 19;
                                chosenShot = 12;
                                hasAnswered = true;
                            }
                        }

                        break;

                    case 13:
                        if (strikerHand == 0) {
                            if (keyCode == Canvas.KEY_NUM7) {
                                activeShot = 19;
                                chosenShot = 13;
                                hasAnswered = true;
                            }
                        } else if (strikerHand == 1) {
                            if (keyCode == Canvas.KEY_NUM9) {
                                activeShot = 19;
                                chosenShot = 13;
                                hasAnswered = true;
                            }
                        }

                        break;

                    default:
                        break;
                }
            }

            if (keyCode == -7) {
                shotOutcome = 0;

                messageActive = 0;
                messageFrames = 0;
                wicketFallen = false;
                ballPassed = false;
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
                        // The cursor wraps over shotNames. With an empty array, it ends at -1.
                        cursor = shotNames.length - 1;
                        return;
                    }
                    break;

                case -2:
                case Canvas.KEY_NUM8:
                    cursor++;
                    if (cursor > shotNames.length - 1) {
                        cursor = 0;
                        return;
                    }
                    break;

                case -6:
                case -5:

                    shotOutcome = 0;

                    messageActive = 0;
                    messageFrames = 0;
                    wicketFallen = false;
                    ballPassed = false;
                    // Row 0 maps to practiceShot 3. For example, cursor 4 gives 7. State 35
                    // handles skills 3 to 13.
                    practiceShot = cursor + 3;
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
                    // The two sprites for the current practiceShot sit 73 apart in the array. For
                    // example, practiceShot 7 resets sprites 10 and 83 to frame 0 before the
                    // choice changes.
                    sprites[practiceShot + 3].setFrame(0);
                    sprites[practiceShot + 3 + 73].setFrame(0);
                    cursor = cursor == 0 ? 1 : 0;
                    return;

                case -6:
                case -5:
                    // The choice on this screen becomes strikerHand, which swaps the left and right
                    // number keys in states 15 and 35.
                    strikerHand = cursor;

                    screenState = 37;
                    cursor = 0;
                    return;

                case -7:
                    screenState = 39;
                    cursor = 0;
                    shotOutcome = 0;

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
                    // The menu has two rows when userRole is 0 and three rows otherwise. Moving
                    // up past the top wraps to the last row.
                    if (cursor < 0) {
                        cursor = 2;
                        if (userRole == 0) {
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
                    if (cursor > (userRole == 0 ? 1 : 2)) {
                        break;
                    }
                    return;


                case -7:
                    // Resuming returns to state 23 during a shot in gameMode 3. Otherwise it
                    // rebuilds screen 15.
                    if (gameMode == 3 && userRole == 2) {
                        screenState = 23;
                        break;

                    }
                    screenState = 15;
                    setScreen(screenState, null, null);
                    break;

                case -6:
                case -5:

                    switch (cursor) {

                        case 0:

                            // Both fields store 44, so states 43, 47 and 48 can return here. Those
                            // states restore screenState only for a menuState of 24, 31, 34 or 44.
                            menuState = screenState;
                            returnScreen = screenState;
                            screenState = (userRole == 0 ? 47 : 48);
                            cursor = 0;
                            return;


                        case 1:
                            menuState = screenState;
                            returnScreen = screenState;
                            screenState = 43;
                            cursor = 0;
                            return;


                        case 2:
                            // The cursor is preset to the pair member in use: 0 for runUpSide 0
                            // or 2, and 1 for runUpSide 1 or 3.
                            if (bowlerArm == 0) {
                                if (runUpSide == 0) {
                                    cursor = 0;

                                } else if (runUpSide == 1) {
                                    cursor = 1;
                                }

                            } else if (runUpSide == 2) {
                                cursor = 0;

                            } else if (runUpSide == 3) {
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
                            screenState = returnScreen;
                            break;

                        case 31:
                            screenState = returnScreen;
                            break;

                        case 24:
                            screenState = returnScreen;
                            break;

                        case 44:
                            screenState = returnScreen;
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
                    // The cursor arrives preset from state 44 to match the current runUpSide,
                    // and no key here moves it. So confirming always flips within the pair: 0↔1 or
                    // 2↔3.
                    if (cursor == 0) {
                        if (bowlerArm == 0) {
                            if (runUpSide == 0) {

                                runUpSide = 1;
                            }

                        } else if (runUpSide == 2) {
                            runUpSide = 3;
                        }

                    } else {
                        if (bowlerArm == 0) {
                            if (runUpSide == 1) {

                                runUpSide = 0;
                            }

                        } else if (runUpSide == 3) {
                            runUpSide = 2;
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
                    wicketSideChoice = wicketSideChoice == 0 ? 1 : 0;
                    return;

                case -2:
                case -1:
                case Canvas.KEY_NUM2:
                case Canvas.KEY_NUM8:
                    cursor = cursor == 0 ? 1 : 0;
                    return;

                case -6:
                case -5:

                    shotOutcome = 0;

                    messageActive = 0;
                    messageFrames = 0;
                    // The two toggles are copied out and then cleared, so the next visit to this
                    // screen starts with both at 0.
                    bowlerPace = (bowlerStyle == 0 ? 0 : 1);
                    runUpSide = (wicketSideChoice == 0 ? 0 : 1);
                    bowlerStyle = 0;
                    wicketSideChoice = 0;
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
                    if (briefPageIndex > 0) {
                        briefPageIndex--;
                        return;
                    }
                    break;

                case -2:
                    // briefPageIndex is the page index. Its largest value is the page count minus one.
                    // For example, 10 entries at 4 per page give pages 0–2, and 8 entries give
                    // pages 0–1. An empty list allows no step down, and linesPerPage must not be
                    // 0.
                    if (briefTexts[cursor].length % linesPerPage == 0) {
                        if (briefPageIndex < briefTexts[cursor].length / linesPerPage - 1) {
                            briefPageIndex++;
                            return;
                        }
                    } else {
                        if (briefPageIndex < briefTexts[cursor].length / linesPerPage) {
                            briefPageIndex++;
                            return;
                        }
                    }

                    return;

                case -7:
                    screenState = 7;
                    setScreen(screenState, screenTexts[screenState], screenLayouts[screenState]);
                    cursor = 0;
                    // The page index is reset so that the next list opens at its first page.
                    briefPageIndex = 0;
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
            if (batterCanMove == 1) {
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

    // Splits both moves into per-frame steps, rounding each step to the nearest whole value.
    private static void computeStep(int startX, int startY, int destX, int destY, int otherX, int otherY, int otherDestX, int otherDestY) {
        // travelFrames is the frame count and divisor, so it must be nonzero when this runs.
        int speed = travelFrames;
        // The first sprite's destination is kept here; moveSprites reads it back as the stopping
        // point for both sprites.
        ballDestX = destX;
        ballDestY = destY;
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
                ballDestX;
        int destY =
                ballDestY;
        // X advances only while the sprite is inside the 320-pixel-wide view or cameraPhase is
        // 3. It stops within one unit of the destination unless choiceMade is set, and ballFrozen
        // freezes it.
        if (((ballPosition[0] -
                cameraX < 320 &&
                ballPosition[0] -
                        cameraX >= 0) ||
                cameraPhase == 3) &&
                (ballPosition[0] != destX &&
                        ballPosition[0] != destX - 1 &&
                        ballPosition[0] != destX + 1 ||
                        choiceMade) &&
                !ballFrozen) {
            ballPosition[0] += ballPosition[2];
        }
        // Same rule as X, with the 240-pixel view height.
        if (((ballPosition[1] -
                cameraY < 240 &&
                ballPosition[1] -
                        cameraY >= 0) ||
                cameraPhase == 3) &&
                (ballPosition[1] != destY &&
                        ballPosition[1] != destY - 1 &&
                        ballPosition[1] != destY + 1 ||
                        choiceMade) &&
                !ballFrozen) {
            ballPosition[1] += ballPosition[3];
        }
        // The second sprite has no cameraPhase exception and stops against the first sprite's
        // destination, not its own.
        if (ballPosition[7] -
                cameraX < 320 &&
                ballPosition[7] -
                        cameraX >= 0 &&
                (ballPosition[7] != destX &&
                        ballPosition[7] != destX - 1 &&
                        ballPosition[7] != destX + 1 ||
                        choiceMade) &&
                !ballFrozen) {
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
                !ballFrozen) {
            ballPosition[8] += ballPosition[5];
        }
        // Before arrival, sprite 18 shows only once it is below pitchY; after arrival it is
        // always drawn.
        if (!arrived && ballPosition[8] >
                pitchY) {
            drawSpriteFrame(graphics, 18, 3,
                            ballPosition[7] -
                                    cameraX,
                            ballPosition[8] -
                                    cameraY, 0, (byte) 0);
        } else if (arrived) {
            drawSpriteFrame(graphics, 18, 3,
                            ballPosition[7] -
                                    cameraX,
                            ballPosition[8] -
                                    cameraY, 0, (byte) 0);
        }
        // Drawn after sprite 18 so it lands on top.
        drawSpriteFrame(graphics, 17, 3,
                        ballPosition[0] -
                                cameraX,
                        ballPosition[1] -
                                cameraY, 0, (byte) 0);
        // Trigger zone: X within 3 of releaseY and Y no further than 3 below pitchY; the
        // first comparison already takes in every Y above it. This fires at most once, because
        // arrived is set afterwards.
        if ((ballPosition[0] == pitchX ||
                ballPosition[0] == pitchX - 1 ||
                ballPosition[0] == pitchX - 2 ||
                ballPosition[0] == pitchX - 3 ||
                ballPosition[0] == pitchX + 1 ||
                ballPosition[0] == pitchX + 2 ||
                ballPosition[0] == pitchX + 3) &&
                ((ballPosition[1] <= pitchY ||
                        ballPosition[1] == pitchY - 1 ||
                        ballPosition[1] == pitchY - 2 ||
                        ballPosition[1] == pitchY - 3 ||
                        ballPosition[1] == pitchY + 1 ||
                        ballPosition[1] == pitchY + 2 ||
                        ballPosition[1] == pitchY + 3)) &&
                !arrived) {
            int startX =
                    pitchX;
            int startY =
                    pitchY;
            int bounceDestX =
                    ballReboundX;
            int bounceDestY =
                    ballReboundY;
            int otherX =
                    pitchX;
            int otherY =
                    pitchY;
            int otherDestX =
                    shadowReboundX;
            int otherDestY =
                    shadowReboundY;
            // Set before computeStep so the zero-step-to-one rule is skipped, and so moveSprites
            // lets both sprites go on past their new destinations.
            choiceMade = true;
            canPlayShot = true;
            // Both sprites restart from (pitchX, pitchY): the first heads for (ballReboundX,
            // ballReboundY), the second for (shadowReboundX, shadowReboundY).
            computeStep(startX, startY, bounceDestX, bounceDestY, otherX, otherY, otherDestX, otherDestY);
            arrived = true;
        }
    }

    private static void setScreen(int screen, String[][] labels, int[][] positions) {
        screenState = screen;
        menuLabels = labels;
        labelLayout = positions;
    }

    private static void handleAction(int keyCode) {
        // Key -5 is handled exactly like -6.
        int code = keyCode == -5 ? -6 : keyCode;
        // Row 0 of the layout lists the codes this screen accepts, and row 1 gives the next screen
        // for code 0. Only the first matching entry is acted on, because of the break at the end.
        for (int index = 0; index < menuKeys[screenState][0].length; index++) {
            if (menuKeys[screenState][0][index] != code) {
                continue;
            }
            // Code 0 is sent internally by handleAction(0) after moving to screen 2, as well as by
            // whatever screen 0's layout lists.
            if (menuKeys[screenState][0][index] == 0) {
                if (screenState == 0 || screenState == 2) {
                    if (screenState == 0) {
                        // Screen 0 allocates the one-slot arrays, and screen 2 refills the same
                        // slots.
                        titleImages = new Image[1];
                        titleImagePositions = new int[1][];
                        menuLabels = new String[1][];
                    }
                    try {
                        // If the image fails to load, titleImages[0] stays null and the screen change
                        // still goes ahead.
                        titleImages[0] = Image.createImage("/title_text.png");
                    } catch (Exception e) {
                    }
                    titleImagePositions[0] = screenState == 0 ? new int[]{160, 120, 3} : new int[]{0, 114, 20};
                    setScreen(menuKeys[screenState][1][index], screenTexts[screenState], screenLayouts[screenState]);
                    return;
                }
            } else if (menuKeys[screenState][0][index] == -6) {
                if (screenState == 1) {
                    soundCommand = 0;
                    setScreen(2, screenTexts[2], screenLayouts[2]);
                    // Runs screen 2's code-0 entry straight away, within the same key press.
                    handleAction(0);
                    logoImage = null;
                    return;
                }
                if (screenState == 2) {
                    soundCommand = 6;
                    titleImages = null;
                    setScreen(3, screenTexts[3], screenLayouts[3]);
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
                            tickerX1 = 0;
                            tickerSecondLeads = 0;
                            tickerX2 = 0;
                            cursor = 0;
                            break;
                        case 2: {
                            soundOff = soundOff == 0 ? 1 : 0;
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
                    setScreen(screenState, screenTexts[screenState], screenLayouts[screenState]);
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
                            playerTable = null;
                            playerNames = null;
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
                            setScreen(screenState, screenTexts[screenState], screenLayouts[screenState]);
                            // Only gameMode 3 swaps the heading for the stored selectTeamLabel;
                            // savedLabel keeps the original so the back key can put it back.
                            if (cursor == 1) {
                                opponentCursor = 0;
                                teamPickStep = 0;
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
                        matchTeams[0] = teamIndices[0];
                        do {
                            // Dividing by 100 turns the roll into a team index. The loop repeats
                            // until it differs from the player's team, so teamNames needs at least
                            // two entries.
                            int roll = randomRange(0, 100 * teamNames.length);
                            teamIndices[1] = roll / 100;
                        } while (teamIndices[0] == teamIndices[1]);
                        matchTeams[1] = teamIndices[1];
                        playerTable = null;
                        playerNames = null;
                        cursor = 0;
                        logDebug(new StringBuffer().append("0......").append(selectedVenue).toString());
                        int pick;
                        // The left-hand test can hold only if venueNames has a single entry, so in
                        // effect an odd pick drops to the even index before it. For example, 7
                        // becomes 6.
                        if ((pick = randomRange(0, venueNames.length - 1)) <= 0 && pick >= venueNames.length - 1 || pick % 2 != 0) {
                            selectedVenue = pick - 1;
                        } else {
                            selectedVenue = pick;
                        }
                        logDebug(new StringBuffer().append("1......").append(selectedVenue).toString());
                        return;
                    }
                    if (gameMode == 4) {
                        screenState = 30;
                        int pick;
                        if ((pick = randomRange(0, venueNames.length - 1)) <= 0 && pick >= venueNames.length - 1 || pick % 2 != 0) {
                            selectedVenue = pick - 1;
                        } else {
                            selectedVenue = pick;
                        }
                        chosenIndex = cursor;
                        teamIndices[0] = chosenIndex;
                        matchTeams[0] = teamIndices[0];
                        usingSecondPool = false;
                        pickedTeamCount = 0;
                        pickTeamOrder(chosenIndex);
                        // The opponent is the last slot of knockoutTeams after pickTeamOrder has
                        // sorted it.
                        knockoutRound = knockoutTeams.length - 1;
                        teamIndices[1] = knockoutTeams[knockoutRound];
                        matchTeams[1] = teamIndices[1];
                        playerTable = null;
                        playerNames = null;
                        cursor = 0;
                        return;
                    }
                    if (gameMode == 3) {
                        // Counts confirm presses on this screen: the first press fixes the
                        // player's team, the second fixes the opponent.
                        teamPickStep++;
                        if (teamPickStep == 1) {
                            // The default opponent is index 1 when the player took index 0, and
                            // index 0 otherwise.
                            if (cursor >= menuLabels[1].length - 1) {
                                opponentCursor = 0;
                            } else if (cursor > 0 && cursor < menuLabels[1].length - 1) {
                                opponentCursor = 0;
                            } else if (cursor == 0 && cursor < menuLabels[1].length - 1) {
                                opponentCursor = cursor + 1;
                            }
                            teamIndices[0] = cursor;
                            matchTeams[0] = teamIndices[0];
                            screenTexts[screenState][0][0] = opponentLabel;
                            return;
                        }
                        // The second confirm puts back the heading label and resets over and venue
                        // choices before the match settings screen.
                        if (teamPickStep == 2) {
                            teamPickStep = 0;
                            selectedVenue = 0;
                            screenTexts[screenState][0][0] = selectTeamLabel;
                            selectTeamLabel = savedLabel;
                            screenState = 14;
                            teamIndices[1] = opponentCursor;
                            matchTeams[1] = teamIndices[1];
                            chosenIndex = cursor;
                            cursor = 0;
                            inningsNumber = 0;
                            return;
                        }
                    }
                } else {
                    if (screenState == 13) {
                        screenState = 23;
                        setScreen(screenState, null, null);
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
                            soundCommand = 6;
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
                            soundCommand = 6;
                            setScreen(3, screenTexts[3], screenLayouts[3]);
                            cursor = 0;
                            return;
                        }
                        if (cursor == 0) {
                            setScreen(15, null, null);
                            cursor = 0;
                            return;
                        }
                        if (cursor == 1) {
                            soundCommand = 6;
                            soundOff = soundOff == 1 ? 0 : 1;
                            // Screen 10 keeps its sound entry at index 1, while the main menu
                            // keeps it at index 2.
                            String swapped = menuLabels[1][1];
                            menuLabels[1][1] = soundLabel;
                            soundLabel = swapped;
                            return;
                        }
                        if (cursor == 2) {
                            soundCommand = 6;
                            setScreen(3, screenTexts[3], screenLayouts[3]);
                            cursor = 0;
                            return;
                        }
                    }
                }
            } else if (menuKeys[screenState][0][index] == -7) {
                if (screenState == 1) {
                    soundCommand = 6;
                    soundOff = 1;
                    setScreen(2, screenTexts[2], screenLayouts[2]);
                    handleAction(0);
                    cursor = 0;
                    logoImage = null;
                    return;
                }
                if (screenState == 7 || screenState == 116 || screenState == 8 || screenState == 9 || screenState == 4 || screenState == 5) {
                    screenState = 3;
                    soundCommand = 6;
                    setScreen(3, screenTexts[screenState], screenLayouts[screenState]);
                    cursor = 0;
                    return;
                }
                if (screenState == 3) {
                    screenState = 9;
                    soundCommand = 6;
                    soundCommand = 6;
                    setScreen(9, screenTexts[9], screenLayouts[9]);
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
                    soundCommand = 6;
                    setScreen(3, screenTexts[3], screenLayouts[3]);
                    cursor = 0;
                    return;
                }
                if (gameMode == 2 || gameMode == 4) {
                    screenState = 5;
                    tickerX1 = 0;
                    tickerSecondLeads = 0;
                    tickerX2 = 0;
                    setScreen(screenState, screenTexts[screenState], screenLayouts[screenState]);
                    cursor = 0;
                    return;
                }
                if (gameMode == 3) {
                    // Backing out before the first confirm leaves team selection; after it, only
                    // the first choice is undone.
                    if (teamPickStep == 0) {
                        screenTexts[screenState][0][0] = selectTeamLabel;
                        selectTeamLabel = savedLabel;
                        screenState = 5;
                        tickerX1 = 0;
                        tickerSecondLeads = 0;
                        tickerX2 = 0;
                        setScreen(screenState, screenTexts[screenState], screenLayouts[screenState]);
                        cursor = 0;
                        return;
                    }
                    if (teamPickStep == 1) {
                        teamPickStep = 0;
                        screenState = 11;
                        cursor = 1;
                        opponentCursor = 0;
                        screenTexts[screenState][0][0] = savedLabel;
                        return;
                    }
                }
            } else if (menuKeys[screenState][0][index] == -1) {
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
                        tickerX1 = 0;
                        tickerSecondLeads = 0;
                        tickerX2 = 0;
                    }
                    // Wraps from the first entry to the last.
                    if (--cursor < 0) {
                        cursor = menuLabels[1].length - 1;
                        return;
                    }
                }
            } else if (menuKeys[screenState][0][index] == -2) {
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
                        tickerX1 = 0;
                        tickerSecondLeads = 0;
                        tickerX2 = 0;
                    }
                    if (++cursor == menuLabels[1].length) {
                        cursor = 0;
                        return;
                    }
                }
            } else if (menuKeys[screenState][0][index] == -3) {
                if (screenState == 14) {
                    if (cursor == 0) {
                        // Cursor 0 cycles the overs index through overOptions, while cursor 1
                        // steps through venue pairs.
                        if (--overOptionIndex < 0) {
                            overOptionIndex = overOptions.length - 1;
                            return;
                        }
                    } else if (cursor == 1) {
                        // selectedVenue stays on even indices. Stepping back from 0 gives -2, which
                        // wraps to venueNames.length - 2, which is 12 here.
                        selectedVenue -= 2;
                        if (selectedVenue < 0) {
                            selectedVenue = venueNames.length - 2;
                            return;
                        }
                    }
                } else if (screenState == 11) {
                    if (gameMode != 2 && gameMode != 4) {
                        if (gameMode == 3) {
                            if (teamPickStep == 0) {
                                if (--cursor < 0) {
                                    cursor = menuLabels[1].length - 1;
                                    return;
                                }
                            } else if (teamPickStep == 1) {
                                // The opponent cursor skips over the player's own team. With 4
                                // teams and the player on 2, moving back from 3 lands on 1.
                                opponentCursor--;
                                if (cursor != opponentCursor && opponentCursor < 0) {
                                    opponentCursor = menuLabels[1].length - 1;
                                }
                                if (cursor == opponentCursor) {
                                    opponentCursor--;
                                    if (opponentCursor < 0) {
                                        opponentCursor = menuLabels[1].length - 1;
                                    }
                                    if (cursor == menuLabels[1].length) {
                                        opponentCursor--;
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
            } else if (menuKeys[screenState][0][index] == -4) {
                if (screenState == 14) {
                    if (cursor == 0) {
                        if (++overOptionIndex > overOptions.length - 1) {
                            overOptionIndex = 0;
                            return;
                        }
                    } else if (cursor == 1) {
                        selectedVenue += 2;
                        if (selectedVenue > venueNames.length - 2) {
                            selectedVenue = 0;
                            return;
                        }
                    }
                } else if (screenState == 11) {
                    if (gameMode != 2 && gameMode != 4) {
                        if (gameMode == 3) {
                            if (teamPickStep == 0) {
                                if (++cursor == menuLabels[1].length) {
                                    cursor = 0;
                                    return;
                                }
                            } else if (teamPickStep == 1) {
                                // Forward counterpart of the skip above, wrapping from the last
                                // entry to 0.
                                opponentCursor++;
                                if (cursor != opponentCursor && opponentCursor == menuLabels[1].length) {
                                    opponentCursor = 0;
                                }
                                if (cursor == opponentCursor) {
                                    opponentCursor++;
                                    if (opponentCursor == menuLabels[1].length) {
                                        opponentCursor = 0;
                                    }
                                    if (cursor == 0) {
                                        opponentCursor = 1;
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
        // pickedTeamCount stays 0 and this loop never ends.
        drawLoop:
        do {
            if (!usingSecondPool) {
                // Each pass rebuilds the other pool from the entries not marked -1, so the pools
                // alternate and shrink by one per pick. The size teamNames.length -
                // pickedTeamCount matches the survivor count only when baseOrder has
                // teamNames.length entries.
                teamPoolA = new int[teamNames.length - pickedTeamCount];
                if (pickedTeamCount == 0) {
                    System.arraycopy(baseOrder, 0, teamPoolA, 0, baseOrder.length);
                    int slot = 0;
                    while (true) {
                        if (slot >= teamPoolA.length) {
                            continue drawLoop;
                        }
                        if (teamPoolA[slot] == first) {
                            knockoutTeams[pickedTeamCount] = teamPoolA[slot];
                            teamPoolA[slot] = -1;
                            pickedTeamCount++;
                            usingSecondPool = true;
                            continue drawLoop;
                        }
                        slot++;
                    }
                }
                int slot = 0;
                for (int j = 0; j < teamPoolB.length; j++) {
                    if (teamPoolB[j] != -1) {
                        teamPoolA[slot] = teamPoolB[j];
                        slot++;
                    }
                }
                int pick = randomRange(0, teamPoolA.length);
                knockoutTeams[pickedTeamCount] = teamPoolA[pick];
                teamPoolA[pick] = -1;
                pickedTeamCount++;
                usingSecondPool = true;
            } else {
                teamPoolB = new int[teamNames.length - pickedTeamCount];
                int slot = 0;
                for (int j = 0; j < teamPoolA.length; j++) {
                    if (teamPoolA[j] != -1) {
                        teamPoolB[slot] = teamPoolA[j];
                        slot++;
                    }
                }
                int pick = randomRange(0, teamPoolB.length);
                knockoutTeams[pickedTeamCount] = teamPoolB[pick];
                teamPoolB[pick] = -1;
                pickedTeamCount++;
                usingSecondPool = false;
            }
        } while (pickedTeamCount < 3);
        // Slots from 1 on are replaced by their index in baseOrder, so they can be sorted by that
        // position.
        for (int slot = 1; slot < knockoutTeams.length; slot++) {
            for (int j = 0; j < baseOrder.length; j++) {
                if (knockoutTeams[slot] == baseOrder[j]) {
                    knockoutSortKeys[slot - 1] = j;
                }
            }
        }
        // Each pass bubbles the entry at the pass end leftward into the sorted prefix. For
        // {2,0,1}: the first pass gives {0,2,1}, the second gives {0,1,2}.
        for (int slot = knockoutSortKeys.length - 1; slot > 0; slot--) {
            for (int j = knockoutSortKeys.length - slot; j > 0; j--) {
                if (knockoutSortKeys[j - 1] > knockoutSortKeys[j]) {
                    int temp = knockoutSortKeys[j];
                    knockoutSortKeys[j] = knockoutSortKeys[j - 1];
                    knockoutSortKeys[j - 1] = temp;
                }
            }
        }
        // Slot 0 keeps the chosen team, and the drawn teams now follow in baseOrder order.
        for (int slot = 1; slot < knockoutTeams.length; slot++) {
            knockoutTeams[slot] = baseOrder[knockoutSortKeys[slot - 1]];
        }
    }

    private static void drawLoadingProgress(Graphics graphics) {
        // Screen 0 shows a ten-segment progress bar driven by loadStep. Segment i starts at x = 92 +
        // 14i when filled, and one pixel further left when hollow.
        if (screenState == 0) {
            graphics.setColor(3966142);
            for (int i = 0; i < 10; i++) {
                if (i <= loadStep) {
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
            // The glow centre follows loadStep as a percent of the 320-pixel width; 50 gives x =
            // 160.
            drawGradientBar(graphics, 219, loadStep * 320 / 100, true);
            // The text is capped at 100 even if loadStep goes higher.
            drawText(graphics, new StringBuffer().append(Math.min(loadStep, 100)).append("%").toString(), 160, 207, 1, 1);
        }
    }

    private static void drawGradientBar(Graphics graphics, int y, int centerX, boolean horizontal) {
        graphics.setColor(0, 0, 68);
        // With horizontal false, only the colour is set and nothing is drawn.
        if (horizontal) {
            graphics.drawLine(0, y, 320, y);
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

    /**
     * Загрузка звуков из ресурсов.
     */
    private static void loadSounds(String soundFile) {
        try {
            // The resource starts with one byte for the sound count, then four bytes per size,
            // then each sound's bytes in the same order.
            DataInputStream inputStream = new DataInputStream("".getClass().getResourceAsStream(soundFile));
            soundCount = (byte) inputStream.read();
            soundSizes = new int[soundCount];
            soundData = new ByteArrayInputStream[soundCount];
            // There is only one player slot, so every sound reuses slot 0.
            soundPlayers = new Player[1];

            // размеры звуков: по четыре байта, старший первым
            for (int i = 0; i < soundCount; i++) {
                byte b1 = (byte) inputStream.read();
                byte b2 = (byte) inputStream.read();
                byte b3 = (byte) inputStream.read();
                byte b4 = (byte) inputStream.read();

                // Masking with 255 undoes sign extension, e.g. bytes 00 00 01 2C give 300.
                soundSizes[i] = (b1 & 255) << 24 | (b2 & 255) << 16 | (b3 & 255) << 8 | b4 & 255;
            }

            try {
                for (int i = 0; i < soundCount; i++) {
                    byte[] bytes = new byte[soundSizes[i]];
                    inputStream.readFully(bytes);
                    soundData[i] = new ByteArrayInputStream(bytes);
                }

            } catch (Exception e) {
                logDebug("error in this for loop");
            }
            inputStream.close();
        } catch (Exception e) {
            System.out.println("loadSounds :  " + e);
        }

        // This prepares sound 0 in slot 0 even if loading stopped early.
        createPlayer(0, 0);
    }

    private static void selectSound(int soundId) {
        try {
            // The player is rebuilt only when the sound changes; index 7 is never loaded here.
            if (currentSound != soundId && soundId != 7) {
                // Rewinding lets the same bytes feed a new player.
                soundData[soundId].reset();

                Player player =
                        Manager.createPlayer(
                                soundData[soundId],
                                (soundId == 0 || soundId == 1 || soundId == 2)
                                ? "audio/midi" : "audio/amr");
                // The player of the previous sound is released before its slot is reused.
                if (soundPlayers[0] != null) {
                    soundPlayers[0].close();
                }
                soundPlayers[0] = player;

                // Realize and prefetch happen now so that a later start has less delay.
                soundPlayers[0].realize();
                soundPlayers[0].prefetch();

                // This is set only after the player is ready, so a failed creation is tried again
                // on the next call.
                currentSound = soundId;
            }
        } catch (Exception e) {
            System.out.println("eror in create " + e);
            logDebug("SOUDN NO  : " + soundId);
        }
    }

    private static void createPlayer(int soundId, int playerSlot) {
        try {
            soundData[soundId].reset();

            soundPlayers[playerSlot] =
                    Manager.createPlayer(
                            soundData[soundId],
                            (soundId == 0 || soundId == 1 || soundId == 2)
                            ? "audio/midi" : "audio/amr");

            soundPlayers[playerSlot].realize();
            soundPlayers[playerSlot].prefetch();

        } catch (Exception e) {
            System.out.println("eror in create " + e);
        }

    }

    private static void stopPlayer(int playerSlot) {
        try {

            if (soundPlayers[playerSlot] != null) {
                if (soundPlayers[playerSlot].getState() == Player.STARTED) {
                    soundPlayers[playerSlot].stop();
                }
            }

        } catch (Exception e) {
            System.out.println("eror in stop " + e);
        }
    }

    private static void stopSounds() {
        try {
            for (int i = 0; i < soundPlayers.length; i++) {
                stopPlayer(i);
            }
            // The command becomes 7 so that nothing plays until a new command arrives.
            soundCommand = 7;
        } catch (Exception e) {
            System.out.println("stopSounds : " + e);
        }
    }

    private static void playSound(int playerSlot) {
        try {
            if(soundOff != 0)
                return;

            // A player already running is not restarted, so a repeated command does not cut the
            // sound off.
            if (soundPlayers[playerSlot].getState() != Player.STARTED) {
                if (soundPlayers[lastSound] != null) {
                    soundPlayers[lastSound].stop();
                }

                lastSound = playerSlot;

                soundPlayers[playerSlot].setMediaTime(0);

                VolumeControl volumeControl =
                        (VolumeControl) soundPlayers[playerSlot].getControl("VolumeControl");

                // 100 is the top of the VolumeControl range (0 to 100).
                volumeControl.setLevel(100);

                soundPlayers[playerSlot].start();
            }
        } catch (Exception e) {
            System.out.println("playSound : " + e);
        }

    }

    private static void processSoundCommand() {
        // Commands 0 to 2 stay set and replay the sound once it ends, while 3 to 5 play once and
        // then clear to 7.
        switch (soundCommand) {
            case 0:
                playSound(0);
                break;
            case 1:
                playSound(0);
                break;
            case 2:
                playSound(0);
                break;
            case 3:
                playSound(0);
                soundCommand = 7;
                break;
            case 4:
                playSound(0);
                soundCommand = 7;
                break;
            case 5:
                playSound(0);
                soundCommand = 7;
                break;
            case 6: // остановка звука
                stopSounds();
                break;
            case 7: // ничего не делаем
                break;
        }
    }
}
