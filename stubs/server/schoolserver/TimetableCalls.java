/*
 * Part of the school server replacement: the calls for the main-class and graduate timetables.
 * Classes run from startDay to endDay and lessons repeat on their weekday (1 Monday .. 7 Sunday)
 * while their class runs; days count from this week's Monday, so week 0 is always this week.
 * The graduate calls count their weeks from the date the app sends (rq).
 */
package schoolserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimetableCalls {

	static final String[] WEEKDAYS = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	static final String[] HALF_DAYS = { "上午", "下午" };
	static final String[] SLOTS = { "上午", "下午", "晚上" };

	private final SchoolServer server;

	TimetableCalls(SchoolServer server) {
		this.server = server;
		server.on("jw", "getJwList", this::weekLabel);
		server.on("jw", "getJwList2", this::hostSchedule);
		server.on("xy", "getXyList8", this::hostClass);
		server.on("yjs", "getYjsWeekStableZz", params -> graduateSchedule(params, 6, 2));
		server.on("yjs", "getYjsWeekStableSs", params -> graduateSchedule(params, 1, 5));
	}

	/** The Monday of the week that many weeks from the one holding the day. */
	static LocalDate monday(LocalDate day, int weeks) {
		return day.with(DayOfWeek.MONDAY).plusWeeks(weeks);
	}

	/** Day offset from this week's Monday as a date. */
	static LocalDate day(Object offset) {
		return monday(LocalDate.now(), 0).plusDays(Long.parseLong(SchoolServer.text(offset)));
	}

	/** The classes of the table that run on some day from the Monday for that many days. */
	private List<Map<String, Object>> running(List<Map<String, Object>> classes, LocalDate from, int days) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : classes) {
			if (!day(row.get("startDay")).isAfter(from.plusDays(days - 1)) && !day(row.get("endDay")).isBefore(from)) {
				found.add(row);
			}
		}
		return found;
	}

	/** The class's lesson on that date and slot (weekday and slot key), or null. */
	private Map<String, Object> lesson(String table, Map<String, Object> cls, LocalDate date, String slotKey, String slot) {
		if (date.isBefore(day(cls.get("startDay"))) || date.isAfter(day(cls.get("endDay")))) {
			return null;
		}
		for (Map<String, Object> row : SchoolServer.where(server.rows(table), "BJID", SchoolServer.text(cls.get("BJID")))) {
			if (SchoolServer.text(row.get("weekday")).equals(String.valueOf(date.getDayOfWeek().getValue()))
					&& slot.equals(SchoolServer.text(row.get(slotKey)))) {
				return row;
			}
		}
		return null;
	}

	private static int week(Map<String, String> params) {
		return Integer.parseInt(params.getOrDefault("week", "0"));
	}

	/** jw/getJwList: the label of the week (week: offset from this week). */
	private Object weekLabel(Map<String, String> params) {
		Map<String, Object> term = server.rows("jwTerm").get(0);
		LocalDate monday = monday(LocalDate.now(), week(params));
		long number = ChronoUnit.WEEKS.between(day(term.remove("firstMonday")), monday) + 1;
		term.put("YEAR", String.valueOf(monday.getYear()));
		term.put("WEEK", "第" + number + "周");
		term.put("KSSJ", monday.toString());
		term.put("JSSJ", monday.plusDays(6).toString());
		return SchoolServer.map(term);
	}

	/** jw/getJwList2: fourteen half-day cells for each class running in the week. */
	private Object hostSchedule(Map<String, String> params) {
		LocalDate monday = monday(LocalDate.now(), week(params));
		DateTimeFormatter format = DateTimeFormatter.ofPattern("MM月dd日");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> cls : running(server.rows("hostClasses"), monday, 7)) {
			for (int d = 0; d < 7; d++) {
				LocalDate date = monday.plusDays(d);
				for (String half : HALF_DAYS) {
					Map<String, Object> lesson = lesson("hostLessons", cls, date, "LX", half);
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					row.put("BJID", cls.get("BJID"));
					row.put("HQDD", cls.get("HQDD"));
					row.put("ZTMC", lesson == null ? "" : lesson.get("ZTMC"));
					row.put("LX", half);
					row.put("BCMC", cls.get("BCMC"));
					row.put("RQ", date.format(format) + "(" + WEEKDAYS[d] + ")");
					rows.add(row);
				}
			}
		}
		return SchoolServer.list(rows);
	}

	/** xy/getXyList8: a class's details, for a known employee. */
	private Object hostClass(Map<String, String> params) {
		List<Map<String, Object>> found = SchoolServer.where(server.rows("hostClasses"), "BJID", params.get("bjid"));
		if (found.isEmpty() || SchoolServer.where(server.rows("users"), "EMPID", params.get("empid")).isEmpty()) {
			Map<String, Object> failure = new LinkedHashMap<String, Object>();
			failure.put("success", false);
			return failure;
		}
		Map<String, Object> details = found.get(0);
		details.put("KSSJ", day(details.remove("startDay")).toString());
		details.put("JSSJ", day(details.remove("endDay")).toString());
		details.remove("HQDD");
		return SchoolServer.map(details);
	}

	/**
	 * yjs/getYjsWeekStable*: for each class of the kind (sylb) running in the week (week: offset
	 * from the week holding rq), one cell per slot of its days, row by row. A week without
	 * classes has no list.
	 */
	private Object graduateSchedule(Map<String, String> params, int firstWeekday, int days) {
		LocalDate first = monday(LocalDate.parse(params.get("rq")), week(params)).plusDays(firstWeekday - 1);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> classes = SchoolServer.where(server.rows("yjsClasses"), "SYLB", params.get("sylb"));
		for (Map<String, Object> cls : running(classes, first, days)) {
			for (int d = 0; d < days; d++) {
				LocalDate date = first.plusDays(d);
				for (int s = 0; s < SLOTS.length; s++) {
					Map<String, Object> lesson = lesson("yjsLessons", cls, date, "SJLX", String.valueOf(s + 1));
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					row.put("WEEK", WEEKDAYS[date.getDayOfWeek().getValue() - 1]);
					row.put("XQID", cls.get("XQID"));
					row.put("RQ", date.toString());
					row.put("BJID", cls.get("BJID"));
					row.put("BJJC", cls.get("BJJC"));
					row.put("BJBH", cls.get("BJBH"));
					row.put("NJ", cls.get("NJ"));
					row.put("SJLX", String.valueOf(s + 1));
					row.put("SJLXNAME", SLOTS[s]);
					row.put("KCMC", lesson == null ? "" : lesson.get("KCMC"));
					row.put("KCDM", lesson == null ? "" : lesson.get("KCDM"));
					row.put("EMPNAME", lesson == null ? "" : lesson.get("EMPNAME"));
					row.put("JSMC", lesson == null ? "" : lesson.getOrDefault("JSMC", cls.get("JSMC")));
					rows.add(row);
				}
			}
		}
		return SchoolServer.list(rows.isEmpty() ? null : rows);
	}
}
