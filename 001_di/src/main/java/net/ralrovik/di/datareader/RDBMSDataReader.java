/*
 * Reads from a JDBC database into a DataFrame through Spark's jdbc source, with connection
 * settings, credentials and the query supplied by getOptions. validateDataReaderConfig requires
 * the query, driver class, URL, user name and password. Partitioning options are added only when
 * their keys are present.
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
 * @apiNote Read RDBMS data
 * 
 *          this will use any JDBC compatible RDBMS(MySQL,Oracle).
 * 
 */

public final class RDBMSDataReader extends AbstractDataReader {
	private static final Logger log = LoggerFactory.getLogger(RDBMSDataReader.class);
	private static final long serialVersionUID = 1L;

	public RDBMSDataReader(DataProcessConfiguration conf) {
		super(conf);
	}
/**
 * Read data from RDBMS (Oracle,MySQL,SQLServer )using jdbc connection format
 */
	@Override
	public DataFrame readData(SQLContext context) throws DataReaderException {
		log.info("Started to reading data from RDBMS :" + conf.get("net.ralrovik.di.reader.query"));
		return context.read().format("jdbc").options(getOptions()).load();
		
	}

	@Override
	public void validateDataReaderConfig() throws Exception {
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.query"), "Illegal Argument passed: QUERY cannot be  Null.");
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.driver_class"), "Illegal Argument passed: DRIVER_CLASS cannot be  Null.");
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.jdbc_url"), "Illegal Argument passed: JDBC_URL cannot be  Null.");
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.username"), "Illegal Argument passed: USERNAME cannot be  Null.");
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.password"), "Illegal Argument passed: PASSWORD cannot be  Null.");

		
	}

	/**
	 * The five connection entries are written on every call, while the partition entries are
	 * written only when their keys are set; entries from earlier calls on the inherited map are
	 * not removed.
	 */
	@Override
	public Map<String, String> getOptions() {
		options.put("driver",conf.get("net.ralrovik.di.reader.driver_class"));
		options.put("url", conf.get("net.ralrovik.di.reader.jdbc_url"));
		options.put("user", conf.get("net.ralrovik.di.reader.username"));
		options.put("password", conf.get("net.ralrovik.di.reader.password"));
		// The query is passed as dbtable, so the jdbc source treats it as a table name or as a
		// parenthesized subquery with an alias.
		options.put("dbtable", conf.get("net.ralrovik.di.reader.query"));
		if(conf.get("net.ralrovik.di.reader.partition_col")!=null){
		    log.debug("Partition Column Name:" + conf.get("net.ralrovik.di.reader.partition_col"));
			options.put("partitionColumn", conf.get("net.ralrovik.di.reader.partition_col"));
		}
	     // Both bounds must be set for either one to be passed; with only one present, neither is
	     // added. Spark splits the read into ranges of the partition column by using the bounds
	     // together with numPartitions.
	     boolean betweencondition=conf.get("net.ralrovik.di.reader.lower_bound")!=null &conf.get("net.ralrovik.di.reader.upper_bound")!=null;
	     if(betweencondition){
	     options.put("lowerBound", conf.get("net.ralrovik.di.reader.lower_bound"));
	     options.put("upperBound", conf.get("net.ralrovik.di.reader.upper_bound"));
	     log.debug("upper boudn value" + conf.get("net.ralrovik.di.reader.upper_bound"));
	     log.debug("lower bound value" + conf.get("net.ralrovik.di.reader.lower_bound"));
	     }
		if(conf.get("net.ralrovik.di.reader.num_partition")!=null){
			options.put("numPartitions", conf.get("net.ralrovik.di.reader.num_partition"));
		}
	    log.debug("Number of partitions:" + conf.get("net.ralrovik.di.reader.num_partition"));
			
				
		return options;
	}
}
