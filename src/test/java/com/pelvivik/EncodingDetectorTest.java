/*
 * Checks EncodingDetector's two static entry points: detectCharsetName, which maps a leading 0x1b
 * sequence to a charset name or null, and guessCharset, which always returns a Charset.
 */
package com.pelvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class EncodingDetectorTest {
    /**
     * Casts each int to a byte, so values above 0x7f such as 0xe9 become negative bytes.
     */
    private static byte[] bytes(int... values) {
        byte[] body = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            body[i] = (byte) values[i];
        }
        return body;
    }

    @Test public void detectCharsetNameReadsTheEscapeDesignations() {
        assertEquals("UTF-8", EncodingDetector.detectCharsetName(bytes(0x1b, '%', 'G', 'x')));
        assertEquals("ISO-8859-1", EncodingDetector.detectCharsetName(bytes(0x1b, 0xe2, 0x80, 0xa2, 'A', 'x')));
        // Only 'A' after the three bytes gives a name; 'B', a missing final byte or a cut-short
        // sequence gives null.
        assertNull(EncodingDetector.detectCharsetName(bytes(0x1b, 0xe2, 0x80, 0xa2, 'B')));
        assertNull(EncodingDetector.detectCharsetName(bytes(0x1b, 0xe2, 0x80, 0xa2)));
        assertNull(EncodingDetector.detectCharsetName(bytes(0x1b, '%')));
        assertNull(EncodingDetector.detectCharsetName(new byte[0]));
    }

    @Test public void guessCharsetTriesUtf8BeforeLatin1() {
        assertEquals(StandardCharsets.UTF_8, EncodingDetector.guessCharset("grüße".getBytes(StandardCharsets.UTF_8)));
        assertEquals(StandardCharsets.ISO_8859_1, EncodingDetector.guessCharset(bytes('c', 'a', 'f', 0xe9)));
        // Empty input counts as UTF-8, while a lone 0xe9 is invalid UTF-8, so that input falls
        // back to ISO-8859-1.
        assertEquals(StandardCharsets.UTF_8, EncodingDetector.guessCharset(new byte[0]));
    }
}
