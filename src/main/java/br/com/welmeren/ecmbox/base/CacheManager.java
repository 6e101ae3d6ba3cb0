/*
 * Stores data in files named by the hex digest that SHA1Digest computes from a request string.
 * Serialized Java objects (web service answers and documents not sent) go under the app's private
 * files directory. Raw document bytes and export copies go under the same relative folder on
 * external storage. Readers compare the file's last-modified time with a maximum age in minutes:
 * they return null when no file exists and throw CacheExpiredException when it is too old, unless
 * ignoreTime is set. Writers delete any previous file for the same key first, so each key holds
 * one entry.
 */
package br.com.welmeren.ecmbox.base;

import android.os.Environment;
import android.util.Log;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.crypto.digests.SHA1Digest;
import br.com.welmeren.ecmbox.exception.CacheException;
import br.com.welmeren.ecmbox.exception.CacheExpiredException;
import br.com.welmeren.ecmbox.utils.DocumentNotSent;
import br.com.welmeren.ecmbox.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;

public class CacheManager {

	private static String ROOT_CACHE = "/Android/data/welmeren/ecm";

	public static void saveDataToCache(String request, LinkedHashMap<String, Object> response) throws Exception {
		CacheManager.writeObjectFile(CacheManager.getPrivateDirToCache() + "/wsCache/", CacheManager.getNameFileToCache(request) + ".txt", response);
	}

	public static CustomObject getDataFromCache(String request, long cacheTime, boolean ignoreTime) throws Exception {
		// cacheTime is in minutes; with ignoreTime true, any existing entry is returned whatever
		// its age.
		return CacheManager.getObjectFile(CacheManager.getPrivateDirToCache() + "/wsCache/"	+ CacheManager.getNameFileToCache(request) + ".txt", minutesToMilliseconds(cacheTime), ignoreTime);
	}

	public static void saveByteDataToCache(String request, String fileExtension, byte[] response) throws Exception {
		// Bytes go to external storage, so this throws CacheException when that storage is not
		// ready.
		CacheManager.writeByteFile(CacheManager.getDirToCache() + "/documentCache/", CacheManager.getNameFileToCache(request) + fileExtension, response);
	}


	public static byte[] getByteDataFromCache(String request, String fileExtension, long cacheTime, boolean ignoreTime) throws Exception {
		return CacheManager.readByteFile(CacheManager.getDirToCache() + "/documentCache/" + CacheManager.getNameFileToCache(request) + fileExtension, minutesToMilliseconds(cacheTime), ignoreTime);
	}

	
	public static void saveDocumentNotSent(String path, Object object) throws CacheException, Exception {

		// Keyed by the document's path, so saving the same path again replaces the earlier entry,
		// and deleteDocumentNotSent finds the file again from getPath().
		writeObjectFile(getPrivateDirToCache() + "/documentsNotSent/", getNameFileToCache(path) + ".txt", object);
	}

	public static void deleteDocumentNotSent(DocumentNotSent document) throws CacheException, Exception {

		String pathToCache = getPrivateDirToCache() + "/documentsNotSent/" + getNameFileToCache(document.getPath()) + ".txt";

		File file = new File(pathToCache);
		if(file.exists()) {
			file.delete();
		}
	}

	public static Collection<DocumentNotSent> getDocumentsNotSentFiles() throws Exception {

		Collection<DocumentNotSent> documentsNotSent = new ArrayList<DocumentNotSent>();
		// Every file in the folder is read back with its age ignored and cast to DocumentNotSent;
		// an absent folder gives an empty collection.
		File file = new File(getPrivateDirToCache() + "/documentsNotSent/");
		if(file.exists()) {
			for(File doc : file.listFiles()){
				CustomObject obj = getObjectFile(doc.getAbsolutePath(), 0L, true);
				documentsNotSent.add((DocumentNotSent) obj.getObject());
			}
			return documentsNotSent;
		} else {

			return documentsNotSent;
		}
	}

