package com.renbelia.weipai.mine.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.common.CommonConstants;

/**
 * 提现: an amount and the withdrawal password, sent through withdraw. Confirm stays open until the
 * server accepts; cancel, success and any other close are reported through IDialogStatus.
 */
public class AccountBalanceDialog extends FormDialog {
    private EditText mEtAmount;
    private EditText mEtPassword;

    public AccountBalanceDialog(Context context) {
        super(context, R.layout.dialog_account_balance, CommonConstants.REQUEST_ID.WITHDRAW, "提现申请已提交", "提现失败");
    }

    @Override
    protected void findInputs() {
        mEtAmount = findViewById(R.id.et_amount);
        mEtPassword = findViewById(R.id.et_password);
    }

    @Override
    protected void submit() {
        String amount = mEtAmount.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast(mContext, "请填写完整信息");
            return;
        }
        startRequest().withdraw(amount, password);
    }
}
