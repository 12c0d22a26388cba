/*
 * Loads an Elasticsearch index into a DataFrame by mapping reader configuration keys onto es.*
 * options.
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
 * Reads through the elasticsearch-spark SQL source. The resource (index/type, set under the mapid key),
 * nodes and port are required.
 */
public class ElasticSearchReader extends AbstractDataReader {

	private static final Logger log = LoggerFactory.getLogger(ElasticSearchReader.class);

	private static final long serialVersionUID = 1L;

	public ElasticSearchReader(DataProcessConfiguration conf) {
		super(conf);
	}

	@Override
	public DataFrame readData(SQLContext sparkContext) throws DataReaderException {
		log.info("Started to reading data from Elastic Search :" + conf.get("net.ralrovik.di.reader.mapid"));
		// getOptions is called again here, so the es.* keys are refreshed from configuration even
		// when readData is called without readDataFrame.
		return sparkContext.read().format("org.elasticsearch.spark.sql")
				.options(getOptions()).load();
	}

	@Override
	public Map<String, String> getOptions() {
		// es.* keys are elasticsearch-hadoop settings. Automatic index creation defaults to "yes"
		// under the key net.ralrovik.di.reader.auto_creat.
		options.put("es.resource", conf.get("net.ralrovik.di.reader.mapid"));
		options.put("es.nodes", conf.get("net.ralrovik.di.reader.nodes"));
		options.put("es.port", conf.get("net.ralrovik.di.reader.port"));
		options.put("es.index.auto.create", conf.get("net.ralrovik.di.reader.auto_creat", "yes"));
		return options;
	}

	@Override
	public void validateDataReaderConfig() throws Exception {
		// Only mapid, nodes and port are checked; the auto-create setting has a default and needs
		// no check.
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.mapid", null),
				"Illegal Argument passed: ElasticSearch MAPPING_ID  is Null.");
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.nodes", null),
				"Illegal Argument passed: ElasticSearch NODES  is Null.");
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.port", null),
				"Illegal Argument passed: ElasticSearch PORT  is Null.");
	}

}
