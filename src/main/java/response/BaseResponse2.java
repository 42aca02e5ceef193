package response;

import java.io.Serializable;

public class BaseResponse2 implements Serializable {

    public boolean success   = false;
    
    public String errorMsg;
}
