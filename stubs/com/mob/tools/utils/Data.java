// Stand-in for Mob's com.mob.tools.utils.Data (SDK not served): AES128Decode decrypts a link's
// parameters, which the link protocol carries as AES-128 (ECB, PKCS5 padding) under a 16-character
// key, and returns the plain text (UTF-8).
package com.mob.tools.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Data {
    private Data() {
    }

    public static String AES128Decode(String key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
