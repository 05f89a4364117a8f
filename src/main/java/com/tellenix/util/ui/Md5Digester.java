/*
 * Produces lowercase hex MD5 digests of text with an optional salt appended as "{salt}". The same
 * salted digest is recomputed to verify stored values. digest and verifyWithSalt use the salt
 * field set through setSalt, while md5Hex and verify take the salt as an argument.
 */
package com.tellenix.util.ui;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

public class Md5Digester {

    public String digest(String raw) {
        return md5Hex(raw, salt);
    }

    private String salt;

    protected String saltedText(String password, Object salt, boolean strict) {
        // A null password is treated as an empty string; for example, password "abc" with salt
        // "xy" yields "abc{xy}".
        String saltedPass = password == null ? "" : password;

        // Strict mode rejects braces in the salt because they would make the appended "{salt}"
        // ambiguous; md5Hex always passes false here.
        if (strict && (salt != null)) {
            if ((salt.toString().lastIndexOf("{") != -1) || (salt.toString().lastIndexOf("}") != -1)) {
                throw new IllegalArgumentException("Cannot use { or } in salt.toString()");
            }
        }

        // A null or empty salt leaves the text unsalted.
        if ((salt != null) && !"".equals(salt)) {
            saltedPass += "{" + salt.toString() + "}";
        }

        return saltedPass;
    }

    public String md5Hex(String text, String salt) {
        String raw = saltedText(text, salt, false);
        MessageDigest messageDigest = getMessageDigest();

        byte[] digest;
        try {
            digest = messageDigest.digest(raw.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 not supported!");
        }

        // Hex.encodeHex yields 32 lowercase characters for the 16-byte digest, so encoded values
        // must also be lowercase to match in verify.
        return new String(Hex.encodeHex(digest));
    }

    protected final MessageDigest getMessageDigest() {

        String algorithm = "MD5";
        try {
            // A new MessageDigest instance is returned on every call, so no digest state is shared
            // between calls.
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(
                    "No such algorithm "
                            + "["
                            + algorithm
                            + "]");
        }
    }

    public boolean verify(String encoded, String rawPass, String salt) {
        if (encoded == null) {
            // A null stored value never matches; otherwise the raw password is re-hashed with the
            // salt and compared as exact strings.
            return false;
        } else {
            return encoded.equals(md5Hex(rawPass, salt));
        }
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public boolean verifyWithSalt(String encoded, String rawPass) {
        return verify(encoded, rawPass, salt);
    }


}
