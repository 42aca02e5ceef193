/*
 * RPC interface for reporting static data and for fetching an app list by an md5hash string, with
 * each method bound to a remote method name through RpcMethod.
 */
package dfp;

import annotation.RpcMethod;
import request.StaticDataRequest;
import response.ResultResponse;
import response.StaticDataResponse;

public interface StaticDataApi {

	/**
	 * 上报静态数据
	 */
	@RpcMethod(method = "alipay.security.vkeyDFP.staticData.report")
    public StaticDataResponse reportStaticData(StaticDataRequest request);
	
	/**
	 * 从服务器获取应用列表
	 */
	@RpcMethod(method = "alipay.security.vkeyDFP.appList.get")
	public ResultResponse fetchAppList(String md5hash);
}
