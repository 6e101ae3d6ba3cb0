package br.com.welmeren.ecmbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.adapter.MainAdapter;
import br.com.welmeren.ecmbox.fragment.DocumentViewerFragment;
import br.com.welmeren.ecmbox.fragment.DocumentsFragment;
import br.com.welmeren.ecmbox.fragment.ProcessTabsFragment;
import br.com.welmeren.ecmbox.fragment.TabFragment;
import br.com.welmeren.ecmbox.stub.Store;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.MenuItem;

/** Job 29: the two-pane main screen of a tablet, lists left and details right, dialogs for details, approval and colleagues. */
@Config(qualifiers = "large-land")
public class TabletTest extends EcmTestCase {

	/**
	 * Job 29, documents: a document opens in the right pane beside its folder, its details in a dialog; the menu hides and
	 * shows the left pane; a document to approve is approved in a dialog.
	 */
	@Test
	public void documentInTheRightPane() {
		MainActivity main = login("test", "test");
		TabFragment tabs = (TabFragment) main.getSupportFragmentManager().findFragmentById(R.id.tabFragment);
		tabs.getPager().setCurrentItem(MainAdapter.POS_DOCUMENTS);
		ListView list = (ListView) tabs.getAdapter().getFragment(MainAdapter.POS_DOCUMENTS).getView().findViewById(R.id.listDocument);
		waitFor(list, main.getString(R.string.myPublicFolders));
		tap(list, main.getString(R.string.myPublicFolders));
		waitFor(list, "Quality");
		tap(list, "Quality");
		waitFor(list, "Quality Manual");
		tap(list, "Quality Manual");
		DocumentViewerFragment viewer = (DocumentViewerFragment) details(main);
		WebView web = (WebView) viewer.getView().findViewById(R.id.webview);
		waitUntil("the document shown", () -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(rows(list).contains("Quality Manual"));

		menu(main, main.getString(R.string.details));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		waitUntil("the approval history", () -> d.findViewById(R.id.lHistory).getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("1002", "Description", "Quality Manual"), rows((ListView) d.findViewById(R.id.listDetails)).subList(0, 3));
		assertEquals("Looks good", rows((ListView) d.findViewById(R.id.listHistory)).get(4).trim());
		d.dismiss();

		View left = main.findViewById(R.id.lTabFragment);
		MenuItem expand = menu(main, main.getString(R.string.expand));
		assertEquals(View.GONE, left.getVisibility());
		assertEquals(main.getString(R.string.retract), expand.getTitle());
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, expand);
		assertEquals(View.VISIBLE, left.getVisibility());

		tabs.getPager().setCurrentItem(MainAdapter.POS_CENTRAL);
		ListView central = tabs.getSelectedFragment().getView().findViewById(android.R.id.list);
		waitFor(central, "Documents to approve");
		tap(central, "Documents to approve");
		ListView toApprove = ((DocumentsFragment) tabs.getSelectedFragment()).getListView();
		waitFor(toApprove, "Budget 2024", "Travel Policy Draft");
		longPress(toApprove, "Travel Policy Draft", main.getString(R.string.approval));
		Dialog approval = ShadowDialog.getLatestDialog();
		((EditText) approval.findViewById(R.id.edtObservation)).setText("Fine by me");
		approval.findViewById(R.id.btnConfirm).performClick();
		assertFalse(approval.isShowing());
		waitUntil("the approval", () -> !server.getStore().doc(1008).pending);
		assertEquals("0 Fine by me", server.getStore().doc(1008).history.get(0).status + " " + server.getStore().doc(1008).history.get(0).obs);
		waitUntil("the list without it", () -> rows(toApprove).contains("Budget 2024") && !rows(toApprove).contains("Travel Policy Draft"));
	}

