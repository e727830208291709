package com.renbelia.weipai.mine.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.common.CommonConstants;

/**
 * 提现: an amount and the withdrawal password, sent through withdraw. Confirm stays open until the
 * server accepts; cancel, success and any other close are reported through IDialogStatus.
 */
public class AccountBalanceDialog extends FormDialog {
    private EditText mEtAmount;
    private EditText mEtPassword;

    public AccountBalanceDialog(Context context) {
        super(context, "提现", CommonConstants.REQUEST_ID.WITHDRAW, "提现申请已提交", "提现失败");
    }

    @Override
    protected void addInputs(LinearLayout root) {
        mEtAmount = addInput(root, "提现金额", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtPassword = addInput(root, "提现密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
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
