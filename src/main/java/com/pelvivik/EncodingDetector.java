package com.pelvivik;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * Reasonable charset detection
 */
public final class EncodingDetector {
    private static final byte utf8Selector = (byte) 'G';
    private static final byte escapeByte = 0x1b;
    private static final String latin1Name = "ISO-8859-1";
    private static final int designationCode = 0xe280a2;
    private static final String utf8Name = "UTF-8";
    private static final byte latin1Selector = (byte) 'A';
    private static final byte percentByte = (byte) '%';

    /**
     * Attempt at body charset detect.
     *
     * @param body is bodyContents
     * @return UTF-8, ISO-8859-1 or null
    **/
    public @Nullable
    static String detectCharsetName(@NotNull byte[] body) {
        // ESC % G announces UTF-8
        if (body.length > 2) {
            // Needs at least three bytes, so shorter or empty bodies fall through to null.
            if (body[0] == escapeByte && body[1] == percentByte && body[2] == utf8Selector) {
                return utf8Name;
            }
        }
        if (body.length > 4) {
            // Bytes 1 to 3 are packed big-endian into one int for comparison with designationCode;
            // & 255 stops sign extension so each byte stays in 0..255. This needs at least five
            // bytes.
            if (body[0] == escapeByte &&
                    ((body[3] & 255) | ((body[2] & 255) << 8) | ((body[1] & 255) << 16)) == designationCode &&
                    body[4] == latin1Selector) {
                return latin1Name;
            }
        }
        return null;
    }

    /**
     * Tries to guess a Charset for a given sequence of bytes
     * Tries UTF-8, 'default encoding' and ISO-8859-1 in that order, and may miss any other charset.
     *
     * @param body to detect charset for
     * @return null or a guessed Charset among possible Charsets
     */

    static
    @Nullable
    Charset guessCharset(@NotNull byte[] body) {
        Charset charset;
        // Order matters: ISO-8859-1 maps every byte, so placing it earlier would accept every body
        // before the other charsets are tried.
        for (String charsetName : new String[]{utf8Name, System.getProperty("file.encoding"), latin1Name}) {
            charset = Charset.forName(charsetName);
            CharsetDecoder decoder = charset.newDecoder();
            try {
                // A new decoder throws on malformed input instead of replacing it, so returning
                // means the whole body decoded; an empty body returns UTF-8.
                decoder.decode(ByteBuffer.wrap(body));
                return charset;
            } catch (CharacterCodingException ignored) {
            }
        }
        return null;
    }

    /* disable constructor */
    private EncodingDetector() {
    }
}
