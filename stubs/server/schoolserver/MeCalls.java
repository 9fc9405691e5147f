/*
 * Part of the school server replacement: the Me screen's calls: salary type and slips, card records, contacts, feedback, update check.
 * The update check answers /update.xml with the newest release of stubs/data's "releases" (or one
 * published with publish) and serves its package from /update/package.apk. No signing key exists
 * on this machine, so a release's package is an unsigned one built here (aapt's resources.ap_),
 * which the app must refuse to install.
 */
package schoolserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeCalls {

	private final SchoolServer server;
	private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final List<Map<String, Object>> published = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

	MeCalls(SchoolServer server) {
		this.server = server;
		server.on("ow", "getNewWage", this::wageType);
		server.on("ow", "getWage", params -> wages("wages", params));
		server.on("ow", "getSyWage", params -> wages("sy_wages", params));
		server.on("ow", "getOneCard", this::cardRecords);
		server.on("rs", "getRsTxlList", this::contacts);
		server.on("rs", "addIfsYjfk", this::addFeedback);
		server.onPath("/update.xml", this::updateInfo);
		server.onPath("/update/package.apk", this::updatePackage);
	}

	/** The feedback received so far, oldest first: nr, tjr, phone and the time it came. */
	public List<Map<String, String>> feedback() {
		return new ArrayList<Map<String, String>>(feedback);
	}

	/** Publishes a newer release whose package is the file at apkPath. */
	public void publish(String version, String apkPath) {
		Map<String, Object> release = new LinkedHashMap<String, Object>();
		release.put("VERSION", version);
		release.put("APK", apkPath);
		published.add(release);
	}

	/** The person's salary type (RYSF, "sy" or "xz"); no RYSF for a person the wage office doesn't know. */
	private Object wageType(Map<String, String> params) {
		List<Map<String, Object>> types = SchoolServer.where(server.rows("wage_types"), "SFZH", params.get("userno"));
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (!types.isEmpty()) {
			map.put("RYSF", types.get(0).get("RYSF"));
		}
		return SchoolServer.map(map);
	}

	/** The person's salary slips, newest month first. */
	private Object wages(String table, Map<String, String> params) {
		List<Map<String, Object>> rows = SchoolServer.where(server.rows(table), "SFZH", params.get("userno"));
		rows.sort(SchoolServer.latestFirst("GZFFNY"));
		return SchoolServer.list(SchoolServer.page(rows, params));
	}

	/** The card's records of kind lx (LX "0" spending, "1" top-ups), newest first. */
	private Object cardRecords(Map<String, String> params) {
		List<Map<String, Object>> rows = SchoolServer.where(server.rows("card_records"), "SFZH", params.get("userno"));
		rows = SchoolServer.where(rows, "LX", params.get("lx"));
		rows.sort(SchoolServer.latestFirst("OPERATE_DATE"));
		return SchoolServer.list(SchoolServer.page(rows, params));
	}

	/**
	 * The staff directory as a member of staff (empid) sees it: everyone else, or those whose
	 * name holds realname; nothing for an unknown empid.
	 */
	private Object contacts(Map<String, String> params) {
		String empid = params.get("empid");
		String name = params.getOrDefault("realname", "").trim();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (!SchoolServer.where(server.rows("users"), "EMPID", empid).isEmpty()) {
			for (Map<String, Object> row : server.rows("contacts")) {
				if (!empid.equals(SchoolServer.text(row.get("EMPID"))) && SchoolServer.text(row.get("REALNAME")).contains(name)) {
					rows.add(row);
				}
			}
		}
		return SchoolServer.list(SchoolServer.page(rows, params));
	}

	private Object addFeedback(Map<String, String> params) {
		Map<String, String> entry = new LinkedHashMap<String, String>();
		entry.put("nr", params.get("nr"));
		entry.put("tjr", params.get("tjr"));
		entry.put("phone", params.get("phone"));
		entry.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		feedback.add(entry);
		return SchoolServer.map(Collections.singletonMap("flag", "Success"));
	}

	/** The releases, oldest first. */
	private List<Map<String, Object>> releases() {
		List<Map<String, Object>> releases = server.rows("releases");
		releases.addAll(published);
		return releases;
	}

	/** <info><version>…</version><url>…</url></info>, the package address on this server's own port. */
	private Object updateInfo(Map<String, String> params) {
		List<Map<String, Object>> releases = releases();
		String version = SchoolServer.text(releases.get(releases.size() - 1).get("VERSION"));
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<info><version>" + version + "</version><url>http://127.0.0.1:"
				+ server.port() + "/update/package.apk?version=" + version + "</url></info>\n";
		return new SchoolServer.Raw("text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private Object updatePackage(Map<String, String> params) throws Exception {
		List<Map<String, Object>> found = SchoolServer.where(releases(), "VERSION", params.get("version"));
		if (found.isEmpty()) {
			throw new IllegalArgumentException("no release " + params.get("version"));
		}
		byte[] apk = Files.readAllBytes(Paths.get(SchoolServer.text(found.get(0).get("APK"))));
		return new SchoolServer.Raw("application/vnd.android.package-archive", apk);
	}
}
