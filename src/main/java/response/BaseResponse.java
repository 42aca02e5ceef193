/*
 * Serializable reply base: success defaults to false; errorMsg carries the failure text.
 */
package response;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    public boolean success   = false;
    
    public String errorMsg;
}
