/*
 * Base for objects exchanged with SOAP web services: each subclass fills itself from a received
 * SoapObject through fromSoapObject and builds one for sending through toSoapObject(name). The
 * static helpers create the target class by reflection, so that class must extend this one and
 * have a public no-argument constructor. They cover single objects, arrays and outgoing vectors,
 * and namespace and name are kept per instance for subclasses to use.
 */
package br.com.welmeren.ecmbox.base;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public abstract class BaseWSObject implements Serializable {

	private static final long serialVersionUID = 1L;

	public String namespace = null;

	public String name = null;

	public BaseWSObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * Parses only the first ten characters with the yyyy-MM-dd pattern, dropping any time or zone
	 * part. If the string is null, shorter than ten characters or malformed, the error is printed
	 * and the current time is returned, because the Calendar starts at now.
	 */
	protected Date convertDate(String strdate) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			calendar.setTime(sdf.parse(strdate.substring(0, 10)));
		} catch (Exception e1) {
			System.out.println("Erro :: " + strdate);
			e1.printStackTrace();
		}
		return calendar.getTime();
	}

	public static <T> T[] fromSoapObjectArray(SoapObject soapObject,
			Class<T> destination) throws Exception {
		if (soapObject != null) {
			// The array has one slot per property. A property that is not a SoapObject leaves its
			// slot null, so callers must expect null entries, and a null SoapObject gives null
			// rather than an empty array.
			T[] array = (T[]) Array.newInstance(destination,
					soapObject.getPropertyCount());
			for (int i = 0; i < soapObject.getPropertyCount(); i++) {
				BaseWSObject itemToAdd = (BaseWSObject) destination
						.newInstance();
				if (soapObject.getProperty(i) instanceof SoapObject) {
					itemToAdd.fromSoapObject((SoapObject) soapObject
							.getProperty(i));
					array[i] = (T) itemToAdd;
				}
			}
			return array;
		}
		return null;
	}

	public static <T> T fromSoapObject(SoapObject soapObject, Class<T> origin)
			throws Exception {
		BaseWSObject destination = null;
		if (soapObject != null) {
			destination = (BaseWSObject) origin.newInstance();
			destination.fromSoapObject(soapObject);
		}
		return (T) destination;
	}

	public static <T> Vector toSoapObject(T[] objects) {
		Vector<SoapObject> myVector = new Vector<SoapObject>();
		if (objects != null) {
			int len = objects.length;
			for (int i = 0; i < len; i++) {
				// Each element is cast to BaseWSObject and serialized under the element name
				// anyType; a null array gives an empty vector.
				myVector.add(((BaseWSObject) objects[i])
						.toSoapObject("anyType"));
			}
			return myVector;
		}
		return myVector;
	}

	public abstract void fromSoapObject(SoapObject origin);

	public abstract SoapObject toSoapObject(String name);

}
