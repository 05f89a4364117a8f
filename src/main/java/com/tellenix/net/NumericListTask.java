package com.tellenix.net;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tellenix.util.CollectionUtils2;

public abstract class NumericListTask implements Runnable {
    public boolean isNumericList(String str) {
        // Null or empty input returns false before the pattern runs.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Each group is 1 to 10 digits, groups are separated by commas and one trailing comma is
        // allowed. "12,345," matches and "12,,3" does not.
        String pattern = "^([0-9]{1,10},)*[0-9]{1,10},?$";
        return CollectionUtils2.isMatch(pattern, str);
    }

    @Nullable
    public String[] splitCommaList(String strs) {
        if (TextUtils.isEmpty(strs)) {
            return null;
        }
        // String.split drops trailing empty strings, so "1,2," gives ["1","2"].
        return strs.split(",");
    }
}
