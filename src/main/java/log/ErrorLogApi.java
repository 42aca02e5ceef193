/*
 * RPC interface that sends one error description string and returns the raw response text.
 */
package log;

import annotation.RpcMethod;

public interface ErrorLogApi {

	/**
	 * 收集客户端的错误日志
	 */
	@RpcMethod(method = "alipay.security.errorLog.collect")
	public String collectErrorLog(String description);
}
