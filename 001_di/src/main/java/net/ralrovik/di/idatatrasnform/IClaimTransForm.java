/*
 * Declares three operations that each take a source of type T and a Spark SQLContext and return a
 * Tuple2<X,Y,T>.
 */
package net.ralrovik.di.idatatrasnform;

import net.ralrovik.di.core.Tuple2;

import org.apache.spark.sql.SQLContext;

public interface IClaimTransForm<X,Y,T> {
	 public Tuple2<X,Y,T> diagnosis(T source,SQLContext sqlContext);
	 public Tuple2<X,Y,T> procedure(T source,SQLContext sqlContext);
	 public Tuple2<X,Y,T> claim_Header(T source,SQLContext sqlContext);
}
