/*
 * Reads a Cassandra table into a DataFrame through the spark-cassandra-connector source. The table
 * and keyspace names come from configuration, and both are required.
 */
package net.ralrovik.di.datareader;

import java.util.Map;
import java.util.Objects;

import net.ralrovik.di.core.api.exception.DataReaderException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CassandraReader extends AbstractDataReader {

	private static final Logger log = LoggerFactory.getLogger(CassandraReader.class);

	private static final long serialVersionUID = 1L;

	public CassandraReader(DataProcessConfiguration conf) {
		super(conf);
	}

	@Override
	public DataFrame readData(SQLContext sparkContext) throws DataReaderException {
		log.info("Started to reading data from Cassandra Table :" + conf.get("net.ralrovik.di.reader.tablename"));
		// getOptions runs again here, overwriting the same two keys that readDataFrame already
		// filled.
		return sparkContext.read().format("org.apache.spark.sql.cassandra").options(getOptions()).load();
	}

	@Override
	public Map<String, String> getOptions() {
		options.put("table", conf.get("net.ralrovik.di.reader.tablename"));
		options.put("keyspace", conf.get("net.ralrovik.di.reader.keyspacename"));
		return options;
	}

	@Override
	public void validateDataReaderConfig() throws Exception {
		// Both keys are looked up with a null default; the first one missing ends validation with
		// its own message.
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.tablename", null),
				"Illegal Argument passed: Cassandra TABLENAME  is Null.");
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.keyspacename", null),
				"Illegal Argument passed: Cassandra KEYSPACENAME  is Null.");
	}

}
