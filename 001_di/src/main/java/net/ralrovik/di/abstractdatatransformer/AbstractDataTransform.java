/*
 * Base for transformations that turn one input DataFrame into named output DataFrames.
 * buisnessTransformData hands the work to the subclass's transform, while the base holds the
 * processing configuration. It also registers one-argument UDFs under names stamped with the time.
 */
package net.ralrovik.di.abstractdatatransformer;

import java.beans.ConstructorProperties;
import java.util.Map;

import lombok.NonNull;

import net.ralrovik.di.core.api.AHMDataTransformation;
import net.ralrovik.di.core.api.constant.DataTransformationConstant;
import net.ralrovik.di.core.api.exception.DataTransformException;
import net.ralrovik.di.core.api.exception.RegisterUDFException;
import net.ralrovik.di.datafailuretracker.FailureTracker;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.api.java.UDF1;
import org.apache.spark.sql.types.DataType;

public abstract class AbstractDataTransform implements AHMDataTransformation<DataFrame,Map<String, DataFrame>> ,DataTransformationConstant
{
	private static final long serialVersionUID = 1L;
	@NonNull public DataProcessConfiguration conf;
	
	public Map<String, DataFrame> buisnessTransformData(DataFrame df,SQLContext sqlContext,FailureTracker tracker) throws DataTransformException
	{
		return transform(df,sqlContext);
	}

	@Override
	public <R1, R2> String registerUDF(SQLContext sqlContext, String funcName, UDF1<R1, R2> udf, DataType dataType) throws RegisterUDFException
	{
		// The name is funcName plus the current milliseconds, e.g. "clean" at time 42 gives
		// "clean42". Callers must use the returned name.
		String functionName = funcName + System.currentTimeMillis();
		sqlContext.udf().register(functionName, udf, dataType);
		return functionName;
	}
	
	@ConstructorProperties({ "conf" })
	public AbstractDataTransform(@NonNull DataProcessConfiguration conf)
	{
		// Makes a null configuration fail at construction, with "conf" as the message.
		if (conf == null) throw new NullPointerException("conf");
		this.conf = conf;
	}


}
