// Plain stand-in for the Sina Weibo SDK's WeiboShareSDK (the Weibo client and SDK are not
// rebuilt): the API it returns acts as if Weibo were not installed, so nothing is shared and no
// response ever arrives.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public final class WeiboShareSDK {
	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			public boolean checkEnvironment(boolean showDownloadDialog) {
				return false;
			}

			public boolean registerApp() {
				return false;
			}

			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				return false;
			}

			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				return false;
			}
		};
	}
}
