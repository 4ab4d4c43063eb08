/*
 * Decompresses a gzip byte array fully in memory, copying each chunk read from a GZIPInputStream
 * into a fixed-size array and returning only the filled part.
 */
package thego.gtm.guessthemove;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

class GzipDecompressor {

    public static byte[] gunzip(byte[] data) {
        ByteArrayInputStream bin = null;
        GZIPInputStream in = null;
        try {
            bin = new ByteArrayInputStream(data);
            in = new GZIPInputStream(bin);
            // Output must fit in 1,000,000 bytes; a larger stream overruns this array with
            // ArrayIndexOutOfBoundsException, which is not caught here.
            byte[] uncompressed = new byte[1000000];
            byte[] buffer = new byte[10000];
            int idx = 0;
            while (true) {
                int read = in.read(buffer);
                // read returns -1 at end of stream, which ends the loop.
                if (read <= 0) {
                    break;
                }
                for (int i = 0; i < read; ++i) {
                    uncompressed[idx++] = buffer[i];
                }
            }
            // Trims to the idx bytes written, so 5 bytes of output yield a 5-byte array.
            return Arrays.copyOf(uncompressed, idx);
        } catch (IOException e) {
            // Corrupt or non-gzip input surfaces here as an unchecked exception.
            throw new RuntimeException(e);
        } finally {
            // Closing releases the native inflater now rather than at garbage collection.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
