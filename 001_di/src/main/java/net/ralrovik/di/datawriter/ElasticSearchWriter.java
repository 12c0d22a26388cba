/*
 * Writes a DataFrame to Elasticsearch through the elasticsearch-spark SQL source. write records
 * the output name, then getOptions turns it and the configured host, port and auto-create flag
 * into es.* options for the writer. validateDataWriterConfig checks that host and port are
 * present.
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

public class ElasticSearchWriter extends AbstractDataWriter {

	private static final long serialVersionUID = 1L;
	
	private static final Logger log = LoggerFactory.getLogger(ElasticSearchWriter.class);
	private String mappingId;

	public ElasticSearchWriter(DataProcessConfiguration config) {
		super(config);
	}

	@Override
	public void write(DataFrame data, String output, SQLContext sqlContext) throws DataWriterException {
		// Stored before getOptions runs, so the output name is passed as es.resource, the
		// index/type written to.
		mappingId = output;
		log.debug("Started to Writing  data into  Elastic Search  :" +output );
		data.write()
			.format("org.elasticsearch.spark.sql")
			.mode(getSaveMode())
			.options(convertPropToMap(getOptions()))
			.save();
		
	}

	@Override
	public Properties getOptions() {
	
		 options.put("es.resource", mappingId);
		 // Host and port are read with no fallback. If config.get returns null for a missing key,
		 // Properties.put throws NullPointerException, so validation has to pass before write.
		 options.put("es.nodes", config.get("net.ralrovik.di.writer.hostname"));
		 options.put("es.port", config.get("net.ralrovik.di.writer.port"));
		 // Index auto-creation defaults to "yes" when the key is absent, which is why validation
		 // checks only host and port.
		 options.put("es.index.auto.create", config.get("net.ralrovik.di.writer.auto_index_create","yes"));
		 return options;
	}

	@Override
	public void validateDataWriterConfig() throws Exception {
		// The checks run in order, so when both keys are missing the hostname message is the one
		// reported.
		Objects.requireNonNull(config.get("net.ralrovik.di.writer.hostname", null),
				"Illegal Argument passed: ElasticSearch HOSTNAME  is Null.");

		Objects.requireNonNull(config.get("net.ralrovik.di.writer.port", null),
				"Illegal Argument passed: ElasticSearch PORT  is Null.");
	}
	
}
