/*
 * Maps a workflow role record (company number, description, numeric role identifier) to and from
 * ksoap2 SOAP objects. Indices 0 to 2 address the same three fields in getProperty, setProperty
 * and getPropertyInfo. toSoapObject and fromSoapObject translate the fields by element name.
 */
package br.com.melratro.technology.webdesk.foundation.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class WorkflowRoleDto extends BaseWSObject implements KvmSerializable {
	private static final long serialVersionUID = 1L;
	
	private int companyId;
	private String roleDescription;
	private int roleId;
	
	public WorkflowRoleDto(){
		super("http://ws.foundation.webdesk.technology.melratro.com/", "workflowRoleDto");
	}

	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	public String getRoleDescription() {
		return roleDescription;
	}
	public void setRoleDescription(String roleDescription) {
		this.roleDescription = roleDescription;
	}
	public int getRoleId() {
		return roleId;
	}
	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}
	/**
	 * Returns 3 to match cases 0 to 2 in the index-based methods below, which must stay in step
	 * with it.
	 */
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public Object getProperty(int index) {
		Object p = null;
		switch (index) {
		case 0:
			p = new Integer(companyId);
			break;
		case 1:
			p = roleDescription;
			break;
		case 2:
			p = new Integer(roleId);
			break;
		}
		return p;
	}	
	@Override
	public void setProperty(int index, Object obj) {
		switch (index) {
		case 0:
			// Both integer fields go through toString and parseInt, so an Integer or a numeric
			// String is accepted; for example, "12" gives 12. A non-numeric value throws
			// NumberFormatException.
			companyId = Integer.parseInt(obj.toString());
			break;
		case 1:
			// A value that is not a String throws ClassCastException here.
			roleDescription = (String) obj;
			break;
		case 2:
			roleId = Integer.parseInt(obj.toString());
			break;
		}
	}
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "companyId";
			info.type = Integer.class;
			break;
		case 1:
			info.name = "roleDescription";
			info.type = String.class;
			break;
		case 2:
			info.name = "roleId";
			info.type = Integer.class;
			break;
		}
	}
	
	@Override
	public SoapObject toSoapObject(String name) {
		SoapObject entity = new SoapObject(namespace, name);
		// Both int fields are always present in the output, as 0 when unset; only roleDescription
		// is left out when null.
		entity.addProperty("companyId", companyId);
		if(roleDescription != null){
			entity.addProperty("roleDescription", roleDescription);
		}
		entity.addProperty("roleId", roleId);
		return entity;
	}
	@Override
	public void fromSoapObject(SoapObject object) {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, info);
			String key = info.name;
			Object value = object.getProperty(i);
			// Nested SoapObject values are ignored. A scalar is matched by name, so an element
			// roleId with text "5" sets roleId to 5 whatever its position.
			if (!(value instanceof SoapObject)) {
				if ("companyId".equals(key)) {
					setCompanyId(Integer.valueOf(value.toString()));
				}
				if ("roleDescription".equals(key)) {
					setRoleDescription(value.toString());
				}
				if ("roleId".equals(key)) {
					setRoleId(Integer.valueOf(value.toString()));
				}
			}
		}
	}
}
