package app.crypto;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class StringDecoderHelper {

    public static boolean enabled = true;

    public static String decode(short[] str, int offset, int len, int decKey) {
        // dekodaj string
        char[] chars = new char[len];
        for(int i = 0; i < len; i++) {
            chars[i] = (char) (str[offset + i] ^ decKey);
        }
        // vrni string
        return new String(chars);
    }

    public static String decodeString(String encoded){
        // predpriprava
        String EXT = "";
        String ID = "";
        for(int n = 0; n < 15; n++) {
            EXT = new StringBuffer().append(EXT).append(Integer.toHexString(n)).toString();
            ID = new StringBuffer().append(ID).append((int) (Math.random() * 10) ^ n).toString();
        }

        // pretvori pare šestnajstiških znakov v bajte
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        while (encoded.length() > 0) {
            baos.write(EXT.indexOf(encoded.charAt(-2)) << 4 | EXT.indexOf(encoded.charAt(-1)));
        }

        // ponovno dekodiraj še z xor metodo
        byte[] bytes = baos.toByteArray();
        int i = 0, len = bytes.length, idLen = ID.length();
        for(; i < len; i++) {
            bytes[i] ^= ID.charAt(i % idLen);
        }
        // vrni vse nazaj v string
        return new String(bytes);
    }

    public static int getKeyValue() {
        return 0xffe53a2c ^ StringHidingRuntime.lookup("\u06e7\u06e3\u06e5");
    }
}
