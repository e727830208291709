package com.renbelia.weipai.mine.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.dialog.BaseDialog;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;

/**
 * The form frame shared by the withdrawal dialogs: a title, the inputs a subclass adds, cancel and
 * confirm. Confirm calls submit(); the answer to mRequestId closes the dialog with mSuccessText or
 * stays open with the server's message (else mFailText). Every close is reported through IDialogStatus.
 */
abstract class FormDialog extends BaseDialog implements INetRespones {
    private final String mTitle;
    private final int mRequestId;
    private final String mSuccessText;
    private final String mFailText;
    private MinePresenterImpl mMinePresenter;

    FormDialog(Context context, String title, int requestId, String successText, String failText) {
        super(context);
        mTitle = title;
        mRequestId = requestId;
        mSuccessText = successText;
        mFailText = failText;
    }

    /** Adds the form's inputs, below the title. */
    protected abstract void addInputs(LinearLayout root);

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
        int padding = (int) DensityUtils.dpx2px(16);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dpx2px(5));
        root.setBackgroundDrawable(background);

        TextView tvTitle = new TextView(mContext);
        tvTitle.setText(mTitle);
        tvTitle.setTextSize(17);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        root.addView(tvTitle);

        addInputs(root);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding, 0, 0);
        TextView tvCancel = addButton(buttons, "取消", false);
        TextView tvConfirm = addButton(buttons, "确定", true);
        root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams((int) DensityUtils.dpx2px(300),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIDialogStatus != null) {
                    mIDialogStatus.onCancle();
                }
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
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

    protected EditText addInput(LinearLayout root, String hint, int inputType) {
        EditText editText = new EditText(mContext);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setInputType(inputType);
        editText.setTextSize(15);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) DensityUtils.dpx2px(8);
        root.addView(editText, lp);
        return editText;
    }

    private TextView addButton(LinearLayout buttons, String text, boolean primary) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        int padding = (int) DensityUtils.dpx2px(10);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(primary ? mContext.getResources().getColor(R.color.color_ec1c48)
                : mContext.getResources().getColor(R.color.color_222222));
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
