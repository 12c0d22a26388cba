/*
 * Maps pharmacy claim records in a Spark DataFrame to standard columns, then matches them to
 * patient and client ids, keeping the unmatched rows for later runs. mapper runs initialize,
 * straightForwardMap, validateData, generatePatID, beforePatidLookupMapping, patClientIdLookup and
 * conclude in that order, each stage taking the previous stage's frame. The stages pass data
 * through temp tables named in SQL strings (RX_IN, CURRENT_BATCH, PREVIOUS, PRE_PATID, LOOKUP_ENC,
 * FINAL_UNPROCESSED) and through shared fields: hiveContext and lookupConfig from mapper, columns
 * from beforePatidLookupMapping, the encryption lists from the constructor and thresholds from
 * initializeThreshold. Rows without a CLIENT_ID replace this vendor, account and file's partition
 * of the unprocessed table, and the matched rows are returned.
 */
package net.ralrovik.di.abstractdatamapper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.ralrovik.di.conf.DataReaderConfig;
import net.ralrovik.di.conf.DataWriterConfig;
import net.ralrovik.di.core.api.exception.DataMapperException;
import net.ralrovik.di.databuilder.pojo.Thresholds;
import net.ralrovik.di.datafailuretracker.NotificationRecord;
import net.ralrovik.di.datamapper.LookupData;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.datareader.HbasePhoenixDataReader;
import net.ralrovik.di.datavalidator.RXDataValidator;
import net.ralrovik.di.idatamapper.IRXMapper;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.StrSubstitutor;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.hive.HiveContext;
import org.apache.spark.storage.StorageLevel;
import org.joor.Reflect;

/**
 * Abstract Pharmacy Mapper holds all the common mapper logic across the rx file
 * implementations.Contains mapping logic for mapping each of the standard
 * columns to its standard representations.<br>
 * To meet the hive sensitive case supported as upper . all the field names
 *           should be upper case.<br>
 * Mapped columns carry the standard suffix(_STD); they are selected and
 *           renamed to their standard names (suffix removed) before the
 *           patient id lookup.
 */
public abstract class AbstractRxMapper extends AbstractDataMapper implements IRXMapper<DataFrame> {

    private static final long serialVersionUID = 1L;
    /**
     * Null until mapper runs; beforePatidLookupMapping, patClientIdLookup, conclude and
     * dropMergedPartition all use it, so they depend on mapper having created it first.
     */
    protected HiveContext hiveContext;
    protected String vendorSource;
    protected LookupData lookup;
    // Fully qualified unprocessed table name (staging db + table).
    protected String unprocessed_tbl;
    protected DataWriterConfig writerConfig;
    /**
     * Set by beforePatidLookupMapping to the unprocessed table's column list and read by conclude
     * to shape the unmatched rows, so conclude must not run before that step.
     */
    protected String[] columns;
    protected String patIdLookupQuery_lookup_1;
    protected String patIdLookupQuery_lookup_2;
    protected String patIdLookupQuery;
    /**
     * ${colname} and ${type} come from each entry of net.ralrovik.di.encrypted.columns. ACCESSDATA also
     * trims the decrypted value.
     */
    private static final String PROTECTDATA = "protectdata(${colname},'${type}') as ${colname}";
    private static final String ACCESSDATA = "TRIM(accessdata(${colname},'${type}')) as ${colname}";
    /**
     * Parsed from the JSON array in net.ralrovik.di.encrypted.columns; each map is expected to
     * hold at least "colname" and "type".
     */
    private List<Map<String, String>> encryptedColumnsJSON;
    /**
     * The "colname" values of encryptedColumnsJSON; applyEncryptDecryptTransformation leaves these
     * names out of the plain column list.
     */
    private Set<String> encryptedFieldNames;
    /**
     * The "colname" values of the match keys; applyEncryptDecryptKeyLookup leaves these names out
     * of the plain select list and adds them back as CASE expressions.
     */
    private Set<String> encryptedMatchFieldNames;
    private List<Map<String, String>> encryptedwithKeysColumnsJSON;
    /**
     * Takes the lookup table's (B) value when the join found a row and keeps the batch's (A) value
     * otherwise.
     */
    private static final String PROTECTDATA_KEY = "CASE WHEN B.${colname} IS NULL THEN A.${colname} ELSE B.${colname} END as ${colname}";
    private static final String JOIN_KEY = " A.${colname} = B.${colname}";
    /**
     * The left outer join keeps every PRE_PATID row; a row with no lookup match gets nulls for all
     * B columns, which conclude treats as unmatched through CLIENT_ID.
     */
    private static final String QUERY_KEY = "SELECT ${colnames} FROM ${Table1} AS A LEFT OUTER JOIN ${Table2} AS B ON ${joinkey}";
    protected DataReaderConfig lookupConfig;
    protected RXDataValidator dataValidator;
    protected long totalRecordcount;
    /**
     * Stays null until initializeThreshold runs; patClientIdLookup reads it through getElement.
     */
    protected List<Thresholds.Threshold> thresholds;
    protected String fileSource;
    public NotificationRecord notificationRecord;

