/*
 * Sends one SOAP call and turns transport failures into ECMException with localized messages. A
 * subclass must set context, envelope, URL, SOAP_ACTION, NAMESPACE and METHOD_NAME before
 * execute(), and the request is posted to HOST + URL. getRequest() builds the SoapObject on first
 * use, and the subclass fills it with parameters before the envelope carries it.
 */
package br.com.welmeren.ecmbox.base;

import android.content.Context;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.utils.Utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.HttpHostConnectException;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class BaseWSService {

	protected String SOAP_ACTION = null;

	protected String METHOD_NAME = null;

	public String NAMESPACE = null;

	protected String HOST = null;

	protected String URL = null;

	private SoapObject request = null;

	/**
	 * Separate from the SoapObject that execute() returns; only the setter writes this field.
	 */
	private String response;

	protected Context context;

	protected SoapSerializationEnvelope envelope;

	public BaseWSService(String host) {
		this.HOST = host;
	}

	protected void setHost(String host) {
		this.HOST = host;
	}
	
	public SoapObject execute() throws Exception {
		// Clears the request so the next getRequest() starts a new, empty SoapObject. The envelope
		// already holds the current request, so this call still sends it.
		request = null;
		SoapObject response = null;
		try {
			// Checked first so an offline device fails fast with a readable message; context must
			// be non-null here.
			if (!Utils.isConnected(context)) {
				throw new ECMException(
						context.getString(R.string.notConnectedErrorMessage));
			}

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					HOST + URL);

			androidHttpTransport.call(SOAP_ACTION, envelope);


			// If bodyIn is neither a SoapObject nor a SoapFault, response stays null and null is
			// returned.
			if ((envelope.bodyIn instanceof SoapObject)) {
				response = (SoapObject) envelope.bodyIn;
			} else if ((envelope.bodyIn instanceof SoapFault)) {
				SoapFault soap = (SoapFault) envelope.bodyIn;
				// A fault whose text mentions getSimpleColleague is reported as an incompatible
				// server version; any other fault surfaces its faultstring.
				if (soap.faultstring.indexOf("getSimpleColleague") != -1) {
					throw new ECMException(
							context.getString(R.string.invalidECMVersion));
				} else {
					throw new Exception(soap.faultstring);
				}
			}

		} catch (ECMException e) {
			// Rethrown untouched so the messages built above are not wrapped a second time.
			throw e;
		} catch (HttpHostConnectException e) {
			throw new ECMException(
					context.getString(R.string.hostConnectErrorMessage), e);
		} catch (SocketTimeoutException e) {
			throw new ECMException(
					context.getString(R.string.timeoutErrorMessage), e);
		} catch (SocketException e) {
			throw new ECMException(
					context.getString(R.string.timeoutErrorMessage), e);
		} catch (UnknownHostException e) {
			throw new ECMException(
					context.getString(R.string.communicationNameServerErrorMessage),
					e);
		} catch (Exception e) {
			throw e;
		} catch (java.lang.OutOfMemoryError e) {
			throw new ECMException(
					context.getString(R.string.outOfMemoryErrorMessage), e);
		} catch (java.lang.Throwable e) {
			throw new Exception(e.getMessage(), e);
		}

		return response;
	}

	public SoapObject getRequest() {
		if (request == null) {
			request = new SoapObject(NAMESPACE, METHOD_NAME);
		}
		return request;
	}

	public void setRequest(SoapObject request) {
		this.request = request;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}
}
