/*
 * Keeps a code-to-value table built from a config string and, on dispatch, hands each value whose
 * code matches to one callback. setConfig and setListener must both run before dispatch.
 */
package com.tellenix.data;

import android.text.TextUtils;

import java.util.IdentityHashMap;
import java.util.Set;

public class KeyValueDispatcher {
    private ValueCallback listener;
    private IdentityHashMap<String, String> defaultMap = new IdentityHashMap<>();
    private IdentityHashMap<String, String> map;

    private IdentityHashMap<String, String> parseMap(String conf) {
        IdentityHashMap<String, String> resultMap = new IdentityHashMap<>();
        // Entries are comma-separated code-value pairs: "a-1,b-2" yields a→1 and b→2. An entry
        // without '-' makes rs[1] out of range and throws.
        String[] vCodes = conf.split(",");
        for (String vCode : vCodes) {
            String[] rs = vCode.split("-");
            resultMap.put(rs[0], rs[1]);
        }
        return resultMap;
    }

    public IdentityHashMap<String, String> getMap() {
        return map;
    }

    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }

    public void setConfig(String value) {
        if (TextUtils.isEmpty(value)) {
            // The default map is empty, so an empty config makes dispatch call nothing.
            map = defaultMap;
        } else {
            map = parseMap(value);
        }
    }

    public void dispatch(String videoCode) {
        Set<String> codes = map.keySet();
        for (String code : codes) {
            // Keys are compared with equals while iterating, not through the identity lookup the
            // map uses, so any string with the same text matches. A code listed twice becomes two
            // entries and two callbacks.
            if (code.equals(videoCode)) {
                listener.onValue(map.get(code));
            }
        }
    }

    public interface ValueCallback {
        void onValue(String value);
    }
}
