/*
 * Declares one operation that takes a source T and a SQLContext and returns a Tuple2<X,Y,T>.
 */
package net.ralrovik.di.idatatrasnform;

import net.ralrovik.di.core.Tuple2;

import org.apache.spark.sql.SQLContext;

public interface IRXTransForm<X,Y,T> {
	 public Tuple2<X,Y,T> prescription_Drug(T source,SQLContext sqlContext);
}
