/*
 * Mirrors the Activity callbacks, from create with saved state through resume, pause and destroy,
 * plus back press, configuration change and activity result.
 */
package com.oblelio.cvplayer.interfaces;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;

public interface IPlayerManagerLifeCycle {
    void onConfigurationChanged(Configuration newConfig);

    void onCreate(@Nullable Bundle savedInstanceState);

    void onBackPressed();

    void onResume();

    void onPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
