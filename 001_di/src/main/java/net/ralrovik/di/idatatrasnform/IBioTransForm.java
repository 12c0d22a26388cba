/*
 * Declares one operation that turns a source T into a Tuple2 using a SQLContext.
 */
package net.ralrovik.di.idatatrasnform;

import net.ralrovik.di.core.Tuple2;

import org.apache.spark.sql.SQLContext;

public interface IBioTransForm<X,Y,T> {
	 public Tuple2<X,Y,T> lab_Results(T source,SQLContext sqlContext);
}
