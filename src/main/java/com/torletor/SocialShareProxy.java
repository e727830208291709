/*
 * Prepares and posts share content through the Umeng social SDK for WeChat chats, WeChat Moments
 * and Sina. The constructor configures the share-descriptor service. Callers then register the
 * WeChat platforms with addWXPlatform, store content with the matching set*Content method and call
 * performShare for that platform. They also forward onActivityResult so SSO handlers can finish
 * authorization.
 */
package com.torletor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public final class SocialShareProxy {
	private UMSocialService mController;

	private SocialShareProxy() {
		mController = UMServiceFactory
				.getUMSocialService(SocialConstants.WEIXIN_DESCRIPTOR_SHARE);
		// Silences the SDK's own toasts and registers the Sina single sign-on handler before any
		// share.
		mController.getConfig().closeToast();
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	public static SocialShareProxy newInstance() {
		return new SocialShareProxy();
	}

	/**
	 * Finds the handler for requestCode in the share-descriptor service and passes the result to
	 * it; an unknown code is ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService(
				SocialConstants.WEIXIN_DESCRIPTOR_SHARE).getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void addWXPlatform(Context context) {
		String appId = SocialConstants.WEIXIN_APPID;
		String appSecret = SocialConstants.WEIXIN_APPSERECT;
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
		// Two separate handlers are added, and only the second is marked with setToCircle, so one
		// serves chats and the other Moments.
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈

		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

	}

	public void setWeChatContent(Context context, ShareInfo shareInfo) {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareInfo.content);
		weixinContent.setTitle(shareInfo.title);
		weixinContent.setTargetUrl(shareInfo.targetUrl);
		// A zero resource id means no local image; when imageUrl is also non-empty it is applied
		// after the resource, so the URL image is passed last.
		if (shareInfo.defaultImage != 0) {
			weixinContent.setShareMedia(new UMImage(context,
					shareInfo.defaultImage));
		}

		if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
			weixinContent.setShareMedia(new UMImage(context, shareInfo.imageUrl));
		}

		mController.setShareMedia(weixinContent);
	}

	public void setWeChatCircleContent(Context context, ShareInfo shareInfo) {
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareInfo.content);
		// 设置朋友圈title
		circleMedia.setTitle(shareInfo.title);

		if (shareInfo.defaultImage != 0) {
			circleMedia.setShareMedia(new UMImage(context, shareInfo.defaultImage));
		}

		if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
			circleMedia.setShareMedia(new UMImage(context, shareInfo.imageUrl));
		}

		// The same image order applies here, with the target URL set after both images.
		circleMedia.setTargetUrl(shareInfo.targetUrl);
		mController.setShareMedia(circleMedia);
	}

	public void setSinaContent(Context context, ShareInfo shareInfo) {
		SinaShareContent sinaContent = new SinaShareContent();
		// Plain concatenation: content "Read " with targetUrl "x" gives "Read x", and a null field
		// appears as the text "null".
		sinaContent.setShareContent(shareInfo.content + shareInfo.targetUrl);
		sinaContent.setTitle(shareInfo.title);
		sinaContent.setTargetUrl(shareInfo.targetUrl);

		if (shareInfo.defaultImage != 0) {
			sinaContent.setShareMedia(new UMImage(context, shareInfo.defaultImage));
		}

		if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
			sinaContent.setShareMedia(new UMImage(context, shareInfo.imageUrl));
		}

		mController.setShareMedia(sinaContent);
	}

	public void performShare(Context context, SHARE_MEDIA plat, final IShareResultCallBack callBack) {
		mController.postShare(context, plat, new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int stCode,
										   SocializeEntity entity) {
						// Only status 200 counts as success and every other code reports failed;
						// with a null callback nothing is reported.
						if (stCode == 200) {
							if(callBack != null){
								callBack.success();
							}
						} else {
							if(callBack != null){
								callBack.failed();
							}
						}
					}
				});
	}

	public interface IShareResultCallBack {
		void success();

		void failed();
	}
}
