package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for Umeng social's WeiXinShareContent: a share to a WeChat chat.
 */
public class WeiXinShareContent extends BaseShareContent {
}
