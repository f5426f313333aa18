import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class CricketCanvas extends Canvas implements Runnable {
	private static final int FRAME_SHOT_GROUP_A = 54;
	private static final int FRAME_SHOT_GROUP_B = 55;
	private static final int FRAME_SHOT_GROUP_C = 56;
	private static final int FRAME_SHOT_GROUP_D = 57;
	private static final int FRAME_CLAPP_BACK = 58;
	private static final int FRAME_CLAPP_MID = 59;
	private static final int FRAME_CLAPP_FRONT = 60;
	private static final int FRAME_CLAPP_FACE = 61;
	private static final int FRAME_GENERIC_AVATAR = 53;
	private static final int FRAME_DISMISSAL_A = 151;
	private static final int FRAME_DISMISSAL_B = 152;
	private static final int AVATAR_X = 220;
	private static final int AVATAR_Y = 152;
	private static final int INNINGS_PANEL_X = 266;
	private static final int INNINGS_PANEL_Y = 110;
	private static GameMidlet midlet;

	private static final int UI_HEIGHT = 287;

	static public int boardY = UI_HEIGHT;
	public static int currentInnings = 0;
	static public int fieldIndex = 0;
	public static int[] baseXs;

	static public int[][] animationSequences;

	static public boolean gameWon;

	public static int arrowFrame;

	public static String[] animStrings;

	public static String[] animStringsB;

	public static String[] binStrings;
	public static int resourceCount;
	public static int animCount;

	public static Animation[] sprites;

	public static short[] ballSequence;
	public static byte[][][] animationFrames;
	public static short[][] frameIndexes;
	public static byte[][][] mapLayers;
	public static int lastShotType;
	public static short[][] altIndexes;
	public static int cameraX2;
	public static int cameraY;
	public static int bonusCount;
	static public int ballLength;
	static public int ballLine;

	static public int accessLevel;

	private static void drawOverlay(Graphics g) {
		g.setColor(255);
		switch (accessLevel) {
		case 0:
		case 5:
			// The marker sits at the middle of the sequence: with length 9, index 4. Positions are
			// world minus camera, shifted left by 3.
			drawSprite(g, FRAME_GENERIC_AVATAR, 7,
					animationSequences[ballLine][(animationSequences[ballLine].length >> 1)] - 3 - cameraX2,
					baseXs[ballLine] - cameraY, (byte) 0);

			break;
		case 1:
		case 6:
			drawSprite(g, FRAME_GENERIC_AVATAR, 7,
					animationSequences[ballLine][ballLength] - 3 - cameraX2, baseXs[ballLine] - cameraY, (byte) 0);
			break;
		case 2:
		case 7:
			// gameWon is never reset here, so once set the avatar at ballLength is drawn after the
			// switch on every later call.
			gameWon = true;
			if (accessLevel == 7) {
				// Level 7 restarts bonusCount at 0; level 2 keeps it as the frame index.
				bonusCount = 0;
				drawSprite(g, arrowFrame, 7, AVATAR_X, AVATAR_Y, (byte) 0);
			} else {
				drawSpriteFrame(g, arrowFrame, 7, AVATAR_X, AVATAR_Y, bonusCount, (byte) 0);
			}
			break;
		case 3:
		case 8:
			drawSpriteFrame(g, FRAME_SHOT_GROUP_A, 7, INNINGS_PANEL_X, INNINGS_PANEL_Y, bonusCount,
					(byte) 0);

			drawText(g, "-", 302, 121, 0, 0);

			drawText(g, "+", 311, 156, 0, 0);

			drawText(g, "-", 302, 191, 0, 0);

			break;
		case 4:
		case 9:
			drawSpriteFrame(g, FRAME_SHOT_GROUP_D, 7, INNINGS_PANEL_X, INNINGS_PANEL_Y, bonusCount,
					(byte) 0);
			break;
		}

		if (gameWon) {
			drawSprite(g, FRAME_GENERIC_AVATAR, 7,
					animationSequences[ballLine][ballLength] - 3 - cameraX2, baseXs[ballLine] - cameraY, (byte) 0);
		}
	}

	/**
	 * Must run before loadImages; resource tables are sized by resourceCount, sprites by
	 * animCount. altIndexes is not allocated here.
	 */
	private static void allocateArrays() {
		sprites = new Animation[animCount];
		animationFrames = new byte[resourceCount][][];
		frameIndexes = new short[resourceCount][];
		mapLayers = new byte[resourceCount][][];

	}

	private static void loadImages() {

		try {

			// The counter is a byte, so resourceCount must stay at most 127 or the index wraps
			// negative.
			for (byte b = 0; b < resourceCount; b++) {
				loadDataFile(binStrings[b], b);
			}

			for (int i = 0; i < animCount; i++) {
				lastShotType = i;
				if (i < animStrings.length) {
					// These sprite indices are built with the true flag; every other index gets
					// false.
					if (i == 2 || i == 15 || i == FRAME_SHOT_GROUP_A || i == FRAME_SHOT_GROUP_B
							|| i == FRAME_SHOT_GROUP_C || i == FRAME_SHOT_GROUP_D || i == 75 || i == 94 || i == 114
							|| i == 115 || i == FRAME_CLAPP_BACK || i == FRAME_CLAPP_MID || i == FRAME_CLAPP_FRONT
							|| i == FRAME_CLAPP_FACE)
						sprites[i] = new Animation(animStrings[i], true);
					else
						sprites[i] = new Animation(animStrings[i], false);
				} else {
					// Indices at or past animStrings.length come from animStringsB, whose entry 0
					// is sprite 127.
					if (i == FRAME_DISMISSAL_A || i == FRAME_DISMISSAL_B)
						sprites[i] = new Animation(animStringsB[i - 127], true);
					else
						sprites[i] = new Animation(animStringsB[i - 127], false);
				}
			}

		} catch (Exception e) {

			System.out.println("error looadinImage data  " + (e) + "   " + lastShotType);
		}

	}

	private static void loadDataFile(String name, byte idx) throws Exception {

		DataInputStream d = new DataInputStream("".getClass().getResourceAsStream(name));

		// The color table is read before the palettes, in stream order.
		frameIndexes[idx] = PaletteLoader.readColorTable(d);
		animationFrames[idx] = PaletteLoader.readPalettes(d);
		// Palettes are fetched before clearPalettes runs, which comes after.
		mapLayers[idx] = PaletteLoader.getPalettes();
		PaletteLoader.clearPalettes();
		d.close();
		System.gc();

	}

	/**
	 * i picks the sprite and j the resource set; exceptions are printed and swallowed.
	 */
	static private void drawSprite(Graphics g, int i, int j, int k, int l, byte b1) {
		try {
			sprites[i].updateAndDraw(g, k, l, ballSequence, animationFrames[j], frameIndexes[j], mapLayers[j], b1);
		} catch (Exception e) {

			System.out.println("HRERE IN DRAWING SPRITE " + (e));
		}
	}

	/**
	 * Unlike drawSprite, exceptions pass to the caller, and the frame is cast to byte, so values
	 * above 127 wrap.
	 */
	static private void drawSpriteFrame(Graphics g, int i, int j, int k, int l, int i1, byte b1) {
		sprites[i].drawFrame(g, k, l, ballSequence, animationFrames[j], frameIndexes[j], mapLayers[j], (byte) i1,
				b1);

	}

	private static void loadAltData(String name, byte idx) throws Exception {

		DataInputStream d = new DataInputStream(name.getClass().getResourceAsStream(name));
		altIndexes[idx] = PaletteLoader.readColorTableCopy(d);

	}

	static private void drawAltSprite(Graphics g, int i, int j, int k, int l, byte b1, int which) {
		try {
			sprites[i].updateAndDraw(g, k, l, ballSequence, animationFrames[j], altIndexes[which], mapLayers[j], b1);

		} catch (Exception e) {

			System.out.println("HRERE789 " + (e));

		}
	}

	static private void drawAltSpriteFrame(Graphics g, int i, int j, int k, int l, int i1, byte b1, int which) {
		sprites[i].drawFrame(g, k, l, ballSequence, animationFrames[j], altIndexes[which], mapLayers[j], (byte) i1,
				b1);
	}

	// Text width in pixels: sums the glyph widths of all characters,
	// optionally halved (for centering) when half is non-zero.
	private static int measureText(String s, int half) {
		int w = 0;
		int n = s.length();
		for (int i = 0; i < n; i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&' -> {
					w += 9;
				}
				case 'm', 'Y' -> {
					w += 9;
				}
				case 'w' -> {
					w += 9;
				}
				case '@', '\u00a9' -> {
					w += 10;
				}

				case '%', '*', '/', '0', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
						'K', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Z', '_', '\u00f7' -> {
					w += 8;
				}

				case '+', '=', '1', '-', 'I', 'a', 'b', 'c', 'd', 'e', 'g', 'h', 'k', 'n', 'o', 'p', 'q', 'r', 's', 'u',
						'v', 'x', 'y', 'z' -> {
					w += 7;
				}

				case '!', '.', ':', 'i', 'j', 'l', '|' -> {
					w += 3;
				}

				case '(', ')', ',', ';', '[', ']' -> {
					w += 4;
				}

				case '`' -> {
					w += 4;
				}

				case '"' -> {
					w += 6;
				}
				case 'J', 'L', 't' -> {
					w += 6;
				}

				case '?' -> {
					w += 7;
				}

				case 'f' -> {
					w += 5;
				}

				case ' ' -> {
					w += 3;
				}

				default -> {
				}
			}
		}
		// Unlisted characters add 0; halving shifts right and rounds down, so "Hi" is 8 + 3 = 11,
		// halved to 5.
		return half == 0 ? w : w >> 1;
	}
}
