/*
 * Maps another pharmacy claim feed, tagged with a fixed vendorSource, onto the standard *_STD
 * columns, builds five match keys, and removes rows with missing or invalid NDC. initialize sets
 * vendorSource, registers the SQL functions, fills straightFwdMap with one expression per target
 * column and builds the validator. generatePatID and validateData read *_STD columns, so the
 * mapped columns must already be present in their input frames. NDC checks run locally in
 * validateNDC, which tracks both error kinds, sums their shares of totalRecordcount and may abort
 * the run before the quality check filters what remains.
 */
package net.ralrovik.di.datamapper;

import net.ralrovik.di.abstractdatamapper.AbstractRxMapper;
import net.ralrovik.di.conf.DataWriterConfig;
import net.ralrovik.di.core.api.exception.DataMapperException;
import net.ralrovik.di.databuilder.pojo.Thresholds;
import net.ralrovik.di.datafailuretracker.ErrorRecord;
import net.ralrovik.di.datafailuretracker.ErrorType;
import net.ralrovik.di.datamapper.udf.CatalystAnthemPrescriberValidation;
import net.ralrovik.di.datamapper.udf.EnvisionClaimStatus;
import net.ralrovik.di.datamapper.udf.EnvisionSSNValidation;
import net.ralrovik.di.datamapper.udf.Zone_to_Decimal;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.datavalidator.RXDataValidator;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.types.DataTypes;
import org.joda.time.DateTime;

public class Aetna_EnvisionMapper extends AbstractRxMapper {

	private static final long serialVersionUID = 1L;

	public Aetna_EnvisionMapper(DataProcessConfiguration conf) {
		super(conf);
	}

	@Override
	public DataFrame initialize(SQLContext sqlContext, DataFrame data) throws DataMapperException {
		// vendorSource is set first because the error-record labels and the quality check both
		// read it.
		vendorSource = "ENVISIONRXOPTIONS";
		initializeStraightFwdMap(sqlContext);
		initializeThreshold();

		dataValidator = new RXDataValidator(conf,notificationRecord);
		return data;

	}

	private void initializeStraightFwdMap(SQLContext straightFwdMapContext) {
		
		// Each function returns a string array whose elements are spread over several columns by
		// index in the map below.
		straightFwdMapContext.udf().register("prescriberIdValidation", new CatalystAnthemPrescriberValidation(),DataTypes.createArrayType(DataTypes.StringType));
		straightFwdMapContext.udf().register("claimStatus", new EnvisionClaimStatus(),DataTypes.createArrayType(DataTypes.StringType));
		straightFwdMapContext.udf().register("envisionSSNValidation", new EnvisionSSNValidation(),DataTypes.createArrayType(DataTypes.StringType));
		straightFwdMapContext.udf().register("ZonedDecimal", new Zone_to_Decimal(), DataTypes.StringType);

		// *******************************************************************************************************
		// Maps the fields to the target schema
		// *******************************************************************************************************

		straightFwdMap.put("PATIENT_FIRST_NAME_STD", "UPPER(TRIM(PATIENT_FIRST_NAME))");
		straightFwdMap.put("PATIENT_LAST_NAME_STD", "UPPER(TRIM(PATIENT_LAST_NAME))");
		straightFwdMap.put("PATIENT_GENDER_STD", "UPPER(PATIENT_GENDER)");
		// Both SSN columns come from one call on PERSON_SSN with a fixed first argument: element 0
		// is the subscriber SSN, element 1 the patient SSN.
		straightFwdMap.put("SUBSCRIBER_SSN_STD", "envisionSSNValidation('HARTFORD',PERSON_SSN)[0]");
		straightFwdMap.put("PATIENT_SSN_STD", "envisionSSNValidation('HARTFORD',PERSON_SSN)[1]");
		// Converts an 8-character yyyyMMdd date to MM/dd/yyyy, e.g. '19800315' gives '03/15/1980';
		// a blank input yields '', which generatePatID then slices into empty parts.
		straightFwdMap.put("PATIENT_DOB_STD", 
				"CASE TRIM(PATIENT_DOB) WHEN '' THEN '' ELSE CONCAT(SUBSTR(PATIENT_DOB,5,2),'/',SUBSTR(PATIENT_DOB,7,2),'/',SUBSTR(PATIENT_DOB,1,4)) END");
		straightFwdMap.put("SERVICE_DATE_STD", 
				"CASE TRIM(FIRST_DATE_OF_SERVICE) WHEN '' THEN '' ELSE CONCAT(SUBSTR(FIRST_DATE_OF_SERVICE,5,2),'/',SUBSTR(FIRST_DATE_OF_SERVICE,7,2),'/',SUBSTR(FIRST_DATE_OF_SERVICE,1,4)) END");
		straightFwdMap.put("NDC_STD", "NDC");
		// Any non-null reference number gets the prefix, an empty string included; only NULL
		// yields ''.
		straightFwdMap.put("CLAIMNO_STD", "CASE WHEN RX_SVC_REF_NUM IS NOT NULL THEN CONCAT('ENV',RX_SVC_REF_NUM) ELSE '' END ");
		// REFILL_CNT becomes a whole number of up to four digits, e.g. ' 12 ' casts to 12.
		straightFwdMap.put("REFILL_CNT_STD", "CAST(TRIM(REFILL_CNT) AS DECIMAL(4,0)) ");
		straightFwdMap.put("GENERIC_CODE_STD", "DRUG_TYPE");
		// Three columns come from one prescriber ID: DEA number, NPI and provider number at
		// indexes 0, 1 and 2.
		straightFwdMap.put("DEANBR_STD", "prescriberIdValidation(TRIM(PRESCRIBER_ID))[0]");
		straightFwdMap.put("NPI_STD", "prescriberIdValidation(TRIM(PRESCRIBER_ID))[1]");
		straightFwdMap.put("PROVIDER_NO_STD", "prescriberIdValidation(TRIM(PRESCRIBER_ID))[2]");
		// claimStatus sees status, days supplied and quantity together, and its three outputs fill
		// all three columns, so the standard days and quantity come from it rather than straight
		// from the input.
		straightFwdMap.put("CLAIM_STATUS_STD", "claimStatus(REC_STATUS_CODE,DAYSUPP,QUANTITY)[0]");
		straightFwdMap.put("DAYS_SUPPLIED_STD", "claimStatus(REC_STATUS_CODE,DAYSUPP,QUANTITY)[1]");
		straightFwdMap.put("QUANTITY_STD", "claimStatus(REC_STATUS_CODE,DAYSUPP,QUANTITY)[2]");
	}

