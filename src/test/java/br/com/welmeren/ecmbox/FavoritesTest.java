/*
 * Tests for favorites. Each test logs in as test/test, opens the Favorites tab through the
 * favorites helper, and then checks both what the app shows and what the server's store records.
 * The document tests cover listing, browsing into a favorite folder, removal by long press, search
 * and opening in the viewer. The Wi-Fi tests check which favorites are cached at login and whether
 * they open once the server is stopped. The process tests cover the second sub-tab, a search on
 * the server, starting a request from a result and removal, including a removal that races the
 * list's first load.
 */
package br.com.welmeren.ecmbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import br.com.melratro.technology.webdesk.dm.ws.DocumentDto;
import br.com.welmeren.ecmbox.activities.DocumentViewerFragmentActivity;
import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.activities.ProcessTabsFragmentActivity;
import br.com.welmeren.ecmbox.adapter.MainAdapter;
import br.com.welmeren.ecmbox.base.CacheManager;
import br.com.welmeren.ecmbox.fragment.FavoritesFragment;
import br.com.welmeren.ecmbox.fragment.TabFragment;

/** Jobs 21 to 23: favorite documents, favorite documents downloaded ahead on Wi-Fi, favorite processes. */
public class FavoritesTest extends EcmTestCase {

	/** Job 21: the favorites documents tab lists, browses a favorite folder, removes by long press, searches and opens. */
	@Test
	public void favoriteDocuments() throws Exception {
		MainActivity main = login("test", "test");
		ListView list = (ListView) favorites(main).getView().findViewById(R.id.listDocument);
		// The three rows are the test user's favorites as held in the server's store.
		waitFor(list, "Quality Manual", "Employee Handbook", "Procedures");

		// Tapping a folder row replaces the list with that folder's contents; the null menu item
		// is the up button, which returns to the favorites.
		tap(list, "Procedures");
		waitFor(list, "Safety Procedure");
		menu(main, null);
		waitFor(list, "Quality Manual", "Employee Handbook");

		longPress(list, "Employee Handbook", main.getString(R.string.removeFavorite));
		// The store's list for test must afterwards equal [1002, 101] exactly and in that order;
		// 1002 is Quality Manual's id, as the open at the end asserts.
		waitUntil("the handbook removed", () -> server.getStore().colleague("test").favDocs.equals(Arrays.asList(1002, 101)));
		// A separate wait, since the server can record the removal before the list refreshes.
		waitUntil("the list without it", () -> texts(list).contains("Quality Manual") && !texts(list).contains("Employee Handbook"));

		EditText search = search(main);
		search.setText("manual");
		// Enter is sent as a key event on the field, as the keyboard sends it.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// With no footer views left and Procedures gone, the rows are taken to be the search
		// result.
		waitUntil("the search result", () -> list.getFooterViewsCount() == 0 && texts(list).contains("Quality Manual") && !texts(list).contains("Procedures"));

		tap(list, "Quality Manual");
		DocumentViewerFragmentActivity viewer = next(DocumentViewerFragmentActivity.class);
		Bundle b = (Bundle) viewer.getIntent().getExtras().get("bundleDocumentDto");
		// The viewer receives the document inside a nested Bundle, and its id must be 1002, the
		// one kept in the favorites above.
		assertEquals(1002, (int) ((DocumentDto) b.getSerializable("documentDto")).getDocumentId());
	}

	/** Job 21: add a favorite from a folder's long press, then remove and add it again from the viewer. */
	@Test
	public void favoriteFromListAndViewer() throws Exception {
		MainActivity main = login("test", "test");
		TabFragment tabs = tabs(main);
		// Page 1 of the main tabs holds the document folders.
		tabs.getPager().setCurrentItem(1);
		ListView list = (ListView) tabs.getAdapter().getFragment(1).getView().findViewById(R.id.listDocument);
		waitFor(list, main.getString(R.string.myPublicFolders));
		tap(list, main.getString(R.string.myPublicFolders));
		waitFor(list, "Quality");
		tap(list, "Quality");
		waitFor(list, "Company Logo");
		longPress(list, "Company Logo", main.getString(R.string.addFavorite));
		// Waits until the store records the add; 1003 is the logo's id there.
		waitUntil("the logo a favorite", () -> server.getStore().colleague("test").favDocs.contains(1003));

		tap(list, "Company Logo");
		DocumentViewerFragmentActivity viewer = next(DocumentViewerFragmentActivity.class);
		menu(viewer, viewer.getString(R.string.removeFavorite));
		// item waits until the menu offers Add favorite again, so the toggle has finished before
		// the store and the toast are checked.
		item(viewer, viewer.getString(R.string.addFavorite));
		assertFalse(server.getStore().colleague("test").favDocs.contains(1003));
		assertEquals(viewer.getString(R.string.removeDocumentFavoriteSucess), ShadowToast.getTextOfLatestToast());
		// Adding again flips the menu back to Remove favorite and puts 1003 back in the store.
		menu(viewer, viewer.getString(R.string.addFavorite));
		item(viewer, viewer.getString(R.string.removeFavorite));
		assertTrue(server.getStore().colleague("test").favDocs.contains(1003));
	}

