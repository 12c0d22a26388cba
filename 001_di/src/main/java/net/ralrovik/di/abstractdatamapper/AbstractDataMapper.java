/*
 * Provides the shared base for Spark DataFrame mappers. It holds the processing configuration,
 * runs a subclass's mapper step, and offers helpers for UDF registration, temporary-table SQL, UDF
 * column calls and lookup reads. Callers run applyMapper, which stores the failure tracker and
 * stats before mapper runs, so the subclass and the getters can reach them. Registered UDFs get
 * numbered names from one counter shared by every mapper in the JVM, and callSparkUdf must be
 * given those returned names.
 */
package net.ralrovik.di.abstractdatamapper;

import java.beans.ConstructorProperties;
import java.util.concurrent.atomic.AtomicLong;

import lombok.NonNull;

import net.ralrovik.di.conf.DataReaderConfig;
import net.ralrovik.di.core.api.AHMDataMapper;
import net.ralrovik.di.core.api.AHMDataReader;
import net.ralrovik.di.core.api.constant.DataMapperConstant;
import net.ralrovik.di.core.api.constant.DataReaderConstant;
import net.ralrovik.di.core.api.constant.DataStagingConstant;
import net.ralrovik.di.core.api.constant.DataWriterConstant;
import net.ralrovik.di.core.api.exception.DataMapperException;
import net.ralrovik.di.core.api.exception.DataReaderException;
import net.ralrovik.di.core.api.exception.RegisterUDFException;
import net.ralrovik.di.datafailuretracker.FailureTracker;
import net.ralrovik.di.datafailuretracker.NotifyStats;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.datareader.AbstractDataReader;
import org.joor.Reflect;

import org.apache.hadoop.conf.Configuration;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.api.java.UDF1;
import org.apache.spark.sql.api.java.UDF2;
import org.apache.spark.sql.api.java.UDF3;
import org.apache.spark.sql.api.java.UDF4;
import org.apache.spark.sql.api.java.UDF5;
import org.apache.spark.sql.api.java.UDF6;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.types.DataType;

public abstract class AbstractDataMapper implements AHMDataMapper<DataFrame,SQLContext>,DataMapperConstant,DataReaderConstant,DataWriterConstant,DataStagingConstant 
{
	private static final long serialVersionUID = 1L;

	// Numbers the registered UDF names, so that no two registrations get the same name.
	private static final AtomicLong UDF_NUMBER = new AtomicLong();
	
	/**
	 * Set by applyMapper on each call and null before the first call. A later call replaces it, so
	 * the instance holds only the latest tracker.
	 */
	public FailureTracker tracker;
	
	public NotifyStats stats;

	@NonNull public DataProcessConfiguration conf;
	
	/**
	 * Stores tracker and stats first because mapper implementations and the getters read them from
	 * the fields, not from parameters.
	 */
	public DataFrame applyMapper(SQLContext context ,DataFrame data,FailureTracker tracker,NotifyStats stats) throws DataMapperException
	{
		this.tracker = tracker;
		this.stats = stats;
		
		return mapper(context,data);
	}

	@Override
	public <R1, R2> String registerUDF(SQLContext sqlContext, String funcName, UDF1<R1, R2> udf, DataType dataType) throws RegisterUDFException
	{
		// The registered name is funcName plus the next number, e.g. "score" as the 12th gives
		// "score12". Callers must use the returned name, not funcName.
		String functionName = funcName + UDF_NUMBER.incrementAndGet();
		sqlContext.udf().register(functionName, udf, dataType);
		return functionName;
	}

	/**
	 * All six arities draw from the same counter, so a UDF1 and then a UDF2 registration get
	 * consecutive numbers.
	 */
	@Override
	public <T1, T2, R> String registerUDF(SQLContext sqlContext, String funcName, UDF2<T1, T2, R> udf, DataType dataType) throws RegisterUDFException
	{
		String functionName = funcName + UDF_NUMBER.incrementAndGet();
		sqlContext.udf().register(functionName, udf, dataType);
		return functionName;
	}

