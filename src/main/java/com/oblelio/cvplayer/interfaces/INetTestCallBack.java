package com.oblelio.cvplayer.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Returns nothing, so any reachability result must be reported some other way.
 */
public interface INetTestCallBack {

    /**
     * 检查url能不能连上
     *
     * @param url      需要测试的url
     * @param userData 用户数据透传
     */
    void test(@NonNull String url, @Nullable String userData);
}
