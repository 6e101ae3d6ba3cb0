// Stand-in for ksoap2-android's PropertyInfo (this project's own minimal SOAP client).
package org.ksoap2.serialization;

/**
 * Holds only name and type, unlike ksoap2's PropertyInfo.
 */
public class PropertyInfo {

	public String name;

	public Object type;

	public String getName() {
		return name;
	}
}
