// Plain stand-in for the Sina Weibo SDK's ImageObject (old 2014 API; the SDK is not rebuilt).
package com.sina.weibo.sdk.api;

public class ImageObject {
	public String imagePath;
	public String description;
}
