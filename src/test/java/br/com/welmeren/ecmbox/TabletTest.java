/*
 * Runs MainActivity with the large-land qualifier, so the screen has two panes: the tab fragment
 * on the left and a details container on the right. The tests switch tabs through TabFragment's
 * pager and adapter, tap rows in the left lists and read the right pane through details(), which
 * first drains the main looper so that pending fragment changes have been applied. Several steps
 * rotate the activity with the inherited rotate(...) and must then take the returned activity in
 * place of the old one, because the views and fragments are rebuilt. Approvals and sent requests
 * are checked in the server's store, polled with waitUntil because they complete after the click.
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
import android.view.Window;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.adapter.MainAdapter;
import br.com.welmeren.ecmbox.fragment.ApprovalDialogFragment;
import br.com.welmeren.ecmbox.fragment.DocumentViewerFragment;
import br.com.welmeren.ecmbox.fragment.DocumentsFragment;
import br.com.welmeren.ecmbox.fragment.ProcessMovementFragment;
import br.com.welmeren.ecmbox.fragment.ProcessTabsFragment;
import br.com.welmeren.ecmbox.fragment.SelectColleaguesOrGroupsFragment;
import br.com.welmeren.ecmbox.fragment.TabFragment;
import br.com.welmeren.ecmbox.stub.Store;

import com.actionbarsherlock.view.MenuItem;

/** Job 29: the two-pane main screen of a tablet, lists left and details right, dialogs for details, approval and colleagues. */
@Config(qualifiers = "large-land")
public class TabletTest extends EcmTestCase {

	/**
	 * Job 29, documents: a document opens in the right pane beside its folder, its details in a dialog; the menu hides and
	 * shows the left pane; a document to approve is approved in a dialog, also once turned.
	 */
	@Test
	public void documentInTheRightPane() throws Exception {
		MainActivity main = login("test", "test");
		TabFragment tabs = tabs(main);
		// Switches tabs through the pager directly rather than by clicking the tab indicator.
		tabs.getPager().setCurrentItem(MainAdapter.POS_DOCUMENTS);
		// The list is taken from the fragment at the adapter's documents position, so the taps
		// below stay in the left pane.
		ListView list = (ListView) tabs.getAdapter().getFragment(MainAdapter.POS_DOCUMENTS).getView().findViewById(R.id.listDocument);
		waitFor(list, main.getString(R.string.myPublicFolders));
		tap(list, main.getString(R.string.myPublicFolders));
		waitFor(list, "Quality");
		tap(list, "Quality");
		waitFor(list, "Quality Manual");
		tap(list, "Quality Manual");
		// On a tablet, tapping a document puts a DocumentViewerFragment in the right pane instead
		// of opening a new screen.
		DocumentViewerFragment viewer = (DocumentViewerFragment) details(main);
		WebView web = (WebView) viewer.getView().findViewById(R.id.webview);
		// The WebView gets a URL only once the document is ready to show, so this is polled.
		waitUntil("the document shown", () -> shadowOf(web).getLastLoadedUrl() != null);
		// The folder list is still in the left pane beside the viewer, which shows the tap did not
		// replace it.
		assertTrue(scrolled(list).contains("Quality Manual"));

		menu(main, main.getString(R.string.details));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The history section becomes visible only after the approval history arrives, so its rows
		// are read only after this wait.
		waitUntil("the approval history", () -> d.findViewById(R.id.lHistory).getVisibility() == View.VISIBLE);
		// The first three detail rows are the document number, a label and the document's
		// description.
		assertEquals(Arrays.asList("1002", "Description", "Quality Manual"), scrolled((ListView) d.findViewById(R.id.listDetails)).subList(0, 3));
		assertEquals("Looks good", scrolled((ListView) d.findViewById(R.id.listHistory)).get(4).trim());
		d.dismiss();

		View left = main.findViewById(R.id.lTabFragment);
		// The first selection hides the left pane and renames the item. Selecting the same item
		// object again through onMenuItemSelected shows the pane, without looking it up by its new
		// title.
		MenuItem expand = menu(main, main.getString(R.string.expand));
		assertEquals(View.GONE, left.getVisibility());
		assertEquals(main.getString(R.string.retract), expand.getTitle());
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, expand);
		assertEquals(View.VISIBLE, left.getVisibility());

