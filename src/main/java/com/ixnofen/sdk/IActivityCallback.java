package com.ixnofen.sdk;

import android.content.Intent;

/** The game's activity lifecycle, handed on to the channel. */
public interface IActivityCallback {

    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent paramIntent);

    void onBackPressed();

    void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);
}
