/*
 * Downloads one document's content through the server's sign-on redirect into a local document
 * cache, reporting progress through a status-bar notification and a DownloadListener.
 * doInBackground first derives a cache path from the document's id, version, crc and file
 * extension, and contacts the server only when the CacheManager lookup for that entry returns
 * null. It then creates the notification, streams the response into a temporary directory, calls
 * updateProgress for each buffer, and renames the finished file into the cache directory. The path
 * is returned even after a failure, so callers must check isError.
 */
package br.com.welmeren.ecmbox.asynctasks;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.RemoteViews;

import br.com.melratro.technology.webdesk.dm.ws.DocumentDto;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.base.CacheManager;
import br.com.welmeren.ecmbox.base.TokenManager;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DocumentDownloadAsyncTask extends AsyncTask<String, Void, String> {

	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = httpclient.getParams();
	HttpResponse response;
	private Context context;
	private Notification notification;
	private NotificationManager notificationManager;
	private boolean error = false;
	private String errorMessage = "";
	private DocumentDto documentDto = null;
	private DownloadListener downloadListener = null;

	/**
	 * Starts at -1 so the very first updateProgress call, even at 0%, differs from it and posts
	 * the notification.
	 */
	private int lastPercentage = -1;

	/**
	 * Null until doInBackground computes it; createNotification reads it, and the error and cancel
	 * handlers check it for null before deleting.
	 */
	private String pathToCache = null;
	private String pathToCacheTemp = null;

	/**
	 * Limits how long the connection may take to establish; WAIT_TIMEOUT below is the socket read
	 * timeout.
	 */
	private static final int REGISTRATION_TIMEOUT = 3 * 1000; // ms
	private static final int WAIT_TIMEOUT = 30 * 1000; // ms

	/**
	 * Only stores the arguments and fetches the NotificationManager; no notification appears until
	 * a download is actually needed.
	 */
	public DocumentDownloadAsyncTask(Context context, DocumentDto documentDto, DownloadListener downloadListener) {
		super();
		this.context = context;
		this.documentDto = documentDto;
		this.downloadListener = downloadListener;

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... url) {
		try {
			String token = TokenManager.getToken(context);

			String fileExtension = "";
			// The extension keeps its dot, is taken from the last dot and is lowercased:
			// "Report.v2.PDF" gives ".pdf", and a name without a dot gives "".
			if (documentDto.getPhisicalFile().indexOf(".") >= 0) {
				fileExtension = documentDto.getPhisicalFile().substring(documentDto.getPhisicalFile().lastIndexOf(".")).toLowerCase();
			}

			// verifica se o documento existe no cache; so faz o download caso nao exista
			String urlToCache = SessionData.getServerUrl().replace("/webdesk", "") + "/josso/signon/ExternalLogin.do?crc=" + documentDto.getCrc()
					+ "&josso_cmd=true&josso_back_to=/webdesk/documentstream?documentId=" + documentDto.getDocumentId() + "%26version=" + documentDto.getVersion();
			// The key string urlToCache carries crc, document id and version but no token, so it
			// is the same across sessions; replace strips every "/webdesk" from the server URL,
			// and "%26" keeps version inside the josso_back_to value instead of making it a
			// separate query parameter.
			pathToCache = CacheManager.getDirToCache() + "/documentCache/" + CacheManager.getNameFileToCache(urlToCache) + fileExtension;
			// Same file name as the cache entry but under documentCache_temp, so a file still
			// being written never sits at the final cache path.
			pathToCacheTemp = CacheManager.getDirToCache() + "/documentCache_temp/" + CacheManager.getNameFileToCache(urlToCache) + fileExtension;
			// On a cache hit nothing is downloaded, no notification is created, error stays false
			// and pathToCache is returned directly.
			if (CacheManager.getByteDataFromCache(urlToCache, fileExtension, 0, true) == null) {
				// cria notificacao
				createNotification();

				// download do arquivo
				String pathDocServer = SessionData.getServerUrl().replace("/webdesk", "" ) + "/josso/signon/ExternalLogin.do?t=" + token
						+ "&josso_cmd=true&josso_back_to=/webdesk/documentstream?documentId=" + documentDto.getDocumentId() + "%26version=" + documentDto.getVersion();

				// pathDocServer carries the session token as t where the cache key carries the
				// crc; the rest of the redirect target is identical.
				URI uri = new URI(pathDocServer);
				HttpGet httpGet = new HttpGet(uri);
				// ALLOW_CIRCULAR_REDIRECTS lets the redirects after the sign-on request revisit an
				// already visited URI instead of failing; Expect: 100-continue is turned off for
				// this request.
				httpGet.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
				httpGet.getParams().setBooleanParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);

				// A fresh client with the 3 s connect and 30 s socket timeouts performs the
				// request; the httpclient field plays no part in it.
				DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
				HttpParams httpParameters = defaultHttpClient.getParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, REGISTRATION_TIMEOUT);
				HttpConnectionParams.setSoTimeout(httpParameters, WAIT_TIMEOUT);

				HttpResponse response = defaultHttpClient.execute(httpGet);

				// Runs before any directory or file is created, so a rejected response leaves
				// nothing on disk.
				verifyResponseCode(response);

				HttpEntity result = response.getEntity();

				long downloaded = 0L;
				InputStream in = result.getContent();
				// getContentLength returns a negative value when the size is unknown, which
				// selects the fallback progress branch below.
				long totalLen = result.getContentLength();
				byte[] buffer = new byte[8 * 1024];
				int bufLen;

				// Both cache directories are created on demand; mkdirs also creates missing
				// parents.
				File dirCacheTemp = new File(CacheManager.getDirToCache() + "/documentCache_temp/");
				if (!dirCacheTemp.exists()) {
					dirCacheTemp.mkdirs();
				}

				File dirCache = new File(CacheManager.getDirToCache() + "/documentCache/");
				if (!dirCache.exists()) {
					dirCache.mkdirs();
				}

				FileOutputStream fos = new FileOutputStream(pathToCacheTemp);
				// The loop ends when read returns -1 at end of stream. Example with full 8 KB
				// reads: a 20,480-byte body arrives as 8192, 8192 and 4096 bytes, reporting 40%,
				// 80% and 100%.
				while ((bufLen = in.read(buffer)) > 0) {
					fos.write(buffer, 0, bufLen);
					downloaded += bufLen;
					if (totalLen >= 0) {
						updateProgress(downloaded, totalLen);
					} else {
						// With an unknown length the bar stays at 0% while data flows, and the
						// call after the loop jumps it to 100%, which also switches the
						// notification to its finished text.
						updateProgress(0, 1);
					}
				}

				if (totalLen < 0) {
					updateProgress(1, 1);
				}

				// The stream is closed before the rename so the file moved to the cache path is
				// complete.
				fos.close();

				File fileTmp = new File(pathToCacheTemp);
				fileTmp.renameTo(new File(pathToCache));
			}

		} catch (Exception e) {
			// Any failure, including the non-200 exception, records the message (getMessage may
			// return null) and deletes a file at the final cache path if one exists.
			error = true;
			errorMessage = e.getMessage();
			e.printStackTrace();

			if(pathToCache != null && pathToCache != ""){
				File file = new File(pathToCache);
				if (file.exists()) {
					file.delete();
				}
			}

		} catch (Throwable e) {
			// Catches Errors such as OutOfMemoryError with the same handling.
			error = true;
			errorMessage = e.getMessage();
			e.printStackTrace();

			if(pathToCache != null && pathToCache != ""){
				File file = new File(pathToCache);
				if (file.exists()) {
					file.delete();
				}
			}
		}

		// Returned whether or not the download succeeded; it is null only when the failure came
		// before the path was computed.
		return pathToCache;
	}

	private void updateProgress(long downloaded, long totalLen) {
		// Truncated whole percentage: 5,000 of 16,384 bytes gives 0.305 × 100 = 30.5, stored as
		// 30.
		int percentage = (int) (((double) downloaded / totalLen) * 100);

		// Acting only when the whole percentage changes limits notification and listener updates
		// to one per percent instead of one per 8 KB buffer.
		if (percentage != lastPercentage) {
			lastPercentage = percentage;

			notification.contentView.setProgressBar(R.id.progressBar, 100, percentage, false);
			// A null ticker keeps progress updates from showing ticker text again.
			notification.tickerText = null;

			if (percentage == 100) {
				notification.contentView.setTextViewText(R.id.text, context.getString(R.string.downloadSuccess) + ": " + documentDto.getDocumentDescription());
				notification.icon = android.R.drawable.stat_sys_download_done;
			}

			// The document id doubles as the notification id, so each update replaces the entry
			// posted by createNotification.
			notificationManager.notify(documentDto.getDocumentId().intValue(), notification);

			// Called on the background thread, because updateProgress runs inside doInBackground
			// rather than through publishProgress.
			downloadListener.updateProgress(percentage);
		}
	}

	/**
	 * Any status other than 200 sets error and errorMessage to the reason phrase and throws, so the
	 * answer is never written into the document cache.
	 */
	private void verifyResponseCode(HttpResponse response) throws Exception {
		int responseCode = response.getStatusLine().getStatusCode();
		String responseMessage = response.getStatusLine().getReasonPhrase();

		Log.d("ResponseMessage", responseMessage);

		switch (responseCode) {
			case HttpStatus.SC_OK:
				// documento exportado com sucesso, continua o processamento
				break;

			default:
				error = true;
				errorMessage = responseMessage;
				throw new Exception(responseMessage);
		}
	}

	/**
	 * Runs instead of onPostExecute when the task is cancelled, so onDownloadFinished is not
	 * called for a cancelled download.
	 */
	@Override
	protected void onCancelled() {
		// notification is null when the document came from the cache or cancellation came before a
		// download started.
		if (notification != null) {
			notification.contentView.setTextViewText(R.id.text, context.getString(R.string.downloadCancelled) + ": " + documentDto.getDocumentDescription());
			notification.icon = android.R.drawable.stat_sys_download_done;

			notificationManager.notify(documentDto.getDocumentId().intValue(), notification);
		}

		// pathToCache is null if cancellation came before doInBackground computed it; only the
		// final cache file is removed here.
		if (pathToCache == null)
			return;
		File file = new File(pathToCache);
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	protected void onPostExecute(String result) {

		// notification stays null on a cache hit, so in that case only the listener is told.
		if (notification != null) {
			// A failed download says so, and tapping it opens nothing.
			int text = error ? R.string.downloadError : R.string.downloadSuccess;
			notification.contentView.setTextViewText(R.id.text, context.getString(text) + ": " + documentDto.getDocumentDescription());
			notification.icon = android.R.drawable.stat_sys_download_done;
			notification.tickerText = context.getString(text) + ": " + documentDto.getDocumentDescription();
			// On success the ACTION_VIEW intent set in createNotification is kept, so tapping
			// opens the downloaded file.
			if (error)
				notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);

			notificationManager.notify(documentDto.getDocumentId().intValue(), notification);
		}

		// Called for success and failure alike; the listener must read isError and getPathToCache
		// to tell them apart.
		downloadListener.onDownloadFinished();
	}

	private void createNotification() {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = android.R.drawable.stat_sys_download;

		CharSequence tickerText = context.getString(R.string.downloading) + ": " + documentDto.getDocumentDescription();
		long when = System.currentTimeMillis();

		notification = new Notification(icon, tickerText, when);
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification);
		contentView.setProgressBar(R.id.progressBar, 100, 0, false);
		contentView.setTextViewText(R.id.text, context.getString(R.string.downloading) + ": " + documentDto.getDocumentDescription());
		notification.contentView = contentView;

		// abre o arquivo quando o usuario clica na notificaco
		File file = new File(getPathToCache());
		// Depends on doInBackground having set pathToCache before calling createNotification; the
		// file need not exist yet, since only its URI goes into the intent.
		Uri path = Uri.fromFile(file);

        Intent notificationIntent = new Intent(Intent.ACTION_VIEW); 
        MimeTypeMap mtm = MimeTypeMap.getSingleton(); 
        String fileString = path.getPath(); 
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileString); 
        // The MIME type comes from the cache path's lowercased extension, e.g. ".pdf" gives
        // "application/pdf"; an unknown extension gives null and the intent carries no type.
        String type = mtm.getMimeTypeFromExtension(extension); 
        notificationIntent.setDataAndType(path, type); 
        // NEW_TASK with CLEAR_TASK starts the viewer in a fresh task, clearing any existing task
        // for it.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_EXCLUDE_STOPPED_PACKAGES); 
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0); 
        notification.contentIntent = contentIntent;

		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(documentDto.getDocumentId().intValue(), notification);
	}

	public String getPathToCache() {
		return pathToCache;
	}

	public boolean isError() {
		return error;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
