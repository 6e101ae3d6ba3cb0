/*
 * Wraps the remote favorites SOAP service, letting a caller add, list, check and remove favorite
 * documents and processes for a colleague. Every method follows one pattern: set the inherited
 * SOAP_ACTION and METHOD_NAME fields to the operation name, call setRequest(null), add named
 * properties to getRequest(), then call execute(). Because these fields live on the instance and
 * are rewritten by each call, two calls on one instance should not run at the same time. Integer
 * arguments are sent as their decimal text, and a null reply from execute() yields null arrays or
 * false.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import android.content.Context;

import br.com.welmeren.ecmbox.base.BaseWSServiceCached;

import org.ksoap2.serialization.SoapObject;

public final class FavoritesService extends BaseWSServiceCached 
{
	/**
	 * The context is kept for the inherited base class, which this class does not read itself.
	 */
	public FavoritesService(String url, Context context) 
	{
		super(url);

		this.context = context;

		// Set after super(url), so these values hold for every call made through this instance.
		NAMESPACE = "http://ws.dm.webdesk.technology.melratro.com/";
		URL = "/FavoritesService?wsdl";
	}

	public void addDocumentToFavorites(String username, String password, int companyId, int nrDocument, int nrVersao, String colleagueId) throws Exception
	{
		SOAP_ACTION = "addDocumentToFavorites";
		METHOD_NAME = "addDocumentToFavorites";

		System.out.println("[FavoritesService] :: addDocumentToFavorites");

		// Passing null comes before every addProperty run, so each operation builds its properties
		// on whatever request the base class hands back from getRequest().
		setRequest(null);

		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		// Prepending "" turns the int into its decimal text, e.g. companyId 42 is sent as "42";
		// every int property below is sent the same way.
		getRequest().addProperty("companyId", "" + companyId);
		getRequest().addProperty("nrDocument", "" + nrDocument);
		getRequest().addProperty("nrVersao", "" + nrVersao);
		getRequest().addProperty("colleagueId", colleagueId);

		// The reply is not read, so the only sign of failure is an exception thrown by execute().
		execute();
	}

	/**
	 * Processes are identified by a String processId, unlike documents, which use an int number.
	 */
	public void addProcessToFavorites(String username, String password, int companyId, String processId, String colleagueId) throws Exception
	{
		SOAP_ACTION = "addProcessToFavorites";
		METHOD_NAME = "addProcessToFavorites";

		System.out.println("[FavoritesService] :: addProcessToFavorites");

		setRequest(null);

		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", "" + companyId);
		getRequest().addProperty("processId", processId);
		getRequest().addProperty("colleagueId", colleagueId);

		execute();
	}

	public DocumentDto[] findFavorites(String username, String password, int companyId, String colleagueId) throws Exception
	{
		SOAP_ACTION = "findFavorites";
		METHOD_NAME = "findFavorites";

		System.out.println("[FavoritesService] :: findFavorites");

		setRequest(null);

		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", "" + companyId);
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject soapObj = execute();
		DocumentDto[] documents = null;

		// With no reply the method returns null, not an empty array, so callers must check for
		// null.
		if(soapObj != null)
		{
			// The document list is taken from the reply's "result" property and cast to SoapObject
			// before it is mapped into DocumentDto items.
			soapObj = (SoapObject)soapObj.getProperty("result");
			documents = DocumentDto.fromSoapObjectArray(soapObj, DocumentDto.class);
		}

		return documents;
	}

	/**
	 * Takes the same inputs as findFavorites plus limit and lastRowId, but companyId comes first
	 * in both the parameter list and the property order.
	 */
	public DocumentDto[] findFavoritesOnDemand(int companyId, String username, String password, String colleagueId, int limit, int lastRowId) throws Exception
	{
		SOAP_ACTION = "findFavoritesOnDemand";
		METHOD_NAME = "findFavoritesOnDemand";

		System.out.println("[FavoritesService] :: findFavoritesOnDemand");

		setRequest(null);
    getRequest().addProperty("companyId", "" + companyId);
    getRequest().addProperty("username", username);
    getRequest().addProperty("password", password);
    getRequest().addProperty("colleagueId", colleagueId);
    // Both paging values are sent as text, e.g. limit 20 and lastRowId 0 become "20" and "0".
    getRequest().addProperty("limit", "" + limit);
    getRequest().addProperty("lastRowId", "" + lastRowId);

		SoapObject soapObj = execute();
		DocumentDto[] arrDocuments = null;

		if(soapObj != null)
		{
			soapObj = (SoapObject)soapObj.getProperty("result");
			arrDocuments = DocumentDto.fromSoapObjectArray(soapObj, DocumentDto.class);
		}

		return arrDocuments;
	}

	public ProcessDefinitionVersionDto[] findFavoritesProcess(String username, String password, int companyId, String colleagueId) throws Exception
	{
		SOAP_ACTION = "findFavoritesProcess";
		METHOD_NAME = "findFavoritesProcess";

		System.out.println("[FavoritesService] :: findFavoritesProcess");

		setRequest(null);

		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", "" + companyId);
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject soapObj = execute();
		ProcessDefinitionVersionDto[] arrProcessesDto = null;

		if(soapObj != null)
		{
			// Process lists are read from the "FavoritesProcess" property, not "result" as with
			// documents, before they are mapped into ProcessDefinitionVersionDto items.
			soapObj = (SoapObject)soapObj.getProperty("FavoritesProcess");
			arrProcessesDto = ProcessDefinitionVersionDto.fromSoapObjectArray(soapObj, ProcessDefinitionVersionDto.class);
		}

		return arrProcessesDto;
	}

	public ProcessDefinitionVersionDto[] findFavoritesProcessOnDemand(int companyId, String username, String password, String colleagueId, int limit, int lastRowId) throws Exception
	{
		SOAP_ACTION = "findFavoritesProcessOnDemand";
		METHOD_NAME = "findFavoritesProcessOnDemand";

		System.out.println("[FavoritesService] :: findFavoritesProcessOnDemand");

		setRequest(null);
    // Uses the same property order as findFavoritesOnDemand, with companyId first.
    getRequest().addProperty("companyId", "" + companyId);
    getRequest().addProperty("username", username);
    getRequest().addProperty("password", password);
    getRequest().addProperty("colleagueId", colleagueId);
    getRequest().addProperty("limit", "" + limit);
    getRequest().addProperty("lastRowId", "" + lastRowId);

		SoapObject soapObj = execute();
		ProcessDefinitionVersionDto[] arrProcessesDto = null;

		if(soapObj != null)
		{
			soapObj = (SoapObject)soapObj.getProperty("FavoritesProcess");
			arrProcessesDto = ProcessDefinitionVersionDto.fromSoapObjectArray(soapObj, ProcessDefinitionVersionDto.class);
		}

		return arrProcessesDto;
	}

	public boolean isFavoriteDocument(String username, String password, int companyId, int nrDocument, String colleagueId) throws Exception
	{
		SOAP_ACTION = "isFavoriteDocument";
		METHOD_NAME = "isFavoriteDocument";

		System.out.println("[FavoritesService] :: isFavoriteDocument");

		setRequest(null);

		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", "" + companyId);
		getRequest().addProperty("nrDocument", "" + nrDocument);
		getRequest().addProperty("colleagueId", colleagueId);

		SoapObject soapObj = execute();
		boolean isFavorite = false;

		// Boolean.valueOf is true only for the text "true" in any letter case, so "TRUE" gives
		// true while "1" or "yes" gives false; a null reply leaves the result false.
		if(soapObj != null)
			isFavorite = Boolean.valueOf(soapObj.getProperty("isFavorite").toString()).booleanValue();

		return isFavorite;
	}

	public void removeFavoriteDocument(String username, String password, int companyId, int nrDocument, String colleagueId) throws Exception
	{
		SOAP_ACTION = "removeFavoriteDocument";
		METHOD_NAME = "removeFavoriteDocument";

		System.out.println("[FavoritesService] :: removeFavoriteDocument");

		setRequest(null);

		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", "" + companyId);
		getRequest().addProperty("nrDocument", "" + nrDocument);
		getRequest().addProperty("colleagueId", colleagueId);

		// As with the add operations, the reply is ignored, and success means only that execute()
		// did not throw.
		execute();
	}

	public void removeFavoriteProcess(String username, String password, int companyId, String processId, String colleagueId) throws Exception
	{
		SOAP_ACTION = "removeFavoriteProcess";
		METHOD_NAME = "removeFavoriteProcess";

		System.out.println("[FavoritesService] :: removeFavoriteProcess");

		setRequest(null);

		// Mirrors addProcessToFavorites, sending the same five properties in the same order.
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		getRequest().addProperty("companyId", "" + companyId);
		getRequest().addProperty("processId", processId);
		getRequest().addProperty("colleagueId", colleagueId);

		execute();
	}
}
