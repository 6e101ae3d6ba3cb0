/*
 * Carries a workflow file attachment: flags, file name and size, raw content, paths, and an
 * optional nested Attachment in fileSelected. The four index-based KvmSerializable methods expose
 * the twelve fields by index 0 to 11 in one fixed order. toSoapObject and fromSoapObject convert
 * to and from a ksoap2 SoapObject by element name. The byte content travels as Base64 text in the
 * SOAP form, and fileSelected is written and read recursively as a child element.
 */
package br.com.melratro.technology.webdesk.workflow.ws;

import android.util.Base64;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class Attachment extends BaseWSObject implements KvmSerializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The flags use Boolean rather than boolean so that null can mean unset; toSoapObject leaves
	 * out any null flag.
	 */
	private Boolean attach;
	private Boolean descriptor;
	private Boolean editing;
	private String fileName;
	/**
	 * Holds a further Attachment, so an instance can form a chain, which toSoapObject and
	 * fromSoapObject each follow one level per recursive call.
	 */
	private Attachment fileSelected;
	private long fileSize;
	private byte[] filecontent;
	private String fullPatch;
	private String iconPath;
	private Boolean mobile;
	private String pathName;
	private Boolean principal;

	public Attachment() {
		super("http://ws.workflow.webdesk.technology.melratro.com/", "attachment");
	}	
	public Boolean getAttach() {
		return attach;
	}
	public void setAttach(Boolean attach) {
		this.attach = attach;
	}
	public Boolean getDescriptor() {
		return descriptor;
	}
	public void setDescriptor(Boolean descriptor) {
		this.descriptor = descriptor;
	}
	public Boolean getEditing() {
		return editing;
	}
	public void setEditing(Boolean editing) {
		this.editing = editing;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public Attachment getFileSelected() {
		return fileSelected;
	}
	public void setFileSelected(Attachment fileSelected) {
		this.fileSelected = fileSelected;
	}
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public byte[] getFilecontent() {
		return filecontent;
	}
	public void setFilecontent(byte[] filecontent) {
		this.filecontent = filecontent;
	}
	public String getFullPatch() {
		return fullPatch;
	}
	public void setFullPatch(String fullPatch) {
		this.fullPatch = fullPatch;
	}
	public String getIconPath() {
		return iconPath;
	}
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	public Boolean getMobile() {
		return mobile;
	}
	public void setMobile(Boolean mobile) {
		this.mobile = mobile;
	}
	public String getPathName() {
		return pathName;
	}
	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
	public Boolean getPrincipal() {
		return principal;
	}
	public void setPrincipal(Boolean principal) {
		this.principal = principal;
	}
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases, 0 to 11, in the three index-based methods below.
		return 12;
	}
	@Override
	public Object getProperty(int index) {
		Object p = null;
		switch (index) {
		case 0:
			p = attach;
			break;
		case 1:
			p = descriptor;
			break;
		case 2:
			p = editing;
			break;
		case 3:
			p = fileName;
			break;
		case 4:
			p = fileSelected;
			break;
		case 5:
			// fileSize is a primitive, so it is boxed as a Long here, and setProperty reads it
			// back through Long.parseLong.
			p = new Long(fileSize);
			break;
		case 6:
			// Unlike toSoapObject, this index-based view returns the raw byte array, not Base64
			// text.
			p = filecontent;
			break;
		case 7:
			p = fullPatch;
			break;
		case 8:
			p = iconPath;
			break;
		case 9:
			p = mobile;
			break;
		case 10:
			p = pathName;
			break;
		case 11:
			p = principal;
			break;
		}
		return p;
	}
	@Override
	public void setProperty(int index, Object obj) {
		switch (index) {
		case 0:
			// These are casts, not conversions: a value of the wrong type for its slot throws
			// ClassCastException. The exception is fileSize, which is parsed from its text form.
			attach = (Boolean) obj;
			break;
		case 1:
			descriptor = (Boolean) obj;
			break;
		case 2:
			editing = (Boolean) obj;
			break;
		case 3:
			fileName = (String) obj;
			break;
		case 4:
			fileSelected = (Attachment) obj;
			break;
		case 5:
			fileSize = Long.parseLong(obj.toString());
			break;
		case 6:
			filecontent = (byte[]) obj;
			break;
		case 7:
			fullPatch = (String) obj;
			break;
		case 8:
			iconPath = (String) obj;
			break;
		case 9:
			mobile = (Boolean) obj;
			break;
		case 10:
			pathName = (String) obj;
			break;
		case 11:
			principal = (Boolean) obj;
			break;
		}
	}
	@Override
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "attach";
			info.type = Boolean.class;
			break;
		case 1:
			info.name = "descriptor";
			info.type = Boolean.class;
			break;
		case 2:
			info.name = "editing";
			info.type = Boolean.class;
			break;
		case 3:
			info.name = "fileName";
			info.type = String.class;
			break;
		case 4:
			info.name = "fileSelected";
			info.type = Attachment.class;
			break;
		case 5:
			info.name = "fileSize";
			info.type = Long.class;
			break;
		case 6:
			info.name = "filecontent";
			info.type = byte[].class;
			break;
		case 7:
			info.name = "fullPatch";
			info.type = String.class;
			break;
		case 8:
			info.name = "iconPath";
			info.type = String.class;
			break;
		case 9:
			info.name = "mobile";
			info.type = Boolean.class;
			break;
		case 10:
			info.name = "pathName";
			info.type = String.class;
			break;
		case 11:
			info.name = "principal";
			info.type = Boolean.class;
			break;
		}
	}
	@Override
	public void fromSoapObject(SoapObject object) {
		// Each element is dispatched by its name, so order is free and unknown names are ignored.
		// Fields whose elements are absent keep their previous values.
		for ( int i = 0; i < object.getPropertyCount(); i++ ) {
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, info);
			String key = info.name;
			Object value = object.getProperty(i);
			if ("attach".equals(key)) {
				// Boolean.valueOf gives true only for the text "true" in any letter case; any
				// other text, such as "1" or "yes", gives false.
				setAttach(Boolean.valueOf(value.toString()));
			}
			if ("descriptor".equals(key)) {
				setDescriptor(Boolean.valueOf(value.toString()));
			}
			if ("editing".equals(key)) {
				setEditing(Boolean.valueOf(value.toString()));
			}
			if ("fileName".equals(key)) {
				setFileName(String.valueOf(value.toString()));
			}
			if ("fileSelected".equals(key)) {
				// The child element is read into a fresh Attachment by recursion, which repeats
				// for any fileSelected nested inside it.
				Attachment a = new Attachment();
				a.fromSoapObject((SoapObject) object.getProperty(i));
				setFileSelected(a);
			}
			if ("fileSize".equals(key)) {
				// The text is parsed as a long; for example, "2048" gives 2048, and non-numeric
				// text throws NumberFormatException.
				setFileSize(Long.valueOf(value.toString()));
			}
			if ("filecontent".equals(key)) {
				// The element text is Base64, as toSoapObject writes it.
				setFilecontent(Base64.decode(value.toString(), Base64.DEFAULT));
			}
			if ("fullPatch".equals(key)) {
				setFullPatch(String.valueOf(value.toString()));
			}
			if ("iconPath".equals(key)) {
				setIconPath(String.valueOf(value.toString()));
			}
			if ("mobile".equals(key)) {
				setMobile(Boolean.valueOf(value.toString()));
			}
			if ("pathName".equals(key)) {
				setPathName(String.valueOf(value.toString()));
			}
			if ("principal".equals(key)) {
				setPrincipal(Boolean.valueOf(value.toString()));
			}
		}
	}
	@Override
	public SoapObject toSoapObject(String name){
		SoapObject entity = new SoapObject(namespace, name);
		if(attach != null){
			entity.addProperty("attach", attach);
		}
		if(descriptor != null){
			entity.addProperty("descriptor", descriptor);
		}
		if(editing != null){
			entity.addProperty("editing", editing);
		}
		if(fileName != null){
			entity.addProperty("fileName", fileName);
		}
		if(fileSelected != null){
			entity.addProperty("fileSelected", fileSelected.toSoapObject("fileSelected"));
		}
		// Written even when never set, as 0, because fileSize is a primitive long.
		entity.addProperty("fileSize", fileSize);		
		if(filecontent != null) {
			// Encoding here pairs with the Base64 decode in fromSoapObject, so the bytes survive
			// the round trip. Base64.DEFAULT inserts line breaks into the text, which the DEFAULT
			// decode accepts.
			entity.addProperty("filecontent", Base64.encodeToString(filecontent, Base64.DEFAULT));
		} 
		if(fullPatch != null){
			entity.addProperty("fullPatch", fullPatch);
		}
		if(iconPath != null){
			entity.addProperty("iconPath", iconPath);
		}
		if(mobile != null){
			entity.addProperty("mobile", mobile);
		}
		if(pathName != null){
			entity.addProperty("pathName", pathName);
		}
		if(principal != null){
			entity.addProperty("principal", principal);
		}		
		return entity;
	}
}
