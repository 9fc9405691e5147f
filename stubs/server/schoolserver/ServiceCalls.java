/*
 * Part of the school server replacement: the calls for classes and meetings held, the canteen and public services.
 * A class or meeting is stored with the week it starts in (WEEK, 0 = this week, -1 = last week) and its weekday
 * (WEEKDAY, 1 = Monday) and length in days (DAYS); its dates are worked out from today. A monthly plan is stored
 * with its month (MONTH, 0 = this month) and lists the classes and meetings starting in that month.
 */
package schoolserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceCalls {

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	private final SchoolServer server;

	ServiceCalls(SchoolServer server) {
		this.server = server;
		server.on("hq", "getHqList", this::monthPlans);
		server.on("hq", "getHqList2", this::planClasses);
		server.on("hq", "getHqList3", this::weekClasses);
		server.on("hq", "getHqList4", params -> SchoolServer.list(server.rows("hq_canteen")));
		server.on("ow", "getPublicPh", this::publicPhones);
	}

	/** Monthly plans, newest month first: ID is the month (yyyy-MM), SJ its title. */
	private Object monthPlans(Map<String, String> params) {
		List<Map<String, Object>> plans = server.rows("hq_plans");
		plans.sort((a, b) -> Double.compare((Double) b.get("MONTH"), (Double) a.get("MONTH")));
		for (Map<String, Object> plan : plans) {
			YearMonth month = YearMonth.now().plusMonths(((Double) plan.remove("MONTH")).longValue());
			plan.put("ID", month.toString());
			plan.put("SJ", month.getYear() + "年" + month.getMonthValue() + "月" + plan.get("SJ"));
		}
		return SchoolServer.list(SchoolServer.page(plans, params));
	}

	/** The classes and meetings of the plan whose ID (yyyy-MM) is asked for. */
	private Object planClasses(Map<String, String> params) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : classes()) {
			row.remove("WEEK");
			if (((String) row.get("PXKSSJ")).startsWith(params.get("id") + "-")) {
				found.add(row);
			}
		}
		return SchoolServer.list(found);
	}

	/** The classes and meetings starting in the week asked for: 0 this week, -1 last week, 1 next week. */
	private Object weekClasses(Map<String, String> params) {
		String week = params.get("week");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : classes()) {
			if (week != null && week.equals(SchoolServer.text(row.remove("WEEK")))) {
				found.add(row);
			}
		}
		return SchoolServer.list(found);
	}

	/** Every class or meeting with its dates (PXKSSJ, PXJSSJ) from its week and weekday, in date order. */
	private List<Map<String, Object>> classes() {
		LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		List<Map<String, Object>> rows = server.rows("hq_classes");
		for (Map<String, Object> row : rows) {
			LocalDate start = monday.plusWeeks(((Double) row.get("WEEK")).longValue())
					.plusDays(((Double) row.remove("WEEKDAY")).longValue() - 1);
			row.put("PXKSSJ", start.format(DAY));
			row.put("PXJSSJ", start.plusDays(((Double) row.remove("DAYS")).longValue() - 1).format(DAY));
		}
		rows.sort((a, b) -> ((String) a.get("PXKSSJ")).compareTo((String) b.get("PXKSSJ")));
		return rows;
	}

	/** Public service phone numbers, those whose name holds realname when it is given, paged. */
	private Object publicPhones(Map<String, String> params) {
		String name = params.getOrDefault("realname", "").trim();
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : server.rows("ow_public_phones")) {
			if (((String) row.get("GGFW")).contains(name)) {
				found.add(row);
			}
		}
		return SchoolServer.list(SchoolServer.page(found, params));
	}
}
