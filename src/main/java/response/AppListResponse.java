/*
 * Adds an updated flag, false by default, to ResultResponse's code and message.
 */
package response;

import java.io.Serializable;

public class AppListResponse extends ResultResponse implements Serializable {

    public boolean updated = false;

}
