package br.com.welmeren.ecmbox.crypto;

/**
 *Tipos de Interface para operações de resumo para que implementem
 * o algoritmo de base do resumo.
 * Esses parametros podem ser usados armazenados seguindo o modelo de
 *"copy constructor pattern" -sometine otherwise
 * known as "prototype pattern"...-
 *Para as interface do Digest vários métodos de digest podem ser implementado,
 *o digest produzido é tratado como parte de um blocks cuja quantidade é a determinada
 * como o valor retornado no metodo getByteLength.
 *Não implementando este método para retornar o byte usado para GOST, produz 
 * para Casacade digest em meio a outras coisas...
 */
public interface ExtendedDigest
    extends Digest
{
    /**
     * retorna o internal uint comprimento esta definido -in bytes- por esse algoritmo.
     *
     * @retorna o border uint comprimento do digest.
     */
    public int getByteLength();
}
