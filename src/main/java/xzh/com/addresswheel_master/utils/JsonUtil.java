/*
 * Generic Gson parse helper that builds a new Gson on each call; only JsonSyntaxException is
 * caught, so any other exception reaches the caller.
 */
package xzh.com.addresswheel_master.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtil {

    /**
     * 解析失败或内容为空时返回 null
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