		tabs.getPager().setCurrentItem(MainAdapter.POS_CENTRAL);
		tapCentral(tabs, "Documents to approve");
		ListView toApprove = ((DocumentsFragment) tabs.getSelectedFragment()).getListView();
		// Both documents must be listed before one is approved, so the later check that one is
		// gone means something.
		waitFor(toApprove, "Budget 2024", "Travel Policy Draft");
		longPress(toApprove, "Travel Policy Draft", main.getString(R.string.approval));
		Dialog approval = ShadowDialog.getLatestDialog();
		((EditText) approval.findViewById(R.id.edtObservation)).setText("Fine by me");
		approval.findViewById(R.id.btnConfirm).performClick();
		assertFalse(approval.isShowing());
		// The dialog must also be removed from the fragment manager, not only hidden. Its private
		// mAdded list is read by reflection, so this step depends on that field name in the
		// support library.
		shadowOf(Looper.getMainLooper()).idle();
		Field added = main.getSupportFragmentManager().getClass().getDeclaredField("mAdded");
		added.setAccessible(true);
		assertFalse(((List<?>) added.get(main.getSupportFragmentManager())).stream().anyMatch(f -> f instanceof ApprovalDialogFragment));
		// 1008 is the document listed as "Travel Policy Draft". Approving it clears pending in the
		// store.
		waitUntil("the approval", () -> !server.getStore().doc(1008).pending);
		// The store's approveDocument sets status 0 when approved is true and keeps the
		// observation, so an approval gives "0 Fine by me".
		assertEquals("0 Fine by me", server.getStore().doc(1008).history.get(0).status + " " + server.getStore().doc(1008).history.get(0).obs);
		// The list reloads and keeps only the document that is still pending.
		waitUntil("the list without it", () -> scrolled(toApprove).contains("Budget 2024") && !scrolled(toApprove).contains("Travel Policy Draft"));

