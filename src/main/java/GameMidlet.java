/*
 * Entry point that puts a new CricketCanvas on the display; startApp and pauseApp do nothing, and
 * exitApp ends through destroyApp.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMidlet extends MIDlet
{

    public GameMidlet()
    {
        Display.getDisplay(this).setCurrent(new CricketCanvas(this));
    }

    public final void startApp()
    {
    }

    public final void pauseApp()
    {
    }

    public final void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }

    public final void exitApp()
    {
        destroyApp(true);
    }
}
