package com.renbelia.weipai.mine.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.common.CommonConstants;

/**
 * 提现账户设置: account, real name, password and its confirmation, saved through
 * setWithdrawAccount. Confirm stays open until the server accepts; cancel, success and any other
 * close are reported through IDialogStatus.
 */
public class WithDrawAccountDialog extends FormDialog {
    private EditText mEtAccount;
    private EditText mEtName;
    private EditText mEtPassword;
    private EditText mEtConfirmPassword;

    public WithDrawAccountDialog(Context context) {
        super(context, "提现账户设置", CommonConstants.REQUEST_ID.SETWITHDRAWACCOUNT, "设置成功", "设置失败");
    }

    @Override
    protected void addInputs(LinearLayout root) {
        mEtAccount = addInput(root, "提现账户", InputType.TYPE_CLASS_TEXT);
        mEtName = addInput(root, "真实姓名", InputType.TYPE_CLASS_TEXT);
        mEtPassword = addInput(root, "提现密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtConfirmPassword = addInput(root, "确认提现密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void submit() {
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
        startRequest().setWithdrawAccount(account, name, password, confirmPassword);
    }
}
