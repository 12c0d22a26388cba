/*
 * Writes a DataFrame into a Hive table named database.output, with the database taken from
 * configuration and defaulting to "default". It builds a HiveContext on the caller's SparkContext
 * and recreates the DataFrame there. It then takes one of three paths: a partitioned append
 * through saveAsTable in ORC, a partitioned overwrite through INSERT OVERWRITE ... PARTITION with
 * columns ordered as in the target table, or an unpartitioned INSERT OVERWRITE of all columns.
 */
package net.ralrovik.di.datawriter;

import java.util.Arrays;
import java.util.Objects;
import java.util.Properties;
import java.util.stream.Collectors;

import net.ralrovik.di.core.api.exception.DataWriterException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.commons.lang3.StringUtils;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.SaveMode;
import org.apache.spark.sql.hive.HiveContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writing Dataframe to Hive zone.
 *
 */
public class HiveWriter extends AbstractDataWriter {

	private static final Logger log = LoggerFactory.getLogger(HiveWriter.class);

	private static final long serialVersionUID = 1L;

	public HiveWriter(DataProcessConfiguration config) {
		super(config);
	}

	@Override
	public void write(DataFrame data, final String output, SQLContext sqlContext) throws DataWriterException {
		// Example: dbname "sales" and output "orders" give "sales.orders"; without dbname the
		// result is "default.orders".
		String finalTableName = String.format("%s.%s", config.get("net.ralrovik.di.writer.dbname", "default"), output);
		log.debug("Started to Writing  data into Hive:" + output);
		System.out.println("finalTableName "+finalTableName+"output"+ output);
		HiveContext hiveContext = new HiveContext(JavaSparkContext.fromSparkContext(sqlContext.sparkContext()));
		// Rebuilding from the RDD and schema ties the data to hiveContext, so the temp tables
		// registered below are visible to that context's SQL.
		DataFrame hive_data =hiveContext.createDataFrame(data.javaRDD(),
				data.schema());
		// Partitioning applies only when partition_columns is non-empty. StringUtils.isNotEmpty
		// treats null and "" alike, and both fall through to the unpartitioned branch.
		if (StringUtils.isNotEmpty(config.get("net.ralrovik.di.writer.partition_columns"))) {
			log.debug("Hive Writer Partition Name: " + config.get("net.ralrovik.di.writer.partition_columns"));
			// Dynamic partitioning in nonstrict mode lets every partition value come from the data
			// rather than from the statement, which the PARTITION(cols) insert below relies on.
			hiveContext.setConf("hive.exec.dynamic.partition", "true");
			hiveContext.setConf("hive.exec.dynamic.partition.mode", "nonstrict");
			// Only Append takes the saveAsTable path. Every other save mode, including
			// ErrorIfExists and Ignore, goes to the INSERT OVERWRITE branch.
			if (getSaveMode().equals(SaveMode.Append)) {
				System.out.println("inside append ---> "+getSaveMode());
				// partition_columns is a comma list such as "year,month", split into separate
				// partitionBy names. Spaces after the commas stay part of the names.
				hive_data.coalesce(config.getInt("net.ralrovik.di.writer.partition_num", 2))
						.write()
						.format("orc")
						.partitionBy(config.get("net.ralrovik.di.writer.partition_columns").split(","))
						.mode(getSaveMode())
						.options(convertPropToMap(getOptions()))
						.saveAsTable(finalTableName);
			}
			else
			{
				System.out.println("inside overwrite ---> "+getSaveMode());
				// Turns off Spark's conversion of ORC metastore tables, so the insert goes through
				// Hive's own ORC handling.
				hiveContext.setConf("spark.sql.hive.convertMetastoreOrc", "false");
				hive_data.registerTempTable("FINAL_PROCESSED");
				
				System.out.println("hive_data show ---> ");
				
				// column order of the target table, so the insert selects in the same order
				String[] columns = hiveContext.sql("SELECT * FROM " + finalTableName).columns();
				
				System.out.println("colums to write "+columns);
				
				System.out.println("colums from finalTableName "+finalTableName);
					
				System.out.println(""+hiveContext.getSQLDialect());
		
				// The target table must already exist, since its columns were read above. Example:
				// partition_columns "year" and table columns id,name,year give INSERT OVERWRITE
				// TABLE db.t PARTITION(year) SELECT id,name,year FROM FINAL_PROCESSED.
				hiveContext.sql("INSERT OVERWRITE TABLE " + finalTableName+ String.format(" PARTITION(%s)", config.get("net.ralrovik.di.writer.partition_columns"))
						+" SELECT "+Arrays.asList(columns).stream().collect(Collectors.joining(",")) +" FROM FINAL_PROCESSED");
				System.out.println("write success");
			}
		}
		
		else

		{
			hive_data.registerTempTable("FINAL_OUTPUT");
			// SELECT * maps columns by position, so FINAL_OUTPUT must already have the target
			// table's column order.
			hiveContext.sql("INSERT OVERWRITE TABLE " + finalTableName + " SELECT * FROM FINAL_OUTPUT");
		}

	}

	@Override
	public Properties getOptions() {
		return options;
	}

	@Override
	public void validateDataWriterConfig() throws Exception {
		Objects.requireNonNull(config.get("net.ralrovik.di.writer.dbname", "default"),
				"Illegal Argument passed: DRIVER_CLASS cannot be  Null.");
	}

}
