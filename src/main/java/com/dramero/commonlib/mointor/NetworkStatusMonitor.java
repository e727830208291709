/*
 * Follows connectivity changes by registering a receiver for CONNECTIVITY_ACTION when the
 * singleton is built, then reading the active NetworkInfo each time the broadcast arrives. Three
 * snapshots are kept: the current one, the previous one, and the last one that was CONNECTED. On
 * each broadcast, the current snapshot moves into previous (and into last-connected if it was
 * CONNECTED), a new current snapshot is read, and all three are passed to each listener that is
 * still reachable. Listeners are held only weakly.
 */
package com.dramero.commonlib.mointor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NetworkStatusMonitor {

    private Context mCtx;

    private NetworkChangeReceiver mBroadCastReceiver;

    private static NetworkStatusMonitor sInstance;

    public ConnectInfo mCurInfo;
    /**
     * Both stay null until the first broadcast, and mPreConnectInfo stays null until a CONNECTED
     * snapshot has been replaced.
     */
    public ConnectInfo mPreConnectInfo;
    public ConnectInfo mPreInfo;

    private ArrayList<WeakReference<NetWorkChangeListener>> mListeners;

    /**
     * The receiver is registered on the first call's context, which is kept for the life of the
     * singleton.
     */
    public static synchronized  NetworkStatusMonitor getInstance(Context ctx){
        if(sInstance == null){
            sInstance = new NetworkStatusMonitor(ctx);
        }
        return sInstance;
    }

    private NetworkStatusMonitor(Context ctx){
        mCtx = ctx;
        init();
    }

    private void init(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mBroadCastReceiver = new NetworkChangeReceiver();
        mCtx.registerReceiver(mBroadCastReceiver, filter);
        // Takes an initial snapshot so the first broadcast already has a previous value to report.
        setCurInfo();
        mListeners = new ArrayList<>();
    }

    public void registNetChangeListener(NetWorkChangeListener l){
        mListeners.add(new WeakReference<NetWorkChangeListener>(l));
    }

    /**
     * i-- after a removal re-checks the element shifted into that index, so every entry for l is
     * removed; cleared entries never match a non-null l.
     */
    public  void  unregistNetChangeListener(NetWorkChangeListener l){
        for(int i = 0; i< mListeners.size(); i++){
            if(mListeners.get(i).get() == l){
                mListeners.remove(i--);
            }
        }
    }

    private void setCurInfo(){
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // With no active or available network, the snapshot becomes type -1 and DISCONNECTED.
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            mCurInfo = new ConnectInfo(mNetworkInfo.getType(), mNetworkInfo.getState());
        }else{
            mCurInfo = new ConnectInfo(-1, NetworkInfo.State.DISCONNECTED);
        }
    }

    private void onNetworkChanged(){
        // Example: Wi-Fi is CONNECTED and then drops. That broadcast stores Wi-Fi in both previous
        // fields and the current snapshot becomes -1/DISCONNECTED. When mobile data connects
        // later, previous becomes the disconnected snapshot and last-connected still holds Wi-Fi.
        if (mCurInfo.mConnectStatus == NetworkInfo.State.CONNECTED) {
            mPreConnectInfo = mCurInfo;
        }
        mPreInfo = mCurInfo;
        setCurInfo();

        for (int i = 0; i < mListeners.size(); i++) {
            NetworkStatusMonitor.NetWorkChangeListener listener = mListeners.get(i).get();
            if (listener != null) {
                listener.onNetWorkChangeListener(mCurInfo, mPreInfo, mPreConnectInfo);
            }
        }
    }


    public interface NetWorkChangeListener{
        void  onNetWorkChangeListener(ConnectInfo curInfo, ConnectInfo preInfo,  ConnectInfo preConnectInfo);
    }


    public class ConnectInfo {

        int mConnectType;
        NetworkInfo.State mConnectStatus;
        /**
         * Time the snapshot was taken, not the time the broadcast was sent.
         */
        long mTimeStamp;

        public ConnectInfo(int type, NetworkInfo.State status) {
            mConnectType = type;
            mConnectStatus = status;
            mTimeStamp = System.currentTimeMillis();
        }
    }


    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    }
}
