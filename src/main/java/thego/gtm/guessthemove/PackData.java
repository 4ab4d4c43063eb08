/*
 * Builds a fixed pseudo-random byte table once at class load and passes encoded pack bytes through
 * a fixed chain of stages ending in gzip decompression.
 */
package thego.gtm.guessthemove;

public class PackData {

    static int size = 9912;
    static byte[] table = null;

    // generate a junk table.
    static {
        table = new byte[size];
        long val = 8581758011796717937L;
        for (int i = 0; i < size; ++i) {
            table[i] = (byte) ((val >> 7) % 256);
            // Same seed and step on every run, so the table is identical each time;
            // KeyedSubtractor reads it cyclically.
            val += 383194445484371082L + (val >> 1) + (val >> 9) + (val >> 43);
        }
    }

    /**
     * decodes packed data.
     *
     * @param data encoded bytes
     * @return decoded and decompressed bytes
     */
    static byte[] decode(byte[] data) {
        // Stages run in this fixed order; each diffDecode shortens the data by its offset, 829
        // bytes in all.
        data = OffsetDiffDecoder.diffDecode(data, 711);
        data = BitSwapper.bitShuffle(data);
        data = KeyedSubtractor.subtractKey(data);
        data = OffsetDiffDecoder.diffDecode(data, 91);
        data = BitSwapper.bitShuffle(data);
        data = KeyedSubtractor.subtractKey(data);
        data = OffsetDiffDecoder.diffDecode(data, 27);
        data = GzipDecompressor.gunzip(data);
        return data;
    }
}
