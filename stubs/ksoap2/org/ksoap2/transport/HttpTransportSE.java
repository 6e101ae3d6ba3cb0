// Stand-in for ksoap2-android's HttpTransportSE (this project's own minimal SOAP client): POSTs the
// envelope with HttpURLConnection and parses the answer, also on HTTP 500 (faults). Connection
// problems surface as the usual java.net exceptions.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

	/**
	 * Fixed here, while ksoap2 also has a constructor that takes the timeout and uses 20000 ms as
	 * its default.
	 */
	private static final int TIMEOUT = 20000;

	private String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
		byte[] request = envelope.write().getBytes("UTF-8");
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			con.setConnectTimeout(TIMEOUT);
			con.setReadTimeout(TIMEOUT);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			con.setRequestProperty("SOAPAction", soapAction);
			OutputStream out = con.getOutputStream();
			out.write(request);
			out.close();
			InputStream in;
			try {
				in = con.getInputStream();
			} catch (IOException e) {
				in = con.getErrorStream();
				if (in == null) {
					throw e;
				}
			}
			try {
				envelope.parse(in);
			} finally {
				in.close();
			}
		} finally {
			con.disconnect();
		}
	}
}
