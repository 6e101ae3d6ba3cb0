// Test stub, not app code: the stand-in ECM server's workflow operations (WorkflowEngineService), the
// dashboard's task lists and counts, and the favorite processes list.
package br.com.welmeren.ecmbox.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import br.com.welmeren.ecmbox.stub.Store.Colleague;
import br.com.welmeren.ecmbox.stub.Store.Instance;
import br.com.welmeren.ecmbox.stub.Store.Move;
import br.com.welmeren.ecmbox.stub.Store.Process;
import br.com.welmeren.ecmbox.stub.Store.State;

/**
 * Answers workflow SOAP operations from the shared Store, matching the request's method name and
 * returning null for any other name. Task lists select active instances whose current movement
 * names the colleague, or a "Pool:Group:"/"Pool:Role:" entry matching their groups or roles, then
 * page them. Starting a request and sending a task both go through send, which checks that the
 * chosen state follows the current one, copies card data, completes the current movement and
 * appends the next. A "choice" state leaves that movement without users until
 * setAutomaticDecisionClassic supplies colleagues, and takeProcessTask replaces a matching pool
 * entry with the caller. Unknown instances, processes or colleagues raise
 * IllegalArgumentException.
 */
public class WfService {

	private static final String[] LISTS = { "findWorkflowTasksOnDemand", "findMyRequestsOnDemand", "getOpenTasksByColleagueGroupsOnDemand",
			"getOpenTasksByColleagueRolesOnDemand" };

	private final Store store;

	public WfService(Store store) {
		this.store = store;
	}