	/** Job 22: on Wi-Fi the small favorite is cached at start (the 2.5 MB one is not) and opens with the server stopped. */
	@Test
	public void smallFavoritesDownloadedAheadOnWiFi() throws Exception {
		// Wi-Fi is set before login, because the download ahead starts with the main screen.
		setWiFi(true);
		MainActivity main = login("test", "test");
		File dir = new File(CacheManager.getDirToCache() + "/documentCache/");
		// dir.list returns null while the folder does not yet exist, hence the null check; the
		// wait ends when exactly one .txt file is cached.
		waitUntil("the download ahead", () -> dir.list((d, name) -> name.endsWith(".txt")) != null && dir.list((d, name) -> name.endsWith(".txt")).length == 1);
		File file = dir.listFiles((d, name) -> name.endsWith(".txt"))[0];
		ListView list = (ListView) favorites(main).getView().findViewById(R.id.listDocument);
		waitFor(list, "Quality Manual");
		// No .pdf may have been cached.
		assertEquals(Arrays.asList(), Arrays.asList(dir.list((d, name) -> name.endsWith(".pdf"))));

		// With the server gone, the viewer can only show the document from the cache.
		server.stop();
		tap(list, "Quality Manual");
		DocumentViewerFragmentActivity viewer = next(DocumentViewerFragmentActivity.class);
		WebView web = (WebView) viewer.findViewById(R.id.webview);
		waitUntil("the document shown", () -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("file://" + file.getPath(), shadowOf(web).getLastLoadedUrl());
		assertEquals(server.getStore().doc(1002).text, new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	/** Job 22: a favorite the server cannot send is not cached, so it opens once the server has it. */
	@Test
	public void aFavoriteTheServerCannotSendIsNotCachedAhead() throws Exception {
		setWiFi(true);
		String text = server.getStore().doc(1002).text;
		byte[] data = server.getStore().doc(1002).data;
		// The data is removed so the download ahead fails; it is kept in data so it can be put
		// back.
		server.getStore().doc(1002).data = null;
		MainActivity main = login("test", "test");
		ListView list = (ListView) favorites(main).getView().findViewById(R.id.listDocument);
		waitFor(list, "Quality Manual");
		// The failed download ahead ends before the data returns, so the fetch on opening is a new
		// one.
		settle();
		server.getStore().doc(1002).data = data;
		tap(list, "Quality Manual");
		WebView web = (WebView) next(DocumentViewerFragmentActivity.class).findViewById(R.id.webview);
		waitUntil("the document shown", () -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(text, new String(java.nio.file.Files.readAllBytes(new File(shadowOf(web).getLastLoadedUrl().substring(7)).toPath()), "UTF-8"));
	}

	/** Job 22's rule: on mobile data nothing is downloaded ahead, so the favorite cannot open with the server stopped. */
	@Test
	public void notDownloadedAheadOnMobileData() throws Exception {
		setWiFi(false);
		MainActivity main = login("test", "test");
		ListView list = (ListView) favorites(main).getView().findViewById(R.id.listDocument);
		waitFor(list, "Quality Manual");
		server.stop();
		tap(list, "Quality Manual");
		DocumentViewerFragmentActivity viewer = next(DocumentViewerFragmentActivity.class);
		WebView web = (WebView) viewer.findViewById(R.id.webview);
		// The error is shown as HTML loaded into the page rather than a URL, so no file was loaded
		// at all.
		waitUntil("the download error page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(viewer.getString(R.string.downloadError)));
		assertEquals(null, shadowOf(web).getLastLoadedUrl());
	}

	/** Job 23: favorite processes listed, searched on the server, a result starts a request, removed by long press. */
	@Test
	public void favoriteProcesses() throws Exception {
		MainActivity main = login("test", "test");
		FavoritesFragment fav = favorites(main);
		// Sub-tab 1 of the favorites holds the processes; its fragment and list come later, hence
		// the wait.
		fav.getTabs().setCurrentTab(1);
		waitUntil("the processes tab", () -> fav.getProcessFragment() != null && fav.getProcessFragment().getListView() != null);
		ListView list = fav.getProcessFragment().getListView();
		waitFor(list, "Expense Refund");

		EditText search = search(main);
		search.setText("refund");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The adapter is checked for null before the footer count and the row texts are read.
		waitUntil("the server search", () -> list.getAdapter() != null && list.getFooterViewsCount() == 0 && texts(list).contains("Expense Refund"));
		tap(list, "Expense Refund");
		ProcessTabsFragmentActivity process = next(ProcessTabsFragmentActivity.class);
		// The failure message lists the screen's texts, to show what was there instead.
		assertTrue(texts(process.getWindow().getDecorView()).toString(), texts(process.getWindow().getDecorView()).contains("Expense Refund"));
		// The request screen's loads end before the removal starts.
		settle();

		// The long press goes to the favorites list, which is still alive behind the started
		// screen.
		longPress(list, "Expense Refund", main.getString(R.string.removeFavorite));
		waitUntil("the process removed", () -> server.getStore().colleague("test").favProcs.isEmpty());
		waitForToast(main.getString(R.string.removeProcessFavoriteSucess));
	}

	/** Job 23: typing in the search box before the first load ends filters nothing; a removal's refresh changes the rows on the UI thread. */
	@Test
	public void processSearchBeforeTheFirstLoadThenARemoval() throws Exception {
		MainActivity main = login("test", "test");
		FavoritesFragment fav = favorites(main);
		fav.getTabs().setCurrentTab(1);
		// Runs the tab switch right away, so the list exists while its first load is still
		// running; the search text typed now must not filter that load.
		main.getSupportFragmentManager().executePendingTransactions(); // the tab's list is there, its first load still running
		search(main).setText("refund");
		ListView list = fav.getProcessFragment().getListView();
		waitFor(list, "Expense Refund");
		synchronized (server) { // the stand-in answers once the UI thread is idle
			longPress(list, "Expense Refund", main.getString(R.string.removeFavorite));
		}
		// Waits for the removal's thread without running what it posted, so the refresh is still
		// queued; the idle under the lock below then runs it on the UI thread.
		threadsEnded();
		synchronized (server) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The toast comes from the posted result that just ran.
		assertEquals(main.getString(R.string.removeProcessFavoriteSucess), ShadowToast.getTextOfLatestToast());
		threadsEnded();
		// The list and its adapter must agree on the row count once the refresh has run.
		assertEquals(list.getCount(), list.getAdapter().getCount());
	}

	/** Job 23's rule: Enter with fewer than 3 characters does not search, it says so. */
	@Test
	public void processSearchNeedsThreeCharacters() throws Exception {
		MainActivity main = login("test", "test");
		FavoritesFragment fav = favorites(main);
		fav.getTabs().setCurrentTab(1);
		waitUntil("the processes tab", () -> fav.getProcessFragment() != null && fav.getProcessFragment().getListView() != null);
		waitFor(fav.getProcessFragment().getListView(), "Expense Refund");
		EditText search = search(main);
		// " ex " is four characters, but only two once trimmed; the expected toast shows the
		// spaces do not count.
		search.setText(" ex ");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Checked with no wait, so the toast must be shown on Enter itself.
		assertEquals(main.getString(R.string.minCharsToSearch), ShadowToast.getTextOfLatestToast());
	}

	/** The Favorites tab, once its documents list is there. */
	private static FavoritesFragment favorites(MainActivity main) {
		TabFragment tabs = tabs(main);
		// Selecting the page does not create the fragment's view at once, hence the wait for its
		// document list.
		tabs.getPager().setCurrentItem(MainAdapter.POS_FAVORITES);
		FavoritesFragment fav = (FavoritesFragment) tabs.getAdapter().getFragment(MainAdapter.POS_FAVORITES);
		waitUntil("the favorites tab", () -> fav.getView() != null && fav.getView().findViewById(R.id.listDocument) != null);
		return fav;
	}
}
