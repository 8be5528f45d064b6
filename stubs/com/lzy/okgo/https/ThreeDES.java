// Stand-in for the 3DES helper the app expects in OkGo (com.lzy.okgo.https.ThreeDES): DESede/CBC
// with one key and IV, Base64 text (no quote characters). The bike-api stand-in server uses it too.
package com.lzy.okgo.https;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ThreeDES {

    private static final byte[] KEY = "bike-api-3des-key-24byte".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "bikeapiv".getBytes(StandardCharsets.US_ASCII);

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "DESede"), new IvParameterSpec(IV));
        return cipher;
    }

    public static String encryptDESCBC(String plain) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decryptDESCBC(String cipherText) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(cipherText.trim())), StandardCharsets.UTF_8);
    }
}
