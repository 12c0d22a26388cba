/*
 * Loads a file from the path in net.ralrovik.di.reader.filepath into a Spark DataFrame, picking
 * JSON, Parquet, ORC, Avro or delimited text by the value of net.ralrovik.di.reader.filetype.
 * validateDataReaderConfig checks those keys first, and for FALTFILE it also checks the
 * column-header, header-flag and separator keys. readData then maps the type to one method of the
 * inner FilesystemReadOpe. Only the delimited-text path builds an explicit schema, from a JSON map
 * in net.ralrovik.di.default.column.header, and passes getOptions to the CSV source; the other
 * formats take their schema from the data.
 */
package net.ralrovik.di.datareader;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.ralrovik.di.core.api.exception.DataReaderException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.commons.lang3.EnumUtils;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.Metadata;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @apiNote Read file data from HDFS
 * 
 *          this will read flat file, Avro, Json, Parquet or ORC data
 *          for Spark
 * 
 */

public class HdfsDataReader extends AbstractDataReader{ 
	private static final Logger log = LoggerFactory.getLogger(HdfsDataReader.class);
	private static final long serialVersionUID = 1L;

	public HdfsDataReader(DataProcessConfiguration conf) {
		super(conf);
	}

	/**
	 * Constant names must match the net.ralrovik.di.reader.filetype value exactly, because the lookup
	 * uses valueOf. FALTFILE selects the delimited-text reader.
	 */
	protected enum FileType {
		FALTFILE, AVRO, JSON,
		PARQUET, ORC
	}
	
	/**
	 * Generic over the result type so that every format read returns the same kind of value;
	 * FilesystemReadOpe binds it to DataFrame.
	 */
	interface iFilesystemReadOpe<D> {

		D readJson(SQLContext context) throws DataReaderException;

		D readFlatFile(SQLContext context) throws DataReaderException;

		D readParquet(SQLContext context) throws DataReaderException;

		D readAvro(SQLContext context) throws DataReaderException;

		D readOrc(SQLContext context) throws DataReaderException;
	}
	
	/**
	 * Each read trims net.ralrovik.di.reader.filepath. If that key is unset, trim throws
	 * NullPointerException, which readData wraps in DataReaderException.
	 */
	protected class FilesystemReadOpe implements iFilesystemReadOpe<DataFrame> {
		@Override
		public DataFrame readJson(SQLContext context) throws DataReaderException {
			return context.read().json(conf.get("net.ralrovik.di.reader.filepath").trim());

		}

		@Override
		public DataFrame readFlatFile(SQLContext context) throws DataReaderException {
			DataFrame df = null;
			// getSchema can throw Jackson parse and mapping exceptions, which are IOException
			// subclasses, so this one catch wraps all of them in DataReaderException.
			try {
				// The schema is applied rather than inferred, and the header flag and delimiter
				// come from getOptions.
				df = context.read().format("com.databricks.spark.csv")
						.schema(getSchema())
						.options(getOptions())
						.load(conf.get("net.ralrovik.di.reader.filepath").trim());

			} catch (IOException e) {
				throw new DataReaderException( e.fillInStackTrace());
			}

			return df;
		}

		@Override
		public DataFrame readParquet(SQLContext context) throws DataReaderException {

			return context.read().parquet(conf.get("net.ralrovik.di.reader.filepath").trim());

		}

		@Override
		public DataFrame readAvro(SQLContext context) throws DataReaderException {

			return context.read().format("com.databricks.spark.avro")
					.load(conf.get("net.ralrovik.di.reader.filepath").trim());
		}

		@Override
		public DataFrame readOrc(SQLContext context) throws DataReaderException {

			return context.read().orc(conf.get("net.ralrovik.di.reader.filepath").trim());
		}

	}

