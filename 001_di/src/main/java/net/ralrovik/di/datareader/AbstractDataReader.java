/*
 * Base for configuration-driven Spark readers that return a DataFrame. readDataFrame runs a fixed
 * sequence: subclass validation, option filling, the subclass readData, a row count check,
 * recording of the column names, then decryption. Subclasses fill the shared options map in
 * getOptions. getRequiredDataFrame aligns a DataFrame to a schema parsed from a JSON
 * column-to-type map. It adds missing columns as typed nulls and drops extra ones.
 */
package net.ralrovik.di.datareader;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.ralrovik.di.core.api.AHMDataReader;
import net.ralrovik.di.core.api.exception.DataReaderException;
import net.ralrovik.di.dataencryption.AbstractDataEncryption;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.Metadata;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequiredArgsConstructor
public abstract class AbstractDataReader implements AHMDataReader<DataFrame> {

	private static final Logger log = LoggerFactory.getLogger(AbstractDataReader.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Shared map that getOptions fills in place; each call overwrites the same keys, so calling it
	 * twice is harmless.
	 */
	public Map<String, String> options = new HashMap<>();

	@NonNull
	public DataProcessConfiguration conf;

	/**
	 * Implementations throw when a required key is unset; readDataFrame wraps whatever is thrown
	 * in a DataReaderException.
	 */
	public abstract void validateDataReaderConfig() throws Exception;

	public abstract Map<String, String> getOptions();

	public DataFrame readDataFrame(SQLContext sparkContext, AbstractDataEncryption dataEncryption)
			throws DataReaderException {
		DataFrame readData = null;
		try {
			validateDataReaderConfig();
			// The return value is discarded; the call fills the options field for subclasses whose
			// readData uses the field directly.
			getOptions();
			readData = readData(sparkContext);
			System.out.println("first framework reader dataframe -----> ");
			// count() runs a full Spark job over the source before the schema is inspected.
			long count = readData.count();
			// If net.ralrovik.di.recordcount is unset, the expected count is 0, so only an empty read
			// passes.
			if (count != conf.getLong("net.ralrovik.di.recordcount", 0l)) {
				log.error("Record Count Mismatch: Dataframe Count " + count + " and user specified Count "
						+ conf.getLong("net.ralrovik.di.recordcount", 0l));
				throw new DataReaderException("Record Count Mismatch");
			}

			String columnNames = Arrays.asList(readData.schema().fieldNames()).stream().collect(Collectors.joining(","));
			System.out.println("error schema details ------> " + columnNames);
			// Stores the column names joined by commas, e.g. a frame with ID and NAME gives
			// "ID,NAME".
			conf.set("net.ralrovik.di.error_schema.reader", columnNames);
			System.out.println("after schema set ");
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new DataReaderException(e.fillInStackTrace());
		}
		// Decryption runs outside the try, so its exceptions are not wrapped by the catch above.
		return dataEncryption.decryptData(readData);
	}

	/**
	 * Type names in the JSON schema must match these constants exactly, since they are resolved
	 * with valueOf.
	 */
	protected enum DataType {
		Binary, Boolean, Byte, Date, Double, Float, Integer, Long, Null, Short, String, Timestamp
	}

	/**
	 * Parses the JSON object in net.ralrovik.di.default.empty.df, which maps column names to DataType
	 * names. For example, {"id":"Long","name":"String"} gives nullable ID:LongType and
	 * NAME:StringType. Field order follows HashMap iteration, not the JSON order.
	 */
	private StructType getEmptyDFSchema() throws JsonParseException, JsonMappingException, IOException {
		// Fails with a NullPointerException carrying this message when the schema key is unset.
		Objects.requireNonNull(conf.get("net.ralrovik.di.default.empty.df"),
				"Illegal Argument passed: DATA EMPTY_DATA_SCHEMA is Null.");
		List<StructField> fields = new ArrayList<>();
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.setVisibilityChecker(objectMapper.getSerializationConfig().getDefaultVisibilityChecker()
				.withFieldVisibility(JsonAutoDetect.Visibility.ANY).withGetterVisibility(JsonAutoDetect.Visibility.NONE)
				.withSetterVisibility(JsonAutoDetect.Visibility.NONE).withCreatorVisibility(JsonAutoDetect.Visibility.NONE));
		TypeReference<Map<String, String>> typeRef = new TypeReference<Map<String, String>>() {
		};
		Map<String, String> schemaMap = objectMapper.readValue(conf.get("net.ralrovik.di.default.empty.df"), typeRef);
		schemaMap.forEach((columnName, typeName) -> {
			// valueOf is case-sensitive: "long" throws IllegalArgumentException instead of
			// reaching any case.
			switch (DataType.valueOf(typeName)) {
			case Long:
				fields.add(
						new StructField(columnName.toUpperCase(), DataTypes.LongType, true, Metadata.empty()));
				break;
			case Byte:
				fields.add(
						new StructField(columnName.toUpperCase(), DataTypes.ByteType, true, Metadata.empty()));
				break;
			case Short:
				fields.add(
						new StructField(columnName.toUpperCase(), DataTypes.ShortType, true, Metadata.empty()));
				break;
			case Float:
				fields.add(
						new StructField(columnName.toUpperCase(), DataTypes.FloatType, true, Metadata.empty()));
				break;
			case Integer:
				fields.add(
						new StructField(columnName.toUpperCase(), DataTypes.IntegerType, true, Metadata.empty()));
				break;
			case Double:
				fields.add(
						new StructField(columnName.toUpperCase(), DataTypes.DoubleType, true, Metadata.empty()));
				break;
			case Binary:
				fields.add(
						new StructField(columnName.toUpperCase(), DataTypes.BinaryType, true, Metadata.empty()));
				break;
			case Date:
				fields.add(
						new StructField(columnName.toUpperCase(), DataTypes.DateType, true, Metadata.empty()));
				break;
			case Null:
				fields.add(
						new StructField(columnName.toUpperCase(), DataTypes.NullType, true, Metadata.empty()));
				break;
			case Boolean:
				fields.add(
						new StructField(columnName.toUpperCase(), DataTypes.BooleanType, true, Metadata.empty()));
				break;
			case Timestamp:
				fields.add(
						new StructField(columnName.toUpperCase(), DataTypes.TimestampType, true, Metadata.empty()));
				break;
			case String:
			default:
				fields.add(new StructField(columnName.toUpperCase(), DataTypes.StringType, true, Metadata.empty()));
				break;

			}
		});
		return new StructType(fields.toArray(new StructField[fields.size()]));
	}

	/**
	 * Aligns df to the configured schema. With schema {ID:Long, NAME:String} and df columns ID and
	 * AGE, NAME is appended as a null StringType column and AGE is dropped. Names are compared
	 * case-sensitively against the uppercased schema names.
	 */
	private DataFrame getRequiredDataFrame(DataFrame df, SQLContext sparkContext)
			throws JsonParseException, JsonMappingException, IOException, DataReaderException {
		DataFrame dataFrame = null;
		try {
			JavaSparkContext javasparkcontext = JavaSparkContext.fromSparkContext(sparkContext.sparkContext());
			// The empty DataFrame is built only to obtain the schema's column names and field
			// types.
			DataFrame emptyDF = sparkContext.createDataFrame(javasparkcontext.emptyRDD(), getEmptyDFSchema());

			Set<String> emptyDf_columns = Sets.newHashSet(emptyDF.columns());
			Set<String> currentDF_columns = Sets.newHashSet(df.columns());
			Sets.SetView<String> missingColumns = Sets.difference(emptyDf_columns, currentDF_columns);
			Sets.SetView<String> extraColumns = Sets.difference(currentDF_columns, emptyDf_columns);

			StructType dfschema = emptyDF.schema();
			List<StructField> fields = Arrays.asList(dfschema.fields());

			// first() fetches one row, and on an empty DataFrame it throws, which the catch wraps.
			// Missing columns are added only when that row has at least one field. Extra columns
			// are dropped in either case.
			if (df.first().length() != 0) {
				for (String column : missingColumns) {
					df = df.withColumn(column,
							functions.lit(null).cast(fields.get(dfschema.fieldIndex(column)).dataType()));
				}
			}

			for (String column : extraColumns)
				df = df.drop(column);

			dataFrame = df;

		} catch (Exception e) {
			log.error(e.getMessage());
			throw new DataReaderException(e.fillInStackTrace());
		}
		return dataFrame;

	}
}
