// Test stub, not app code: the stand-in ECM server's colleague, token, company, favorites, search,
// folder, document and document-approval (dashboard) operations.
package br.com.welmeren.ecmbox.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import br.com.welmeren.ecmbox.stub.Store.Colleague;
import br.com.welmeren.ecmbox.stub.Store.Doc;
import br.com.welmeren.ecmbox.stub.Store.Hist;

public class DmService {

	private final Store store;

	public DmService(Store store) {
		this.store = store;
	}

	/** The response body of one operation, or null when the operation is not one of this class. */
	public Map<String, Object> call(Soap q, Colleague user) throws Exception {
		String m = q.method;
		String cid = q.str("colleagueId");
		if ("getSimpleColleague".equals(m)) {
			return Soap.row("result", colleagueRow(user));
		} else if ("getToken".equals(m)) {
			String token = UUID.randomUUID().toString().replace("-", "");
			store.tokens.put(token, user.colleagueId);
			return Soap.row("result", token);
		} else if ("getCompany".equals(m)) {
			if (q.num("companyId") != store.companyId()) {
				throw new IllegalArgumentException("Company " + q.num("companyId") + " not found");
			}
			return Soap.row("result", store.company);
		} else if ("findFavoritesOnDemand".equals(m)) {
			return Soap.row("result", docRows(Store.page(favorites(cid), q.num("limit"), q.num("lastRowId")), false));
		} else if ("isFavoriteDocument".equals(m)) {
			Colleague c = store.colleague(cid);
			return Soap.row("isFavorite", c != null && c.favDocs.contains(q.num("nrDocument")));
		} else if ("addDocumentToFavorites".equals(m) || "removeFavoriteDocument".equals(m)) {
			Colleague c = colleague(cid);
			c.favDocs.remove((Integer) q.num("nrDocument"));
			if (m.startsWith("add")) {
				doc(q.num("nrDocument"));
				c.favDocs.add(q.num("nrDocument"));
			}
			return Soap.row("result", "ok");
		} else if ("addProcessToFavorites".equals(m) || "removeFavoriteProcess".equals(m)) {
			Colleague c = colleague(cid);
			c.favProcs.remove(q.str("processId"));
			if (m.startsWith("add")) {
				if (store.process(q.str("processId")) == null) {
					throw new IllegalArgumentException("Process " + q.str("processId") + " not found");
				}
				c.favProcs.add(q.str("processId"));
			}
			return Soap.row("result", "ok");
		} else if ("searchDocuments".equals(m) || "searchFavoritesDocuments".equals(m) || "advancedSearchDocuments".equals(m)) {
			boolean adv = m.startsWith("adv");
			int parent = q.num("documentParentId") < 0 ? 0 : q.num("documentParentId");
			String from = adv ? q.str("startDate").substring(0, 10) : "", to = adv ? q.str("finalDate").substring(0, 10) : "";
			List<Doc> l = new ArrayList<Doc>();
			for (Doc d : m.startsWith("searchFav") ? favorites(cid) : store.docs) {
				if (store.visible(d, cid) && d.desc.toLowerCase().contains(String.valueOf(q.str("content")).toLowerCase())
						&& (!adv || store.under(d, parent) && (d.type == 1 ? q.bool("findFolders") : q.bool("findDocuments"))
								&& d.date.compareTo(from) >= 0 && d.date.compareTo(to) <= 0)) {
					l.add(d);
				}
			}
			return Soap.row("searchResults", docRows(l, true));
		} else if ("getSubFoldersOnDemand".equals(m)) {
			int parent = q.num("parentDocumentId");
			if (parent <= 0 && q.bool("privateFolder")) {
				parent = store.privateRoot(cid) == null ? 0 : store.privateRoot(cid).id;
			}
			List<String> types = q.strs("documentTypes");
			List<Doc> l = new ArrayList<Doc>();
			for (int t = 1; t <= 2; t++) {
				for (Doc d : store.docs) {
					if (d.type == t && d.parent == Math.max(parent, 0) && store.visible(d, cid) && (parent > 0 || d.owner == null)
							&& (types.isEmpty() || types.contains("" + t))) {
						l.add(d);
					}
				}
			}
			return Soap.row("DocumentDto", docRows(Store.page(l, q.num("limit"), q.num("lastRowId")), false));
		} else if ("getPrivateChildren".equals(m)) {
			List<Doc> l = new ArrayList<Doc>();
			for (Doc d : store.docs) {
				if (q.num("parentDocumentId") <= 0 ? d == store.privateRoot(user.colleagueId) : d.parent == q.num("parentDocumentId") && user.colleagueId.equals(d.owner)) {
					l.add(d);
				}
			}
			return Soap.row("Document", docRows(l, false));
		} else if ("createSimpleFolder".equals(m)) {
			int parent = Math.max(q.num("parentDocumentId"), 0);
			if (parent > 0 && doc(parent).type != 1) {
				throw new IllegalArgumentException(parent + " is not a folder");
			}
			Doc d = store.newDoc(parent, 1, q.str("documentDescription"), q.str("publisherId"));
			return Soap.row("result", message(d, "ok"));
		} else if ("updateSimpleFolder".equals(m)) {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, String> item : q.items("Document")) {
				Doc d = doc(Integer.parseInt(item.get("documentId")));
				d.desc = item.get("documentDescription");
				d.date = Store.today();
				l.add(Soap.row("companyId", store.companyId(), "documentDescription", d.desc, "documentId", d.id, "version", d.version, "webServiceMessage", "ok"));
			}
			return Soap.row("result", l);
		} else if ("deleteDocument".equals(m)) {
			Doc d = doc(q.num("documentId"));
			List<Doc> gone = new ArrayList<Doc>();
			for (Doc o : store.docs) {
				if (o == d || store.under(o, d.id)) {
					gone.add(o);
				}
			}
			store.docs.removeAll(gone);
			return Soap.row("result", message(d, "ok"));
		} else if ("getActiveDocument".equals(m)) {
			List<Doc> l = new ArrayList<Doc>();
			Doc d = store.doc(q.num("documentId"));
			if (d != null && store.visible(d, cid)) {
				l.add(d);
			}
			return Soap.row("folder", docRows(l, false));
		} else if ("approveDocument".equals(m)) {
			Doc d = doc(q.num("documentId"));
			String approver = q.str("approverId");
			if (!d.pending || !d.approver.equals(approver)) {
				return Soap.row("result", message(d, "Document " + d.id + " is not awaiting approval by " + approver));
			}
			d.pending = false;
			for (Hist h : d.history) {
				if (h.status == 2 && approver.equals(h.colleagueId)) {
					h.status = q.bool("approved") ? 0 : 1;
					h.obs = q.str("observation");
					h.date = Store.today();
				}
			}
			return Soap.row("result", message(d, "OK"));
		} else if ("getDocumentApprovalHistory".equals(m)) {
			List<Object> l = new ArrayList<Object>();
			for (Hist h : doc(q.num("documentId")).history) {
				l.add(Soap.row("approvementDate", h.date, "colleagueId", h.colleagueId, "documentVersion", h.version, "iterationSequence", h.iteration,
						"levelId", 1, "movementSequence", h.iteration, "observation", h.obs, "signed", false, "status", h.status));
			}
			return Soap.row("DocumentApprovementHistoryDtos", l);
		} else if ("destroyDocumentApproval".equals(m)) {
			Doc d = doc(q.num("documentId"));
			if (!d.pending || !d.publisher.equals(q.str("publisherId"))) {
				return Soap.row("result", message(d, "Document " + d.id + " has no approval request by " + q.str("publisherId")));
			}
			d.pending = false;
			for (Hist h : new ArrayList<Hist>(d.history)) {
				if (h.status == 2) {
					d.history.remove(h);
				}
			}
			return Soap.row("result", message(d, "ok"));
		} else if ("findDocumentsToApproveOnDemand".equals(m) || "findMyDocumentsOnDemand".equals(m)) {
			boolean mine = m.startsWith("findMy");
			return Soap.row(mine ? "MyDocuments" : "DocumentsToApprove", docRows(Store.page(store.approvals(cid, mine), q.num("limit"), q.num("lastRowId")), false));
		}
		return null;
	}

	private Map<String, Object> colleagueRow(Colleague c) {
		return Soap.row("active", true, "adminUser", c.adminUser, "colleagueId", c.colleagueId, "colleagueName", c.colleagueName, "companyId", store.companyId(),
				"dialectId", c.dialectId, "defaultLanguage", c.dialectId, "ecmVersion", store.ecmVersion, "gedUser", true, "guestUser", false, "login", c.login,
				"mail", c.mail, "maxPrivateSize", 100.0f, "usedSpace", 0.5f);
	}

	private List<Doc> favorites(String colleagueId) {
		List<Doc> l = new ArrayList<Doc>();
		Colleague c = store.colleague(colleagueId);
		for (int id : c == null ? new ArrayList<Integer>() : c.favDocs) {
			if (store.doc(id) != null && store.visible(store.doc(id), colleagueId)) {
				l.add(store.doc(id));
			}
		}
		return l;
	}

	/** DocumentDto rows; search = true adds the SearchResultDto extras (folderName, publisherName). */
	private List<Object> docRows(List<Doc> docs, boolean search) {
		List<Object> l = new ArrayList<Object>();
		for (Doc d : docs) {
			CRC32 crc = new CRC32();
			crc.update(d.data == null ? new byte[0] : d.data);
			Map<String, Object> r = Soap.row("documentId", d.id, "documentDescription", d.desc, "documentType", "" + d.type, "parentDocumentId", d.parent,
					"companyId", store.companyId(), "version", d.version, "createDate", d.date, "lastModifiedDate", d.date, "publisherId", d.publisher,
					"colleagueId", d.publisher, "colleagueName", store.name(d.publisher), "iconId", d.iconId, "phisicalFile", d.file, "phisicalFileSize", d.size == null ? 0f : d.size,
					"crc", crc.getValue(), "securityLevel", d.sec, "versionDescription", d.verDesc, "additionalComments", d.comments,
					"privateDocument", d.owner != null, "privateColleagueId", d.owner, "approved", !d.pending, "activeVersion", true);
			if (search) {
				r.put("folderId", d.parent);
				r.put("folderName", store.doc(d.parent) == null ? null : store.doc(d.parent).desc);
				r.put("publisherName", store.name(d.publisher));
			}
			l.add(r);
		}
		return l;
	}

	private List<Object> message(Doc d, String text) {
		List<Object> l = new ArrayList<Object>();
		l.add(Soap.row("companyId", store.companyId(), "documentDescription", d.desc, "documentId", d.id, "version", d.version, "webServiceMessage", text));
		return l;
	}

	private Doc doc(int id) {
		if (store.doc(id) == null) {
			throw new IllegalArgumentException("Document " + id + " not found");
		}
		return store.doc(id);
	}

	private Colleague colleague(String id) {
		if (store.colleague(id) == null) {
			throw new IllegalArgumentException("Colleague " + id + " not found");
		}
		return store.colleague(id);
	}
}
