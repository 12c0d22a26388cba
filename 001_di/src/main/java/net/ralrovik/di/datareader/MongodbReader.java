/*
 * Reads a MongoDB collection into a DataFrame through a MongoDB Spark data source. getOptions
 * configures the source from the hostname, port, database and collection keys, and
 * validateDataReaderConfig requires each of them to be non-null.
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

/**
 * @apiNote Read MongoDB data from MongoDB Collection
 * 
 */

public class MongodbReader extends AbstractDataReader {
	private static final Logger log = LoggerFactory.getLogger(MongodbReader.class);
	private static final long serialVersionUID = 1L;

	public MongodbReader(DataProcessConfiguration conf) {
		super(conf);
	}

	@Override
	public DataFrame readData(SQLContext context) throws DataReaderException {
		log.info("Started to reading data from MongoDB :" + conf.get("net.ralrovik.di.reader.collection"));

		// load gets no path, so the source locates the collection only through the options map.
		return context.read().format("com.stratio.datasource.mongodb").options(getOptions()).load();
	}

	@Override
	public Map<String, String> getOptions() {
		// Joins hostname and port into one host value, so db1 and 27017 give db1:27017. An unset
		// key would appear as the text null.
		options.put("host",
				String.format("%s:%s", conf.get("net.ralrovik.di.reader.hostname"), conf.get("net.ralrovik.di.reader.port")));
		options.put("database", conf.get("net.ralrovik.di.reader.dname"));
		options.put("collection", conf.get("net.ralrovik.di.reader.collection"));
		return options;
	}

	@Override
	public void validateDataReaderConfig() throws Exception {

		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.hostname", null),
				"Illegal Argument passed: MongoDB HOSTNAME is Null.");
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.port", null),
				"Illegal Argument passed: MongoDB PORT is Null.");
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.dname", null),
				"Illegal Argument passed: MongoDB DATABASENAME is Null.");
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.collection", null),
				"Illegal Argument passed: MongoDB COLLECTION is Null.");

	}

}
