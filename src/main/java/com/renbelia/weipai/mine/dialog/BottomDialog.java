package com.renbelia.weipai.mine.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.dialog.BaseDialog;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.torletor.ShareInfo;
import com.torletor.SocialShareProxy;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share sheet at the bottom of the screen: shares the ShareInfo given by setShareContent to
 * WeChat, WeChat Moments or Sina Weibo through SocialShareProxy. Each tap closes the sheet.
 */
public class BottomDialog extends BaseDialog {
    private ShareInfo mShareInfo;

    public BottomDialog(Context context) {
        super(context);
    }

    public void setShareContent(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout platforms = new LinearLayout(mContext);
        platforms.setOrientation(LinearLayout.HORIZONTAL);
        addPlatform(platforms, "微信", SHARE_MEDIA.WEIXIN);
        addPlatform(platforms, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
        addPlatform(platforms, "微博", SHARE_MEDIA.SINA);
        root.addView(platforms);

        TextView tvCancel = newItem("取消");
        tvCancel.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addPlatform(LinearLayout platforms, String name, final SHARE_MEDIA media) {
        TextView item = newItem(name);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(media);
                dismiss();
            }
        });
        platforms.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private TextView newItem(String text) {
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(15);
        item.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        int padding = (int) DensityUtils.dpx2px(16);
        item.setPadding(padding, padding, padding, padding);
        return item;
    }

    private void share(SHARE_MEDIA media) {
        if (mShareInfo == null) {
            return;
        }
        final Context context = mContext;
        SocialShareProxy proxy = SocialShareProxy.newInstance();
        if (media == SHARE_MEDIA.WEIXIN) {
            proxy.addWXPlatform(context);
            proxy.setWeChatContent(context, mShareInfo);
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            proxy.addWXPlatform(context);
            proxy.setWeChatCircleContent(context, mShareInfo);
        } else {
            proxy.setSinaContent(context, mShareInfo);
        }
        proxy.performShare(context, media, new SocialShareProxy.IShareResultCallBack() {
            @Override
            public void success() {
                ToastUtil.showToast(context, "分享成功");
            }

            @Override
            public void failed() {
                ToastUtil.showToast(context, "分享失败");
            }
        });
    }
}
