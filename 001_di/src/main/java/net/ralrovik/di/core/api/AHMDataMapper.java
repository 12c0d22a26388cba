package net.ralrovik.di.core.api;

import java.io.Serializable;

import net.ralrovik.di.core.api.exception.DataMapperException;
import net.ralrovik.di.core.api.exception.RegisterUDFException;

import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.api.java.UDF1;
import org.apache.spark.sql.api.java.UDF2;
import org.apache.spark.sql.api.java.UDF3;
import org.apache.spark.sql.api.java.UDF4;
import org.apache.spark.sql.api.java.UDF5;
import org.apache.spark.sql.api.java.UDF6;
import org.apache.spark.sql.types.DataType;

/**
 * The Interface AHMDataMapper.
 */
public interface AHMDataMapper<T,C> extends Serializable{
	
	/**
	 * Map.
	 *
	 * @param config the config
	 * @param object the object
	 * @return the t
	 * @throws DataMapperException 
	 */
	public T mapper(C config,T object) throws DataMapperException;
	
	/**
	 * Register UDF string.
	 *
	 * @param <T1> the generic type
	 * @param <R> the generic type
	 * @param sqlContext the sql context
	 * @param udfName the udf name
	 * @param udf the udf
	 * @param returnType the return type
	 * @return the string
	 * @throws RegisterUDFException the register udf exception
	 */
	public <T1, R> String registerUDF(SQLContext sqlContext, String udfName,
			UDF1<T1, R> udf, DataType returnType) throws RegisterUDFException;

	/**
	 * Register UDF string.
	 *
	 * @param <T1> the generic type
	 * @param <T2> the generic type
	 * @param <R> the generic type
	 * @param sqlContext the sql context
	 * @param udfName the udf name
	 * @param udf the udf
	 * @param returnType the return type
	 * @return the string
	 * @throws RegisterUDFException the register udf exception
	 */
	public <T1, T2, R> String registerUDF(SQLContext sqlContext,
			String udfName, UDF2<T1, T2, R> udf, DataType returnType) throws RegisterUDFException;

	/**
	 * Register UDF string.
	 *
	 * @param <T1> the generic type
	 * @param <T2> the generic type
	 * @param <T3> the generic type
	 * @param <R> the generic type
	 * @param sqlContext the sql context
	 * @param udfName the udf name
	 * @param udf the udf
	 * @param returnType the return type
	 * @return the string
	 * @throws RegisterUDFException the register udf exception
	 */
	public <T1, T2, T3, R> String registerUDF(SQLContext sqlContext,
			String udfName, UDF3<T1, T2, T3, R> udf, DataType returnType) throws RegisterUDFException;

	/**
	 * Register UDF string.
	 *
	 * @param <T1> the generic type
	 * @param <T2> the generic type
	 * @param <T3> the generic type
	 * @param <T4> the generic type
	 * @param <R> the generic type
	 * @param sqlContext the sql context
	 * @param udfName the udf name
	 * @param udf the udf
	 * @param returnType the return type
	 * @return the string
	 * @throws RegisterUDFException the register udf exception
	 */
	public <T1, T2, T3, T4, R> String registerUDF(SQLContext sqlContext,
			String udfName, UDF4<T1, T2, T3, T4, R> udf, DataType returnType) throws RegisterUDFException;

	/**
	 * Register UDF string.
	 *
	 * @param <T1> the generic type
	 * @param <T2> the generic type
	 * @param <T3> the generic type
	 * @param <T4> the generic type
	 * @param <T5> the generic type
	 * @param <R> the generic type
	 * @param sqlContext the sql context
	 * @param udfName the udf name
	 * @param udf the udf
	 * @param returnType the return type
	 * @return the string
	 * @throws RegisterUDFException the register udf exception
	 */
	public <T1, T2, T3, T4, T5, R> String registerUDF(
			SQLContext sqlContext, String udfName,
			UDF5<T1, T2, T3, T4, T5, R> udf, DataType returnType) throws RegisterUDFException;

	/**
	 * Register UDF string.
	 *
	 * @param <T1> the generic type
	 * @param <T2> the generic type
	 * @param <T3> the generic type
	 * @param <T4> the generic type
	 * @param <T5> the generic type
	 * @param <T6> the generic type
	 * @param <R> the generic type
	 * @param sqlContext the sql context
	 * @param udfName the udf name
	 * @param udf the udf
	 * @param returnType the return type
	 * @return the string
	 * @throws RegisterUDFException the register udf exception
	 */
	public <T1, T2, T3, T4, T5, T6, R> String registerUDF(
			SQLContext sqlContext, String udfName,
			UDF6<T1, T2, T3, T4, T5, T6, R> udf, DataType returnType) throws RegisterUDFException;

}
