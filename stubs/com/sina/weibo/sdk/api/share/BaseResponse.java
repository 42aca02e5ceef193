// Plain stand-in for the Sina Weibo SDK's share BaseResponse (errCode 0 = ok).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
}
