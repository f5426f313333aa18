package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for Nokia's com.nokia.mid.ui.DirectGraphics, which no registry serves: only the
 * drawPixels call that the game makes and the constants it passes, drawing for real on the MIDP
 * Graphics it wraps. Pixels are ARGB 4444; manipulation is 0, a flip or a counter-clockwise
 * rotation of 90, 180 or 270 degrees.
 */
public final class DirectGraphics {
    public static final int FLIP_HORIZONTAL = 8192;
    public static final int FLIP_VERTICAL = 16384;
    public static final int ROTATE_90 = 90;
    public static final int ROTATE_180 = 180;
    public static final int ROTATE_270 = 270;
    public static final int TYPE_USHORT_4444_ARGB = 4444;
    private final Graphics graphics;

    DirectGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    public void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength, int x, int y,
            int width, int height, int manipulation, int format) {
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Format is ignored and pixels are read as ARGB 4444; Nokia's also takes other
                // formats.
                int p = pixels[offset + row * scanlength + col] & 0xFFFF;
                int a = transparency ? (p >> 12) & 15 : 15;
                int r = (p >> 8) & 15, gr = (p >> 4) & 15, b = p & 15;
                argb[row * width + col] = (a * 17) << 24 | (r * 17) << 16 | (gr * 17) << 8 | b * 17;
            }
        }
        // A sum like FLIP_HORIZONTAL + ROTATE_90, which Nokia accepts, is drawn unchanged here.
        boolean turned = manipulation == ROTATE_90 || manipulation == ROTATE_270;
        int outWidth = turned ? height : width;
        int outHeight = turned ? width : height;
        int[] out = new int[argb.length];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int toCol = col, toRow = row;
                if (manipulation == FLIP_HORIZONTAL) {
                    toCol = width - 1 - col;
                } else if (manipulation == FLIP_VERTICAL) {
                    toRow = height - 1 - row;
                } else if (manipulation == ROTATE_180) {
                    toCol = width - 1 - col;
                    toRow = height - 1 - row;
                } else if (manipulation == ROTATE_90) {
                    toCol = row;
                    toRow = width - 1 - col;
                } else if (manipulation == ROTATE_270) {
                    toCol = height - 1 - row;
                    toRow = col;
                }
                out[toRow * outWidth + toCol] = argb[row * width + col];
            }
        }
        // Drawn as an image, so MIDP's clip, translation and alpha blending apply as on the phone.
        graphics.drawImage(Image.createRGBImage(out, outWidth, outHeight, transparency), x, y, Graphics.TOP | Graphics.LEFT);
    }
}
