// Stands for the app's web service: the JSON service rpc3.php and the files its replies link to (logos, wall pictures,
// uploaded photos, the terms and privacy pages). It answers from cups-data.json (path: system property cups.data, else
// stubs/server/cups-data.json) and from what it keeps in memory. Tests start it on 127.0.0.1 and read what it recorded.
package com.brarozo.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CupsServer {

	private static final double NEAR_KM = 25, LOCALITY_KM = 5;
	private static final String SESSION_LIFETIME = "86400";

	private final HttpServer http;
	private final File dataDir;
	private final JSONObject pages;
	private final Map<String, JSONObject> stores = new LinkedHashMap<>(), menus = new LinkedHashMap<>(), franchises = new LinkedHashMap<>();
	private final List<JSONObject> customers = new ArrayList<>(), orders = new ArrayList<>(), posts = new ArrayList<>();
	private final Map<String, String> sessions = new HashMap<>(); // session id -> customer id
	private final Map<String, byte[]> uploads = new HashMap<>();
	private int lastCustomerId = 1000, lastOrderId = 5000, lastPostId = 0;

	/** One request: its merged parameters (query, then body), uploaded files and the customer of its session. */
	private static class Req {
		Map<String, String> params = new HashMap<>();
		Map<String, byte[]> files = new HashMap<>();
		JSONObject customer;

		String get(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}
	}

	public static CupsServer start(int port) throws IOException {
		try {
			return new CupsServer(port);
		} catch (JSONException e) {
			throw new IOException("Bad data file: " + e.getMessage(), e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Every order received (seeded ones first), as recorded: ids, totals, credit bought/used, lines, favourite flag, and the "request" as sent. */
	public synchronized List<JSONObject> orders() {
		return new ArrayList<>(orders);
	}

	public synchronized List<JSONObject> favourites() {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject o : orders)
			if (o.optString("favourite").equals("Y")) list.add(o);
		return list;
	}

	/** Wall posts, data ones and those added through wall/add (with "picture" the path of the served photo). */
	public synchronized List<JSONObject> posts() {
		return new ArrayList<>(posts);
	}

	/** Customers with their password (absent for Facebook customers). */
	public synchronized List<JSONObject> customers() {
		return new ArrayList<>(customers);
	}

	private CupsServer(int port) throws IOException, JSONException {
		File file = new File(System.getProperty("cups.data", "stubs/server/cups-data.json")).getAbsoluteFile();
		dataDir = file.getParentFile();
		JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		JSONObject defaults = data.getJSONObject("defaults");
		JSONObject optionSets = data.getJSONObject("option_sets");
		pages = data.getJSONObject("pages");
		for (JSONObject s : list(data.getJSONArray("stores"))) {
			fill(s, defaults.getJSONObject("store"));
			for (JSONObject l : list(s.getJSONArray("loyalty")))
				fill(l, defaults.getJSONObject("loyalty")).put("store_id", s.getString("store_id"));
			stores.put(s.getString("store_id"), s);
		}
		for (JSONObject m : list(data.getJSONArray("menus"))) {
			expandMenu(m, optionSets);
			menus.put(m.getString("menu_id"), m);
		}
		for (JSONObject f : list(data.getJSONArray("franchises")))
			franchises.put(f.getString("franchise_id"), f);
		for (JSONObject c : list(data.getJSONArray("customers"))) {
			customers.add(fill(c, defaults.getJSONObject("customer")));
			lastCustomerId = Math.max(lastCustomerId, Integer.parseInt(c.getString("customer_id")));
		}
		for (JSONObject p : list(data.getJSONArray("posts"))) {
			posts.add(p);
			lastPostId = Math.max(lastPostId, Integer.parseInt(p.getString("post_id")));
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::handle);
		// Seeded orders go through the same checks and pricing as received ones.
		for (JSONObject seed : list(data.getJSONArray("orders"))) {
			JSONObject order = seed.getJSONObject("order");
			JSONObject reply = submit(findCustomer("username", seed.getString("username")), order.getString("store_id"), order.toString());
			if (!reply.getBoolean("success"))
				throw new JSONException("seeded order refused: " + reply.getString("message"));
			if (seed.has("favourite_name"))
				orders.get(orders.size() - 1).put("favourite", "Y").put("favourite_name", seed.getString("favourite_name"));
		}
		http.start();
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.equals("/rpc3.php")) {
				Req r = parse(ex, body);
				String reply;
				synchronized (this) {
					r.customer = sessionCustomer(r);
					reply = rpc(r).toString();
				}
				send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/images/") && isName(path.substring(8))) {
				String name = path.substring(8);
				File f = new File(dataDir, "images/" + name);
				if (!f.isFile())
					f = new File(dataDir, "images/" + name.replace("@2x", "")); // Store.getLogoUrl2x asks for name@2x.png
				if (f.isFile())
					send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
				else
					send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
				byte[] photo = uploads.get(path.substring(9));
				send(ex, 200, photo.length > 0 && photo[0] == (byte) 0x89 ? "image/png" : "image/jpeg", photo);
			} else if (pages.has(path)) {
				send(ex, 200, "text/html; charset=utf-8", pages.getString(path).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static boolean isName(String name) {
		return !name.isEmpty() && !name.contains("/") && !name.contains("..");
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Query parameters, then body fields (form-urlencoded or multipart), a later value replacing an earlier one as in PHP. */
	private static Req parse(HttpExchange ex, byte[] body) {
		Req r = new Req();
		decodeForm(ex.getRequestURI().getRawQuery(), r.params);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || body.length == 0)
			return r;
		if (type.startsWith("application/x-www-form-urlencoded")) {
			decodeForm(new String(body, StandardCharsets.ISO_8859_1), r.params);
		} else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
			parseMultipart(body, boundary, r);
		}
		return r;
	}

	private static void decodeForm(String form, Map<String, String> into) {
		if (form == null)
			return;
		for (String pair : form.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] all = new byte[body.length + 2];
		all[0] = '\r';
		all[1] = '\n';
		System.arraycopy(body, 0, all, 2, body.length);
		int at = indexOf(all, delim, 0);
		while (at >= 0) {
			int start = at + delim.length;
			if (start + 2 > all.length || (all[start] == '-' && all[start + 1] == '-'))
				break;
			start += 2; // CRLF after the delimiter
			int next = indexOf(all, delim, start);
			int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || headEnd < 0 || headEnd > next)
				break;
			String head = new String(all, start, headEnd - start, StandardCharsets.ISO_8859_1);
			byte[] content = java.util.Arrays.copyOfRange(all, headEnd + 4, next);
			String name = headerParam(head, "name");
			if (name != null) {
				if (headerParam(head, "filename") != null)
					r.files.put(name, content);
				else
					r.params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static String headerParam(String head, String param) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++)
				if (hay[i + j] != needle[j]) continue outer;
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- rpc3.php

	private JSONObject rpc(Req r) throws JSONException {
		switch (r.get("p") + "/" + r.get("a")) {
		case "customer/do_register": return register(r);
		case "customer/login": return login(r);
		case "customer/fb_login": return fbLogin(r);
		case "customer/do_save": return saveCustomer(r);
		case "customer/load_details": return loadDetails(r);
		case "venue/get": return getStore(r);
		case "venue/status": return status(r);
		case "venue/searchNearby": return searchNearby(r);
		case "venue/get_franchise": return getFranchise(r);
		case "menu/load": return loadMenus(r);
		case "menu/options": return options(r);
		case "geo/latlng2locality": return locality(r);
		case "wall/get_store": return wall(r);
		case "wall/add": return addPost(r);
		case "order/submit": return submit(r.customer, r.get("store_id"), r.get("order"));
		case "order/favourite": return favourite(r);
		case "order/fetch_favourites": return fetchFavourites(r);
		case "credit/load": return creditLoad(r);
		default: return fail("Unknown request");
		}
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("success", true).put("message", "");
	}

	private static JSONObject fail(String message) throws JSONException {
		return new JSONObject().put("success", false).put("message", message);
	}

	// ---------------------------------------------------------------- customer

	private JSONObject sessionCustomer(Req r) {
		String id = sessions.get(r.get("PHPSESSID"));
		return id != null && id.equals(r.get("customer_id")) ? findCustomer("customer_id", id) : null;
	}

	private JSONObject findCustomer(String key, String value) {
		for (JSONObject c : customers)
			if (!value.isEmpty() && c.optString(key).equalsIgnoreCase(value)) return c;
		return null;
	}

	private static JSONObject publicCustomer(JSONObject c) throws JSONException {
		JSONObject j = copy(c);
		j.remove("password");
		return j;
	}

	private JSONObject loggedIn(JSONObject c) throws JSONException {
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sessionId, c.getString("customer_id"));
		return ok().put("customer", publicCustomer(c)).put("session_id", sessionId).put("session_lifetime", SESSION_LIFETIME);
	}

	private JSONObject newCustomer(String username, String fullName, String nickname, String email) throws JSONException {
		JSONObject c = new JSONObject().put("customer_id", String.valueOf(++lastCustomerId)).put("create_date", now())
				.put("full_name", fullName).put("nickname", nickname).put("username", username).put("email", email)
				.put("fbid", "null").put("disabled", "N").put("email_marketing", "N").put("terms_id", "1");
		customers.add(c);
		return c;
	}

	private JSONObject register(Req r) throws JSONException {
		String username = r.get("username").trim(), password = r.get("password");
		if (username.isEmpty() || password.isEmpty() || r.get("full_name").trim().isEmpty() || r.get("nickname").trim().isEmpty() || r.get("email").trim().isEmpty())
			return fail("Please fill in your username, password, full name, nickname and email");
		if (password.length() < 6)
			return fail("Your password must be at least 6 characters");
		if (findCustomer("username", username) != null)
			return fail("The username " + username + " is already taken");
		JSONObject c = newCustomer(username, r.get("full_name").trim(), r.get("nickname").trim(), r.get("email").trim());
		c.put("password", password);
		return loggedIn(c);
	}

	private JSONObject login(Req r) throws JSONException {
		String name = r.get("username").trim(), password = r.get("password");
		if (name.isEmpty() || password.isEmpty())
			return fail("Please enter your username and password");
		for (JSONObject c : customers)
			if ((c.optString("username").equalsIgnoreCase(name) || c.optString("email").equalsIgnoreCase(name)) && password.equals(c.optString("password", null)))
				return loggedIn(c);
		return fail("Incorrect username or password");
	}

	private JSONObject fbLogin(Req r) throws JSONException {
		String fbid = r.get("fbid").trim();
		if (fbid.isEmpty() || fbid.equals("null"))
			return fail("Facebook login failed, please try again");
		JSONObject c = findCustomer("fbid", fbid);
		if (c == null)
			c = newCustomer("fb" + fbid, "Facebook User", "Facebook User", "").put("fbid", fbid);
		return loggedIn(c);
	}

	private JSONObject saveCustomer(Req r) throws JSONException {
		JSONObject c = r.customer;
		if (c == null)
			return fail("Please log in again to save your details");
		String username = r.get("username").trim(), newPassword = r.get("new_password");
		if (username.isEmpty() || r.get("full_name").trim().isEmpty() || r.get("nickname").trim().isEmpty() || r.get("email").trim().isEmpty())
			return fail("Please fill in your full name, username, nickname and email");
		JSONObject other = findCustomer("username", username);
		if (other != null && other != c)
			return fail("The username " + username + " is already taken");
		if (!newPassword.isEmpty()) {
			if (!r.get("old_password").equals(c.optString("password", null)))
				return fail("Your old password is not correct");
			if (newPassword.length() < 6)
				return fail("Your new password must be at least 6 characters");
			c.put("password", newPassword);
		}
		c.put("username", username).put("full_name", r.get("full_name").trim()).put("nickname", r.get("nickname").trim()).put("email", r.get("email").trim());
		return ok().put("customer", publicCustomer(c));
	}

	/** Reward points per loyalty programme and credit per store, worked out from the customer's orders. */
	private JSONObject loadDetails(Req r) throws JSONException {
		JSONArray rewards = new JSONArray(), credits = new JSONArray();
		if (r.customer != null) {
			String cid = r.customer.getString("customer_id");
			for (JSONObject store : stores.values()) {
				for (JSONObject l : list(store.getJSONArray("loyalty"))) {
					int[] pr = rewardPoints(cid, l);
					if (pr[2] > 0)
						rewards.put(new JSONObject().put("customer_id", cid).put("customer_reward_id", cid + "-" + l.getString("store_loyalty_id"))
								.put("store_loyalty_id", l.getString("store_loyalty_id")).put("order_count", String.valueOf(pr[0])).put("redeem_count", String.valueOf(pr[1])));
				}
				double[] cr = credit(cid, store.getString("store_id"));
				if (cr[0] > 0 || cr[1] > 0)
					credits.put(new JSONObject().put("customer_id", cid).put("customer_store_id", cid + "-" + store.getString("store_id"))
							.put("store_id", store.getString("store_id")).put("positive", money(cr[0])).put("negative", money(cr[1]))
							.put("credit", money(cr[0] - cr[1])).put("loyalty", ""));
			}
		}
		return ok().put("customer_rewards", rewards).put("customer_stores", credits);
	}

	/** {points now, rewards claimed, lines in the programme}: each bought item earns 1, each claim spends min_order_count. */
	private int[] rewardPoints(String customerId, JSONObject loyalty) throws JSONException {
		int[] result = new int[3];
		int min = Integer.parseInt(loyalty.getString("min_order_count"));
		for (JSONObject o : orders) {
			if (!o.getString("customer_id").equals(customerId))
				continue;
			for (JSONObject line : list(o.getJSONArray("lines"))) {
				if (!line.getString("store_loyalty_id").equals(loyalty.getString("store_loyalty_id")))
					continue;
				result[2]++;
				if (line.getString("claiming_reward").equals("Y")) {
					result[0] -= min;
					result[1]++;
				} else {
					result[0]++;
				}
			}
		}
		return result;
	}

	/** {credit bought, credit spent} by the customer at the store. */
	private double[] credit(String customerId, String storeId) throws JSONException {
		double[] result = new double[2];
		for (JSONObject o : orders) {
			if (o.getString("customer_id").equals(customerId) && o.getString("store_id").equals(storeId)) {
				result[0] += Double.parseDouble(o.getString("credit_bought"));
				result[1] += Double.parseDouble(o.getString("credit_used"));
			}
		}
		return result;
	}

	private JSONObject creditLoad(Req r) throws JSONException {
		if (r.customer == null)
			return new JSONObject().put("status", "FAIL").put("message", "Please log in to see your credit");
		JSONArray list = new JSONArray();
		for (JSONObject store : stores.values()) {
			double[] cr = credit(r.customer.getString("customer_id"), store.getString("store_id"));
			if (cr[0] - cr[1] > 0.004)
				list.put(storeJson(store, false, null, null).put("credit", money(cr[0] - cr[1])));
		}
		return new JSONObject().put("status", "OK").put("message", "").put("stores", list);
	}

	// ---------------------------------------------------------------- venue, menu, geo

	/** A store as the app reads it: its menus (full, or only their 7 header keys) and, given a point, its distance from it. */
	private JSONObject storeJson(JSONObject store, boolean fullMenus, Double lat, Double lng) throws JSONException {
		JSONObject j = copy(store);
		JSONArray list = new JSONArray();
		for (int i = 0; i < store.getJSONArray("menus").length(); i++) {
			JSONObject m = menus.get(store.getJSONArray("menus").getString(i));
			list.put(fullMenus ? m : menuHeader(m));
		}
		j.put("menus", list);
		if (lat != null && lng != null) {
			double km = km(lat, lng, store);
			if (km < 1)
				j.put("distance", String.valueOf(Math.round(km * 100) * 10)).put("distance_type", "m");
			else
				j.put("distance", String.format(Locale.US, "%.1f", km)).put("distance_type", "km");
		}
		return j;
	}

	private static JSONObject menuHeader(JSONObject m) throws JSONException {
		JSONObject h = new JSONObject();
		for (String key : new String[] {"menu_id", "update_date", "name", "store_id", "requires_address", "requires_phone", "can_add_notes"})
			h.put(key, m.getString(key));
		return h;
	}

	private JSONObject getStore(Req r) throws JSONException {
		JSONObject store = stores.get(r.get("store_id"));
		if (store == null)
			return fail("Store not found");
		return ok().put("store", storeJson(store, !r.get("basic").equals("1"), null, null));
	}

	private JSONObject status(Req r) throws JSONException {
		JSONObject store = stores.get(r.get("store_id"));
		return store == null ? fail("Store not found") : ok().put("status", store.getString("status"));
	}

	private JSONObject searchNearby(Req r) throws JSONException {
		Double lat = coord(r.get("slat")), lng = coord(r.get("slng"));
		if (lat == null || lng == null)
			return fail("Your location is not known yet, please try again in a moment");
		List<JSONObject> near = new ArrayList<>();
		for (JSONObject store : stores.values())
			if (km(lat, lng, store) <= NEAR_KM) near.add(store);
		near.sort((a, b) -> Double.compare(km(lat, lng, a), km(lat, lng, b)));
		JSONArray records = new JSONArray();
		for (JSONObject store : near)
			records.put(storeJson(store, false, lat, lng));
		return ok().put("records", records);
	}

	/** The franchise and its venues, nearest first from slat/slng when given, else from the device's lat/lng. */
	private JSONObject getFranchise(Req r) throws JSONException {
		JSONObject f = franchises.get(r.get("franchise_id"));
		if (f == null)
			return fail("Franchise not found");
		Double lat = coord(r.get("slat")), lng = coord(r.get("slng"));
		if (lat == null || lng == null) {
			lat = coord(r.get("lat"));
			lng = coord(r.get("lng"));
		}
		List<JSONObject> venues = new ArrayList<>();
		for (JSONObject store : stores.values())
			if (store.optString("franchise_id").equals(f.getString("franchise_id"))) venues.add(store);
		if (lat != null && lng != null) {
			double la = lat, ln = lng;
			venues.sort((a, b) -> Double.compare(km(la, ln, a), km(la, ln, b)));
		}
		JSONArray list = new JSONArray();
		for (JSONObject store : venues)
			list.put(storeJson(store, false, lat, lng));
		return ok().put("franchise", copy(f).put("venues", list));
	}

	private JSONObject loadMenus(Req r) throws JSONException {
		JSONArray list = new JSONArray();
		for (String id : r.get("menu_ids").split(","))
			if (menus.containsKey(id.trim())) list.put(menus.get(id.trim()));
		return ok().put("menus", list);
	}

	private JSONObject options(Req r) throws JSONException {
		for (JSONObject m : menus.values()) {
			JSONObject item = findItem(m, r.get("menu_item_id"));
			if (item != null)
				return new JSONObject().put("status", "OK").put("message", "").put("options", item.getJSONArray("options"));
		}
		return new JSONObject().put("status", "FAIL").put("message", "Item not found");
	}

	private JSONObject locality(Req r) throws JSONException {
		Double lat = coord(r.get("lat")), lng = coord(r.get("lng"));
		String locality = "Unknown Location";
		double best = LOCALITY_KM;
		if (lat != null && lng != null) {
			for (JSONObject store : stores.values()) {
				double km = km(lat, lng, store);
				if (km <= best) {
					best = km;
					locality = store.getString("locality");
				}
			}
		}
		return ok().put("locality", locality);
	}

	// ---------------------------------------------------------------- wall

	/** A store's wall; the home wall (no store) has the posts of the stores near slat/slng when given, else every post. */
	private JSONObject wall(Req r) throws JSONException {
		String storeId = r.get("store_id");
		Double lat = coord(r.get("slat")), lng = coord(r.get("slng"));
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject p : posts)
			if (storeId.isEmpty() ? lat == null || lng == null || km(lat, lng, stores.get(p.getString("store_id"))) <= NEAR_KM
					: p.getString("store_id").equals(storeId)) list.add(p);
		list.sort((a, b) -> {
			int c = b.optString("create_date").compareTo(a.optString("create_date"));
			return c != 0 ? c : Integer.parseInt(b.optString("post_id")) - Integer.parseInt(a.optString("post_id"));
		});
		JSONArray out = new JSONArray();
		for (JSONObject p : list) {
			JSONObject j = copy(p);
			for (String key : new String[] {"from_icon", "picture", "picture_original"})
				if (j.has(key)) j.put(key, baseUrl() + j.getString(key));
			if (j.has("picture") && !j.has("picture_original"))
				j.put("picture_original", j.getString("picture"));
			out.put(j);
		}
		return ok().put("posts", out);
	}

	private JSONObject addPost(Req r) throws JSONException {
		if (r.customer == null)
			return fail("Please log in to post");
		JSONObject store = stores.get(r.get("store_id"));
		if (store == null)
			return fail("Store not found");
		String id = String.valueOf(++lastPostId);
		JSONObject p = new JSONObject().put("post_id", id).put("store_id", r.get("store_id")).put("order_id", r.get("order_id"))
				.put("customer_id", r.customer.getString("customer_id")).put("type", "status").put("from", r.customer.getString("nickname"))
				.put("create_date", now()).put("body", r.get("text"));
		byte[] photo = r.files.get("photo");
		if (photo != null && photo.length > 0) {
			uploads.put(id + ".jpg", photo);
			p.put("type", "photo").put("picture", "/uploads/" + id + ".jpg").put("description", r.get("text"));
		}
		posts.add(p);
		return ok();
	}

	// ---------------------------------------------------------------- orders

	/** Checks, prices and records an order (Basket.toJSON) for the customer, and answers its number and share texts. */
	private JSONObject submit(JSONObject customer, String storeId, String orderText) throws JSONException {
		if (customer == null)
			return fail("Please log in to place your order");
		JSONObject store = stores.get(storeId);
		if (store == null)
			return fail("Store not found");
		String storeName = store.getString("name"), currency = store.getString("currency");
		JSONObject order;
		try {
			order = new JSONObject(orderText);
		} catch (JSONException e) {
			return fail("Your order could not be read, please try again");
		}
		if (!store.getString("status").equalsIgnoreCase("OPEN"))
			return fail(storeName + " is not taking orders right now");
		JSONObject menu = menus.get(order.optString("menu_id"));
		if (menu == null || !menu.getString("store_id").equals(storeId))
			return fail("This menu is not available at " + storeName);
		String customerId = customer.getString("customer_id");
		String orderId = String.valueOf(lastOrderId + 1);
		JSONObject rec = new JSONObject().put("order_id", orderId).put("customer_id", customerId).put("store_id", storeId)
				.put("menu_id", menu.getString("menu_id")).put("create_date", now());

		if (yes(menu, "requires_phone")) {
			String phone = order.optString("phone_number").trim();
			if (phone.isEmpty())
				return fail("Please enter your phone number");
			rec.put("phone_number", phone);
		}
		if (yes(menu, "requires_address")) {
			JSONObject d = order.optJSONObject("delivery_details");
			String address = d == null ? "" : (d.optString("address1") + d.optString("address2") + d.optString("address3") + d.optString("address_suburb")).trim();
			if (address.isEmpty())
				return fail("Please enter your delivery address");
			rec.put("delivery_details", d);
		}
		if (yes(menu, "can_add_notes") && order.has("order_notes"))
			rec.put("order_notes", order.getString("order_notes"));
		JSONArray points = menu.optJSONArray("pickup_points");
		if (points != null && points.length() > 0) {
			JSONObject point = null;
			for (JSONObject pp : list(points))
				if (pp.getString("menu_pickup_point_id").equals(order.optString("menu_pickup_point_id"))) point = pp;
			if (point == null)
				return fail("Please choose where to pick up your order");
			rec.put("menu_pickup_point_id", point.getString("menu_pickup_point_id")).put("pickup_point", point.getString("name"));
		}
		for (String key : new String[] {"ready_in", "ready_at"})
			if (order.has(key)) rec.put(key, order.getString(key));

		JSONArray items = order.optJSONArray("items") == null ? new JSONArray() : order.getJSONArray("items");
		JSONArray lines = new JSONArray();
		List<String> names = new ArrayList<>();
		Set<String> claimed = new HashSet<>();
		double itemsTotal = 0;
		for (int i = 0; i < items.length(); i++) {
			JSONObject it = items.getJSONObject(i);
			JSONObject item = findItem(menu, it.optString("menu_item_id"));
			if (item == null)
				return fail("An item in your order is no longer on the menu");
			double price = Double.parseDouble(item.getString("price"));
			JSONArray chosen = new JSONArray();
			List<String> optionNames = new ArrayList<>();
			for (String optionId : it.optString("options").split(",")) {
				if (optionId.trim().isEmpty())
					continue;
				JSONObject option = null;
				for (JSONObject o : list(item.getJSONArray("options")))
					if (o.getString("menu_item_option_id").equals(optionId.trim())) option = o;
				if (option == null)
					return fail("An option of " + item.getString("name") + " is no longer available");
				chosen.put(copy(option).put("selected", "Y"));
				price += Double.parseDouble(option.getString("price"));
				if (!option.getString("name").matches("(?i)regular|normal|none"))
					optionNames.add(option.getString("name"));
			}
			String loyaltyId = item.getString("store_loyalty_id");
			boolean claim = it.optString("claiming_reward").equalsIgnoreCase("Y");
			if (claim) {
				JSONObject loyalty = null;
				for (JSONObject l : list(store.getJSONArray("loyalty")))
					if (!loyaltyId.isEmpty() && l.getString("store_loyalty_id").equals(loyaltyId)) loyalty = l;
				if (loyalty == null)
					return fail(item.getString("name") + " is not part of a rewards programme");
				if (!claimed.add(loyaltyId))
					return fail("You can claim one " + loyalty.getString("title") + " reward per order");
				int need = Integer.parseInt(loyalty.getString("min_order_count"));
				if (rewardPoints(customerId, loyalty)[0] < need)
					return fail("You need " + need + " points to claim " + loyalty.getString("title"));
			} else {
				itemsTotal += price;
			}
			String name = item.getString("name") + (optionNames.isEmpty() ? "" : " (" + String.join(", ", optionNames) + ")");
			names.add(claim ? name + " - reward" : name);
			lines.put(new JSONObject().put("order_line_id", orderId + "-" + (i + 1)).put("order_id", orderId).put("store_id", storeId)
					.put("menu_item_id", item.getString("menu_item_id")).put("name", item.getString("name")).put("title", name)
					.put("price", item.getString("price")).put("menu_item_option_ids", it.optString("options")).put("options", chosen)
					.put("store_loyalty_id", loyaltyId).put("claiming_reward", claim ? "Y" : "N").put("status", "NEW"));
		}

		double onTop = order.optDouble("add_credit_on_top_of", 0), upTo = order.optDouble("add_credit_up_to_total", 0);
		double creditBought = onTop > 0 ? onTop : upTo > 0 ? Math.max(0, upTo - itemsTotal) : 0;
		if (lines.length() == 0 && creditBought <= 0)
			return fail("Your order is empty");
		double total = Math.round((itemsTotal + creditBought) * 100) / 100.0;
		String payment = order.optString("payment_method").equalsIgnoreCase("CREDIT") ? "CREDIT" : "INSTORE";
		if (creditBought > 0 && !yes(store, "accept_credit"))
			return fail(storeName + " does not sell credit");
		double creditUsed = 0;
		if (payment.equals("CREDIT")) {
			if (!yes(store, "accept_credit"))
				return fail(storeName + " does not take payment with credit");
			if (creditBought > 0)
				return fail("Credit cannot be bought with credit, please pay in store");
			double[] cr = credit(customerId, storeId);
			if (cr[0] - cr[1] + 0.004 < total)
				return fail("You have " + currency + money(cr[0] - cr[1]) + " credit at " + storeName + ", not enough for " + currency + money(total));
			creditUsed = total;
		}
		if (creditBought > 0)
			names.add(currency + money(creditBought) + " Credit");
		String itemString = String.join(", ", names);
		rec.put("payment_method", payment).put("items_total", money(itemsTotal)).put("credit_bought", money(creditBought))
				.put("credit_used", money(creditUsed)).put("price", money(total)).put("item_string", itemString).put("lines", lines)
				.put("favourite", "N").put("favourite_name", "").put("request", order);
		orders.add(rec);
		lastOrderId++;

		String tweet = "I just ordered " + itemString + " from " + storeName;
		return ok().put("order_id", orderId)
				.put("twitter_message", URLEncoder.encode(tweet, StandardCharsets.UTF_8).replace("+", "%20"))
				.put("fb_message_name", "I just ordered from " + storeName)
				.put("fb_message_description", itemString)
				.put("fb_message_link", baseUrl() + "/")
				.put("fb_message_picture", baseUrl() + store.getString("url_logo"));
	}

	private JSONObject favourite(Req r) throws JSONException {
		if (r.customer == null)
			return fail("Please log in to keep favourites");
		JSONObject order = null;
		for (JSONObject o : orders)
			if (o.getString("order_id").equals(r.get("order_id")) && o.getString("customer_id").equals(r.customer.getString("customer_id"))) order = o;
		if (order == null)
			return fail("Order not found");
		if (r.get("set").equals("Y")) {
			order.put("favourite", "Y");
			if (r.params.containsKey("favourite_name"))
				order.put("favourite_name", r.get("favourite_name").trim());
		} else if (r.get("set").equals("N")) {
			order.put("favourite", "N");
		} else {
			return fail("Unknown favourite request");
		}
		return ok();
	}

	/** Favourites newest first, each one flat: its store's keys, "menu" (the order's menu header), then the order's keys and lines. */
	private JSONObject fetchFavourites(Req r) throws JSONException {
		JSONArray list = new JSONArray();
		if (r.customer != null) {
			for (int i = orders.size() - 1; i >= 0; i--) {
				JSONObject o = orders.get(i);
				if (!o.getString("customer_id").equals(r.customer.getString("customer_id")) || !o.getString("favourite").equals("Y"))
					continue;
				JSONObject j = copy(stores.get(o.getString("store_id")));
				j.remove("menus");
				j.put("menu", menuHeader(menus.get(o.getString("menu_id"))));
				for (String key : new String[] {"order_id", "favourite_name", "item_string", "create_date", "price", "lines"})
					j.put(key, o.get(key));
				list.put(j);
			}
		}
		return ok().put("favourites", list);
	}

	// ---------------------------------------------------------------- data helpers

	/** Gives a menu's sections and items the keys the app reads, and each item a copy of its options (or of its named option set). */
	private static void expandMenu(JSONObject m, JSONObject optionSets) throws JSONException {
		String menuId = m.getString("menu_id"), storeId = m.getString("store_id");
		for (JSONObject section : list(m.getJSONArray("items"))) {
			section.put("parent_menu_item_id", "").put("store_id", storeId).put("menu_id", menuId);
			for (JSONObject item : list(section.getJSONArray("items"))) {
				Object set = item.opt("options");
				JSONArray source = set instanceof String ? optionSets.getJSONArray((String) set) : set instanceof JSONArray ? (JSONArray) set : new JSONArray();
				JSONArray options = new JSONArray();
				for (JSONObject o : list(source))
					options.put(copy(o).put("menu_item_id", item.getString("menu_item_id")));
				fill(item, new JSONObject().put("description", "").put("tiny_note", "").put("store_loyalty_id", "").put("menu_item_image_id", ""));
				item.put("parent_menu_item_id", section.getString("menu_item_id")).put("store_id", storeId).put("menu_id", menuId)
						.put("display_price", item.getString("price")).put("claiming_reward", "N")
						.put("number_of_options", String.valueOf(options.length())).put("options", options);
			}
		}
	}

	/** An orderable item (a section's child) of the menu. */
	private static JSONObject findItem(JSONObject menu, String id) throws JSONException {
		for (JSONObject section : list(menu.getJSONArray("items")))
			for (JSONObject item : list(section.getJSONArray("items")))
				if (item.getString("menu_item_id").equals(id)) return item;
		return null;
	}

	private static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++)
			list.add(array.getJSONObject(i));
		return list;
	}

	private static JSONObject copy(JSONObject o) throws JSONException {
		return new JSONObject(o.toString());
	}

	private static JSONObject fill(JSONObject o, JSONObject defaults) throws JSONException {
		for (Iterator<String> keys = defaults.keys(); keys.hasNext(); ) {
			String key = keys.next();
			if (!o.has(key)) o.put(key, defaults.get(key));
		}
		return o;
	}

	private static boolean yes(JSONObject o, String key) {
		return o.optString(key).equalsIgnoreCase("Y");
	}

	private static Double coord(String s) {
		try {
			return s.trim().isEmpty() ? null : Double.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance in km from the point to the store. */
	private static double km(double lat, double lng, JSONObject store) {
		double lat2 = Double.parseDouble(store.optString("lat")), lng2 = Double.parseDouble(store.optString("lng"));
		double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String money(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
