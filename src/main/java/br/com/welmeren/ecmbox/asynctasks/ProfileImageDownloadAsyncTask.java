/*
 * Downloads the profile picture of a colleague, identified by company id and colleague id, into
 * the PNG cache and then shrinks it to fit a 60dp square. doInBackground derives the cache file
 * name from a token-free URL and downloads only when the cache lookup yields no data. It writes
 * the response straight to the final path and then calls resizeImage, which overwrites that same
 * file. There is no error flag. A failure deletes the file, and the listener is still notified
 * through onPostExecute, after which callers read getPathToCache.
 */
package br.com.welmeren.ecmbox.asynctasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;

import br.com.welmeren.ecmbox.base.CacheManager;
import br.com.welmeren.ecmbox.base.TokenManager;
import br.com.welmeren.ecmbox.exception.CacheExpiredException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;
import br.com.welmeren.ecmbox.utils.DownloadListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ProfileImageDownloadAsyncTask extends AsyncTask<String, Void, String>{
	
	
	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = this.httpclient.getParams();
	HttpResponse response;
	private static final int REGISTRATION_TIMEOUT = 3 * 1000;
	private static final int WAIT_TIMEOUT = 30 * 1000;
	
	private Context context;
	
	private DownloadListener downloadListener=null;

	private String colleagueId;
	private int companyId;
	
	/**
	 * Starts at -1 so the first progress call always reaches the listener.
	 */
	private int lastPercentage=-1;
	
	private String pathToCache=null;

	public ProfileImageDownloadAsyncTask(Context context, String colleagueId, int companyId, DownloadListener downloadListener) {
		this.context = context;
		this.colleagueId = colleagueId;
		this.companyId = companyId;
		this.downloadListener = downloadListener;
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected String doInBackground(String... params) {
		try{
			
			String token = TokenManager.getToken(context);
			// The ampersand before uid is written as %26, so uid stays inside the josso_back_to
			// value instead of becoming a separate parameter of ExternalLogin.do.
			String urlToCache = new StringBuilder().append(SessionData.getServerUrl()).append("/josso/signon/ExternalLogin.do?").append("josso_cmd=true&").append("josso_back_to=/webdesk/colleagueimagestream?cid=").append(this.companyId).append("%26uid=").append(this.colleagueId).toString();
			this.pathToCache = new StringBuilder().append(CacheManager.getDirToCache()).append("/documentCache/").append(CacheManager.getNameFileToCache(urlToCache)).append(".png").toString();
				
			byte[] document=null;
			try {
				// CacheExpiredException is swallowed, so an expired image counts as missing and is
				// fetched again.
				document = CacheManager.getByteDataFromCache(urlToCache, ".png", Constants.CACHE_TIME, false);
			} catch (CacheExpiredException e) { }
			
			if (document==null){
				
				URI uri;
				
				// This URL is the cache key plus the t= token; the key omits the token, so token
				// changes do not alter the file name.
				String url = new StringBuilder().append(SessionData.getServerUrl()).append("/josso/signon/ExternalLogin.do?t=").append(token).append("&josso_cmd=true&").append("josso_back_to=/webdesk/colleagueimagestream?cid=").append(this.companyId).append("%26uid=").append(this.colleagueId).toString();
				uri = new URI(url);

				HttpGet get = new HttpGet(uri);
		         get.getParams().setBooleanParameter("http.protocol.expect-continue", false);
		         get.getParams().setBooleanParameter("http.protocol.allow-circular-redirects", true);
		         
		        HttpClient client = new DefaultHttpClient();
		         HttpParams httpParameters = client.getParams();

					HttpConnectionParams.setConnectionTimeout(httpParameters, REGISTRATION_TIMEOUT);
					HttpConnectionParams.setSoTimeout(httpParameters, WAIT_TIMEOUT);
						
				HttpResponse response = client.execute(get);
				
				// Only logs the reason phrase and throws nothing, so the body of any response is
				// written to the cache.
				verifyResponseCode(response);
				
				HttpEntity result = response.getEntity(); 
				 long downloadedSize=0;
			    InputStream inputStream = result.getContent();
			    long totalSize = result.getContentLength();
				byte[] buffer = new byte[8192];
				int bufferLength;
				
				File cacheDir = new File(new StringBuilder().append(CacheManager.getDirToCache()).append("/documentCache/").toString());
				if(!cacheDir.exists()){
					cacheDir.mkdirs();
				}
				// The body is written directly to the final cache path; a failure mid-download is
				// handled by deleting that file in the catch blocks.
				FileOutputStream stream = new FileOutputStream(this.pathToCache);
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					
					stream.write(buffer, 0, bufferLength);
					
					downloadedSize+=bufferLength;
					// With an unknown length the listener sees 0 during the download and 100 after
					// it.
					if (totalSize>=0)
						updateProgress(downloadedSize, totalSize);
					else
						updateProgress(0, 1);
				}
				
				if (totalSize<0)
					updateProgress(1,1);
				stream.close();
				
				// Runs only after the stream is closed, because it decodes the finished file from
				// disk.
				resizeImage();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Whatever was written so far is deleted, so a broken download does not stay in the
			// cache.
			if (pathToCache!=null && pathToCache!=""){
				File fileToDelete = new File(pathToCache);
				
				if (fileToDelete.exists())
					fileToDelete.delete();
			}
		}catch (Throwable e){
			e.printStackTrace();
			if (pathToCache!=null && pathToCache!=""){
				File fileToDelete = new File(pathToCache);
				if (fileToDelete.exists())
					fileToDelete.delete();
			}
		}

		// Returned whether the image came from the cache, was downloaded or failed.
		return this.pathToCache;
	}
	
	// Scales the cached image down, keeping its aspect ratio, so that neither side exceeds 60dp
	private void resizeImage() {
		if (pathToCache!=null && pathToCache!=""){
			Bitmap bitmapOrg = BitmapFactory.decodeFile(pathToCache);
			int width = bitmapOrg.getWidth();
			int height = bitmapOrg.getHeight();
			// 60dp converted to pixels for this screen; at density 2.0 this gives 120.
			float targetSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
			
			// Images already within the target size are left untouched, so nothing is ever scaled
			// up.
			if (width>targetSize || height>targetSize){
				
				float newWidth;
				float newHeight;
				if (height==width){
					newWidth=targetSize;
					newHeight=targetSize;
				}else if (height>width){
					newHeight=targetSize;
					newWidth = (width*targetSize) / height;
				}else{
					newWidth=targetSize;
					newHeight = (height*targetSize) / width;
				}
				
			        // Both factors come out equal, 0.4 in the example, so the aspect ratio is
			        // kept.
			        float scaleWidth = newWidth / width;
			        float scaleHeight = newHeight / height;
			        Matrix matrix = new Matrix();
			        matrix.postScale(scaleWidth, scaleHeight);
			        // The last argument enables filtering for smoother downscaling.
			        Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
				
			        FileOutputStream out;
					try {
						// Overwrites the downloaded file with the resized one, so the cache holds
						// only the small version.
						out = new FileOutputStream(pathToCache);
						// PNG is lossless, so the quality value of 100 has no effect.
						resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
				        out.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						Log.e("ProfileImageDownloadAsyncTask", "ProfileImageDownloadAsyncTask ERRO AO SALVAR A IMAGEM REDIMENSIONADA");
					} catch (IOException e) {
						e.printStackTrace();
						Log.e("ProfileImageDownloadAsyncTask", "ProfileImageDownloadAsyncTask ERRO AO SALVAR A IMAGEM REDIMENSIONADA");
					}
			}
		}
	}

	private void updateProgress(long downloadedSize, long totalSize) {
		// For example, 3000 of 6000 bytes gives 50; results are truncated toward zero.
		int percent = (int) ((double) downloadedSize / totalSize * 100);
		if (percent!=lastPercentage){
			lastPercentage=percent;
			downloadListener.updateProgress(percent);
		}
	}
	
	private void verifyResponseCode(HttpResponse resp) throws Exception{
		resp.getStatusLine().getStatusCode();
		String message = resp.getStatusLine().getReasonPhrase();
		Log.d("ResponseMessage", message);
	}

	@Override
	protected void onCancelled(){
		// pathToCache is null if the task is cancelled before doInBackground has set it.
		if (this.pathToCache==null)
			return;
		File fileToDelete = new File(this.pathToCache);
		if (fileToDelete.exists())
			fileToDelete.delete();
	}

    @Override
    protected void onPostExecute(String content) {
    	// Called whether or not the download succeeded; this task exposes no error state.
    	downloadListener.onDownloadFinished();
    }
	
	public String getPathToCache(){
		return this.pathToCache;
	}

}
