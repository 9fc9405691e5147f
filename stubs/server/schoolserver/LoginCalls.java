/*
 * Part of the school server replacement: the login calls. An SMS code is issued for a phone whose
 * account and password match, printed here as the SMS would be sent, and valid for
 * codeLifetimeMillis.
 */
package schoolserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginCalls {

	public long codeLifetimeMillis = 5 * 60 * 1000;

	private final SchoolServer server;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private final Map<String, Long> expiries = new ConcurrentHashMap<String, Long>();

	LoginCalls(SchoolServer server) {
		this.server = server;
		server.on("rs", "getIfsRsyzmByMoblie", this::sendCode);
		server.on("rs", "getIfsRsxx", this::login);
	}

	/** The last code sent to the phone, as its owner would read it. */
	public String codeFor(String phone) {
		return codes.get(phone);
	}

	private Map<String, Object> user(String phone) {
		List<Map<String, Object>> users = SchoolServer.where(server.rows("users"), "MOBILE", phone);
		return users.isEmpty() ? null : users.get(0);
	}

	private Object sendCode(Map<String, String> params) {
		String phone = params.get("sjh");
		Map<String, Object> user = user(phone);
		String flag;
		if (user == null) {
			flag = "AccountError";
		} else if (!user.get("PASSWORD").equals(params.get("pwd"))) {
			flag = "PasswordError";
		} else {
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			expiries.put(phone, System.currentTimeMillis() + codeLifetimeMillis);
			System.out.println("SMS to " + phone + ": your login code is " + code);
			flag = "Success";
		}
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("flag", flag);
		return SchoolServer.map(map);
	}

	private Object login(Map<String, String> params) {
		String phone = params.get("sjh");
		Map<String, Object> user = user(phone);
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (user == null || !user.get("PASSWORD").equals(params.get("pwd"))) {
			map.put("flg", 1);
		} else if (codes.get(phone) == null || !codes.get(phone).equals(params.get("yzm"))) {
			map.put("flg", 2);
		} else if (System.currentTimeMillis() > expiries.get(phone)) {
			map.put("flg", 3);
		} else {
			codes.remove(phone);
			user.remove("PASSWORD");
			map = user;
		}
		return SchoolServer.map(map);
	}
}