	public static String getExportFile(String phisicalFile, String pathToCache) {

		if(phisicalFile == null || phisicalFile.isEmpty()) {

			return pathToCache;
		} else {

			try {

				// Rebuilds the name with its extension lowercased, so Report.PDF becomes
				// Report.pdf. A name without a dot makes substring throw, and the catch turns that
				// into a null result.
				String filename = phisicalFile.substring(0,phisicalFile.lastIndexOf("."));
				String extension = phisicalFile.substring(phisicalFile.lastIndexOf(".")).toLowerCase();
				String exportName = filename + extension;

				String dirExport = getDirToCache() + "/exportCache/";
				String pathToExport = getDirToCache() + "/exportCache/" + exportName;

				File f = new File(dirExport);
				// The export folder is passed to Utils.removeAllFiles before each copy.
				Utils.removeAllFiles(f);

				Utils.copyFile(pathToCache, dirExport, exportName);

				return pathToExport;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public static String getDirToCache() throws CacheException {
		if (!Utils.isExternalStorageReady()) {
			throw new CacheException(Utils.getContextApplication().getResources().getString(R.string.errorStorage));
		}
		File root;
		root = Environment.getExternalStorageDirectory();

		File cacheDir = new File(root, CacheManager.ROOT_CACHE);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
			// .nomedia is the Android marker that keeps media scanners from indexing the folder;
			// it is created only when the folder itself is new.
			File arqNoGallery = new File(cacheDir, ".nomedia");
			if (!arqNoGallery.exists()) {
				try {
					arqNoGallery.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return cacheDir.getAbsolutePath();
	}

	/**
	 * The same folder inside the app's private files, which other apps can neither read nor write:
	 * the files kept as Java objects (answers and documents not sent) live there.
	 */
	private static String getPrivateDirToCache() {
		return new File(Utils.getContextApplication().getFilesDir(), CacheManager.ROOT_CACHE).getAbsolutePath();
	}

	private static String writeObjectFile(String path, String fName, Object object) throws Exception {
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		try {
			File cacheDir = new File(path);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			File file = new File(cacheDir, fName);
			if (file.exists())
				file.delete();

			fos = new FileOutputStream(file);
			out = new ObjectOutputStream(fos);
			out.writeObject(object);
			out.close();
			fos.close();
			out = null;
			fos = null;

			return file.getName();

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("CACHE ERROR", e.getMessage());
			// When the failure came before a stream was opened, closing it throws
			// NullPointerException. That exception is swallowed so the original message is the one
			// rethrown.
			try {
				out.close();
				fos.close();
			} catch (Exception eClose) {
			}
			throw new Exception(e.getMessage());
		}
	}

	private static CustomObject getObjectFile(String name, long fileAge, boolean ignoreTime) throws Exception {
		FileInputStream fis = null;
		ObjectInputStream in = null;
		CustomObject customObject = null;
		try {

			File file = new File(name);
			if (file.exists()) {
				// The entry is expired when ignoreTime is false and its age reaches fileAge. With
				// cacheTime 5, fileAge is 300000 ms, so a file 6 minutes old (360000 ms) throws
				// CacheExpiredException.
				if (!((new Date().getTime() - file.lastModified() < fileAge) || ignoreTime)){
					Log.i("CACHE", "CACHE INVALIDO");
					throw new CacheExpiredException();
				}
			} else {
				return customObject;
			}

			Log.i("CACHE", "BUSCOU DO CACHE");
			fis = new FileInputStream(name);
			in = new ObjectInputStream(fis);
			Object object = in.readObject();
			customObject = new CustomObject();
			customObject.setName(name);
			customObject.setObject(object);

			in.close();

		} catch ( CacheExpiredException cacheErrorException ) {
			// Rethrown separately so callers such as BaseWSServiceCached can tell an expired entry
			// from a read error.
			throw cacheErrorException;
		}catch (Exception e) {
			// A failure with a message is rethrown as a plain Exception reading Error: plus that
			// message, losing the original type; one without a message is rethrown as it is.
			if (e != null && e.getMessage() != null) {
				Log.i("CACHE ERROR", e.getMessage());
				throw new Exception("Error: " + e.getMessage());
			}

			throw e;
		}
		return customObject;
	}

	private static void writeByteFile(String path, String fName, byte[] bytes) {
		FileOutputStream out = null;
		try {
			File cacheDir = new File(path);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			File file = new File(cacheDir, fName);
			if (file.exists()) {
				file.delete();
				file = new File(cacheDir, fName);
			}

			// Append mode starts from an empty file here, because any previous file was deleted
			// just above.
			out = new FileOutputStream(file, true);

			out.write(bytes);

			out.flush();
			out.close();
		} catch (Exception e) {
			// Failures are only logged, and the method returns normally either way.
			Log.e("CACHE ERROR", e.getMessage());
			try {
				out.close();
			} catch (Exception eClose) {}
		}
	}


	private static byte[] readByteFile(String fName, long fileAge, boolean ignoreTime) throws CacheException, CacheExpiredException {

		FileInputStream is = null;
		byte[] b = null;
		try {

			File file = new File(fName);
			if (file.exists()) {
				if (!((new Date().getTime() - file.lastModified() < fileAge) || ignoreTime)) {
					Log.i("CACHE", "CACHE INVALIDO");
					throw new CacheExpiredException();
				}
				Log.i("CACHE", "BUSCOU DO CACHE");
				is = new FileInputStream(fName);
				// The buffer is sized from file.length(); when no file exists, b stays null and
				// null is returned.
				b = new byte[(int) file.length()];
				is.read(b);
				is.close();
			}

		} catch ( CacheExpiredException cacheErrorException ) {
			throw cacheErrorException;
		}catch (Exception e) {
			try {
				is.close();
			} catch (Exception eClose) {}

			// Any other failure becomes a CacheException that carries only the message.
			throw new CacheException(e.getMessage());
		}
		return b;
	}

	public static String getNameFileToCache(String url) {
		SHA1Digest digest = new SHA1Digest();
		String hash = "";
		try {
			digest.update(url.getBytes("UTF-8"), 0, url.getBytes("UTF-8").length);

			byte[] mac = new byte[digest.getDigestSize()];
			digest.doFinal(mac, 0);

			for (int i = 0; i < mac.length; ++i) {
				// Each byte becomes two lowercase hex digits: adding 256 forces a three-digit
				// number, whose first digit is then dropped. Byte 10 gives 266, hex 10a, kept as
				// 0a; byte -1 gives 511, hex 1ff, kept as ff.
				hash += Integer.toString((mac[i] & 255) + 256, 16)
						.substring(1);
			}
		} catch (UnsupportedEncodingException erro) {

		}
		return hash;
	}

	private static long minutesToMilliseconds(long minute) {
		return minute * 60 * 1000;
	}

	public static void clearAllCache() {
		new Thread() {
			@Override
			public void run() {
				try {
					// Only the external cache folder is passed, so the private folder holding
					// cached answers and documents not sent is left as it is.
					File file = new File(CacheManager.getDirToCache());
					Utils.removeAllChildrenFiles(file);
				} catch (Exception e) {
					Log.e("CACHE ERROR", e.getMessage());
				}
			}
		}.run();

	}

}
