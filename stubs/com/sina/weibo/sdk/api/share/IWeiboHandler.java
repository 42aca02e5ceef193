// Plain stand-in for the Sina Weibo SDK's IWeiboHandler (share results).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
