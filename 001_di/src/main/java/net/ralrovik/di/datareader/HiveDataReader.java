/*
 * Runs the query from net.ralrovik.di.reader.query through a HiveContext built on the caller's
 * Spark context. It returns the rows as a DataFrame of the caller's SQLContext, with upper-cased
 * column names. Before the query it registers two temporary functions and turns on nonstrict
 * dynamic partitioning for that HiveContext.
 */
package net.ralrovik.di.datareader;

import java.util.Arrays;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import net.ralrovik.di.core.api.exception.DataReaderException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.hive.HiveContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @apiNote Read data from data repository(Hive)
 * 
 *          this will run the configured query through a HiveContext
 * 
 */

public final class HiveDataReader extends AbstractDataReader {
	private static final Logger log = LoggerFactory.getLogger(HiveDataReader.class);
	private static final long serialVersionUID = 1L;

	public HiveDataReader(DataProcessConfiguration conf) {
		super(conf);
	}

	@Override
	public DataFrame readData(SQLContext context) throws DataReaderException {
		log.info("Started to reading data from Hive :" + conf.get("net.ralrovik.di.reader.query"));

		JavaSparkContext javaSparkContext = JavaSparkContext.fromSparkContext(context.sparkContext());
		// A new HiveContext is built on every call, so the temporary functions and settings below
		// apply only to queries run through it.
		HiveContext hiveContext = new HiveContext(javaSparkContext);
		hiveContext.sql("create temporary function accessdata as 'com.aetna.ise.voltage.hive.udf.AccessData'");
		hiveContext.sql("create temporary function protectdata as 'com.aetna.ise.voltage.hive.udf.ProtectData'");
		hiveContext.setConf("hive.exec.dynamic.partition", "true");
		hiveContext.setConf("hive.exec.dynamic.partition.mode", "nonstrict");
		DataFrame dataFrame = null;
		try {
			// A NoSuchElementException from the query is logged and rethrown as
			// DataReaderException that carries the query text.
			dataFrame = hiveContext.sql(conf.get("net.ralrovik.di.reader.query"));
		} catch (NoSuchElementException e) {
			log.error("No Records Found in Hive Using:" + conf.get("net.ralrovik.di.reader.query"));
			throw new DataReaderException("No Records Found in Hive Using:" + conf.get("net.ralrovik.di.reader.query") + "\n",
					e.fillInStackTrace());
		}
		// Rebuilds the result from its rows and schema in the passed SQLContext, so callers get a
		// DataFrame tied to that context rather than to the HiveContext.
		DataFrame rebuilt = context.createDataFrame(dataFrame.javaRDD(), dataFrame.schema());
		// Upper-cases every column name, so cust_id becomes CUST_ID; toDF then renames the columns
		// by position.
		String[] colnames = Arrays.asList(rebuilt.schema().fieldNames()).stream().map(v -> v.toUpperCase())
				.toArray(String[]::new);
		System.out.println("colnames in hive data reader -------------> " + Arrays.toString(colnames));
		return rebuilt.toDF(colnames);
	}

	@Override
	public void validateDataReaderConfig() throws Exception {
		// query must not be null
		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.query"), "Illegal Argument passed: QUERY cannot be  Null.");

	}

	@Override
	public Map<String, String> getOptions() {
		return options;
	}
}
