/*
 * Lazily created singleton that builds proxies for three RPC interfaces against the configured
 * gateway. App list and error log calls run on the caller's thread. reportStaticData hands its
 * call to an RpcUploadTask thread and polls the shared staticDataResult until that thread writes
 * it or the wait budget runs out. Failures go to ExceptionReporter and appear as null or false
 * results.
 */
package rpc;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ab_2;
import com.alipay.android.phone.mrpc.core.c_2;
import com.alipay.android.phone.mrpc.core.m_2;

import config.ServerConfig;
import dfp.AppListApi;
import dfp.StaticDataApi;
import log.ErrorLogApi;
import request.AppListRequest;
import request.StaticDataRequest;
import response.ResultResponse;
import response.StaticDataResponse;
import util.ExceptionReporter;
import util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RpcClient implements RpcService {
	private static RpcClient instance = null;
	private ab_2 rpcClient = null;

	ErrorLogApi errorLogApi = null;
	StaticDataApi staticDataApi = null;
	AppListApi appListApi = null;
	/**
	 * Volatile so the upload thread's write is seen by the polling thread; it is shared by all
	 * calls, and the synchronized reportStaticData keeps two calls from polling it at once.
	 */
	static volatile StaticDataResponse staticDataResult;

	private Context context;

	private RpcClient(Context context) {

		this.context = context;
		// If proxy creation throws, the remaining API fields stay null; reportStaticData and
		// reportErrorLog check for this, while in getAppList the resulting exception is caught and
		// null is returned.
		try {
			c_2 config = new c_2();
			config.a(ServerConfig.gatewayUrl);
			rpcClient = new m_2(context);
			errorLogApi = rpcClient.a(ErrorLogApi.class, config);
			staticDataApi = rpcClient.a(StaticDataApi.class,
					config);
			appListApi = rpcClient.a(AppListApi.class, config);

		} catch (Exception e) {
			ExceptionReporter.report(e);
		}
	}

	/**
	 * Keeps the first context it is given; later contexts are ignored.
	 */
	public synchronized static RpcClient getInstance(Context context) {
		if (instance == null) {
			instance = new RpcClient(context);
		}
		return instance;
	}

	@Override
	public ResultResponse getAppList(String appId, String userId,
			String deviceId, String sessionId) {
		ResultResponse resultResponse = null;

		try {
			AppListRequest request = new AppListRequest();
			request.appId = appId;
			request.sessionId = sessionId;
			request.userId = userId;
			request.deviceId = deviceId;
			resultResponse = appListApi.getAppList(request);

		} catch (Exception e) {
			ExceptionReporter.report(e);
		}
		return resultResponse;
	}

	@Override
	public synchronized StaticDataResponse reportStaticData(StaticDataRequest data) {
		StaticDataResponse result = null;
		if (data != null) {
			if (staticDataApi != null) {
				try {
					// Cleared before the thread starts so a result left over from an earlier call
					// is not taken for this one.
					staticDataResult = null;
					new Thread(new RpcUploadTask(this, data)).start();
					// wait for the upload thread to publish its result
					int rpcTimeout = ServerConfig.timeoutMillis;
					// With 300000 ms in 50 ms steps this sleeps up to 6001 times, about five
					// minutes, and then returns whatever staticDataResult holds, which may be
					// null.
					while (staticDataResult == null && rpcTimeout >= 0) {
						Thread.sleep(50);
						rpcTimeout = rpcTimeout - 50;
					}
				} catch (Exception e) {
					ExceptionReporter.report(e);
				}
			}
			result = staticDataResult;
		}
		return result;
	}

	@Override
	public boolean reportErrorLog(final String collectMessage) {
		if (StringUtil.isEmpty(collectMessage) || errorLogApi == null) {
			return false;
		}
		String result = "";
		try {
			result = errorLogApi.collectErrorLog(StringUtil
					.encode(collectMessage));
		} catch (Exception e) {
			return false;
		}
		if (!StringUtil.isEmpty(result)) {
			try {
				// The response text must be a JSON object whose success field is read as a
				// Boolean.
				return (Boolean) new JSONObject(result).get("success");
			} catch (JSONException e) {
				ExceptionReporter.report(e);
			}

		}
		return false;
	}

}
