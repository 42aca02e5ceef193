/*
 * RPC interface whose RpcMethod strings name the remote operations; both methods take an
 * AppListRequest and return an AppListResponse.
 */
package dfp;

import annotation.RpcMethod;
import request.AppListRequest;
import response.AppListResponse;

public interface AppListApi {

	/**
	 * 获取app列表信息
	 */
	@RpcMethod(method = "alipay.security.vkeyDFP.appListCmd.get")
	public AppListResponse getAppList(AppListRequest request);
	
	/**
	 * 重新获取app列表信息
	 */
	@RpcMethod(method = "alipay.security.vkeyDFP.appListCmd.reGet")
	public AppListResponse reGetAppList(AppListRequest request);
	
}
