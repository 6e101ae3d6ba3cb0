// Stand-in for ksoap2-android's SoapFault (this project's own minimal SOAP client): the Fault
// element of a SOAP 1.1 response, left in SoapSerializationEnvelope.bodyIn.
package org.ksoap2;

import java.io.IOException;

/**
 * Unlike ksoap2, where detail is a kxml2 Node, detail here is parsed to SoapObject or
 * SoapPrimitive.
 */
public class SoapFault extends IOException {

	private static final long serialVersionUID = 1L;

	public String faultcode;

	public String faultstring;

	public String faultactor;

	/** Parsed content of the detail element (SoapObject, SoapPrimitive or null). */
	public Object detail;

	@Override
	public String getMessage() {
		return faultstring;
	}
}
