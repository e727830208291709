/*
 * Waits three seconds on a CountDownTimer and then routes the user. If IS_SHOW_INTRO is still true
 * (it defaults to true when unset), it opens IntroActivity; otherwise it opens home through
 * SchemeUtil. It finishes in both cases. onDestroy cancels the timer.
 */
package com.renbelia.weipai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dramero.commonlib.utils.SharePrefUtils;
import com.renbelia.weipai.common.SpConstants;
import com.renbelia.weipai.common.utils.SchemeUtil;

/**
 * 启动页面
 */
public class SplashActivity extends AppCompatActivity {
    private Context mContext;
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_splash);
        // The timer runs 3000 ms with 1000 ms ticks, but onTick does nothing, so only onFinish
        // matters.
        mTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (SharePrefUtils.getBoolean(mContext, SpConstants.IS_SHOW_INTRO, true)) {
                    startActivity(new Intent(mContext, IntroActivity.class));
                } else {
                    SchemeUtil.invokeHome(mContext, 0);
                }
                // Finishing keeps the splash screen out of the back stack.
                finish();
            }
        }.start();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the countdown ends opens nothing.
        mTimer.cancel();
    }
}
