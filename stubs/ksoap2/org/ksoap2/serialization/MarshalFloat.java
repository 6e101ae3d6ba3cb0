// Stand-in for ksoap2-android's MarshalFloat (this project's own minimal SOAP client). The envelope
// always writes Float values as Float.toString(), so registering changes nothing.
package org.ksoap2.serialization;

public class MarshalFloat {

	/**
	 * ksoap2's version maps float, double and decimal types.
	 */
	public void register(SoapSerializationEnvelope envelope) {
	}
}
