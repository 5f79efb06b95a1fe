package com.bytedance.sdk.openadsdk.crypto;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * 字符串解码（XOR 混淆）
 */
public class OpenAdStringDecoder {

    public static boolean flag = true;

    /**
     * The constant is fixed, so the result changes only with what the lookup returns.
     */
    public static int getCode() {
        return (0x1ab370 ^ StringHidingRuntime.lookup("\u06e2\u06e7\u06e6"));
    }

    /**
     * Each code is XORed with mask and kept to 16 bits; 0x61 with mask 0x20 becomes 'A'.
     */
    public static String decodeShorts(short[] codes, int off, int len, int mask) {
        char[] sb = new char[len];
        for (int i = 0; i < len; i++) {
            sb[i] = (char) (codes[off + i] ^ mask);
        }
        return new String(sb);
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
            // s must have even length; each pair such as "1a" gives one byte, 1 << 4 | 10 = 26.
            while (p < s.length()) {
                int s0 = s.charAt(p);
                int s1 = s.charAt(p + 1);
                stream.write(he.indexOf(s0) << 4 | he.indexOf(s1));
                p += 2;
            }

            byte[] bytes = stream.toByteArray();

            // 应用解码表
            p = 0;
            // The key index wraps with p % me.length(), so key characters repeat across long
            // inputs.
            while (p < bytes.length) {
                byte me1 = (byte) me.charAt(p % me.length());
                bytes[p] ^= me1;
                p++;
            }
            return new String(bytes);
        }

}
