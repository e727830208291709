package com.dramero.commonlib.os;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar control for one activity. Content is laid out under the status bar (screens draw
 * their own status bar space), and the bar itself is coloured, given dark or light icons, or hidden.
 */
public class SystemBar {

    private final Window mWindow;

    private SystemBar(Activity activity) {
        mWindow = activity.getWindow();
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setUiFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
    }

    public static SystemBar init(Activity activity) {
        return new SystemBar(activity);
    }

    /**
     * True gives dark icons and text, for a light status bar background.
     */
    public void setStatusBarDarkMode(boolean dark) {
        setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, dark);
    }

    public void setStatusBarColor(int color) {
        mWindow.setStatusBarColor(color);
    }

    public void setStatusBarVisiable(boolean visible) {
        if (visible) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void setUiFlag(int flag, boolean on) {
        View decor = mWindow.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