	/** The response body of one operation, or null when the operation is not one of this class. */
	public Map<String, Object> call(Soap q, Colleague user) throws Exception {
		String m = q.method;
		String cid = q.has("colleagueId") ? q.str("colleagueId") : q.str("userId");
		for (int i = 0; i < LISTS.length; i++) {
			if (LISTS[i].equals(m)) {
				List<Object> l = new ArrayList<Object>();
				for (Instance in : Store.page(tasks(cid, i), q.num("limit"), q.num("lastRowId"))) {
					l.add(taskRow(in));
				}
				return Soap.row("WorkflowTasks", l);
			}
		}
		if ("getSummaryRequests".equals(m)) {
			return Soap.row("HomeRequestSummaryDto", Soap.row("numberOfDocumentApprovalPending", store.approvals(cid, false).size(),
					"numberOfDocumentAwaitingApproval", store.approvals(cid, true).size(), "numberOfOpenRequests", tasks(cid, 1).size(),
					"numberOfWorkflowDelayedRequests", 0, "numberOfWorkflowPendingRequests", tasks(cid, 0).size(),
					"numberOfPoolGroupRequests", tasks(cid, 2).size(), "numberOfPoolRoleRequests", tasks(cid, 3).size()));
		} else if ("fillTypeTasks".equals(m)) {
			List<Object> l = new ArrayList<Object>();
			String[] labels = { "1", "Pending requests", "2", "Pool requests", "4", "My open requests", "6", "My documents awaiting approval", "7",
					"Documents to approve" };
			for (int i = 0; i < labels.length; i += 2) {
				l.add(Soap.row("taskId", labels[i], "type", labels[i], "description", labels[i + 1]));
			}
			return Soap.row("TaskVODtos", l);
		} else if ("getAvailableProcessOnDemand".equals(m) || "searchProcess".equals(m)) {
			Colleague c = store.colleague(cid);
			List<Object> l = new ArrayList<Object>();
			for (Process p : store.processes) {
				boolean fav = c != null && c.favProcs.contains(p.id);
				if (!q.has("content") || p.desc.toLowerCase().contains(String.valueOf(q.str("content")).toLowerCase()) && (fav || !q.bool("favorite"))) {
					l.add(processRow(p, fav));
				}
			}
			return q.has("content") ? Soap.row("searchResults", l) : Soap.row("AvailableProcesses", Store.page(l, q.num("limit"), q.num("lastRowId")));
		} else if ("findFavoritesProcessOnDemand".equals(m)) {
			List<Object> l = new ArrayList<Object>();
			for (String id : colleague(cid).favProcs) {
				l.add(processRow(process(id), true));
			}
			return Soap.row("FavoritesProcess", Store.page(l, q.num("limit"), q.num("lastRowId")));
		} else if ("getAvailableStatesDetail".equals(m)) {
			Instance in = q.num("processInstanceId") > 0 ? instance(q.num("processInstanceId")) : null;
			Process p = process(in != null ? in.process : q.str("processId"));
			State from = in != null ? store.state(p, in.current().state) : p.states.get(0);
			List<Object> l = new ArrayList<Object>();
			for (int seq : from.next) {
				State s = store.state(p, seq);
				l.add(Soap.row("companyId", store.companyId(), "sequence", s.seq, "stateDescription", s.desc, "stateName", s.name));
			}
			return Soap.row("AvailableStatesDetail", l);
		} else if ("getAvailableUsersOnDemand".equals(m) || "getAvailableUsersStartOnDemand".equals(m)) {
			Process p = process(q.has("processId") ? q.str("processId") : instance(q.num("processInstanceId")).process);
			State s = store.state(p, q.num("state"));
			if (s == null) {
				throw new IllegalArgumentException("State " + q.num("state") + " not found in " + p.id);
			}
			List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
			String search = q.str("userSearch") == null ? "" : q.str("userSearch").toLowerCase();
			for (String id : candidates(s)) {
				if (store.name(id).toLowerCase().contains(search) || id.toLowerCase().contains(search)) {
					users.add(Soap.row("colleagueId", id, "colleagueName", store.name(id)));
				}
			}
			boolean show = "user".equals(s.kind) || s.kind.startsWith("Pool:");
			return Soap.row("AvailableUsers", Soap.row("isCollectiveTask", false, "willShowUsers", show, "users",
					Store.page(users, q.num("limit"), q.num("initialUser")).toArray(new Map[0])));
		} else if ("startProcessClassic".equals(m)) {
			Process p = process(q.str("processId"));
			Instance in = new Instance();
			for (Instance o : store.instances) {
				in.id = Math.max(in.id, o.id + 1);
			}
			in.process = p.id;
			in.requester = q.str("userId");
			in.date = Store.today();
			Move first = new Move();
			first.seq = 1;
			first.state = p.states.get(0).seq;
			first.date = in.date;
			first.hour = Store.hour();
			first.users.add(in.requester);
			in.moves.add(first);
			List<Object> r = send(q, in, p);
			if (r.isEmpty() || !"ERROR".equals(((Map<?, ?>) r.get(0)).get("key"))) {
				store.instances.add(in);
				r.add(0, kv("iProcess", "" + in.id));
			}
			return Soap.row("result", r);
		} else if ("saveAndSendTaskClassic".equals(m)) {
			Instance in = instance(q.num("processInstanceId"));
			if (!in.active || !in.current().users.contains(q.str("userId"))) {
				return Soap.row("result", one(kv("ERROR", "Request " + in.id + " has no task for " + q.str("userId"))));
			}
			return Soap.row("result", send(q, in, process(in.process)));
		} else if ("setAutomaticDecisionClassic".equals(m)) {
			Instance in = instance(q.num("processInstanceId"));
			if (!in.active || !in.current().users.isEmpty() || q.strs("colleagueIds").isEmpty()) {
				return Soap.row("result", one(kv("ERROR", "Request " + in.id + " is not waiting for a choice of colleagues")));
			}
			in.current().users.addAll(q.strs("colleagueIds"));
			return Soap.row("result", one(kv("iProcess", "" + in.id)));
		} else if ("takeProcessTask".equals(m)) {
			Instance in = instance(q.num("processInstanceId"));
			Colleague c = colleague(q.str("userId"));
			for (String id : in.active ? in.current().users : new ArrayList<String>()) {
				if (c.groups.contains(id.replace("Pool:Group:", "")) && id.startsWith("Pool:Group:") || c.roles.contains(id.replace("Pool:Role:", ""))
						&& id.startsWith("Pool:Role:")) {
					in.current().users.clear();
					in.current().users.add(c.colleagueId);
					return Soap.row("result", "ok");
				}
			}
			return Soap.row("result", "Request " + in.id + " has no pool task for " + c.colleagueId);
		} else if ("cancelInstance".equals(m)) {
			Instance in = instance(q.num("processInstanceId"));
			if (!in.active || !in.requester.equals(q.str("userId"))) {
				return Soap.row("result", "Request " + in.id + " cannot be cancelled by " + q.str("userId"));
			}
			in.active = false;
			done(in.current(), q.str("userId"), q.str("cancelText"));
			return Soap.row("result", "ok");
		} else if ("getHistories".equals(m)) {
			Instance in = instance(q.num("processInstanceId"));
			Process p = process(in.process);
			List<Object> l = new ArrayList<Object>();
			for (Move mv : in.moves) {
				List<Map<String, Object>> tasks = new ArrayList<Map<String, Object>>();
				for (String id : mv.users) {
					boolean mine = mv.by != null && (mv.users.size() == 1 || id.equals(mv.by));
					tasks.add(Soap.row("active", mv.by == null, "colleagueId", id, "colleagueName", store.name(id), "companyId", store.companyId(),
							"completeColleagueId", mine ? mv.by : null, "historCompleteColleague", mine ? store.name(mv.by) + " - " + mv.doneDate + " " + mv.doneHour : null,
							"historTaskObservation", mine ? mv.obs : null, "movementSequence", mv.seq, "processInstanceId", in.id, "status", mv.by == null ? 0 : 2,
							"taskCompletionDate", mine ? mv.doneDate : null));
				}
				l.add(Soap.row("active", mv.by == null && in.active, "companyId", store.companyId(), "isReturn", false, "labelActivity", store.state(p, mv.state).name,
						"movementDate", mv.date, "movementHour", mv.hour, "movementSequence", mv.seq, "previousMovementSequence", mv.seq - 1,
						"processInstanceId", in.id, "stateSequence", mv.state, "threadSequence", 0, "tasks", tasks.toArray(new Map[0])));
			}
			return Soap.row("Histories", l);
		}
		return null;
	}

