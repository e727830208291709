/*
 * Schedules websocket reconnects after a failure. With a network it calls
 * OKHttpWebSocket.getInstance().connect() after SocketConfig's retry interval; without one it
 * waits for a network-change callback that finds a network. Each attempt raises a counter shared
 * by all instances, which SocketListenerManager reads to tell a reconnect from a first open. reset
 * zeroes the counter and cancels both the pending message and the network listener.
 */
package com.renbelia.weipai.websocket;

import android.os.Handler;
import android.os.Message;

import com.dramero.commonlib.mointor.NetworkStatusMonitor;
import com.dramero.commonlib.utils.NetworkUtil;
import com.renbelia.weipai.WPApplication;
import com.renbelia.weipai.websocket.config.SocketConfig;
import com.renbelia.weipai.websocket.impl.OKHttpWebSocket;

public class RetryConnectUtils {
    /**
     * Static, so one count spans every instance.
     */
    private static int mRetryCount = 0;

    public RetryConnectUtils() {
    }

    /**
     * Binds to the looper of the thread that constructs this object; messages use what 0, which
     * reset removes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage( Message msg) {
            mRetryCount++;
            OKHttpWebSocket.getInstance().connect();
        }
    };

    public void retry() {
        if (!NetworkUtil.hasNetwork(WPApplication.getContext())) {
            NetworkStatusMonitor.getInstance(WPApplication.getContext()).registNetChangeListener(mNetworkListener);
            return;
        }
        mHandler.sendEmptyMessageDelayed(0, SocketConfig.getFailureRetryInterval() );
    }

    private NetworkStatusMonitor.NetWorkChangeListener mNetworkListener = new NetworkStatusMonitor.NetWorkChangeListener() {
        @Override
        public void onNetWorkChangeListener( NetworkStatusMonitor.ConnectInfo curInfo,  NetworkStatusMonitor.ConnectInfo preInfo,  NetworkStatusMonitor.ConnectInfo preConnectInfo) {
            // Fires on any network change but reconnects only if a network is now present; the
            // listener stays registered until reset.
            if (NetworkUtil.hasNetwork(WPApplication.getContext())) {
                mRetryCount++;
                OKHttpWebSocket.getInstance().connect();
            }
        }
    };

    public void reset() {
        mRetryCount = 0;
        mHandler.removeMessages(0);
        NetworkStatusMonitor.getInstance(WPApplication.getContext()).unregistNetChangeListener(mNetworkListener);
    }

    public static int getRetryCount() {
        return mRetryCount;
    }
}
