package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for Nokia's com.nokia.mid.ui.DirectUtils, which no registry serves: only the member
 * that the game calls. It wraps a MIDP Graphics in a DirectGraphics that draws on it.
 */
public final class DirectUtils {
    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }
}
