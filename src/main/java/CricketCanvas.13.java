import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class CricketCanvas extends Canvas implements Runnable {

    private static GameMidlet midlet;

    public static int groundY = 287;
    public static int scrollX = 0;
    public static int scrollY = 0;
    public static int speedX = 2;
    public static int speedY = 2;

    public static byte messageKind; // код команды

    public static int lastMenu;

    public static Player[] players; // массив плееров

    public static byte soundCount;
    public static int[] soundSizes;
    public static ByteArrayInputStream[] soundData;
    public static int currentSound;

    public static int lastSound;

    /**
     * Загрузка звуков из ресурсов.
     */
    private static void loadSounds(String soundFile) {
        try {
            // The resource starts with one byte for the sound count, then four bytes per size,
            // then each sound's bytes in the same order.
            InputStream inputStream = "".getClass().getResourceAsStream(soundFile);
            soundCount = (byte) inputStream.read();
            soundSizes = new int[soundCount];
            soundData = new ByteArrayInputStream[soundCount];
            // There is only one player slot, so every sound reuses slot 0.
            players = new Player[1];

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
                    inputStream.read(bytes);
                    soundData[i] = new ByteArrayInputStream(bytes);
                }

            } catch (Exception e) {
                logDebug("error in this for loop");
            }
        } catch (Exception e) {
            System.out.println("loadSounds :  " + e);
        }

        // This prepares sound 0 in slot 0 even if loading stopped early.
        createPlayer(0, 0);
    }

    private static void selectSound(int currentPlayer) {
        try {
            // The player is rebuilt only when the sound changes; index 7 is never loaded here.
            if (currentSound != currentPlayer && currentPlayer != 7) {
                // Rewinding lets the same bytes feed a new player.
                soundData[currentPlayer].reset();

                players[0] =
                        Manager.createPlayer(
                                soundData[currentPlayer],
                                (currentPlayer == 0 || currentPlayer == 1 || currentPlayer == 2)
                                ? "audio/midi" : "audio/amr");

                // Realize and prefetch happen now so that a later start has less delay.
                players[0].realize();
                players[0].prefetch();

                // This is set only after the player is ready, so a failed creation is tried again
                // on the next call.
                currentSound = currentPlayer;
            }
        } catch (Exception e) {
            System.out.println("eror in create " + e);
            logDebug("SOUDN NO  : " + currentPlayer);
        }
    }

    private static void createPlayer(int i, int currentPlayer) {
        try {
            soundData[i].reset();

            players[currentPlayer] =
                    Manager.createPlayer(
                            soundData[i],
                            (i == 0 || i == 1 || i == 2)
                            ? "audio/midi" : "audio/amr");

            players[currentPlayer].realize();
            players[currentPlayer].prefetch();

        } catch (Exception e) {
            System.out.println("eror in create " + e);
        }

    }

    private static void stopPlayer(int i) {
        try {

            if (players[i] != null) {
                if (players[i].getState() == Player.STARTED) {
                    players[i].stop();
                }
            }

        } catch (Exception e) {
            System.out.println("eror in stop " + e);
        }
    }

    private static void stopSounds() {
        try {
            for (int i = 0; i < players.length; i++) {
                stopPlayer(i);
            }
            // The command becomes 7 so that nothing plays until a new command arrives.
            messageKind = 7;
        } catch (Exception e) {
            System.out.println("stopSounds : " + e);
        }
    }

    private static void playSound(int currentPlayer) {
        try {
            if(lastMenu != 0)
                return;

            // A player already running is not restarted, so a repeated command does not cut the
            // sound off.
            if (players[currentPlayer].getState() != Player.STARTED) {
                if (players[lastSound] != null) {
                    players[lastSound].stop();
                }

                lastSound = currentPlayer;

                players[currentPlayer].setMediaTime(0);

                VolumeControl volumeControl =
                        (VolumeControl) players[currentPlayer].getControl("VolumeControl");

                // 100 is the top of the VolumeControl range (0 to 100).
                volumeControl.setLevel(100);

                players[currentPlayer].start();
            }
        } catch (Exception e) {
            System.out.println("playSound : " + e);
        }

    }

    private static void processSoundCommand() {
        // Commands 0 to 2 stay set and replay the sound once it ends, while 3 to 5 play once and
        // then clear to 7.
        switch (messageKind) {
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
                messageKind = 7;
                break;
            case 4:
                playSound(0);
                messageKind = 7;
                break;
            case 5:
                playSound(0);
                messageKind = 7;
                break;
            case 6: // остановка звука
                stopSounds();
                break;
            case 7: // ничего не делаем
                break;
        }
    }
}
