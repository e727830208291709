/*
 * Registers a connectivity broadcast receiver with the given Context as soon as it is constructed.
 * On each broadcast it reads the active network and passes a ConnectInfo to every registered
 * listener that has not been collected. Listeners are held through weak references, so one with no
 * other strong reference can be garbage-collected and is then skipped.
 */
package com.xiaomi.filetransfer.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.filetransfer.utils.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NetWorkStatusMonitor {
    public interface NetWorkChangeListener {
        void onNetWorkChangeListener(ConnectInfo info);
    }

    /**
     * Snapshot of one connectivity state: the type from NetworkUtil (-1 when there is no usable
     * network), the NetworkInfo state and the time the snapshot was taken.
     */
    public class ConnectInfo {
        int mConnectType;
        NetworkInfo.State mConnectStatus;
        long mTimeStamp;

        public ConnectInfo(int type, NetworkInfo.State status) {
            mConnectType = type;
            mConnectStatus = status;
            mTimeStamp = System.currentTimeMillis();
        }
    }

    private NetworkChangeReceiver mBroadCastReceiver;
    private Context mCtx;
    /**
     * Entries whose listener was collected stay in the list until unregistNetChangeListener
     * removes them.
     */
    private ArrayList<WeakReference<NetWorkChangeListener>> mListeners;

    public NetWorkStatusMonitor(Context ctx) {
        mListeners = new ArrayList<>();
        mCtx = ctx;
        mBroadCastReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mBroadCastReceiver = new NetworkChangeReceiver();
        mCtx.registerReceiver(mBroadCastReceiver, filter);
    }

    private ConnectInfo getCurInfo() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network, or it is not available, the result is type -1 with
        // state DISCONNECTED.
        if (activeInfo != null && activeInfo.isAvailable()) {
            int type = NetworkUtil.getNetworkType(mCtx);
            return new ConnectInfo(type, activeInfo.getState());
        } else {
            return new ConnectInfo(-1, NetworkInfo.State.DISCONNECTED);
        }
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    }

    private void onNetworkChanged() {
        // getCurInfo runs once per listener, so each listener gets its own snapshot and timestamp.
        // Listeners are called in the order they were registered.
        for (int i = 0; i < mListeners.size(); i++) {
            NetWorkChangeListener listener = mListeners.get(i).get();
            if (listener != null) {
                listener.onNetWorkChangeListener(getCurInfo());
            }
        }
    }

    /**
     * Registering the same listener twice adds two entries, so it is notified twice for each
     * change.
     */
    public void registNetChangeListener(NetWorkChangeListener listener) {
        mListeners.add(new WeakReference<NetWorkChangeListener>(listener));
    }

    public void unregistNetChangeListener(NetWorkChangeListener listener) {
        // Removes every entry that refers to this listener. The i-- makes up for the shift after
        // remove, so the element that moved into slot i is still checked. Passing null removes the
        // entries whose listeners were collected.
        for (int i = 0; i < mListeners.size(); i++) {
            NetWorkChangeListener tmp = mListeners.get(i).get();
            if (tmp == listener) {
                mListeners.remove(i);
                i--;
            }
        }
    }
}
