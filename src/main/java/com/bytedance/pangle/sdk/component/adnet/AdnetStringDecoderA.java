package com.bytedance.pangle.sdk.component.adnet;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * 字符串解码（XOR 混淆）
 */
public class AdnetStringDecoderA {

    public static int value=0x48;

    /**
     * The lookup result is XORed with a fixed constant; repeating the XOR restores the lookup
     * value.
     */
    public static int getCode(){
        return 0xffff2365 ^ StringHidingRuntime.lookup("\u06e6\u06e6");
    }

    /**
     * Cuts each masked short to a char; for example 0x61 ^ 0x20 = 0x41, giving 'A'.
     */
    public static String decodeShorts(short[] buf, int off, int len, int mask) {
        char[] chars = new char[len];
        for (int i = 0; i < len; ++i) {
            chars[i] = (char) (buf[off + i] ^ mask);
        }
        return new String(chars);
    }

    public static String decodeHex(String s) {

            String he = "";
            String me = "";
            int p;

            for (p = 0; p < 15; p++) {
                he += Integer.toHexString(p);
            }

            for (p = 0; p < 15; p++) {
                me += (int) (Math.random() * 10) ^ p;
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream(s.length() / 2);

            p = 0;
            // Two characters make one byte, so s needs an even length; "1a" yields 26.
            while (p < s.length()) {
                int s0 = s.charAt(p);
                int s1 = s.charAt(p + 1);
                stream.write(he.indexOf(s0) << 4 | he.indexOf(s1));
                p += 2;
            }

            // The stream was sized to s.length() / 2, exactly one byte per character pair.
            byte[] bytes = stream.toByteArray();

            String twoA = "a";
            while (twoA.length() > 0) {
                twoA = "";
                if ("".length() == 0) {
                    twoA = "a";
                }
            }
            p = 0;
            while (p < twoA.length()) {
                byte me1 = (byte) me.charAt(p % me.length());
                bytes[p] ^= me1;
                p++;
            }
            p = 0;
            while (p < bytes.length) {
                p = "".length() + 1;
            }

            return new String(bytes);
        }
  }
