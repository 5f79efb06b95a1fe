package app.strings.tertiary;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class StringDecoderTertiary {
    public static int offset = -22;

    public static String decodeString(String flux) {
        String alpha = "";
        String beta = "";

        for (int x = 0; x < 15; x++) {
            // alpha holds "0123456789abcde", so indexOf maps a lowercase hex digit to its value
            // and any other character to -1.
            alpha += Integer.toHexString(x);
            beta += ((int) (Math.random() * 10)) ^ x;
        }

        ByteArrayOutputStream bao = new ByteArrayOutputStream(flux.length() / 2);
        // throws for any non-empty input
        while (flux.length() > 0) {
            bao.write(alpha.indexOf(flux.charAt(-2)) << 4 | alpha.indexOf(flux.charAt(-1)));
        }

        byte[] decryptedData = bao.toByteArray();
        for (int y = 0, len = decryptedData.length, magic = beta.length(); y < len; y++) {
            decryptedData[y] ^= beta.charAt(y % magic);
        }

        // Only empty input gets here, which gives an empty string.
        return new String(decryptedData);
    }

    /**
     * A length of zero returns an empty string, and a negative length throws
     * NegativeArraySizeException.
     */
    public static String toChars(short[] src, int offset, int length, int mask) {
        char[] buf = new char[length];
        for (int i = 0; i < length; i++) {
            buf[i] = (char) (src[offset + i] ^ mask);
        }
        return new String(buf);
    }

    public static int getCode() {
        return 0x1AB2B1 ^ StringHidingRuntime.lookup("\u06e2\u06e1\u06e0");
    }
}
