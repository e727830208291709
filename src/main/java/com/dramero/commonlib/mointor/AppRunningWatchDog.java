/*
 * Tracks whether the app is in the foreground using one set of activity lifecycle callbacks, which
 * onInit registers on the Application. It keeps a count of started activities, a weak reference to
 * the activity most recently created, started or resumed, and weak references to every created
 * activity that has not yet been destroyed. When the count goes from 0 to 1, foreground listeners
 * receive STATUS_FOREGROUMD; when it falls back to 0, they receive STATUS_BACKGROUND. A stop
 * caused by a configuration change sets a flag instead of decrementing, and the next start clears
 * that flag without incrementing, so a rotation does not flip the status. Quit listeners are
 * notified only through quitApp.
 */
package com.dramero.commonlib.mointor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dramero.commonlib.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Monitor App Running Status
 */
public class AppRunningWatchDog {
    public static final String TAG = "DrameRoAppRunningWatchDog";
    public static final boolean DEBUG = true;

    /**
     * Status codes passed to AppForegroundStatusChangeListener.onStatusChanged.
     */
    public static final int STATUS_FOREGROUMD = 0; // foreground
    public static final int STATUS_BACKGROUND = 1; // background

    /**
     * Number of activities started and not yet stopped, leaving out stops caused by a
     * configuration change; isForeground reports whether it is above zero.
     */
    private int mActiveActivityCount;

    /**
     * Created on the first registration; while it is null, dispatch returns at once.
     */
    private ArrayList<AppForegroundStatusChangeListener> mForegroundStautsChangeListeners;
    private ArrayList<AppQuitListener> mAppQuitListeners;

    /**
     * Set when an activity stops for a configuration change and consumed by the next start. For
     * example, rotating a single activity: the stop sets the flag with the count still 1, and the
     * recreated activity's start clears it, so the count stays 1 and no event fires.
     */
    private boolean mChangingConfiguration;

    private static AppRunningWatchDog sInstance;


    /**
     * Weak references, so this list does not keep activities in memory; entries are removed in
     * onActivityDestroyed.
     */
    private ArrayList<WeakReference<Activity>> mAllActs;

    /**
     * Cleared when that activity stops normally, so getTopActivity returns null until another
     * activity starts or resumes.
     */
    private WeakReference<Activity> mTopAct;

    private Application mApp;

    /**
     * Only the first call's app is used; later arguments are ignored.
     */
    public static synchronized AppRunningWatchDog getInstance(Application app){
        if(sInstance == null){
            sInstance = new AppRunningWatchDog(app);
        }
        return sInstance;
    }


    private AppRunningWatchDog(Application app){
        mApp = app;
        mAllActs = new ArrayList<WeakReference<Activity>>();
    }

    /**
     * Duplicates are not filtered, so a listener added twice is called twice for each change.
     */
    public void registeAppForegroundStatusListener(AppForegroundStatusChangeListener l){
        if(mForegroundStautsChangeListeners == null){
            mForegroundStautsChangeListeners = new ArrayList<>();
        }
        mForegroundStautsChangeListeners.add(l);
    }

    /**
     * ArrayList.remove(Object) drops only the first occurrence of a listener that was added more
     * than once.
     */
    public void unregisteAppForegroundStatusListenr(AppForegroundStatusChangeListener l){
        if(mForegroundStautsChangeListeners != null && mForegroundStautsChangeListeners.contains(l)){
            mForegroundStautsChangeListeners.remove(l);
        }
    }

    public void registeAppQuitListener(AppQuitListener l){
        if(mAppQuitListeners == null){
            mAppQuitListeners= new ArrayList<>();
        }
        mAppQuitListeners.add(l);
    }

    public void unregisteAppQuitListener(AppQuitListener l){
        if(mAppQuitListeners != null && mAppQuitListeners.contains(l)){
            mAppQuitListeners.remove(l);
        }
    }

    /**
     * No lifecycle event reaches the quit listeners; this call is their only trigger.
     */
    public void quitApp(){
        dispatchAppQuit();
    }

