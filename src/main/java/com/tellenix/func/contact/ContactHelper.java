/*
 * Opens QQ screens from the app. Both public methods build a QQ URI and pass it to startQq, which
 * fires a VIEW intent. Any failure becomes a toast and a false return.
 */
package com.tellenix.func.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tellenix.util.ToastHelper;

/**
 * 通过QQ联系：加群、发起聊天
 */
public class ContactHelper {

    /**
     * 打开QQ的加群页面，没有安装QQ时提示并返回false
     *
     * @param key QQ群的key
     */
    public static boolean joinQQGroup(Context context, String key) {
        // The group key is appended to the end of the URI exactly as given, with no further
        // encoding.
        return startQq(context, "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key);
    }

    /**
     * 打开和qq号的聊天页面，没有安装QQ时提示并返回false
     */
    public static boolean startQqChat(Context context, String qq) {
        return startQq(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    private static boolean startQq(Context context, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // NEW_TASK is what lets a non-Activity Context, such as the application context, start
            // the QQ activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from startActivity, for example no app handling the scheme, ends up
            // here, and the caller gets false.
            ToastHelper.showToastLength("未安装手机QQ或版本不支持", true);
        }
        return false;
    }
}
