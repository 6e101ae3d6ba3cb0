/*
 * Returns a document's bytes from a file cache, downloading them into that cache first when they
 * are missing. The cache key uses the document's crc, id and version, while the request URL
 * carries the current token, so a renewed token still finds the cached entry. When the bytes are
 * missing, the response body is streamed to the cache file and then read back through the same
 * cache lookup.
 */
package br.com.welmeren.ecmbox.base;

import android.content.Context;
import android.util.Log;

import br.com.melratro.technology.webdesk.dm.ws.DocumentDto;
import br.com.welmeren.ecmbox.session.SessionData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Classe para realizar a download dos documentos.
 *
 */
public class ECMDocumentServlet {
	
	/**
	 * Faz o download do Documento, e retorna o Byte do documento
	 * 
	 * @param document
	 * @return
	 * @throws Exception
	 */
	public byte[] downloadDocument(DocumentDto document, Context context) throws Exception {

		// The token is fetched before the cache check, so an expired token is renewed, and the
		// call can fail, even when the document is already cached.
		String token = TokenManager.getToken(context);

		InputStream is = null;
		
		String document_urlToCache = "";
		
		String ext = "";
		
		String document_url = "";
		
		byte[] data = null;

		// The extension is the last dot and everything after it, lowercased: "Report.Final.PDF"
		// gives ".pdf". A name without a dot leaves ext empty.
		if(document.getPhisicalFile().indexOf(".")>=0)
            ext = document.getPhisicalFile().substring(document.getPhisicalFile().lastIndexOf(".")).toLowerCase();
	   
		document_url = SessionData.getServerUrl().replace("/webdesk","")+"/josso/signon/ExternalLogin.do?crc="+document.getCrc()+"&josso_cmd=true&josso_back_to=/webdesk/documentstream?documentId="+document.getDocumentId()+"%26version="+document.getVersion();
		
		document_urlToCache = document_url;
		
		data = CacheManager.getByteDataFromCache(document_urlToCache, ext, 0, true);
		
		if(data==null){

			//Conecta ao servidor
			document_url = SessionData.getServerUrl().replace("/webdesk","")+"/josso/signon/ExternalLogin.do?t="+token+"&josso_cmd=true&josso_back_to=/webdesk/documentstream?documentId="+document.getDocumentId()+"%26version="+document.getVersion();

			URI uri = new URI(document_url);
			HttpGet method = new HttpGet(uri);
			method.getParams().setBooleanParameter(
					"http.protocol.expect-continue", false);
			method.getParams().setBooleanParameter(
					"http.protocol.allow-circular-redirects", true);
			HttpClient client = new DefaultHttpClient();
			HttpParams httpParameters = client.getParams();
			// Both timeouts are 30000 ms: 30 seconds to connect and 30 seconds without data while
			// reading.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);

			HttpResponse response = client.execute(method);
			verifyResponseCode(response);
			is = response.getEntity().getContent();
			
			byte byteBuffer[] = new byte[8192];
			
			File dirCache = new File(CacheManager.getDirToCache()+"/documentCache/");
			
			if (!dirCache.exists()){
				dirCache.mkdirs();
			}
			
			int nbytes;
			
			// The file name is derived from the cache-key URL, not the token URL, plus the
			// extension.
			FileOutputStream fos = new FileOutputStream(new File(dirCache, CacheManager.getNameFileToCache(document_urlToCache) + ext));

			while ((nbytes = is.read(byteBuffer)) > 0) {
				fos.write(byteBuffer, 0, nbytes);
			}
			
			fos.close();

			data = CacheManager.getByteDataFromCache(document_urlToCache, ext, 0, true);
		}
		
		return data;

	}
	
	private void verifyResponseCode(HttpResponse response) throws Exception{
		 
		 int responseCode = response.getStatusLine().getStatusCode();
		 String responseMessage = response.getStatusLine().getReasonPhrase();
		 
		 Log.d("ResponseMessage", responseMessage);
		 // Only 200 carries the document; any other answer is not written into the cache.
		 if (responseCode != HttpStatus.SC_OK)
			 throw new Exception(responseMessage);
	 }

}
