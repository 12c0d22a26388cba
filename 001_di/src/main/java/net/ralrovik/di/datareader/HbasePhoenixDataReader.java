/*
 * Reads HBase data through the Phoenix Spark source. The query key and the ZooKeeper URL key are
 * both required.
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
 * Reads through the phoenix-spark data source. The "table" option receives the
 * net.ralrovik.di.reader.query value, and zkUrl receives the ZooKeeper URL.
 */
public final class HbasePhoenixDataReader extends AbstractDataReader{

	private static final Logger log = LoggerFactory.getLogger(HbasePhoenixDataReader.class);

	private static final long serialVersionUID = 1L;
	
	public HbasePhoenixDataReader(DataProcessConfiguration conf) {
		super(conf);
	}

	@Override
	public DataFrame readData(SQLContext sparkContext) throws DataReaderException {
		log.info("Started to reading data from Hbase :" + conf.get("net.ralrovik.di.reader.query"));
		// getOptions is called again here, overwriting the table and zkUrl entries with the
		// current configuration values.
		return sparkContext.read().format("org.apache.phoenix.spark")
				.options(getOptions()).load();
	}

	@Override
	public void validateDataReaderConfig() throws Exception {
		// Unlike the other readers, these lookups pass no explicit null default.
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.query"),"Illegal Argument passed: QUERY cannot be  Null.");
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.zookeeper_url"),"Illegal Argument passed: ZOOKEEPER_URL Cannot be  Null.");		
	}


	@Override
	public Map<String, String> getOptions() {
		options.put("table", conf.get("net.ralrovik.di.reader.query"));
		options.put("zkUrl",conf.get("net.ralrovik.di.reader.zookeeper_url"));
		return options;

	}

}
