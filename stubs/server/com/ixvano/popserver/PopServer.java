/*
 * Stand-in for the POP server that the app's URLs name (http://popmobile.example/popschool/ ...); it
 * listens on port 80 of the address popmobile.example resolves to (127.0.0.1 with
 * -Djdk.net.hosts.file=stubs/hosts), answers pop?action=NAME from a JSON data file held in memory,
 * applies the changes it is sent, and serves the stored files (heads, pictures, voice) under files/.
 */
package com.ixvano.popserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PopServer {
	private static final String FILES_URL = "http://popmobile.example/popschool/files/";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final File dataFile;
	private final File filesDir;
	private JsonObject db;
	private File uploadDir;
	private int uploads;
	private HttpServer server;

	public PopServer(File dataFile) {
		this.dataFile = dataFile;
		this.filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
	}

	public void start() throws IOException {
		try (Reader in = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
			db = new JsonParser().parse(in).getAsJsonObject();
		}
		uploadDir = Files.createTempDirectory("popserver").toFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("popmobile.example"), 80), 0);
		server.createContext("/popschool/pop", this::pop);
		server.createContext("/popschool/files/", this::file);
		server.start();
	}

	public void stop() {
		server.stop(0);
		for (File f : uploadDir.listFiles()) {
			f.delete();
		}
		uploadDir.delete();
	}

	public static void main(String[] args) throws IOException {
		File data = new File(args.length > 0 ? args[0] : "stubs/server/data.json");
		PopServer s = new PopServer(data);
		s.start();
		Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
		System.out.println("POP server stand-in listening on http://"
				+ s.server.getAddress().getAddress().getHostAddress() + ":80/popschool/ (data " + data + ")");
	}

	private record Upload(String filename, byte[] bytes) {
	}

	private static class Refusal extends RuntimeException {
		Refusal(String text) {
			super(text);
		}
	}

	private void pop(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		List<Upload> files = new ArrayList<>();
		form(ex.getRequestURI().getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (m.find()) {
				multipart(body, m.group(1), p, files);
			}
		} else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			form(new String(body, StandardCharsets.UTF_8), p);
		}
		JsonObject reply;
		try {
			reply = act(need(p, "action"), p, files);
		} catch (Refusal r) {
			reply = new JsonObject();
			reply.addProperty("error", r.getMessage());
		}
		send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/popschool/files/".length());
		File f = new File(uploadDir, name);
		if (!f.isFile()) {
			f = new File(filesDir, name);
		}
		if (!name.matches("\\w[\\w.-]*") || !f.isFile()) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		String type = URLConnection.guessContentTypeFromName(name);
		send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f.toPath()));
	}

	private JsonObject act(String action, Map<String, String> p, List<Upload> files) {
		JsonObject r = new JsonObject();
		switch (action) {
		case "login": {
			JsonObject t = find("teachers", "phone", need(p, "phone"), "用户不存在");
			if (!str(t, "pwd").equals(need(p, "pwd"))) {
				throw new Refusal("密码错误");
			}
			r = pick(t, "userid", "name", "phone", "profileimg", "chatId");
			JsonArray ids = t.getAsJsonArray("classIds"), classes = new JsonArray(), teachers = new JsonArray(),
					parents = new JsonArray();
			for (JsonObject c : rows("classes", null, null)) {
				if (has(ids, str(c, "classId"))) {
					classes.add(pick(c, "classId", "className", "classCode", "isRed"));
					for (JsonObject pa : rows("parents", "classId", str(c, "classId"))) {
						parents.add(pick(pa, "schartId", "sname", "parentName", "parentRole", "sheadpic"));
					}
				}
			}
			for (JsonObject o : rows("teachers", null, null)) {
				boolean shares = false;
				for (JsonElement id : o.getAsJsonArray("classIds")) {
					shares |= has(ids, id.getAsString());
				}
				if (o != t && shares) {
					JsonObject row = new JsonObject();
					row.add("teacherChartId", o.get("chatId"));
					row.add("teacherName", o.get("name"));
					row.add("teacherHeadPic", o.get("profileimg"));
					teachers.add(row);
				}
			}
			r.add("data", classes);
			r.add("teacherList", teachers);
			r.add("parentList", parents);
			return r;
		}
		case "modifyHead": {
			JsonObject t = teacher(p);
			if (files.isEmpty()) {
				throw new Refusal("缺少头像图片");
			}
			t.addProperty("profileimg", store(files.get(0)));
			return pick(t, "profileimg");
		}
		case "changePassword": {
			JsonObject t = teacher(p);
			if (!str(t, "pwd").equals(need(p, "oldPwd"))) {
				throw new Refusal("原密码错误");
			}
			t.addProperty("pwd", need(p, "newPwd"));
			return r;
		}
		case "changePhone": {
			JsonObject t = teacher(p);
			t.addProperty("phone", need(p, "phone"));
			return pick(t, "phone");
		}
		case "teacherWorks":
			return list(rows("homework", "userId", str(teacher(p), "userid")),
					"homeworkId", "homeworkName", "createDate", "createTime", "isRed");
		case "commitHomeworkList": {
			String id = str(find("homework", "homeworkId", need(p, "homeworkId"), "作业不存在"), "homeworkId");
			return list(rows("answers", "homeworkId", id), "answerId", "headPic", "studentName", "commiteTime",
					"messageDesc", "attachPics", "thumbImg", "isCorrected", "scores", "comment", "messageId",
					"parentId", "audioLen", "audio");
		}
		case "commentHomework": {
			JsonObject a = find("answers", "answerId", need(p, "answerId"), "作业提交不存在");
			need(p, "parentId");
			String scores = need(p, "scores");
			String comment = URLDecoder.decode(p.getOrDefault("comment", ""), StandardCharsets.UTF_8);
			a.addProperty("isCorrected", "2");
			a.addProperty("scores", scores);
			a.addProperty("comment", comment);
			return r;
		}
		case "examList":
			return list(rows("exams", "userId", str(teacher(p), "userid")), "examId", "examName", "examTime");
		case "teacherQueryPushClass": {
			teacher(p);
			JsonObject o = find("offers", "forClass", need(p, "classCode"), "该班级暂无续班课程");
			r = list(List.of(o), "className", "time", "address", "desc");
			r.add("id", o.get("id"));
			return r;
		}
		case "getTeacherPushedClassDetail":
			return pick(find("offers", "id", need(p, "pushClassId"), "推送课程不存在"), "attachImg", "comments");
		case "teacherPushClass": {
			String userId = str(teacher(p), "userid");
			JsonObject o = find("offers", "id", need(p, "pushClassId"), "推送课程不存在");
			String code = str(find("classes", "classCode", need(p, "classCode"), "班级不存在"), "classCode");
			for (Upload u : files) {
				o.getAsJsonArray("attachImg").add(new JsonPrimitive(store(u)));
			}
			for (JsonObject rec : rows("pushed", "userId", userId)) {
				if (str(rec, "pushClassId").equals(str(o, "id")) && str(rec, "classCode").equals(code)) {
					return r;
				}
			}
			JsonObject rec = new JsonObject();
			rec.addProperty("userId", userId);
			rec.add("pushClassId", o.get("id"));
			rec.addProperty("classCode", code);
			db.getAsJsonArray("pushed").add(rec);
			return r;
		}
		case "getTeacherPushedClass": {
			String userId = str(teacher(p), "userid");
			JsonArray beans = new JsonArray();
			for (JsonObject o : rows("offers", null, null)) {
				JsonArray in = new JsonArray();
				for (JsonObject rec : rows("pushed", "pushClassId", str(o, "id"))) {
					if (str(rec, "userId").equals(userId)) {
						JsonObject c = find("classes", "classCode", str(rec, "classCode"), "班级不存在");
						JsonObject s = new JsonObject();
						s.add("sendInClassCode", c.get("classCode"));
						s.add("sendInClassName", c.get("className"));
						in.add(s);
					}
				}
				if (in.size() > 0) {
					JsonObject bean = pick(o, "beginDate", "classCode", "classLesson", "className", "classPrice",
							"endDate", "schooId");
					bean.add("classAddress", o.get("address"));
					bean.add("sendInClazz", in);
					beans.add(bean);
				}
			}
			r.add("data", beans);
			return r;
		}
		case "teacherGetFileList":
			return list(rows("docs", "userId", str(teacher(p), "userid")), "fileId", "fileName", "fileType",
					"createTime");
		default:
			throw new Refusal("未知的操作：" + action);
		}
	}

	private JsonObject teacher(Map<String, String> p) {
		return find("teachers", "userid", need(p, "userId"), "用户不存在");
	}

	private static String need(Map<String, String> p, String name) {
		String v = p.get(name);
		if (v == null || v.isEmpty()) {
			throw new Refusal("缺少参数：" + name);
		}
		return v;
	}

	/** The rows of a data list, all of them when key is null, else those whose key equals value. */
	private List<JsonObject> rows(String table, String key, String value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : db.getAsJsonArray(table)) {
			if (key == null || str(e.getAsJsonObject(), key).equals(value)) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	private JsonObject find(String table, String key, String value, String refusal) {
		List<JsonObject> found = rows(table, key, value);
		if (found.isEmpty()) {
			throw new Refusal(refusal);
		}
		return found.get(0);
	}

	private static String str(JsonObject o, String key) {
		return o.get(key).getAsString();
	}

	private static boolean has(JsonArray a, String value) {
		for (JsonElement e : a) {
			if (e.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject pick(JsonObject src, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			o.add(k, src.get(k));
		}
		return o;
	}

	private static JsonObject list(List<JsonObject> rows, String... keys) {
		JsonArray a = new JsonArray();
		for (JsonObject row : rows) {
			a.add(pick(row, keys));
		}
		JsonObject o = new JsonObject();
		o.add("data", a);
		return o;
	}

	/** Keeps an upload under a new name in the temp directory and returns its URL. */
	private String store(Upload u) {
		int dot = u.filename().lastIndexOf('.');
		String name = "upload" + (++uploads) + (dot >= 0 ? u.filename().substring(dot).replaceAll("[^\\w.]", "") : "");
		try {
			Files.write(new File(uploadDir, name).toPath(), u.bytes());
		} catch (IOException e) {
			throw new Refusal("保存文件失败");
		}
		return FILES_URL + name;
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (!pair.isEmpty()) {
				p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Splits a multipart/form-data body into text fields (into p) and files (parts with a filename). */
	private static void multipart(byte[] body, String boundary, Map<String, String> p, List<Upload> files) {
		byte[] data = new byte[body.length + 2];
		data[0] = '\r';
		data[1] = '\n';
		System.arraycopy(body, 0, data, 2, body.length);
		byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(data, delim, 0);
		while (at >= 0) {
			int start = at + delim.length + 2;
			int next = indexOf(data, delim, start);
			int head = indexOf(data, blank, start);
			if (next < 0 || head < 0 || head > next) {
				break;
			}
			String headers = new String(data, start, head - start, StandardCharsets.UTF_8);
			String name = attr(headers, "name"), filename = attr(headers, "filename");
			byte[] content = Arrays.copyOfRange(data, head + blank.length, next);
			if (filename != null) {
				files.add(new Upload(filename, content));
			} else if (name != null) {
				p.put(name, new String(content, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static String attr(String headers, String key) {
		Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