    // Check all this are straight forward Map keys ( should have respective _STD
    // field in RX_output table)

    protected Map<String, String> straightFwdMap = new HashMap<String, String>() {
            private static final long serialVersionUID = 1L;

            {
		           put("PATIENT_LAST_NAME_STD", "''");
		           put("PATIENT_FIRST_NAME_STD", "UPPER(PATIENT_FIRST_NAME)");
		           put("PATIENT_MIDDLE_NAME_STD", "''");
		           put("PATIENT_DOB_STD", "''");
		           put("PATIENT_GENDER_STD", "''");
		           put("PATIENT_SUFFIX_STD", "''");
		           // validateNDC is resolved as a SQL function when the straight forward query
		           // runs, so it must already be known to the SQLContext at that point.
		           put("NDC_STD", "validateNDC(TRIM(NDC))");
		           put("SERVICE_DATE_STD", "''");
		           put("PAID_DATE_STD", "''");
		           put("SUBSCRIBER_SSN_STD", "''");
		           put("PATIENT_SSN_STD", "''");
		           put("TOTCHG_STD", "''");
		           put("TOTPD_STD", "''");
		           put("COPAY_STD", "''");
		           put("CLAIM_STATUS_STD", "''");
		           put("DAYS_SUPPLIED_STD", "''");
		           put("QUANTITY_STD", "''");
		           put("DEANBR_STD","''");
		           put("NPI_STD", "''");
                   put("PROVIDER_NO_STD", "''");
		           put("GENERIC_CODE_STD", "''");
		           // The batch id is wrapped in single quotes, so every row of the run gets the
		           // same constant BATCH_STD string; preprocessingForPatidLookup later ranks rows
		           // by this value.
		           put("BATCH_STD", "'"+ conf.get("net.ralrovik.di.batchid") +"'");
		           
		           put("PROVIDER_TYPE_STD",  "''");
	               put("PROVNAME_STD","'UNKNOWN'");
		           put("PRFNAME_STD", "''");
		           put("PRLNAME_STD", "''");
		           put("PRTITLE_STD", "''");
		           put("PRADDR1_STD", "''");
		           put("PRADDR2_STD", "''");
		           put("PRCITY_STD", "''");
		           put("PRSTATE_STD", "''");
		           put("PRZIP_STD", "''");
		           put("PRPHONE1_STD", "''");
		           put("PRPHONE2_STD", "''");
		           put("PRFAX1_STD", "''");
		           put("PREMAIL_STD", "''");
		           put("DEDUCT_STD", "''");
		           put("COB_STD", "''");
		           put("GROUPID_STD", "''");
		           put("FEED_SOURCE_STD", "'ADMIN'");
		           put("CLAIMNO_STD", "''");
		           // REFILL_CNT is copied unchanged, so the input frame must contain that column
		           // or the query fails.
		           put("REFILL_CNT_STD", "REFILL_CNT");
		           put("FILE_IDENTIFIER_STD", "''");
		           put("AET_FORMULARY_CODE_STD", "''");
		           put("PTSUFFIX_STD", "''");
		           put("SUBID_STD", "''");
		           put("TAXID_STD", "''");
		           put("SERVICING_OID_STD","''");
		           put("INFORMANT_OID_STD","''");
		           put("ORG_PROVNO_STD","''");
		           put("DELIVERY_TYPE_STD","''");
		           put("PRCOUNTRY_STD","''");
		           put("INFORMANT_ID_STD","''");
		           put("SPECIALTY1_STD","''");
                   put("SPECIALTY2_STD","''");
                   put("SPECIALTY3_STD","''");
		           put("STANDARD_SPECIALTY1_STD","''");
                   put("STANDARD_SPECIALTY2_STD","''");
                   put("STANDARD_SPECIALTY3_STD","''");
                   // Like BATCH_STD, the vendor name becomes a constant string literal for every
                   // row.
                   put("VENDOR_SOURCE_STD","'"+ conf.get("net.ralrovik.di.vendorname") +"'");
        }};

	/**
	 * Reads the vendor, file source, unprocessed table, encryption settings and
	 * record count from the configuration and prepares the validator.
	 *
	 * @param conf
	 *            data process configuration
	 */
    public AbstractRxMapper(DataProcessConfiguration conf) {
        super(conf);
        this.vendorSource = conf.get("net.ralrovik.di.vendorname");
        this.fileSource = conf.get("net.ralrovik.di.source.filename");
        // The test is length > 9, so a name of exactly 10 characters is cut to itself; for
        // "RXCLAIMS_2024.txt" the stored value is "RXCLAIMS_2". This shortened value is the
        // FILE_SOURCE used in the unprocessed predicate, the partition spec and the added columns.
        if (!StringUtils.isEmpty(fileSource) && fileSource.length() > 9)
            this.fileSource = fileSource.substring(0, 10);// keep only the first 10 characters of the file name
        this.unprocessed_tbl = conf.get("net.ralrovik.di.staging.dbname") + "."
                + conf.get("net.ralrovik.di.unprocessed.table");
        // Must run before any query builder, because it fills the encryption lists and name sets;
        // malformed JSON aborts construction with UncheckedIOException.
        initializeForSecurity();
        // net.ralrovik.di.recordcount must be a plain number; anything else fails construction with
        // NumberFormatException.
        this.totalRecordcount = Long.parseLong(conf.get("net.ralrovik.di.recordcount"));
        this.notificationRecord = new NotificationRecord(conf.get("net.ralrovik.di.clientname"), conf.get("net.ralrovik.di.batchid"), conf.get("net.ralrovik.di.reader.filetype"));
        // The validator receives the same NotificationRecord that getNotificationRecord exposes,
        // so results it records appear in that object.
        this.dataValidator = new RXDataValidator(conf, notificationRecord);

    }

