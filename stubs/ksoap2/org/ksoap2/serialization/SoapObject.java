// Stand-in for ksoap2-android's SoapObject (this project's own minimal SOAP client): a named
// element with ordered, named properties (request arguments or parsed response children).
package org.ksoap2.serialization;

import java.util.Vector;

public class SoapObject {

	String namespace;

	String name;

	Vector<String> names = new Vector<String>();

	Vector<Object> values = new Vector<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * Returns void, unlike ksoap2's addProperty, which returns the SoapObject so calls can be
	 * chained.
	 */
	public void addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	/** First property with this local name; throws RuntimeException if there is none. */
	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i == -1) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(i);
	}

	/**
	 * Sets only the name; ksoap2 also fills in namespace, type and value.
	 */
	public void getPropertyInfo(int index, PropertyInfo info) {
		info.name = names.get(index);
	}

	/** Text form name{a=1; b=x; }, used by the app as a cache key. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(name).append('{');
		for (int i = 0; i < values.size(); i++) {
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
