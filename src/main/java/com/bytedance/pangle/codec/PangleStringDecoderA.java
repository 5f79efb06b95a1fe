package com.bytedance.pangle.codec;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * 字符串解码（XOR 混淆）
 */
public class PangleStringDecoderA {

    public static boolean flag = false;

    // 常量与查表结果异或
    public static int getCode() {
        return 0x1aabe6 ^ StringHidingRuntime.lookup("\u06e0\u06e6\u06e6");
    }

    /**
     * Each output char is buf[off + i] XOR mask, cut to 16 bits; buf value 0x61 with mask 0x20
     * gives 'A'. off + len must not exceed buf.length.
     */
    public static String decodeShorts(short[] buf, int off, int len, int mask) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (buf[off + i] ^ mask);
        }
        return new String(chars);
    }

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

        while (he.length() > 0) {
        }

        // 创建字节输出流
        ByteArrayOutputStream stream = new ByteArrayOutputStream(s.length() / 2);

        // 十六进制解码
        p = 0;
        // s must have even length, since each step reads two characters; "1a" becomes 1 << 4 | 10
        // = 26.
        while (p < s.length()) {
            int s0 = s.charAt(p);
            int s1 = s.charAt(p + 1);
            stream.write(he.indexOf(s0) << 4 | he.indexOf(s1));
            p += 2;
        }

        byte[] bytes = stream.toByteArray();

        // 应用解码表
        p = 0;
        while (p < bytes.length) {
            byte me1 = (byte) me.charAt(p % me.length());
            bytes[p] ^= me1;
            p++;
        }
        return new String(bytes);
    }
}