	/**
	 * Runs the full rx mapping chain: initialize, straight forward map,
	 * validation, patient id generation, patient id lookup and conclusion.
	 *
	 * @param context
	 *            SQLcontext
	 * @param input
	 *            dataframe to map
	 * @return processed records that matched a client id
	 */
    @Override
    public DataFrame mapper(SQLContext context, DataFrame input) throws DataMapperException {
    DataFrame straightForwardMap, validatedData, patidDataFrame, beforeLookUpMap,
                    patiIdLookup;
    // Case-insensitive resolution lets the upper-case names in the generated SQL match input
    // columns written in any case.
    context.setConf("spark.sql.caseSensitive", "false");
    // A new HiveContext is built on each mapper call over the same SparkContext. Its temp tables
    // are separate from the SQLContext's, which is why frames are moved between the two with
    // createDataFrame throughout the class.
    this.hiveContext = new HiveContext(JavaSparkContext.fromSparkContext(context.sparkContext()));
    // Both functions are registered only on hiveContext, so the PROTECTDATA and ACCESSDATA select
    // lists must be run through hiveContext.sql, as beforePatidLookupMapping and patClientIdLookup
    // do.
    this.hiveContext.sql("create temporary function accessdata as 'com.aetna.ise.voltage.hive.udf.AccessData'");
    this.hiveContext.sql("create temporary function protectdata as 'com.aetna.ise.voltage.hive.udf.ProtectData'");
    this.hiveContext.setConf("spark.sql.caseSensitive", "false");
    // Dynamic, non-strict partitioning lets conclude write with PARTITION(columns) and no literal
    // values, taking partition values from the selected rows.
    this.hiveContext.setConf("hive.exec.dynamic.partition", "true");       
    this.hiveContext.setConf("hive.exec.dynamic.partition.mode", "nonstrict");

    // lookupConfig is only built here and used later by patClientIdLookup through lookupData.
    DataReaderConfig.DBReaderConfValue dbReaderConfValue = new DataReaderConfig.DBReaderConfValue(conf.get("net.ralrovik.di.patid.lookup.table"));
    dbReaderConfValue.setZookeeperurl(conf.get("net.ralrovik.di.reader.zookeeper_url"));
    lookupConfig = DataReaderConfig.config(HbasePhoenixDataReader.class).setDbValue(dbReaderConfValue);
    try {
    // Each count() here and below runs a separate Spark job over the plan built so far.
    System.out.println("count of rx mapper frame input ------>" + input.count());
    // The result of initialize is the input to straightForwardMap; each later stage likewise takes
    // the previous stage's frame.
    straightForwardMap = initialize(context, input);
    straightForwardMap = straightForwardMap(context,straightForwardMap);
    System.out.println("dataframe count before validate"+straightForwardMap.count());
    validatedData = validateData(context, straightForwardMap);
    System.out.println("dataframe count after valdiate"+validatedData.count());
    patidDataFrame = generatePatID(context, validatedData);
    beforeLookUpMap = beforePatidLookupMapping(context, patidDataFrame);
    patiIdLookup = patClientIdLookup(context, beforeLookUpMap);
    return conclude(context, patiIdLookup);
    } catch (Exception e) {
        throw new DataMapperException(e.getMessage());
    }

}


	/**
	 * Rx straight forward Mapper converts standard columns(ex:PATIENT_FIRST_NAME)
	 * to its corresponding standard names(PATIENT_FIRST_NAME_STD)
	 *
	 * @param context
	 *            SQLcontext
	 * @param input
	 *            dataframe to map
	 * 
	 * @return outputdataframe
	 */
    @Override
    public DataFrame straightForwardMap(SQLContext context, DataFrame input)
                    throws DataMapperException {
            // The straight forward query below reads from this name on the passed context.
            input.registerTempTable("RX_IN");
            // The inverse multimap maps each expression to its keys, so its entries are
            // (expression, column) pairs that the joiner renders as "expression AS column". For
            // example: "'' AS PATIENT_LAST_NAME_STD,UPPER(PATIENT_FIRST_NAME) AS
            // PATIENT_FIRST_NAME_STD". Many keys share "''" and each still gives its own entry.
            // The order comes from the HashMap's iteration order.
            Joiner.MapJoiner j = Joiner.on(",").withKeyValueSeparator(" AS ");
            String query = "SELECT *, "
                            + j.join(
                                            ImmutableMap.copyOf(straightFwdMap).asMultimap()
                                                            .inverse().entries())
                            + " FROM RX_IN";

            System.out.println("straight forward query ----> " + query);

            final DataFrame straightForwardMap = context.sql(query);
            System.out.println("straightforward ouput dataframe ------> ");
            straightForwardMap.show();
            // SOURCE_STD is added outside straightFwdMap, but its _STD suffix means
            // beforePatidLookupMapping still picks it up and renames it to SOURCE.
            return straightForwardMap.withColumn("SOURCE_STD", functions.lit(fileSource));
            
    }

