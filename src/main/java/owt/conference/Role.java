/*
 * Adds a role name, defaulting to "unknown", to the permission fields parsed from the same JSON
 * object.
 */
package owt.conference;

import org.json.JSONException;
import org.json.JSONObject;

public class Role extends Permission{
    public final String role;
    public Role(JSONObject obj) throws JSONException {
        super(obj);
        role=JsonUtils.getString(obj, "role", "unknown");
    }
}
