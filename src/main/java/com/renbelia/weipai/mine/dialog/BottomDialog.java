/*
 * Bottom share sheet that wires three platform rows through setPlatform: a tap on one first calls
 * share with that platform and then closes the sheet, while cancel only closes it. share builds a
 * fresh SocialShareProxy for every tap. It registers the WeChat platform only for the two WeChat
 * targets, loads mShareInfo into the content for that platform and reports the result as a toast.
 * setShareContent has to be called before a tap, or the tap only closes the sheet.
 */
package com.renbelia.weipai.mine.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.dialog.BaseDialog;
import com.torletor.ShareInfo;
import com.torletor.SocialShareProxy;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share sheet at the bottom of the screen: shares the ShareInfo given by setShareContent to
 * WeChat, WeChat Moments or Sina Weibo through SocialShareProxy. Each tap closes the sheet.
 */
public class BottomDialog extends BaseDialog {
    /**
     * Null until setShareContent is called; share then returns without building a proxy.
     */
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
        setContentView(R.layout.dialog_bottom_share);
        setPlatform(R.id.tv_weixin, SHARE_MEDIA.WEIXIN);
        setPlatform(R.id.tv_weixin_circle, SHARE_MEDIA.WEIXIN_CIRCLE);
        setPlatform(R.id.tv_sina, SHARE_MEDIA.SINA);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Set after setContentView: the sheet is pinned to the bottom edge at full width, and its
        // height follows the layout. getWindow can be null, and then the default placement stays.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void setPlatform(int id, final SHARE_MEDIA media) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(media);
                dismiss();
            }
        });
    }

    private void share(SHARE_MEDIA media) {
        if (mShareInfo == null) {
            return;
        }
        // Held in a final local so the anonymous result callback below can use it for its toasts.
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
        // The callback only shows a toast, because setPlatform dismisses the sheet right after
        // share returns.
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