    private void insertUnknownTest(SQLContext sqlContext, DataFrame data, String unprocessedDecrypt)
                    throws DataMapperException {
            System.out.println("in insert method --->");
            List<String> colnames = Stream.of(data.schema().fieldNames())
                            .filter(c -> c.contains("_STD")).collect(Collectors.collectingAndThen(
                                            Collectors.toList(), s -> {
                                                    s.add("PATIENT_ID");
                                                    return s;
                                            }));
            String unmapped_col = colnames.stream()
                            .map(c -> String.format("%s as %s", c, c.replace("_STD", "")))
                            .collect(Collectors.joining(","));

            data.registerTempTable("final");
            System.out.println("unmapped_col -->" + unmapped_col);
            final DataFrame stdColumns = sqlContext
                            .sql(String.format("SELECT %S FROM final", unmapped_col));
            System.out.println("stdColumns");
            stdColumns.show(5);
           
            DataFrame storeToHive = this.hiveContext.createDataFrame(stdColumns.javaRDD(),
                            stdColumns.schema());
            storeToHive.registerTempTable("FINAL_UNPROCESSED");
            System.out.println("hive_data show ---> ");
            System.out.println("colums to write " + unprocessedDecrypt);
            System.out.println(this.hiveContext.getSQLDialect());
            this.hiveContext
                            .sql("INSERT OVERWRITE TABLE " + conf.get("net.ralrovik.di.staging.dbname")
                                            + "." + conf.get("net.ralrovik.di.keylookup.table")
                                            + String.format( " PARTITION(%s)",conf.get("net.ralrovik.di.writer.partition_columns"))
                                            + " SELECT " + unprocessedDecrypt
                                            + " FROM FINAL_UNPROCESSED");
            throw new DataMapperException("lookup terminated");
    }

