package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * WebServiceMessage
 * 
 */
public final class WebServiceMessage extends BaseWSObject 
implements Serializable {

	private static final long serialVersionUID = 1L;

	private int companyId;

	private String documentDescription;

	private int documentId;

	private String foo[];

	private int version;

	private String webServiceMessage;

	/**
	 * Construtor único.
	 */
	public WebServiceMessage() {
		// toSoapObject creates its element in the namespace given here.
		super("http://ws.dm.webdesk.technology.melratro.com/", "webServiceMessage");
	}

	//região de get's e set's
	/**
	 * Retorna o valor de <b>companyId</b>.
	 */
	public int getCompanyId() {
		return companyId;
	}

	/**
	 * Atribui valor para <b>companyId</b>.
	 */
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	/**
	 * Retorna o valor de <b>documentDescription</b>.
	 */
	public String getDocumentDescription() {
		return documentDescription;
	}

	/**
	 * Atribui valor para <b>documentDescription</b>.
	 */
	public void setDocumentDescription(String documentDescription) {
		this.documentDescription = documentDescription;
	}

	/**
	 * Retorna o valor de <b>documentId</b>.
	 */
	public int getDocumentId() {
		return documentId;
	}

	/**
	 * Atribui valor para <b>documentId</b>.
	 */
	public void setDocumentId(int documentId) {
		this.documentId = documentId;
	}

	/**
	 * Retorna o valor de <b>foo</b>.
	 */
	public String[] getFoo() {
		return foo;
	}

	/**
	 * Atribui valor para <b>foo</b>.
	 */
	public void setFoo(String[] foo) {
		this.foo = foo;
	}

	/**
	 * Retorna o valor de <b>version</b>.
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * Atribui valor para <b>version</b>.
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * Retorna o valor de <b>webServiceMessage</b>.
	 */
	public String getWebServiceMessage() {
		return webServiceMessage;
	}

	/**
	 * Atribui valor para <b>webServiceMessage</b>.
	 */
	public void setWebServiceMessage(String webServiceMessage) {
		this.webServiceMessage = webServiceMessage;
	}

	//endregião de get's e set's
	//região de métodos implementados para o KSoap2
	public int getPropertyCount() {
		// Indexes 0 to 5 are the ones ksoap2 walks through getProperty and getPropertyInfo when it
		// serializes, so change this count together with every switch below.
		return 6;
	} 

	/**
	 * Int fields come back boxed. An index with no case returns null.
	 */
	public Object getProperty(int index) {
		Object ret = null;
		switch(index) {
			case 0:
				ret = new Integer(companyId);
				break;
			case 1:
				ret = documentDescription;
				break;
			case 2:
				ret = new Integer(documentId);
				break;
			case 3:
				ret = foo;
				break;
			case 4:
				ret = new Integer(version);
				break;
			case 5:
				ret = webServiceMessage;
				break;
		}
		return ret;
	}

	/**
	 * Int fields accept any value whose toString is numeric, such as an Integer or the text "42".
	 * A null value throws NullPointerException and non-numeric text throws NumberFormatException.
	 * String and String[] fields are cast, so any other type throws ClassCastException. An index with no case
	 * changes nothing.
	 */
	public void setProperty(int index, Object value) {
		switch(index) {
			case 0:
				companyId = Integer.parseInt(value.toString());
				break;
			case 1:
				documentDescription = (String)value;
				break;
			case 2:
				documentId = Integer.parseInt(value.toString());
				break;
			case 3:
				foo = (String[])value;
				break;
			case 4:
				version = Integer.parseInt(value.toString());
				break;
			case 5:
				webServiceMessage = (String)value;
				break;
		}
	}

	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		switch(index) {
			case 0:
				info.name = "companyId";
				info.type = Integer.class;
				break;
			case 1:
				info.name = "documentDescription";
				info.type = String.class;
				break;
			case 2:
				info.name = "documentId";
				info.type = Integer.class;
				break;
			case 3:
				info.name = "foo";
				info.type = String[].class;
				break;
			case 4:
				info.name = "version";
				info.type = Integer.class;
				break;
			case 5:
				info.name = "webServiceMessage";
				info.type = String.class;
				break;
		}
	}
	//fim da região de métodos implementados para o KSoap2

	//região que auxilia a comunicação com o Web Service
	/**
	 * Converte <b>este</b> objeto para um SoapObject.
	 * 
	 * Este método é utilizado para o objeto ser passado como parâmetro para um método que seja uma chamada a um webservice
	 */
	public SoapObject toSoapObject(final String elementName) {
		SoapObject wsObj = new SoapObject(namespace, elementName);
		wsObj.addProperty("companyId", companyId);
		// Null strings are left out of the request entirely. The int fields are always sent, as 0
		// when never set.
		if(documentDescription!=null) wsObj.addProperty("documentDescription", documentDescription);
		wsObj.addProperty("documentId", documentId);
		wsObj.addProperty("version", version);
		if(webServiceMessage!=null) wsObj.addProperty("webServiceMessage", webServiceMessage);
		return wsObj;
	}

	/**
	 * Carrega os atributos deste objeto através das propriedades do objeto do web service.
	 * 
	 * @param wsObj {@link SoapObject} retornado de uma chamada em um web service
	 */
	public void fromSoapObject(final SoapObject wsObj) {
		// Fields are matched by element name, not by position, so element order does not matter
		// and unknown names are ignored. A field with no element keeps its current value. Values
		// that are themselves SoapObject are skipped.
		int propCount = wsObj.getPropertyCount();
		for(int i=0; i<propCount; i++) {
			PropertyInfo pi = new PropertyInfo();
			wsObj.getPropertyInfo(i, pi);
			String nodeName = pi.name;
			Object nodeValue = wsObj.getProperty(i);
			if(!(nodeValue instanceof SoapObject)) {
				// Integer.valueOf needs decimal text, so "7" gives 7, and the result is unboxed
				// into the int field.
				if("companyId".equals(nodeName)) this.setCompanyId(Integer.valueOf(nodeValue.toString()));
				if("documentDescription".equals(nodeName)) this.setDocumentDescription(nodeValue.toString());
				if("documentId".equals(nodeName)) this.setDocumentId(Integer.valueOf(nodeValue.toString()));
				if("version".equals(nodeName)) this.setVersion(Integer.valueOf(nodeValue.toString()));
				if("webServiceMessage".equals(nodeName)) this.setWebServiceMessage(nodeValue.toString());
			}
		}
	}
	//fim da região que auxilia a comunicação com o Web Service
}
