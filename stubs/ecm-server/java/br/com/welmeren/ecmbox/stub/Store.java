// Test stub, not app code: the in-memory data of the stand-in ECM server, seeded from /ecm-seed.json
// (stubs/ecm-server/resources). Public fields so tests can read what the app changed.
package br.com.welmeren.ecmbox.stub;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

public class Store {

	public static class Colleague {
		public String colleagueId, login, colleagueName, password, mail, dialectId;
		public boolean adminUser;
		public List<String> groups = new ArrayList<String>(), roles = new ArrayList<String>();
		public List<Integer> favDocs = new ArrayList<Integer>();
		public List<String> favProcs = new ArrayList<String>();
	}

	/** type 1 = folder, 2 = document; owner = colleagueId of a private folder/document, null = public. */
	public static class Doc {
		public int id, parent, type, sec, version = 1000;
		public String desc, owner, publisher, file, date, verDesc, comments, text, png, approver;
		public Integer iconId;
		public Float size;
		public boolean pending;
		public List<Hist> history = new ArrayList<Hist>();
		public transient byte[] data;
	}

	/** One approval step; status 0 approved, 1 rejected, 2 pending. */
	public static class Hist {
		public String date, colleagueId, obs;
		public int version = 1000, iteration = 1, status = 2;
	}

	public static class Process {
		public String id, desc, category;
		public int version = 1;
		public List<String> fields = new ArrayList<String>();
		public List<State> states = new ArrayList<State>();
	}

	/** kind: start, user (any colleague), choice (server asks for assignees), end, or a pool id. */
	public static class State {
		public int seq;
		public String name, desc, kind;
		public List<Integer> next = new ArrayList<Integer>();
	}

	public static class Instance {
		public int id;
		public String process, requester, date;
		public boolean active = true;
		public Map<String, String> card = new LinkedHashMap<String, String>();
		public List<Move> moves = new ArrayList<Move>();

		public Move current() {
			return moves.get(moves.size() - 1);
		}
	}

	/** A movement: the state reached, its assignees, and who completed it (null while pending). */
	public static class Move {
		public int seq, state;
		public String date, hour, by, obs, doneDate, doneHour;
		public List<String> users = new ArrayList<String>();
	}

	/** The ECM version getSimpleColleague reports; md5Logins false makes login accept plain passwords only. */
	public String ecmVersion = "3.0.50";
	public boolean md5Logins = true;
	public Map<String, String> company = new LinkedHashMap<String, String>();
	public List<Colleague> colleagues = new ArrayList<Colleague>();
	public List<Doc> docs = new ArrayList<Doc>();
	public List<Process> processes = new ArrayList<Process>();
	public List<Instance> instances = new ArrayList<Instance>();
	/** token -> colleagueId */
	public transient Map<String, String> tokens = new HashMap<String, String>();

	public static Store load() throws Exception {
		InputStreamReader r = new InputStreamReader(Store.class.getResourceAsStream("/ecm-seed.json"), "UTF-8");
		Store s = new Gson().fromJson(r, Store.class);
		r.close();
		s.tokens = new HashMap<String, String>();
		for (Doc d : s.docs) {
			d.data = d.text != null ? d.text.getBytes("UTF-8") : d.png != null ? EcmServer.png(32, 32, Integer.parseInt(d.png, 16), 0) : null;
		}
		return s;
	}

	public int companyId() {
		return Integer.parseInt(company.get("companyId"));
	}

	/** The colleague with this login whose password is the plain one or "MD5:" + its hex md5. */
	public Colleague login(String login, String password) throws Exception {
		for (Colleague c : colleagues) {
			if (c.login.equalsIgnoreCase(login == null ? "" : login) && password != null) {
				String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(c.password.getBytes("UTF-8"))));
				if (password.equals(c.password) || md5Logins && password.equalsIgnoreCase("MD5:" + md5)) {
					return c;
				}
			}
		}
		return null;
	}

	public Colleague colleague(String id) {
		for (Colleague c : colleagues) {
			if (c.colleagueId.equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** A colleague's name, or a pool's group/role name. */
	public String name(String id) {
		Colleague c = colleague(id);
		return c != null ? c.colleagueName : id == null ? null : id.replace("Pool:Group:", "").replace("Pool:Role:", "");
	}

	public Doc doc(int id) {
		for (Doc d : docs) {
			if (d.id == id) {
				return d;
			}
		}
		return null;
	}

	public boolean visible(Doc d, String colleagueId) {
		return d.owner == null || d.owner.equals(colleagueId);
	}

	public Doc privateRoot(String colleagueId) {
		for (Doc d : docs) {
			if (d.parent == 0 && d.type == 1 && colleagueId != null && colleagueId.equals(d.owner)) {
				return d;
			}
		}
		return null;
	}

	/** true when d lies (at any depth) inside folder; folder 0 holds everything. */
	public boolean under(Doc d, int folder) {
		for (Doc p = d; p != null; p = doc(p.parent)) {
			if (p.parent == folder) {
				return true;
			}
		}
		return false;
	}

	public Doc newDoc(int parent, int type, String desc, String publisher) {
		Doc d = new Doc();
		for (Doc o : docs) {
			d.id = Math.max(d.id, o.id + 1);
		}
		d.parent = parent;
		d.type = type;
		d.desc = desc;
		d.publisher = publisher;
		d.owner = doc(parent) != null ? doc(parent).owner : null;
		d.sec = 3;
		d.date = today();
		docs.add(d);
		return d;
	}

	/** Documents awaiting approval by colleagueId (mine = false) or published by colleagueId (mine = true). */
	public List<Doc> approvals(String colleagueId, boolean mine) {
		List<Doc> l = new ArrayList<Doc>();
		for (Doc d : docs) {
			if (d.pending && colleagueId != null && colleagueId.equals(mine ? d.publisher : d.approver)) {
				l.add(d);
			}
		}
		return l;
	}

	public Process process(String id) {
		for (Process p : processes) {
			if (p.id.equals(id)) {
				return p;
			}
		}
		return null;
	}

	public State state(Process p, int seq) {
		for (State s : p.states) {
			if (s.seq == seq) {
				return s;
			}
		}
		return null;
	}

	public Instance instance(int id) {
		for (Instance i : instances) {
			if (i.id == id) {
				return i;
			}
		}
		return null;
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String hour() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	public static <T> List<T> page(List<T> l, int limit, int offset) {
		int from = Math.min(Math.max(offset, 0), l.size());
		return new ArrayList<T>(l.subList(from, limit <= 0 ? l.size() : Math.min(l.size(), from + limit)));
	}
}
