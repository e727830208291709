/*
 * Keeps its view only through a WeakReference and owns a CompositeDisposable for Rx subscriptions;
 * BaseActivity forwards its lifecycle here, and every hook is empty except onDestroy, which
 * disposes all collected subscriptions and drops both fields.
 */
package com.renbelia.weipai.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renbelia.weipai.base.interf.IActivityLifeCirle;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.IView;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public class BasePresenter<T extends IView> implements IPresenter , IActivityLifeCirle{
    /**
     * Weak, so the presenter does not keep a destroyed view alive.
     */
    private WeakReference<T> mWeakReference;
    private CompositeDisposable mDisposable;

    public BasePresenter( T t){
        if( mWeakReference == null){
            mWeakReference = new WeakReference<>(t);
        }

        if( mDisposable == null){
            mDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if( mWeakReference != null){
            mWeakReference.clear();
            mWeakReference = null;
        }
        if( mDisposable != null){
            mDisposable.clear();
            mDisposable = null;
        }
    }

    /**
     * Returns null after onDestroy, so subscriptions must be added only while the presenter is
     * alive.
     */
    public CompositeDisposable getCompositeDisposable(){
        return mDisposable;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }
}
