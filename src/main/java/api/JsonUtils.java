/*
 * Keeps one shared Jackson ObjectMapper for creating nodes and writing JSON, and uses org.json to
 * read status_message from a reply.
 */
package api;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.json.JSONObject;

/**
 * Utilities to convert object to json.
 */
public class JsonUtils {

	private JsonUtils() {
		// Disable instantiation
	}

	private static final ObjectMapper mapper = new ObjectMapper();

	protected static ObjectMapper getMapper() {
		return mapper;
	}

	public static ObjectNode newObjectNode() {
		return mapper.createObjectNode();
	}

	public static ArrayNode newArrayNode() {
		return mapper.createArrayNode();
	}

	/**
	 * 将javabean转化为json字符串
	 */
	public static String toJson(Object obj) {
		// Null input or a failed write returns an empty string, never null; a failure is only
		// printed.
		String json = "";
		if (obj != null) {
			try {
				json = mapper.writeValueAsString(obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * 获取状态消息.
	 */
	public static String getStatusMessage(String json) {
		// Returns null when the text is not parsable as a JSON object or lacks status_message,
		// because the exception that follows is caught.
		try {
			JSONObject object = new JSONObject(json);
			return object.getString("status_message");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
