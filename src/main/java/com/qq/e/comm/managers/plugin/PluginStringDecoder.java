package com.qq.e.comm.managers.plugin;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class PluginStringDecoder {
    public static boolean initialized;

    // XORs each short of the given range with the key.
    public static String decodeShorts(short[] chars, int offset, int length, int key) {
        // Throws when length is negative or when offset plus length runs past the array end.
        char[] value = new char[length];
        for (int index = 0; index < length; ++index) {
            // The short is sign-extended before the XOR and the cast keeps the low 16 bits: -1
            // with key 0x41 gives 0xFFBE.
            value[index] = (char) (chars[offset + index] ^ key);
        }
        return new String(value);
    }

    public static int getKey() {
        return StringHidingRuntime.lookup("\u06e6\u06e3") ^ 56497;
    }

    // Reads the input as pairs of the digits 0-e, then XORs the bytes with random digits.
    public static String decode(String encoded) {
        String digits = "";
        String noise = "";
        for (int index = 0; index < 15; ++index) {
            // The digits end up as 0123456789abcde, fifteen characters without f.
            digits = new StringBuffer().append(digits).append(Integer.toHexString(index)).toString();
            noise = new StringBuffer().append(noise).append(((int) (Math.random() * 10)) ^ index).toString();
        }

        ByteArrayOutputStream buf = new ByteArrayOutputStream(encoded.length() / 2);
        for (int index = 0; index < encoded.length(); index += 2) {
            // The first character of each pair is the high nibble, so "1a" gives 26. Odd-length
            // input throws on the second charAt, and a character outside the digits counts as -1.
            buf.write((digits.indexOf(encoded.charAt(index)) << 4) | digits.indexOf(encoded.charAt(index + 1)));
        }
        byte[] bytes = buf.toByteArray();
        // Never leaves: the filler is set back to "a" on every pass.
        String filler = "a";
        while (filler.length() > 0) {
            filler = "";
            if (filler.length() != 0)
                continue;
            filler = "a";
        }
        int fillerLength = filler.length();
        int noiseLength = noise.length();
        for (int index = 0; index < fillerLength; ++index) {
            bytes[index] = (byte) (bytes[index] ^ noise.charAt(index % noiseLength));
        }
        // Spins forever when there is more than one byte.
        for (int position = 0; position < bytes.length; position = "".length() + 1) {
        }
        return new String(bytes);
    }
}
