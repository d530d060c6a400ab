/*
 * Serves the game's API over HTTP on the loopback address, from puzzle (P) and user (U) lines read
 * once from a pipe-separated file; nothing a request changes is written back, so changes live only
 * in memory. handle is synchronized, so requests run one at a time against the shared puzzle and
 * user lists. Paths ending in api_sudoku.php are dispatched on the operation parameter and
 * answered as plain text of key=value pairs, with records separated by <$>. Failures come back as
 * error=1<br> and a message, including when a strictly parsed parameter is missing or not a
 * number. Paths ending in .png get one generated image, and every other path gets 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game server (api_sudoku.php) that the app talks to; not the real server.
 * Serves the operations the app calls from in-memory data seeded from server-data.txt.
 */
public class SudokuServer {

	public static final String DEFAULT_DATA = "stubs/stubserver/server-data.txt";
	static final int[] BASE_XP = {10, 15, 25, 45};
	static final int PUZZLES_PER_PAGE = 5;
	static final int USERS_PER_PAGE = 25;

	static class Puzzle {
		int id, difficult, views, votes, avarageVotes;
		String puzzle, result, addDate, hashCode;
		double rating, avarageTime;
	}

	static class User {
		int id, favorite;
		String name, email, password, lastVisit, joinDate, gender, age, state, city, country, about;
		double xp;
		int[] num = new int[4];
		double[] avg = new double[4];

		int solved() {
			return num[0] + num[1] + num[2] + num[3];
		}
	}

