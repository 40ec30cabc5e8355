package com.galveria.plastexo.licensing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Turns stored licence values into Base64 AES text whose key is derived from the salt, the package
 * name and the device id, so a value copied from another device or app does not read back. The
 * preference key is sealed in with the value, so values cannot be swapped between keys either.
 */
public class SaltedObfuscator {
    private static final String HEADER = "com.galveria.plastexo.licensing.SaltedObfuscator-1|";
    private static final byte[] IV = new byte[16];

    private final SecretKeySpec secretKey;

    public SaltedObfuscator(byte[] salt, String packageName, String deviceId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            digest.update((packageName + "|" + deviceId).getBytes(StandardCharsets.UTF_8));
            secretKey = new SecretKeySpec(Arrays.copyOf(digest.digest(), 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Invalid environment", e);
        }
    }

    public String obfuscate(String value, String key) {
        try {
            byte[] plain = (HEADER + key + value).getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Invalid environment", e);
        }
    }

    public String unobfuscate(String obfuscated, String key) throws ValidationException {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(obfuscated, Base64.DEFAULT));
            String text = new String(plain, StandardCharsets.UTF_8);
            if (!text.startsWith(HEADER + key)) {
                throw new ValidationException("Header not found (invalid data or key): " + obfuscated);
            }
            return text.substring(HEADER.length() + key.length());
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ValidationException(e.getMessage());
        }
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, secretKey, new IvParameterSpec(IV));
        return cipher;
    }

    /**
     * Thrown when a stored value is not one this obfuscator wrote.
     */
    public static class ValidationException extends Exception {
        public ValidationException(String message) {
            super(message);
        }
    }
}
