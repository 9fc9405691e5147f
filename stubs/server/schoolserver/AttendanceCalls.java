/*
 * Part of the school server replacement: the attendance, evaluation, dining and lodging rate calls.
 * A batch (attendanceBatches) belongs to a staff member (EMPID); its classes hold their checks as
 * percentages in "rates" (null: not held yet), answered under the model's field names with their
 * mean as AVERAGE. Evaluations are stored by week counted from today's (0 this week, -1 last week)
 * and summed per class for the week the call names.
 */
package schoolserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AttendanceCalls {

	/** Attendance: week 1 to 9, sessions 1 to 3 each (ClassRateDetails). */
	static final String[] CLASS_FIELDS = { "YIC", "LIC", "SAC", "SIC", "WUC", "LIUC", "QIC", "BAC", "JIC", "SHC",
			"SYC", "SRC", "SSC", "SHSC", "SWC", "SLC", "SQC", "SBC", "SJC", "ESC", "ESYC", "ESLC", "ESSC", "ESSIC",
			"ESWC", "ESLIC", "ESQC" };
	/** Dining checks 1 to 9 (ClassRateJC); lodging uses the first six (ClassRateZS). */
	static final String[] CHECK_FIELDS = { "YIC", "LIC", "SAC", "SIC", "WUC", "LIUC", "QIC", "BAC", "JIC" };

	private final SchoolServer server;

	AttendanceCalls(SchoolServer server) {
		this.server = server;
		server.on("xy", "getXyList", params -> batches(params, false));
		server.on("xy", "getXyList5", params -> batches(params, true));
		server.on("xy", "getXyList2", params -> classes("attendanceClasses", CLASS_FIELDS, params));
		server.on("xy", "getXyList4", params -> classes("attendanceLodging", CHECK_FIELDS, params));
		server.on("xy", "getXyList6", params -> classes("attendanceDining", CHECK_FIELDS, params));
		server.on("xy", "getXyList7", this::evaluations);
	}

	/** The staff member's batches (ClassRate: ID, BT), only those with dining when asked, paged. */
	private Object batches(Map<String, String> params, boolean dining) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> batch : SchoolServer.where(server.rows("attendanceBatches"), "EMPID",
				params.get("empid"))) {
			if (!dining || Boolean.TRUE.equals(batch.get("JC"))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("ID", batch.get("ID"));
				row.put("BT", batch.get("BT"));
				rows.add(row);
			}
		}
		return SchoolServer.list(SchoolServer.page(rows, params));
	}

	/** The classes of batch id, each check as "95%" ("" when not held) and their mean. */
	private Object classes(String table, String[] fields, Map<String, String> params) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> cls : SchoolServer.where(server.rows(table), "PCID", params.get("id"))) {
			List<?> rates = (List<?>) cls.remove("rates");
			cls.remove("PCID");
			double sum = 0;
			int held = 0;
			for (int i = 0; i < fields.length && i < rates.size(); i++) {
				Object rate = rates.get(i);
				cls.put(fields[i], rate == null ? "" : SchoolServer.text(rate) + "%");
				if (rate != null) {
					sum += ((Number) rate).doubleValue();
					held++;
				}
			}
			cls.put("AVERAGE", held == 0 ? "" : String.format("%.1f%%", sum / held));
			rows.add(cls);
		}
		return SchoolServer.list(rows);
	}

	/**
	 * The staff member's evaluations held in the week "week" weeks from this one, one row per class
	 * (ClassRagePK): topics, expected and actual participants, and the rate.
	 */
	private Object evaluations(Map<String, String> params) {
		Map<Object, int[]> byClass = new LinkedHashMap<Object, int[]>();
		for (Map<String, Object> ev : SchoolServer.where(server.rows("attendanceEvaluations"), "EMPID",
				params.get("empid"))) {
			if (SchoolServer.text(ev.get("week")).equals(params.get("week"))) {
				int[] sums = byClass.computeIfAbsent(ev.get("BCMC"), k -> new int[3]);
				sums[0]++;
				sums[1] += ((Number) ev.get("YCPRS")).intValue();
				sums[2] += ((Number) ev.get("SCPRS")).intValue();
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map.Entry<Object, int[]> cls : byClass.entrySet()) {
			int[] sums = cls.getValue();
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("BCMC", cls.getKey());
			row.put("YPZTS", String.valueOf(sums[0]));
			row.put("YCPRS", String.valueOf(sums[1]));
			row.put("SCPRS", String.valueOf(sums[2]));
			row.put("CPL", String.format("%.1f%%", sums[2] * 100.0 / sums[1]));
			rows.add(row);
		}
		return SchoolServer.list(rows);
	}
}
