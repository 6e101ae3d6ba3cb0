package br.com.melratro.technology.webdesk.dm.ws;

import br.com.welmeren.ecmbox.base.BaseWSObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Approval level sent to and read from the SOAP service through ksoap2. getProperty, setProperty
 * and getPropertyInfo share one index order, 0 to 3. Adding a field means editing all three
 * switches and getPropertyCount together.
 */
public final class ApprovalLevelDto extends BaseWSObject
{
	private static final long serialVersionUID = 1L;
	
    /** Atributo "int" do WebService */
    private int approvalMode;
    
    /** Atributo "String" do WebService */
    private String levelDescription;
    
    /** Atributo "int" do WebService */
    private int levelId;
    
    /** Atributo "boolean" do WebService */
    private boolean mandatorySignature;

    
	/** Construtor */
    public ApprovalLevelDto()
    {
        super("http://ws.dm.webdesk.technology.melratro.com/", "approvalLevelDto");
    }
    
    public int getApprovalMode() {
		return approvalMode;
	}

	public void setApprovalMode(int approvalMode) {
		this.approvalMode = approvalMode;
	}

	public String getLevelDescription() {
		return levelDescription;
	}

	public void setLevelDescription(String levelDescription) {
		this.levelDescription = levelDescription;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public boolean isMandatorySignature() {
		return mandatorySignature;
	}

	public void setMandatorySignature(boolean mandatorySignature) {
		this.mandatorySignature = mandatorySignature;
	}

	/* Método que retorna o total de atributos deste objeto */
    public int getPropertyCount() { return 4; }
    
    /* Método que retorna o valor do atributo a partir do índice enviado por parâmetro */
    public Object getProperty(int __index)
	{
		Object o = null;
		switch(__index)
		{
			// Primitives are boxed because the caller receives Object. An index without a case
			// returns null.
			case 0: o = new Integer(approvalMode); break;
			case 1: o = levelDescription; break;
			case 2: o = new Integer(levelId); break;
			case 3: o = new Boolean(mandatorySignature); break;
		}
		return o;
	}
	
	/* Método que seta o valor do atributo a partir do índice enviado por parâmetro */
	@SuppressWarnings("rawtypes")
	public void setProperty(int __index, Object __obj)
	{
		switch (__index)
		{
			case 0: approvalMode = Integer.parseInt(__obj.toString()); break;
			case 1: levelDescription = (String) __obj; break;
			case 2: levelId = Integer.parseInt(__obj.toString()); break;
			// Any text other than exactly "true" sets false. A null __obj throws
			// NullPointerException here and in the parse cases, and non-numeric text throws
			// NumberFormatException.
			case 3: mandatorySignature = "true".equals(__obj.toString()); break;
		}
	}

	/* Método para atribuição de propriedades utilizado para o uso de Generics */
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info)
	{
		switch (__index)
		{
			// These names are the same element names toSoapObject writes and fromSoapObject
			// matches.
			case 0: __info.name = "approvalMode"; __info.type = Integer.class; break;
			case 1: __info.name = "levelDescription"; __info.type = String.class; break;
			case 2: __info.name = "levelId"; __info.type = Integer.class; break;
			case 3: __info.name = "mandatorySignature"; __info.type = Boolean.class; break;
		}
	}

    /* Utilizado para caso seja um objeto complexo dentro */
    public SoapObject toSoapObject(final String name)
	{
		SoapObject result = new SoapObject(this.namespace, name);

		result.addProperty("approvalMode", approvalMode);
		
		// A null description is left out of the request. The primitive fields are always sent, so
		// unset numbers go as 0 and the flag as false.
		if (levelDescription != null)
			result.addProperty("levelDescription", levelDescription);
		
		result.addProperty("levelId", levelId);
		
		result.addProperty("mandatorySignature", mandatorySignature);
		
		return result;
	}
	
    public void fromSoapObject(final SoapObject soapObject)
	{
		// Properties are matched by name, not by position, so the server's element order does not
		// matter. Unknown names are ignored, and a name that appears twice keeps its last value.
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
				if ("approvalMode".equals(name))
					setApprovalMode(Integer.valueOf(value.toString()));
				
				// A numeric field with non-numeric text throws NumberFormatException. Fields read
				// before it in the loop stay set.
				if ("levelDescription".equals(name))
					setLevelDescription(value.toString());
				
				if ("levelId".equals(name))
					setLevelId(Integer.valueOf(value.toString()));
				
				// Boolean.valueOf ignores case here, so "TRUE" gives true. In setProperty only the
				// exact text "true" does.
				if ("mandatorySignature".equals(name))
					setMandatorySignature(Boolean.valueOf(value.toString()));
			}
		}
	}
}
