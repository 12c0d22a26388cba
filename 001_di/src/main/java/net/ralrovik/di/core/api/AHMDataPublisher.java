package net.ralrovik.di.core.api;

import java.io.Serializable;

import net.ralrovik.di.core.api.constant.IproducerConstant;

/**
 * The Interface AHMDataPublisher.
 */
public interface AHMDataPublisher<T> extends Serializable ,IproducerConstant{
	
	/**
	 * Publish data.
	 *
	 * @param data the data
	 */
	void publishData(T data);
	

}
