/*
 * Robolectric tests that drive the app's process screens: the catalogue on the Processes tab,
 * starting a request, viewing its tabs, moving a task, taking a pool task and cancelling a
 * request. Each test logs in, sets up or changes data in the server's Store, taps real views, and
 * waits on background work with waitUntil or settle before checking rendered rows, toasts and
 * Store contents. The private helpers at the end build up the navigation: openRequest goes through
 * the Tasks tab, startExpense runs the whole start flow, and rows turns an adapter's views into
 * strings to compare. Store changes made after a screen has loaded only show up on its next server
 * call, which is how tests model another user acting at the same time.
 */
package br.com.welmeren.ecmbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.activities.ProcessTabsFragmentActivity;
import br.com.welmeren.ecmbox.activities.SelectColleaguesOrGroupsActivity;
import br.com.welmeren.ecmbox.adapter.MainAdapter;
import br.com.welmeren.ecmbox.fragment.ProcessFragment;
import br.com.welmeren.ecmbox.fragment.ProcessMovementFragment;
import br.com.welmeren.ecmbox.fragment.TabFragment;
import br.com.welmeren.ecmbox.stub.Store;
import br.com.welmeren.ecmbox.utils.Utils;

/** Jobs 24 to 28: the process catalogue, starting, viewing, moving, taking and cancelling requests. */
public class ProcessesTest extends EcmTestCase {

