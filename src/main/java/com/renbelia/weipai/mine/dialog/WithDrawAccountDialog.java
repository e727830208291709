/*
 * Withdrawal-account form built on FormDialog. The constructor supplies the layout, the
 * SETWITHDRAWACCOUNT request id and the two toast texts, and findInputs binds the four fields.
 * submit validates the fields before sending them through startRequest, which shows the loading
 * dialog. FormDialog matches the answer by that request id.
 */
package com.renbelia.weipai.mine.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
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
        super(context, R.layout.dialog_withdraw_account, CommonConstants.REQUEST_ID.SETWITHDRAWACCOUNT, "设置成功", "设置失败");
    }

    @Override
    protected void findInputs() {
        mEtAccount = findViewById(R.id.et_account);
        mEtName = findViewById(R.id.et_name);
        mEtPassword = findViewById(R.id.et_password);
        mEtConfirmPassword = findViewById(R.id.et_confirm_password);
    }

    @Override
    protected void submit() {
        // Account and name are trimmed, but both passwords are kept exactly as typed, so spaces
        // count as part of them.
        String account = mEtAccount.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        String confirmPassword = mEtConfirmPassword.getText().toString();
        // Any empty field stops here with a toast and no request, so the loading dialog is not
        // shown.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showToast(mContext, "请填写完整信息");
            return;
        }
        // Compared exactly as typed; for example "abc" against "abc " fails here.
        if (!password.equals(confirmPassword)) {
            ToastUtil.showToast(mContext, "两次输入的密码不一致");
            return;
        }
        // Both passwords are passed on even though they are known to be equal at this point.
        startRequest().setWithdrawAccount(account, name, password, confirmPassword);
    }
}