	/**
	 * Job 29, processes: a request starts in the right pane, its colleague chosen in a dialog, its form through the menu;
	 * once sent the pane is cleared; the request then opens from the Tasks tab into the right pane, its History by the menu.
	 */
	@Test
	public void processTabsInTheRightPane() throws Exception {
		MainActivity main = login("test", "test");
		TabFragment tabs = (TabFragment) main.getSupportFragmentManager().findFragmentById(R.id.tabFragment);
		tabs.getPager().setCurrentItem(MainAdapter.POS_PROCESS);
		ListView list = (ListView) tabs.getAdapter().getFragment(MainAdapter.POS_PROCESS).getView().findViewById(R.id.listProcess);
		waitFor(list, "Expense Refund");
		tap(list, "Expense Refund");
		assertTrue(details(main) instanceof ProcessTabsFragment);
		View move = main.getSupportFragmentManager().findFragmentById(R.id.newOrEditFragment).getView();
		waitUntil("the colleague field", () -> move.findViewById(R.id.lColleagueOrGroup).getVisibility() == View.VISIBLE);

		move.findViewById(R.id.txtColleagueOrGroupData).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog select = ShadowDialog.getLatestDialog();
		ListView colleagues = (ListView) select.findViewById(android.R.id.list);
		waitFor(colleagues, "Maria Silva");
		tap(colleagues, "Maria Silva");
		select.findViewById(R.id.btnOk).performClick();
		assertFalse(select.isShowing());
		assertEquals("Maria Silva", ((TextView) move.findViewById(R.id.txtColleagueOrGroupData)).getText().toString());
		((TextView) move.findViewById(R.id.edtObservations)).setText("Dinner with the client");

		menu(main, main.getString(R.string.form));
		WebView page = (WebView) main.getSupportFragmentManager().findFragmentById(R.id.formFragment).getView().findViewById(R.id.webview);
		waitUntil("the form page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		menu(main, main.getString(R.string.newRequest));
		move.findViewById(R.id.btnSend).performClick();
		playForm(page, "amount", "99.50", "reason", "Team dinner");
		waitUntil("the pane cleared", () -> details(main).getClass() == Fragment.class);
		assertTrue(ShadowToast.showedToast(main.getString(R.string.newRequestCreatedWithNumber, "506")));
		assertEquals(main.getString(R.string.requestSend), ShadowToast.getTextOfLatestToast());
		Store.Instance in = server.getStore().instance(506);
		assertEquals("{WKMobile=true, amount=99.50, reason=Team dinner}", in.card.toString());
		assertEquals("[maria]", in.current().users.toString());

		tabs.getPager().setCurrentItem(MainAdapter.POS_CENTRAL);
		ListView central = tabs.getSelectedFragment().getView().findViewById(android.R.id.list);
		waitFor(central, "My open requests");
		tap(central, "My open requests");
		ListView requests = tabs.getSelectedFragment().getView().findViewById(android.R.id.list);
		waitFor(requests, "506");
		tap(requests, "506");
		assertTrue(details(main) instanceof ProcessTabsFragment);
		assertTrue(texts(main.findViewById(R.id.newOrEditFragment)).containsAll(Arrays.asList("Current activity", "Manager Approval")));
		menu(main, main.getString(R.string.history));
		ListView history = main.getSupportFragmentManager().findFragmentById(R.id.historyFragment).getView().findViewById(android.R.id.list);
		waitFor(history, "Dinner with the client", "Manager Approval");
		assertTrue(rows(requests).contains("506"));
	}

	/**
	 * The host's part of a form page, whose script does not run here: the page posts its fields (typed name/value
	 * pairs over the page's own values) to the server's htmlextractor and hands that page's body to its HTMLOUT bridge.
	 */
	private void playForm(WebView page, String... typed) throws Exception {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		Matcher m = Pattern.compile("<input[^>]* name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
		while (m.find()) {
			fields.put(m.group(1), m.group(2));
		}
		for (int i = 0; i < typed.length; i += 2) {
			fields.put(typed[i], typed[i + 1]);
		}
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			query.append(query.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/webdesk/htmlextractor").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(query.toString().getBytes("UTF-8"));
		out.close();
		String html = new String(c.getInputStream().readAllBytes(), "UTF-8");
		Object bridge = shadowOf(page).getJavascriptInterface("HTMLOUT");
		Method processHTML = bridge.getClass().getDeclaredMethod("processHTML", String.class);
		processHTML.setAccessible(true);
		processHTML.invoke(bridge, html.substring(html.indexOf("<body>") + 6, html.indexOf("</body>")));
	}

	private static Fragment details(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.detailsFragment);
	}

	private static void waitFor(ListView list, String... rows) {
		waitUntil("rows " + Arrays.toString(rows), () -> rows(list).containsAll(Arrays.asList(rows)));
		settle();
	}

	/** The texts of all the rows, as scrolling through the list shows them. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** Scrolls to the first row showing text: its view. */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				list.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row " + text + " in " + rows(list));
	}

	private static void tap(ListView list, String text) {
		View row = row(list, text);
		list.performItemClick(row, list.getPositionForView(row), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses a row and picks a choice of the context menu that opens. */
	private static void longPress(ListView list, String row, String choice) {
		row(list, row).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getAdapter().getItem(i).toString().equals(choice)) {
				items.performItemClick(null, i, 0);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no choice " + choice);
	}

	/** The options menu the activity and its fragments build; picks the item titled so. */
	private static MenuItem menu(SherlockFragmentActivity a, String title) {
		MenuBuilder menu = new MenuBuilder(a);
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title)) {
				a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
				shadowOf(Looper.getMainLooper()).idle();
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + title);
	}
}
