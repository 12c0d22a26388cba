/*
 * Writes a DataFrame into a relational table over JDBC using Spark's jdbc writer. The JDBC URL
 * comes from configuration, the table is the output argument, and getOptions supplies the driver
 * class, user and password as connection properties. validateDataWriterConfig requires all four
 * keys before a write.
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
 * Writing Dataframe to a rdbms table.
 *
 */
public class RDBMSWriter extends AbstractDataWriter {

	private static final Logger log = LoggerFactory.getLogger(RDBMSWriter.class);

	private static final long serialVersionUID = 1L;

	public RDBMSWriter(DataProcessConfiguration config) {
		super(config);
	}

	@Override
	public void write(DataFrame data, String output, SQLContext sqlContext) throws DataWriterException {
		log.debug("Started to Writing  data into RDBMS:" + output);
		// The shared Properties bag is passed directly as the JDBC connection properties, not
		// converted to a map of source options. The save mode decides whether Spark creates,
		// appends to or replaces the table.
		data.write().mode(getSaveMode()).jdbc(config.get("net.ralrovik.di.writer.jdbc_url"), output, getOptions());
	}

	@Override
	public Properties getOptions() {
		// Each call re-puts all three keys. A null from config.get would make Properties.put throw
		// NullPointerException.
		options.put("driver", config.get("net.ralrovik.di.writer.driver_class"));
		options.put("user", config.get("net.ralrovik.di.writer.username"));
		options.put("password", config.get("net.ralrovik.di.writer.password"));
		return options;
	}

	@Override
	public void validateDataWriterConfig() throws Exception {

		// The checks run in order, so when several keys are missing the driver-class message is
		// the one reported.
		Objects.requireNonNull(config.get("net.ralrovik.di.writer.driver_class"),
				"Illegal Argument passed: DRIVER_CLASS cannot be  Null.");

		Objects.requireNonNull(config.get("net.ralrovik.di.writer.jdbc_url"),
				"Illegal Argument passed: JDBC_URL cannot be  Null.");

		Objects.requireNonNull(config.get("net.ralrovik.di.writer.username"),
				"Illegal Argument passed: USERNAME cannot be  Null.");

		Objects.requireNonNull(config.get("net.ralrovik.di.writer.password"),
				"Illegal Argument passed: PASSWORD cannot be  Null.");
	}

}
