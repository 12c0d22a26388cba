/*
 * Writes a DataFrame into a MongoDB collection through the com.stratio.datasource.mongodb Spark
 * source. write stores the output name as the collection, and getOptions combines it with the
 * configured host, port and database. validateDataWriterConfig checks those three keys, each with
 * its own message.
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

/**
 * Writing Dataframe to a mongodb collection.
 *
 */
public class MongodbWriter extends AbstractDataWriter {

	private static final Logger log = LoggerFactory.getLogger(MongodbWriter.class);

	private static final long serialVersionUID = 1L;

	private String collection;

	public MongodbWriter(DataProcessConfiguration config) {
		super(config);
	}

	@Override
	public void write(DataFrame data, String output, SQLContext sqlContext) throws DataWriterException {
		// Set before getOptions runs, so the collection option is this call's output.
		collection = output;
		log.debug("Started to Writing  data into MongoDB:" + output);
		data.write()
			.format("com.stratio.datasource.mongodb")
			.mode(getSaveMode())
			.options(convertPropToMap(getOptions()))
			.save();
	}

	@Override
	public Properties getOptions() {
		// Example: hostname "db1" and port "27017" give host "db1:27017". A null value appears in
		// the text as "null" rather than failing, because String.format prints null that way.
		options.put("host", String.format("%s:%s", config.get("net.ralrovik.di.writer.hostname"), config.get("net.ralrovik.di.writer.port")));
		options.put("database", config.get("net.ralrovik.di.writer.dbname"));
		options.put("collection", collection);
		return options;
	}

	@Override
	public void validateDataWriterConfig() throws Exception {

		// The null fallbacks make a missing key fail here, with a named message, before any write
		// is attempted.
		Objects.requireNonNull(config.get("net.ralrovik.di.writer.hostname", null),
				"Illegal Argument passed: MongoDB HOSTNAME  is Null.");

		Objects.requireNonNull(config.get("net.ralrovik.di.writer.port", null),
				"Illegal Argument passed: MongoDB PORT  is Null.");

		Objects.requireNonNull(config.get("net.ralrovik.di.writer.dbname", null),
				"Illegal Argument passed: MongoDB DATABASE_NAME  is Null.");

	}

}
