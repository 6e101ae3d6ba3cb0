/*
 * Names the three cache choices for a method result: yes, timed, or no.
 */
package br.com.welmeren.ecmbox.enums;

/**
 * Indica o tipo de Cache possivel para o resultado do Metodo<br>
 * 
 */
public enum CacheType {

	CACHE_YES,
	CACHE_TIME,
	CACHE_NO
}
