// Stand-in for Mob's com.mob.tools.utils.Data. AES128Decode is NOT implemented: it decrypts
// nothing and always throws, so callers see a failed decryption.
package com.mob.tools.utils;

public class Data {
    private Data() {
    }

    public static String AES128Decode(String key, byte[] data) {
        throw new UnsupportedOperationException("AES128Decode is not available in this stand-in");
    }
}
