/*
 * Serializable request of identifiers; RpcClient.getAppList fills every field except extra.
 */
package request;

import java.io.Serializable;

public class AppListRequest implements Serializable {

	public String appId;
	
	/**
     * 用户ID
     */
    public String userId;

    public String sessionId;
    
    public String deviceId;
    
    public String extra;
}
