/*
 * Reads sprite pixel data and colour palettes from streams the caller supplies. readPixelSets
 * returns sets of palette indexes and keeps their sizes in the static partSizes until
 * clearPartSizes drops them. The colour table readers turn RGB triples into 16-bit 4444 ARGB
 * values.
 */
import java.io.DataInputStream;

public final class PaletteLoader {
    public static byte[][] partSizes;

    /**
     * The stream holds a count byte, a row of widths, a row of heights, and then width * height
     * index bytes for each set.
     */
    public static byte[][] readPixelSets(DataInputStream dataInput) throws Exception {
        byte count = dataInput.readByte();
        partSizes = new byte[2][count];
        byte[][] pixelSets = new byte[count][];

        for(byte i = 0; i < 2; ++i) {
            dataInput.readFully(partSizes[i]);
        }

        for(byte i = 0; i < count; ++i) {
            pixelSets[i] = new byte[(partSizes[0][i] & 255) * (partSizes[1][i] & 255)];
            dataInput.readFully(pixelSets[i]);
        }

        return pixelSets;
    }

    public static byte[][] getPartSizes() {
        return partSizes;
    }

    public static void clearPartSizes() {
        partSizes = null;
        System.gc();
    }

    /**
     * Keeps the top four bits of each channel, so (255, 128, 0) becomes 0xFF80. The -1 alpha, once
     * shifted and cast, fills the top nibble and makes the colour opaque. Only indexToClear gets
     * alpha 0, and a negative value matches no entry.
     */
    private static short[] decodePalette(byte[] rawPalette, byte indexToClear) {
        short[] result = new short[rawPalette.length / 3];

        for(int i = 0; i < result.length; ++i) {
            int alpha = -1;
            int red = (rawPalette[i * 3] & 255) >> 4;
            int green = (rawPalette[i * 3 + 1] & 255) >> 4;
            int blue = (rawPalette[i * 3 + 2] & 255) >> 4;
            if(i == indexToClear) {
                alpha = 0;
            }

            result[i] = (short)(alpha << 12 | red << 8 | green << 4 | blue);
        }

        return result;
    }

    /**
     * The stream holds a transparent index byte, a short byte count, and then RGB triples; any
     * bytes left over after whole triples are dropped.
     */
    public static short[] readColorTable(DataInputStream dis) throws Exception {
        byte transparentIndex = dis.readByte();
        int arraySize = dis.readShort();
        byte[] array = new byte[arraySize];

        dis.readFully(array);
        return decodePalette(array, transparentIndex);
    }

    /**
     * Reads the same layout as readColorTable.
     */
    public static short[] readColorTableCopy(DataInputStream dis) throws Exception {
        byte transparentIndex = dis.readByte();
        int arraySize = dis.readShort();
        byte[] array = new byte[arraySize];

        dis.readFully(array);
        return decodePalette(array, transparentIndex);
    }
}