    /**
     * Counting starts only once this runs, so activities started earlier are missing from the
     * count.
     */
    public void onInit(){
        mApp.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    public void onTerminate(){
        mApp.unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if(DEBUG) Logger.d(TAG, "set top activity instance");
            mTopAct = new WeakReference<Activity>(activity);
            mAllActs.add(new WeakReference<Activity>(activity));
            if(DEBUG) Logger.d(TAG, activity.getClass().getSimpleName() + ".onCreate");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (DEBUG) {
                Logger.d(TAG, activity.getClass().getSimpleName() + ".onStart");
            }
            // A new reference is made only when the top activity actually changes.
            if (mTopAct == null || mTopAct.get() != activity) {
                if (DEBUG) {
                    Logger.d(TAG, "set top activity instance");
                }
                mTopAct = new WeakReference<Activity>(activity);
            }
            if (mChangingConfiguration) {
                mChangingConfiguration = false;
            } else {
                // A 0 to 1 transition means the app has just come to the foreground, so the event
                // is sent before the count is raised.
                if (mActiveActivityCount == 0) {
                    dispatchAppForegroundStatusChanged(STATUS_FOREGROUMD);
                }
                mActiveActivityCount++;
                if (DEBUG) {
                    Logger.d(TAG, "current activity activity count is: " + mActiveActivityCount);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (DEBUG) {
                Logger.d(TAG, "set top activity instance");
                Logger.d(TAG, activity.getClass().getSimpleName() + ".onResume");
            }
            if (mTopAct == null || mTopAct.get() != activity) {
                mTopAct = new WeakReference<Activity>(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (DEBUG) {
                Logger.d(TAG, activity.getClass().getSimpleName() + ".onPause");
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (DEBUG) {
                Logger.d(TAG, activity.getClass().getSimpleName() + ".onStop");
            }
            // On a configuration change the count and top activity stay untouched, because the
            // recreated activity's start will consume the flag.
            if (activity.isChangingConfigurations()) {
                mChangingConfiguration = true;
            } else {
                mActiveActivityCount -= 1;
                if (mTopAct != null && mTopAct.get() == activity) {
                    if (DEBUG) {
                        Logger.d(TAG, "clear top activity instance");
                    }
                    mTopAct.clear();
                }
                if (DEBUG) {
                    Logger.d(TAG, "current activity activity count is: " + mActiveActivityCount);
                }
                // The last visible activity has stopped, so listeners are told the app is now in
                // the background.
                if (mActiveActivityCount == 0) {
                    dispatchAppForegroundStatusChanged(STATUS_BACKGROUND);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (DEBUG) {
                Logger.d(TAG, activity.getClass().getSimpleName() + ".onDestroy");
            }
            // Only the first matching entry is removed, and entries whose activity has already
            // been collected are skipped but left in the list.
            for (int i = 0; i < mAllActs.size(); i++) {
                Activity act = mAllActs.get(i).get();
                if (act != null && act.equals(activity)) {
                    mAllActs.remove(i);
                    break;
                }
            }
        }
    };


    private void dispatchAppForegroundStatusChanged(int status){
        if(mForegroundStautsChangeListeners == null){
            return;
        }
        // Runs over a copy, so a listener that registers or unregisters during dispatch changes
        // only the next pass.
        for(AppForegroundStatusChangeListener l : new ArrayList<>(mForegroundStautsChangeListeners)){
            l.onStatusChanged(status);
        }
    }

    private void dispatchAppQuit() {
        if (mAppQuitListeners == null) {
            return;
        }
        for (AppQuitListener l : new ArrayList<>(mAppQuitListeners)) {
            l.onAppQuit();
        }
    }


    public Activity getTopActivity(){
        // Returns null when there is no top activity yet, when it was cleared on stop, or when the
        // garbage collector has reclaimed it.
        return  mTopAct != null ? mTopAct.get() : null;
    }
    
    public boolean isForeground(){
        return mActiveActivityCount > 0;
    }

    public interface AppForegroundStatusChangeListener{
        public  void  onStatusChanged(int status);
    }

    public interface AppQuitListener{
        public void onAppQuit();
    }
    /**
     * Returns the live list rather than a copy, so callers see later changes, and any changes they
     * make alter the tracked set.
     */
    public ArrayList<WeakReference<Activity>>  getAllActs() {
        return mAllActs;
    }
}