    /**
     * Renames the _STD columns to their standard names and merges the current
     * batch with the previously unprocessed records of the same vendor, account
     * and file source.
     *
     * @param sqlContext
     *            SQLcontext
     * @param data
     *            dataframe with _STD columns
     * @return current batch prepared for the patient id lookup
     */
    @Override
    public DataFrame beforePatidLookupMapping(SQLContext sqlContext, DataFrame data)
                    throws Exception {
            sqlContext.setConf("spark.sql.caseSensitive", "false");
            System.out.println("inside before patid lookup mapping ");
            // logic to retrieve standard columns.
            String unmapped_col = (Arrays.asList(data.schema().fieldNames()).stream()
                            .filter(c -> c.contains("_STD")).collect(Collectors.joining(",")));

            // converting to standard representation by removing _STD in _STD columns
            data.registerTempTable("final");
            // %S upper-cases the whole formatted argument, so the select list is sent in upper
            // case. stdColumns is used only to supply these column names.
            DataFrame stdColumns = sqlContext
                            .sql(String.format("SELECT %S FROM final", (unmapped_col)));

            // replace removes every "_STD" occurrence; for example SERVICE_DATE_STD gives
            // "SERVICE_DATE_STD as SERVICE_DATE", which %S turns into "SERVICE_DATE_STD AS
            // SERVICE_DATE".
            String mapped_column = (Arrays.asList(stdColumns.schema().fieldNames()).stream().map(
                            c -> String.format("%s as %s", c, c.replace("_STD", "")))
                            .collect(Collectors.joining(",")));
            data.registerTempTable("finaldata");
            DataFrame standard = sqlContext
                            .sql(String.format("SELECT %S FROM finaldata", mapped_column));
            // Copied into hiveContext so that CURRENT_BATCH can be joined with PREVIOUS in hive
            // queries.
            DataFrame standard_hive = hiveContext.createDataFrame(standard.javaRDD(), standard.schema());
            standard_hive.registerTempTable("CURRENT_BATCH");
            // With conversion off, Hive's own SerDe reads metastore ORC tables instead of Spark's
            // native ORC reader.
            this.hiveContext.setConf("spark.sql.hive.convertMetastoreOrc", "false");
            // columns keeps the unprocessed table's column order; conclude relies on that order
            // for its positional INSERT.
            columns = this.hiveContext.sql("SELECT * FROM " + this.unprocessed_tbl).columns();
            System.out.println("unknown database columns " + columns);
            // Configured encrypted columns are decrypted with accessdata and placed after the
            // plain columns in this select list.
            String unprocessedDecrypt = applyEncryptDecryptTransformation(columns, ACCESSDATA);
            System.out.println("unprocessedDecrypt" + unprocessedDecrypt);
            // The three values are inserted as quoted literals; the partition dropped later in
            // conclude uses the same vendor, account and shortened file source.
            String predicate = " WHERE  VENDOR_SOURCE = '" + conf.get("net.ralrovik.di.vendorname") + "' AND ACCOUNT = '"
                            + conf.get("net.ralrovik.di.clientname") + "' AND FILE_SOURCE = '" +fileSource+ "'";
            System.out.println("predicate" + predicate);
            String unprocessedQuery = String.join(" ", "SELECT", unprocessedDecrypt, "FROM",
                            this.unprocessed_tbl, predicate);
            System.out.println("unProcessed " + unprocessedQuery);
            DataFrame unprocessed = this.hiveContext.sql(unprocessedQuery);
            System.out.println("unknown unprocessed_batch data ");
            // selectColumns leaves out the four bookkeeping columns, which are added again later;
            // the comparison upper-cases each name, so case in the table does not matter.
            String[] selectColumns = Stream.of(unprocessed.columns())
                            .filter(col -> !Arrays
                                            .asList("PROCESSING_DATE", "ACCOUNT", "VENDOR_SOURCE",
                                                            "FILE_SOURCE")
                                            .contains(col.toUpperCase()))
                            .toArray(size -> new String[size]);

            // joinColumns also leaves out BATCH, so a row from this run matches the same row
            // stored by an earlier batch.
            String[] joinColumns = Stream.of(unprocessed.columns())
                            .filter(col -> !Arrays
                                            .asList("PROCESSING_DATE", "ACCOUNT", "VENDOR_SOURCE",
                                                            "FILE_SOURCE", "BATCH")
                                            .contains(col.toUpperCase()))
                            .toArray(size -> new String[size]);

            unprocessed.registerTempTable("PREVIOUS");
            // count() runs the decrypting query to choose between merging with earlier rows and
            // using the current batch alone.
            if (unprocessed.count() > 0) {
            		System.out.println("unknown count greater than zero ");
                    return preprocessingForPatidLookup(selectColumns, joinColumns, sqlContext, unprocessed);
            } else {
            		System.out.println("unknown count less than zero ");
            		// With no earlier rows, the bookkeeping columns are added directly: the
            		// current time, client name, vendor name and shortened file source. The sort
            		// uses SUBSCRIBER_SSN, which exists only after SUBSCRIBER_SSN_STD was renamed
            		// above.
            		standard_hive = standard_hive.withColumn("PROCESSING_DATE",functions.current_timestamp())
                                    .withColumn("ACCOUNT", functions.lit(conf.get("net.ralrovik.di.clientname")))
                                    .withColumn("VENDOR_SOURCE",functions.lit(conf.get("net.ralrovik.di.vendorname")))
                                    .withColumn("FILE_SOURCE",functions.lit(fileSource))
                                    .sort("SUBSCRIBER_SSN", joinColumns);
            		// Moved back to the SQLContext so the next stage receives a frame of that
            		// context.
            		DataFrame current_batch_sql = sqlContext.createDataFrame(standard_hive.javaRDD(), standard_hive.schema());
                    standard_hive.unpersist();
                    System.out.println("before patid look up end");
                    return current_batch_sql;
            }

    }

    @Override
    public DataFrame patClientIdLookup(SQLContext context, DataFrame data) throws Exception {
    	System.out.println("inside patient lookup mapping ");
    	// The configured lookup column list is split on commas without trimming, so names must be
    	// listed without surrounding spaces.
    	DataFrame final_lookup = lookupData(context, this.lookupConfig).select(
    					Stream.of(conf.get("net.ralrovik.di.patid.lookup.columns").split(","))
    									.map(col -> new Column(col)).toArray(size -> new Column[size]));
    	// The lookup rows are moved into hiveContext so the key lookup query can join them as
    	// LOOKUP_ENC.
    	DataFrame lookup_enc = hiveContext.createDataFrame(final_lookup.rdd(),
                final_lookup.schema());
    	System.out.println("look up frame");
    	DataFrame data_hive = hiveContext.createDataFrame((data.rdd()), data.schema());
    	data_hive.registerTempTable("DECRYPTION");
    	// The encrypted columns are wrapped in protectdata, so the join in lookupSql compares
    	// protected batch values with the values in LOOKUP_ENC.
    	String encQuery = applyEncryptDecryptTransformation(data.columns(), PROTECTDATA);

    	encQuery = String.join(" ", "SELECT", encQuery, "FROM", "DECRYPTION");


    	System.out.println("query in patclienid lookup " + encQuery);
    	final DataFrame dataFrameEncrypted = hiveContext.sql(encQuery);
    	// here all raw data get encrypted.
    	lookup_enc.registerTempTable("LOOKUP_ENC");
    	dataFrameEncrypted.registerTempTable("PRE_PATID");
    	
    	System.out.println("dataFrameEncrypted ---> PRE_PATID");
    	System.out.println("data frame field name "+data.schema().fieldNames()[0] +"2"+ data.schema().fieldNames()[0]);
    	
    	// The select list of the key lookup is the batch's columns plus PATIENT_ID and CLIENT_ID,
    	// which the query takes from the joined tables.
    	List<String> colnames = Stream.of(data.schema().fieldNames())
    					.collect(Collectors.collectingAndThen(Collectors.toList(), s -> {
    							s.add("PATIENT_ID");
    							s.add("CLIENT_ID");
    							return s;
    	}));

    	System.out.println("colnames " + colnames);
    	// With one match key {"colname":"SSN"} this gives "SELECT
    	// NDC,...,PATIENT_ID,CLIENT_ID,CASE WHEN B.SSN IS NULL THEN A.SSN ELSE B.SSN END as SSN
    	// FROM PRE_PATID AS A LEFT OUTER JOIN LOOKUP_ENC AS B ON A.SSN = B.SSN".
    	String lookupSql = applyEncryptDecryptKeyLookup(colnames);
    	System.out.println("applyEncryptDecryptKeyLookup " + lookupSql);
    	final DataFrame withPatidHive = hiveContext.sql(lookupSql);
    	
    	System.out.println("after withPatidHive");
    	final DataFrame withPatid = context.createDataFrame(withPatidHive.rdd(),
				  withPatidHive.schema());
    	System.out.println("withPatid --->");
    	// The name comparison ignores case; initializeThreshold must have run, and a threshold
    	// named CHECK_MATCH_RATE must exist, or getElement throws.
    	Thresholds.Threshold threshold = getElement(this.thresholds, p -> p.getName().equalsIgnoreCase("CHECK_MATCH_RATE"));
    	 this.dataValidator.checkmatchRate(context, withPatid, data, tracker, stats, threshold);
    	return withPatid;
    }

