import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas for the game, also run as its own thread, which the constructor starts. Nearly all state
 * is static, so a second instance would share it and replace midlet.
 */
public final class CricketCanvas extends Canvas implements Runnable {

	private static GameMidlet midlet;
	private static boolean running;
	private static int screenState;
	public static Image background;
	public static Graphics screenGraphics;
	public static int leftSSX = 5;
	public static int rightSSX = 287;
	/**
	 * Kept in a byte, so the map can be at most 127 tiles wide; widths are multiplied by 16 below.
	 */
	public static byte MAP_WIDTH = 108;
	public static byte MAP_HEIGHT = 60;
	public static int[][] fieldData;
	public static int[][] fieldInfoB;
	public static int fieldIndex = 0;
	public static boolean pauseRequested;
	public static int boundFour;
	public static int imageCountfour;
	public static int boundSix;
	public static int imageCountsix;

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

	/**
	 * Six start positions, one per row of ballanimateRanges; each row there is in ascending order.
	 */
	public static int[] ballInitialx = { 298, 305, 310, 316, 321, 326 };

	public static int[][] ballanimateRanges = {
			{ 842, 851, 863, 875, 887 },
			{ 840, 846, 852, 863, 873, 881, 887 },
			{ 840, 846, 852, 863, 873, 881, 887 },
			{ 840, 845, 851, 856, 863, 868, 876, 881, 887 },
			{ 840, 845, 851, 856, 863, 868, 876, 881, 887 },
			{ 840, 845, 851, 856, 863, 868, 876, 881, 887 } };
	/**
	 * waypointsX, waypointsY, speedWaypointsX, speedWaypointsY and ballDropPosition each hold 11
	 * rows, one per entry of DIFFERENT_TYPE_SHOTS. Row i has the same length in all five (rows 2
	 * and 5 have one point, the rest three), so edit them together.
	 */
	public static int[][] waypointsX = {
			{ 865, 867, 870 }, { 864, 864, 864 }, { 842 }, { 865, 870, 873 },
			{ 859, 858, 857 }, { 848 }, { 878, 885, 892 }, { 856, 856, 856 },
			{ 856, 856, 856 }, { 849, 851, 851 }, { 863, 865, 867 } };

	public static int[][] waypointsY = {
			{ 280, 284, 289 }, { 278, 283, 288 }, { 258 }, { 272, 274, 276 },
			{ 280, 284, 289 }, { 258 }, { 264, 266, 268 }, { 278, 283, 288 },
			{ 278, 283, 288 }, { 295, 298, 302 }, { 280, 285, 290 } };

	public static int[][] speedWaypointsX = {
			{ 5, 7, 8 }, { 10, 10, 10 }, { 25 }, { 8, 8, 7 }, { 12, 14, 16 },
			{ 25 }, { 7, 7, 7 }, { 10, 10, 10 }, { 10, 10, 10 },
			{ 10, 10, 10 }, { 7, 7, 8 } };
	public static int[][] speedWaypointsY = {
			{ 6, 7, 9 }, { 7, 5, 7 }, { 10 }, { 8, 8, 8 }, { 4, 5, 8 },
			{ 10 }, { 8, 8, 8 }, { 7, 5, 7 }, { 7, 5, 7 }, { 3, 4, 5 },
			{ 7, 5, 6 } };

