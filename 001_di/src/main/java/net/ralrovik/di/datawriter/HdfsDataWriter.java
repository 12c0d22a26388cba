/*
 * Writes a DataFrame as files under a configured parent directory, with the file format chosen
 * from configuration. write joins the parent path and the output name, then dispatches on the
 * FileType constant to one method of the inner FileWriterOpe. That method coalesces the data to a
 * configured partition count and saves it with Spark's built-in writers or the Databricks CSV and
 * Avro sources. getOptions adds a header flag only for flat files, and only the flat-file path
 * reads it.
 */
package net.ralrovik.di.datawriter;

import java.io.File;
import java.util.Properties;

import net.ralrovik.di.core.api.exception.DataWriterException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HdfsDataWriter extends AbstractDataWriter {

	private static final Logger log = LoggerFactory.getLogger(HdfsDataWriter.class);

	private static final long serialVersionUID = 1L;

	public HdfsDataWriter(DataProcessConfiguration config) {
		super(config);
	}

	@Override
	public void write(DataFrame data, String out, SQLContext sqlContext) throws DataWriterException {
		// Example: parent_path "/data/out" and out "sales" give "/data/out/sales" where
		// File.separator is "/", since the separator is the local platform's.
		String output = config.get("net.ralrovik.di.writer.parent_path") + File.separator + out;
		log.debug("Started to Writing  data into Hdfs:" + output);
		try {
			FileWriterOpe ope = new FileWriterOpe();
			// FileType.valueOf needs the exact constant name, such as "PARQUET". The flat-file
			// constant is spelled FALTFILE, so configuration must use that spelling.
			switch (FileType.valueOf(config.get("net.ralrovik.di.writer.out_filetype"))) {
			case FALTFILE:
				ope.writeFlatFile(data, output);
				break;
			case JSON:
				ope.writeJson(data, output);
				break;
			case PARQUET:
				ope.writeParquet(data, output);
				break;
			case ORC:
				ope.writeOrc(data, output);
				break;
				
			case AVRO:
				ope.writeAvro(data, output);
				break;	
			// Every FileType constant has its own case, so this branch is not reached; unknown
			// names already fail inside valueOf.
			default:
				break;
			}
		} catch (NullPointerException e) {
			throw new DataWriterException(e.fillInStackTrace());
		}
	}

	@Override
	public Properties getOptions() {
		switch (FileType.valueOf(config.get("net.ralrovik.di.writer.out_filetype"))) {
		case FALTFILE:
			// Tells the CSV source to write the column names as the first line of each file.
			options.put("header", "true");
			break;
		default:
			break;
		}
		return options;
	}

	@Override
	public void validateDataWriterConfig() throws Exception {

	}

	/**
	 * Generic over the data type so the five format operations are declared once; FileWriterOpe
	 * binds it to DataFrame.
	 */
	interface IFileWriterOpe<D> {

		void writeJson(D data, String output) throws DataWriterException;

		void writeFlatFile(D data, String output) throws DataWriterException;

		void writeParquet(D data, String output) throws DataWriterException;
		
		void writeAvro(D data, String output) throws DataWriterException;
		
		void writeOrc(D data, String output) throws DataWriterException;
	}

	/**
	 * A non-static inner class, so each method can read the outer config and call getSaveMode and
	 * getOptions.
	 */
	protected class FileWriterOpe implements IFileWriterOpe<DataFrame> {

		@Override
		public void writeJson(DataFrame data, String output) throws DataWriterException {
			// coalesce merges down to the configured count, 2 by default, without a shuffle, so a
			// save yields at most that many part files. It never raises the partition count when
			// the data has fewer partitions.
			data.coalesce(config.getInt("net.ralrovik.di.writer.partition_num", 2))
					.write()
					.mode(getSaveMode())
					.json(output);
		}

		@Override
		public void writeFlatFile(DataFrame data, String output) throws DataWriterException {
			// This is the only format path that passes getOptions, which is where the header flag
			// is set.
			data.coalesce(config.getInt("net.ralrovik.di.writer.partition_num", 2))
					.write()
					.format("com.databricks.spark.csv")
					.mode(getSaveMode())
					.options(convertPropToMap(getOptions()))
					.save(output);
		}

		@Override
		public void writeParquet(DataFrame data, String output) throws DataWriterException {
			data.coalesce(config.getInt("net.ralrovik.di.writer.partition_num", 2))
			.write()
			.mode(getSaveMode())
			.parquet(output);
		}
		
		@Override
		public void writeAvro(DataFrame data, String output) throws DataWriterException {
			data.coalesce(config.getInt("net.ralrovik.di.writer.partition_num", 2))
			.write()
			.format("com.databricks.spark.avro")
			.mode(getSaveMode())
			.save(output);
		}
		
		@Override
		public void writeOrc(DataFrame data, String output) throws DataWriterException {
			data.coalesce(config.getInt("net.ralrovik.di.writer.partition_num", 2))
			.write()
			.mode(getSaveMode())
			.orc(output);
		}
	}

	/**
	 * The constant names are the accepted values of the out_filetype key.
	 */
	protected enum FileType {
		FALTFILE, AVRO, JSON, PARQUET, ORC
	}

}
