// Plain stand-in for the old WeChat SDK's SendAuth (WeChat login request).
package com.tencent.mm.sdk.openapi;

public final class SendAuth {
	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope, state;
	}
}
