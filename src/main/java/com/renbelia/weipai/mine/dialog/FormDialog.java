package com.renbelia.weipai.mine.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.dialog.BaseDialog;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;

/**
 * The form frame shared by the withdrawal dialogs: a layout with a title, the subclass's inputs and
 * the cancel and confirm of dialog_form_buttons. Confirm calls submit(); the answer to mRequestId
 * closes the dialog with mSuccessText or stays open with the server's message (else mFailText).
 * Every close is reported through IDialogStatus.
 */
abstract class FormDialog extends BaseDialog implements INetRespones {
    private final int mLayoutId;
    private final int mRequestId;
    private final String mSuccessText;
    private final String mFailText;
    private MinePresenterImpl mMinePresenter;

    FormDialog(Context context, int layoutId, int requestId, String successText, String failText) {
        super(context);
        mLayoutId = layoutId;
        mRequestId = requestId;
        mSuccessText = successText;
        mFailText = failText;
    }

    /** Finds the form's inputs in its layout. */
    protected abstract void findInputs();

    /** Checks the inputs, then sends them through startRequest(). */
    protected abstract void submit();

    /** Shows the loading dialog and returns the presenter to send the request with. */
    protected MinePresenterImpl startRequest() {
        if (mMinePresenter == null) {
            mMinePresenter = new MinePresenterImpl(this);
        }
        showLoadingDialog();
        return mMinePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        findInputs();
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIDialogStatus != null) {
                    mIDialogStatus.onCancle();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dissmissLoadingDialog();
                if (mMinePresenter != null) {
                    // drops a request still running
                    mMinePresenter.onDestroy();
                    mMinePresenter = null;
                }
                if (mIDialogStatus != null) {
                    mIDialogStatus.onDissmiss();
                }
            }
        });
    }

    @Override
    public void onNetSuccess(Object data, Object extra, int requestId) {
        if (requestId == mRequestId) {
            dissmissLoadingDialog();
            ToastUtil.showToast(mContext, mSuccessText);
            if (mIDialogStatus != null) {
                mIDialogStatus.onConfirm();
            }
            dismiss();
        }
    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable throwable, int requestId) {
        if (requestId == mRequestId) {
            dissmissLoadingDialog();
            String msg = throwable == null ? null : throwable.getMsg();
            ToastUtil.showToast(mContext, TextUtils.isEmpty(msg) ? mFailText : msg);
        }
    }
}
