/*
 * Static data report result; RpcUploadTask also sets the success and errorMsg fields it inherits
 * when the call throws.
 */
package response;

import java.io.Serializable;

public class StaticDataResponse extends BaseResponse implements Serializable {
	
	public String status;
	public String timestamp;
	public String payload;
	public String signature;
	public String reportId;
	
	public String token;
	public String deviceId;
}