	private final List<Puzzle> puzzles = new ArrayList<>();
	private final List<User> users = new ArrayList<>();
	private HttpServer http;
	private byte[] png;

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
		System.out.println("Sudoku stand-in server on http://127.0.0.1:" + port);
	}

	public static SudokuServer start(int port) throws IOException {
		return start(port, DEFAULT_DATA);
	}

	public static SudokuServer start(int port, String dataFile) throws IOException {
		SudokuServer s = new SudokuServer();
		s.load(dataFile);
		// Every .png request gets this one 64x64 single-colour image, whatever the path names.
		s.png = placeholderPng();
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public void stop() {
		http.stop(0);
	}

	private void load(String dataFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (f[0].equals("P")) {
				Puzzle p = new Puzzle();
				p.id = Integer.parseInt(f[1]);
				p.puzzle = f[2];
				p.result = f[3];
				p.difficult = Integer.parseInt(f[4]);
				p.addDate = f[5];
				p.views = Integer.parseInt(f[6]);
				p.rating = Double.parseDouble(f[7]);
				p.votes = Integer.parseInt(f[8]);
				p.avarageTime = Double.parseDouble(f[9]);
				p.avarageVotes = Integer.parseInt(f[10]);
				p.hashCode = f[11];
				puzzles.add(p);
			} else if (f[0].equals("U")) {
				User u = new User();
				u.id = Integer.parseInt(f[1]);
				u.name = f[2];
				u.email = f[3];
				u.password = f[4];
				u.xp = Double.parseDouble(f[5]);
				for (int d = 0; d < 4; d++) {
					u.num[d] = Integer.parseInt(f[6 + 2 * d]);
					u.avg[d] = Double.parseDouble(f[7 + 2 * d]);
				}
				u.lastVisit = f[14];
				u.joinDate = f[15];
				u.favorite = tryInt(f[16]);
				u.gender = f[17];
				u.age = f[18];
				u.state = f[19];
				u.city = f[20];
				u.country = f[21];
				u.about = f[22];
				users.add(u);
			}
		}
		puzzles.sort((a, b) -> Integer.compare(a.id, b.id));
	}

	private static byte[] placeholderPng() throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x5c6bc0));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.endsWith("/api_sudoku.php")) {
				send(ex, 200, "text/plain; charset=UTF-8", api(query(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith(".png")) {
				send(ex, 200, "image/png", png);
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	private String api(Map<String, String> q) {
		String op = q.getOrDefault("operation", "");
		try {
			switch (op) {
				case "SELECT_PUZZLES": return selectPuzzles(q);
				case "UPDATE_PUZZLE": return updatePuzzle(q);
				case "PUZZLE_STATISTICS": return puzzleStatistics(q);
				case "STATISTICS": return statistics(q);
				case "LOGIN": return login(q);
				case "SIGNUP": return signup(q);
				// Only checks that the email is registered; no mail is sent from here.
				case "FORGOT_PASSWORD": return findByEmail(q.get("email")) != null ? "email_sent=1" : "email_sent=0";
				case "LAST_LOGGED": return lastLogged(q);
				case "SELECT_USER": return selectUser(q);
				case "SELECT_USERS": return selectUsers(q);
				case "GET_USER_POSITION": return userPosition(q);
				default: return error("Unknown operation");
			}
		} catch (NumberFormatException | NullPointerException e) {
			return error("Bad request");
		}
	}

	private static String error(String message) {
		return "error=1<br>" + message;
	}

	// --- puzzles ---

	private String selectPuzzles(Map<String, String> q) {
		int page = toInt(q.get("review_page1"));
		int show = tryInt(q.get("uploads_show"));
		List<Puzzle> list = new ArrayList<>();
		for (Puzzle p : puzzles) {
			if (show < 1 || show > 4 || p.difficult == show) {
				list.add(p);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (int i = page * PUZZLES_PER_PAGE; i >= 0 && i < list.size() && i < (page + 1) * PUZZLES_PER_PAGE; i++) {
			Puzzle p = list.get(i);
			sb.append("id=").append(p.id).append(",puzzle_string=").append(p.puzzle)
					.append(",puzzle_string_result=").append(p.result).append(",difficult=").append(p.difficult)
					.append(",add_date=").append(p.addDate).append(",views=").append(p.views)
					.append(",rating=").append(fmt(p.rating)).append(",votes=").append(p.votes)
					.append(",avarage_time=").append(Math.round(p.avarageTime)).append(",avarage_votes=").append(p.avarageVotes)
					.append(",hash_code=").append(p.hashCode).append("<$>");
		}
		return sb.toString();
	}

	private String updatePuzzle(Map<String, String> q) {
		Puzzle p = findPuzzle(q.get("id"));
		if (p == null) {
			return error("Puzzle not found");
		}
		if (q.containsKey("rating")) {
			double r = toDouble(q.get("rating"));
			p.rating = (p.rating * p.votes + r) / (p.votes + 1);
			p.votes++;
			return "new_rating=" + fmt(p.rating);
		}
		if (q.containsKey("views_rand")) {
			int k = toInt(q.get("views_rand"));
			p.views += k;
			return "add_views=" + k;
		}
		return error("Nothing to update");
	}

	private String puzzleStatistics(Map<String, String> q) {
		Puzzle p = findPuzzle(q.get("puzzle_num"));
		if (p == null) {
			return error("Puzzle not found");
		}
		double s = toDouble(q.get("solving_time"));
		p.avarageTime = (p.avarageTime * p.avarageVotes + s) / (p.avarageVotes + 1);
		p.avarageVotes++;
		String reply = "avarage_time_total=" + fmt(p.avarageTime);
		String uid = q.getOrDefault("user_id", "").trim();
		User u = uid.isEmpty() ? null : findUser(uid);
		if (u == null) {
			return reply;
		}
		int d = q.containsKey("difficult") ? toInt(q.get("difficult")) : p.difficult;
		if (d < 1 || d > 4) {
			d = p.difficult;
		}
		int base = BASE_XP[d - 1];
		int bonus = (u.num[d - 1] == 0 || s < u.avg[d - 1]) ? (int) Math.round(base / 10.0) : 0;
		double oldXp = u.xp;
		u.xp += base + bonus;
		u.avg[d - 1] = (u.avg[d - 1] * u.num[d - 1] + s) / (u.num[d - 1] + 1);
		u.num[d - 1]++;
		return reply + ",new_user_avarage=" + fmt(u.avg[d - 1]) + ",old_user_xp=" + fmt(oldXp)
				+ ",this_game_xp=" + base + ",bonus_xp=" + bonus
				+ ",old_level=" + level(oldXp) + ",new_level=" + level(u.xp);
	}

	// --- users ---

	private String statistics(Map<String, String> q) {
		User u = findUser(q.get("user_id"));
		if (u == null) {
			return error("User not found");
		}
		int level = level(u.xp);
		return "level=" + level + ",experience=" + (int) u.xp + ",delta=" + level * 100
				+ ",puzzle_solved=" + u.solved()
				+ ",num_easy=" + u.num[0] + ",num_medium=" + u.num[1] + ",num_hard=" + u.num[2] + ",num_very_hard=" + u.num[3]
				+ ",avarage_easy=" + Math.round(u.avg[0]) + ",avarage_medium=" + Math.round(u.avg[1])
				+ ",avarage_hard=" + Math.round(u.avg[2]) + ",avarage_very_hard=" + Math.round(u.avg[3]);
	}

	private String login(Map<String, String> q) {
		User u = findByEmail(q.get("email"));
		if (u == null || !u.password.equals(q.get("password"))) {
			return error("Wrong email or password");
		}
		return "user_id=" + u.id;
	}

	private String signup(Map<String, String> q) {
		String name = q.getOrDefault("user_name", "").trim();
		String email = q.getOrDefault("email", "").trim();
		if (findByEmail(email) != null) {
			return "mail_in_use=1<$>This email is already registered<$>";
		}
		if (findByName(name) != null) {
			List<String> free = new ArrayList<>();
			for (int n = 1; free.size() < 3; n++) {
				if (findByName(name + n) == null) {
					free.add(name + n);
				}
			}
			return "name_taken=1<$>This user name is taken<$>" + String.join(",", free) + "<$>";
		}
		User u = new User();
		for (User o : users) {
			u.id = Math.max(u.id, o.id);
		}
		u.id++;
		u.name = name;
		u.email = email;
		u.password = q.getOrDefault("password", "");
		u.xp = toDouble(q.getOrDefault("tmp_xp", "0"));
		String[] keys = {"easy", "medium", "hard", "very_hard"};
		for (int d = 0; d < 4; d++) {
			u.num[d] = (int) toDouble(q.getOrDefault("num_" + keys[d], "0"));
			u.avg[d] = toDouble(q.getOrDefault("avarage_" + keys[d], "0"));
		}
		u.lastVisit = u.joinDate = LocalDate.now().toString();
		u.gender = u.age = u.state = u.city = u.country = u.about = "";
		users.add(u);
		return "user_id=" + u.id;
	}

	private String lastLogged(Map<String, String> q) {
		User u = findUser(q.get("user_id"));
		if (u == null) {
			return error("User not found");
		}
		u.lastVisit = LocalDate.now().toString();
		return "last_logged=1";
	}

	private String selectUser(Map<String, String> q) {
		User u = findUser(q.get("user_id"));
		if (u == null) {
			return error("User not found");
		}
		StringBuilder sb = new StringBuilder("user_id=" + u.id);
		item(sb, "user_name", u.name);
		item(sb, "last_visit", u.lastVisit);
		item(sb, "join_date", u.joinDate);
		item(sb, "level", String.valueOf(level(u.xp)));
		item(sb, "puzzle_solved", String.valueOf(u.solved()));
		item(sb, "favorite_difficult", u.favorite > 0 ? String.valueOf(u.favorite) : "");
		item(sb, "gender", u.gender);
		item(sb, "age", u.age);
		item(sb, "state", u.state);
		item(sb, "city", u.city);
		item(sb, "country", u.country);
		// This path is sent for every user, and any picture fetched from it is the shared
		// placeholder.
		item(sb, "image_path", "images/users/" + u.id + ".png");
		// about always comes last, even when empty: the client strips the newline it appends.
		return sb.append("<$>about=").append(u.about).toString();
	}

	private static void item(StringBuilder sb, String key, String value) {
		if (!value.isEmpty()) {
			sb.append("<$>").append(key).append('=').append(value);
		}
	}

	private String selectUsers(Map<String, String> q) {
		int page = toInt(q.get("review_page1"));
		List<User> ranking = ranking();
		StringBuilder sb = new StringBuilder();
		for (int i = page * USERS_PER_PAGE; i >= 0 && i < ranking.size() && i < (page + 1) * USERS_PER_PAGE; i++) {
			User u = ranking.get(i);
			sb.append("position=").append(i + 1).append(",user_name=").append(u.name).append(",level=").append(level(u.xp));
			if (!u.country.isEmpty()) {
				sb.append(",country=").append(u.country.substring(u.country.lastIndexOf('/') + 1));
			}
			sb.append(",user_id=").append(u.id).append("<$>");
		}
		return sb.toString();
	}

	private String userPosition(Map<String, String> q) {
		User u = findUser(q.get("get_user_id"));
		if (u == null) {
			return error("User not found");
		}
		int pos = ranking().indexOf(u) + 1;
		return "review_page1=" + (pos - 1) / USERS_PER_PAGE + ",position=" + pos;
	}

	// --- helpers ---

	private List<User> ranking() {
		List<User> list = new ArrayList<>(users);
		list.sort((a, b) -> Double.compare(b.xp, a.xp));
		return list;
	}

	static int level(double xp) {
		return 1 + (int) (xp / 100);
	}

	private Puzzle findPuzzle(String id) {
		int n = tryInt(id);
		for (Puzzle p : puzzles) {
			if (p.id == n) {
				return p;
			}
		}
		return null;
	}

	private User findUser(String id) {
		int n = tryInt(id);
		for (User u : users) {
			if (u.id == n) {
				return u;
			}
		}
		return null;
	}

	private User findByEmail(String email) {
		for (User u : users) {
			if (email != null && u.email.equalsIgnoreCase(email.trim())) {
				return u;
			}
		}
		return null;
	}

	private User findByName(String name) {
		for (User u : users) {
			if (u.name.equalsIgnoreCase(name)) {
				return u;
			}
		}
		return null;
	}

	private static int toInt(String s) {
		return Integer.parseInt(s.trim());
	}

	/** Lenient int: -1 when missing or not a number. */
	private static int tryInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return -1;
		}
	}

	private static double toDouble(String s) {
		return Double.parseDouble(s.trim());
	}

	/** A decimal with at most two places and at least one, e.g. 3.5, 3.6, 4.0, 3.53. */
	static String fmt(double v) {
		String s = String.format(Locale.ROOT, "%.2f", v);
		return s.endsWith("0") ? s.substring(0, s.length() - 1) : s;
	}
}
