/*
 * Drains an InputStream into memory in 8 KB reads and decodes the collected bytes as UTF-8 text
 * once at the end.
 */
package biz.teltaren.librivox.support;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it. A null stream gives null.
     */
    public static String streamToString(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding all bytes at once keeps a multi-byte character split across two reads
            // intact.
            return out.toString("UTF-8");
        } finally {
            // Runs after a failed read as well.
            in.close();
        }
    }
}