    /**
     * this method extracts the Match data and non match data.
     * Non match data is written to the unprocessed table.
     * @param context
     * @param data
     * @return match data (records with a client id)
     */
    @Override
    public DataFrame conclude(SQLContext context, DataFrame data) {
    	System.out.println("in conclude method --->");
    	// A null CLIENT_ID means the left outer join found no lookup row for any match key.
    	DataFrame unprocessed = data.where(data.col("CLIENT_ID").isNull());
    	DataFrame processed = data.where(data.col("CLIENT_ID").isNotNull());
    	unprocessed.registerTempTable("UNPROCESSED");
    	// Selecting the table's own columns by name puts the frame in the table's column order,
    	// which Hive's INSERT matches by position. Every column of the unprocessed table must
    	// therefore exist in data.
    	String unprocessedSelect = String.join(" ", "SELECT",
    					Arrays.asList(columns).stream().collect(Collectors.joining(",")),
    					"FROM UNPROCESSED");
    	unprocessed = data.sqlContext().sql(unprocessedSelect);
    	data.sqlContext().dropTempTable("UNPROCESSED");
    	DataFrame storeToHive = hiveContext.createDataFrame(unprocessed.javaRDD(),unprocessed.schema());
    	// The rows are kept serialized in memory, spill to disk, and are stored as two replicas.
    	DataFrame persisted = storeToHive.persist(StorageLevel.MEMORY_AND_DISK_SER_2());
    	
    	persisted.registerTempTable("FINAL_UNPROCESSED");
    	DataFrame processedOut = hiveContext.createDataFrame(processed.javaRDD(),processed.schema());
        DataFrame persistedOut = processedOut.persist(StorageLevel.MEMORY_AND_DISK_SER_2());
    	
    	System.out.println("unpersisted show --->");
    	unprocessedSelect = "SELECT * FROM FINAL_UNPROCESSED";
    	// With dynamic partitions, INSERT OVERWRITE replaces only the partitions that receive
    	// rows. Both frames are computed from the earlier rows first; then the partition that the
    	// merge read is dropped, so that it ends up with exactly this batch's unmatched rows.
    	persisted.count();
    	persistedOut.count();
    	// The partition is dropped only after both counts have computed the persisted frames from
    	// the earlier rows.
    	dropMergedPartition();
    	this.hiveContext
    					.sql("INSERT OVERWRITE TABLE " + this.unprocessed_tbl+String.format( " PARTITION(%s)",conf.get("net.ralrovik.di.writer.partition_columns")) + unprocessedSelect);
    	persisted.unpersist();
        // The matched rows are returned still persisted; only the unmatched copy is released here.
        return persistedOut;
    }

    /**
     * Drops, through the HiveContext's metastore client, the partition of this vendor, account and
     * file. That client's Hive classes may sit in Spark's isolated metastore class loader, so they
     * are called by reflection.
     */
    private void dropMergedPartition() {
        // The keys are the partition column names in lower case and must match the unprocessed
        // table's partition columns; the values are the same ones used in the unprocessed
        // predicate.
        Map<String, String> spec = new HashMap<>();
        spec.put("account", conf.get("net.ralrovik.di.clientname"));
        spec.put("vendor_source", conf.get("net.ralrovik.di.vendorname"));
        spec.put("file_source", fileSource);
        String db = conf.get("net.ralrovik.di.staging.dbname"), table = conf.get("net.ralrovik.di.unprocessed.table");
        Reflect hive = Reflect.on(hiveContext.metadataHive()).call("client");
        // With false, getPartition only looks the partition up without creating it, and a missing
        // partition comes back as null, in which case nothing is dropped.
        Object partition = hive.call("getPartition", hive.call("getTable", db, table).get(), spec, false).get();
        if (partition != null)
            hive.call("dropPartition", db, table, Reflect.on(partition).call("getValues").get(), true);
    }

