package net.ralrovik.di.core.api;

import java.io.Serializable;

import net.ralrovik.di.core.api.constant.DataReaderConstant;
import net.ralrovik.di.core.api.exception.DataReaderException;

import org.apache.spark.sql.SQLContext;

/**
 * The Interface AHMDataReader.
 *
 * @param <T> the generic type
 */
public interface AHMDataReader<T> extends Serializable, DataReaderConstant{
	
	/**
	 * Read data.
	 *
	 * @param sqlContext the sql context
	 * @return the t
	 * @throws DataReaderException the data reader exception
	 */
	public T readData(SQLContext sqlContext) throws DataReaderException;

}
