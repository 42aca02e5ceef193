/*
 * Holds the RPC gateway address, which can still be reassigned at runtime, and the upload wait
 * budget in milliseconds.
 */
package config;

public class ServerConfig {
	
	// 网关地址
	public static String gatewayUrl = "https://mobilegw.alipay.com/mgw.htm";
	
	// 请求超时时间
	public static final int timeoutMillis = 300000;

}