    private DataFrame preprocessingForPatidLookup(String[] selectColumns, String[] joinColumns,
                    SQLContext sqlContext,
                    DataFrame unprocessed) {
            System.out.println("in preprocessingForPatidLookup");
            // Nulls on either side compare as '', so two null keys match and a null matches an
            // empty string. For NDC the term reads "(CASE WHEN ISNULL(CURRENT_BATCH.NDC) THEN ''
            // ELSE CURRENT_BATCH.NDC END) = (CASE WHEN ISNULL(PREVIOUS.NDC) THEN '' ELSE
            // PREVIOUS.NDC END)". Terms are joined with AND after " ON ".
            String joinkeys = Arrays.asList(joinColumns).stream()
                            .map(f -> String.format(
                                            "(CASE WHEN ISNULL(CURRENT_BATCH.%s) THEN '' ELSE CURRENT_BATCH.%s END) = (CASE WHEN ISNULL(PREVIOUS.%s) THEN '' ELSE PREVIOUS.%s END)",
                                            f, f, f, f))
                            .collect(Collectors.joining(" AND ", " ON ", ""));
            // %S upper-cases the alias, for example "CURRENT_BATCH.ndc AS NDC"; every selected
            // column must exist in CURRENT_BATCH.
            String selectQuery = Arrays.asList(selectColumns).stream()
                            .map(f -> String.format("CURRENT_BATCH.%s AS %S", f, f))
                            .collect(Collectors.joining(","));
            // PROCESSING_DATE is unqualified and CURRENT_BATCH has none, so it resolves to
            // PREVIOUS. A current row that matches an earlier row keeps that row's date, and a new
            // row gets NOW(). A current row matching several earlier rows appears once per match
            // until ROW_NUMBER removes the copies.
            String query = String.format(
                            "SELECT %s,CASE WHEN ISNULL(PROCESSING_DATE) THEN NOW() ELSE PROCESSING_DATE END AS PROCESSING_DATE FROM CURRENT_BATCH"
                            + " LEFT OUTER JOIN PREVIOUS %s",
                            selectQuery, joinkeys);
            System.out.println("current_batch_mod query--->" + query);
            // Every row gets the current account, vendor and file source, the same values used in
            // the predicate that read PREVIOUS.
            DataFrame current_batch_mod = this.hiveContext.sql(query)
                            .withColumn("ACCOUNT", functions.lit(conf.get("net.ralrovik.di.clientname")))
                            .withColumn("VENDOR_SOURCE",
                                            functions.lit(conf.get("net.ralrovik.di.vendorname")))
                            .withColumn("FILE_SOURCE", functions.lit(fileSource));
            final Column[] joinCols = Stream.of(joinColumns).map(col -> new Column(col))
                            .toArray(size -> new Column[size]);
            System.out.println("current_batch_mod --->");
            current_batch_mod = current_batch_mod.sort(joinCols)
                            .persist(StorageLevel.MEMORY_AND_DISK_SER_2());
            unprocessed = unprocessed.sort(joinCols).persist(StorageLevel.MEMORY_AND_DISK_SER_2());
            // unionAll pairs columns by position, not by name, so PREVIOUS is put in the order of
            // current_batch_mod: the select columns, then PROCESSING_DATE, ACCOUNT, VENDOR_SOURCE and
            // FILE_SOURCE (its decrypted columns come last).
            DataFrame union = current_batch_mod.unionAll(unprocessed.selectExpr(current_batch_mod.columns()));
            union.registerTempTable("MULTIPLE_CLAIMS");
            System.out.println("multiple claims ----->");
            // keep only the latest batch row per join key
            final DataFrame ordered_partitioned = this.hiveContext.sql(
                            "SELECT *,ROW_NUMBER() OVER(PARTITION BY "
                                            + Stream.of(joinColumns).collect(Collectors.joining(","))
                                            + " ORDER BY "
                                            + Stream.of(joinColumns)
                                                            .map(col -> String.format("%s ASC",
                                                                            col))
                                                            .collect(Collectors.joining(","))
                                            + ",BATCH DESC) AS ROWNUM FROM MULTIPLE_CLAIMS");
            DataFrame union_final_hive = ordered_partitioned
                            .where(ordered_partitioned.col("ROWNUM").equalTo(1)).drop("ROWNUM");
            // move the result from the hive context back to the sql context
            final DataFrame union_final = sqlContext.createDataFrame(union_final_hive.javaRDD(),union_final_hive.schema());
            unprocessed.unpersist();
            current_batch_mod.unpersist();
            System.out.println("union_final end ");
            return union_final;
    }

