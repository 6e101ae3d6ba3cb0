/*
 * Tests for new documents. They cover pictures from the camera or the gallery uploaded into the
 * open folder, failed uploads resent from Documents not sent, and files shared from other apps
 * into a chosen folder. Before each test, a Media content provider is registered under the media
 * store authority and maps content URIs to files, so the app can resolve what the camera and
 * gallery intents return. Each test drives the menus and dialogs, feeds results back through
 * receiveResult or a share intent, and then checks the server's store, the list, toasts and the
 * last notification. Native graphics mode makes Bitmap encoding and decoding produce real pixels.
 */
package br.com.welmeren.ecmbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.welmeren.ecmbox.activities.MainActivity;
import br.com.welmeren.ecmbox.activities.ShareWithFragmentActivity;
import br.com.welmeren.ecmbox.fragment.DocumentsFragment;
import br.com.welmeren.ecmbox.fragment.TabFragment;
import br.com.welmeren.ecmbox.stub.EcmServer;
import br.com.welmeren.ecmbox.stub.Store.Doc;

/** Jobs 19 and 20: new documents from the camera or the gallery, documents not sent, sharing. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewDocumentTest extends EcmTestCase {

	@Before
	public void mediaStore() {
		// files is static, so it is cleared before the provider is registered; URIs then number
		// from 1 in every test.
		Media.files.clear();
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	@Test
	public void cameraPictureIsUploadedRotatedIntoTheFolder() throws Exception {
		MainActivity main = login("test", "test");
		ListView list = openDrafts(main);
		// Option 1 of the new-document dialog is the camera, whose intent names its output file by
		// a content URI.
		Intent camera = newDocument(main, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The provider maps that URI back to a file, where the test writes what a camera would.
		File photo = Media.file((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		picture(photo, Bitmap.CompressFormat.JPEG);
		ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
		// An EXIF rotation of 90 on a 40 x 20 picture, so the upright result must be 20 wide and
		// 40 high.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// Hands the camera's OK result back to the main screen, which starts the upload.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

		String name = main.getImageName();
		Doc doc = uploaded(name);
		assertEquals(301, doc.parent);
		// The file on the device has itself been rewritten upright.
		Bitmap taken = BitmapFactory.decodeFile(photo.getPath());
		assertEquals(20, taken.getWidth()); // turned upright
		assertEquals(40, taken.getHeight());
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// Re-encoding the upright file as JPEG at quality 50 must give exactly the bytes the
		// server received.
		taken.compress(Bitmap.CompressFormat.JPEG, 50, jpeg);
		assertArrayEquals(jpeg.toByteArray(), doc.data);
		waitFor(list, name);
		assertEquals(main.getString(R.string.uploadComplete), ShadowToast.getTextOfLatestToast());
		// The notification's ticker text joins the uploadedFile string with the picture's name.
		assertEquals(main.getString(R.string.uploadedFile) + ": " + name, lastNotification(main));
	}

	@Test
	public void failedGalleryUploadIsSentAgainFromDocumentsNotSent() throws Exception {
		MainActivity main = login("test", "test");
		ListView list = openDrafts(main);
		Intent gallery = newDocument(main, 0);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/red.png");
		picture(file, Bitmap.CompressFormat.PNG);
		// The port is the text after the URL's last colon, kept so the server can return at the
		// address stored in the preferences.
		int port = Integer.parseInt(server.getUrl().substring(server.getUrl().lastIndexOf(':') + 1));
		EcmServer down = server;
		// The server is stopped before the result arrives, so the gallery upload fails.
		down.stop();
		// The URI comes from Media.add, so the provider resolves it to this file, the way a
		// gallery app's result would be.
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Media.add(file)));
		String error = main.getString(R.string.uploadFileError) + " " + main.getImageName();
		waitUntil("the upload error", () -> error.equals(lastNotification(main)));
		// Restarted on the same port with the old tokens copied in, so the app's session is still
		// accepted.
		server = EcmServer.start(port);
		server.getStore().tokens.putAll(down.getStore().tokens);

		// Two backs climb out of Drafts and My documents, to where Documents not sent is listed.
		main.onBackPressed();
		main.onBackPressed();
		click(list, main.getString(R.string.documentsNotSent));
		click(list, main.getImageName());
		// Confirming the dialog sends the file again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Doc doc = uploaded(main.getImageName());
		assertEquals(301, doc.parent);
		// The resent picture keeps its width of 40.
		assertEquals(40, BitmapFactory.decodeByteArray(doc.data, 0, doc.data.length).getWidth());
		// Once resent, the file leaves the Documents not sent list, which ends up empty.
		waitUntil("the documents not sent emptied", () -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void aPickedImageWithNoFileSendsNothing() throws Exception {
		MainActivity main = login("test", "test");
		openDrafts(main);
		Intent gallery = newDocument(main, 0);
		int docs = server.getStore().docs.size();
		// a gallery app whose images have no file this app can read
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.photos/image/1")));
		// Settling lets any upload attempt finish before the store's document count is compared.
		settle();
		assertEquals(docs, server.getStore().docs.size());
	}

	@Test
	public void sharedFileIsUploadedIntoANewFolder() throws Exception {
		MainActivity main = login("test", "test");
		File file = new File(Environment.getExternalStorageDirectory(), "Download/minutes.txt");
		file.getParentFile().mkdirs();
		byte[] bytes = "Minutes of the meeting\n".getBytes("UTF-8");
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		// Shared through a Media provider URI, so the app can resolve it to this file.
		ShareWithFragmentActivity share = share(Media.add(file));
		DocumentsFragment picker = (DocumentsFragment) share.getSupportFragmentManager().findFragmentById(android.R.id.content);
		click(picker.getListView(), share.getString(R.string.myDocuments));
		waitFor(picker.getListView(), "Drafts");
		assertFalse(scrolled(picker.getListView()).contains("My Notes")); // folders only
		menu(share, share.getString(R.string.newFolder));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Meetings");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(picker.getListView(), "Meetings");
		waitUntil("the upload button", () -> share.findViewById(R.id.uploadButton).isEnabled());
		share.findViewById(R.id.uploadButton).performClick();
		// Upload finishes the share screen at once; the upload itself carries on and is waited for
		// below.
		assertTrue(share.isFinishing());

		// The shared minutes.txt is stored as 1.txt, inside the newly created Meetings folder.
		Doc doc = uploaded("1.txt");
		assertEquals("Meetings", server.getStore().doc(doc.parent).desc);
		assertArrayEquals(bytes, doc.data);
		// The main screen's documents tab then shows both the folder and the file.
		ListView list = documentsTab(main).getListView();
		click(list, main.getString(R.string.myDocuments));
		click(list, "Meetings");
		waitFor(list, "1.txt");
	}

	@Test
	public void sharedFileWithoutADotKeepsItsNameAndOneWithoutAPathIsRefused() throws Exception {
		MainActivity main = login("test", "test");
		// The only dot is in the folder name v1.0; the file itself is stored under the name 1,
		// with no extension.
		File file = new File(Environment.getExternalStorageDirectory(), "Download/v1.0/notes");
		picture(file, Bitmap.CompressFormat.PNG);
		upload(share(Media.add(file)));
		uploaded("1");
		settle();
		// Kept to prove that the refused share below adds no notification.
		String shown = lastNotification(main);
		int docs = server.getStore().docs.size();
		// A content URI the Media provider does not serve, so the app finds no file path behind
		// it.
		ShareWithFragmentActivity share = share(Uri.parse("content://com.example.files/notes"));
		upload(share);
		settle();
		assertEquals(share.getString(R.string.cannotPublishThisFile), ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		assertEquals(shown, lastNotification(main));
		assertEquals(docs, server.getStore().docs.size());
	}

	@Test
	public void shareNeedsALoginAStreamAndCanBeCancelled() throws Exception {
		Uri uri = Media.add(new File(Environment.getExternalStorageDirectory(), "a.txt"));
		ShareWithFragmentActivity share = share(uri);
		// Before any login, the share screen shows the not-logged-in text.
		assertTrue(texts(share.getWindow().getDecorView()).contains(share.getString(R.string.noLogued)));

		login("test", "test");
		int docs = server.getStore().docs.size();
		// With no stream, the share is refused with a toast and the screen finishes.
		share = share(null);
		assertEquals(share.getString(R.string.cannotPublishThisFile), ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());

		share = share(uri);
		DocumentsFragment picker = (DocumentsFragment) share.getSupportFragmentManager().findFragmentById(android.R.id.content);
		waitFor(picker.getListView(), share.getString(R.string.myDocuments));
		// Upload stays disabled while no folder has been picked.
		assertFalse(share.findViewById(R.id.uploadButton).isEnabled());
		share.findViewById(R.id.cancelButton).performClick();
		assertTrue(share.isFinishing());
		assertEquals(docs, server.getStore().docs.size());
	}

	/**
	 * The device's media store as the camera and gallery apps use it: a scanned file gets a
	 * content Uri, whose DATA column is that file.
	 */
	public static class Media extends ContentProvider {

		/**
		 * Index i holds the file for URI id i + 1. The list is static, so the provider instance
		 * Robolectric creates and the test see the same list.
		 */
		static final List<File> files = new ArrayList<File>();

		static Uri add(File file) {
			files.add(file);
			return Uri.parse("content://media/external/images/media/" + files.size());
		}

		static File file(Uri uri) {
			// parseId reads the last path segment, and id 1 is files.get(0); an id the list lacks
			// throws.
			return files.get((int) ContentUris.parseId(uri) - 1);
		}

		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Registers the file at the arg path and returns its new URI under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
			return out;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Whatever the projection, the cursor has one row whose DATA column holds the file's
			// absolute path.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { file(uri).getAbsolutePath() });
			return cursor;
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Another app shares the file at uri (none: no stream). */
	private static ShareWithFragmentActivity share(Uri uri) {
		// The type is text/plain whatever the file is. With no uri there is no EXTRA_STREAM, which
		// is the case the screen refuses.
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		if (uri != null) {
			send.putExtra(Intent.EXTRA_STREAM, uri);
		}
		ShareWithFragmentActivity share = Robolectric.buildActivity(ShareWithFragmentActivity.class, send).setup().get();
		// A condition that is already true makes waitUntil idle the main looper once and return.
		waitUntil("the share screen", () -> true);
		return share;
	}

	/** Picks My documents > Drafts on the share screen and taps upload. */
	private static void upload(ShareWithFragmentActivity share) {
		DocumentsFragment picker = (DocumentsFragment) share.getSupportFragmentManager().findFragmentById(android.R.id.content);
		click(picker.getListView(), share.getString(R.string.myDocuments));
		click(picker.getListView(), "Drafts");
		// Waiting keeps the test from clicking the button while it is still disabled.
		waitUntil("the upload button", () -> share.findViewById(R.id.uploadButton).isEnabled());
		share.findViewById(R.id.uploadButton).performClick();
	}

	/** My documents > Drafts in the Documents tab. */
	private static ListView openDrafts(MainActivity main) {
		ListView list = documentsTab(main).getListView();
		click(list, main.getString(R.string.myDocuments));
		click(list, "Drafts");
		// Receipt is in Drafts, so seeing it means the folder's rows have loaded.
		waitFor(list, "Receipt");
		return list;
	}

	/** The new-document menu, then option 0 (gallery) or 1 (camera): the intent it starts. */
	private static Intent newDocument(MainActivity main, int option) {
		menu(main, main.getString(R.string.newDocument));
		// clickOnItem picks the dialog's list entry by its position.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		// The intent the app started for a result; receiveResult answers it later.
		return shadowOf(main).getNextStartedActivityForResult().intent;
	}

	/** The document named name, once the stand-in holds it. */
	private Doc uploaded(String name) {
		Doc[] doc = new Doc[1];
		waitUntil("the upload of " + name, () -> {
			for (Doc d : server.getStore().docs) {
				// Every document is scanned and the last match is kept, so a name uploaded twice
				// gives the newest.
				doc[0] = name.equals(d.desc) ? d : doc[0];
			}
			return doc[0] != null;
		});
		return doc[0];
	}

	/** The ticker text of the notification shown last. */
	private static String lastNotification(Context context) {
		List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Returns null when nothing has been shown; otherwise the last notification's ticker,
		// where a null ticker reads as "null".
		return shown.isEmpty() ? null : String.valueOf(shown.get(shown.size() - 1).tickerText);
	}

	/** A red 40 x 20 picture, as a camera or gallery app writes it. */
	private static void picture(File file, Bitmap.CompressFormat format) throws Exception {
		// The bitmap is 40 wide and 20 high, filled solid red; the quality of 90 matters only for
		// JPEG.
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(format, 90, out);
		out.close();
	}

	private static DocumentsFragment documentsTab(MainActivity main) {
		TabFragment tabs = tabs(main);
		tabs.getPager().setCurrentItem(1);
		// The pager creates the tab's fragment after the switch, so this waits until it is the
		// selected one.
		waitUntil("the documents tab", () -> tabs.getSelectedFragment() instanceof DocumentsFragment);
		return (DocumentsFragment) tabs.getSelectedFragment();
	}

	/** Taps the row showing text, once the list shows it. */
	private static void click(ListView list, String text) {
		// Waits first, because rows arrive from background loads.
		waitFor(list, text);
		tap(list, text);
	}
}
