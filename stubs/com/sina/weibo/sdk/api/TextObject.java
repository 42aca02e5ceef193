// Plain stand-in for the Sina Weibo SDK's TextObject (old 2014 API; the SDK is not rebuilt).
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}
