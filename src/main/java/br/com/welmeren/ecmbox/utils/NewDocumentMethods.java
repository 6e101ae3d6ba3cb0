/*
 * Helpers for composing a post or new document. They build the image picker choices, turn camera
 * or gallery results into a File, insert "@name" mentions at the cursor, check post length against
 * Constants.POST_SIZE, and place camera images in a per-package folder on external storage.
 * onActivityResult relies on getTempFile and getRealPathFromURI to locate the file.
 */
package br.com.welmeren.ecmbox.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.EditText;

import br.com.welmeren.ecmbox.R;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NewDocumentMethods {

	public static String[] getImageOptions(Context context, File selectedImage) {
		String[] imageOptions = null;

		// With no image yet there are two choices; once one is chosen, a third choice to remove it
		// is added.
		if (selectedImage == null) {
			imageOptions = new String[] {
					context.getString(R.string.imageFromLibrary),
					context.getString(R.string.imageFromCamera) };
		} else {
			imageOptions = new String[] {
					context.getString(R.string.imageFromLibrary),
					context.getString(R.string.imageFromCamera),
					context.getString(R.string.removeImage) };
		}

		return imageOptions;
	}
	
	/**
	 * Reads "activity", "selectedImage" and "imageName" from params. A camera result returns the
	 * file at getTempFile(imageName). A gallery result returns the media store path, or null if
	 * there is none. A cancelled result or any other request code returns null.
	 */
	public static Object onActivityResult(int requestCode, int resultCode, Intent data, HashMap<String, Object> params) {
		
		Activity activity = (Activity) params.get("activity");
		File selectedImage = (File) params.get("selectedImage");
		String imageName = (String) params.get("imageName"); 
		
		if (requestCode == Constants.SELECT_IMAGE_FROM_CAMERA
				&& resultCode == Activity.RESULT_OK) {
			File f = getTempFile(activity, imageName);

			if (f != null)
				selectedImage = f;
		} else if (requestCode == Constants.SELECT_IMAGE_FROM_LIBRARY
				&& resultCode == Activity.RESULT_OK) {
			Uri selectedImageUri = data.getData();
			// A picked image with no file path gives no selection.
			String path = getRealPathFromURI(selectedImageUri, activity);
			selectedImage = path == null ? null : new File(path);
		} else
			selectedImage = null;
		
		return selectedImage;
	}
	
	public static void fillEditText(EditText content, Map<String, String> mapSelected) {
		Set<Map.Entry<String, String>> entries = mapSelected.entrySet();

		Iterator<Map.Entry<String, String>> iterator = entries.iterator();
		// Joins the map's values in iteration order as "@v1, @v2"; the keys are not used.
		StringBuffer message = new StringBuffer("");

		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();

			if (message.length() > 0)
				message.append(", ");

			message.append("@");
			message.append(entry.getValue());
		}

		String textPost = content.getText().toString();
		int positionCursor = content.getSelectionStart();

		if (textPost.length() > 0) {
			// Cursor at the end: add one space only if the text does not already end in
			// whitespace, e.g. "hello" + {Ann} gives "hello @Ann". An empty map adds just that
			// space.
			if (textPost.length() == positionCursor) {
				if (Character.isWhitespace(textPost.charAt(textPost.length() - 1))) {
					content.setText(textPost + message);
				} else {
					content.setText(textPost + " " + message);
				}
			} else {
				// Cursor in the middle: pad both sides with a single space where needed, e.g.
				// "ab|cd" gives "ab @Ann cd". textPos is non-empty here because the cursor is
				// before the end.
				String textAnt = textPost.substring(0, positionCursor);
				String textPos = textPost.substring(positionCursor);

				if (textAnt.length() > 0 && Character.isWhitespace(textAnt.charAt(textAnt.length() - 1)) == false)
					textAnt = textAnt + " ";

				if (Character.isWhitespace(textPos.charAt(0)) == false)
					textPos = " " + textPos;

				content.setText(textAnt + message + textPos);
			}
		} else {
			content.setText(message);
		}

		// Moves the cursor to the end of the whole text, past any text that followed the mention.
		content.setSelection(content.getText().length());
	}
	
	public static boolean isValidTextPost(HashMap<String, Object> params) {
		Activity activity = (Activity) params.get("activity");
		EditText content = (EditText) params.get("content");
		
		int postLength;
		String postText;
		boolean ret = true;
		
		try {
			// The text is trimmed before measuring, so whitespace-only input counts as length 0.
			postText = content.getText().toString().trim();
		} catch (Exception e) {
			Log.i("ERROR POST", "Problema no tratamento do campo texto");
			postText = content.getText().toString();
		}

		postLength = postText.length();

		// Example: a 300-character post exceeds POST_SIZE (256), so the method returns false and
		// shows the too-large dialog with "%" replaced by 256.
		if (Constants.POST_SIZE < postLength) {
			ret = false;
			String text = activity.getString(R.string.uploadlargemessage);
			text = text.replace("%", String.valueOf(Constants.POST_SIZE));

			new AlertDialog.Builder(activity)
					.setTitle(R.string.uploadlargetitle)
					.setMessage(text)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		} else if (postLength == 0) {
			ret = false;

			new AlertDialog.Builder(activity)
					.setTitle(R.string.uploadwhitetitle)
					.setMessage(R.string.uploadwhitemessage)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		}
		
		return ret;
	}

	public static File getTempFile(Context context, String imageName) {
		// The directory is named after the package and sits at the root of external storage. Only
		// the File object is returned; the image file itself is not created here.
		File mediaStorageDir = new File(
				Environment.getExternalStorageDirectory(),
				context.getPackageName());

		// create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdir();
		}

		// creates the file
		return new File(mediaStorageDir, imageName);
	}

	public static String getRealPathFromURI(Uri contentUri, Activity activity) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to the activity's lifecycle. The DATA column of the first
		// row gives the file path; no cursor gives null.
		Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
		if (cursor == null)
			return null;
		// getColumnIndexOrThrow throws if the result has no DATA column, and that exception
		// reaches onActivityResult uncaught.
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
}