	@Override
	public <T1, T2, T3, R> String registerUDF(SQLContext sqlContext, String funcName, UDF3<T1, T2, T3, R> udf, DataType dataType) throws RegisterUDFException
	{
		String functionName = funcName + UDF_NUMBER.incrementAndGet();
		sqlContext.udf().register(functionName, udf, dataType);
		return functionName;
	}

	@Override
	public <T1, T2, T3, T4, R> String registerUDF(SQLContext sqlContext, String funcName, UDF4<T1, T2, T3, T4, R> udf, DataType dataType) throws RegisterUDFException
	{
		String functionName = funcName + UDF_NUMBER.incrementAndGet();
		sqlContext.udf().register(functionName, udf, dataType);
		return functionName;
	}

	@Override
	public <T1, T2, T3, T4, T5, R> String registerUDF(SQLContext sqlContext, String funcName, UDF5<T1, T2, T3, T4, T5, R> udf, DataType dataType) throws RegisterUDFException
	{
		String functionName = funcName + UDF_NUMBER.incrementAndGet();
		sqlContext.udf().register(functionName, udf, dataType);
		return functionName;
	}

	@Override
	public <T1, T2, T3, T4, T5, T6, R> String registerUDF(SQLContext sqlContext, String funcName, UDF6<T1, T2, T3, T4, T5, T6, R> udf, DataType dataType) throws RegisterUDFException
	{
		String functionName = funcName + UDF_NUMBER.incrementAndGet();
		sqlContext.udf().register(functionName, udf, dataType);
		return functionName;
	}
	
	/**
	 * Registers df under tablename plus the current milliseconds and puts that name in place of
	 * the format specifier in query. For example, "select * from %s" with "claims" at time 42 runs
	 * "select * from claims42". A second specifier would fail for lack of an argument, and the
	 * temporary table stays registered in context.
	 */
	public final DataFrame executeSqlQuery(String query,String tablename,DataFrame df,SQLContext context)
	{
		String temp_tbl = tablename+System.currentTimeMillis();
		df.registerTempTable(temp_tbl);
		String query_str = String.format(query, temp_tbl);
		return context.sql(query_str);
	}
	
	/**
	 * udfName must be a name returned by registerUDF, since only that name is registered in the
	 * SQLContext.
	 */
	public final Column callSparkUdf(String udfName , Column column)
	{
		return functions.callUDF(udfName, column);
	}
	
	public abstract DataFrame initialize(SQLContext context, DataFrame data) throws DataMapperException, Exception;
	
	public abstract DataFrame conclude(SQLContext context, DataFrame data);
	
	/**
	 * Applies the UDF to udf_column and puts the result in new_column, which Spark's withColumn
	 * replaces if it already exists.
	 */
	public final DataFrame callSparkUdf(String udfName,String udf_column, String new_column,DataFrame df)
	{
		return df.withColumn(new_column, callSparkUdf(udfName, df.col(udf_column)));
	}
	
	public final DataFrame lookupData(SQLContext context,DataReaderConfig lookupconfig) throws DataReaderException
	{
		Configuration config = lookupconfig.getConfig();
	    // Takes the class from the configuration key "net.ralrovik.di.datareader", with
	    // AHMDataReader as the default. jOOR then calls a constructor that accepts the
	    // Configuration, and the cast requires that class to extend AbstractDataReader.
	    AbstractDataReader reader = (AbstractDataReader) Reflect.on(config.getClass( "net.ralrovik.di.datareader", AHMDataReader.class)).create(config).get();
		reader.getOptions();
		return reader.readData(context);
	}
	
	public FailureTracker getTracker()
	{
		return tracker;
	}

	public NotifyStats getStats()
	{
		return stats;
	}

	@ConstructorProperties("conf")
	public AbstractDataMapper(@NonNull DataProcessConfiguration conf)
	{
		// Makes a null configuration fail at construction, with "conf" as the message, instead of
		// later when a subclass reads conf.
		if (conf == null) throw new NullPointerException("conf");
		this.conf = conf;
	}

	
}
