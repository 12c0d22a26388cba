/*
 * Reads one Excel sheet into a DataFrame. The file path and sheet name are required, and empty
 * cells become nulls.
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
 * Reads an Excel sheet through the spark-excel data source (com.crealytics.spark.excel). The header
 * flag defaults to true.
 */
public class ExcelReaderTest  extends AbstractDataReader implements ExcelReaderConstant{

	private static final Logger log = LoggerFactory.getLogger(ExcelReaderTest.class);

	private static final long serialVersionUID = 1L;
	public ExcelReaderTest(DataProcessConfiguration conf) {
		super(conf);
	}

	@Override
	public DataFrame readData(SQLContext sparkContext) throws DataReaderException {
		log.info("Started to reading data from Excel Reader :" + conf.get(EXCEL_FILEPATH));
		// Passes the options field as it stands, without calling getOptions, so path and sheet
		// name are present only after getOptions has run, as readDataFrame does first.
		return sparkContext.read().format("com.crealytics.spark.excel").
				options(options).option("treatEmptyValuesAsNulls", "true").load();
	}

	@Override
	public Map<String, String> getOptions() {
		options.put("path", conf.get(EXCEL_FILEPATH));
		options.put("sheetName",conf.get(SHEET_NAME));
		options.put("useHeader", conf.get(USE_HEADER, "true"));
		return options;

	}

	@Override
	public void validateDataReaderConfig() throws Exception {
		// useHeader is not validated because getOptions falls back to "true" for it.
		Objects.requireNonNull(conf.get(EXCEL_FILEPATH, null),
				"Illegal Argument passed:EXCEL FILEPATH is Null.");
		Objects.requireNonNull(conf.get(SHEET_NAME, null),
				"Illegal Argument passed:EXCEL SHEET NAME is Null.");
	}

}
