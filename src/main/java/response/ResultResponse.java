package response;

import java.io.Serializable;

public class ResultResponse extends BaseResponse2 implements Serializable {

    public String code;
    public String message;


}
