/*
 * Wraps three search operations of a SOAP document search endpoint, each returning DocumentDto
 * results. Every call sets the action and method name in inherited instance fields, resets the
 * request, adds credentials and criteria as properties and runs execute. When a response comes
 * back, its searchResults child is read into SearchResultDto objects, which are then turned into
 * DocumentDto objects. The operation names live in fields, so they hold whichever call last ran on
 * this instance.
 */
package br.com.melratro.technology.webdesk.dm.ws;

import android.content.Context;

import br.com.welmeren.ecmbox.base.BaseWSServiceCached;

import java.util.Calendar;

import org.ksoap2.serialization.SoapObject;

public final class SearchDocumentService extends BaseWSServiceCached {

	/**
	 * The host goes to the superclass, and the namespace and relative WSDL path are then set on
	 * inherited fields.
	 */
	public SearchDocumentService(String host, Context context) {
		super(host);
		this.context = context;
		NAMESPACE = "http://ws.dm.webdesk.technology.melratro.com/";
		URL = "/SearchDocumentService?wsdl";
	}

	public DocumentDto[] advancedSearchDocuments(
			String username, String password, int companyId, 
			String colleagueId, 
			String content,
			boolean findAllDocumentTypes, boolean findFolders, boolean findDocuments,
			boolean findCardIndex, boolean findCards,
			boolean findExternalDocument, int documentParentId, Calendar startDate,
			Calendar finalDate) throws Exception {
		
		SOAP_ACTION = "advancedSearchDocuments";
		METHOD_NAME = "advancedSearchDocuments";

		System.out.println("[SearchDocumentService] :: advancedSearchDocuments");
		
		setRequest(null);
		getRequest().addProperty("username", username);
		getRequest().addProperty("password", password);
		// Numbers and booleans are sent as text, so a companyId of 12 becomes "12" and true
		// becomes "true".
		getRequest().addProperty("companyId", companyId + "");
		getRequest().addProperty("colleagueId", colleagueId);
		getRequest().addProperty("content", content);
		getRequest().addProperty("findAllDocumentTypes", findAllDocumentTypes + "");
		getRequest().addProperty("findFolders", findFolders + "");
		getRequest().addProperty("findDocuments", findDocuments + "");
		getRequest().addProperty("findCardIndex", findCardIndex + "");
		getRequest().addProperty("findCards", findCards + "");
		getRequest().addProperty("findExternalDocument", findExternalDocument + "");
		getRequest().addProperty("documentParentId", documentParentId + "");
		// Dates are sent as java.util.Date values from getTime. A null startDate or finalDate
		// throws NullPointerException here, before execute runs.
		getRequest().addProperty("startDate", startDate.getTime());
		getRequest().addProperty("finalDate", finalDate.getTime());

		SoapObject resultsRequestSOAP = execute();

		// Stays null when execute returns null, so callers receive null rather than an empty
		// array.
		DocumentDto[] documentSOAP = null;
		if (resultsRequestSOAP != null) {
			// The searchResults child is cast to SoapObject, so a simple value under that name
			// throws ClassCastException.
			SoapObject searchResults = (SoapObject) resultsRequestSOAP.getProperty("searchResults");
			SearchResultDto[] search = SearchResultDto.fromSoapObjectArray(searchResults, SearchResultDto.class);
			documentSOAP = SearchResultDto.toDocumentDto(search);
		}
		return documentSOAP;
	}

	public DocumentDto[] searchDocuments(String username, String password, int companyId, 
			String colleagueId, 
            String content) throws Exception {
    		
    		// Builds the same request as advancedSearchDocuments, without the type flags, the
    		// parent folder and the dates.
    		SOAP_ACTION = "searchDocuments";
    		METHOD_NAME = "searchDocuments";
    
    		System.out.println("[SearchDocumentService] :: searchDocuments");
    		
    		setRequest(null);
    		getRequest().addProperty("username", username);
    		getRequest().addProperty("password", password);
    		getRequest().addProperty("companyId", companyId + "");
    		getRequest().addProperty("colleagueId", colleagueId);
    		getRequest().addProperty("content", content);
    
    		SoapObject resultsRequestSOAP = execute();
    
    		DocumentDto[] documentSOAP = null;
    		if (resultsRequestSOAP != null) {
    			SoapObject searchResults = (SoapObject) resultsRequestSOAP.getProperty("searchResults");
    			SearchResultDto[] search = SearchResultDto.fromSoapObjectArray(searchResults, SearchResultDto.class);
    			documentSOAP = SearchResultDto.toDocumentDto(search);
    		}
    		return documentSOAP;
    	}

	public DocumentDto[] searchFavoritesDocuments(String username, String password, int companyId, 
			String colleagueId, 
            String content) throws Exception {
    		
    		// Differs from searchDocuments only in the operation name; the parameters and the
    		// handling of the result are the same.
    		SOAP_ACTION = "searchFavoritesDocuments";
    		METHOD_NAME = "searchFavoritesDocuments";
    
    		System.out.println("[SearchDocumentService] :: searchFavoritesDocuments");
    		
    		setRequest(null);
    		getRequest().addProperty("username", username);
    		getRequest().addProperty("password", password);
    		getRequest().addProperty("companyId", companyId + "");
    		getRequest().addProperty("colleagueId", colleagueId);
    		getRequest().addProperty("content", content);
    
    		SoapObject resultsRequestSOAP = execute();
    
    		DocumentDto[] documentSOAP = null;
    		if (resultsRequestSOAP != null) {
    			SoapObject searchResults = (SoapObject) resultsRequestSOAP.getProperty("searchResults");
    			SearchResultDto[] search = SearchResultDto.fromSoapObjectArray(searchResults, SearchResultDto.class);
    			documentSOAP = SearchResultDto.toDocumentDto(search);
    		}
    		return documentSOAP;
    	}
}
