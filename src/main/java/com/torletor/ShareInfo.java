package com.torletor;

public class ShareInfo {
	public String content;// 分享文字描述
	public String title;// 分享标题
	public String targetUrl;// 分享链接
	public String imageUrl;// 网络图片链接
	/**
	 * Zero means no local image. When imageUrl is non-empty, it replaces this image in every share
	 * content.
	 */
	public int defaultImage;// 本地图片资源
}
