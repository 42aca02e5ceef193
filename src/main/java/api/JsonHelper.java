/*
 * Static helpers for reading org.json values, where missing or malformed data becomes null or a
 * default instead of an exception, plus a Jackson mapper and a field callback for subclasses. The
 * typed getters all go through getStringField and convert its text. The nested-field getters parse
 * that text again as JSON.
 */
package api;

import java.io.IOException;
import java.util.Date;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zw.android.framework.util.DateUtils;
import org.zw.android.framework.util.NumberUtils;
import org.zw.android.framework.util.StringUtils;

/**
 * JSON 助手
 */
public abstract class JsonHelper {

    /**
     * 反序列化数据
     */
    public interface JsonFieldParser {

        /**
         * Called with the parser and the current property name so an implementation can read that
         * property's value.
         */
        void parseField(JsonParser parser, String propName) throws JsonParseException, IOException;
    }
    
    /**
     * Each instance takes its mapper from JsonUtils.getMapper() when it is constructed.
     */
    protected final ObjectMapper mapper = JsonUtils.getMapper();

    protected JsonHelper() {}

    /**
     * Returns null for empty input but throws IllegalArgumentException wrapping the JSONException
     * for malformed text, unlike parseJsonObject.
     */
    public static JSONArray parseJsonArray(String content) {
        JSONArray json = null;
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        try {
            json = new JSONArray(content);
            return json;
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * Returns null for empty or malformed input; a parse failure is only printed.
     */
    public static JSONObject parseJsonObject(String body) {
        JSONObject json = null;
        if (!StringUtils.isEmpty(body)) {
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * A missing field makes getString throw, and the catch returns the still-null value; the
     * literal text "null" is also mapped to null.
     */
    public static String getStringField(JSONObject json, String fieldName) {
        String propValue = null;
        try {
            propValue = json.getString(fieldName);
            propValue = StringUtils.toNotNullString(propValue);
            return "null".equals(propValue) ? null : propValue;
        } catch (JSONException ex) {
            return propValue;
        }
    }

    public static boolean getBooleanField(JSONObject json, String fieldName) {
        String str = getStringField(json, fieldName);
        return NumberUtils.toBoolean(str);
    }

    public static double getDoubleField(JSONObject json, String fieldName) {
        String str = getStringField(json, fieldName);
        return NumberUtils.toDouble(str);
    }

    public static int getIntField(JSONObject json, String fieldName) {
    	String str = getStringField(json, fieldName);
    	return NumberUtils.toInt(str);
    }

    public static long getLongField(JSONObject json, String fieldName) {
        String str = getStringField(json, fieldName);
        // An empty or missing field gives -1; non-numeric text throws NumberFormatException from
        // Long.parseLong.
        return !StringUtils.isEmpty(str) ? Long.parseLong(str) : -1L;
    }
    
    public static Date getDateField(JSONObject json, String fieldName) {
    	String str = getStringField(json, fieldName);
    	return DateUtils.toDate(str);
    }
    
    public static Date getMillisDateField(JSONObject json, String fieldName) {
    	String str = getStringField(json, fieldName);
    	// Treats the field as epoch milliseconds, so "1000" gives one second after the epoch;
    	// empty gives null.
    	return StringUtils.isEmpty(str) ? null : new Date(Long.parseLong(str));
    }

    public static JSONArray getJsonArrayField(JSONObject json, String fieldName) {
        String propValue = getStringField(json, fieldName);
        return StringUtils.isEmpty(propValue) ? null : parseJsonArray(propValue);
    }
    
    public static JSONObject getJsonObjectField(JSONObject json, String fieldName) {
        String propValue = getStringField(json, fieldName);
        return StringUtils.isEmpty(propValue) ? null : parseJsonObject(propValue);
    }

    /**
     * Returns null and prints the error when the index is out of range or the element is not an
     * object.
     */
    public static JSONObject getJsonObjectAt(JSONArray json, int index) {
    	JSONObject obj = null;
		try {
			obj = json.getJSONObject(index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
    }
}
