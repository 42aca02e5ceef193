/*
 * Contract that RpcClient implements: an app list query, a static data report that waits for its
 * result, and an error log upload that reports success as a boolean.
 */
package rpc;

import request.StaticDataRequest;
import response.ResultResponse;
import response.StaticDataResponse;

public interface RpcService {
    /**
     * 获取app列表信息
     */
    public ResultResponse getAppList(String appId, String userId,String deviceId, String sessionId);
    
    /**
	 * 上报数据
	 */
	public StaticDataResponse reportStaticData(StaticDataRequest staticDataReq);
	
	/**
	 * 上报采集到的错误信息
	 */
	public boolean reportErrorLog(String collectMessage);
}
