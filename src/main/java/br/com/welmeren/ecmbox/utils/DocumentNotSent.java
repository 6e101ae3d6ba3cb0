/*
 * An immutable record: the constructor sets every field and only getters read them. Because it is
 * Serializable, it can be written with Java object streams and read back later.
 */
package br.com.welmeren.ecmbox.utils;

import java.io.Serializable;

/**
 * A failed upload kept for a retry (written to the "documentsNotSent" cache by CacheManager): the
 * local file's path, the document name, and the name and id of the folder it was meant for.
 */
public class DocumentNotSent implements Serializable {

	/**
	 * Changing this value makes entries saved under the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String path;
	private String name;
	private String folderName;
	private int folderId;

	public DocumentNotSent(String path, String name, String folderName, int folderId) {
		this.path = path;
		this.name = name;
		this.folderName = folderName;
		this.folderId = folderId;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public String getFolderName() {
		return folderName;
	}

	public int getFolderId() {
		return folderId;
	}
}
