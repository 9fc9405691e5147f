/*
 * Part of the school server replacement: the main screen's calls: notices, notice types and details, to-do items.
 * A notice's body is a content page on the portal host that the app names in its code
 * (http://portal.example/dcp/uploadfiles/json/<CONTENT_URL>), answered here in the JSONP form
 * name({"result":"<html>"}); the app reaches it through this server as its HTTP proxy (see
 * SchoolServer.answerForPortalHost).
 */
package schoolserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

public class MainCalls {

	static final String CONTENT_PATH = "/dcp/uploadfiles/json/";

	private final SchoolServer server;

	MainCalls(SchoolServer server) {
		this.server = server;
		server.on("pim", "getPimQueryConditionList", this::types);
		server.on("pim", "getUserPimList", this::notices);
		server.on("pim", "getPimInfoById", this::notice);
		server.on("rs", "getRsDbdyList", this::toDoItems);
		for (Map<String, Object> row : server.rows("pims")) {
			server.onPath(CONTENT_PATH + row.get("CONTENT_URL"), params -> contentPage(row));
		}
	}

	/** The notice types shown to users, in their order. */
	private Object types(Map<String, String> params) {
		List<Map<String, Object>> types = SchoolServer.where(server.rows("pimTypes"), "IS_SHOW", "1");
		types.sort(Comparator.comparingInt(row -> Integer.parseInt((String) row.get("ORDER_ID"))));
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("typeList", types);
		return SchoolServer.map(map);
	}

	/** The notices sent to the user whose id and id number match, of one type if named, a page of them. */
	private Object notices(Map<String, String> params) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (!SchoolServer.where(SchoolServer.where(server.rows("users"), "USER_ID", params.get("userId")),
				"ID_NUMBER", params.get("idNumber")).isEmpty()) {
			rows = SchoolServer.where(server.rows("pims"), "USER_ID", params.get("userId"));
		}
		if (params.containsKey("pimType") && params.get("pimType").length() > 0) {
			rows = SchoolServer.where(rows, "PIM_TYPE", params.get("pimType"));
		}
		rows = SchoolServer.page(rows, params);
		for (Map<String, Object> row : rows) {
			wholeTime(row);
		}
		return SchoolServer.list(rows);
	}

	/** One notice sent to that user, with its attachments; another's notice is refused. */
	private Object notice(Map<String, String> params) {
		List<Map<String, Object>> rows = SchoolServer.where(
				SchoolServer.where(server.rows("pims"), "RESOURCE_ID", params.get("pimId")), "USER_ID", params.get("userId"));
		if (rows.isEmpty()) {
			Map<String, Object> refused = new LinkedHashMap<String, Object>();
			refused.put("success", false);
			return refused;
		}
		Map<String, Object> row = wholeTime(rows.get(0));
		row.putIfAbsent("affixList", new ArrayList<Object>());
		return SchoolServer.map(row);
	}

	/** The notice's body page: title, text and its picture (on the old host name) as JSONP. */
	private Object contentPage(Map<String, Object> row) {
		String html = "<h3>" + row.get("PIM_TITLE") + "</h3><p>" + row.get("PIM_CONTENT") + "</p>"
				+ (row.containsKey("IMAGE") ? "<img src=\"" + row.get("IMAGE") + "\"/>" : "");
		JsonObject result = new JsonObject();
		result.addProperty("result", html);
		return new SchoolServer.Raw("application/javascript; charset=UTF-8",
				("pimContent(" + result + ")").getBytes(StandardCharsets.UTF_8));
	}

	/** The employee's to-do items, a page of them. */
	private Object toDoItems(Map<String, String> params) {
		return SchoolServer.list(SchoolServer.page(
				SchoolServer.where(server.rows("dbdy"), "EMPID", params.get("empid")), params));
	}

	/** CREATE_TIME's parts as whole numbers, as the app reads them ({year, month, date, hours, minutes}). */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> wholeTime(Map<String, Object> row) {
		Map<String, Object> time = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> part : ((Map<String, Object>) row.get("CREATE_TIME")).entrySet()) {
			time.put(part.getKey(), ((Number) part.getValue()).intValue());
		}
		row.put("CREATE_TIME", time);
		return row;
	}
}
