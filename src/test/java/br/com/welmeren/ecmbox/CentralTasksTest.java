/*
 * Exercises the task central, its four request lists and the document approval screens, changing
 * the server Store's data mid-test to steer what the app loads next. Every check waits through
 * central, requests or documents, which poll the selected tab fragment until its list shows the
 * expected label, count or row total. Approval screens are opened from a row's context menu, and
 * returnResult hands the finishing screen's result to MainActivity by hand.
 */
package br.com.welmeren.ecmbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import br.com.welmeren.ecmbox.activities.ApprovalFragmentActivity;
import br.com.welmeren.ecmbox.activities.LoginActivity;
import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.fragment.CentralTasksFragment;
import br.com.welmeren.ecmbox.fragment.DocumentsFragment;
import br.com.welmeren.ecmbox.fragment.ProcessRequestListFragment;
import br.com.welmeren.ecmbox.fragment.TabFragment;
import br.com.welmeren.ecmbox.stub.Store;
import br.com.welmeren.ecmbox.stub.Store.Doc;
import br.com.welmeren.ecmbox.stub.Store.Hist;
import br.com.welmeren.ecmbox.stub.Store.Instance;
import br.com.welmeren.ecmbox.stub.Store.Move;

/** Jobs 7 to 11 on a phone: the task central, its request lists and the document approvals. */
public class CentralTasksTest extends EcmTestCase {

	@Test
	public void taskCentralShowsUserCompanyPhotoAndCountsAndRefreshes() throws Exception {
		MainActivity main = login("test", "test");
		ListView list = central(main, "Pending requests", "(1)");
		// Six rows flattened as label, count pairs; the counts come from the requests and
		// documents seeded in the Store.
		assertEquals("[Pending requests, (1), My open requests, (2), Pool requests: Group, (1), Pool requests: Role, (1), Documents to approve, (2), "
				+ "My documents awaiting approval, (1)]", rows(list).toString());
		View header = tabs(main).getSelectedFragment().getView();
		assertEquals("Test User", ((TextView) header.findViewById(R.id.colleagueName)).getText().toString());
		assertEquals("Welmeren Demo", ((TextView) header.findViewById(R.id.companyName)).getText().toString());
		final ImageView photo = (ImageView) header.findViewById(R.id.profileIcon);
		// The header photo arrives separately from the rows, so the test polls until the drawable
		// is a bitmap of the 48-pixel width served.
		waitUntil("the photo the stand-in serves (48 x 48)", new Callable<Boolean>() {
			public Boolean call() {
				return photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 48;
			}
		});

		// With document 1007 no longer pending, the refresh lowers Documents to approve from (2)
		// to (1).
		server.getStore().doc(1007).pending = false;
		menu(main, main.getString(R.string.textRefresh));
		central(main, "Documents to approve", "(1)");

		// five minutes later the central asks again by itself (and animates the first row)
		server.getStore().instance(502).current().users.add("test");
		// Adding test to request 502's current move makes it pending for test; advancing the main
		// looper's clock by five minutes lets the timed reload run, so the count goes from (1) to
		// (2).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		central(main, "Pending requests", "(2)");
	}

