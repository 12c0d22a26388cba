/*
 * Sends a Spark pair RDD to Kafka. publishData first builds the producer properties from the
 * configuration. It then broadcasts a producer holder and the topic name, and runs one function
 * per partition on the executors. That function turns each tuple into a ProducerRecord, with the
 * first element as key and the second as value, and sends it through the holder's lazily created
 * producer. The function reads the broadcasts and properties through the enclosing publisher's
 * fields, so these fields must be assigned before foreachPartition runs.
 */
package net.ralrovik.di.datapublisher;

import java.util.Iterator;
import java.util.Properties;

import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.spark.api.java.JavaPairRDD;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.api.java.function.VoidFunction;
import org.apache.spark.broadcast.Broadcast;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scala.Tuple2;

/**
 * Publishes each key/value pair of a pair RDD as one Kafka record to the topic in
 * net.ralrovik.di.kafka.topicname.
 */
public class KafkaDataPublisher<K, T> extends AbstractDataPublisher<K, T> {

	private static final Logger log = LoggerFactory
			.getLogger(KafkaDataPublisher.class);

	private static final long serialVersionUID = -5353483268270534024L;

	/**
	 * Static, so it is not serialized with the publisher; each publishData call replaces it with a
	 * wrapper around the RDD's own SparkContext.
	 */
	private static JavaSparkContext context;

	/**
	 * Holder whose KafkaProducer is built only on the first getInstance call where the task runs,
	 * not on the driver.
	 */
	private Broadcast<RDDKafkaProducer<K, T>> broadcast;
	private Broadcast<String> topicName;
	private Properties properties;

	public KafkaDataPublisher(DataProcessConfiguration config) {
		super(config);
	}

	@Override
	public void publishData(final JavaPairRDD<K, T> data) {
		// Properties are assigned before the partition function is created because that function
		// reads this field when it calls getInstance.
		properties = getProducerProperties();
		context = new JavaSparkContext(data.context());
		broadcast = context.broadcast(new RDDKafkaProducer<K, T>());
		topicName = context.broadcast(config.get("net.ralrovik.di.kafka.topicname"));
		log.info("Kafka producer started to produce message");
		data.foreachPartition(new VoidFunction<Iterator<Tuple2<K, T>>>() {

			private static final long serialVersionUID = 1L;

			@Override
			public void call(Iterator<Tuple2<K, T>> iterator)
					throws Exception {
				while(iterator.hasNext()){
					Tuple2<K, T> tuple2 = iterator.next();
					ProducerRecord<K, T> record = new ProducerRecord<K, T>(
							topicName.getValue(), tuple2._1, tuple2._2);
					// Only the first getInstance call on a holder copy builds a producer from
					// these properties; later calls return that producer and ignore the argument.
					broadcast.value().getInstance(properties).send(record);
				}
				// The producer is shared by the tasks of this executor, so it is flushed, not
				// closed: every record of the partition is sent before the task ends.
				broadcast.value().getInstance(properties).flush();
			}
		});
	}

	/**
	 * Builds the producer settings from configuration keys. Bootstrap servers and both serializer
	 * classes have no default. The others fall back to acks "all", 3 retries, a linger of 1 ms, a
	 * buffer of 33554432 bytes (32 MiB) and snappy compression.
	 */
	private Properties getProducerProperties() {
		Properties properties = new Properties();
		properties.setProperty(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, config.get("net.ralrovik.di.kafka.bootstrap_servers"));
		properties.setProperty(ProducerConfig.ACKS_CONFIG, config.get("net.ralrovik.di.kafka.acks", "all"));
		properties.setProperty(ProducerConfig.RETRIES_CONFIG, config.get("net.ralrovik.di.kafka.retries", "3"));
		properties.setProperty(ProducerConfig.LINGER_MS_CONFIG, config.get("net.ralrovik.di.kafka.linger_ms", "1"));
		properties.setProperty(ProducerConfig.BUFFER_MEMORY_CONFIG, config.get("net.ralrovik.di.kafka.buffer_memory", "33554432"));
		properties.setProperty(ProducerConfig.COMPRESSION_TYPE_CONFIG, config.get("net.ralrovik.di.kafka.compression_type", "snappy"));
		properties.setProperty(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, 
				config.get("net.ralrovik.di.kafka.key_serializer_class"));
		properties.setProperty(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, 
				config.get("net.ralrovik.di.kafka.value_serializer_class"));
		return properties;
	}

}
