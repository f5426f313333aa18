import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A Canvas that also runs as a Runnable. The bitmap text routine below draws with fixed pixel
 * offsets into the shared font sheets.
 */
public final class CricketCanvas extends Canvas implements Runnable
{
	private static GameMidlet midlet;
	public static int boardY = 287;
	
	/**
	 * The font sheet read when ballColor is 0. It must be loaded before drawText runs, since
	 * MIDP's drawImage throws NullPointerException for a null image.
	 */
	public static Image blackFontImage;
	/**
	 * The sheet read by drawText for any nonzero ballColor. It uses the same glyph columns and row
	 * heights as blackFontImage. It must also be non-null before any text is drawn with it.
	 */
	public static Image ballSprite;
	
	// Draws text from a bitmap font sheet: each glyph is clipped out of the sheet
	// by shifting the image left by the glyph's offset, then the pen advances.
	private static void drawText(Graphics g, String text, int x, int y,  int centre, int ballColor)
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
	            	// show. Any value of ballColor other than 0 picks ballSprite instead. Both
	            	// images are read with the same offsets and heights, so they must share one
	            	// glyph layout.
	            	if( ballColor == 0 ) g.drawImage( blackFontImage, x - 318, y, 20 ); else g.drawImage( ballSprite, x - 318, y, 20 );
	            	x += 4;
	            	break;
	            case '"':
	            	g.setClip( x, y, 5, 7 );
	            	if( ballColor == 0 ) g.drawImage( blackFontImage, x - 311, y, 20 ); else g.drawImage( ballSprite, x - 311, y, 20 );
	            	x += 6;
	            	break;
	            case '!':
	            	g.setClip( x, y, 2, 7 );
	            	if( ballColor == 0 ) g.drawImage( blackFontImage, x - 260, y, 20 ); else g.drawImage( ballSprite, x - 260, y, 20 );
	            	x += 3;
	            	break;
	            case '%':
	            	g.setClip( x, y, 7, 7 );
	            	if( ballColor == 0 ) g.drawImage( blackFontImage, x - 262, y, 20 ); else g.drawImage( ballSprite, x - 262, y, 20 );
	            	x += 8;
	            	break;
	            case '&':
	            	g.setClip( x, y, 8, 7 );
	            	if( ballColor == 0 ) g.drawImage( blackFontImage, x - 252, y, 20 ); else g.drawImage( ballSprite, x - 252, y, 20 );
	            	x += 9;
	            	break;
	            case '@':
	            	g.setClip( x, y, 9, 7 );
	            	if( ballColor == 0 ) g.drawImage( blackFontImage, x - 333, y, 20 ); else g.drawImage( ballSprite, x - 333, y, 20 );
	            	x += 10;
	            	break;
	            case '|':
	            	g.setClip( x, y, 2, 7 );
	            	if( ballColor == 0 ) g.drawImage( blackFontImage, x - 361, y, 20 ); else g.drawImage( ballSprite, x - 361, y, 20 );
	            	x += 3;
	            	break;
	            // '(' and '[' share one glyph at sheet column 269, so they render identically.
	            case '(':
	            case '[':
                    g.setClip( x, y, 3, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 269, y, 20 ); else g.drawImage( ballSprite, x - 269, y, 20 );
	            	x += 4;
	            	break;
	            // ']' and ')' share the glyph at column 272, just after the opening bracket's
	            // three columns.
	            case ']':
	            case ')':
                    g.setClip( x, y, 3, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 272, y, 20 ); else g.drawImage( ballSprite, x - 272, y, 20 );
	            	x += 4;
	            	break;
	            case '*':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 293, y, 20 ); else g.drawImage( ballSprite, x - 293, y, 20 );
	            	x += 8;
	            	break;
	            case '+':
                    g.setClip( x, y, 6, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 275, y, 20 ); else g.drawImage( ballSprite, x - 275, y, 20 );
	            	x += 7;
	            	break;
	            case ',':
                    g.setClip( x, y, 3, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 321, y, 20 ); else g.drawImage( ballSprite, x - 321, y, 20 );
	            	x += 4;
	            	break;
	            case '-':
                    g.setClip( x, y, 6, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 281, y, 20 ); else g.drawImage( ballSprite, x - 281, y, 20 );
	            	x += 7;
	            	break;	            	
	            case '.':
                    g.setClip( x, y, 2, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 331, y, 20 ); else g.drawImage( ballSprite, x - 331, y, 20 );
	            	x += 3;
	            	break;
	            case '/':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 324, y, 20 ); else g.drawImage( ballSprite, x - 324, y, 20 );
	            	x += 8;
	            	break;
	            // The digits sit in consecutive 7-pixel columns from 177. Digit n is at 177 + 7n,
	            // for example '5' at 177 + 35 = 212 - 1 = 211 because '1' is one column narrower.
	            // Each digit except '1' advances 8, so numbers of the same digit count mostly line
	            // up.
	            case '0':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 177, y, 20 ); else g.drawImage( ballSprite, x - 177, y, 20 );
	            	x += 8;
	            	break;
	            case '1':
                    g.setClip( x, y, 6, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 184, y, 20 ); else g.drawImage( ballSprite, x - 184, y, 20 );
	            	x += 7;
	            	break;
	            case '2':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 190, y, 20 ); else g.drawImage( ballSprite, x - 190, y, 20 );
	            	x += 8;
	            	break;
	            case '3':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 197, y, 20 ); else g.drawImage( ballSprite, x - 197, y, 20 );
	            	x += 8;
	            	break;	
	            case '4':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 204, y, 20 ); else g.drawImage( ballSprite, x - 204, y, 20 );
	            	x += 8;
	            	break;	
	            case '5':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 211, y, 20 ); else g.drawImage( ballSprite, x - 211, y, 20 );
	            	x += 8;
	            	break;	
	            case '6':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 218, y, 20 ); else g.drawImage( ballSprite, x - 218, y, 20 );
	            	x += 8;
	            	break;	
	            case '7':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 225, y, 20 ); else g.drawImage( ballSprite, x - 225, y, 20 );
	            	x += 8;
	            	break;	
	            case '8':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 232, y, 20 ); else g.drawImage( ballSprite, x - 232, y, 20 );
	            	x += 8;
	            	break;	
	            case '9':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 239, y, 20 ); else g.drawImage( ballSprite, x - 239, y, 20 );
	            	x += 8;
	            	break;
	            case ':':
                    g.setClip( x, y, 2, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 306, y, 20 ); else g.drawImage( ballSprite, x - 306, y, 20 );
	            	x += 3;
	            	break;
	            case ';':
                    g.setClip( x, y, 3, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 308, y, 20 ); else g.drawImage( ballSprite, x - 308, y, 20 );
	            	x += 4;
	            	break;
	            case '=':
                    g.setClip( x, y, 6, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 287, y, 20 ); else g.drawImage( ballSprite, x - 287, y, 20 );
	            	x += 7;
	            	break;
	            case '?':
                    g.setClip( x, y, 6, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 246, y, 20 ); else g.drawImage( ballSprite, x - 246, y, 20 );
	            	x += 7;
	            	break;
	            // The capitals start at sheet column 0 and step mostly by 7. Narrower letters such
	            // as I, J and L shift the later offsets, so each offset must be read from the
	            // sheet and not computed.
	            case 'A':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 0, y, 20 ); else g.drawImage( ballSprite, x - 0, y, 20 );
	            	x += 8;
	            	break;
	            case 'B':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 7, y, 20 ); else g.drawImage( ballSprite, x - 7, y, 20 );
	            	x += 8;
	            	break;
	            case 'C':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 14, y, 20 ); else g.drawImage( ballSprite, x - 14, y, 20 );
	            	x += 8;
	            	break;
	            case 'D':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 21, y, 20 ); else g.drawImage( ballSprite, x - 21, y, 20 );
	            	x += 8;
	            	break;
	            case 'E':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 28, y, 20 ); else g.drawImage( ballSprite, x - 28, y, 20 );
	            	x += 8;
	            	break;
	            case 'F':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 35, y, 20 ); else g.drawImage( ballSprite, x - 35, y, 20 );
	            	x += 8;
	            	break;
	            case 'G':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 42, y, 20 ); else g.drawImage( ballSprite, x - 42, y, 20 );
	            	x += 8;
	            	break;
	            case 'H':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 49, y, 20 ); else g.drawImage( ballSprite, x - 49, y, 20 );
	            	x += 8;
	            	break;
	            case 'I':
                    g.setClip( x, y, 6, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 56, y, 20 ); else g.drawImage( ballSprite, x - 56, y, 20 );
	            	x += 7;
	            	break;
	            case 'J':
                    g.setClip( x, y, 5, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 62, y, 20 ); else g.drawImage( ballSprite, x - 62, y, 20 );
	            	x += 6;
	            	break;
	            case 'K':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 66, y, 20 ); else g.drawImage( ballSprite, x - 66, y, 20 );
	            	x += 8;
	            	break;
	            case 'L':
                    g.setClip( x, y, 5, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 74, y, 20 ); else g.drawImage( ballSprite, x - 74, y, 20 );
	            	x += 6;
	            	break;
	            case 'M':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 79, y, 20 ); else g.drawImage( ballSprite, x - 79, y, 20 );
	            	x += 8;
	            	break;
	            case 'N':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 86, y, 20 ); else g.drawImage( ballSprite, x - 86, y, 20 );
	            	x += 8;
	            	break;
	            case 'O':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 93, y, 20 ); else g.drawImage( ballSprite, x - 93, y, 20 );
	            	x += 8;
	            	break;
	            case 'P':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 100, y, 20 ); else g.drawImage( ballSprite, x - 100, y, 20 );
	            	x += 8;
	            	break;
	            case 'Q':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 107, y, 20 ); else g.drawImage( ballSprite, x - 107, y, 20 );
	            	x += 8;
	            	break;
	            case 'R':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 114, y, 20 ); else g.drawImage( ballSprite, x - 114, y, 20 );
	            	x += 8;
	            	break;
	            case 'S':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 121, y, 20 ); else g.drawImage( ballSprite, x - 121, y, 20 );
	            	x += 8;
	            	break;
	            case 'T':
                    g.setClip( x, y, 6, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 128, y, 20 ); else g.drawImage( ballSprite, x - 128, y, 20 );
	            	x += 8;
	            	break;
	            case 'U':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 134, y, 20 ); else g.drawImage( ballSprite, x - 134, y, 20 );
	            	x += 8;
	            	break;
	            case 'V':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 141, y, 20 ); else g.drawImage( ballSprite, x - 141, y, 20 );
	            	x += 8;
	            	break;
	            case 'W':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 148, y, 20 ); else g.drawImage( ballSprite, x - 148, y, 20 );
	            	x += 8;
	            	break;
	            case 'X':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 155, y, 20 ); else g.drawImage( ballSprite, x - 155, y, 20 );
	            	x += 8;
	            	break;
	            case 'Y':
                    g.setClip( x, y, 8, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 162, y, 20 ); else g.drawImage( ballSprite, x - 162, y, 20 );
	            	x += 9;
	            	break;
	            case 'Z':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 170, y, 20 ); else g.drawImage( ballSprite, x - 170, y, 20 );
	            	x += 8;
	            	break;
	            case '_':
                    g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 351, y, 20 ); else g.drawImage( ballSprite, x - 351, y, 20 );
	            	x += 8;
	            	break;
	            case '`':
                    g.setClip( x, y, 3, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 358, y, 20 ); else g.drawImage( ballSprite, x - 358, y, 20 );
	            	x += 4;
	            	break;
	            // Lowercase glyphs clip 9 rows tall instead of 7, so their cells cover rows y to y
	            // + 8 on the sheet. A lowercase letter can therefore paint two rows lower than
	            // capitals and digits on the same line. Lowercase columns start at 363 and mostly
	            // step by 6.
	            case 'a':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 363, y, 20 ); else g.drawImage( ballSprite, x - 363, y, 20 );
	            	x += 7;
	            	break;
	            case 'b':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 369, y, 20 ); else g.drawImage( ballSprite, x - 369, y, 20 );
	            	x += 7;
	            	break;
	            case 'c':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 375, y, 20 ); else g.drawImage( ballSprite, x - 375, y, 20 );
	            	x += 7;
	            	break;
	            case 'd':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 381, y, 20 ); else g.drawImage( ballSprite, x - 381, y, 20 );
	            	x += 7;
	            	break;
	            case 'e':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 387, y, 20 ); else g.drawImage( ballSprite, x - 387, y, 20 );
	            	x += 7;
	            	break;
	            case 'f':
                    g.setClip( x, y, 4, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 393, y, 20 ); else g.drawImage( ballSprite, x - 393, y, 20 );
	            	x += 5;
	            	break;
	            case 'g':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 397, y, 20 ); else g.drawImage( ballSprite, x - 397, y, 20 );
	            	x += 7;
	            	break;
	            case 'h':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 403, y, 20 ); else g.drawImage( ballSprite, x - 403, y, 20 );
	            	x += 7;
	            	break;
	            case 'i':
                    g.setClip( x, y, 2, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 409, y, 20 ); else g.drawImage( ballSprite, x - 409, y, 20 );
	            	x += 3;
	            	break;
	            case 'j':
                    g.setClip( x, y, 2, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 411, y, 20 ); else g.drawImage( ballSprite, x - 411, y, 20 );
	            	x += 3;
	            	break;
	            case 'k':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 413, y, 20 ); else g.drawImage( ballSprite, x - 413, y, 20 );
	            	x += 7;
	            	break;
	            case 'l':
                    g.setClip( x, y, 2, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 419, y, 20 ); else g.drawImage( ballSprite, x - 419, y, 20 );
	            	x += 3;
	            	break;
	            case 'm':
                    g.setClip( x, y, 8, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 421, y, 20 ); else g.drawImage( ballSprite, x - 421, y, 20 );
	            	x += 9;
	            	break;
	            case 'n':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 429, y, 20 ); else g.drawImage( ballSprite, x - 429, y, 20 );
	            	x += 7;
	            	break;
	            case 'o':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 435, y, 20 ); else g.drawImage( ballSprite, x - 435, y, 20 );
	            	x += 7;
	            	break;
	            case 'p':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 441, y, 20 ); else g.drawImage( ballSprite, x - 441, y, 20 );
	            	x += 7;
	            	break;
	            case 'q':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 447, y, 20 ); else g.drawImage( ballSprite, x - 447, y, 20 );
	            	x += 7;
	            	break;
	            case 'r':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 453, y, 20 ); else g.drawImage( ballSprite, x - 453, y, 20 );
	            	x += 7;
	            	break;
	            case 's':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 459, y, 20 ); else g.drawImage( ballSprite, x - 459, y, 20 );
	            	x += 7;
	            	break;
	            case 't':
                    g.setClip( x, y, 5, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 465, y, 20 ); else g.drawImage( ballSprite, x - 465, y, 20 );
	            	x += 6;
	            	break;
	            case 'u':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 470, y, 20 ); else g.drawImage( ballSprite, x - 470, y, 20 );
	            	x += 7;
	            	break;
	            case 'v':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 476, y, 20 ); else g.drawImage( ballSprite, x - 476, y, 20 );
	            	x += 7;
	            	break;
	            case 'w':
                    g.setClip( x, y, 8, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 482, y, 20 ); else g.drawImage( ballSprite, x - 482, y, 20 );
	            	x += 9;
	            	break;
	            case 'x':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 490, y, 20 ); else g.drawImage( ballSprite, x - 490, y, 20 );
	            	x += 7;
	            	break;
	            case 'y':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 496, y, 20 ); else g.drawImage( ballSprite, x - 496, y, 20 );
	            	x += 7;
	            	break;
	            case 'z':
                    g.setClip( x, y, 6, 9 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 502, y, 20 ); else g.drawImage( ballSprite, x - 502, y, 20 );
	            	x += 7;
	            	break;
	            case '\u00a9':
            		g.setClip( x, y, 9, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 342, y, 20 ); else g.drawImage( ballSprite, x - 342, y, 20 );
	            	x += 10;
            		break;
	            case '\u00f7':
					g.setClip( x, y, 7, 7 );
                    if( ballColor == 0 ) g.drawImage( blackFontImage, x - 300, y, 20 ); else g.drawImage( ballSprite, x - 300, y, 20 );
					x += 8;
					break;
            }
        }
        // The clip is reset to a fixed 320 by 240 rectangle rather than to the caller's earlier
        // clip. A caller that had a narrower clip must set it again after this returns. This reset
        // also runs for an empty string, where the loop draws nothing.
        g.setClip( 0, 0, 320, 240 );
    }
}
