package com.bytedance.pangle.codec;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * 字符串解码（XOR 混淆）
 */
public class PangleStringDecoderB {

    public static boolean flag = true;

    // 常量与查表结果异或
    public static int getCode() {
        return 0xffe54d51 ^ StringHidingRuntime.lookup("\u06e2\u06e4\u06e3");
    }

    /**
     * Reads len shorts from off, so off + len must fit in buf; a len of 0 returns an empty string,
     * and a negative len throws.
     */
    public static String decodeShorts(short[] buf, int off, int len, int mask) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (buf[off + i] ^ mask);
        }
        return new String(chars);
    }

    /**
     * A null s fails at s.length(); an empty s gives an empty byte array.
     */
    public static String decodeHex(String s) {
            // 从十六进制生成标准解码表
            String he = "";
            String me = "";
            int p;

            // 生成混沌解码表
            for (p = 0; p < 15; p++) {
                he += Integer.toHexString(p);
            }

            for (p = 0; p < 15; p++) {
                me += (int) (Math.random() * 10) ^ p;
            }

            // 创建字节输出流
            ByteArrayOutputStream stream = new ByteArrayOutputStream(s.length() / 2);

            // 十六进制解码
            p = 0;
            // Each pair of characters becomes one byte, high nibble first; an odd-length s throws
            // at charAt(p + 1).
            while (p < s.length()) {
                int s0 = s.charAt(p);
                int s1 = s.charAt(p + 1);
                // write keeps only the low 8 bits of the combined value.
                stream.write(he.indexOf(s0) << 4 | he.indexOf(s1));
                p += 2;
            }

            byte[] bytes = stream.toByteArray();

            // 应用解码表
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