	@Test
	public void catalogueListsPagesRefreshesAndStars() throws Exception {
		Store store = trips();
		MainActivity main = login("test", "test");
		final ListView list = processes(main);
		List<String> rows = rows(list);
		assertEquals("[Finance, Expense Refund, Finance/Purchasing, Purchase Request, Travel, Trip 01]", rows.subList(0, 6).toString());
		// Twenty processes come on the first page: Expense Refund, Purchase Request and Trip 01 to
		// Trip 18. With the three category headers that makes 23 rows.
		assertEquals(23, rows.size());
		// the last row in sight loads the next page, which repeats its category header
		list.setSelection(rows.size() - 1);
		waitUntil("the second page", new Callable<Boolean>() {
			public Boolean call() {
				// The second page brings Trip 19 and Trip 20 plus a repeated Travel header, so 23
				// + 3 = 26.
				return list.getAdapter().getCount() == 26;
			}
		});
		assertEquals("[Trip 18, Travel, Trip 19, Trip 20]", rows(list).subList(22, 26).toString());
		// star Purchase Request, unstar Expense Refund
		star(list, 3);
		star(list, 1);
		// Only purchase is left, so Expense Refund was starred before and the second click
		// unstarred it.
		assertEquals("[purchase]", store.colleague("test").favProcs.toString());
		assertEquals(R.drawable.icon_fav_on, starIcon(list, 3));
		assertEquals(R.drawable.icon_fav_off, starIcon(list, 1));
		// refresh shows what the server holds now
		store.processes.subList(2, 22).clear();
		menu(main, main.getString(R.string.textRefresh));
		waitUntil("the refreshed list", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 4;
			}
		});
		assertEquals("[Finance, Expense Refund, Finance/Purchasing, Purchase Request]", rows(list).toString());
		// The star survives the refresh because it comes back from the colleague's favProcs on the
		// server.
		assertEquals(R.drawable.icon_fav_on, starIcon(list, 3));
	}

	/** The next page loads after a failed try and after a refresh; its rows reach the adapter on the UI thread. */
	@Test
	public void catalogueLoadsMoreAfterAFailedPageAndAfterARefresh() throws Exception {
		Store.Colleague test = trips().colleague("test");
		MainActivity main = login("test", "test");
		final ListView list = processes(main);
		// With the wrong password the page load that shown starts fails. settle lets that failure
		// finish before the password is put back.
		test.password = "changed";
		shown(list, 22);
		settle();
		test.password = "test";
		// Scrolling back to the top and down again must retry the page that failed, not treat it
		// as already loaded.
		shown(list, 0);
		shown(list, 22);
		waitUntil("the second page", () -> list.getAdapter().getCount() == 26);

		menu(main, main.getString(R.string.textRefresh));
		// After a refresh only the first page is present again (23 rows). Reaching the last row
		// must load page two again rather than remember the old load.
		waitUntil("the refreshed list", () -> list.getAdapter().getCount() == 23);
		synchronized (server) { // the stand-in answers once the UI thread is idle
			shown(list, 22);
		}
		threadsEnded();
		// ListView keeps its own item count and updates it only when its adapter notifies it.
		// Equal counts show no rows were added behind the list's back.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		waitUntil("the second page again", () -> list.getAdapter().getCount() == 26);
	}

	@Test
	public void startsARequestWithAColleagueAndFormData() throws Exception {
		MainActivity main = login("test", "test");
		startExpense(main, "Maria Silva", "Dinner with the client", "amount", "99.50", "reason", "Team dinner");
		// 506 is the number the Store gives the new instance. The same number is read back below.
		assertTrue(ShadowToast.showedToast(main.getString(R.string.newRequestCreatedWithNumber, "506")));
		Store.Instance in = server.getStore().instance(506);
		assertEquals("test", in.requester);
		// The card holds the form's name/value pairs together with the WKMobile flag.
		assertEquals("{WKMobile=true, amount=99.50, reason=Team dinner}", in.card.toString());
		assertEquals("Dinner with the client", in.moves.get(0).obs);
		// The colleague picked by display name is stored by login, so Maria Silva becomes maria.
		assertEquals("[maria]", in.current().users.toString());
	}

	@Test
	public void viewsARequestSummaryFormHistoryAndFlow() throws Exception {
		MainActivity main = login("test", "test");
		ProcessTabsFragmentActivity screen = openRequest(main, "My open requests", "502");
		ListView summary = (ListView) fragment(screen, R.id.newOrEditFragment).getView().findViewById(android.R.id.list);
		assertEquals("[Responsible | John Smith, Requester | Test User, Updated on | 10:15, Current activity | Analysis]", rows(summary).toString());
		assertEquals("Request: 502", screen.getSupportActionBar().getSubtitle());
		// The form tab loads its HTML with loadDataWithBaseURL, so the last loaded data must carry
		// the request's item field.
		assertTrue(shadowOf(openForm(screen)).getLastLoadDataWithBaseURL().data.contains("name=\"item\" value=\"Laptop\""));
		showTab(screen, 2);
		final ListView history = (ListView) fragment(screen, R.id.historyFragment).getView().findViewById(android.R.id.list);
		final TextView empty = (TextView) fragment(screen, R.id.historyFragment).getView().findViewById(android.R.id.empty);
		waitUntil("the history", new Callable<Boolean>() {
			public Boolean call() {
				return empty.getText().toString().equals(empty.getContext().getString(R.string.emptyHistory));
			}
		});
		// Each past move reads activity | person - date time | observation. The current activity,
		// Analysis, has no details yet.
		assertEquals("[Start | Test User - 2024-05-03 10:15 | New laptop for the team, Analysis]", rows(history).toString());
		showTab(screen, 3);
		final WebView flow = (WebView) fragment(screen, R.id.flowFragment).getView().findViewById(R.id.webview);
		waitUntil("the flow image", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(flow).getLastLoadedUrl() != null;
			}
		});
		// substring(7) drops the URL's seven-character scheme prefix so the rest can be read as a
		// file path.
		byte[] png = java.nio.file.Files.readAllBytes(new java.io.File(shadowOf(flow).getLastLoadedUrl().substring(7)).toPath());
		// A PNG file starts with one fixed byte and then the letters PNG, so bytes 1 to 3 show the
		// flow image was saved as a real PNG.
		assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
		// turned, the request keeps its summary and its tabs, one fragment in each
		screen = rotate(screen);
		for (int id : new int[] { R.id.newOrEditFragment, R.id.formFragment, R.id.historyFragment, R.id.flowFragment }) {
			// A count of one per container shows that re-creation did not stack a second fragment
			// view on the restored one.
			assertEquals(1, ((ViewGroup) screen.findViewById(id)).getChildCount());
		}
		assertEquals("Responsible | John Smith", rows((ListView) fragment(screen, R.id.newOrEditFragment).getView().findViewById(android.R.id.list)).get(0));
		assertEquals("Analysis", rows(listOf(fragment(screen, R.id.historyFragment), "Analysis")).get(1));
		assertTrue(shadowOf((WebView) fragment(screen, R.id.flowFragment).getView().findViewById(R.id.webview)).getLastLoadedUrl().endsWith(".png"));
	}

	@Test
	public void theFlowTabShowsTheDownloadErrorWhenNoTokenComes() throws Exception {
		MainActivity main = login("test", "test");
		ProcessTabsFragmentActivity screen = openRequest(main, "My open requests", "502");
		settle();
		// no token kept, and the server refuses a new one
		Utils.eraseFolders();
		server.getStore().colleague("test").password = "changed";
		showTab(screen, 3);
		waitForToast(screen.getString(R.string.downloadError) + ": Error: Invalid user or password");
	}

	@Test
	public void movesAStartedRequestOnAndItsHistoryListsBothMoves() throws Exception {
		Store store = server.getStore();
		// Twenty extra colleagues make the colleague picker need a second page. The first page
		// shows 20 and the next adds 3 more, for 23.
		for (int i = 1; i <= 20; i++) {
			Store.Colleague c = new Store.Colleague();
			c.colleagueId = c.login = "clerk" + i;
			c.colleagueName = "Clerk " + i;
			store.colleagues.add(c);
		}
		startExpense(login("test", "test"), "Maria Silva", "Dinner with the client");
		MainActivity main = loginAs("maria", "maria123");
		final ProcessTabsFragmentActivity screen = openRequest(main, "Pending requests", "506");
		assertEquals("Request: 506", screen.getSupportActionBar().getSubtitle());
		// the History tab and back: the Move tab keeps its movement fragment
		showTab(screen, 2);
		showTab(screen, 0);
		// Going to History and back must reuse the fragment tagged with editRequest, not swap in a
		// viewer.
		assertTrue(screen.getSupportFragmentManager().findFragmentByTag(screen.getString(R.string.editRequest)) instanceof ProcessMovementFragment);
		// The Flow tab was never opened, so its fragment was never created.
		assertEquals(null, fragment(screen, R.id.flowFragment));
		ProcessMovementFragment f = (ProcessMovementFragment) fragment(screen, R.id.newOrEditFragment);
		final View move = f.getView();
		settle();
		// Index 2 is the director approval, the move this test checks.
		assertEquals("[Finance pays the refund, Request closed, A director approves a large expense]", rows((AdapterView<?>) move.findViewById(R.id.spActivity)).toString());
		chooseActivity(move, 2);
		move.findViewById(R.id.txtColleagueOrGroupData).performClick();
		SelectColleaguesOrGroupsActivity select = next(SelectColleaguesOrGroupsActivity.class);
		final ListView list = listOf(select.getSupportFragmentManager().findFragmentById(android.R.id.content), "Clerk");
		assertEquals(20, list.getAdapter().getCount());
		synchronized (server) { // the stand-in answers once the UI thread is idle
			shown(list, 19);
		}
		threadsEnded();
		assertEquals(list.getCount(), list.getAdapter().getCount()); // the page reaches the adapter on the UI thread
		waitUntil("the next page of colleagues", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 23;
			}
		});
		((TextView) menu(select, select.getString(R.string.search)).getActionView().findViewById(R.id.textSearch)).setText("john");
		assertEquals("[John Smith | john, Search on the server]", rows(list).toString());
		list.getAdapter().getView(1, null, list).performClick(); // the footer
		waitUntil("the server's answer", new Callable<Boolean>() {
			public Boolean call() {
				// The footer is removed once the server's answer has replaced the rows.
				return list.getFooterViewsCount() == 0;
			}
		});
		assertEquals("[John Smith | john]", rows(list).toString());
		tap(list, "John Smith");
		menu(select, select.getString(R.string.confirm));
		// Robolectric does not hand a finished activity's result back by itself, so the picker's
		// result is delivered to the request screen here.
		shadowOf(screen).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		((TextView) move.findViewById(R.id.edtObservations)).setText("Above my limit");
		move.findViewById(R.id.btnSend).performClick();
		playForm(hiddenPage(f));
		waitUntil("the task sent", new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		// The screen closes only after the server accepts the move, and then the success toast is
		// shown.
		assertEquals(main.getString(R.string.requestSend), latestToast());
		// John finds it in his pending list; its history lists both moves
		ProcessTabsFragmentActivity john = openRequest(loginAs("john", "john123"), "Pending requests", "506");
		showTab(john, 2);
		// Done dates use Store.today() and each move's doneHour, so the expected text is built
		// from the Store rather than fixed.
		assertEquals("[Start | Test User - " + Store.today() + " " + store.instance(506).moves.get(0).doneHour + " | Dinner with the client, "
				+ "Manager Approval | Maria Silva - " + Store.today() + " " + store.instance(506).moves.get(1).doneHour + " | Above my limit, Director Approval]",
				rows(listOf(fragment(john, R.id.historyFragment), "Director Approval")).toString());
	}

	@Test
	public void movingToAChoiceAsksForTheAssignees() throws Exception {
		final ProcessTabsFragmentActivity screen = openRequest(login("john", "john123"), "Pending requests", "502");
		ProcessMovementFragment f = (ProcessMovementFragment) fragment(screen, R.id.newOrEditFragment);
		final View move = f.getView();
		chooseActivity(move, 2);
		// For this activity the colleague row is hidden. The assignees are asked for on a separate
		// screen after sending.
		assertEquals(View.GONE, move.findViewById(R.id.lColleagueOrGroup).getVisibility());
		move.findViewById(R.id.btnSend).performClick();
		// The quantity field set in the form must reach the card, as checked after the send.
		playForm(hiddenPage(f), "quantity", "3");
		// turned, the choice of assignees keeps what it shows
		final SelectColleaguesOrGroupsActivity select = rotate(next(SelectColleaguesOrGroupsActivity.class));
		// After rotation the picker must hold one content view, not the restored one plus a new
		// one.
		assertEquals(1, ((ViewGroup) select.findViewById(android.R.id.content)).getChildCount());
		ListView list = (ListView) select.findViewById(android.R.id.list);
		assertEquals("Next activity: Board Decision", ((TextView) select.findViewById(R.id.txtDestinyActivity)).getText().toString());
		assertEquals("[Test User | test, Maria Silva | maria, John Smith | john]", rows(list).toString());
		tap(list, "Maria Silva");
		tap(list, "Test User");
		menu(select, select.getString(R.string.confirm));
		waitUntil("the assignees sent", new Callable<Boolean>() {
			public Boolean call() {
				return select.isFinishing();
			}
		});
		assertEquals(select.getString(R.string.requestSend), latestToast());
		assertEquals("[maria, test]", server.getStore().instance(502).current().users.toString());
		// Form data is saved together with the assignees, so one confirm both moves the task and
		// fills the card.
		assertEquals("3", server.getStore().instance(502).card.get("quantity"));
		shadowOf(screen).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// The request screen closes when it gets the picker's result.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void eachLookupShowsItsProgressUntilItEndsAndTheScreenMayCloseDuringOne() throws Exception {
		TabFragment tabs = tabs(login("test", "test"));
		tap(listOf(tabs.getAdapter().getFragment(0), "Pending requests"), "Pending requests");
		tap(listOf(tabs.getAdapter().getFragment(0), "501"), "501");
		ActivityController<ProcessTabsFragmentActivity> screen = Robolectric.buildActivity(ProcessTabsFragmentActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		settle();
		// the user switches to another app and back
		screen.pause().stop().restart().start().resume();
		// Once the first lookup has ended, its progress dialog must stay hidden across the stop
		// and restart.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		synchronized (server) {
			((android.widget.AbsSpinner) fragment(screen.get(), R.id.newOrEditFragment).getView().findViewById(R.id.spActivity)).setSelection(2, false);
			shadowOf(Looper.getMainLooper()).idle();
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing() && progress.getWindow().getDecorView().getVisibility() == View.VISIBLE);
			// The screen is destroyed while the lookup is still waiting. The settle after the lock
			// is released lets that lookup finish against a destroyed screen, and the test passes
			// only if nothing throws.
			screen.pause().stop().destroy();
		}
		settle();
		// the user leaves during the first lookup, which chains into the next one
		synchronized (server) {
			// setup starts the screen's first lookup while the lock is held. Destroying the screen
			// then leaves it, and the lookup it chains into, to finish after the screen is gone.
			screen = Robolectric.buildActivity(ProcessTabsFragmentActivity.class, screen.getIntent()).setup();
			screen.pause().stop().destroy();
		}
		settle();
	}

	@Test
	public void sendingNeedsAColleagueAndShowsTheServersError() throws Exception {
		// turned before the move: the re-created screen moves the task as the first one does
		final ProcessTabsFragmentActivity screen = rotate(openRequest(login("test", "test"), "Pending requests", "501"));
		ProcessMovementFragment f = (ProcessMovementFragment) fragment(screen, R.id.newOrEditFragment);
		final View move = f.getView();
		chooseActivity(move, 2);
		move.findViewById(R.id.btnSend).performClick();
		// Sending to an activity that needs a colleague, with none picked, is refused on the
		// device before any server call.
		assertEquals(screen.getString(R.string.youMustSelectAnUser), latestToast());
		// meanwhile the task went to John
		Store.Instance in = server.getStore().instance(501);
		// The task now belongs to john on the server, so the server rejects the move test sends
		// next.
		in.current().users.set(0, "john");
		chooseActivity(move, 1);
		move.findViewById(R.id.btnSend).performClick();
		playForm(hiddenPage(f));
		waitUntil("the server's answer", new Callable<Boolean>() {
			public Boolean call() {
				return latestToast().startsWith(screen.getString(R.string.error));
			}
		});
		assertEquals(screen.getString(R.string.error) + ": Request 501 has no task for test", latestToast());
		// A failed send leaves the screen open, and the instance keeps the two moves it already
		// had.
		assertEquals(false, screen.isFinishing());
		assertEquals(2, in.moves.size());
	}

	/** A process with no activity to go to opens with no activity to choose. */
	@Test
	public void startingAProcessWithNoActivityShowsNone() throws Exception {
		Store.Process p = new Store.Process();
		p.id = "memo";
		p.desc = "Memo";
		p.category = "Office";
		Store.State start = new Store.State();
		start.seq = 1;
		start.name = "Start";
		start.kind = "start";
		p.states.add(start);
		server.getStore().processes.add(p);
		tap(processes(login("test", "test")), "Memo");
		ProcessTabsFragmentActivity screen = next(ProcessTabsFragmentActivity.class);
		settle();
		// A process whose only state is its start state offers no activity to move to, so the
		// spinner is empty.
		assertEquals(0, ((AdapterView<?>) fragment(screen, R.id.newOrEditFragment).getView().findViewById(R.id.spActivity)).getCount());
	}

	@Test
	public void takingATaskAnotherTookShowsTheServersAnswer() throws Exception {
		final ProcessTabsFragmentActivity screen = openRequest(login("test", "test"), "Pool requests: Role", "504");
		server.getStore().instance(504).current().users.set(0, "john");
		fragment(screen, R.id.newOrEditFragment).getView().findViewById(R.id.btnAction).performClick();
		waitUntil("the server's answer", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.shownToastCount() > 0;
			}
		});
		// The server's refusal is shown as its own text, with no error prefix, and no task screen
		// is opened.
		assertEquals("Request 504 has no pool task for test", latestToast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void takesAPoolTask() throws Exception {
		MainActivity main = login("test", "test");
		ProcessTabsFragmentActivity screen = openRequest(main, "Pool requests: Group", "503");
		View viewer = fragment(screen, R.id.newOrEditFragment).getView();
		// A pool task cannot be cancelled from here, and the action button reads assume.
		assertEquals(View.GONE, viewer.findViewById(R.id.lCancel).getVisibility());
		TextView take = (TextView) viewer.findViewById(R.id.btnAction);
		assertEquals(main.getString(R.string.assume), take.getText().toString());
		take.performClick();
		// Taking the task opens a new request screen that now offers the movement fragment.
		ProcessTabsFragmentActivity task = next(ProcessTabsFragmentActivity.class);
		assertEquals(main.getString(R.string.assumeSuccess), latestToast());
		assertEquals("[test]", server.getStore().instance(503).current().users.toString());
		assertTrue(fragment(task, R.id.newOrEditFragment) instanceof ProcessMovementFragment);
	}

	@Test
	public void cancelsAnOpenRequestWithAReason() throws Exception {
		final ProcessTabsFragmentActivity screen = openRequest(login("test", "test"), "My open requests", "505");
		View viewer = fragment(screen, R.id.newOrEditFragment).getView();
		TextView reason = (TextView) viewer.findViewById(R.id.edtCancelText);
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.lCancel).getVisibility());
		// A reason of only spaces counts as empty. The request is refused on the device and stays
		// active on the server.
		reason.setText("  ");
		viewer.findViewById(R.id.btnAction).performClick();
		assertEquals(screen.getString(R.string.cancelTextCannotBeEmpty), latestToast());
		assertTrue(server.getStore().instance(505).active);
		reason.setText("Lunch was paid by the client");
		viewer.findViewById(R.id.btnAction).performClick();
		waitUntil("the request cancelled", new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		assertEquals(screen.getString(R.string.requestCancelSuccess), latestToast());
		Store.Instance in = server.getStore().instance(505);
		// The cancel reason is stored as the observation of the request's current state.
		assertEquals(false, in.active);
		assertEquals("Lunch was paid by the client", in.current().obs);
	}

	/** The store with 20 more processes, Trip 01 to Trip 20, in a third category. */
	private Store trips() {
		// Returns the shared Store so callers can keep changing what the server serves.
		Store store = server.getStore();
		for (int i = 1; i <= 20; i++) {
			Store.Process p = new Store.Process();
			p.id = "trip" + i;
			// Zero-padding the number, as in Trip 05 and Trip 12, makes text order and number
			// order agree.
			p.desc = "Trip " + (i < 10 ? "0" : "") + i;
			p.category = "Travel";
			store.processes.add(p);
		}
		return store;
	}

	/** Another person opens the app: no saved login, then logs in. */
	private static MainActivity loginAs(String user, String password) {
		// Mode 0 is MODE_PRIVATE. commit writes synchronously, so the login that follows already
		// sees no saved session.
		RuntimeEnvironment.getApplication().getSharedPreferences("ECMBox", 0).edit().clear().commit();
		return login(user, password);
	}

	/** From the Tasks tab, taps the row named list and then the request number of it. */
	private ProcessTabsFragmentActivity openRequest(MainActivity main, String list, String number) {
		TabFragment tabs = tabs(main);
		// Both taps wait on the page of tab 0. The first row opens a request list, and the second
		// wait holds until that list shows the wanted number.
		tap(listOf(tabs.getAdapter().getFragment(0), list), list);
		tap(listOf(tabs.getAdapter().getFragment(0), number), number);
		return next(ProcessTabsFragmentActivity.class);
	}

	/** The list of a page once a row shows text. */
	private static ListView listOf(Fragment page, final String text) {
		// The wait matches against all rows joined into one string, so the text may be part of any
		// row.
		final ListView list = (ListView) page.getView().findViewById(android.R.id.list);
		waitUntil("a row " + text, new Callable<Boolean>() {
			public Boolean call() {
				return rows(list).toString().contains(text);
			}
		});
		return list;
	}

	/** From the Processes tab, starts an Expense Refund for colleague with observation and form fields. */
	private void startExpense(MainActivity main, String colleague, String observation, String... form) throws Exception {
		// form holds name/value pairs in turn, such as amount then 99.50, and is passed on to
		// playForm.
		tap(processes(main), "Expense Refund");
		final ProcessTabsFragmentActivity screen = next(ProcessTabsFragmentActivity.class);
		View move = fragment(screen, R.id.newOrEditFragment).getView();
		// settle lets the activity lookup finish before the spinner's rows are read.
		settle();
		assertEquals("[The manager approves the expense]", rows((AdapterView<?>) move.findViewById(R.id.spActivity)).toString());
		move.findViewById(R.id.txtColleagueOrGroupData).performClick();
		SelectColleaguesOrGroupsActivity select = next(SelectColleaguesOrGroupsActivity.class);
		tap(listOf(select.getSupportFragmentManager().findFragmentById(android.R.id.content), colleague), colleague);
		menu(select, select.getString(R.string.confirm));
		shadowOf(screen).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals(colleague, ((TextView) move.findViewById(R.id.txtColleagueOrGroupData)).getText().toString());
		((TextView) move.findViewById(R.id.edtObservations)).setText(observation);
		// The form page must be loaded before sending, because the send step works on that page.
		WebView page = openForm(screen);
		showTab(screen, 0);
		move.findViewById(R.id.btnSend).performClick();
		// Sending loads a URL into the form page that quotes the server's htmlextractor address.
		assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("'" + server.getUrl() + "/webdesk/htmlextractor'"));
		playForm(page, form);
		// Right after playForm no goBack has run yet, because it is posted to the UI thread. The
		// single goBack checked below shows it ran once the send ended.
		assertEquals(0, shadowOf(page).getGoBackInvocations()); // the page goes back on the UI thread
		waitUntil("the request sent", new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertEquals(main.getString(R.string.requestSend), latestToast());
	}

	/** Picks activity i in the spinner once the screen is idle (its two-argument form: here the other reports the pick twice). */
	private static void chooseActivity(View move, int i) {
		// The first settle runs any pending selection events so they cannot override this pick.
		// The second lets the lookup the pick starts finish.
		settle();
		((android.widget.AbsSpinner) move.findViewById(R.id.spActivity)).setSelection(i, false);
		settle();
	}

	/** Taps the Form tab and waits for the form page. */
	private static WebView openForm(ProcessTabsFragmentActivity screen) {
		showTab(screen, 1);
		final WebView page = (WebView) fragment(screen, R.id.formFragment).getView().findViewById(R.id.webview);
		waitUntil("the form page", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(page).getLastLoadDataWithBaseURL() != null;
			}
		});
		return page;
	}

	/** Taps tab i of a request's tabs (here the TabHost is the host's stand-in with no indicator views). */
	private static void showTab(ProcessTabsFragmentActivity screen, int i) {
		((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(i);
		// Running the main looper carries out the fragment transactions the tab change queues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Fragment fragment(ProcessTabsFragmentActivity screen, int container) {
		return screen.getSupportFragmentManager().findFragmentById(container);
	}

	private static void star(final ListView list, final int row) {
		// The icon is read before the click, and the wait holds until it changes, so the same
		// helper works for starring and unstarring.
		final int before = starIcon(list, row);
		list.getAdapter().getView(row, null, list).findViewById(R.id.iconFavorite).performClick();
		waitUntil("the star of row " + row, new Callable<Boolean>() {
			public Boolean call() {
				return starIcon(list, row) != before;
			}
		});
	}

	private static int starIcon(ListView list, int row) {
		// getView is called without a view to reuse, so the row is built fresh from the adapter's
		// current state. getCreatedFromResId gives the drawable's resource id.
		return shadowOf(((android.widget.ImageView) list.getAdapter().getView(row, null, list).findViewById(R.id.iconFavorite)).getDrawable()).getCreatedFromResId();
	}

	/** Opens the Processes tab and waits for its list. */
	private ListView processes(MainActivity main) {
		final ProcessFragment f = (ProcessFragment) tab(main, MainAdapter.POS_PROCESS);
		final ListView list = (ListView) f.getView().findViewById(R.id.listProcess);
		final TextView empty = (TextView) f.getView().findViewById(android.R.id.empty);
		waitUntil("the processes", new Callable<Boolean>() {
			public Boolean call() {
				// The test treats the empty view showing emptyProcess as the sign that the first
				// load has ended.
				return empty.getText().toString().equals(f.getString(R.string.emptyProcess));
			}
		});
		return list;
	}

	/** Taps a main tab and returns its page. */
	private static Fragment tab(MainActivity main, int position) {
		TabFragment tabs = tabs(main);
		((ViewGroup) tabs.getIndicator().getChildAt(0)).getChildAt(position).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return tabs.getAdapter().getFragment(position);
	}

	/** The visible texts of each row of a list, joined by " | ". */
	private static List<String> rows(AdapterView<?> list) {
		List<String> out = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		// A list with no adapter yields no rows, so waits on rows simply keep polling.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			StringBuilder sb = new StringBuilder();
			for (String t : texts(adapter.getView(i, null, list))) {
				// The separator is added only between texts, giving rows such as Responsible |
				// John Smith.
				sb.append(sb.length() > 0 ? " | " : "").append(t);
			}
			out.add(sb.toString());
		}
		return out;
	}

	private static String latestToast() {
		// String.valueOf turns a missing toast into the text null, so startsWith and equals in
		// waits never throw before the first toast.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}
}
