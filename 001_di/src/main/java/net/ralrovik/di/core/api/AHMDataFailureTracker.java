package net.ralrovik.di.core.api;

import java.io.Serializable;

import net.ralrovik.di.conf.DataWriterConfig;
import net.ralrovik.di.core.api.constant.DataWriterConstant;

/**
 * The Interface AHMDataFailureTracker.
 *
 * @param <E> the element type
 * @param <M> the generic type
 */
public interface AHMDataFailureTracker<E,M> extends Serializable ,  DataWriterConstant {
	
	/**
	 * Track.
	 *
	 * @param data the data
	 * @param errorMsg the error message
	 * @throws Exception the exception
	 */
	abstract void track(M data, E errorMsg) throws Exception;
	
	/**
	 * Write.
	 *
	 * @param data the data
	 * @param config the writer config
	 * @throws Exception the exception
	 */
	abstract void write(M data, DataWriterConfig config)  throws Exception;

}
