/*
 * Covers the Documents tab on a phone: folder browsing, paging, opening and sharing files,
 * details, folder edits, search and favorites, all against the test server's Store. Rows are read
 * from the ListView's child views after idling the main looper, so the helpers see only what is
 * drawn, and open and openDocument find a row by its first text. Each wait polls through waitUntil
 * so the app's background loads and the server's replies end before the next step.
 */
package br.com.welmeren.ecmbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.welmeren.ecmbox.activities.DocumentDetailsFragmentActivity;
import br.com.welmeren.ecmbox.activities.DocumentViewerFragmentActivity;
import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.fragment.DocumentsFragment;
import br.com.welmeren.ecmbox.fragment.FavoritesFragment;
import br.com.welmeren.ecmbox.fragment.TabFragment;
import br.com.welmeren.ecmbox.stub.Store.Doc;

/** Jobs 12 to 18: the Documents tab on a phone, against the stand-in server. */
public class DocumentsTest extends EcmTestCase {

	/**
	 * Each root row as the list of its visible texts; documentsTab waits for exactly this, and
	 * open uses it to tell when a tapped folder has left the root.
	 */
	private static final String ROOT = "[[My documents], [Public folders], [Documents not sent]]";

	@Test
	public void browseFoldersUpBackAndRefresh() {
		MainActivity main = login("test", "test");
		ListView list = documentsTab(main);
		assertEquals(ROOT, rows(list).toString());
		open(list, "Public folders", "Quality");
		assertEquals("[[Quality], [Human Resources]]", rows(list).toString());
		open(list, "Quality", "Procedures");
		assertEquals(Arrays.asList("Procedures", "Quality Manual", "Company Logo", "Sales Proposal"), names(list));
		// The action bar subtitle names the parent folder of the rows shown.
		assertEquals("Quality", main.getSupportActionBar().getSubtitle());
		main.onBackPressed();
		assertEquals("[[Quality], [Human Resources]]", rows(list).toString());
		// A menu call with no title takes the list back to the root rows, as the check below
		// shows.
		menu(main, null);
		assertEquals(ROOT, rows(list).toString());

		open(list, "My documents", "Drafts");
		assertEquals(Arrays.asList("Drafts", "My Notes"), names(list));
		// Folder 300 is the one opened from My documents and type 1 is a folder, as
		// createAFolder's checks show.
		server.getStore().newDoc(300, 1, "Archive", "test");
		menu(main, "Refresh");
		// The new folder shows only after Refresh; it is listed after Drafts and before My Notes.
		waitForRow(list, "Archive");
		assertEquals(Arrays.asList("Drafts", "Archive", "My Notes"), names(list));
		menu(main, null);
		// A null expected waits only for the list to leave the root; this folder has no rows.
		open(list, "Documents not sent", null);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void aFolderListsTwentyAPageAndLoadsTheNextOnScroll() {
		// 25 extra folders in Drafts (301) exceed the page size of 20.
		for (int i = 1; i <= 25; i++) {
			server.getStore().newDoc(301, 1, String.format("Folder %02d", i), "test");
		}
		final ListView list = documentsTab(login("test", "test"));
		open(list, "My documents", "Drafts");
		open(list, "Drafts", "Folder 01");
		assertEquals(20, list.getAdapter().getCount());
		// Selecting row 19, the last loaded, asks for the next page; 26 rows are expected after
		// it.
		list.setSelection(19);
		waitUntil("the next page", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 26;
			}
		});
		// Scrolling to row 25 brings the last row, Receipt, into the drawn children that names
		// reads.
		list.setSelection(25);
		waitForRow(list, "Receipt");
	}

	@Test
	public void openATextAnImageAndAnotherDocument() throws Exception {
		ListView list = documentsTab(login("test", "test"));
		open(list, "Public folders", "Quality");
		open(list, "Quality", "Procedures");

		DocumentViewerFragmentActivity viewer = openDocument(list, "Quality Manual");
		String url = loadedUrl(viewer);
		assertTrue(url, url.startsWith("file://"));
		assertEquals("Quality manual\n1. Scope\n2. Responsibilities\n3. Records\n", read(new File(url.substring(7))));
		// The download notification's id is the document id, 1002 for Quality Manual as its
		// details show.
		Notification n = shadowOf((NotificationManager) viewer.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1002);
		assertEquals("Download complete: Quality Manual", String.valueOf(n.tickerText));

		viewer = openDocument(list, "Company Logo");
		// An image is shown in the web view too, with the actions panel hidden.
		assertTrue(loadedUrl(viewer).endsWith(".png"));
		assertEquals(View.GONE, viewer.findViewById(R.id.lActions).getVisibility());

		// Back goes up from Procedures to the Quality level, where Human Resources is listed.
		main(list).onBackPressed();
		open(list, "Human Resources", "Policies");
		viewer = openDocument(list, "Employee Handbook");
		// A PDF is not shown in the web view; the actions panel, titled with the document, offers
		// share and open with instead.
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.lActions).getVisibility());
		assertEquals(View.GONE, viewer.findViewById(R.id.lWebView).getVisibility());
		assertTrue(texts(viewer.findViewById(R.id.lActions)).contains("Employee Handbook"));
		// The buttons are used only after the download notification reports completion.
		waitUntil("the download", notification(viewer, 1004));
		// Registers a mail and a viewer app so the send and view intents resolve.
		app("com.example.mail", Intent.ACTION_SEND);
		app("com.example.pdf", Intent.ACTION_VIEW);
		viewer.findViewById(R.id.btnShare).performClick();
		// Share starts a chooser whose inner intent targets the mail app's package and streams the
		// downloaded file.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.example.mail", share.getPackage());
		assertEquals("application/pdf", share.getType());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("%PDF-1.4\n% stand-in handbook\n%%EOF\n", read(new File(stream.getPath())));
		viewer.findViewById(R.id.btnOpenWith).performClick();
		// Open with starts ACTION_VIEW on the same Uri as the share stream, with the PDF type.
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(stream, view.getData());
	}

	@Test
	public void detailsApprovalHistoryAndTheLinkByEmail() {
		ListView list = documentsTab(login("test", "test"));
		open(list, "Public folders", "Quality");
		open(list, "Quality", "Procedures");
		// turned, each screen keeps its document and holds one fragment
		DocumentViewerFragmentActivity viewer = rotate(openDocument(list, "Quality Manual"));
		assertTrue(loadedUrl(viewer).startsWith("file://"));
		// A single child of the content view shows the rotated viewer did not add its fragment
		// twice.
		assertEquals(1, ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildCount());
		menu(viewer, "Details");
		final DocumentDetailsFragmentActivity details = rotate(next(DocumentDetailsFragmentActivity.class));
		assertEquals(1, ((ViewGroup) details.findViewById(android.R.id.content)).getChildCount());
		// The details list alternates label and value after the document id.
		assertEquals(Arrays.asList("1002", "Description", "Quality Manual", "Version", "1000", "Version description", "Approved version",
				"Comment", "Company quality manual", "Publisher", "test"), scrolled((ListView) details.findViewById(R.id.listDetails)));
		// The history loads apart from the details; its section becomes visible only when it has
		// arrived.
		waitUntil("the approval history", new Callable<Boolean>() {
			public Boolean call() {
				return details.findViewById(R.id.lHistory).getVisibility() == View.VISIBLE;
			}
		});
		// Line breaks inside the row texts are removed before comparing.
		assertEquals("[Approved, maria, Sequence 1, Level 1, Looks good]", scrolled((ListView) details.findViewById(R.id.listHistory)).toString().replace("\n", ""));

		app("com.example.mail", Intent.ACTION_SEND);
		details.findViewById(R.id.lEmail).performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("com.example.mail", mail.getPackage());
		// The link points at the server's login page with the viewer path as josso_back_to; %26
		// encodes the & between document 1002 and version 1000, so it stays inside that parameter.
		assertEquals("Document link: " + server.getUrl() + "/josso/signon/login.do?josso_back_to=/webdesk/documentviewer?WDNrDocto=1002%26WDNrVersao=1000",
				mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void createAFolder() {
		MainActivity main = login("test", "test");
		ListView list = documentsTab(main);
		open(list, "My documents", "Drafts");
		menu(main, "New folder");
		// The New folder dialog is the latest dialog shown.
		confirm((AlertDialog) ShadowDialog.getLatestDialog(), "Contracts");
		waitForRow(list, "Contracts");
		assertEquals("Folder created.", ShadowToast.getTextOfLatestToast());
		// The Store's new doc sits in folder 300, the one listed by opening My documents, with
		// type 1 and test as owner.
		Doc made = doc("Contracts");
		assertEquals(300, made.parent);
		assertEquals(1, made.type);
		assertEquals("test", made.owner);
	}

	@Test
	public void renameAFolderAndAnEmptyName() {
		MainActivity main = login("test", "test");
		ListView list = documentsTab(main);
		open(list, "My documents", "Drafts");
		AlertDialog rename = (AlertDialog) longPress(list, "Drafts", "Rename");
		// The rename dialog's field starts with the current name.
		assertEquals("Drafts", ((EditText) shadowOf(rename).getView()).getText().toString());
		// An empty name is refused with a toast and a new dialog is shown, so the latest dialog is
		// no longer the first one.
		confirm(rename, "");
		assertEquals("Enter a name.", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() != rename);
		confirm((AlertDialog) ShadowDialog.getLatestDialog(), "Drafts 2024");
		// The rename reaches doc 301 in the Store; the list shows the new name only after a
		// refresh.
		waitUntil("the rename", new Callable<Boolean>() {
			public Boolean call() {
				return "Drafts 2024".equals(server.getStore().doc(301).desc);
			}
		});
		menu(main, "Refresh");
		waitForRow(list, "Drafts 2024");
	}

	@Test
	public void deleteADocument() {
		MainActivity main = login("test", "test");
		final ListView list = documentsTab(main);
		open(list, "My documents", "Drafts");
		// My Notes is doc 1005; once the Store drops it, a refresh leaves only Drafts.
		longPress(list, "My Notes", "Delete");
		waitUntil("the delete", new Callable<Boolean>() {
			public Boolean call() {
				return server.getStore().doc(1005) == null;
			}
		});
		menu(main, "Refresh");
		waitUntil("the list without it", new Callable<Boolean>() {
			public Boolean call() {
				return names(list).equals(Arrays.asList("Drafts"));
			}
		});
	}

	@Test
	public void readOnlyRowsOfferOnlyFavorites() {
		ListView list = documentsTab(login("test", "test"));
		open(list, "Public folders", "Quality");
		open(list, "Human Resources", "Policies");
		// Budget 2024, in Policies, offers a single context item.
		assertEquals(Arrays.asList("Add to favorites"), contextMenu(list, "Budget 2024"));
	}

	@Test
	public void searchFiltersAsYouTypeThenOnTheServer() {
		MainActivity main = login("test", "test");
		ListView list = documentsTab(main);
		open(list, "Public folders", "Quality");
		open(list, "Quality", "Procedures");
		EditText search = search(main);
		// Typing filters the rows already loaded, ignoring case: pro matches Procedures and Sales
		// Proposal.
		search.setText("pro");
		assertEquals(Arrays.asList("Procedures", "Sales Proposal"), names(list));
		// Enter asks the server, which adds Safety Procedure; settle lets the rest end before the
		// full list is compared.
		enter(search);
		waitForRow(list, "Safety Procedure");
		settle();
		assertEquals(Arrays.asList("Procedures", "Safety Procedure", "Sales Proposal"), names(list));

		menu(main, null);
		menu(main, null);
		search = search(main);
		search.setText("pol");
		enter(search);
		waitForRow(list, "Travel Policy Draft");
		assertEquals(Arrays.asList("Policies", "Travel Policy Draft"), names(list));
	}

	@Test
	public void aSearchOfFewerThanThreeCharactersOnEnterDoesNothing() {
		MainActivity main = login("test", "test");
		ListView list = documentsTab(main);
		EditText search = search(main);
		// Four characters typed but only two letters: after settle the root rows are still shown.
		search.setText(" ab ");
		enter(search);
		settle();
		assertEquals(ROOT, rows(list).toString());
	}

	@Test
	public void aDocumentTheServerCannotSendShowsTheDownloadError() throws Exception {
		// Keeps the logo's bytes, then clears them so the server cannot send doc 1003 and answers
		// Not Found.
		byte[] logo = server.getStore().doc(1003).data;
		server.getStore().doc(1003).data = null;
		ListView list = documentsTab(login("test", "test"));
		open(list, "Public folders", "Quality");
		open(list, "Quality", "Procedures");
		DocumentViewerFragmentActivity viewer = openDocument(list, "Company Logo");
		waitUntil("the error", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("Error: Download error: Not Found", ShadowToast.getTextOfLatestToast());
		// The web view gets an error page through loadDataWithBaseURL instead of a file URL.
		assertTrue(shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("<h1>Download error</h1>"));
		Notification n = shadowOf((NotificationManager) viewer.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1003);
		assertEquals("Download error: Company Logo", String.valueOf(n.tickerText));

		// the error answer was not kept as the document: once the server has it, it opens
		server.getStore().doc(1003).data = logo;
		// Closes the failed viewer and opens the document again; the file it loads must hold the
		// logo's bytes, not the error reply.
		viewer.finish();
		String url = loadedUrl(openDocument(list, "Company Logo"));
		assertArrayEquals(logo, java.nio.file.Files.readAllBytes(new File(url.substring(7)).toPath()));
	}

	@Test
	public void aLongPressInTheFavoritesTabActsOnTheFavoritesList() {
		MainActivity main = login("test", "test");
		ListView documents = documentsTab(main);
		open(documents, "Public folders", "Quality");
		open(documents, "Quality", "Procedures");
		TabFragment tabs = tabs(main);
		// Tab 3 is Favorites; idling the main looper lets the pager create and show its fragment.
		tabs.getPager().setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		ListView favorites = ((FavoritesFragment) tabs.getSelectedFragment()).getDocumentFragment().getListView();
		waitForRow(favorites, "Employee Handbook");
		longPress(favorites, "Employee Handbook", "Remove from favorites");
		waitUntil("the removal", new Callable<Boolean>() {
			public Boolean call() {
				// The removal has reached the Store once test's favorites hold two entries, 1002
				// and 101 in that order.
				return server.getStore().colleague("test").favDocs.size() == 2;
			}
		});
		assertEquals(Arrays.asList(1002, 101), server.getStore().colleague("test").favDocs);
	}

	// ---- helpers

	private static ListView documentsTab(MainActivity main) {
		TabFragment tabs = tabs(main);
		// Tab 1 is the Documents tab; waiting for the root rows ensures its first load has ended.
		tabs.getPager().setCurrentItem(1);
		final DocumentsFragment df = (DocumentsFragment) tabs.getSelectedFragment();
		waitUntil("the root rows", new Callable<Boolean>() {
			public Boolean call() {
				return df.getListView() != null && rows(df.getListView()).toString().equals(ROOT);
			}
		});
		return df.getListView();
	}

	private static MainActivity main(ListView list) {
		// The list's context is the hosting MainActivity, so back can be driven from a list alone.
		return (MainActivity) list.getContext();
	}

	/** Each row's visible texts. */
	private static List<List<String>> rows(ListView list) {
		// Idling the main looper first runs pending layout and posts, so the children reflect the
		// adapter.
		shadowOf(Looper.getMainLooper()).idle();
		List<List<String>> out = new ArrayList<List<String>>();
		// Only drawn children are read, stopping before footer rows: with 21 items, one footer and
		// the first visible at 0, i goes no further than 19.
		for (int i = 0; i < list.getChildCount() && list.getFirstVisiblePosition() + i < list.getCount() - list.getFooterViewsCount(); i++) {
			out.add(texts(list.getChildAt(i)));
		}
		return out;
	}

	/** The first text of each row. */
	private static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (List<String> row : rows(list)) {
			out.add(row.get(0));
		}
		return out;
	}

	private static View row(ListView list, String name) {
		List<String> names = names(list);
		if (!names.contains(name)) {
			throw new AssertionError("no row " + name + " in " + names);
		}
		// names is built from the children in order, so its index is the child index; rows
		// scrolled out of view are not found.
		return list.getChildAt(names.indexOf(name));
	}

	private static void waitForRow(final ListView list, final String name) {
		waitUntil("a row " + name, new Callable<Boolean>() {
			public Boolean call() {
				return names(list).contains(name);
			}
		});
	}

	/** Taps a row and waits for the row expected next (or for the app to settle). */
	private static void open(final ListView list, String name, String expected) {
		View row = row(list, name);
		// performItemClick takes the adapter position: the first visible position plus the child's
		// index.
		list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
		if (expected != null) {
			waitForRow(list, expected);
		} else {
			waitUntil("the list", new Callable<Boolean>() {
				public Boolean call() {
					return !rows(list).toString().equals(ROOT);
				}
			});
		}
	}

	private static DocumentViewerFragmentActivity openDocument(ListView list, String name) {
		View row = row(list, name);
		list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
		return next(DocumentViewerFragmentActivity.class);
	}

	private static String loadedUrl(DocumentViewerFragmentActivity viewer) {
		final WebView web = (WebView) viewer.findViewById(R.id.webview);
		waitUntil("the document in the viewer", new Callable<Boolean>() {
			public Boolean call() {
				// Polls until the viewer has loaded a URL into its web view.
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		return shadowOf(web).getLastLoadedUrl();
	}

	private static Callable<Boolean> notification(final Context context, final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
				// Ready only once the notification's ticker begins with Download complete; an
				// error ticker keeps the wait going.
				return n != null && n.tickerText != null && n.tickerText.toString().startsWith("Download complete");
			}
		};
	}

	/** Types into the dialog's field and taps its positive button. */
	private static void confirm(AlertDialog dialog, String text) {
		((EditText) shadowOf(dialog).getView()).setText(text);
		// Idling after the click runs the handler and whatever it posts before the caller checks
		// toasts or dialogs.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void enter(EditText edit) {
		// Both a down and an up Enter event are sent, then the looper idled, so a listener on
		// either one runs.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses a row: the titles of the context menu it shows. */
	private static List<String> contextMenu(ListView list, String name) {
		row(list, name).performLongClick();
		// The context menu is read from the latest dialog shown; its adapter items' strings are
		// the titles.
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			out.add(items.getAdapter().getItem(i).toString());
		}
		return out;
	}

	/** An installed app whose activity takes the action for any type. */
	private static void app(String pkg, String action) {
		ComponentName c = new ComponentName(pkg, pkg + ".Main");
		IntentFilter filter = new IntentFilter(action);
		// The DEFAULT category and the any-type data filter let the activity match implicit
		// intents of any MIME type, such as application/pdf.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			// addDataType declares a checked exception, turned here into an AssertionError.
			throw new AssertionError(e);
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, filter);
	}

	private Doc doc(String desc) {
		// The first doc with that description in the Store; null when none matches.
		for (Doc d : server.getStore().docs) {
			if (desc.equals(d.desc)) {
				return d;
			}
		}
		return null;
	}

	private static String read(File f) throws Exception {
		// Files are decoded as UTF-8 for comparison with the expected text.
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
