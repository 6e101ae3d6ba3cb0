/*
 * Pairs a SoapObject with the name of the file it belongs to. The file name is optional and stays
 * null when the one-argument constructor is used.
 */
package br.com.welmeren.ecmbox.base;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class CacheObject implements Serializable {

	private static final long serialVersionUID = -5613828073059662025L;
	private String fileName;
	private SoapObject soapObject;

	public CacheObject(SoapObject obj) {
		this.soapObject = obj;
	}

	public CacheObject(String fileName, SoapObject obj) {
		this.fileName = fileName;
		this.soapObject = obj;
	}

	public SoapObject getSoapObject() {
		return soapObject;
	}

	public void setSoapObject(SoapObject soapObject) {
		this.soapObject = soapObject;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
