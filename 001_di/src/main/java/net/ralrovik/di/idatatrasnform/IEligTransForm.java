/*
 * Declares five operations that each take a source of type T and a Spark SQLContext and return a
 * Tuple2<X,Y,T> built from them.
 */
package net.ralrovik.di.idatatrasnform;

import net.ralrovik.di.core.Tuple2;

import org.apache.spark.sql.SQLContext;

public interface IEligTransForm<X,Y,T> {
	 public Tuple2<X,Y,T> mem_Demographic(T source,SQLContext sqlContext);
	 public Tuple2<X,Y,T> mem_Address(T source,SQLContext sqlContext);
	 public Tuple2<X,Y,T> mem_Eligibility(T source,SQLContext sqlContext);
	 public Tuple2<X,Y,T> mem_Migration(T source,SQLContext sqlContext);
	 public Tuple2<X,Y,T> mem_Tracking(T source,SQLContext sqlContext);
}
