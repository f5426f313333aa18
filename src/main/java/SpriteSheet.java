/*
 * Rebuilds images from packed resources. /info.dat maps each image name to five numbers that
 * locate its pixel and palette entries inside a numbered .g archive. encodePng wraps those palette
 * indexes in an in-memory PNG, which Image.createImage then decodes. Pixels can be flipped or
 * rotated first, or cut into a grid of frames. buffer, position, blockStart and entryOffsets are
 * shared static state, so calls must not overlap. readIndexTable and readStrings read two other
 * grouped table formats.
 */
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class SpriteSheet {
    /**
     * Filled once by the static block, and read by crc32.
     */
    private static int[] crcTable = new int[256];
    private static int position;
    private static int blockStart;
    private static byte[] buffer;
    private static int[] entryOffsets;
    private static int entryCount;

    // CRC-32 lookup table
    static {
        for(int i = 0; i < 256; ++i) {
            int c = i;
            int j = 8;

            while(--j >= 0) {
                if((c & 1) != 0) {
                    c = -306674912 ^ c >>> 1;
                } else {
                    c >>>= 1;
                }
            }

            crcTable[i] = c;
        }

    }

    /**
     * Returns one archive entry, whose length is the gap between its offset and the next one; any
     * IOException gives null. It relies on openEntryStream having just rebuilt entryOffsets for
     * this file.
     */
    private static final byte[] readEntry(int index, String sheetFile) {
        DataInputStream dataInput;
        byte[] entry = null;

        try {
            dataInput = openEntryStream(sheetFile, index);
            entry = new byte[entryOffsets[index + 1] - entryOffsets[index]];
            dataInput.readFully(entry);
            dataInput.close();
        }
        catch(IOException ex) {
            return null;
        }

        return entry;
    }

    /**
     * The archive holds an int count, count + 1 int offsets, and then the entry data. Offsets
     * count from the end of that table, since reaching an entry skips exactly entryOffsets[index]
     * bytes. The stream is returned positioned at the entry.
     */
    private static final DataInputStream openEntryStream(String sheetFile, int index) throws IOException {
        entryOffsets = null;
        DataInputStream dataInput = new DataInputStream(sheetFile.getClass().getResourceAsStream(sheetFile));
        entryCount = dataInput.readInt();

        entryOffsets = new int[entryCount + 1];

        for(int i = 0; i < entryCount + 1; ++i) {
            entryOffsets[i] = dataInput.readInt();
        }

        dataInput.readFully(new byte[entryOffsets[index]]);
        return dataInput;
    }

    // Builds an indexed-colour PNG file in buffer
    private static void encodePng(int width, int height, int transColor, byte[] pixels, byte[] palette) {
        byte[] headerTemplate = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82,
                0, 0, 0, 0, 0, 0, 0, 0, 8, 3, 0, 0, 0};
        byte[] footer = new byte[]{0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
        int paletteColors = palette.length / 3;
        // The 80 bytes are the fixed overhead: 8 for the signature, 25 for IHDR, 12 each for PLTE
        // and IDAT framing, 2 for the zlib header, 5 for the stored-block header, 4 for Adler-32
        // and 12 for the final chunk. tRNS adds 12 framing bytes plus transColor + 1 alpha bytes.
        // The sum is exact, so the buffer ends up completely filled.
        int totalSize = (paletteColors * 3) + (width + 1) * height + 80;
        if(transColor > -1) {
            totalSize += 13 + transColor;
        }

        buffer = new byte[totalSize];
        for(int i = 0; i < headerTemplate.length; ++i) {
            buffer[i] = headerTemplate[i];
        }

        // Only the low byte of each dimension is set and the rest stay zero, so width and height
        // must be below 256.
        buffer[19] = (byte)width;
        buffer[23] = (byte)height;
        position = 29;
        // The IHDR CRC covers its 4-byte type and its 13 data bytes, which start at offset 12.
        writeInt(crc32(buffer, 12, 17));
        // PLTE chunk
        writeInt(paletteColors * 3);
        // blockStart marks the chunk type, because each chunk CRC covers the type and data but not
        // the length.
        blockStart = position;
        writeInt(1347179589L);

        for(int i = 0; i < paletteColors * 3; ++i) {
            buffer[position++] = palette[i];
        }

        writeInt(crc32(buffer, blockStart, position - blockStart));
        if(transColor > -1) {
            // tRNS chunk: indices before transColor are opaque, transColor itself is transparent
            writeInt(transColor + 1);
            blockStart = position;
            writeInt(1951551059L);

            for(int i = 0; i < transColor; ++i) {
                buffer[position++] = -1;
            }

            buffer[position++] = 0;
            writeInt(crc32(buffer, blockStart, position - blockStart));
        }

        // IDAT chunk holding one stored (uncompressed) deflate block
        int dataLength = (width + 1) * height;
        // The payload is 2 zlib bytes, 5 stored-block header bytes, the data and 4 Adler-32 bytes,
        // hence 11 + dataLength. A 16 x 16 image gives dataLength 17 * 16 = 272.
        writeInt(11 + dataLength);
        blockStart = position;
        writeInt(1229209940L);
        buffer[position++] = 120;
        buffer[position++] = -38;
        buffer[position++] = 1;
        // LEN is written low byte first, and each of its two bytes is then complemented into NLEN.
        // A stored block holds at most 65535 bytes, so (width + 1) * height must stay within that.
        buffer[position++] = (byte)(dataLength & 255);
        buffer[position++] = (byte)(dataLength >>> 8 & 255);
        buffer[position] = (byte)(~buffer[position - 2]);
        ++position;
        buffer[position] = (byte)(~buffer[position - 2]);
        ++position;
        int deflateStart = position;

        int srcOffset = 0;
        for(int row = 0; row < height; ++row) {
            // Each scanline starts with filter byte 0, meaning no filter, and is followed by the
            // row's palette indexes.
            buffer[position++] = 0;

            for(int col = 0; col < width; ++col) {
                buffer[position++] = pixels[srcOffset++];
            }
        }

        // Adler-32 of the uncompressed data
        int adlerA = 1;
        // Both sums are reduced mod 65521 on every step, so neither can overflow an int.
        int adlerB = 0;

        for(int i = 0; i < dataLength; ++i) {
            adlerA += buffer[deflateStart + i] & 255;
            adlerB += adlerA;
            adlerA %= 65521;
            adlerB %= 65521;
        }

        // Adler-32 is written big-endian after the data, followed by the IDAT CRC over the type
        // and payload.
        writeInt(adlerB << 16 | adlerA);
        writeInt(crc32(buffer, blockStart, position - blockStart));

        for(int i = 0; i < footer.length; ++i) {
            buffer[position++] = footer[i];
        }

    }

    /**
     * Cuts a sheet into frameWidth x frameHeight frames, row by row, and drops any leftover strip
     * narrower than a frame. A 64 x 32 sheet with 16 x 16 frames gives 8 images, with row 1,
     * column 2 at index 6. An exception ends the loop and leaves the later slots null.
     */
    public static Image[] loadFrames(String info, short frameWidth, short frameHeight) {
        byte[] pixelData = null;
        short[] infoData = readInfo(info);
        short pngWidth = infoData[3];
        short pngHeight = infoData[4];
        // readInfo values are used as follows: [0] names the archive, [1] is the pixel entry with
        // the palette entry just after it, [2] is the transparent index (negative for none), and
        // [3] and [4] are the width and height.
        byte[] sheetPixels = readEntry(infoData[1], "/" + infoData[0] + ".g");
        byte[] palette = readEntry(infoData[1] + 1, "/" + infoData[0] + ".g");
        short frameCols = (short)(pngWidth / frameWidth);
        short frameRows = (short)(pngHeight / frameHeight);
        Image[] frames = new Image[frameCols * frameRows];

        try {
            int imgIndex = 0;

            for(int row = 0; row < frameRows; ++row) {
                for(int col = 0; col < frameCols; ++col) {
                    pixelData = cropRegion(sheetPixels, (short)(col * frameWidth), (short)(row * frameHeight),
                            frameWidth, frameHeight, pngWidth);
                    encodePng(frameWidth, frameHeight, infoData[2], pixelData, palette);
                    frames[imgIndex++] = Image.createImage(buffer, 0, buffer.length);
                }
            }
        }
        catch(Exception e) {
            System.out.println("naik" + e);
        }

        return frames;
    }

    /**
     * Copies a window from a row-major image with rows stride bytes long. With stride 64 and a
     * start of (16, 16), the first byte read is data[1040], and each later row starts 64 bytes on.
     */
    private static byte[] cropRegion(byte[] data, short startX, short startY, short width,
                                     short height, short stride) {
        byte[] output = new byte[width * height];
        int idx = 0;
        int yOff = 0;

        for(int y = 0; y < height; ++y) {
            int x = startX + startY * stride;

            for(int xOff = 0; xOff < width; ++xOff) {
                output[idx++] = data[x + yOff];
                ++x;
            }

            yOff += stride;
        }

        return output;
    }

    /**
     * Uses the same codes as transformPixels; codes above 3 rotate, so the output width and height
     * swap.
     */
    public static Image loadImage(String info, byte transform) {
        short[] infoData = readInfo(info);
        short width = infoData[3];
        short height = infoData[4];
        byte[] pixels = readEntry(infoData[1], "/" + infoData[0] + ".g");
        if(transform > 0) {
            if(transform > 3) {
                width = infoData[4];
                height = infoData[3];
            }

            pixels = transformPixels(
                    pixels, infoData[3], infoData[4], transform);
        }

        byte[] palette = readEntry(infoData[1] + 1, "/" + infoData[0] + ".g");
        encodePng(width, height, infoData[2], pixels, palette);
        return Image.createImage(buffer, 0, buffer.length);
    }

    /**
     * Takes the source's width and height; after the swap for codes 4 and 5, they name the
     * output's size. Code 1 mirrors each row, 2 reverses the row order, and 3 does both. Code 4
     * reads each source column from bottom to top, and 5 reads columns from the rightmost
     * leftward, top to bottom. Any other code returns all zeros.
     */
    private static byte[] transformPixels(byte[] source, int width, int height, byte transform) {
        int outIndex = 0;
        byte[] result = new byte[source.length];
        if(transform > 3) {
            int swap = width;
            width = height;
            height = swap;
        }

        switch(transform) {
            case 1:
                for(int row = 0; row < height; ++row) {
                    int srcIndex = (row + 1) * width - 1;

                    for(int col = 0; col < width; ++col) {
                        result[outIndex++] = source[srcIndex--];
                    }
                }
                break;
            case 2:
                for(int row = 0; row < height; ++row) {
                    int srcIndex = (height - row - 1) * width;

                    for(int col = 0; col < width; ++col) {
                        result[outIndex++] = source[srcIndex++];
                    }
                }
                break;
            case 3:
                for(int row = 0; row < height; ++row) {
                    int srcIndex = (height - row) * width - 1;

                    for(int col = 0; col < width; ++col) {
                        result[outIndex++] = source[srcIndex--];
                    }
                }
                break;
            case 4: {
                // Points at the first byte of the last source row. A source 3 wide and 2 tall
                // gives start 3, and output row 0 reads indexes 3 then 0.
                int start = (width - 1) * height;

                for(int row = 0; row < height; ++row) {
                    int srcIndex = start + row;

                    for(int col = 0; col < width; ++col) {
                        result[outIndex++] = source[srcIndex];
                        srcIndex -= height;
                    }
                }
                break;
            }
            case 5: {
                int start = height - 1;

                for(int row = 0; row < height; ++row) {
                    int srcIndex = start - row;

                    for(int col = 0; col < width; ++col) {
                        result[outIndex++] = source[srcIndex];
                        srcIndex += height;
                    }
                }
                break;
            }
            default:
                break;
        }

        return result;
    }

    /**
     * Writes the low 32 bits big-endian and advances position by 4.
     */
    private static void writeInt(long value) {
        buffer[position++] = (byte)(value >>> 24 & 255L);
        buffer[position++] = (byte)(value >>> 16 & 255L);
        buffer[position++] = (byte)(value >>> 8 & 255L);
        buffer[position++] = (byte)(value & 255L);
    }

    /**
     * Starts from all ones, folds in each byte through the table and inverts at the end. The
     * result is returned as an unsigned long so writeInt writes the right bits.
     */
    private static long crc32(byte[] data, int offset, int length) {
        int i = -1;

        while(--length >= 0) {
            i = crcTable[(i ^ data[offset++]) & 255] ^ i >>> 8;
        }

        return ~i & 0xffffffffL;
    }

    /**
     * Appends .png unless the name already ends with it in any letter case; a name shorter than
     * four characters always gets it. /info.dat is a flat list of UTF strings, each name followed
     * by five decimal numbers. Those numbers are also compared as names, but they can never equal
     * a name ending in .png. Returns null if the name is not found or reading fails.
     */
    private static short[] readInfo(String name) {
        short[] info = new short[5];
        boolean endOfFile = false;
        DataInputStream dataInput = null;
        if(!name.regionMatches(true, name.length() - 4, ".png", 0, 4)) {
            name = name + ".png";
        }

        try {
            dataInput = new DataInputStream(name.getClass().getResourceAsStream("/info.dat"));

            while(!endOfFile) {
                try {
                    if(name.equals(dataInput.readUTF())) {
                        for(int i = 0; i < info.length; ++i) {
                            info[i] = (short)Integer.parseInt(dataInput.readUTF());
                        }

                        return info;
                    }
                }
                catch(EOFException ex) {
                    endOfFile = true;
                }
            }
        }
        catch(Exception ex) {
            return null;
        }
        finally {
            try { dataInput.close(); } catch(Exception ex) { }
        }

        return null;
    }

    /**
     * The stream holds a group count byte, one ignored byte, a column count byte, one row count
     * per group, and then all rows as shorts. Row counts {3, 2} with 4 columns and index 1 skip 24
     * bytes and read a 2 x 4 table. On error it prints a trace and returns null.
     */
    public static int[][] readIndexTable(int index, String fileName) {
        DataInputStream dataInput = null;
        try {
            dataInput = new DataInputStream(fileName.getClass().getResourceAsStream(fileName));
            byte groupCount = dataInput.readByte();
            dataInput.readByte();
            byte columns = dataInput.readByte();
            byte[] rowCounts = new byte[groupCount];

            for(int i = 0; i < rowCounts.length; ++i) {
                rowCounts[i] = dataInput.readByte();
            }

            int[][] result = new int[rowCounts[index]][columns];
            int skippedRows = 0;

            for(int i = 0; i < index; ++i) {
                skippedRows += rowCounts[i];
            }

            dataInput.skipBytes(skippedRows * 2 * columns);

            for(int row = 0; row < result.length; ++row) {
                for(int col = 0; col < result[row].length; ++col) {
                    result[row][col] = dataInput.readShort();
                }
            }

            return result;
        }
        catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally {
            try { dataInput.close(); } catch(Exception ex) { }
        }
    }

    /**
     * The stream holds a group count byte, one string count per group, one length byte per string
     * for all groups in order, and then all the text back to back. Lengths of earlier groups are
     * summed to skip their text, and the text is decoded with the platform default encoding. On
     * error it returns null.
     */
    public static String[] readStrings(int index, String fileName) {
        int skippedChars = 0;
        DataInputStream dataInput = null;

        try {
            dataInput = new DataInputStream(fileName.getClass().getResourceAsStream(fileName));
            byte[] groupSizes = new byte[dataInput.readByte()];

            for(int i = 0; i < groupSizes.length; ++i) {
                groupSizes[i] = dataInput.readByte();
            }

            byte[] lengths = new byte[groupSizes[index]];

            int i;
            for(i = 0; i < index; ++i) {
                for(int j = 0; j < groupSizes[i]; ++j) {
                    skippedChars += dataInput.readByte();
                }
            }

            for(i = 0; i < lengths.length; ++i) {
                lengths[i] = dataInput.readByte();
            }

            int remainingLengths = 0;

            for(int j = index + 1; j < groupSizes.length; ++j) {
                remainingLengths += groupSizes[j];
            }

            // The rest of the length table has to be passed before skipping text, because the text
            // starts right after that table.
            dataInput.skipBytes(remainingLengths);
            String[] strings = new String[groupSizes[index]];
            dataInput.skipBytes(skippedChars);

            for(int k = 0; k < groupSizes[index]; ++k) {
                byte[] chars = new byte[lengths[k]];

                for(int m = 0; m < lengths[k]; ++m) {
                    chars[m] = dataInput.readByte();
                }

                strings[k] = new String(chars);
            }

            return strings;
        }
        catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally {
            try { dataInput.close(); } catch(Exception ex) { }
        }
    }
}