	/** Completes the current movement of in and moves it to choosedState; the KeyValueDto rows to answer. */
	private List<Object> send(Soap q, Instance in, Process p) {
		State s = store.state(p, q.num("choosedState"));
		List<String> ids = q.strs("colleagueIds");
		if (s == null || !store.state(p, in.current().state).next.contains(s.seq)) {
			return one(kv("ERROR", "Activity " + q.num("choosedState") + " cannot follow " + in.current().state));
		}
		if (ids.isEmpty() && "user".equals(s.kind)) {
			return one(kv("ERROR", "Choose a colleague for " + s.name));
		}
		for (Map<String, String> item : q.items("cardData")) {
			if (item.get("key") != null) {
				in.card.put(item.get("key"), item.get("value"));
			}
		}
		done(in.current(), q.str("userId"), q.str("comments"));
		Move mv = new Move();
		mv.seq = in.current().seq + 1;
		mv.state = s.seq;
		mv.date = Store.today();
		mv.hour = Store.hour();
		in.moves.add(mv);
		List<Object> r = new ArrayList<Object>();
		if ("end".equals(s.kind)) {
			in.active = false;
			done(mv, q.str("userId"), null);
		} else if ("choice".equals(s.kind)) {
			StringBuilder json = new StringBuilder("[");
			for (Colleague c : store.colleagues) {
				json.append(json.length() > 1 ? "," : "").append(EcmServer.json(Soap.row("colleagueId", c.colleagueId, "colleagueName", c.colleagueName)));
			}
			r.add(kv("MultipleUsers", "true"));
			r.add(kv("availableColleagues", json.append("]").toString()));
			r.add(kv("Joint", "true"));
			r.add(kv("StateName", s.name));
			r.add(kv("ITaskAutom", "" + s.seq));
			r.add(kv("ITask", "" + mv.seq));
			r.add(kv("Condition", "1"));
		} else {
			mv.users.addAll(ids.isEmpty() ? candidates(s) : ids);
		}
		return r;
	}

