/*
 * Uploads a local file to the server's /webdesk/publisherDocumentUpload endpoint as a multipart
 * POST, with the session token, parent id and file name in the query string. Unless in share mode,
 * upload first copies the file next to the original, decodes the copy as a bitmap and rewrites it
 * as JPEG at a quality read from the pref_imageQuality preference, then sends that copy and
 * deletes it. Thrown failures, and non-200 statuses found by verifyResponseCode, set the shared
 * error and errorMessage fields, which upload returns and the getters expose afterwards.
 */
package br.com.welmeren.ecmbox.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import br.com.welmeren.ecmbox.base.TokenManager;
import br.com.welmeren.ecmbox.session.SessionData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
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

public class UploadDocument {

	/**
	 * Connect timeout for the upload client; WAIT_TIMEOUT below is its socket read timeout.
	 */
	private static final int REGISTRATION_TIMEOUT = 3 * 1000; // ms
    private static final int WAIT_TIMEOUT = 30 * 1000; // ms

    HttpResponse response;
    private final HttpClient httpclient = new DefaultHttpClient();
    final HttpParams params = httpclient.getParams();
    private Context context;
    private int parentId;
    private String fileName;
    private File file;
    private boolean error = false;
    private String errorMessage = "";

    public UploadDocument(Context context, int parentId, String fileName, File file) {
        this.context = context;
        this.parentId = parentId;
        this.fileName = fileName;
        this.file = file;
    }

    /**
     * Returns the error flag, so true means failure. The flag is only ever set to true here, so
     * after one failure later calls on the same instance also return true unless setError(false)
     * is called first. A null file sends nothing and returns the flag unchanged.
     */
    public boolean upload(boolean isShare) {

        try {

            String token = TokenManager.getToken(context);

            if (file != null) {

                File temporaryFile;

                if (!isShare) {

                    // The copy's name puts an underscore before the last dot, e.g. photo.jpg
                    // becomes photo_.jpg, so the recompression below never writes over a file with
                    // a dotted name.
                    String temporaryFileName = file.getName();
                    int pos = file.getName().lastIndexOf(".");
                    if(pos!=-1){
                    	temporaryFileName = file.getName().substring(0,pos);
                    	temporaryFileName += "_" + file.getName().substring(pos);
                    }

                    temporaryFile = new File(file.getParent(), temporaryFileName);

                    if (temporaryFile.exists()){
                    	temporaryFile.delete();
                    }

                    FileChannel src = null;
                    FileChannel dst = null;
                    // Both channels are closed in finally, so a failed transfer still releases the
                    // file handles while the exception goes on to the catch below.
                    try {
                        src = new FileInputStream(file).getChannel();
                        dst = new FileOutputStream(temporaryFile).getChannel();
                        src.transferTo(0, src.size(), dst);
                    }
                    finally {
                        if(src != null && src.isOpen()) {
                            src.close();
                        }
                        if(dst != null && dst.isOpen()) {
                            dst.close();
                        }
                    }

                    // If the bytes are not a decodable image, decodeByteArray returns null and the
                    // compress call then throws, which the catch below records as an error.
                    byte[] imageByte = Utils.getFileBytesArray(temporaryFile);

                    Bitmap myImage = BitmapFactory.decodeByteArray(imageByte,
                            0,imageByte.length);

                    FileOutputStream fileOutputStream = new FileOutputStream( temporaryFile.getPath() );
                    BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);

                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
                    // An unset preference defaults to M; A gives JPEG quality 100, M gives 50, and
                    // any other value falls through to 25.
                    String quality = sp.getString("pref_imageQuality", "M");

                    if(quality.equals("A")){
                        myImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    }
                    else if(quality.equals("M")){
                        myImage.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                    }
                    else{
                        myImage.compress(Bitmap.CompressFormat.JPEG, 25, bos);
                    }

                    bos.flush();
                    bos.close();
                }
                else {
                    // Shared files are sent unchanged, with no copy and no recompression.
                    temporaryFile = file;
                    temporaryFile.exists();
                }

                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

                NameValuePair p_t = new BasicNameValuePair("t", token);
                NameValuePair p_WDNrDocto = new BasicNameValuePair("WDNrDocto", String.valueOf(parentId));
                NameValuePair p_fileName = new BasicNameValuePair("fileName", Utils.trim(this.fileName));

                params.add(p_t);
                params.add(p_WDNrDocto);
                params.add(p_fileName);

                String url = SessionData.getServerUrl() + "/webdesk" + "/publisherDocumentUpload";
                // The query string is appended only when the formatted parameters are non-empty;
                // for parent 42 it reads ?t=...&WDNrDocto=42&fileName=..., URL-encoded as UTF-8.
                URI uri = new URI(url + (("?" + URLEncodedUtils.format(params, "UTF-8")).trim().length() <= 1 ? "" : "?" + URLEncodedUtils.format(params, "UTF-8")));

                // A new client is built for each call and carries the 3 s connect and 30 s read
                // timeouts.
                HttpClient httpClient = new DefaultHttpClient();
                HttpParams httpParameters = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, REGISTRATION_TIMEOUT);
                HttpConnectionParams.setSoTimeout(httpParameters, WAIT_TIMEOUT);

                HttpPost post = new HttpPost(uri);
                // The server receives the file in the multipart part named uploadFileItem.
                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                FileBody bin = new FileBody(temporaryFile);

                reqEntity.addPart("uploadFileItem", bin);
                post.setEntity(reqEntity);

                HttpResponse response = httpClient.execute(post);

                // This runs before the status check, so the copy is removed whatever the server
                // answers. In share mode the sent file is the caller's own, and it is kept.
                if (!isShare && temporaryFile.exists()){
                    temporaryFile.delete();
                }

                verifyResponseCode(response);

            }
        }
        catch (Exception e) {
            // e.getMessage() may return null, so errorMessage can end up null.
            Log.e("UploadAsyncTask", "UploadAsyncTask ERRO NO UPLOAD DO DOCUMENTO: " + e.getMessage());
            error = true;
            errorMessage = e.getMessage();

            e.printStackTrace();
        }
        catch (Throwable e) {
            Log.e("UploadAsyncTask", "UploadAsyncTask ERRO NO UPLOAD DO DOCUMENTO: " + e.getMessage());
            error = true;
            errorMessage = e.getMessage();

            e.printStackTrace();
        }

        return error;
    }

    /**
     * Only HTTP 200 counts as success. Any other code, 201 included, sets error and stores the
     * reason phrase as errorMessage without throwing.
     */
    private void verifyResponseCode(HttpResponse response) throws Exception {

        int responseCode = response.getStatusLine().getStatusCode();
        String message = response.getStatusLine().getReasonPhrase();

        Log.d("ResponseMessage", message);

        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                break;

            default:
                Log.e("UploadAsyncTask", "UploadAsyncTask ERRO NO UPLOAD DO DOCUMENTO: " + message);
                error = true;
                errorMessage = message;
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
}
