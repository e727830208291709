/*
 * Wraps the Umeng social SDK to log in through WeChat, fetch the WeChat user profile and revoke
 * authorization on WeChat, QQ or Sina. Each instance from newInstance gets the login-descriptor
 * service and registers a WeChat handler with the app credentials. wechatLogin, getWxUserInfo and
 * logout then call that service and relay its listener events to the small callback interfaces
 * declared here. The hosting activity forwards onActivityResult so an SSO handler can finish
 * authorization.
 */
package com.torletor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public final class SociaLoginProxy {


	public interface LoginOutCallBack {
		void onStart();

		void onComplete();
	}

	public interface LoginCallBack {

		void onStart();

		void onComplete();

		void onCancel();

		void onError();
	}

	public interface GetUserInfoCallBack {
		void getWxUserInfo(WxUserInfo userInfo);
	}

	/**
	 * Integer codes that logout uses to choose the platform.
	 */
	public interface LOGIN_TYPE {
		int LOGIN_TYPE_WEXIN = 1;
		int LOGIN_TYPE_QQ = 2;
		int LOGIN_TYPE_SINA = 3;
	}

	private UMSocialService mController;
	private UMWXHandler wxHandler;

	/**
	 * Each new instance creates and registers its own WeChat handler, so this setup runs once per
	 * instance.
	 */
	private SociaLoginProxy(Context context) {
		mController = UMServiceFactory
				.getUMSocialService(SocialConstants.WEIXIN_DESCRIPTOR_LOGIN);

		wxHandler = new UMWXHandler(context, SocialConstants.WEIXIN_APPID,
				SocialConstants.WEIXIN_APPSERECT);
		wxHandler.addToSocialSDK();
		wxHandler.setRefreshTokenAvailable(false);
	}

	public static SociaLoginProxy newInstance(Context context) {
		return new SociaLoginProxy(context);
	}

	public boolean isInstalledWeChat() {
		// 微信授权的SSO请求码
		UMSsoHandler wxHandler = mController.getConfig().getSsoHandler(
				10086);
		return wxHandler.isClientInstalled();
	}

	public void logout(Context context, int type, final LoginOutCallBack callBack) {
		SocializeListeners.SocializeClientListener listener = new SocializeListeners.SocializeClientListener() {
			@Override
			public void onStart() {
				if (callBack != null) {
					callBack.onStart();
				}
			}

			@Override
			public void onComplete(int status, SocializeEntity entity) {
				if (callBack != null) {
					callBack.onComplete();
				}
			}
		};
		// A type other than the three codes starts no request, so the callback is never invoked.
		if (type == LOGIN_TYPE.LOGIN_TYPE_WEXIN) {
			mController.deleteOauth(context, SHARE_MEDIA.WEIXIN, listener);
		} else if (type == LOGIN_TYPE.LOGIN_TYPE_QQ) {
			mController.deleteOauth(context, SHARE_MEDIA.QQ, listener);
		} else if (type == LOGIN_TYPE.LOGIN_TYPE_SINA) {
			mController.deleteOauth(context, SHARE_MEDIA.SINA, listener);
		}
	}

	public void wechatLogin(Context context, final LoginCallBack callBack) {
		// Relays the four events without the Bundle or the exception, so callers learn only the
		// outcome.
		mController.doOauthVerify(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						if (callBack != null) {
							callBack.onStart();
						}
					}

					@Override
					public void onError(SocializeException e, SHARE_MEDIA platform) {
						if (callBack != null) {
							callBack.onError();
						}
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						if (callBack != null) {
							callBack.onComplete();
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						if (callBack != null) {
							callBack.onCancel();
						}
					}
				});
	}

	public void getWxUserInfo(final Context context, final GetUserInfoCallBack callBack) {
		mController.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				// Any other status or a null map produces no callback at all.
				if (status == 200 && info != null) {
					WxUserInfo userInfo = new WxUserInfo();
					// String.valueOf turns a missing key into the text "null" rather than leaving
					// the empty default; language and country are never filled here.
					userInfo.unionid = String.valueOf(info.get("unionid"));
					userInfo.nickName = String.valueOf(info.get("nickname"));
					userInfo.sex = String.valueOf(info.get("sex"));
					userInfo.headimgurl = String.valueOf(info.get("headimgurl"));
					userInfo.province = String.valueOf(info.get("province"));
					userInfo.city = String.valueOf(info.get("city"));
					userInfo.openid = String.valueOf(info.get("openid"));
					if (callBack != null) {
						callBack.getWxUserInfo(userInfo);
					}
				}
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Looks up the handler for requestCode in the share-descriptor service and passes the
		// result to it; a code with no handler is ignored.
		UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService(
				SocialConstants.WEIXIN_DESCRIPTOR_SHARE).getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
