package com.renbelia.weipai.base.interf;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Activity lifecycle callbacks that BaseActivity hands on to its presenter and to a registered
 * listener.
 */
public interface IActivityLifeCirle {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
