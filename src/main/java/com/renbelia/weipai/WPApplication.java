/*
 * Sets up process-wide services at startup and keeps a static reference to itself that other
 * classes read through getContext. onCreate stores that reference and configures logging in every
 * process. The rest of the setup runs only in the main process: the network base URL, crash
 * handling, network and traffic monitoring, the image loader, leak detection, the foreground
 * watchdog, a preloaded evaluate-rule cache and Umeng analytics. The class registers itself as
 * listener for the crash handler, network monitor and watchdog. Of those callbacks, only
 * onStatusChanged does anything: it forwards foreground changes to NetFlowMonitor.
 */
package com.renbelia.weipai;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;

import com.squareup.leakcanary.LeakCanary;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.dramero.commonlib.log.Logger;
import com.dramero.commonlib.mointor.AppRunningWatchDog;
import com.dramero.commonlib.mointor.CrashHandler;
import com.dramero.commonlib.mointor.NetFlowMonitor;
import com.dramero.commonlib.mointor.NetworkStatusMonitor;
import com.dramero.commonlib.utils.AppUtils;
import com.xiaomi.imageloader.ImageLoader;
import com.xiaomi.imageloader.glide.GlideEngine;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.mine.bean.EvaluateRuleBean;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.net.NetManager;

/**
 * APP 全局配置
 */

public class WPApplication extends MultiDexApplication implements
        AppRunningWatchDog.AppQuitListener,
        AppRunningWatchDog.AppForegroundStatusChangeListener,
        NetworkStatusMonitor.NetWorkChangeListener, CrashHandler.IAppCrasheHander {

    private static WPApplication sApplication;
    private CrashHandler mCrashHandler;


    @Override
    public void onCreate() {
        // sApplication is assigned first so that getContext already works inside the init methods
        // below; until then it is null.
        sApplication = this;
        initLogger();
        super.onCreate();
        // Other processes of the app skip everything below, so these singletons are set up only in
        // the main process.
        if (AppUtils.isMainProcess(sApplication)) {
            initNetManager();
            initAppCrashHandler();
            initSatistic();
            initNetStatusMonitor();
            initNetFlowMonitor();
            initImageLoader();
            initLeakcanary();
            initAppRunningWatchDog();
            initConstants();
            initUmeng();
        }


    }

    public static Context getContext() {
        return sApplication;
    }


    public void initNetManager() {
        // The API base URL can be overridden by the weipai.api.url system property; otherwise the
        // built-in default is used.
        NetManager.getInstance().init(System.getProperty("weipai.api.url", "https://api.example/"));

    }


    private void initLeakcanary() {

        if (BuildConfig.BUILD_TYPE.equals("debug")) {
            LeakCanary.install(this);
        }

    }


    private void initAppCrashHandler() {
        mCrashHandler = new CrashHandler(sApplication);
        mCrashHandler.regiestAppCrashHandler(sApplication);
    }


    @Override
    public void onAppCrashed() {
    }


    private void initNetStatusMonitor() {
        NetworkStatusMonitor.getInstance(getApplicationContext()).registNetChangeListener(this);
    }

    @Override
    public void onNetWorkChangeListener(NetworkStatusMonitor.ConnectInfo curInfo,
                                        NetworkStatusMonitor.ConnectInfo preInfo,
                                        NetworkStatusMonitor.ConnectInfo preConnectInfo) {
    }


    private void initNetFlowMonitor() {
        NetFlowMonitor.getInstance(sApplication).initNetFlowMonitor(false, false);
    }

    @Override
    public void onAppQuit() {
    }


    private void initAppRunningWatchDog() {
        AppRunningWatchDog watchDog = AppRunningWatchDog.getInstance(sApplication);
        watchDog.registeAppQuitListener(this);
        watchDog.registeAppForegroundStatusListener(this);
        watchDog.onInit();
    }


    @Override
    public void onStatusChanged(int flag) {
        // Foreground status changes from the watchdog are passed to the traffic monitor unchanged,
        // as the same int flag.
        NetFlowMonitor.getInstance(this).onStatusChanged(flag);
    }


    private void initImageLoader() {
        // 250 * 1024 * 1024 = 262,144,000 bytes of disk cache. RGB_565 stores 2 bytes per pixel
        // instead of 4 for ARGB_8888, which halves bitmap memory.
        ImageLoader.doInitialize(this).maxDiskCacheSize(250 * 1024 * 1024)
                .preferFormat(Bitmap.Config.RGB_565)
                .engine(new GlideEngine())
                .done();
    }


    private void initLogger() {
        // Build types other than debug and release leave the Logger settings untouched.
        if (BuildConfig.BUILD_TYPE.equals("debug")) {
            Logger.setPrintLog(true);
            Logger.setIsPrintAssist(true);
        } else if (BuildConfig.BUILD_TYPE.equals("release")) {
            Logger.setPrintLog(false);
        }
    }


    private void initConstants() {

        // Fetches the evaluate rule once at startup and stores it with EvaluateRuleBean.cache on
        // success. Errors are ignored, so the cached rule stays as it was.
        new MinePresenterImpl(new INetRespones<EvaluateRuleBean, Void>() {
            @Override
            public void onNetSuccess(EvaluateRuleBean bean, Void data, int otherCode) {
                EvaluateRuleBean.cache(bean);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable, int otherCode) {

            }
        }).getEvaluateRule();
    }

    private static final String TAG = "WPApplication";

    private void initUmeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
    }


    private void initSatistic() {
    }
}
