/*
 * Writes a DataFrame into an HBase table through the Phoenix Spark data source. The output name
 * given to write is kept in a field so getOptions can pass it as the Phoenix table, together with
 * the configured ZooKeeper URL.
 */
package net.ralrovik.di.datawriter;

import java.util.Objects;
import java.util.Properties;

import net.ralrovik.di.core.api.exception.DataWriterException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HbasePhoenixWriter extends AbstractDataWriter {

	private static final Logger log = LoggerFactory.getLogger(HbasePhoenixWriter.class);

	private static final long serialVersionUID = 1L;

	private String output;

	public HbasePhoenixWriter(DataProcessConfiguration config) {
		super(config);
	}

	@Override
	public void write(DataFrame data, String output, SQLContext sqlContext) throws DataWriterException {
		// Set before getOptions is called below, so the "table" option names this call's target.
		this.output = output;
		log.debug("Started to Writing  data into Hbase:" + output);
		// The Phoenix source receives only table and zkUrl as options. The save mode still comes
		// from configuration through getSaveMode.
		data.write().mode(getSaveMode())
			.format("org.apache.phoenix.spark")
			.options(convertPropToMap(getOptions()))
				.save();
	}

	@Override
	public Properties getOptions() {
		options.put("table", output);
		options.put("zkUrl", config.get("net.ralrovik.di.writer.zookeeper_url"));
		return options;
	}

	@Override
	public void validateDataWriterConfig() throws Exception {
		// Unlike the Cassandra, Elasticsearch and MongoDB writers, this uses the one-argument get.
		// The outcome for a missing key therefore depends on how that method handles it.
		Objects.requireNonNull(config.get("net.ralrovik.di.writer.zookeeper_url"), "Illegal Argument passed: ZOOKEEPER_URL Cannot be  Null.");
	}

}
