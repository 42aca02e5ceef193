// Plain stand-in for the Sina Weibo SDK's WeiboMultiMessage (old 2014 API; the SDK is not rebuilt).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
	public WebpageObject mediaObject;
}
