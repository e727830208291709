/*
 * Turns fragment lifecycle callbacks, hidden changes, pager hints and parent visibility into
 * single visible and invisible events for subclasses. onStart, onHiddenChanged and
 * setUserVisibleHint post a code to a main-looper Handler, while onStop and parent notices
 * dispatch at once. notifyVisiableChanged routes each code to a handler that checks hidden state,
 * lifecycle state, the hint and parent visibility. Every path ends in onFragmentVisiableInternal
 * or onFragmentInvisiableInternal. Both use mIsVisiable to drop repeats and pass each real change
 * on to child BaseFragments.
 */
package com.dramero.commonlib.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dramero.commonlib.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    private final static String TAG = "BaseFragment";
    /**
     * Codes sent as msg.what from setMessage and read back in notifyVisiableChanged.
     */
    private static final int VISIABLE_START = 0;
    private static final int VISIABLE_STOPED = 1;
    private static final int VISIABLE_HIDDEDCHANGE_SHOW = 2;
    private static final int VISIABLE_HIDDEDCHANGE_HIDE = 3;
    private static final int VISIABLE_USERVISIABLE = 4;
    private static final int VISIABLE_USERINVISIABLE = 5;
    private static final int VISIABLE_PARENTSHOW = 6;
    private static final int VISIABLE_PARENTHIDE = 7;

    /**
     * mDebugMsg可以设置为true来打印生命周期traceLog,true值仅用在local验证时使用.
     * mDebug 建议使用只在debug时显示的log,可以根据mDebugMsg来设置是为了让log更加简洁
     */
    protected boolean mDebugMsg = false, mDebug = true;
    /**
     * Bundle key under which the adapter-page flag survives recreation. onSaveInstanceState writes
     * it and onCreate reads it back.
     */
    protected String KEY_ADAPTER_PAGE = "isAdapterPage";

    /**
     * Holds PageState.STARTED or STOPED. Before the first onStart it is 0, which matches neither.
     */
    private int mLifCycleState;
    private boolean mIsVisiable = false;
    private boolean mIsFirstVisiable = true;

    /**
     * When true, getUserVisibleHint must also be true before the fragment counts as visible.
     */
    private boolean mIsAdapterPage = false;
    private VisibleHandler mVisiableHandler = new VisibleHandler(Looper.getMainLooper());

    public abstract void onFragmentVisiable(boolean isFirst);

    public abstract void onFragmentInvisiable();

    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * A show while already visible does nothing, so subclasses see each change once. isFirst is
     * true only on the first show of this instance, since the flag is not saved.
     */
    private void onFragmentVisiableInternal() {
        if (!mIsVisiable) {
            if (mDebug) {
                Logger.d(TAG, "show fragment: " + getName() + " is first visiable to user: " + mIsFirstVisiable);
            }

            onFragmentVisiable(mIsFirstVisiable);

            mIsFirstVisiable = false;
            mIsVisiable = true;
            //将 fragment 可见性通知子fragment 只有子fragment是baseFragment
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            // Children are told synchronously, after mIsVisiable is set, so a show reaches the
            // whole subtree in one pass.
            if (fragments != null && !fragments.isEmpty()) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onParentFragmentShow();
                    }
                }
            }
        }
    }

    /**
     * Mirrors the show path. A hide while already invisible is ignored, and children hear only a
     * real change.
     */
    public void onFragmentInvisiableInternal() {
        if (mIsVisiable) {
            if (mDebug) {
                Logger.d(TAG, "hide fragment: " + getName());
            }
            onFragmentInvisiable();
            mIsVisiable = false;
            //将 fragment 可见性通知子fragment 只有子fragment是baseFragment
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onParentFragmentHide();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mIsAdapterPage = savedInstanceState.getBoolean(KEY_ADAPTER_PAGE, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            setMessage(VISIABLE_HIDDEDCHANGE_HIDE);
        } else {
            setMessage(VISIABLE_HIDDEDCHANGE_SHOW);
        }
    }

    /**
     * Walks up the BaseFragment parents, and any invisible ancestor makes this false whatever
     * mIsVisiable says. A parent of another type is not consulted.
     */
    public boolean isFragVisible() {
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof BaseFragment) {
            if (!((BaseFragment) parent).isFragVisible()) {
                return false;
            }
        }
        return mIsVisiable;
    }

    public void setIsAdapterPage(boolean flag) {
        mIsAdapterPage = flag;
    }

    @Override
    public void onDetach() {
        // Drops queued codes, so none is delivered to a detached fragment.
        mVisiableHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints count only when the adapter-page flag is set. Otherwise, visibility comes from
        // start, stop and hidden changes alone.
        if (!mIsAdapterPage) {
            return;
        }
        if (isVisibleToUser) {
            setMessage(VISIABLE_USERVISIABLE);
        } else {
            setMessage(VISIABLE_USERINVISIABLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The state is set before posting, so handlers that check for STARTED see it when the code
        // runs.
        mLifCycleState = PageState.STARTED;
        setMessage(VISIABLE_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifCycleState = PageState.STOPED;
        // Stop is dispatched at once, not posted, so subclasses hear of the hide before onStop
        // returns.
        notifyVisiableChanged(VISIABLE_STOPED);
    }

    //注意这里不要移除,打开下面debugMsg可以打印用于trace生命周期的msg,调试生命周期问题的时候可以打开查看msg.
    private void notifyVisiableChanged(int msg) {
        // mDebugMsg gates this trace apart from mDebug, so the show and hide logs can stay on
        // without it.
        if (mDebugMsg) {
            Logger.d(TAG, getName() + " get message: " + msgToStr(msg));
        }
        switch (msg) {
            case VISIABLE_START:
                handleVisiableStart(msg);
                break;
            case VISIABLE_STOPED:
                handleVisiableStop(msg);
                break;
            case VISIABLE_HIDDEDCHANGE_SHOW:
                handleVisiableHiddenChangeShow(msg);
                break;
            case VISIABLE_HIDDEDCHANGE_HIDE:
                handleVisiableHiddenChangeHide(msg);
                break;
            case VISIABLE_USERVISIABLE:
                handleVisiableUserhint(msg);
                break;
            case VISIABLE_USERINVISIABLE:
                handleInisiableUserhint(msg);
                break;
            case VISIABLE_PARENTSHOW:
                handleParentFragShown();
                break;
            case VISIABLE_PARENTHIDE:
                handleParentFragHide();
                break;
        }
    }

    private void handleVisiableStart(int msg) {
        // A hidden fragment stays invisible on start. A later onHiddenChanged(false) shows it.
        if (isHidden()) {
            return;
        }
        if (mIsAdapterPage) {
            if (getUserVisibleHint()) {
                onFragmentVisiableInternal();
            }
        } else if (getParentFragment() != null) {
            // 如果父fragment没有显示,需要跟着父一起隐藏,且无需通知子fragment,因为父的onHiddenChanged会通知子fragment隐藏
            Fragment parent = getParentFragment();
            // A nested page is shown only when its BaseFragment parent is visible. A parent of
            // another type leads to no show here.
            if (parent instanceof BaseFragment) {
                if (((BaseFragment) parent).isFragVisible()) {
                    onFragmentVisiableInternal();
                }
            }
        } else {
            onFragmentVisiableInternal();
        }
    }

    private void handleVisiableStop(int msg) {
        onFragmentInvisiableInternal();
    }


    private void handleVisiableHiddenChangeShow(int msg) {
        // Example: a fragment unhidden while stopped drops the code here, and the VISIABLE_START
        // posted by the next onStart shows it.
        if (mLifCycleState == PageState.STOPED) {
            // 页面已停止时不处理显示,等onStart时再处理
            return;
        }
        //adapter中的页面还需要根据userVisibleHint判断
        if (mIsAdapterPage) {
            if (getUserVisibleHint()) {
                onFragmentVisiableInternal();
            }
        } else {
            onFragmentVisiableInternal();
        }
    }

    private void handleVisiableHiddenChangeHide(int msg) {
        onFragmentInvisiableInternal();
    }

    private void handleVisiableUserhint(int msg) {
        if (isHidden()) {
            return;
        }
        // A hint that arrives before the first onStart or after onStop is dropped. onStart checks
        // the hint again for adapter pages.
        if (mLifCycleState == PageState.STARTED) {
            onFragmentVisiableInternal();
        }
    }

    private void handleInisiableUserhint(int msg) {
        onFragmentInvisiableInternal();
    }

    private void handleParentFragShown() {
        // A parent's show does not reopen a child that is itself stopped or hidden. An adapter
        // child also needs its hint.
        if (mLifCycleState == PageState.STOPED || isHidden()) {
            return;
        }
        if (mIsAdapterPage) {
            if (getUserVisibleHint()) {
                onFragmentVisiableInternal();
            }
        } else {
            onFragmentVisiableInternal();
        }
    }

    private void handleParentFragHide() {
        onFragmentInvisiableInternal();
    }

    /**
     * Posting defers the work until the main looper reaches the message, after the current
     * callback returns.
     */
    private void setMessage(int msg) {
        if (mVisiableHandler != null) {
            mVisiableHandler.sendEmptyMessage(msg);
        }
    }

    /**
     * Runs directly, not through the handler, so the child updates within the parent's dispatch.
     */
    private void onParentFragmentShow() {
        notifyVisiableChanged(VISIABLE_PARENTSHOW);
    }

    private void onParentFragmentHide() {
        notifyVisiableChanged(VISIABLE_PARENTHIDE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_ADAPTER_PAGE, mIsAdapterPage);
    }

    /**
     * True only while the host activity exists and is not finishing, and the fragment is added,
     * not detached and not being removed.
     */
    protected boolean isValid() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        return isAdded() && !isDetached() && !isRemoving();
    }

    /**
     * Unchecked cast: the caller's variable type picks T, and a mismatch fails with
     * ClassCastException where the result is assigned.
     */
    protected <T extends View> T findView(int id) {
        return (T) getView().findViewById(id);
    }

    /**
     * The parent show and hide codes have no case here and log as "unknown".
     */
    private String msgToStr(int msg) {
        String str = "unknown";
        switch (msg) {
            case VISIABLE_START:
                str = "onStart";
                break;
            case VISIABLE_STOPED:
                str = "onStop";
                break;
            case VISIABLE_HIDDEDCHANGE_SHOW:
                str = "onHidden Change: show";
                break;
            case VISIABLE_HIDDEDCHANGE_HIDE:
                str = "onHidden Change: hide";
                break;
            case VISIABLE_USERVISIABLE:
                str = "use hint: show";
                break;
            case VISIABLE_USERINVISIABLE:
                str = "use hint: hide";
                break;
        }
        return str;
    }

    /**
     * Source-only annotation used as a holder for the two lifecycle constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageState {
        int STARTED = 1;
        int STOPED = 2;
    }

    /**
     * An inner class, so each handler reaches its own fragment. Messages run on the looper given
     * at construction.
     */
    public class VisibleHandler extends Handler {

        public VisibleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            notifyVisiableChanged(msg.what);
        }
    }

}
