// Stand-in for ksoap2-android's SoapPrimitive (this project's own minimal SOAP client): the text
// of a response element that has no child elements.
package org.ksoap2.serialization;

public class SoapPrimitive {

	private String value;

	/**
	 * ksoap2's constructor also takes a namespace and a name.
	 */
	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
