/*
 * Four constants naming where a request list comes from, with no fields or behaviour.
 */
package br.com.welmeren.ecmbox.enums;

/**
 * Indica a origem da solicitação
 * 
 *
 */
public enum RequestOrigin {

	PENDING_REQUESTS,
	OPEN_REQUESTS,
	POOL_GROUP_REQUESTS,
	POOL_ROLE_REQUESTS
}
