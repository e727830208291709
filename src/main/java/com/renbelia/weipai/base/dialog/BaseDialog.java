/*
 * Shows a themed dialog that can lay one loading dialog over itself. The show calls create that
 * loading dialog only while no reference is held, and the dismiss call clears the reference so the
 * next show builds a fresh one. Confirm, cancel and dismiss callbacks sit in a public field for
 * subclasses to call.
 */
package com.renbelia.weipai.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.LoadingDialog;

public class BaseDialog extends Dialog {
    protected Context mContext;
    /**
     * Uses the StyleDialog theme.
     */
    public BaseDialog(@NonNull Context context) {
        this(context, R.style.StyleDialog);
        this.mContext = context;
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    private LoadingDialog mLoadingDialog;
    protected void showLoadingDialog() {
        createLoadingDialog("加载中...请稍等");
    }

    protected void showLoadingDialog(String message) {
        createLoadingDialog(message);
    }

    /**
     * A call while the reference is set does nothing, so the first message stays on screen.
     */
    private void createLoadingDialog(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext, message);
            mLoadingDialog.show();
        }
    }
    protected void dissmissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public interface IDialogStatus {
        void onConfirm();

        void onCancle();

        void onDissmiss();
    }

    public IDialogStatus mIDialogStatus;

    public void setIDialogStatus(IDialogStatus iDialogStatus) {
        this.mIDialogStatus = iDialogStatus;
    }
}
