/*
 * Downloads the workflow image of a process, chosen by process id when isInitRequest is set and by
 * process instance id otherwise, and stores it as a PNG file in the cache directory while
 * reporting progress to a DownloadListener. doInBackground first builds a URL without the token,
 * which serves as the cache key from which the final and temporary file paths are derived. It
 * contacts the server only when the cache lookup yields no data. The response is streamed into the
 * temporary file and then renamed to the final path. Failures set error and errorMessage, which
 * callers read through isError and getErrorMessage after onPostExecute has notified the listener.
 */
package br.com.welmeren.ecmbox.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.base.CacheManager;
import br.com.welmeren.ecmbox.base.TokenManager;
import br.com.welmeren.ecmbox.exception.CacheExpiredException;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ProcessFlowDownloadAsyncTask extends AsyncTask<String, Void, String>{
	
	
	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = this.httpclient.getParams();
	HttpResponse response;
	/**
	 * Connection timeout of 3000 ms, used with the socket read timeout below on the per-request
	 * client.
	 */
	private static final int REGISTRATION_TIMEOUT = 3 * 1000;
	private static final int WAIT_TIMEOUT = 30 * 1000;
	
	private Context context;
	
	private boolean error=false;
	private String errorMessage="";
	private DownloadListener downloadListener=null;

	private String processId;
	private int processInstanceId;
	private boolean isInitRequest;
	
	/**
	 * Starts at -1 so the first progress call always reaches the listener, even at 0 percent.
	 */
	private int lastPercentage=-1;
	
	private String pathToCache=null;
	private String pathToCacheTemp=null;

	public ProcessFlowDownloadAsyncTask(Context context, String processId, int processInstanceId, boolean isInitRequest, DownloadListener downloadListener) {
		this.context = context;
		this.processId = processId;
		this.processInstanceId = processInstanceId;
		this.isInitRequest = isInitRequest;
		this.downloadListener = downloadListener;
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected String doInBackground(String... params) {
		try{
			String token = TokenManager.getToken(context);
			
			String urlToCache;
			// The cache key leaves out the t= token, so a new token still maps the same image to
			// the same cache file name.
			if (isInitRequest) {
				urlToCache = new StringBuilder().append(SessionData.getServerUrl()).append("/josso/signon/ExternalLogin.do?").append("josso_cmd=true&").append("josso_back_to=/webdesk/workflowImageStream?processId=").append(this.processId).toString();
			} else {
				urlToCache = new StringBuilder().append(SessionData.getServerUrl()).append("/josso/signon/ExternalLogin.do?").append("josso_cmd=true&").append("josso_back_to=/webdesk/workflowImageStream?processInstanceId=").append(this.processInstanceId).toString();
			}
			this.pathToCache = new StringBuilder().append(CacheManager.getDirToCache()).append("/documentCache/").append(CacheManager.getNameFileToCache(urlToCache)).append(".png").toString();
			this.pathToCacheTemp = new StringBuilder().append(CacheManager.getDirToCache()).append("/documentCache_temp/").append(CacheManager.getNameFileToCache(urlToCache)).append(".png").toString();
				
			byte[] document=null;
			try {
				// An expired entry throws CacheExpiredException, which is swallowed so that
				// document stays null and the image is downloaded again.
				document = CacheManager.getByteDataFromCache(urlToCache, ".png", Constants.CACHE_TIME, false);
			} catch (CacheExpiredException e) { }
			
			if (document==null){
				
				URI uri;
				
				String url;
				if (this.isInitRequest) {
					// Only the processId branch escapes its value, encoding it twice with
					// ISO-8859-1; the integer instance id is appended as it is.
					url = new StringBuilder().append(SessionData.getServerUrl()).append("/josso/signon/ExternalLogin.do?t=").append(token).append("&josso_cmd=true&").append("josso_back_to=/webdesk/workflowImageStream?processId=").append(URLEncoder.encode(URLEncoder.encode(this.processId, "ISO-8859-1"), "ISO-8859-1")).toString();
				} else {
					url = new StringBuilder().append(SessionData.getServerUrl()).append("/josso/signon/ExternalLogin.do?t=").append(token).append("&josso_cmd=true&").append("josso_back_to=/webdesk/workflowImageStream?processInstanceId=").append(this.processInstanceId).toString();
				}
				uri = new URI(url);

				HttpGet get = new HttpGet(uri);
		         // The client sends the request without waiting for a 100-continue reply and may
		         // follow redirects back to a URL it already visited.
		         get.getParams().setBooleanParameter("http.protocol.expect-continue", false);
		         get.getParams().setBooleanParameter("http.protocol.allow-circular-redirects", true);
		         
		        HttpClient client = new DefaultHttpClient();
		         HttpParams httpParameters = client.getParams();

					HttpConnectionParams.setConnectionTimeout(httpParameters, REGISTRATION_TIMEOUT);
					HttpConnectionParams.setSoTimeout(httpParameters, WAIT_TIMEOUT);
						
				HttpResponse response = client.execute(get);
				
				// Any status other than 200 throws an ECMException with the localized
				// flowImageNotAvailable text, which the catch below turns into error and
				// errorMessage.
				verifyResponseCode(response);
				
				HttpEntity result = response.getEntity(); 
				 long downloadedSize=0;
			    InputStream inputStream = result.getContent();
			    // Returns a negative value when the server sends no length, which switches
			    // progress reporting to the fallback branch.
			    long totalSize = result.getContentLength();
				byte[] buffer = new byte[8192];
				int bufferLength;
				
				File cacheDirTemp = new File(new StringBuilder().append(CacheManager.getDirToCache()).append("/documentCache_temp/").toString());
				if(!cacheDirTemp.exists()){
					cacheDirTemp.mkdirs();
				}
				// Both directories must exist: the temp one for the write and the final one as the
				// target of the rename.
				File cacheDir = new File(new StringBuilder().append(CacheManager.getDirToCache()).append("/documentCache/").toString());
				if(!cacheDir.exists()){
					cacheDir.mkdirs();
				}
				// The body goes to a separate temp path, so the final path receives the file only
				// after the whole body has been read.
				FileOutputStream stream = new FileOutputStream(this.pathToCacheTemp);
				// The loop ends when read returns -1 at end of stream.
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					
					stream.write(buffer, 0, bufferLength);
					
					downloadedSize+=bufferLength;
					// With an unknown length the listener sees 0 during the download and 100 once
					// it ends, through the call after the loop.
					if (totalSize>=0)
						updateProgress(downloadedSize, totalSize);
					else
						updateProgress(0, 1);
				}
				
				if (totalSize<0)
					updateProgress(1,1);
				stream.close();
				
				File tempFile = new File(pathToCacheTemp);
				tempFile.renameTo(new File(pathToCache));
			}
			
		} catch (Exception e) {
			// The final-path file is removed if it exists, so a failed run leaves no file at that
			// path.
			error=true;
			errorMessage = e.getMessage();
			e.printStackTrace();
			if (pathToCache != null) {
				File fileToDelete = new File(pathToCache);
			
				if (fileToDelete.exists())
					fileToDelete.delete();
			}
		}catch (Throwable e){
			error=true;
			errorMessage = e.getMessage();
			e.printStackTrace();
			if (pathToCache != null) {
				File fileToDelete = new File(pathToCache);
				if (fileToDelete.exists())
					fileToDelete.delete();
			}
		}

		// The path is returned on a cache hit, a download or a failure alike; callers must check
		// isError.
		return this.pathToCache;
	}
	
	private void updateProgress(long downloadedSize, long totalSize) {
		// For example, 4096 of 8192 bytes gives 50; the value is truncated, so 8191 of 8192 gives
		// 99.
		int percent = (int) ((double) downloadedSize / totalSize * 100);
		if (percent!=lastPercentage){
			lastPercentage=percent;
			downloadListener.updateProgress(percent);
		}
	}
	
	/**
	 * The reason phrase is logged before the check, so even failing responses leave a log line.
	 */
	private void verifyResponseCode(HttpResponse resp) throws Exception{
		int responseCode = resp.getStatusLine().getStatusCode();
		String message = resp.getStatusLine().getReasonPhrase();
		Log.d("ResponseMessage", message);
		
		switch(responseCode){
			case HttpStatus.SC_OK:
				return;
				
			default:
				throw new ECMException(context.getString(R.string.flowImageNotAvailable));
		}
	}

	@Override
	protected void onCancelled(){
		// pathToCache is still null if the task is cancelled before doInBackground has derived it.
		if (this.pathToCache==null)
			return;
		File fileToDelete = new File(this.pathToCache);
		if (fileToDelete.exists())
			fileToDelete.delete();
	}

    @Override
    protected void onPostExecute(String content) {
    	// Runs after both success and failure; the listener tells them apart through isError and
    	// getPathToCache.
    	downloadListener.onDownloadFinished();
    }
	
	public String getPathToCache(){
		return this.pathToCache;
	}
	
	public boolean isError(){
		return error;
	}
	
	public String getErrorMessage(){
		return errorMessage;
	}

}
