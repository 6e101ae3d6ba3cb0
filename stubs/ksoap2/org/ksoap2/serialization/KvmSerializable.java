// Stand-in for ksoap2-android's KvmSerializable (this project's own minimal SOAP client). Only
// declares the indexed property methods the DTOs implement; the envelope never calls them.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {

	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
