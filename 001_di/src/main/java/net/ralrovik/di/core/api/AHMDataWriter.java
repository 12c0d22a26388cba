package net.ralrovik.di.core.api;

import java.io.Serializable;

import net.ralrovik.di.core.api.constant.DataWriterConstant;
import net.ralrovik.di.core.api.exception.DataWriterException;

import org.apache.spark.sql.SQLContext;

/**
 * The Interface AHMDataWriter.
 *
 * @param <T> the generic type
 */
public interface AHMDataWriter<T> extends Serializable ,  DataWriterConstant {
	
	/**
	 * Write.
	 *
	 * @param data the data
	 * @param configPath the config path
	 * @param sqlContext the sql context
	 * @throws DataWriterException the data writer exception
	 */
	abstract void write(T data, String configPath, SQLContext sqlContext) throws DataWriterException;

}
