package com.umeng.socialize.media;

/**
 * Part of the Umeng social stand-in: what a share carries (text, title, link and image), common
 * to the platforms' share contents.
 */
public class BaseShareContent {

    private String mShareContent;
    private String mTitle;
    private String mTargetUrl;
    private UMImage mShareMedia;

    public void setShareContent(String shareContent) {
        mShareContent = shareContent;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public void setShareMedia(UMImage shareMedia) {
        mShareMedia = shareMedia;
    }
}
