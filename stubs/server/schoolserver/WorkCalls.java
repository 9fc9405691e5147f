/*
 * Part of the school server replacement: the calls for weekly work, monthly work, meetings and receptions.
 * Dates in stubs/data/work.json are kept relative to today: "{d-2}" stands for the day two days
 * ago (yyyy-MM-dd), "{m-1}" for last month (yyyy-MM); weekly work rows name a week offset (WEEK,
 * 0 this week) and a weekday (DAY, 1 Monday .. 7 Sunday).
 */
package schoolserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkCalls {

	private static final Pattern RELATIVE = Pattern.compile("\\{([dm])([+-]?\\d+)\\}");

	private final SchoolServer server;

	WorkCalls(SchoolServer server) {
		this.server = server;
		server.on("oa", "getIfsOaweek", this::weekWork);
		server.on("oa", "getIfsOamongz", this::monthWork);
		server.on("oa", "getIfsOahytzByUserid", this::meetings);
		server.on("oa", "getIfsOaJdfa", this::receptions);
	}

	/** The weeks from this one that count names: 0 this week, 1 last week, 2 next week. */
	private static int weeks(int count) {
		return count == 1 ? -1 : count == 2 ? 1 : 0;
	}

	/** The Monday of the week that count names. */
	private static LocalDate monday(int count) {
		return LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(weeks(count));
	}

	/** The seven days of that week, Monday first, with the user's morning and afternoon work. */
	private Object weekWork(Map<String, String> params) {
		int count = Integer.parseInt(params.get("count"));
		LocalDate monday = monday(count);
		String title = monday.getMonthValue() + "月" + monday.getDayOfMonth() + "日至"
				+ monday.plusDays(6).getMonthValue() + "月" + monday.plusDays(6).getDayOfMonth() + "日工作安排";
		List<Map<String, Object>> work = SchoolServer.where(server.rows("weekwork"), "EMPID", params.get("empid"));
		work = SchoolServer.where(work, "WEEK", String.valueOf(weeks(count)));
		List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
		for (int day = 1; day <= 7; day++) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			List<Map<String, Object>> found = SchoolServer.where(work, "DAY", String.valueOf(day));
			row.put("ID", monday.format(DateTimeFormatter.BASIC_ISO_DATE) + day);
			row.put("AWEEKID", monday.format(DateTimeFormatter.BASIC_ISO_DATE));
			row.put("RQ", monday.plusDays(day - 1).toString());
			row.put("BT", title);
			row.put("SW", found.isEmpty() ? "" : found.get(0).get("SW"));
			row.put("XW", found.isEmpty() ? "" : found.get(0).get("XW"));
			days.add(row);
		}
		return SchoolServer.list(SchoolServer.page(days, params));
	}

	/** The monthly plans of the type asked for, latest month first. */
	private Object monthWork(Map<String, String> params) {
		List<Map<String, Object>> rows = dated(SchoolServer.where(server.rows("monthwork"), "TYPE", params.get("type")));
		rows.sort(SchoolServer.latestFirst("MONTH"));
		return SchoolServer.list(SchoolServer.page(rows, params));
	}

	/** The meetings whose attendees include the user, latest first. */
	private Object meetings(Map<String, String> params) {
		List<Map<String, Object>> users = SchoolServer.where(server.rows("users"), "EMPID", params.get("userId"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : dated(server.rows("meetings"))) {
			if (!users.isEmpty() && Arrays.asList(((String) row.get("CJRYNAME")).split("[,，、]"))
					.contains(users.get(0).get("USER_NAME"))) {
				rows.add(row);
			}
		}
		rows.sort(SchoolServer.latestFirst("BGTIM"));
		return SchoolServer.list(SchoolServer.page(rows, params));
	}

	/**
	 * The reception plans the user may see, latest first: a head (a rank such as 处长) sees every
	 * plan of the departments under his path (JGBM), anyone else the plans he handles (JBR).
	 */
	private Object receptions(Map<String, String> params) {
		String rank = params.getOrDefault("zj", "");
		String path = params.getOrDefault("path", "");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : dated(server.rows("receptions"))) {
			if (rank.endsWith("长") && !path.isEmpty() ? ((String) row.get("PATH")).startsWith(path)
					: String.valueOf(params.get("empid")).equals(row.get("JBR"))) {
				rows.add(row);
			}
		}
		rows.sort(SchoolServer.latestFirst("ZXSJ"));
		return SchoolServer.list(SchoolServer.page(rows, params));
	}

	/** The rows with every "{d±n}" and "{m±n}" in their texts, nested lists too, made a date. */
	@SuppressWarnings("unchecked")
	static <T> T dated(T value) {
		if (value instanceof String) {
			Matcher m = RELATIVE.matcher((String) value);
			StringBuffer text = new StringBuffer();
			while (m.find()) {
				int n = Integer.parseInt(m.group(2));
				m.appendReplacement(text, m.group(1).equals("d") ? LocalDate.now().plusDays(n).toString()
						: LocalDate.now().plusMonths(n).toString().substring(0, 7));
			}
			m.appendTail(text);
			return (T) text.toString();
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object item : (List<Object>) value) {
				list.add(dated(item));
			}
			return (T) list;
		}
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
				map.put(entry.getKey(), dated(entry.getValue()));
			}
			return (T) map;
		}
		return value;
	}
}
