package br.com.melratro.technology.webdesk.dm.ws;

import android.util.Base64;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * File attachment exchanged with the SOAP service. It can hold another Attachment in fileSelected,
 * which is written and read recursively. The Boolean fields are wrappers so that null can mean
 * "not set" and be left out of the request.
 */
public final class Attachment extends BaseWSObject
{
	private static final long serialVersionUID = 1L;
	
	/** Atributo "Boolean" do WebService */
	private Boolean attach;
	
	/** Atributo "Boolean" do WebService */
	private Boolean descriptor;
	
	/** Atributo "Boolean" do WebService */
	private Boolean editing;
	
	/** Atributo "String" do WebService */
	private String fileName;
	
	/** Atributo "Attachment" do WebService */
	private Attachment fileSelected;
	
	/** Atributo "long" do WebService */
	private long fileSize;
	
	/** Atributo "byte[]" do WebService */
	private byte[] filecontent;
	
	/** Atributo "String" do WebService */
	private String fullPatch;
	
	/** Atributo "String" do WebService */
	private String iconPath;
	
	/** Atributo "Boolean" do WebService */
	private Boolean mobile;
	
	/** Atributo "String" do WebService */
	private String pathName;
	
	/** Atributo "Boolean" do WebService */
	private Boolean principal;

	/** Construtor */
	public Attachment()
	{
		super("http://ws.dm.webdesk.technology.melratro.com/", "attachment");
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

	/*
	 * Método que retorna o total de atributos deste objeto
	 * */
	public int getPropertyCount() { return 12; }
	
	/* Método que retorna o valor do atributo a partir do índice enviado por parâmetro */
	public Object getProperty(int __index)
	{
		Object o = null;
		
		switch (__index)
		{
			case 0: o = attach; break;
			case 1: o = descriptor; break;
			case 2: o = editing; break;
			case 3: o = fileName; break;
			case 4: o = fileSelected; break;
			// The long is boxed because the caller receives Object. An index without a case
			// returns null.
			case 5: o = new Long(fileSize); break;
			case 6: o = filecontent; break;
			case 7: o = fullPatch; break;
			case 8: o = iconPath; break;
			case 9: o = mobile; break;
			case 10: o = pathName; break;
			case 11: o = principal; break;
		}
		
		return o;
	}
	
	/* Método que seta o valor do atributo a partir do índice enviado por parâmetro */
	@SuppressWarnings("rawtypes")
	public void setProperty(int __index, Object __obj)
	{
		switch (__index)
		{
			// Object fields are cast directly, so null is kept and a value of another type throws
			// ClassCastException. fileSize parses the text form, and null throws
			// NullPointerException.
			case 0: attach = (Boolean) __obj; break;
			case 1: descriptor = (Boolean) __obj; break;
			case 2: editing = (Boolean) __obj; break;
			case 3: fileName = (String) __obj; break;
			case 4: fileSelected = (Attachment) __obj; break;
			case 5: fileSize = Long.parseLong(__obj.toString()); break;
			case 6: filecontent = (byte[]) __obj; break;
			case 7: fullPatch = (String) __obj; break;
			case 8: iconPath = (String) __obj; break;
			case 9: mobile = (Boolean) __obj; break;
			case 10: pathName = (String) __obj; break;
			case 11: principal = (Boolean) __obj; break;
		}
	}

	/* Método para atribuição de propriedades utilizado para o uso de Generics */
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info)
	{
		switch (__index)
		{
			case 0: __info.name = "attach"; __info.type = Boolean.class; break;
			case 1: __info.name = "descriptor"; __info.type = Boolean.class; break;
			case 2: __info.name = "editing"; __info.type = Boolean.class; break;
			case 3: __info.name = "fileName"; __info.type = String.class; break;
			case 4: __info.name = "fileSelected"; __info.type = Attachment.class; break;
			case 5: __info.name = "fileSize"; __info.type = Long.class; break;
			case 6: __info.name = "filecontent"; __info.type = byte[].class; break;
			case 7: __info.name = "fullPatch"; __info.type = String.class; break;
			case 8: __info.name = "iconPath"; __info.type = String.class; break;
			case 9: __info.name = "mobile"; __info.type = Boolean.class; break;
			case 10: __info.name = "pathName"; __info.type = String.class; break;
			case 11: __info.name = "principal"; __info.type = Boolean.class; break;
		}
	}

