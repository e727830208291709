/*
 * Lifecycle plumbing for the app's fragments. A subclass supplies a layout id and can override
 * createPresenter to supply a presenter. onCreate keeps that presenter only when it is a
 * BasePresenter, so only such a presenter is ended on destroy. The binding lasts only as long as
 * one view, while the presenter survives view recreation. The loading dialog exists at most once
 * at a time and needs an attached context.
 */
package com.renbelia.weipai.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dramero.commonlib.widget.BaseFragment;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.IPresenterFactory;
import com.renbelia.weipai.widget.LoadingDialog;

/**
 * The app's base fragment: inflates getLayoutId() and binds it with ButterKnife, creates the
 * presenter in onCreate, ends it in onDestroy and offers the same loading dialog as BaseActivity.
 */
public abstract class AppFragment extends BaseFragment implements IPresenterFactory {
    /**
     * Set in onAttach and never cleared, so it is null only before the first attach.
     */
    protected Context mContext;
    private Unbinder mUnbinder;
    private LoadingDialog mLoadingDialog;
    /**
     * Null when createPresenter returned null or a presenter that is not a BasePresenter.
     */
    private BasePresenter mBasePresenter;

    /**
     * 布局文件id
     */
    protected abstract int getLayoutId();

    @Override
    public IPresenter createPresenter() {
        // By default there is no presenter, so onDestroy has nothing to end.
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before onCreateView, so the presenter exists before any view does.
        IPresenter presenter = createPresenter();
        if (presenter instanceof BasePresenter) {
            mBasePresenter = (BasePresenter) presenter;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Unbinding clears the bound view fields. A new view is bound again in onCreateView.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's requests, so no late reply reaches the destroyed views.
        if (mBasePresenter != null) {
            mBasePresenter.onDestroy();
            mBasePresenter = null;
        }
    }

    @Override
    public void onFragmentVisiable(boolean isFirst) {
    }

    @Override
    public void onFragmentInvisiable() {
    }

    protected void showLoadingDialog() {
        // Like BaseActivity: a second call while a dialog is held does nothing.
        if (mLoadingDialog == null && mContext != null) {
            // The dialog is built on the attach context; if there is none, the call does nothing.
            mLoadingDialog = new LoadingDialog(mContext, "加载中...请稍等");
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling runs the same cleanup and releases the held dialog, so the next
                    // showLoadingDialog can create a new one.
                    dissmissLoadingDialog();
                }
            });
            mLoadingDialog.show();
        }
    }

    protected void dissmissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            // Cleared even when the dialog was already hidden, so a later show builds a new
            // dialog.
            mLoadingDialog = null;
        }
    }
}
