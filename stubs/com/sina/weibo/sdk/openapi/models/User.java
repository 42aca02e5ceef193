// Plain stand-in for the Sina Weibo SDK's User model: the fields the app reads, parsed from the
// users/show JSON (null when it is not JSON).
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	public String name, gender, location, avatar_hd;

	public static User parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			User u = new User();
			u.name = o.optString("name", "");
			u.gender = o.optString("gender", "");
			u.location = o.optString("location", "");
			u.avatar_hd = o.optString("avatar_hd", "");
			return u;
		} catch (JSONException e) {
			return null;
		}
	}
}