		longPress(toApprove, "Budget 2024", main.getString(R.string.approval));
		// The approval dialog is opened before the rotation and confirmed after it, so the rebuilt
		// dialog must still approve 1007, the "Budget 2024" document.
		main = rotate(main);
		approval = ShadowDialog.getLatestDialog();
		((EditText) approval.findViewById(R.id.edtObservation)).setText("Approved as planned");
		approval.findViewById(R.id.btnConfirm).performClick();
		waitUntil("the approval once turned", () -> !server.getStore().doc(1007).pending);
	}

	/**
	 * Job 29, processes: a request starts in the right pane, its colleague chosen in a dialog, its form through the menu;
	 * once sent the pane is cleared; the request then opens from the Tasks tab into the right pane, its History by the menu.
	 */
	@Test
	public void processTabsInTheRightPane() throws Exception {
		MainActivity main = login("test", "test");
		TabFragment tabs = tabs(main);
		tabs.getPager().setCurrentItem(MainAdapter.POS_PROCESS);
		ListView list = (ListView) tabs.getAdapter().getFragment(MainAdapter.POS_PROCESS).getView().findViewById(R.id.listProcess);
		waitFor(list, "Expense Refund");
		tap(list, "Expense Refund");
		// Tapping a process puts ProcessTabsFragment in the right pane; its movement page sits in
		// newOrEditFragment.
		assertTrue(details(main) instanceof ProcessTabsFragment);
		View move = main.getSupportFragmentManager().findFragmentById(R.id.newOrEditFragment).getView();
		// The colleague field shows only once the process data has loaded.
		waitUntil("the colleague field", () -> move.findViewById(R.id.lColleagueOrGroup).getVisibility() == View.VISIBLE);

		Dialog select;
		synchronized (server) { // typed before the stand-in answers
			move.findViewById(R.id.txtColleagueOrGroupData).performClick();
			// Running the click through the looper makes the selection dialog exist before its
			// search text is typed.
			shadowOf(Looper.getMainLooper()).idle();
			select = ShadowDialog.getLatestDialog();
			((EditText) select.findViewById(R.id.textSearch)).setText("mar");
		}
		ListView colleagues = (ListView) select.findViewById(android.R.id.list);
		waitFor(colleagues, "Maria Silva");
		tap(colleagues, "Maria Silva");
		select.findViewById(R.id.btnOk).performClick();
		assertFalse(select.isShowing());
		// Ok closes the dialog and writes the picked name into the movement's field.
		assertEquals("Maria Silva", ((TextView) move.findViewById(R.id.txtColleagueOrGroupData)).getText().toString());
		((TextView) move.findViewById(R.id.edtObservations)).setText("Dinner with the client");

		menu(main, main.getString(R.string.form));
		WebView page = (WebView) main.getSupportFragmentManager().findFragmentById(R.id.formFragment).getView().findViewById(R.id.webview);
		// The form is loaded with loadDataWithBaseURL rather than from a URL, so that is what is
		// polled.
		waitUntil("the form page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		// Goes back to the request tab before sending, and playForm then answers the form page
		// that the send reads.
		menu(main, main.getString(R.string.newRequest));
		move.findViewById(R.id.btnSend).performClick();
		playForm(page, "amount", "99.50", "reason", "Team dinner");
		// Once the request is sent the right pane holds a plain Fragment, meaning the pane was
		// cleared.
		waitUntil("the pane cleared", () -> details(main).getClass() == Fragment.class);
		// Two toasts are shown: first the new request number, 506, and last the sent message.
		assertTrue(ShadowToast.showedToast(main.getString(R.string.newRequestCreatedWithNumber, "506")));
		assertEquals(main.getString(R.string.requestSend), ShadowToast.getTextOfLatestToast());
		Store.Instance in = server.getStore().instance(506);
		// The form card holds the two typed fields plus WKMobile=true added for the mobile send.
		assertEquals("{WKMobile=true, amount=99.50, reason=Team dinner}", in.card.toString());
		// The current activity is assigned to maria, the colleague picked in the dialog.
		assertEquals("[maria]", in.current().users.toString());

		tabs.getPager().setCurrentItem(MainAdapter.POS_CENTRAL);
		tapCentral(tabs, "My open requests");
		ListView requests = tabs.getSelectedFragment().getView().findViewById(android.R.id.list);
		waitFor(requests, "506");
		tap(requests, "506");
		assertTrue(details(main) instanceof ProcessTabsFragment);
		// The reopened request shows its current activity in the right pane.
		assertTrue(texts(main.findViewById(R.id.newOrEditFragment)).containsAll(Arrays.asList("Current activity", "Manager Approval")));
		menu(main, main.getString(R.string.history));
		ListView history = main.getSupportFragmentManager().findFragmentById(R.id.historyFragment).getView().findViewById(android.R.id.list);
		waitFor(history, "Dinner with the client", "Manager Approval");
		// Opening the request leaves the left list in place.
		assertTrue(scrolled(requests).contains("506"));
	}

	/** Job 29, turned: the document in the right pane, its details and its approval dialog keep their document. */
	@Test
	public void turningKeepsTheViewerAndItsDialogs() throws Exception {
		MainActivity main = login("test", "test");
		TabFragment tabs = tabs(main);
		tapCentral(tabs, "Documents to approve");
		ListView toApprove = ((DocumentsFragment) tabs.getSelectedFragment()).getListView();
		waitFor(toApprove, "Travel Policy Draft");
		tap(toApprove, "Travel Policy Draft");
		main = rotate(main);
		// Exactly one child after the rotation, so the viewer was not added a second time when the
		// activity was rebuilt.
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.detailsFragment)).getChildCount());
		String url = shadowOf((WebView) details(main).getView().findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("Travel policy (draft)\nEconomy class only.\n", java.nio.file.Files.readString(java.nio.file.Path.of(url.substring(7))));

		menu(main, main.getString(R.string.details));
		main = rotate(main);
		Dialog d = ShadowDialog.getLatestDialog();
		// The details dialog rebuilt after the rotation still shows the same document's
		// description in row 2.
		assertEquals("Travel Policy Draft", scrolled((ListView) d.findViewById(R.id.listDetails)).get(2));
		d.dismiss();

		menu(main, main.getString(R.string.approval));
		main = rotate(main);
		// The approval dialog survives the rotation and still approves 1008.
		Dialog approval = ShadowDialog.getLatestDialog();
		((EditText) approval.findViewById(R.id.edtObservation)).setText("Fine by me");
		approval.findViewById(R.id.btnConfirm).performClick();
		waitUntil("the approval", () -> !server.getStore().doc(1008).pending);
	}

	/** Job 29, processes: the assignees asked for after a send are chosen for the activity picked, not for the first one, also once turned twice. */
	@Test
	public void assigneeChoiceForThePickedActivity() throws Exception {
		MainActivity main = login("john", "john123");
		TabFragment tabs = tabs(main);
		tapCentral(tabs, "Pending requests");
		ListView requests = tabs.getSelectedFragment().getView().findViewById(android.R.id.list);
		waitFor(requests, "502");
		// john's pending request 502 opens in the right pane with its movement fragment.
		tap(requests, "502");
		ProcessMovementFragment move = (ProcessMovementFragment) main.getSupportFragmentManager().findFragmentById(R.id.newOrEditFragment);
		settle();
		((AbsSpinner) move.getView().findViewById(R.id.spActivity)).setSelection(2, false); // Board Decision, sequence 3
		settle();
		move.getView().findViewById(R.id.btnSend).performClick();
		// The send asks the form page for its values; hiddenPage gives the page that the movement
		// fragment holds without showing it.
		playForm(hiddenPage(move), "quantity", "3");
		settle();
		// Two rotations rebuild everything twice, so the fragment and dialog are looked up again
		// afterwards.
		main = rotate(rotate(main));
		move = (ProcessMovementFragment) main.getSupportFragmentManager().findFragmentById(R.id.newOrEditFragment);
		// The assignee dialog is registered under the movement fragment's tag, which is how it is
		// found after the rotations.
		SelectColleaguesOrGroupsFragment select = (SelectColleaguesOrGroupsFragment) main.getSupportFragmentManager().findFragmentByTag(move.getTag());
		Field state = SelectColleaguesOrGroupsFragment.class.getDeclaredField("state");
		state.setAccessible(true);
		// The private state field holds the picked activity's sequence. 3 matches the activity
		// chosen at index 2, not the first one.
		assertEquals(3, state.getInt(select));
		ListView assignees = (ListView) select.getDialog().findViewById(android.R.id.list);
		tap(assignees, "Maria Silva");
		select.getDialog().findViewById(R.id.btnOk).performClick();
		// Only the assignee sent for the picked activity, maria, becomes the current user of 502.
		waitUntil("the assignee sent", () -> server.getStore().instance(502).current().users.equals(Arrays.asList("maria")));
	}

	/** Taps a row of the task central once it shows, which opens its list in the left pane. */
	private static void tapCentral(TabFragment tabs, String row) {
		// Reads the list of the task central, the selected tab, and waits for the row because it
		// arrives from the server.
		ListView central = tabs.getSelectedFragment().getView().findViewById(android.R.id.list);
		waitFor(central, row);
		tap(central, row);
	}

	private static Fragment details(MainActivity main) {
		// Runs pending main-looper work first, so that a fragment just put in the right pane is
		// already attached when it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.detailsFragment);
	}
}
