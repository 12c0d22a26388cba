package net.ralrovik.di.core.api;

import java.io.Serializable;

import net.ralrovik.di.core.api.constant.DataTransformationConstant;
import net.ralrovik.di.core.api.exception.DataTransformException;
import net.ralrovik.di.core.api.exception.RegisterUDFException;

import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.api.java.UDF1;
import org.apache.spark.sql.types.DataType;

/**
 * The Interface AHMDataTransformation.
 * @param <D> the generic type
 * @param <T> the generic type
 */
public interface AHMDataTransformation<D,T> extends Serializable , DataTransformationConstant{
	
	/**
	 * Transform.
	 *
	 * @param data the data
	 * @param sqlContext the sql context
	 * @return the t
	 * @throws DataTransformException the data transform exception
	 */
	public T transform(D data,SQLContext sqlContext) throws DataTransformException;
	
	/**
	 * Register UDF.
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

}