    private String applyEncryptDecryptTransformation(String[] columnNames, String encryptDecryptPattern)
                    throws RuntimeException {
            // columnNames must hold at least two names, because the first two are printed.
            System.out.println("strArray values" + columnNames[0] +"2"+ columnNames[1] );
            // Unencrypted columns keep their order. Every configured encrypted column is then
            // appended, wrapped in the pattern, even if columnNames lacks it. Only the columnNames
            // entries are upper-cased for the check, so configured colnames must be upper case. Example:
            // PROTECTDATA with {"colname":"SSN","type":"t1"} gives "protectdata(SSN,'t1') as SSN".
            return String.join(",",
                            Arrays.asList(columnNames).stream().filter(
                                            f -> !this.encryptedFieldNames.contains(f.trim()
                                                            .toUpperCase()))
                                            .collect(Collectors.joining(",")),
                            this.encryptedColumnsJSON.stream().map(StrSubstitutor::new)
                                            .map(s -> s.replace(encryptDecryptPattern))
                                            .collect(Collectors.joining(",")));

    }

    /**
     * Each match-key entry becomes a pair: its PROTECTDATA_KEY text and its JOIN_KEY text. Two
     * entries with the same colname give the same key text, and toMap throws
     * IllegalStateException. The join terms are joined with " OR ", so a row matches when any
     * single key matches. The CASE columns follow the plain names; their order follows the map's
     * iteration order, which is not specified. The match names are compared after upper-casing, so
     * configured colnames must be upper case.
     */
    private String applyEncryptDecryptKeyLookup(List<String> colnames) throws RuntimeException {
            return this.encryptedwithKeysColumnsJSON
                            .stream().collect(Collectors.collectingAndThen(
                                            Collectors.toMap(
                                                            v -> Optional.of(v)
                                                                            .map(StrSubstitutor::new)
                                                                            .map(s -> s.replace(
                                                                                            PROTECTDATA_KEY))
                                                            .get(),
                                                            v -> Optional.of(v)
                                                                            .map(StrSubstitutor::new)
                                                                            .map(s -> s.replace(
                                                                                            JOIN_KEY))
                                                            .get()),
                                            k -> Optional.ofNullable(
                                                            ImmutableMap.of("Table1", "PRE_PATID",
                                                                            "Table2", "LOOKUP_ENC",
                                                                            "joinkey", k.values()
                                                                                            .stream()
                                                                                            .collect(Collectors.joining(
                                                                                                            " OR ")),
                                                                            "colnames", String.join(",",
                                                                                            colnames.stream()
                                                                                                            .filter(f -> !this.encryptedMatchFieldNames
                                                                                                                            .contains(f.toUpperCase())).collect(
                                                                                                                                            Collectors.joining(",")),
                                                                                            k.keySet().stream().collect(Collectors.joining(",")))))
                                                            .map(StrSubstitutor::new)
                                                            .map(d -> d.replace(QUERY_KEY)).get()));
    }

    /**
     * Returns the first threshold matching the predicate.
     * @param thresholds
     * @param predicate
     * @return
     */
    protected static Thresholds.Threshold getElement(final List<Thresholds.Threshold> thresholds,
    		Predicate<Thresholds.Threshold> predicate) {
    	// findFirst().get() throws NoSuchElementException when no threshold matches, and the
    	// stream call fails if thresholds is still null.
    	return thresholds.stream().filter(predicate).findFirst().get();
    }

    /**
     * Both settings must be JSON arrays of string-to-string objects; an entry without "colname"
     * puts null into the name set.
     */
    private void initializeForSecurity() {
            TypeReference<List<Map<String, String>>> tRef = new TypeReference<List<Map<String, String>>>() {
            };
            ObjectMapper mapper = new ObjectMapper();
            try {
                    this.encryptedColumnsJSON = mapper.readValue(conf.get("net.ralrovik.di.encrypted.columns"), tRef);
                    this.encryptedwithKeysColumnsJSON = mapper.readValue(
                                    conf.get("net.ralrovik.di.encrypted.match.keys"), tRef);

                    this.encryptedFieldNames = this.encryptedColumnsJSON.stream()
                                    .map(h -> h.get("colname")).collect(Collectors.toSet());
                    this.encryptedMatchFieldNames = this.encryptedwithKeysColumnsJSON.stream()
                                    .map(h -> h.get("colname")).collect(Collectors.toSet());
                    System.out.println("encrypted column name ---->" + encryptedFieldNames.size());
            } catch (IOException e) {
                    throw new UncheckedIOException(e);
            }

    }
    
    /**
     * Must run before patClientIdLookup, which reads thresholds; any parse or read error surfaces
     * as a DataMapperException carrying only the message.
     */
    public void initializeThreshold() throws DataMapperException {
    try {
    	ObjectMapper mapper = new ObjectMapper();
        Thresholds readValue = mapper.readValue(conf.get("net.ralrovik.di.threshold"),
                        Thresholds.class);
        this.thresholds = readValue.getThreshold();
    	}catch(Exception e){
    		throw new DataMapperException(e.getMessage());    	
    }
    }

	public NotificationRecord getNotificationRecord() {
		return notificationRecord;
	}
}
