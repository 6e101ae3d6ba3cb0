/*
 * Four document permission levels, which the inline notes read as read, write, edit and all.
 */
package br.com.welmeren.ecmbox.enums;

/**
 * Enumerador que determina as permissões em um documento
 *
 */
public enum SecurityEnum {

	SECURITY_READ, //Leitura
	SECURITY_WRITE, //Escrita
	SECURITY_EDIT, //Editar
	SECURITY_TOTAL; //Todas
	
}
