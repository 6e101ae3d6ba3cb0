package br.com.welmeren.ecmbox.crypto;

/**
 * a generic interface for cryptographic Mac MessageAuthenticationCode algorithms
 * implementações de Mac produzir um hash atribuído de uma chave como parte dos dados da mensagem.
 */
public interface Mac
{
    /**
     * inicialização do Mac com params
     * {@link KeyParameter Chave} e / ou outros parametros 
     * requerido por um algoritmo.
     * <p>
     * <b>NOTA</b>: Quando for realizado a inicialização de um algoritmo SKIPJACK,
     * x parametros apontam para o inicio vertor x deve ter 8 bytes de comprimento.
     *</p>
     * @param params o parametro chave e outros especificos da inicilização
     *de parametros do algoritmo.
     * @throws IllegalArgumentException se o params for inadequado.
     */
    public void init(CipherParameters params)
        throws IllegalArgumentException;

    /**
     * retorna o nome do algoritmo
     *
     * @return o nome do algoritmo
     */
    public String getAlgorithmName();

    /**
     * retorna o tamanho, em bytes, da saida produzida em doFinal.
     *
     * @return o tamanho, em bytes, do retorno de doFinal.
     */
    public int getMacSize();

    /**
     * adiciona um unico byte a criptografia.
     *
     * @param in o byte de entrada a ser processado.
     */
    public void update(
        byte in)
        throws IllegalStateException;

    /**
     * processamento do array de bytes.
     *
     * @param in bloco de array a ser processado.
     * @param inOff offset onde iniciar o array de bytes.
     * @param len comprimento do mac a ser gerado.
     */
    public void update(
        byte[]  in,
        int     inOff,
        int     len)
        throws DataLengthException, IllegalStateException;

    /**
     * Compute the final stage of the MAC writing the output to the out
     * parameter.
     * <p>
     * doFinal leaves the MAC in the same state it was after the last reset.
     * <p>
     * 
     * @param out when de resultado deve ser armazenado
     * @param outOffset offset onde o resultado deve estar armazenado.
     *
     * @return o numero de bytes contidos no mac.
     */
    public int doFinal(
        byte[]  out,
        int     outOffset)
        throws DataLengthException, IllegalStateException;

    /**
     * Reseta o Mac.  init -implicito ou explicito isto
     * não é para ser encontrado-
     * <p>
     * Prover mais um final chamando o doFinal anteriormente chamado
     * init(KeyParameter);
     * </p>
     */
    public void reset();
}
