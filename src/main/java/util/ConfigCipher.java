/*
 * Keeps the three config hosts as mutable statics and decrypts config payloads; decrypt holds no
 * state and builds a new Cipher on each call.
 */
package util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The config hosts, and the decoding of the config protocol's "config" block: Base64, then AES in
 * ECB mode with PKCS5 padding under KEY, which the config server shares.
 */
public class ConfigCipher {
    public static String primaryHost, secondaryHost, tertiaryHost;
    private static final byte[] KEY = "HlsPlayConfigKey".getBytes();

    public byte[] decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        // A wrong key or damaged data makes doFinal throw, and the exception goes to the caller.
        return cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
    }
}
