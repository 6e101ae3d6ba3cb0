/*
 * Uploads one file to the server's publisherDocumentUpload endpoint as a multipart POST, passing
 * the token, parent id and file name in the query string. Unless the task is a share, it copies
 * the file beside the original, re-encodes that copy as JPEG at the quality chosen in preferences,
 * and uploads the copy. doInBackground also posts the final notification itself and, on failure,
 * stores a DocumentNotSent record through CacheManager for a later retry unless
 * setSaveDocumentNotSent(false) was called. Its Boolean result is true on failure, and
 * onPostExecute only calls the listener's onUploadFinished.
 */
package br.com.welmeren.ecmbox.asynctasks;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.activities.InitialActivity;
import br.com.welmeren.ecmbox.activities.ShareWithFragmentActivity;
import br.com.welmeren.ecmbox.base.CacheManager;
import br.com.welmeren.ecmbox.base.TokenManager;
import br.com.welmeren.ecmbox.exception.CacheException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.DocumentNotSent;
import br.com.welmeren.ecmbox.utils.UploadListener;
import br.com.welmeren.ecmbox.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DocumentUploadAsynsTask extends AsyncTask<Void, Void, Boolean> {

	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = httpclient.getParams();
	HttpResponse response;
	private Context context;
	private boolean error = false;
	private String errorMessage = "";
	private UploadListener listener;
	private File file;
	/**
	 * Sent as the WDNrDocto query parameter; parentName is used only in the retry record.
	 */
	private int parentId;
	private String parentName;
	private String fileName;
	/**
	 * False selects the copy-and-compress path; true uploads the given file unchanged and leaves
	 * it in place.
	 */
	private boolean isShare;

	private static final int REGISTRATION_TIMEOUT = 3 * 1000; // ms
	private static final int WAIT_TIMEOUT = 30 * 1000; // ms

	private Notification notification;
	private NotificationManager notificationManager;
	private int notificationId;

	private boolean saveDocumentNotSent = true;

	public DocumentUploadAsynsTask(Context context, UploadListener listener, int parentId, String parentName, String fileName, File file, boolean isShare) {
		super();
		this.context = context;
		this.listener = listener;
		this.parentId = parentId;
		this.parentName = parentName;
		this.fileName = fileName;
		this.file = file;
		this.isShare = isShare;

	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Each task takes the current counter value and advances it, so successive uploads post
		// separate notifications; this must happen before createNotification, which notifies under
		// notificationId.
		notificationId = Constants.NOTIFICATION_ID;
		Constants.NOTIFICATION_ID++;

		System.out.println("############################ notificationId = " + notificationId);
		System.out.println("############################ Constants.NOTIFICATION_ID = " +  Constants.NOTIFICATION_ID);
		
		try {
			String token = TokenManager.getToken(context);

			// With a null file nothing is sent and error stays false, so the code after the try
			// reports a completed upload.
			if (file != null) {
				
				
				// cria notificacao
				createNotification();

				File fileImage;

				if(isShare == false){

					// copia o arquivo para um temporario com "_" antes da
					// extensao, onde a imagem sera comprimida
					String newFileName = file.getName();
					// The copy gets "_" before the last dot in the same directory: "photo.jpg"
					// becomes "photo_.jpg" and "a.b.png" becomes "a.b_.png".
					int pos = file.getName().lastIndexOf(".");
					if (pos != -1) {
						newFileName = file.getName().substring(0, pos);
						newFileName = newFileName + "_";
						newFileName = newFileName + file.getName().substring(pos);
					}

					fileImage = new File(file.getParent(), newFileName);

					// A copy left over from an earlier run is removed before the new one is
					// written.
					if (fileImage.exists()) {
						fileImage.delete();
					}

					FileChannel source = null;
					FileChannel destination = null;
					try {
						source = new FileInputStream(file).getChannel();
						destination = new FileOutputStream(fileImage).getChannel();
						// Requests a transfer of the source's full size in one call; the finally
						// block closes both channels even if the copy throws.
						source.transferTo(0, source.size(), destination);
					} finally {
						if (source != null && source.isOpen()) {
							source.close();
						}
						if (destination != null && destination.isOpen()) {
							destination.close();
						}
					}

					// Bytes that are not a decodable image leave myImage null, so the compress
					// call below throws and the catch records an upload error.
					byte[] imageByte = Utils.getFileBytesArray(fileImage);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inDither = false;
					opts.inPurgeable = true;
					opts.inInputShareable = true;
					opts.inTempStorage = new byte[32 * 1024];
					Bitmap myImage = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, opts);

					// Compressor de imagem
					FileOutputStream fOut = null;
					// Opening the stream truncates the copy, so the compressed JPEG replaces the
					// copied bytes in the same file.
					fOut = new FileOutputStream(fileImage.getPath());

					BufferedOutputStream bos = null;
					bos = new BufferedOutputStream(fOut);

					// qualidade da compressao definida nas preferencias
					String imageQuality = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_imageQuality", "M");

					// Quality comes from "pref_imageQuality", default "M": "A" gives 100, "M"
					// gives 50 and any other value 25; the output is JPEG whatever the copy's
					// extension.
					if (imageQuality.equals("A")) {
						myImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					} else if (imageQuality.equals("M")) {
						myImage.compress(Bitmap.CompressFormat.JPEG, 50, bos);
					} else {
						myImage.compress(Bitmap.CompressFormat.JPEG, 25, bos);
					}

					bos.flush();
					bos.close();
				}else{
					fileImage = file;
					fileImage.exists();
				}

				// monta parametros
				List<NameValuePair> qparams = new ArrayList<NameValuePair>();
				// The token goes as t, the parent id as WDNrDocto and the trimmed display name as
				// fileName; the multipart part itself carries the uploaded file's own name.
				NameValuePair tokenParam = new BasicNameValuePair("t", token);
				NameValuePair parentIdParam = new BasicNameValuePair("WDNrDocto", String.valueOf(parentId));
				NameValuePair fileNameParam = new BasicNameValuePair("fileName", Utils.trim(this.fileName));
				qparams.add(tokenParam);
				qparams.add(parentIdParam);
				qparams.add(fileNameParam);

				// define url e parametros
				String urlPath = SessionData.getServerUrl() + "/webdesk" + "/publisherDocumentUpload";
				// URLEncodedUtils encodes names and values as UTF-8 and joins them with "&"; with
				// three pairs always present the string is longer than "?", so it is always
				// appended.
				String queryString = "?" + URLEncodedUtils.format(qparams, "UTF-8");
				URI uri = new URI(urlPath + (queryString.trim().length() <= 1 ? "" : queryString));


				// A fresh client with the 3 s connect and 30 s socket timeouts performs the
				// upload; the httpclient field is not used.
				DefaultHttpClient defaultHttpClientUpload = new DefaultHttpClient();
				HttpParams httpParameters = defaultHttpClientUpload.getParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, REGISTRATION_TIMEOUT);
				HttpConnectionParams.setSoTimeout(httpParameters, WAIT_TIMEOUT);

				HttpPost httppost = new HttpPost(uri);
				// Browser-compatible multipart body with the file in the part named
				// "uploadFileItem".
				MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				FileBody bin = new FileBody(fileImage);
				reqEntity.addPart("uploadFileItem", bin);
				httppost.setEntity(reqEntity);

				HttpResponse response = defaultHttpClientUpload.execute(httppost);

				// The compressed copy is deleted as soon as a response arrives, before its status
				// is checked, so it is removed after a non-200 answer as well.
				if(isShare == false){
					if (fileImage.exists()) {
						fileImage.delete();
					}
				}

				// Unlike the download task, this check does not throw: a non-200 status sets error
				// and errorMessage, and control falls through to the notification code below.
				verifyResponseCode(response);
			}

		} catch (Exception e) {
			// Exceptions and Errors alike end the upload with error set; the stored message may be
			// null.
			Log.e("UploadAsyncTask", "UploadAsyncTask ERRO NO UPLOAD DO DOCUMENTO: " + e.getMessage());
			error = true;
			errorMessage = e.getMessage();
			e.printStackTrace();
		} catch (Throwable e) {
			Log.e("UploadAsyncTask", "UploadAsyncTask ERRO NO UPLOAD DO DOCUMENTO: " + e.getMessage());
			error = true;
			errorMessage = e.getMessage();
			e.printStackTrace();
		}

		// notification is still null when the failure came before createNotification, e.g. in
		// TokenManager.getToken, or when file was null; a plain one with an empty intent is built
		// so the outcome can still be shown.
		if(notification == null || notificationManager == null){
			// recriar objetos necessarios para alterar notificacao
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			int icon = android.R.drawable.stat_sys_upload;
			CharSequence tickerText = context.getString(R.string.uploadingFile) + ": " + fileName;
			long when = System.currentTimeMillis();
			notification = new Notification(icon, tickerText, when);
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.upload_notification);
			notification.contentView = contentView;

			Intent notificationIntent = new Intent();
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			notification.contentIntent = contentIntent;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
		}

		if (error != true) {
			notification.contentView.setTextViewText(R.id.text, context.getString(R.string.uploadedFile) + ": " + fileName);
			notification.icon = android.R.drawable.stat_sys_upload_done;
			notification.tickerText = context.getString(R.string.uploadedFile) + ": " + fileName;

			notificationManager.notify(notificationId, notification);
		} else {
			notification.contentView.setTextViewText(R.id.text, context.getString(R.string.uploadFileError) + " " + fileName);
			notification.icon = android.R.drawable.stat_sys_upload_done;
			notification.tickerText = context.getString(R.string.uploadFileError) + " " + fileName;

			notificationManager.notify(notificationId, notification);
			
			if (saveDocumentNotSent) {
				// salva o documento para tentar enviar novamente mais tarde
				DocumentNotSent doc = new DocumentNotSent(file.getAbsolutePath(), fileName, parentName, parentId);
				// The record points at the original file's absolute path, not the compressed copy,
				// and is saved under that path; a failure to save is only printed and does not
				// change the result.
				try {
					CacheManager.saveDocumentNotSent(file.getAbsolutePath(), doc);
				} catch (CacheException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}

		}


		// True means the upload failed.
		return error;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The Boolean result is ignored; listeners must read isError and getErrorMessage for the
		// outcome.
		listener.onUploadFinished();
	}

	private void createNotification() {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = android.R.drawable.stat_sys_upload;
		CharSequence tickerText = context.getString(R.string.uploadingFile) + ": " + fileName;
		long when = System.currentTimeMillis();
		notification = new Notification(icon, tickerText, when);
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.upload_notification);
		contentView.setTextViewText(R.id.text, context.getString(R.string.uploadingFile) + " " + fileName);
		notification.contentView = contentView;

		Intent notificationIntent = null;

		// When started from ShareWithFragmentActivity, tapping opens InitialActivity; otherwise
		// the intent is ACTION_VIEW without data.
		if(context instanceof ShareWithFragmentActivity){
			notificationIntent = new Intent(context, InitialActivity.class);
		}else{
			notificationIntent = new Intent(Intent.ACTION_VIEW); 
		}
		
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0); 
		notification.contentIntent = contentIntent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * Only 200 counts as success; any other status, including other 2xx codes, is recorded as an
	 * error with the reason phrase as its message.
	 */
	private void verifyResponseCode(HttpResponse response) throws Exception {
		int responseCode = response.getStatusLine().getStatusCode();
		String responseMessage = response.getStatusLine().getReasonPhrase();

		Log.d("ResponseMessage", responseMessage);

		switch (responseCode) {
			case HttpStatus.SC_OK:
				// documento enviado com sucesso, continua o processamento
				break;

			default:
				Log.e("UploadAsyncTask", "UploadAsyncTask ERRO NO UPLOAD DO DOCUMENTO: " + responseMessage);
				error = true;
				errorMessage = responseMessage;
				break;
		}
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Read only in the failure branch at the end of doInBackground, so it must be set before the
	 * task gets there; false keeps a failed upload out of the retry records.
	 */
	public void setSaveDocumentNotSent(boolean saveDocumentNotSent) {
		this.saveDocumentNotSent = saveDocumentNotSent;
	}

}
