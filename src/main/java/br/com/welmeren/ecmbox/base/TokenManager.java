/*
 * Supplies a web-service token for the session user. A token stored in the app's files directory
 * is reused while it is under ten minutes old; otherwise a new one is requested from TokenService
 * and stored. Each user gets a separate file, named by a hex digest of the username computed with
 * SHA1Digest. Tokens are written by serializing a String and are read back by checking the stream
 * header and reading the UTF payload directly.
 */
package br.com.welmeren.ecmbox.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import br.com.melratro.technology.webdesk.dm.ws.TokenService;
import br.com.welmeren.ecmbox.crypto.digests.SHA1Digest;
import br.com.welmeren.ecmbox.exception.TokenException;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamConstants;
import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * Classe responsavel por gerenciar os Tokens.<br> 
 * A classe verifica se o arquivo Token objeto serializavel, permitindo o armazenamento. 
 * 
 */
public class TokenManager {

	
	private static String ROOT_TOKEN = "/Android/data/welmeren/ecm";
	
	
	/**
	 * Metodo responsavel por retornar o token
	 * 
	 * @return
	 * @throws Exception
	 */
	public static String getToken(Context context) throws Exception {

		// This is the same path that saveTokenToFile writes, so the age check looks at the file
		// stored by the last fetch.
		return getObjectFile(context, getDirToToken() + "/" + "wsToken/" + getNameFileToToken(SessionData.getUsername()) + ".txt");
	}

	/**
	 * Salva um token no padrao objeto para um arquivo.
	 * 
	 * @param user
	 * @throws Exception
	 */
	private static void saveTokenToFile(String user, String token) throws Exception {

		writeObjectFile(getDirToToken() + "/" + "wsToken/", getNameFileToToken(user) + ".txt", token);
	}
	
	
	/**
	 * Retorna o path, nos arquivos privados do app, que outros apps nao leem nem gravam.<br> 
	 * Ex.:/data/data/br.com.welmeren.ecmbox/files/Android/data/welmeren/ecm/wsToken/
	 * 
	 * @return
	 * @throws Exception
	 */
	private static String getDirToToken() throws TokenException{

		File dir = null;
		File arqNoGallery;
		
		dir = Utils.getContextApplication().getFilesDir();
		
			dir = new File(dir, ROOT_TOKEN);
			
			// The .nomedia file is created only when the directory itself is new. A failure to
			// create it is printed and otherwise ignored.
			if(!dir.exists()){
				dir.mkdirs();
				arqNoGallery = new File(dir, ".nomedia");
				if(!arqNoGallery.exists()){
					try {
						arqNoGallery.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			return dir.getAbsolutePath();
	}
	
	/**
	 * Converte um arquivo em objeto<br>
	 * 
	 * OBS.: Utilizado para resgart um arquivo no path especificado<br>
	 * 
	 * @param context
	 * @param name
	 * @return
	 * @throws Exception
	 */
	private static String getObjectFile(Context context, String name) throws Exception {
		
		FileInputStream fis;

		CustomObject obj = null;

		try {
			// Ten minutes is 600000 ms. A file modified 9 minutes ago is reused; one modified 10
			// minutes ago or earlier triggers a new fetch.
			File file = new File(name);

			/*
			 * caso a data de gravacao do arquivo ultrapasse 10 minutos é feito um novo acesso no servidor 
			 * para ter um novo token
			 */
			if (!file.exists()) {
				Log.i("TOKEN", "ARQUIVO DE TOKEN INEXISTENTE");
				obj = getNewToken(context);
			} else if ((new Date().getTime() - file.lastModified()) < minutesToMilliseconds(10)) {

				Log.i("TOKEN", "BUSCOU DO ARQUIVO");
				
				fis = new FileInputStream(name);
				// The bytes must match what ObjectOutputStream writes for a single String: magic,
				// version, then TC_STRING with a two-byte length. A token whose encoded form
				// exceeds 65535 bytes is written as TC_LONGSTRING and is rejected here.
				DataInputStream is = new DataInputStream(fis);

				// lê o token (String serializada) do arquivo escolhido
				if (is.readShort() != ObjectStreamConstants.STREAM_MAGIC
						|| is.readShort() != ObjectStreamConstants.STREAM_VERSION
						|| is.readByte() != ObjectStreamConstants.TC_STRING) {
					is.close();
					throw new IOException("Invalid token file: " + name);
				}
				Object object = is.readUTF();

				obj = new CustomObject();
				obj.setName(name);
				obj.setObject(object);

				is.close();

			} else {
				Log.i("TOKEN", "TOKEN INVALIDO");
				obj = getNewToken(context); // busca do servidor
			}

			return obj.getObject().toString();

		} catch (Exception e) {
			Log.i("TOKEN ERROR", e.getMessage());
			e.printStackTrace();
			// Any failure, including one from the server fetch, is rethrown as a plain Exception
			// whose message is prefixed with "Error: ", so the original type is lost.
			throw new Exception("Error: " + e.getMessage());
		}

	}
	

	/**
	 * Reads the server URL from the "pref_server" preference, falling back to the built-in
	 * default, and authenticates with the session username and password.
	 */
	private static CustomObject getNewToken(Context context) throws Exception {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String url = preferences.getString("pref_server", "http://server.example:8080");
		CustomObject obj = null;
		
		TokenService service = new TokenService(url, context);
		
		String token = service.getToken(SessionData.getUsername(), SessionData.getPassword());
		obj = new CustomObject();

		obj.setObject(token);

		obj.setName(SessionData.getUsername());
		
		// Writing the file resets its modification time, which starts the next ten-minute reuse
		// window.
		saveTokenToFile(SessionData.getUsername(), token);

		return obj;
	}

	/**
	 * Escreve um objeto em um caminho e nome especificados.
	 * 
	 * @param path
	 * @param fName
	 * @param object
	 * @return
	 * @throws Exception
	 */
	private static String writeObjectFile(String path,String fName,Object object) throws Exception {

		FileOutputStream fos = null;
		ObjectOutputStream os = null;
		File arq = null;
		
		try{
			arq = new File(path);

			if (!arq.exists()) {
				arq.mkdirs();
			}

			File rep = new File(arq, fName);

			if (rep.exists()) {
				rep.delete();
			}

			fos = new FileOutputStream(rep);

			os = new ObjectOutputStream(fos);

			os.writeObject(object);
			os.close();
			fos.close();
			os = null;
			fos = null;
			return rep.getName();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TOKEN ERROR", e.getMessage());
		try {
			os.close();
			fos.close();
		} catch (Exception ex) {
		}
			// Failures are printed, logged and rethrown with only the original message. Closing is
			// attempted first, and any error from it is swallowed.
			throw new Exception(e.getMessage());
		}

	}

	private static String getNameFileToToken(String user) {

		SHA1Digest digest = new SHA1Digest();
		String hex = "";
		try {
			digest.update(user.getBytes("UTF-8"), 0, user.getBytes("UTF-8").length);
			byte[] mac = new byte[digest.getDigestSize()];
			digest.doFinal(mac, 0);

			for (int i = 0; i < mac.length; i++) {
				// Adding 0x100 forces three hex digits, and substring(1) keeps the last two,
				// giving zero-padding: byte 0x0a gives "10a", then "0a"; byte 0xff gives "1ff",
				// then "ff".
				hex += Integer.toString((mac[i] & 0xff) + 0x100, 16).substring(1);
			}
		} catch (UnsupportedEncodingException e) {
		}

		return hex;
	}

	private static long minutesToMilliseconds(long minutes) {
		return minutes * 60 * 1000;
	}

}
