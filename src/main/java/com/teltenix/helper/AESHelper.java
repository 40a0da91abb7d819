/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using one static key
 * built once when the class loads. The key is the MD5 hash of the UTF-8 bytes of a fixed
 * passphrase, giving a 16-byte AES-128 key. encrypt returns Base64 without line breaks, and
 * decrypt expects exactly that format. Both methods log any failure and return null instead of
 * throwing.
 */
package com.teltenix.helper;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {

    private static final String UTF_8 = "UTF-8";
    private static final String ENCRYPTION_KEY = "YOUR_ENCRYPTION_KEY";

    private static final String TRANSFORMATION = "AES/ECB/PKCS5PADDING";

    private static SecretKeySpec secretKey;

    static {
        try {
            byte[] key = ENCRYPTION_KEY.getBytes(UTF_8);

            key = MessageDigest.getInstance("MD5").digest(key);
            // An MD5 digest is already 16 bytes, so this copy keeps every byte and only pins the
            // length at 16.
            key = Arrays.copyOf(key, 16); // use only first 128 bit

            secretKey = new SecretKeySpec(key, "AES");
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // If initialization fails, secretKey stays null. Every later cipher.init call then
            // throws, and encrypt and decrypt turn that into a null result.
            Log.wtf("AESHelper", "Cannot initialize", e);
        }
    }

    /**
     * Encrypt given String
     *
     * @param strToEncrypt
     * @return Encrypted String in Base64
     */
    public static String encrypt(String strToEncrypt) {
        try {
            // A fresh Cipher is created on each call, so no cipher state is carried from one call
            // to the next.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            // NO_WRAP keeps the output on one line. A null input throws inside the try, so the
            // method returns null.
            return Base64.encodeToString(cipher.doFinal(strToEncrypt.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("AESHelper", "Cannot encrypt", e);
        }

        return null;
    }

    /**
     * Decrypt given String
     *
     * @param strToDecrypt
     * @return Original String
     */
    public static String decrypt(String strToDecrypt) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            // new String uses the platform default charset, which is UTF-8 on Android and so
            // matches the encoding used in encrypt. A wrong key or corrupted input fails in
            // doFinal and yields null.
            return new String(cipher.doFinal(Base64.decode(strToDecrypt, Base64.NO_WRAP)));
        } catch (Exception e) {
            Log.e("AESHelper", "Cannot decrypt", e);
        }

        return null;
    }
}