	/**
	 * Adds KEY1_STD to KEY5_STD, without PATIENT_ID. For '03/15/1980' the
	 * slices (9,2), (1,2), (4,2) and (7,4) give '80', '03', '15' and '1980'.
	 */
	@Override
	public DataFrame generatePatID(SQLContext sqlContext, DataFrame rxDataFrame) {

		// Registering under the fixed name replaces any earlier KEYS_LOOKUP table in this context;
		// the key slices assume PATIENT_DOB_STD in the MM/dd/yyyy form the DOB mapping builds.
		rxDataFrame.registerTempTable("KEYS_LOOKUP");

		// stages the DataFrame into a temporary table "KEYS_LOOKUP" so it can
		// be target of Spark SQL query

		// builds the keys 1..5 using the query below

		String sql = "SELECT *, CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,9,2),SUBSTR(PATIENT_DOB_STD,1,2),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY1_STD,"
				+ "CONCAT(TRIM(PATIENT_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,9,2),SUBSTR(PATIENT_DOB_STD,1,2),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY2_STD,"
				+ "CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,7,4),SUBSTR(PATIENT_DOB_STD,1,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY3_STD,"
				+ "CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,7,4),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY4_STD,"
				+ "CONCAT(TRIM(PATIENT_LAST_NAME_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,9,2),SUBSTR(PATIENT_DOB_STD,1,2),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY5_STD"
				+" FROM KEYS_LOOKUP";

		// pass the query to Spark SQL context and return the result back

		return sqlContext.sql(sql);
	}

	@Override
	public DataFrame validateData(SQLContext sqlContext, DataFrame data) throws Exception {
		// Only rows whose NDC_STD equals one of the two marker strings exactly are split out;
		// values differing in case or spacing stay with the valid rows.
		DataFrame invalidNdc = data.where(data.col("NDC_STD").equalTo("Invalid NDC"));
		invalidNdc.registerTempTable("INVALID_NDC");
		DataFrame missingNdc = data.where(data.col("NDC_STD").equalTo("Missing NDC"));
		missingNdc.registerTempTable("MISSING_NDC");
		// NDC errors are tracked, and may abort the run, before any rows are removed.
		validateNDC(missingNdc, invalidNdc, sqlContext);

		// except is a distinct set difference, so the marked rows drop out and identical rows
		// collapse to one.
		DataFrame validNDCRecords = data.except(missingNdc);
		DataFrame validRecords = validNDCRecords.except(invalidNdc);

		// The quality check receives only NDC-clean rows, and its output is this method's result.
		Thresholds.Threshold threshold = getElement(thresholds, p -> p.getName().equalsIgnoreCase("QUALITY_CHECK"));

		/*
		 * Quality check through the data validator.
		 */
		validRecords = dataValidator.qualityCheck(sqlContext, validRecords, tracker, stats, threshold, totalRecordcount,
				vendorSource);

		return validRecords;

	}

