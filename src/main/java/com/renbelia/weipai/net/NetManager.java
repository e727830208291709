/*
 * Lazily creates one shared NetManager that owns the OkHttp client with AppInterceptor and
 * CacheInterceptor attached. init(baseUrl) must run before getService, because it builds the
 * default Retrofit instance, with Gson conversion and RxJava2 call adapters, behind the
 * ApiServiceManager that getService reads. getApiServiceManager builds a separate Retrofit for
 * another base URL on the same client and interceptors.
 */
package com.renbelia.weipai.net;

import android.content.Context;

import com.dramero.commonlib.http.ApiServiceManager;
import com.dramero.commonlib.http.OKHttpClientHelper;
import com.renbelia.weipai.WPApplication;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetManager {

    private static volatile NetManager instance;

    private Context mContext;

    private AppInterceptor mAppInterceptor;
    private CacheInterceptor mCacheInterceptor;
    private OkHttpClient mDefaultHttpClient;

    private Retrofit mDefaultRetrofit;

    private ApiServiceManager mServiceManager;

    /**
     * Double-checked locking; the volatile field ensures other threads never see a partly built
     * instance.
     */
    public static NetManager getInstance() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }


    private NetManager () {
        mContext = WPApplication.getContext();
        initBase();
    }

    private void initBase() {
        mAppInterceptor = new AppInterceptor(mContext);
        mCacheInterceptor = new CacheInterceptor();
        // Interceptors run in the order added, so CacheInterceptor sees the request after
        // AppInterceptor has added its headers.
        mDefaultHttpClient = OKHttpClientHelper
                .create()
                .newBuilder()
                .addInterceptor(mAppInterceptor)
                .addInterceptor(mCacheInterceptor)
                .build();
    }

    public void init(String baseUrl) {
        // Retrofit's builder rejects a base URL whose path does not end in "/"; calling init again
        // replaces the service manager.
        mDefaultRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mDefaultHttpClient)
                .build();
        mServiceManager = new ApiServiceManager(mDefaultRetrofit);
    }


    public ApiServiceManager getApiServiceManager(String domainUrl) {
        // Each call builds a new Retrofit and ApiServiceManager; nothing here caches them per
        // domain.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(domainUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mDefaultHttpClient)
                .build();

        return new ApiServiceManager(retrofit);
    }

    public <T> T getService(Class<T> serviceClass) {
        return mServiceManager.obtain(serviceClass);
    }

    public OkHttpClient getmDefaultHttpClient() {
        return mDefaultHttpClient;
    }

}
