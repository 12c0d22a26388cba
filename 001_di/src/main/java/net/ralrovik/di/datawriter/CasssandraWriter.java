/*
 * Writes a DataFrame to a Cassandra table through the Spark Cassandra data source. The table comes
 * from the output argument of write and the keyspace from configuration. write stores the table
 * name in a field first, because getOptions reads it from there when building the source options.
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

public class CasssandraWriter extends AbstractDataWriter {

	private static final Logger log = LoggerFactory.getLogger(CasssandraWriter.class);

	private static final long serialVersionUID = 1L;

	private String tableName;

	public CasssandraWriter(DataProcessConfiguration config) {
		super(config);
	}

	@Override
	public void write(DataFrame data, String output, SQLContext sqlContext) throws DataWriterException {
		// Must come before the getOptions call below, which copies this field into the "table"
		// option.
		tableName = output;
		log.debug("Started to Writing  data into  Cassandra Table :" + output);
		data.write()
			.format("org.apache.spark.sql.cassandra")
			.mode(getSaveMode())
			.options(convertPropToMap(getOptions()))
			.save();
	}

	@Override
	public Properties getOptions() {
		options.put("table", tableName);
		options.put("keyspace", config.get("net.ralrovik.di.writer.keyspacename"));
		return options;
	}

	@Override
	public void validateDataWriterConfig() throws Exception {
		// Passing null as the fallback lets a missing keyspace key reach requireNonNull and fail
		// with this message before any write.
		Objects.requireNonNull(config.get("net.ralrovik.di.writer.keyspacename", null),
				"Illegal Argument passed: Cassandra KEYSPACE_NAME  is Null.");
	}

}
