/*
 * Holds one string key and one string value and converts them for ksoap2 in two ways. The indexed
 * KvmSerializable methods use index 0 for key and 1 for value. toSoapObject and fromSoapObject
 * convert by element name instead. Both paths read and write the same two fields.
 */
package br.com.melratro.technology.webdesk.workflow.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class KeyValueDto extends BaseWSObject implements KvmSerializable {
	public KeyValueDto() {
		super("http://ws.workflow.webdesk.technology.melratro.com/", "keyValueDto");
	}

	private static final long serialVersionUID = 1L;

	private String key;
	public void setKey(String key) { this.key = key; }
	public String getKey() { return key; }

	private String value;
	public void setValue(String value) { this.value = value; }
	public String getValue() { return value; }

	// CONFIGURANDO COMPORTAMENTO DE SERIALIZACAO DA CLASSE
	
	@Override
	public int getPropertyCount() {
		// Must equal the number of indices handled by getProperty, setProperty and
		// getPropertyInfo, because a serializer walking indices 0 to count-1 relies on all three
		// agreeing.
		return 2;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0: return key;
		case 1: return value;
		}
		return null;
	}

	@Override
	public void setProperty(int index, Object val) {
		switch (index) {
		case 0: this.key = (String)val; break;
		case 1: this.value = (String)val; break;
		}
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
		switch (index)
		{
		case 0:
			info.name = "key";
			info.type = String.class;
			break;
		case 1:
			info.name = "value";
			info.type = String.class;
			break;
		}
	}

	@Override
	public SoapObject toSoapObject(String name) {
		SoapObject rootSoap = new SoapObject(namespace, name);

		// Null fields are left out rather than sent as empty elements, so a pair with only a key
		// set yields a single child.
		if (this.key != null){
			rootSoap.addProperty("key", this.key);
		}

		if (this.value != null){
			rootSoap.addProperty("value", this.value);
		}
		return rootSoap;
	}

	@Override
	public void fromSoapObject(SoapObject soap) {
		for (int i = 0; i < soap.getPropertyCount(); i++) {
			PropertyInfo property = new PropertyInfo();
			soap.getPropertyInfo(i, property);
			String fieldName = property.name;
			Object fieldValue = soap.getProperty(i);
			// Nested complex values are ignored, so only simple values are read. Names other than
			// key and value fall through both checks and change nothing.
			if (fieldValue instanceof SoapObject)
				continue;

			if ("key".equals(fieldName))
				this.setKey(fieldValue.toString());
			if ("value".equals(fieldName))
				this.setValue(fieldValue.toString());
		}
	}
}
