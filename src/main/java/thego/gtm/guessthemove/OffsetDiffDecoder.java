/*
 * Drops the first offset bytes and subtracts, modulo 256, the header byte at i % offset from each
 * remaining byte.
 */
package thego.gtm.guessthemove;

class OffsetDiffDecoder {

    public static byte[] diffDecode(byte[] data, int offset) {
        int truncLength = data.length - offset;
        byte[] newData = new byte[truncLength];
        for (int i = 0; i < truncLength; ++i) {
            newData[i] = (byte) (data[i + offset] - data[i % offset]);
        }
        return newData;
    }
}