	public static int[][] ballDropPosition = {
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
	public static int ballTimer = 0;
	public static int batterTimer = 0;
	public static int tickCount = 0;

	public static String[] SOURCE_TITLES = {
			"/pals/netpractice/Batsman_Netpractice.pal",
			"/pals/netpractice/Bowler_Netpractice.pal" };

	/**
	 * All per-team tables, teamShortNames, teamNames and the team menu use the same order, so a
	 * team index reads the same entry in each.
	 */
	public static String[] PLAYER_IMG_FILES = {
			"/pals/Batsman/Batsman_SriLanka.pal",
			"/pals/Batsman/Batsman_India.pal",
			"/pals/Batsman/Batsman_Bangladesh.pal",
			"/pals/Batsman/Batsman_Pakistan.pal" };
	public static String[] BOWLER_IMAGE_FILES = {
			"/pals/bowler/bowler_SriLanka.pal",
			"/pals/bowler/bowler_India.pal",
			"/pals/bowler/bowler_Bangladesh.pal",
			"/pals/bowler/bowler_Pakistan.pal" };
	public static String[] FIELDING_IMAGE_FILES = {
			"/pals/Fielder/Fielder_SriLanka.pal",
			"/pals/Fielder/Fielder_India.pal",
			"/pals/Fielder/Fielder_Bangladesh.pal",
			"/pals/Fielder/Fielder_Pakistan.pal" };
	public static String[] KEEPER_IMAGE_FILES = {
			"/pals/keeper/keeper_SriLanka.pal",
			"/pals/keeper/keeper_India.pal",
			"/pals/keeper/keeper_Bangladesh.pal",
			"/pals/keeper/keeper_Pakistan.pal" };
	public static String[] RUNOUT_IMAGE_FILES = {
			"/pals/runout/Runout_SLanka.pal",
			"/pals/runout/Runout_Ind.pal",
			"/pals/runout/Runout_Bang.pal",
			"/pals/runout/Runout_Pak.pal" };
	public static String[] BAT_PLAYER_IMAGE_FILES = {
			"/pals/batsmanstanding/Bat_stand_SLanka.pal",
			"/pals/batsmanstanding/Bat_stand_Ind.pal",
			"/pals/batsmanstanding/Bat_stand_Bang.pal",
			"/pals/batsmanstanding/Bat_stand_Pak.pal" };
	public static int[] customSelectedTeams = { 1, 2 };
	public static int[] bowlingSelectedTeams = { 1, 2 };

	/**
	 * Eight rows, each null until assigned.
	 */
	public static short[][] NEXT_PLAYER_STATES = new short[8][];
	public static byte ballDirCode = 0;
	public static byte ballDestiIndex = 1;
	public static int columnIndicator = 0;
	public static int columnTer = -1;
	public static int ballStateCode = 0;
	public static int ballPhase = 0;
	public static String[] DIFFERENT_TYPE_SHOTS = { "COVER DRIVE",
			"DEFENSIVE SHOT", "HOOK SHOT", "LATE CUT", "ON DRIVE", "PULL SHOT",
			"SQUARE CUT", "STRAIGHT DRIVE", "STRAIGHT SIX", "SWEEP",
			"OFF DRIVE" };
	// key labels for each shot, one row per batting side
	public static String[][] shotKeys = {
			{ "7", "2", "6", "1", "9", "6", "4", "8", "8", "3", "7" },
			{ "9", "2", "4", "3", "7", "4", "6", "8", "8", "1", "9" } };
	public static Image logoImage;
	public static String[] teamShortNames = { "SL", "IND", "BAN", "PAK" };
	public static String[] teamNames = { "Sri Lanka", "India", "Bangladesh", "Pakistan" };
	public static int userTeam = 0;
	public static int opponentTeam = 0;
	public static int squadScroll = 0;
	/**
	 * Computed once at class init: 108 * 16 = 1728 by 60 * 16 = 960 pixels. The camera limit
	 * subtracts a 320 x 240 view, giving 1408 and 720. Changing MAP_WIDTH or MAP_HEIGHT later does
	 * not update these.
	 */
	public static int[][] spriteFrameSets = { { 127, 128, 129 }, { 132, 127, 128 } };
	public static final int mapPixelWidth = MAP_WIDTH * 16;
	public static final int mapPixelHeight = MAP_HEIGHT * 16;
	public static final int maxCameraX = mapPixelWidth - 320;
	public static final int maxCameraY = mapPixelHeight - 240;
	public static int marginX = 20;
	public static int marginY = 15;
	public static short startPos = 0;
	public static int columnPos = 0;
	public static int maxTimer = 1000;
	public static int bowlerTeam = 1;
	public static int batsmenTeam = 0;
	public static int number_gaps = 5;
	public static int numberofcolumns = 6;
	public static int total_fielders = 11;
	public static int periodStart = 0;
	public static int cur_overs = 0;
	public static int balls = 0;
	/**
	 * Fixed at class init as 5 * 6 = 30; later changes to number_gaps or numberofcolumns do not
	 * change it.
	 */
	public static int columns_to_draw = number_gaps * numberofcolumns;
	public static int wickets = 0;
	public static int catch1 = 0;
	public static int ballsInOver = 0;
	public static int miss_factor = 50;
	public static int ball_speed_idx = 11;
	public static byte ballspeed = 0;
	public static byte bowl_ball_legnth = 0;
	public static byte bowlSpin = 0;
	/**
	 * These are the same values the constructor passes to clampCamera.
	 */
	public static int canvasWidth = 706;
	public static int canvasHeight = 212;
	public static int[] batsmenNumber = new int[2];
	public static int teamCount = 1;
	public static int coll = 0;
	public static int[] prevScore = new int[2];
	public static int maxBalls = 52;
	public static int batsmenEnergy = 0;
	public static int bowlerEnergy = 0;
	public static int bowlerMind = 0;
	public static int runsToWin = 0;
	private static Random ran = new Random();
	public static int game_phase = 0;
	public static int playerR = 0;
	public static int balls_doubt = 0;
	public static int balls_storm0 = 0;
	public static int wait_counter_batsmenNet = 0;
	public static int event_x = 0;
	public static int event_y = 0;
	public static int small_umpire_start_x = 0;
	public static int small_umpire_start_y = 0;
	public static int droppingPlayer_x = 0;
	public static int droppingPlayer_y = 0;
	public static int skip_idx = 1;
	public static int skip_x = 0;
	public static int runs_level = 1;
	public static int msgDelay = 15;
	public static int fieldspeed = 1;
	public static int player_category = 1;
	public static boolean delay0 = true;
	public static byte bowlingMode = 2;
	public static boolean update = true;
	public static int[] fieldersStanding = new int[9];
	private static int scrollIndex = 0;
	private static int columns = 14;
	private static String[][] helpTexts = {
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
	private static String[][][] menuTexts = {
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
	 * Each row copies leftSSX and rightSSX when the class loads, so changing them later does not
	 * move the soft key labels. Screens 1 and 9 put the right label at 301, not rightSSX.
	 */
	private static int[][][] menuLayouts = {
			{ { 160, 215, 17, 0, 0, 0, 1 } },
			{ { 160, 115, 17, 0, 0, 1, 1 }, { leftSSX, 225, 20, 0, 0, 1, 0 }, { 301, 225, 20, 0, 0, 1, 0 } },
			{ { 56, 2, 20, 0, 0, 1, 1 } },
			{ { 160, 260, 17, 0, 0, 1, 1 }, { 20, 30, 20, 20, 0, 0, 0 }, { leftSSX, 229, 20, 0, 0, 1, 0 },
					{ 292, 229, 20, 0, 0, 1, 0 } },
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 20, 51, 20, 20, 0, 1, 0 }, { leftSSX, 229, 20, 0, 0, 1, 0 },
					{ rightSSX, 229, 20, 0, 0, 1, 0 } },
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 20, 41, 20, 20, 0, 0, 0 }, { leftSSX, 229, 20, 0, 0, 1, 0 },
					{ rightSSX, 229, 20, 0, 0, 1, 0 } },
			new int[0][],
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 20, 51, 20, 20, 0, 0, 0 }, { leftSSX, 229, 20, 0, 0, 1, 0 },
					{ rightSSX, 229, 20, 0, 0, 1, 0 } },
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 160, 80, 17, 15, 0, 1, 1 }, { rightSSX, 229, 20, 0, 0, 1, 0 } },
			{ { 160, 115, 17, 0, 0, 1, 1 }, { leftSSX, 225, 20, 0, 0, 1, 0 }, { 301, 225, 20, 0, 0, 1, 0 } },
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 20, 30, 20, 20, 0, 0, 0 }, { leftSSX, 229, 20, 0, 0, 1, 0 } },
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 20, 51, 20, 12, 0, 1, 0 }, { leftSSX, 229, 20, 0, 0, 1, 0 },
					{ rightSSX, 229, 20, 0, 0, 1, 0 } },
			new int[0][],
			{ { 160, 2, 17, 0, 0, 1, 1 }, { 20, 39, 20, 12, 0, 1, 0 }, { leftSSX, 229, 20, 0, 0, 1, 0 },
					{ rightSSX, 229, 20, 0, 0, 1, 0 } } };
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
	public static byte gameSubState = 7;
	public static int bowlStatus = 0;
	public static int[] matchScores = new int[2];
	public static int[] resultCounts = new int[3];
	/**
	 * A reordering of the four team indexes 0 to 3.
	 */
	public static int[] teamOrder = { 3, 0, 1, 2 };
	// commentary lines per shot type, indexed by runs scored
	public static String[][][] shotCommentary = {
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
	public static int lastItemIdx = -1;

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
		screenGraphics = background.getGraphics();
		boundFour = 842;
		boundSix = 347;
		imageCountfour = 64;
		imageCountsix = 66;
		clampCamera(706, 212);
		// Set before start(), so the new thread sees true; Thread.start makes earlier writes
		// visible to the started thread.
		running = true;
		new Thread(this).start();
	}

	/**
	 * Called by MIDP when the canvas leaves the screen. The pause flag is raised only on the
	 * listed screens, and only when game_phase is neither 0 nor 1.
	 */
	public final void hideNotify() {
		// pause only while a match is in progress
		if ((screenState == 15 || screenState == 21 || screenState == 22
				|| screenState == 31 || screenState == 24 || screenState == 34
				|| screenState == 23) && game_phase != 0 && game_phase != 1) {
			pauseRequested = true;
		}
		// Done on every hide, whatever the screen.
		gameSubState = 6;
	}

	/**
	 * Nothing is undone here; pauseRequested and gameSubState keep the values hideNotify left.
	 */
	public final void showNotify() {}

	// picks the field setting from the runs per over
	private static void updateFieldData() {
		// periodStart must be non-zero here, or the division throws ArithmeticException. It is
		// integer division: 45 / 4 gives 11, which picks setting 6.
		int mt = catch1 / periodStart;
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
}
