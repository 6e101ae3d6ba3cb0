// Stand-in for ksoap2-android's MarshalDate (this project's own minimal SOAP client): the UTC
// dateTime text the envelope writes for java.util.Date values. Registering changes nothing.
package org.ksoap2.serialization;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MarshalDate {

	/**
	 * Empty, unlike ksoap2, whose register maps xsd:dateTime so responses parse to Date.
	 */
	public void register(SoapSerializationEnvelope envelope) {
	}

	static String format(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(date);
	}
}
