/*
 * Declares five steps that each take a Spark SQLContext and a source of type T, return a T and may
 * throw checked exceptions.
 */
package net.ralrovik.di.idatamapper;

import org.apache.spark.sql.SQLContext;

public interface IRXMapper<T> {
	public T straightForwardMap(SQLContext sqlContext, T source) throws Exception;

	public T generatePatID(SQLContext sqlContext, T source) throws Exception;

	public T beforePatidLookupMapping(SQLContext sqlContext, T source) throws Exception;

	public T validateData(SQLContext sqlContext, T source) throws Exception;

	public T patClientIdLookup(SQLContext sqlContext, T source) throws Exception;
}
