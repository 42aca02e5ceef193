/*
 * Checks each raw HTTP reply as a JSON envelope with an integer code before a response handler
 * sees it. Code 10001 swaps the data field into the bean and returns true so handling goes on.
 * Every other outcome returns false, either sending a fixed error text for codes 10000 and 10002
 * to 10004 or rewriting the response.
 */
package api;

import com.telleza.android.AppLog;

import org.json.JSONObject;
import org.zw.android.framework.http.FilterNormal;
import org.zw.android.framework.http.ResponseBean;

public class ApiErrorFilter extends FilterNormal {
    static final String TAG = "FilterApiError";

    protected ApiErrorFilter() {
    }

    @Override
    public boolean filter(ResponseBean bean) {
        // A null response becomes the text "null", which the JSONObject constructor rejects, so it
        // ends in the catch branch.
        final String response = String.valueOf(bean.getResponse());
        try {
            JSONObject result = new JSONObject(response);
            AppLog.logDebug(TAG, response);
            int code = result.getInt("code");
            // 10001 表示成功，取出 data 交给后续处理
            if (code == 10001) {
                bean.setResponse(result.getString("data"));
                return true;
            }
            AppLog.logError(TAG, response);
            switch (code) {
                case 10000:
                    sendErrorMessage("系统API错误");
                    break;
                case 10002:
                    sendErrorMessage("参数错误");
                    break;
                case 10003:
                    sendErrorMessage("类不存在");
                    break;
                case 10004:
                    sendErrorMessage("方法不存在");
                    break;
                default:
                    // An unknown code becomes the response itself, e.g. code 20005 leaves "20005".
                    bean.setResponse(String.valueOf(code));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError(TAG, "API 字符串: " + response);
            // Non-JSON text, a missing code, or a 10001 reply without data all land here.
            bean.setResponse("服务器API错误");
        }
        return false;
    }
}
