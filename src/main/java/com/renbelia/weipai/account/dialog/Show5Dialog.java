/*
 * Shows a one-button dialog built from the dialog_show_5 layout. Building it writes false to the
 * IS_SHOW_5_YUAN preference, and tapping the button closes it; the matching binding class routes
 * that tap to onViewClicked.
 */
package com.renbelia.weipai.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramero.commonlib.utils.SharePrefUtils;
import com.renbelia.weipai.R;
import com.renbelia.weipai.WPApplication;
import com.renbelia.weipai.base.dialog.BaseDialog;
import com.renbelia.weipai.common.SpConstants;

public class Show5Dialog extends BaseDialog {

    @BindView(R.id.tv_go)
    TextView mTvGo;

    public Show5Dialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= LayoutInflater.from(mContext).inflate(R.layout.dialog_show_5,null);
        setContentView(view);
        ButterKnife.bind(this,view);
        // This runs in onCreate, not on dismiss, so the flag is false as soon as the dialog is
        // built, even if the button is never tapped.
        SharePrefUtils.putBoolean(WPApplication.getContext(), SpConstants.IS_SHOW_5_YUAN,false);
    }



    @OnClick(R.id.tv_go)
    public void onViewClicked() {
        // The check makes a tap on an already-dismissed dialog do nothing.
        if (isShowing()){
            dismiss();
        }
    }

}
