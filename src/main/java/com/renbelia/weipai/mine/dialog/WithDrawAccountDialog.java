package com.renbelia.weipai.mine.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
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
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;

/**
 * 提现账户设置: account, real name, password and its confirmation, saved through
 * setWithdrawAccount. Confirm stays open until the server accepts; cancel, success and any other
 * close are reported through IDialogStatus.
 */
public class WithDrawAccountDialog extends BaseDialog implements INetRespones {
    private EditText mEtAccount;
    private EditText mEtName;
    private EditText mEtPassword;
    private EditText mEtConfirmPassword;
    private MinePresenterImpl mMinePresenter;

    public WithDrawAccountDialog(Context context) {
        super(context);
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
        tvTitle.setText("提现账户设置");
        tvTitle.setTextSize(17);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        root.addView(tvTitle);

        mEtAccount = addInput(root, "提现账户", InputType.TYPE_CLASS_TEXT);
        mEtName = addInput(root, "真实姓名", InputType.TYPE_CLASS_TEXT);
        mEtPassword = addInput(root, "提现密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtConfirmPassword = addInput(root, "确认提现密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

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

    private void submit() {
        String account = mEtAccount.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        String confirmPassword = mEtConfirmPassword.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showToast(mContext, "请填写完整信息");
            return;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtil.showToast(mContext, "两次输入的密码不一致");
            return;
        }
        if (mMinePresenter == null) {
            mMinePresenter = new MinePresenterImpl(this);
        }
        showLoadingDialog();
        mMinePresenter.setWithdrawAccount(account, name, password, confirmPassword);
    }

    @Override
    public void onNetSuccess(Object data, Object extra, int requestId) {
        if (requestId == CommonConstants.REQUEST_ID.SETWITHDRAWACCOUNT) {
            dissmissLoadingDialog();
            ToastUtil.showToast(mContext, "设置成功");
            if (mIDialogStatus != null) {
                mIDialogStatus.onConfirm();
            }
            dismiss();
        }
    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable throwable, int requestId) {
        if (requestId == CommonConstants.REQUEST_ID.SETWITHDRAWACCOUNT) {
            dissmissLoadingDialog();
            String msg = throwable == null ? null : throwable.getMsg();
            ToastUtil.showToast(mContext, TextUtils.isEmpty(msg) ? "设置失败" : msg);
        }
    }

    private EditText addInput(LinearLayout root, String hint, int inputType) {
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
