package br.com.welmeren.ecmbox.crypto;

/**
 *Tipo de Interface para Cifra. Esta é implementada
 * por todos os parâmetros que permitem algum tipo de processamento ou transformação.
 * <p>
 * Um parametro de Cipher Object pode implementar é algum algoritmo-especifico,
 *usado para definir como é o motor de algumas configurações.
 * </p>
 */
public interface CipherParameters
{
    // marker
}
