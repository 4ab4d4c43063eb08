package thego.gtm.guessthemove;

public class BitSwapper {

    /**
     * switches the bits around in the bytes of an array.
     * Suppose the bits in the bytes were ABCDEFGH,
     * they get converted to DEFGHABC.
     *
     * @param data
     * @return
     */
    static byte[] bitShuffle(byte[] data) {
        byte[] decoded = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Brings the signed byte into the range 0 to 255 before the bits are moved.
            int val = data[i] + 256 & 0xff;
            // Three rotations, by 4, 2 and 5 bits, each splitting the byte into a high part and a
            // low part and swapping them.
            int t1 = (val & 0xf0) >> 4;
            int t2 = (val - (t1 << 4)) << 4;
            val = t1 + t2;
            t1 = (val & 0xc0) >> 6;
            t2 = (val - (t1 << 6)) << 2;
            val = t1 + t2;
            t1 = (val & 0xf8) >> 3;
            t2 = (val - (t1 << 3)) << 5;
            val = t1 + t2;
            decoded[i] = (byte) val;
        }
        return decoded;
    }
}
