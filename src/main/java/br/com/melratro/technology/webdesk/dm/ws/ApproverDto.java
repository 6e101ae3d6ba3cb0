package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Approver entry exchanged with the SOAP service through ksoap2. getProperty, setProperty and
 * getPropertyInfo identify each field by the same index, so a field added or moved must change in
 * all three switches and in getPropertyCount.
 */
public final class ApproverDto extends BaseWSObject
{
	private static final long serialVersionUID = 1L;

    /** Atributo "int" do WebService */
    private int approverType;
    
    /** Atributo "String" do WebService */
    private String colleagueId;
    
    /** Atributo "int" do WebService */
    private int companyId;
    
    /** Atributo "int" do WebService */
    private int documentId;
    
    /** Atributo "int" do WebService */
    private int levelId;
    
    /** Atributo "int" do WebService */
    private int version;
    
	/** Construtor */
    public ApproverDto()
    {
        super("http://ws.dm.webdesk.technology.melratro.com/", "approverDto");
    }
    
    public int getApproverType() {
		return approverType;
	}

	public void setApproverType(int approverType) {
		this.approverType = approverType;
	}

	public String getColleagueId() {
		return colleagueId;
	}

	public void setColleagueId(String colleagueId) {
		this.colleagueId = colleagueId;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public int getDocumentId() {
		return documentId;
	}

	public void setDocumentId(int documentId) {
		this.documentId = documentId;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/* Método que retorna o total de atributos deste objeto */
    public int getPropertyCount() { return 6; }
    
    /* Método que retorna o valor do atributo a partir do índice enviado por parâmetro */
    public Object getProperty(int __index)
	{
		// An index without a case returns null.
		Object o = null;
		switch(__index)
		{
			case 0: o = new Integer(approverType); break;
			case 1: o = colleagueId; break;
			case 2: o = new Integer(companyId); break;
			case 3: o = new Integer(documentId); break;
			case 4: o = new Integer(levelId); break;
			case 5: o = new Integer(version); break;
		}
		return o;
	}
	
	/* Método que seta o valor do atributo a partir do índice enviado por parâmetro */
	@SuppressWarnings("rawtypes")
	public void setProperty(int __index, Object __obj)
	{
		// Numeric cases parse the text form of __obj, and a null throws NullPointerException. Case
		// 1 takes a null as is but throws ClassCastException for a non-String.
		switch (__index)
		{
			case 0: approverType = Integer.parseInt(__obj.toString()); break;
			case 1: colleagueId = (String) __obj; break;
			case 2: companyId = Integer.parseInt(__obj.toString()); break;
			case 3: documentId = Integer.parseInt(__obj.toString()); break;
			case 4: levelId = Integer.parseInt(__obj.toString()); break;
			case 5: version = Integer.parseInt(__obj.toString()); break;
		}
	}

	/* Método para atribuição de propriedades utilizado para o uso de Generics */
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info)
	{
		switch (__index)
		{
			case 0: __info.name = "approverType"; __info.type = Integer.class; break;
			case 1: __info.name = "colleagueId"; __info.type = String.class; break;
			case 2: __info.name = "companyId"; __info.type = Integer.class; break;
			case 3: __info.name = "documentId"; __info.type = Integer.class; break;
			case 4: __info.name = "levelId"; __info.type = Integer.class; break;
			case 5: __info.name = "version"; __info.type = Integer.class; break;
		}
	}

    /* Utilizado para caso seja um objeto complexo dentro */
    public SoapObject toSoapObject(final String name)
	{
		SoapObject result = new SoapObject(this.namespace, name);

		// Every int field is always sent, as 0 when never set. Only colleagueId is omitted, when
		// null.
		result.addProperty("approverType", approverType);
		
		if (colleagueId != null)
			result.addProperty("colleagueId", colleagueId);
		
		result.addProperty("companyId", companyId);
		
		result.addProperty("documentId", documentId);
		
		result.addProperty("levelId", levelId);
		
		result.addProperty("version", version);
		
		return result;
	}
	
    public void fromSoapObject(final SoapObject soapObject)
	{
		// Elements are matched by name, so their order in the response does not matter. Names not
		// listed below are ignored, and a repeated name keeps the last value read.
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
			
			// Caso o que vem no webservice seja um SoapObject não é possível tratá-lo como String, por isso um simples if trata esta situação.
			if (!(value instanceof SoapObject))
			{
				// Uma série de IFs que irão procurar o %name%.
				if ("approverType".equals(name))
					setApproverType(Integer.valueOf(value.toString()));
				
				// The text form of whatever value arrived is stored, so a number sent for
				// colleagueId becomes its digits.
				if ("colleagueId".equals(name))
					setColleagueId(value.toString());
				
				if ("companyId".equals(name))
					setCompanyId(Integer.valueOf(value.toString()));
				
				// Non-numeric text throws NumberFormatException and stops the loop. Fields already
				// read stay set.
				if ("documentId".equals(name))
					setDocumentId(Integer.valueOf(value.toString()));
				
				if ("levelId".equals(name))
					setLevelId(Integer.valueOf(value.toString()));
				
				if ("version".equals(name))
					setVersion(Integer.valueOf(value.toString()));
			}
		}
    }

}
