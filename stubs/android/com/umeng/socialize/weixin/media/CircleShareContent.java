package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for Umeng social's CircleShareContent: a share to WeChat Moments.
 */
public class CircleShareContent extends BaseShareContent {
}