	/**
	 * Tracks missing and invalid NDC rows as separate error types and aborts only when isABort is
	 * true, their summed percentage exceeds the threshold and totalRecordcount exceeds the record
	 * limit; e.g. 10 missing and 15 invalid of 500 give 2% + 3% = 5%, which aborts with percentage
	 * '4' and limit '100'. Each count() runs its own Spark job. Any failure, the abort included,
	 * is rethrown with only its message.
	 */
	private void validateNDC(DataFrame missingNdc, DataFrame invalidNdc, SQLContext sqlContext)
			throws DataMapperException {
		// ******************************************************************************************************
		// Validate missing and invalid NDC
		// ******************************************************************************************************
		float missingNdcExcludedRecPercentage = 0f;
		float invalidNdcexcludedRecPercentage = 0f;
		try
		{

		if (missingNdc.count() > 0) {
			tracker.track(dataValidator.getErrorDF(missingNdc),
					new ErrorRecord("Aetna_Rx_" + vendorSource, conf.get("net.ralrovik.di.batchid"), conf.get("net.ralrovik.di.clientname"),
							ErrorType.INVALID_NDC_NULL, "READIN", DateTime.now().toString()));
			long missingNdccount = missingNdc.count();
			
			// Float division keeps the fraction, so 10 missing of 500 gives 2.0.
			missingNdcExcludedRecPercentage = ((float) (missingNdccount * 100) / (float) totalRecordcount);
			
		}

		invalidNdc.registerTempTable("INVALID_NDC");
		if (invalidNdc.count() > 0) {
			tracker.track(dataValidator.getErrorDF(invalidNdc),new ErrorRecord("Aetna_Rx_"+vendorSource, conf.get("net.ralrovik.di.batchid"),conf.get("net.ralrovik.di.clientname"), ErrorType.INVALID_NDC,
					"READIN", DateTime.now().toString()));
			long invalidNdccount = invalidNdc.count();
			invalidNdcexcludedRecPercentage = ((float) (invalidNdccount * 100) / (float) totalRecordcount);
			
		}

		Thresholds.Threshold threshold = getElement(thresholds, p -> p.getName().equalsIgnoreCase("NDC"));
		// A kind with no rows keeps its percentage at 0, so only the other kind counts toward the
		// total.
		float totalNDCPercentage = missingNdcExcludedRecPercentage + invalidNdcexcludedRecPercentage;
		if (Boolean.valueOf(threshold.getIsABort()) && totalNDCPercentage > Float.parseFloat(threshold.getPercentage()) && (totalRecordcount > Integer.parseInt(threshold.getRecord_Limit()))) {
			// write error and notification records
			DataWriterConfig writerConfig = new DataWriterConfig(conf);
			// The abort text follows the invalid count directly, with no separator.
			String message = "Filename : " + conf.get("net.ralrovik.di.source.filename") + ", Total Records : "+totalRecordcount+" MissingNDC Count: " + missingNdc.count()
					+ " InvalidNDC Count: " + invalidNdc.count() + ErrorType.INVALID_NDC_PROCESS_ABORT.getError();

			// The notification and all tracked errors are written before throwing, so an aborted
			// run still leaves its error records.
			notificationRecord.setReport_type("NDC Check");
			DataFrame notificationFrame = stats.processNotification(sqlContext, message, notificationRecord);
			stats.track(notificationFrame);
			tracker.write(tracker.getCaptureErrorDF().getDefaultDF(), writerConfig);
			stats.write(tracker.getCaptureErrorDF().getDefaultNotificationDF(), writerConfig);

			throw new DataMapperException(ErrorType.INVALID_NDC_PROCESS_ABORT.getError());
		}
		}
		catch(Exception e)
		{
			throw new DataMapperException(e.getMessage());	
		}
		
		
	}
}
