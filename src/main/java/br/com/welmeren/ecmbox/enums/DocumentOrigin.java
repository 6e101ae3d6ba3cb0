/*
 * Five constants naming where a document came from, with no fields or behaviour.
 */
package br.com.welmeren.ecmbox.enums;

/**
 * Indica a origem do documento
 */
public enum DocumentOrigin {

	CENTRAL_TO_APPROVE,
	CENTRAL_APPROVAL,
	DOCUMENTS,
	FAVORITES,
	SHARE
}
