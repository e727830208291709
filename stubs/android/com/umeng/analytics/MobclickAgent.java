package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics MobclickAgent: analytics are not rebuilt, every call does
 * nothing.
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
