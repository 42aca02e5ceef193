/*
 * Runs one static data report on its own thread and writes the outcome into the client's shared
 * result slot, which RpcClient.reportStaticData polls.
 */
package rpc;

import request.StaticDataRequest;
import response.StaticDataResponse;
import util.ExceptionReporter;

class RpcUploadTask implements Runnable {

	final StaticDataRequest request;
	final RpcClient client;

	RpcUploadTask(RpcClient client, StaticDataRequest request) {
		this.client = client;
		this.request = request;
	}

	@Override
	public void run() {
		try {
			client.staticDataResult = client.staticDataApi.reportStaticData(request);
		} catch (Throwable t) {
			client.staticDataResult = new StaticDataResponse();
			client.staticDataResult.success = false;
			client.staticDataResult.errorMsg = "static data rpc upload error, "
					+ ExceptionReporter.getStackTrace(t);
		}
	}
}
