/*
 * Holds at most one KafkaProducer per instance, created from the first properties passed to
 * getInstance and returned on every later call.
 */
package net.ralrovik.di.datapublisher;

import java.io.Serializable;
import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RDDKafkaProducer<K, T> implements Serializable {

	private static final Logger log = LoggerFactory
			.getLogger(RDDKafkaProducer.class);

	private static final long serialVersionUID = 1L;

	private KafkaProducer<K, T> producer = null;

	/**
	 * Synchronized so that tasks calling it at the same time on one holder create a single
	 * producer instead of racing to build two.
	 */
	public synchronized KafkaProducer<K, T> getInstance(Properties properties) {
		if (producer == null) {
			producer = new KafkaProducer<>(properties);
			log.debug("Kafka Producer has been initiailized");
		}
		return producer;
	}

	public void close() {
		if (null != producer) {
			producer.close();
			log.debug("Kafka Producer Connection closed");
		}
	}
}
