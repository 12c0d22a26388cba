/*
 * Declares a set of steps that each take a source of type T and return a T, so their results can
 * be passed from one step to the next. Some steps also take a Spark SQLContext, and some declare
 * checked exceptions.
 */
package net.ralrovik.di.idatamapper;

import org.apache.spark.sql.SQLContext;

public interface IEligMapper<T> {
	public T ssnValidator(SQLContext sqlContext, T source) throws Exception;

	public T straightForwardMap(SQLContext sqlContext, T source) throws Exception;

	public T beforePatidGenrationMapping(T source);

	public T generatePatID(T source);

	public T beforePatidLookupMapping(T source);

	public T patiIdLookup(SQLContext sqlContext, T source) throws Exception;
	
	public T zipCodeGeneration(T source);
	
	public T clientAssignMent(SQLContext sqlContext, T source);
	
	public T groupIdAssignMent(SQLContext sqlContext, T source);
	
	public T beforeSubscriberPatidCreation(T source);
	
	public T SubscriberPatidCreation(T source);
	
	public T pfiVariables(SQLContext sqlContext, T source) throws Exception;

}
