// Test stub, not app code: a plain stand-in for the ECM ("webdesk") server the app talks to, on
// 127.0.0.1 (see ../shared/ecm-protocol.md). SOAP: POST /webdesk/<Service>; HTTP:
// /josso/signon/ExternalLogin.do (serves its josso_back_to target), /webdesk/htmlextractor,
// /webdesk/publisherDocumentUpload. Usage: EcmServer s = EcmServer.start(0); s.getUrl(); s.stop().
package br.com.welmeren.ecmbox.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import br.com.welmeren.ecmbox.stub.Store.Colleague;
import br.com.welmeren.ecmbox.stub.Store.Doc;
import br.com.welmeren.ecmbox.stub.Store.Instance;
import br.com.welmeren.ecmbox.stub.Store.Process;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class EcmServer implements HttpHandler {

	private final HttpServer http;

	private final Store store;

	private final DmService dm;

	private final WfService wf;

	private EcmServer(int port) throws Exception {
		store = Store.load();
		dm = new DmService(store);
		wf = new WfService(store);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	public static EcmServer start(int port) throws Exception {
		return new EcmServer(port);
	}

	public static void main(String[] args) throws Exception {
		System.out.println("ECM stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getUrl());
	}

	public String getUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public Store getStore() {
		return store;
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("/josso/signon/ExternalLogin.do".equals(path)) {
				externalLogin(ex);
			} else if ("/webdesk/htmlextractor".equals(path)) {
				String data = "POST".equals(ex.getRequestMethod()) ? new String(read(ex.getRequestBody()), "ISO-8859-1") : ex.getRequestURI().getRawQuery();
				send(ex, 200, "text/html; charset=utf-8", ("<html><head></head><body>" + json(query(data, "UTF-8")) + "</body></html>").getBytes("UTF-8"));
			} else if ("/webdesk/publisherDocumentUpload".equals(path)) {
				upload(ex);
			} else if (path.startsWith("/webdesk/") && "POST".equals(ex.getRequestMethod())) {
				soap(ex);
			} else {
				send(ex, 404, "text/plain", "Not found".getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		} finally {
			ex.close();
		}
	}

	private void soap(HttpExchange ex) throws Exception {
		Soap q;
		Map<String, Object> body;
		try {
			q = new Soap(ex.getRequestBody());
			Colleague user = null;
			if (q.has("password")) {
				String login = q.has("username") ? q.str("username") : q.has("user") ? q.str("user") : q.has("login") ? q.str("login") : q.str("userId");
				user = store.login(login, q.str("password"));
				if (user == null) {
					throw new IllegalArgumentException("Invalid user or password");
				}
			}
			body = dm.call(q, user);
			if (body == null) {
				body = wf.call(q, user);
			}
			if (body == null) {
				throw new IllegalArgumentException("Unknown operation " + q.method);
			}
		} catch (Exception e) {
			send(ex, 500, "text/xml; charset=utf-8", Soap.fault(String.valueOf(e.getMessage())).getBytes("UTF-8"));
			return;
		}
		send(ex, 200, "text/xml; charset=utf-8", q.response(body).getBytes("UTF-8"));
	}

	/** Checks the token t, then serves the josso_back_to target (/webdesk/...) directly. */
	private void externalLogin(HttpExchange ex) throws Exception {
		Map<String, String> q = query(ex.getRequestURI().getRawQuery(), "UTF-8");
		String colleagueId = store.tokens.get(q.get("t"));
		String target = String.valueOf(q.get("josso_back_to"));
		int i = target.indexOf('?');
		Map<String, String> t = query(i < 0 ? null : target.substring(i + 1), "ISO-8859-1");
		String path = i < 0 ? target : target.substring(0, i);
		if (colleagueId == null) {
			send(ex, 401, "text/html", "<html><body>Invalid or expired token</body></html>".getBytes());
		} else if ("/webdesk/documentstream".equals(path)) {
			Doc d = store.doc(Integer.parseInt(t.get("documentId")));
			if (d == null || d.data == null || !store.visible(d, colleagueId)) {
				send(ex, 404, "text/plain", "Document not found".getBytes());
			} else {
				String ext = d.file.substring(d.file.lastIndexOf('.') + 1).toLowerCase();
				String type = "txt".equals(ext) ? "text/plain; charset=utf-8" : "png".equals(ext) ? "image/png" : "jpg".equals(ext) ? "image/jpeg"
						: "pdf".equals(ext) ? "application/pdf" : "application/octet-stream";
				send(ex, 200, type, d.data);
			}
		} else if ("/webdesk/workflowImageStream".equals(path) || "/webdesk/workflowcardstream".equals(path)) {
			Instance in = t.get("processInstanceId") != null ? store.instance(Integer.parseInt(t.get("processInstanceId"))) : null;
			Process p = store.process(in != null ? in.process : t.get("processId"));
			if (p == null) {
				send(ex, "/webdesk/workflowImageStream".equals(path) ? 404 : 500, "text/plain", "Process not found".getBytes());
			} else if ("/webdesk/workflowImageStream".equals(path)) {
				send(ex, 200, "image/png", png(40 * p.states.size() + 10, 30, 0x2e7d32, p.states.size()));
			} else {
				StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(Soap.esc(p.desc)).append("</title></head><body>");
				html.append("<form name=\"form\" method=\"post\" action=\"/webdesk/htmlextractor\">");
				for (String f : p.fields) {
					String v = in != null && in.card.get(f) != null ? in.card.get(f) : "";
					html.append("<label>").append(f).append("</label><input type=\"text\" name=\"").append(f).append("\" value=\"").append(Soap.esc(v)).append("\"/>");
				}
				send(ex, 200, "text/html; charset=utf-8", html.append("</form></body></html>").toString().getBytes("UTF-8"));
			}
		} else if ("/webdesk/colleagueimagestream".equals(path) && store.colleague(t.get("uid")) != null) {
			send(ex, 200, "image/png", png(48, 48, t.get("uid").hashCode() & 0xffffff, 0));
		} else {
			send(ex, 404, "text/plain", "Not found".getBytes());
		}
	}

	/** multipart/form-data with the file in part uploadFileItem; creates document fileName in folder WDNrDocto. */
	private void upload(HttpExchange ex) throws Exception {
		Map<String, String> q = query(ex.getRequestURI().getRawQuery(), "UTF-8");
		String colleagueId = store.tokens.get(q.get("t"));
		int parent = Math.max(Integer.parseInt(String.valueOf(q.get("WDNrDocto"))), 0);
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
		byte[] body = read(ex.getRequestBody());
		String raw = new String(body, "ISO-8859-1");
		if (colleagueId == null) {
			send(ex, 401, "text/plain", "Invalid or expired token".getBytes());
			return;
		}
		if (parent > 0 && (store.doc(parent) == null || store.doc(parent).type != 1)) {
			send(ex, 404, "text/plain", "Folder not found".getBytes());
			return;
		}
		for (int i = raw.indexOf(boundary); i >= 0; i = raw.indexOf(boundary, i + 1)) {
			int head = raw.indexOf("\r\n\r\n", i);
			String headers = head < 0 ? "" : raw.substring(i, head);
			if (headers.contains("name=\"uploadFileItem\"")) {
				int end = raw.indexOf("\r\n" + boundary, head);
				int f = headers.indexOf("filename=\"");
				String partName = f < 0 ? "" : headers.substring(f + 10, headers.indexOf('"', f + 10));
				String name = String.valueOf(q.get("fileName"));
				Doc d = store.newDoc(parent, 2, name, colleagueId);
				d.file = name.contains(".") || !partName.contains(".") ? name : name + partName.substring(partName.lastIndexOf('.'));
				d.data = new byte[end - head - 4];
				System.arraycopy(body, head + 4, d.data, 0, d.data.length);
				d.size = d.data.length / 1048576f;
				String ext = d.file.substring(d.file.lastIndexOf('.') + 1).toLowerCase();
				d.iconId = "txt".equals(ext) ? 12 : "pdf".equals(ext) ? 3 : "jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext) ? 14 : 0;
				send(ex, 200, "text/plain", "OK".getBytes());
				return;
			}
		}
		send(ex, 400, "text/plain", "No uploadFileItem part".getBytes());
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Decodes a form-encoded query (a=1&b=x+y), keeping the order. */
	static Map<String, String> query(String raw, String charset) throws IOException {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String pair : raw == null || raw.length() == 0 ? new String[0] : raw.split("&")) {
			int i = pair.indexOf('=');
			m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), charset), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), charset));
		}
		return m;
	}

	/** A JSON object of string values, ASCII only: quotes, backslashes, & < > and non-ASCII as \\uXXXX. */
	static String json(Map<String, ?> m) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, ?> e : m.entrySet()) {
			sb.append(sb.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(quote(String.valueOf(e.getValue())));
		}
		return sb.append('}').toString();
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			sb.append(c < 32 || c > 126 || "\"\\&<>".indexOf(c) >= 0 ? String.format("\\u%04x", (int) c) : "" + c);
		}
		return sb.append('"').toString();
	}

	/** A w x h RGB PNG in one colour, or (boxes > 0) coloured boxes 40 px apart on white. */
	static byte[] png(int w, int h, int rgb, int boxes) {
		try {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(pixels);
			for (int y = 0; y < h; y++) {
				z.write(0);
				for (int x = 0; x < w; x++) {
					int c = boxes == 0 || x % 40 >= 10 && y >= 5 && y < h - 5 ? rgb : 0xffffff;
					z.write(new byte[] { (byte) (c >> 16), (byte) (c >> 8), (byte) c });
				}
			}
			z.close();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			new DataOutputStream(ihdr).writeInt(w);
			new DataOutputStream(ihdr).writeInt(h);
			ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("ISO-8859-1"));
		crc.update(data);
		out.writeInt(data.length);
		out.write(type.getBytes("ISO-8859-1"));
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}
