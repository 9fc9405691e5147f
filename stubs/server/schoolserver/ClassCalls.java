/*
 * Part of the school server replacement: the calls for my classes, students and class timetables.
 * Tables (stubs/data/classes.json): myclasses (a teacher's classes, by EMPID), students (by BJID,
 * with their résumé), student_history (by student ID), class_plans (a class's teaching plan),
 * yjs_classes (a teacher's graduate classes) and yjs_lessons (graduate lessons, dated DAY days
 * from today).
 */
package schoolserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClassCalls {

	private static final String[] MY_CLASS = { "BJID", "BCMC", "KSSJ", "JSSJ" };
	private static final String[] STUDENT = { "ID", "XH", "NAME", "SEX", "ZW", "DH", "FZMC", "XYGZDW", "ZZ" };
	private static final String[] RESUME = { "ID", "XH", "NAME", "SEX", "ZW", "DH", "BD", "IDENTIFY", "MZ",
			"DZZP", "SSDW", "JG", "RDSJ", "YB", "WHCD", "HYZK", "JCQK", "AHHTC", "CSNY", "CJGZSJ" };
	private static final String[] HISTORY = { "KSRQ", "JSRQ", "ZW", "GZDW" };
	private static final String[] PLAN = { "ZTMC", "LX", "ND", "XQ", "TEACHER" };
	private static final String[] YJS_CLASS = { "EMPID", "SYNAME", "NJ", "XQID", "BJID", "BJBH", "BJJC" };
	private static final String[] YJS_LESSON = { "XQID", "KCDM", "KCMC", "KCLB", "JSMC", "SYNAME", "EMPNAME",
			"PX", "BJJC" };

	private final SchoolServer server;

	ClassCalls(SchoolServer server) {
		this.server = server;
		server.on("jw", "getJwList3", this::classes);
		server.on("jw", "getJwList6", this::students);
		server.on("jw", "getJwList7", this::resume);
		server.on("jw", "getJwList8", this::history);
		server.on("jw", "getJwList4", this::plan);
		server.on("yjs", "getYjsEmpKcbj", this::yjsClasses);
		server.on("yjs", "getYjsEmpTbl", this::yjsTimetable);
	}

	/** The rows with only the given keys (those they hold), as the model's fields. */
	private static List<Map<String, Object>> only(List<Map<String, Object>> rows, String... keys) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			result.add(only(row, keys));
		}
		return result;
	}

	private static Map<String, Object> only(Map<String, Object> row, String... keys) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			if (row.containsKey(key)) {
				result.put(key, row.get(key));
			}
		}
		return result;
	}

	/** jw/getJwList3: the teacher's classes (empid), paged. */
	private Object classes(Map<String, String> params) {
		List<Map<String, Object>> rows = SchoolServer.where(server.rows("myclasses"), "EMPID", params.get("empid"));
		return SchoolServer.list(SchoolServer.page(only(rows, MY_CLASS), params));
	}

	/** jw/getJwList6: the students of a class (bjid), paged. */
	private Object students(Map<String, String> params) {
		List<Map<String, Object>> rows = SchoolServer.where(server.rows("students"), "BJID", params.get("bjid"));
		return SchoolServer.list(SchoolServer.page(only(rows, STUDENT), params));
	}

	/** jw/getJwList7: one student's résumé (id); success false when there is no such student. */
	private Object resume(Map<String, String> params) {
		List<Map<String, Object>> rows = SchoolServer.where(server.rows("students"), "ID", params.get("id"));
		if (rows.isEmpty()) {
			Map<String, Object> failure = new LinkedHashMap<String, Object>();
			failure.put("success", false);
			return failure;
		}
		return SchoolServer.map(only(rows.get(0), RESUME));
	}

	/** jw/getJwList8: one student's work history (id). */
	private Object history(Map<String, String> params) {
		List<Map<String, Object>> rows = SchoolServer.where(server.rows("student_history"), "ID", params.get("id"));
		return SchoolServer.list(only(rows, HISTORY));
	}

	/** jw/getJwList4: the teaching plan of a class (bjid) that is one of the teacher's (empid). */
	private Object plan(Map<String, String> params) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (!SchoolServer.where(SchoolServer.where(server.rows("myclasses"), "EMPID", params.get("empid")), "BJID",
				params.get("bjid")).isEmpty()) {
			rows = SchoolServer.where(server.rows("class_plans"), "BJID", params.get("bjid"));
		}
		return SchoolServer.list(SchoolServer.page(only(rows, PLAN), params));
	}

	/** yjs/getYjsEmpKcbj: the teacher's graduate classes (empid), paged. */
	private Object yjsClasses(Map<String, String> params) {
		List<Map<String, Object>> rows = SchoolServer.where(server.rows("yjs_classes"), "EMPID", params.get("empid"));
		return SchoolServer.list(SchoolServer.page(only(rows, YJS_CLASS), params));
	}

	/**
	 * yjs/getYjsEmpTbl: the teacher's (empid) lessons in a class (bjid) by date and PX (0 morning,
	 * 1 afternoon, 2 evening); RQ is today plus the row's DAY, WEEK its weekday.
	 */
	private Object yjsTimetable(Map<String, String> params) {
		List<Map<String, Object>> rows = SchoolServer.where(SchoolServer.where(server.rows("yjs_lessons"), "BJID",
				params.get("bjid")), "EMPID", params.get("empid"));
		rows.sort(Comparator.comparingDouble((Map<String, Object> row) -> (Double) row.get("DAY"))
				.thenComparing(row -> SchoolServer.text(row.get("PX"))));
		List<Map<String, Object>> lessons = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			LocalDate date = LocalDate.now().plusDays(((Double) row.get("DAY")).longValue());
			Map<String, Object> lesson = new LinkedHashMap<String, Object>();
			lesson.put("RQ", date.toString());
			lesson.put("WEEK", TimetableCalls.WEEKDAYS[date.getDayOfWeek().getValue() - 1]);
			lesson.putAll(only(row, YJS_LESSON));
			lessons.add(lesson);
		}
		return SchoolServer.list(SchoolServer.page(lessons, params));
	}
}
