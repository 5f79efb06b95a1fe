// Stand-in for the app's native (JNI) decryption library, which cannot be had: it decodes nothing,
// so every value passes through unchanged.
package com.jni.crypt.project;

import java.util.List;

public final class CryptDesManager {
    public static String decode(String encrypted) {
        return encrypted;
    }

    public static void decodeClass(List<?> list) {
    }
}
