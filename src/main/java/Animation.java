/*
 * Loads a binary frame animation from a resource and draws it part by part through DirectGraphics.
 * load fills three parallel tables: framePartIndexes picks a 1-based frameParts entry for each
 * frame, frameInfo holds each frame's geometry and timing, and frameParts lists each entry's
 * parts. Drawing also needs pixel sets, part sizes and a 4444 ARGB palette from the caller, shaped
 * like the arrays PaletteLoader returns. Each updateAndDraw call both draws the current frame and
 * advances it on a wall-clock timer.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

public final class Animation
{
	/**
	 * One byte per frame, used as a 1-based index into frameParts; drawFrame subtracts 1, so a
	 * value of 0 is out of range.
	 */
	public byte[] framePartIndexes;
	public byte currentFrame;
	public boolean finished = false;
	public boolean looping;
	/**
	 * Seven rows of shorts with one column per frame: row 0 is the frame width, row 1 its height,
	 * rows 4 and 5 its x and y offsets, and row 6 its display time in milliseconds.
	 */
	public short[][] frameInfo;
	/**
	 * Each entry has four rows of equal length with one column per part: row 0 is the pixel-set
	 * index, row 1 the transform code, and rows 2 and 3 the part's offsets inside the frame.
	 */
	public short[][][] frameParts;
	/**
	 * Scratch values that drawFrame overwrites for each part.
	 */
	public short partWidth;
	public short partHeight;
	/**
	 * Zero means the current frame's timer has not started yet.
	 */
	public long startTime;

	public Animation(String fileName, boolean looping)throws Exception {
		this.looping = looping;
		this.load(fileName);
	}

	private void load(String fileName) throws Exception {
		// The stream holds a frame count byte, that many index bytes, the seven frameInfo rows,
		// and then, for each entry, a part count byte followed by its four rows. The count is a
		// signed byte, so at most 127 frames load.
		DataInputStream dataInput = new DataInputStream(fileName.getClass().getResourceAsStream(fileName));
		byte frameCount = dataInput.readByte();
		this.framePartIndexes = new byte[frameCount];
		dataInput.readFully(this.framePartIndexes);
		this.frameInfo = new short[7][frameCount];

		byte i;
		byte j;
		for(i = 0; i < 7; ++i) {
			for(j = 0; j < frameCount; ++j) {
				this.frameInfo[i][j] = combineBytes(dataInput.readByte(), dataInput.readByte());
			}
		}

		// There is one entry per frame, so the stream must hold exactly frameCount part blocks.
		this.frameParts = new short[this.framePartIndexes.length][][];

		for(i = 0; i < this.frameParts.length; ++i) {
			byte partCount = dataInput.readByte();
			this.frameParts[i] = new short[4][partCount];

			for(j = 0; j < 4; ++j) {
				for(int k = 0; k < partCount; ++k) {
					// the first two rows hold single bytes, the others big-endian shorts
					if(j < 2) {
						this.frameParts[i][j][k] = dataInput.readByte();
					} else {
						this.frameParts[i][j][k] = combineBytes(dataInput.readByte(), dataInput.readByte());
					}
				}
			}
		}
		dataInput.close();
		System.gc();
	}

	/**
	 * Joins two bytes big-endian, and masking with 255 stops sign extension; for example, bytes
	 * 0x01 and 0xF4 give 500.
	 */
	private static short combineBytes(byte high, byte low) {
		return (short)((high & 255) << 8 | low & 255);
	}

	public final void updateAndDraw(Graphics g, int x, int y, short[] sizes, byte[][] pixelsets,
							 short[] palette, byte[][] partSizes, byte orientation) {
		// The first call after a reset stamps the time, so a frame's duration counts from when it
		// is first drawn.
		if(this.startTime == 0L) {
			this.startTime = System.currentTimeMillis();
		}

		long frameDuration = this.frameInfo[6][this.currentFrame];
		this.drawFrame(g, x, y, sizes, pixelsets, palette, partSizes, this.currentFrame, orientation);
		// The frame is drawn before this check, so it always shows at least once. With a 100 ms
		// duration started at 1000, the call at 1101 draws it and then moves on. Once finished is
		// set, the frame stays until setFrame.
		if(System.currentTimeMillis() - this.startTime > frameDuration && !this.finished) {
			this.advanceFrame();
			this.startTime = 0L;
		}

	}

	/**
	 * Maps stored codes to DirectGraphics constants. Unknown codes give 0, which means no
	 * transform.
	 */
	private static int toTransform(short transform) {
		switch(transform) {
			case 0:
				return 0;
			case 1:
				return DirectGraphics.FLIP_HORIZONTAL;
			case 2:
				return DirectGraphics.FLIP_VERTICAL;
			case 3:
				return DirectGraphics.ROTATE_180;
			case 4:
				return DirectGraphics.ROTATE_270;
			case 5:
				return DirectGraphics.ROTATE_90;
			default:
				return 0;
		}
	}

	/**
	 * Draws each part at (x, y) plus the frame offset and the part offset. Row 0 of frameParts
	 * selects both the part's size in partSizes and its pixels in pixelsets.
	 */
	public final void drawFrame(Graphics g, int x, int y, short[] sizes, byte[][] pixelsets, short[] palette, byte[][] partSizes,
						   byte frameIndex, byte orientation) {
		DirectGraphics directGraphics = DirectUtils.getDirectGraphics(g);
		short frameX = this.frameInfo[4][frameIndex];
		short frameY = this.frameInfo[5][frameIndex];
		short frameWidth = this.frameInfo[0][frameIndex];
		// baseWidth is always the width of frame 0.
		short baseWidth = this.frameInfo[0][0];
		int partCount = this.frameParts[this.framePartIndexes[frameIndex] - 1][0].length;

		for(int part = 0; part < partCount; ++part) {
			this.partWidth = (short)(partSizes[0][this.frameParts[this.framePartIndexes[frameIndex] - 1][0][part]] & 255);
			this.partHeight = (short)(partSizes[1][this.frameParts[this.framePartIndexes[frameIndex] - 1][0][part]] & 255);
			short partX = this.frameParts[this.framePartIndexes[frameIndex] - 1][2][part];
			short partY = this.frameParts[this.framePartIndexes[frameIndex] - 1][3][part];
			// A non-zero transform from orientation overrides the part's own transform code.
			int transform = toTransform(orientation);
			if(transform == 0) {
				transform = toTransform(this.frameParts[this.framePartIndexes[frameIndex] - 1][1][part]);
			}

			short[] partPixels = new short[this.partWidth * this.partHeight];
			this.fillPixels(partPixels, pixelsets, palette, this.partWidth, this.partHeight, part, frameIndex);
			// Only orientations 0 and 1 draw anything. TYPE_USHORT_4444_ARGB matches the palette
			// packing.
			if(orientation == 0) {
				// In the orientation 1 branch, x is mirrored inside baseWidth. With baseWidth 40,
				// frameX 5, frameWidth 30, partX 2 and partWidth 10, the part lands at x + 5 + 18
				// = x + 23.
				directGraphics.drawPixels(partPixels, true, 0, this.partWidth, x + frameX + partX, y + frameY + partY,
						this.partWidth, this.partHeight, transform, DirectGraphics.TYPE_USHORT_4444_ARGB);
			} else if(orientation == 1) {
				// mirrored: positions are measured from the right edge of the frame
				directGraphics.drawPixels(partPixels, true, 0, this.partWidth, x + (baseWidth - (frameX + frameWidth)) + (frameWidth - (partX + this.partWidth)),
						y + frameY + partY, this.partWidth, this.partHeight, transform, DirectGraphics.TYPE_USHORT_4444_ARGB);
			}
		}
	}

	/**
	 * Returns a new array holding the frame's width then its height.
	 */
	public final short[] getFrameSize(byte currentFrame) {
		short[] size = new short[2];
		size[0] = this.frameInfo[0][currentFrame];
		size[1] = this.frameInfo[1][currentFrame];
		return size;
	}

	/**
	 * Looks up each index byte in the palette, masked so indexes 128 to 255 work. The set must
	 * hold at least width * height bytes.
	 */
	private void fillPixels(short[] pixels, byte[][] pixelSets, short[] palette, short width, short height, int partIndex, int frameIndex) {
		short partSet = this.frameParts[this.framePartIndexes[frameIndex] - 1][0][partIndex];

		for(int i = 0; i < width * height; ++i) {
			pixels[i] = palette[pixelSets[partSet][i] & 255];
		}

	}

	/**
	 * Restarts timing and clears finished, so a non-looping animation can be played again.
	 */
	public final void setFrame(int frameIndex) {
		this.startTime = 0L;
		this.finished = false;
		this.currentFrame = (byte)frameIndex;
	}

	/**
	 * A looping animation wraps, so with four frames, frame 3 goes to 0. Otherwise the last frame
	 * sets finished instead of moving.
	 */
	private void advanceFrame() {
		if(this.looping) {
			this.currentFrame = (byte)(++this.currentFrame % this.framePartIndexes.length);
		} else if(this.currentFrame < this.framePartIndexes.length - 1) {
			++this.currentFrame;
		} else {
			this.finished = true;
		}
	}

}
