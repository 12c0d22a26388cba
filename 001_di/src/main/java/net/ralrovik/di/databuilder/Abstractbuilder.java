/*
 * Abstract base for builders that take a Spark DataFrame and produce a JavaPairRDD of keys and
 * values, holding the DataProcessConfiguration each subclass is constructed with.
 */
package net.ralrovik.di.databuilder;

import java.beans.ConstructorProperties;

import lombok.NonNull;

import net.ralrovik.di.core.api.AHMDataBuilder;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.api.java.JavaPairRDD;
import org.apache.spark.sql.DataFrame;

public abstract class Abstractbuilder<K, V> implements AHMDataBuilder<DataFrame, JavaPairRDD<K, V>> {

	private static final long serialVersionUID = 1L;
	@NonNull
	private DataProcessConfiguration config;

	@ConstructorProperties({"config"})
	public Abstractbuilder(@NonNull final DataProcessConfiguration config) {
		// A null configuration fails here with a NullPointerException naming config, rather than
		// later when the field is used.
		if (config == null)
			throw new java.lang.NullPointerException("config");
		this.config = config;
	}

}
