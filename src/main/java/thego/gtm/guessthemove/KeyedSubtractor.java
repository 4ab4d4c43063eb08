package thego.gtm.guessthemove;

public class KeyedSubtractor {

    /**
     * subtracts the junk table from the data, byte by byte.
     *
     * @param data
     * @return decoded array
     */
    static byte[] subtractKey(byte[] data) {
        byte[] decoded = new byte[data.length];
        for (int i = 0; i < data.length; ++i) {
            int val = data[i];
            // The table repeats every PackData.size bytes; the result wraps modulo 256 through the
            // byte cast.
            decoded[i] = (byte) (val - PackData.table[i % PackData.size]);
        }
        return decoded;
    }

}
