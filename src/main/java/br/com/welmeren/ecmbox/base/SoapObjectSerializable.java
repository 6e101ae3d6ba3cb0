/*
 * Lets ksoap2 SoapObject values be used where Java Serializable is required.
 */
package br.com.welmeren.ecmbox.base;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

/**
 * Classe referente ao Base class de SoapObject<br> 
 * Usageds para serialization dos dados<br>
 */
public class SoapObjectSerializable extends SoapObject implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Only forwards namespace and name to SoapObject.
	 */
	public SoapObjectSerializable(String namespace, String name) {
		super(namespace, name);
	}

}
