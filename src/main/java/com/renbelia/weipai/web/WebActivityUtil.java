/*
 * Static launchers for web activities: the class to start is passed in, and the URL, title and
 * refresh flag travel as extras under the keys that CommonWebActivity and NormalWebActivity read.
 */
package com.renbelia.weipai.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renbelia.weipai.R;

public class WebActivityUtil {
    public static void startWeb( Context context, String url, String title, boolean refresh, Class clazz) {
        Intent intent = new Intent(context, clazz);
        // A context that is not an Activity has no task to start into, so it needs the new-task
        // flag.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(NormalWebActivity.KEY_URL, url);
        // A null title falls back to the app name; an empty string is kept as given.
        intent.putExtra(NormalWebActivity.KEY_TITLE, title==null ? context.getString(R.string.app_name):title);
        intent.putExtra("refresh", refresh);
        context.startActivity(intent);
    }

    /**
     * The result comes back to this activity's onActivityResult with requestCode, and no new-task
     * flag is set.
     */
    public static void startWebForResult( Activity activity, int requestCode, String url, String title, boolean refresh, Class clazz) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra(NormalWebActivity.KEY_URL, url);
        intent.putExtra(NormalWebActivity.KEY_TITLE, title==null ? activity.getString(R.string.app_name):title);
        intent.putExtra("refresh", refresh);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends no extras, so the target has to get its URL by other means; for NormalWebActivity
     * getUrl returns null and nothing loads.
     */
    public static void startWeb(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