	/** A refresh shows the rows when the first load failed; a refresh's rows reach the adapter on the UI thread only. */
	@Test
	public void refreshAfterAFailedFirstLoadShowsTheRowsOnTheUiThread() throws Exception {
		// Waits only for the started intent, so the password can be changed before MainActivity is
		// created and its first load fails.
		typeLogin((LoginActivity) launch(), "test", "test");
		waitUntil("the main screen started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Store.Colleague test = server.getStore().colleague("test");
		test.password = "changed";
		MainActivity main = next(MainActivity.class);
		// settle lets the failing load end before the password is restored; only the menu refresh
		// can then bring the rows.
		settle();
		test.password = "test";
		menu(main, main.getString(R.string.textRefresh));
		ListView list = central(main, "Pending requests", "(1)");

		// Both documents stop pending, so after this refresh the Documents to approve row must
		// disappear.
		server.getStore().doc(1007).pending = server.getStore().doc(1008).pending = false;
		synchronized (server) { // the stand-in answers once the UI thread is idle
			menu(main, main.getString(R.string.textRefresh));
		}
		// threadsEnded waits for the loading threads; a ListView keeps its own item count, set
		// when it is told of a change, so equal counts show it was told of the new rows.
		threadsEnded();
		assertEquals(list.getCount(), list.getAdapter().getCount());
		central(main, "Documents to approve", null);
	}

	@Test
	public void requestListsOpenFromTheCentralAndGoBack() throws Exception {
		MainActivity main = login("test", "test");
		// first[i] is the id, process and requester expected on the first row of rows[i]; My open
		// requests (i == 1) holds two requests, the others one.
		String[] rows = { "Pending requests", "My open requests", "Pool requests: Group", "Pool requests: Role" };
		String[] first = { "[501, Expense Refund, Maria Silva]", "[502, Purchase Request, Test User]", "[503, Expense Refund, John Smith]",
				"[504, Purchase Request, Maria Silva]" };
		for (int i = 0; i < rows.length; i++) {
			tap(central(main, rows[i], i == 1 ? "(2)" : "(1)"), rows[i]);
			ListView list = requests(main, i == 1 ? 2 : 1);
			// The row label is the failure message; the first three texts of a request row are its
			// id, process and requester.
			assertEquals(rows[i], first[i], texts(shown(list, 0)).subList(0, 3).toString());
			if (i == 1) {
				assertEquals("[505, Expense Refund, Test User]", texts(shown(list, 1)).subList(0, 3).toString());
			}
			// Back returns from the request list to the central, which must still show its counts.
			main.onBackPressed();
		}
		central(main, "Pending requests", "(1)");
	}

	@Test
	public void requestListPagesByTwentyAndRefreshes() throws Exception {
		// Adds 21 requests, 600 to 620, whose second move in state 2 names test, so Pending
		// requests rises from (1) to (22).
		for (int i = 0; i < 21; i++) {
			Instance in = new Instance();
			in.id = 600 + i;
			in.process = "expense";
			in.requester = "john";
			Move mv = new Move();
			mv.seq = 2;
			mv.state = 2;
			mv.users.add("test");
			in.moves.add(mv);
			server.getStore().instances.add(in);
		}
		MainActivity main = login("test", "test");
		tap(central(main, "Pending requests", "(22)"), "Pending requests");
		// Only the first page of 20 rows is loaded at first.
		ListView list = requests(main, 20);
		// a page that failed is asked again; it reaches the adapter on the UI thread
		Store.Colleague test = server.getStore().colleague("test");
		// With the wrong password, scrolling to row 19 asks for the next page and that request
		// fails; scrolling back to 0 and again to 19 asks for it once more.
		test.password = "changed";
		shown(list, 19);
		settle();
		test.password = "test";
		shown(list, 0);
		synchronized (server) { // the stand-in answers once the UI thread is idle
			shown(list, 19);
		}
		threadsEnded();
		assertEquals(list.getCount(), list.getAdapter().getCount());
		// The second page brings the total to 22, the last row being request 620.
		list = requests(main, 22);
		assertEquals("620", texts(shown(list, 21)).get(0));

		// Request 501 goes inactive, so after the refresh the list starts again with one page of
		// 20 whose first row is 600.
		server.getStore().instance(501).active = false;
		menu(main, main.getString(R.string.textRefresh));
		list = requests(main, 20);
		assertEquals("600", texts(shown(list, 0)).get(0));
		// turned, the pager shows the list again with its rows
		main = rotate(main);
		// The recreated activity's list is taken from the pager's views and still shows 600 first.
		assertEquals("600", texts(shown((ListView) tabs(main).getPager().findViewById(android.R.id.list), 0)).get(0));
	}

	@Test
	public void documentApprovalListsShowBothSides() throws Exception {
		MainActivity main = login("test", "test");
		tap(central(main, "Documents to approve", "(2)"), "Documents to approve");
		ListView list = documents(main, 2);
		// The documents test must approve, in list order.
		assertEquals("Budget 2024", texts(shown(list, 0)).get(0));
		assertEquals("Travel Policy Draft", texts(shown(list, 1)).get(0));
		main.onBackPressed();
		tap(central(main, "My documents awaiting approval", "(1)"), "My documents awaiting approval");
		// The other side: the document test sent for approval.
		assertEquals("Sales Proposal", texts(shown(documents(main, 1), 0)).get(0));
	}

	@Test
	public void approveDocumentWithObservation() throws Exception {
		MainActivity main = login("test", "test");
		tap(central(main, "Documents to approve", "(2)"), "Documents to approve");
		// turned, the approval screen holds one observation field
		ApprovalFragmentActivity approval = rotate(openApproval(main, documents(main, 2), 1));
		// A single child of the content view shows the rotated activity did not add its fragment a
		// second time.
		assertEquals(1, ((ViewGroup) approval.findViewById(android.R.id.content)).getChildCount());
		((EditText) approval.findViewById(R.id.edtObservation)).setText("Fine by me");
		menu(approval, approval.getString(R.string.approve));
		returnResult(main, approval);

		// After the approval only Budget 2024 is left; the Store records doc 1008 as no longer
		// pending, with a history entry of status 0 and the observation put first.
		ListView list = documents(main, 1);
		assertEquals("Budget 2024", texts(shown(list, 0)).get(0));
		Doc d = server.getStore().doc(1008);
		assertFalse(d.pending);
		assertEquals("0 Fine by me", d.history.get(0).status + " " + d.history.get(0).obs);
		main.onBackPressed();
		// The central is not changed by the approval itself; only the refresh lowers Documents to
		// approve to (1).
		central(main, "Pending requests", "(1)");
		menu(main, main.getString(R.string.textRefresh));
		central(main, "Documents to approve", "(1)");
	}

	@Test
	public void emptyObservationIsRefusedThenARejectionGoesThrough() throws Exception {
		MainActivity main = login("test", "test");
		tap(central(main, "Documents to approve", "(2)"), "Documents to approve");
		ApprovalFragmentActivity approval = openApproval(main, documents(main, 2), 0);
		menu(approval, approval.getString(R.string.reject));
		// A reject with an empty observation only shows a toast: the screen stays open and the
		// document stays pending.
		assertEquals(approval.getString(R.string.observationCannotBeEmpty), ShadowToast.getTextOfLatestToast());
		assertFalse(approval.isFinishing());
		assertTrue(server.getStore().doc(1007).pending);

		((EditText) approval.findViewById(R.id.edtObservation)).setText("Wrong figures");
		menu(approval, approval.getString(R.string.reject));
		returnResult(main, approval);
		assertEquals("Travel Policy Draft", texts(shown(documents(main, 1), 0)).get(0));
		Hist h = server.getStore().doc(1007).history.get(0);
		// A rejection is recorded as status 1, put first in the history.
		assertEquals("1 Wrong figures", h.status + " " + h.obs);
	}

	@Test
	public void approvalTheStandInRefusesShowsItsMessage() throws Exception {
		MainActivity main = login("test", "test");
		tap(central(main, "Documents to approve", "(2)"), "Documents to approve");
		ApprovalFragmentActivity approval = openApproval(main, documents(main, 2), 0);
		server.getStore().doc(1007).pending = false; // withdrawn by its publisher meanwhile
		((EditText) approval.findViewById(R.id.edtObservation)).setText("Fine by me");
		menu(approval, approval.getString(R.string.approve));
		// The screen still finishes and returns its result; the server's refusal comes back as an
		// error toast.
		returnResult(main, approval);
		waitForToast("Error: Document 1007 is not awaiting approval by test");
		// The history's first entry keeps its status 2, so no entry for this approval was put in
		// front of it.
		assertEquals(2, server.getStore().doc(1007).history.get(0).status);
	}

	@Test
	public void withdrawMyApprovalRequest() throws Exception {
		MainActivity main = login("test", "test");
		tap(central(main, "My documents awaiting approval", "(1)"), "My documents awaiting approval");
		// Deleting the row withdraws the request: the list empties, 1009 stops pending and gets no
		// history entry.
		contextItem(documents(main, 1), 0, main.getString(R.string.delete));
		documents(main, 0);
		Doc d = server.getStore().doc(1009);
		assertFalse(d.pending);
		assertTrue(d.history.isEmpty());
		main.onBackPressed();
		central(main, "Pending requests", "(1)");
		menu(main, main.getString(R.string.textRefresh));
		// Only after a refresh does the central drop the row; the null value waits for the label
		// to be absent.
		central(main, "My documents awaiting approval", null);
	}

	/** The list of the task central once its row label shows value ("(2)"; null: no such row). */
	private static ListView central(MainActivity main, final String label, final String value) {
		final TabFragment tabs = tabs(main);
		// A one-element array lets the anonymous Callable hand back the list found on its last
		// poll.
		final ListView[] list = new ListView[1];
		waitUntil("the task central's " + label + " " + value, new Callable<Boolean>() {
			public Boolean call() {
				// Any other selected fragment, or one without a view yet, counts as not ready.
				View v = tabs.getSelectedFragment() instanceof CentralTasksFragment ? tabs.getSelectedFragment().getView() : null;
				list[0] = v == null ? null : (ListView) v.findViewById(android.R.id.list);
				if (list[0] == null || list[0].getAdapter() == null) {
					return false;
				}
				// the row as drawn, so that the app has ended its load (the data changes before)
				int i = rows(list[0]).indexOf(label);
				// rows holds label, count pairs, so half the label's index is its row: Documents
				// to approve at index 8 is row 4. With a null value the wait ends once the label
				// is absent, i being -1.
				return value == null ? i < 0 : i >= 0 && value.equals(((TextView) shown(list[0], i / 2).findViewById(R.id.value)).getText().toString());
			}
		});
		return list[0];
	}

	/** label, count, label, count... of the rows of the task central. */
	@SuppressWarnings("unchecked")
	private static List<Object> rows(ListView list) {
		// Twice the row count: each item is a Map whose "label" goes to an even slot and whose
		// "value" goes to the odd slot after it.
		Object[] rows = new Object[2 * list.getCount()];
		for (int i = 0; i < list.getCount(); i++) {
			rows[2 * i] = ((Map<String, Object>) list.getItemAtPosition(i)).get("label");
			rows[2 * i + 1] = ((Map<String, Object>) list.getItemAtPosition(i)).get("value");
		}
		return Arrays.asList(rows);
	}

	/** The request list on the Tasks tab once it holds n rows. */
	private static ListView requests(MainActivity main, final int n) {
		final TabFragment tabs = tabs(main);
		final ListView[] list = new ListView[1];
		waitUntil("a request list of " + n + " rows", new Callable<Boolean>() {
			public Boolean call() {
				View v = tabs.getSelectedFragment() instanceof ProcessRequestListFragment ? tabs.getSelectedFragment().getView() : null;
				list[0] = v == null ? null : (ListView) v.findViewById(android.R.id.list);
				// Ready only when the selected fragment is the request list and its count is
				// exactly n; any other count keeps the wait going.
				return list[0] != null && list[0].getAdapter() != null && list[0].getCount() == n;
			}
		});
		return list[0];
	}

	/** The document list on the Tasks tab once it holds n rows. */
	private static ListView documents(MainActivity main, final int n) {
		final TabFragment tabs = tabs(main);
		waitUntil("a document list of " + n + " rows", new Callable<Boolean>() {
			public Boolean call() {
				// The same wait for the documents fragment, reading its list through getListView
				// each poll since the selected fragment can change.
				return tabs.getSelectedFragment() instanceof DocumentsFragment && ((DocumentsFragment) tabs.getSelectedFragment()).getListView().getAdapter() != null
						&& ((DocumentsFragment) tabs.getSelectedFragment()).getListView().getCount() == n;
			}
		});
		return ((DocumentsFragment) tabs.getSelectedFragment()).getListView();
	}

	/** Long-presses row i of the list and chooses the context menu's item titled title. */
	private static void contextItem(ListView list, int i, String title) {
		// showContextMenuForChild returns false when no menu was shown for that row, failing the
		// test before choose runs.
		assertTrue(list.showContextMenuForChild(shown(list, i)));
		choose(title);
	}

	/** Chooses approval on row i of the documents to approve: the approval screen it opens. */
	private static ApprovalFragmentActivity openApproval(MainActivity main, ListView list, int i) {
		contextItem(list, i, main.getString(R.string.approval));
		// The approval screen is the next activity started after the menu choice.
		return next(ApprovalFragmentActivity.class);
	}

	/** The approval screen has finished: its result goes back to the screen that started it. */
	private static void returnResult(MainActivity main, Activity approval) {
		// The approval screen must have called finish; receiveResult passes its request intent,
		// result code and data to main as an activity result.
		assertTrue(approval.isFinishing());
		shadowOf(main).receiveResult(approval.getIntent(), shadowOf(approval).getResultCode(), shadowOf(approval).getResultIntent());
	}
}
