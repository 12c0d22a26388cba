package net.ralrovik.di.core.api;

import java.io.Serializable;

/**
 * The Interface AHMDataEncryption.
 */
public interface AHMDataEncryption<E, D> extends Serializable {
	
	
	/**
	 * Ecrypt data.
	 *
	 * @param data the data
	 * @return the encrypted data
	 */
	public D ecryptData(E data); 
	
	/**
	 * Decrypt data.
	 *
	 * @param data the data
	 * @return the decrypted data
	 */
	public D decryptData(E data);

}