	/* Utilizado para caso seja um objeto complexo dentro */
    @Override
    public SoapObject toSoapObject(final String name)
	{
		SoapObject result = new SoapObject(this.namespace, name);

		// Null wrapper fields are omitted rather than sent as false. fileSize is a primitive and
		// is always sent, as 0 when unset.
		if (this.attach != null)
			result.addProperty("attach", this.attach);
		
		if (this.descriptor != null)
			result.addProperty("descriptor", this.descriptor);
		
		if (this.editing != null)
			result.addProperty("editing", this.editing);
		
		if (this.fileName != null)
			result.addProperty("fileName", this.fileName);
		
		// The nested attachment is written under the element name "fileSelected" with this
		// object's namespace. A chain of fileSelected that loops back to an earlier object would
		// recurse without end.
		if (this.fileSelected != null)
			result.addProperty("fileSelected", this.fileSelected.toSoapObject("fileSelected"));
		
		result.addProperty("fileSize", this.fileSize);
		
		// The bytes go out as Base64 text. Base64.DEFAULT adds padding and inserts a line break
		// every 76 output characters.
		if (this.filecontent != null)
			result.addProperty("filecontent", Base64.encodeToString(filecontent, Base64.DEFAULT));
		
		if (this.fullPatch != null)
			result.addProperty("fullPatch", this.fullPatch);
		
		if (this.iconPath != null)
			result.addProperty("iconPath", this.iconPath);
		
		if (this.mobile != null)
			result.addProperty("mobile", this.mobile);
		
		if (this.pathName != null)
			result.addProperty("pathName", this.pathName);

		if (this.principal != null)
			result.addProperty("principal", this.principal);
		
		return result;
	}
	
    @Override
    public void fromSoapObject(final SoapObject soapObject)
	{
		// Names are matched one by one with no shared type guard, because fileSelected must be
		// able to receive a nested SoapObject.
		for (int i = 0; i < soapObject.getPropertyCount(); i++)
		{
			// Objeto que recebe a informação do metadado associado.
			PropertyInfo objInfo = new PropertyInfo();
			
			// Método utilizado para "puxar" a propriedade associada ao atributo.
			soapObject.getPropertyInfo(i, objInfo);
			
			// Atributo %name% do webservice.
			String name = objInfo.name;
			
			// Valor associado ao %name% do webservice, será um Object.
			Object value = soapObject.getProperty(i);
			
			{
				// Uma série de IFs que irão procurar o %name%.
				if ("attach".equals(name))
					setAttach(Boolean.valueOf(value.toString()));
				
				// Boolean.valueOf never returns null and ignores case. Any text other than "true"
				// gives false, so a received element always leaves a non-null value.
				if ("descriptor".equals(name))
					setDescriptor(Boolean.valueOf(value.toString()));
				
				if ("editing".equals(name))
					setEditing(Boolean.valueOf(value.toString()));
				
				// For a String value this stores the same text, and any other type is stored as
				// its toString form.
				if ("fileName".equals(name))
					setFileName(String.valueOf(value.toString()));
				
				// fileSelected arrives as a nested SoapObject and is read by a new Attachment. A
				// plain value under this name throws ClassCastException at the cast.
				if ("fileSelected".equals(name))
				{
					Attachment obj = new Attachment();
					obj.fromSoapObject((SoapObject) soapObject.getProperty(i));
					setFileSelected(obj);
				}

				if ("fileSize".equals(name))
					setFileSize(Long.valueOf(value.toString()));
				
				// The text is the Base64 form toSoapObject writes, decoded back to the bytes.
				if ("filecontent".equals(name))
					setFilecontent(Base64.decode(value.toString(), Base64.DEFAULT));
				
				if ("fullPatch".equals(name))
					setFullPatch(String.valueOf(value.toString()));
				
				if ("iconPath".equals(name))
					setIconPath(String.valueOf(value.toString()));
				
				if ("mobile".equals(name))
					setMobile(Boolean.valueOf(value.toString()));
				
				if ("pathName".equals(name))
					setPathName(String.valueOf(value.toString()));

				if ("principal".equals(name))
					setPrincipal(Boolean.valueOf(value.toString()));
			}
		}
    }
}