	/**
	 * Parses the header JSON into column-name to type-name pairs and turns each pair into a
	 * nullable StructField with an upper-cased name. For example,
	 * {"id":"Integer","ts":"Timestamp"} gives ID as IntegerType and TS as TimestampType. Jackson
	 * fills a Map target with a LinkedHashMap, so the fields keep the JSON order, which matters
	 * because delimited columns are matched by position.
	 */
	private StructType getSchema() throws JsonParseException, JsonMappingException, IOException {
		Objects.requireNonNull(conf.get("net.ralrovik.di.default.column.header"),
				"Illegal Argument passed: DATA DEFAULT_COLUMN_HEADER is Null.");

		final List<StructField> fields = new ArrayList<>();
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.setVisibilityChecker(objectMapper.getSerializationConfig().getDefaultVisibilityChecker()
				.withFieldVisibility(JsonAutoDetect.Visibility.ANY).withGetterVisibility(JsonAutoDetect.Visibility.NONE)
				.withSetterVisibility(JsonAutoDetect.Visibility.NONE)
				.withCreatorVisibility(JsonAutoDetect.Visibility.NONE));
		Map<String, String> schemaMap = objectMapper.readValue(conf.get("net.ralrovik.di.default.column.header"),
				new TypeReference<Map<String, String>>() {
				});

		schemaMap.forEach((columnName, typeName) -> {
			// DataType.valueOf throws IllegalArgumentException for a name that is not one of its
			// constants, and NullPointerException for a null value. This lambda does not catch
			// either exception.
			switch (DataType.valueOf(typeName)) {
			case Binary:
				fields.add(new StructField(columnName.toUpperCase(), DataTypes.BinaryType, true, Metadata.empty()));
				break;
			case Boolean:
				fields.add(new StructField(columnName.toUpperCase(), DataTypes.BooleanType, true, Metadata.empty()));
				break;
			case Double:
				fields.add(new StructField(columnName.toUpperCase(), DataTypes.DoubleType, true, Metadata.empty()));
				break;
			case Byte:
				fields.add(new StructField(columnName.toUpperCase(), DataTypes.ByteType, true, Metadata.empty()));
				break;
			case Date:
				fields.add(new StructField(columnName.toUpperCase(), DataTypes.DateType, true, Metadata.empty()));
				break;
			case Float:
				fields.add(new StructField(columnName.toUpperCase(), DataTypes.FloatType, true, Metadata.empty()));
				break;
			case Integer:
				fields.add(new StructField(columnName.toUpperCase(), DataTypes.IntegerType, true, Metadata.empty()));
				break;
			case Long:
				fields.add(new StructField(columnName.toUpperCase(), DataTypes.LongType, true, Metadata.empty()));
				break;
			case Null:
				fields.add(new StructField(columnName.toUpperCase(), DataTypes.NullType, true, Metadata.empty()));
				break;
			case Short:
				fields.add(new StructField(columnName.toUpperCase(), DataTypes.ShortType, true, Metadata.empty()));
				break;
			case Timestamp:
				fields.add(new StructField(columnName.toUpperCase(), DataTypes.TimestampType, true,
						Metadata.empty()));
				break;
			// Any DataType constant not listed above becomes a string column.
			default:
				fields.add(new StructField(columnName.toUpperCase(), DataTypes.StringType, true, Metadata.empty()));
				break;
			}
		});

		return new StructType(fields.toArray(new StructField[fields.size()]));
	}

	/**
	 * Dispatches on the file type and returns the DataFrame from the matching read method. An
	 * unset type key makes FileType.valueOf throw NullPointerException, and an unset path makes
	 * trim throw the same; both are rethrown as DataReaderException. A type name that is not a
	 * FileType constant throws IllegalArgumentException, which is not caught here.
	 */
	@Override
	public DataFrame readData(SQLContext context) throws DataReaderException {
		System.out.println("Started to reading data from HDFS Reader :" + conf.get("net.ralrovik.di.reader.filepath"));
		DataFrame df = null;
		try {
			FilesystemReadOpe ope = new FilesystemReadOpe();

			switch (FileType.valueOf(conf.get("net.ralrovik.di.reader.filetype"))) {

			case FALTFILE:
				df= ope.readFlatFile(context);
				break;
			case JSON:
				df= ope.readJson(context);
				break;

			case PARQUET:
				df=ope.readParquet(context);

				break;
			case ORC:
				df=ope.readOrc(context);
				break;
			case AVRO:
				df=ope.readAvro(context);
				break;
			// Leaves df null, so this branch would return null.
			default:
				break;
			}

		} catch (NullPointerException e) {
			throw new DataReaderException( e.fillInStackTrace());
		}
		System.out.println("read data from hdfs");
		return df;
	}

	/**
	 * Signals bad configuration by throwing, not by returning a value. A missing file type is
	 * looked up as the empty string, which isValidEnum rejects, and the message then shows the
	 * value as null. Only FALTFILE needs the schema, header-flag and separator keys; the other
	 * formats need only the path and the type.
	 */
	@Override
	public void validateDataReaderConfig() throws Exception {

		Objects.requireNonNull(conf.get("net.ralrovik.di.reader.filepath", null),
				"Illegal Argument passed: DATA FILE_PATH is Null.");
		if (!EnumUtils.isValidEnum(FileType.class, conf.get("net.ralrovik.di.reader.filetype", "")))
			throw new IllegalArgumentException(
					String.format("illegal enum File type is passed: %s", conf.get("net.ralrovik.di.reader.filetype")));
		switch (FileType.valueOf(conf.get("net.ralrovik.di.reader.filetype"))) {

		case FALTFILE:
			Objects.requireNonNull(conf.get("net.ralrovik.di.default.column.header"),
					"Illegal Argument passed: DATA DEFAULT_COLUMN_HEADER is Null.");

			Objects.requireNonNull(conf.get("net.ralrovik.di.reader.isheader"), "Illegal Argument passed: DATA ISHEADER is Null.");
			Objects.requireNonNull(conf.get("net.ralrovik.di.reader.in_sep"), "Illegal Argument passed: DATA IN_SEP is Null.");
			break;
		default:
			break;
		}

	}

	/**
	 * Writes into the inherited options map and returns that same map, so repeated calls overwrite
	 * the same two keys. The header flag is passed as stored, with no default, while the delimiter
	 * falls back to a comma.
	 */
	@Override
	public Map<String, String> getOptions() {
		options.put("header", conf.get("net.ralrovik.di.reader.isheader"));
		options.put("delimiter", conf.get("net.ralrovik.di.reader.in_sep", ","));
		return options;
	}

}
