/*
 * Adds string code and message fields on top of BaseResponse.
 */
package response;

import java.io.Serializable;

public class ResultResponse extends BaseResponse implements Serializable {

    public String code;
    public String message;


}