	/** Instances in list i of colleagueId: 0 pending tasks, 1 open requests, 2 pool group, 3 pool role. */
	private List<Instance> tasks(String colleagueId, int list) {
		List<Instance> l = new ArrayList<Instance>();
		Colleague c = store.colleague(colleagueId);
		for (Instance in : c == null ? new ArrayList<Instance>() : store.instances) {
			boolean hit = list == 1 && c.colleagueId.equals(in.requester);
			for (String id : in.current().users) {
				hit |= list == 0 && id.equals(c.colleagueId) || list == 2 && id.startsWith("Pool:Group:") && c.groups.contains(id.substring(11))
						|| list == 3 && id.startsWith("Pool:Role:") && c.roles.contains(id.substring(10));
			}
			if (in.active && hit) {
				l.add(in);
			}
		}
		return l;
	}

	private Map<String, Object> taskRow(Instance in) {
		Process p = process(in.process);
		Move mv = in.current();
		StringBuilder names = new StringBuilder();
		for (String id : mv.users) {
			names.append(names.length() > 0 ? ", " : "").append(store.name(id));
		}
		return Soap.row("active", in.active, "colleagueName", names.toString(), "companyId", store.companyId(), "deadlineDate", mv.date, "deadlineText",
				mv.date + " 18:00", "movementHour", mv.hour, "movementSequence", mv.seq, "processDescription", p.desc, "processId", p.id, "processInstanceId",
				in.id, "requesterId", in.requester, "requesterName", store.name(in.requester), "sourceProcess", 0, "sourceThreadSequence", 0,
				"stateDescription", store.state(p, mv.state).name, "version", p.version);
	}

	private Map<String, Object> processRow(Process p, boolean favorite) {
		return Soap.row("categoryStructure", p.category, "companyId", store.companyId(), "favorite", favorite, "fullCategoryStructure", p.category,
				"mobileReady", true, "processDescription", p.desc, "processId", p.id, "version", p.version);
	}

	private List<String> candidates(State s) {
		List<String> l = new ArrayList<String>();
		if ("user".equals(s.kind)) {
			for (Colleague c : store.colleagues) {
				l.add(c.colleagueId);
			}
		} else if (s.kind.startsWith("Pool:")) {
			l.add(s.kind);
		}
		return l;
	}

	private static void done(Move mv, String by, String obs) {
		mv.by = by;
		mv.obs = obs;
		mv.doneDate = Store.today();
		mv.doneHour = Store.hour();
	}

	private static Map<String, Object> kv(String key, String value) {
		return Soap.row("key", key, "value", value);
	}

	private static List<Object> one(Object o) {
		List<Object> l = new ArrayList<Object>();
		l.add(o);
		return l;
	}

	private Instance instance(int id) {
		if (store.instance(id) == null) {
			throw new IllegalArgumentException("Request " + id + " not found");
		}
		return store.instance(id);
	}

	private Process process(String id) {
		if (store.process(id) == null) {
			throw new IllegalArgumentException("Process " + id + " not found");
		}
		return store.process(id);
	}

	private Colleague colleague(String id) {
		if (store.colleague(id) == null) {
			throw new IllegalArgumentException("Colleague " + id + " not found");
		}
		return store.colleague(id);
	}
}
