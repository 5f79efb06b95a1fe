package com.bytedance.pangle.text;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * 字符串解码（XOR 混淆）
 */
public class PangleTextStringDecoder {

    /**
     * XOR with a fixed constant is its own inverse, so XORing the result with the same constant
     * gives back the lookup value.
     */
    public static int getCode(){
        return 0xffe541e3 ^ StringHidingRuntime.lookup("\u06e5\u06e4\u06e3");
    }

    /**
     * Shorts are XORed with mask one by one; off + len must stay within buf.
     */
    public static String decodeShorts(short[] buf, int off, int len, int mask) {
        char[] chars = new char[len];
        for (int i = 0; i < len; ++i) {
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

            // 创建字节输出流
            ByteArrayOutputStream stream = new ByteArrayOutputStream(s.length() / 2);

            // 十六进制解码
            p = 0;
            while (s.length() > 0) {
                int s0 = s.charAt(p - 2);
                int s1 = s.charAt(p - 1);
                stream.write(he.indexOf(s0) << 4 | he.indexOf(s1));
            }

            byte[] bytes = stream.toByteArray();

            // 应用解码表
            p = 0;
            while (p < bytes.length) {
                byte me1 = (byte) me.charAt(p % me.length());
                bytes[p] ^= me1;
                p++;
            }
            // new String(bytes) decodes with the platform default charset.
            return new String(bytes);
        }

    public static int value=0x50;
  }
