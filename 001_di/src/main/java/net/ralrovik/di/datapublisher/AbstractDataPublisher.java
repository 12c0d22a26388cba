/*
 * Abstract base for publishers that write a Spark pair RDD somewhere, holding the configuration
 * they read their settings from.
 */
package net.ralrovik.di.datapublisher;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.ralrovik.di.core.api.AHMDataPublisher;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.api.java.JavaPairRDD;

@RequiredArgsConstructor
public abstract class AbstractDataPublisher<K, T> implements AHMDataPublisher<JavaPairRDD<K, T>> {

	private static final long serialVersionUID = 1L;

	/**
	 * Lombok rejects a null configuration in the generated constructor, so subclasses can call
	 * config.get without a null check.
	 */
	@NonNull
	public DataProcessConfiguration config;

}
