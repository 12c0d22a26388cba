package net.ralrovik.di.core.api;

import java.io.Serializable;

import net.ralrovik.di.conf.DataWriterConfig;
import net.ralrovik.di.core.api.constant.DataWriterConstant;

/**
 * The Interface AHMDataNotification.
 * @param <M> the generic type
 */
public interface AHMDataNotification<M> extends Serializable , DataWriterConstant {
	
	/**
	 * Track.
	 *
	 * @param data the data
	 * @throws Exception the exception
	 */
	abstract void track(M data) throws Exception;
	
	/**
	 * Write.
	 *
	 * @param data the data
	 * @param config the writer config
	 * @throws Exception the exception
	 */
	abstract void write(M data, DataWriterConfig config)  throws Exception;

}
