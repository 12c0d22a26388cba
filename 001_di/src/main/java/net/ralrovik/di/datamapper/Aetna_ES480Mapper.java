/*
 * Maps one pharmacy claim feed onto the standard *_STD columns, builds match keys from them, and
 * drops rows that fail NDC checks. initialize registers the SQL functions, fills straightFwdMap
 * with one SQL expression per target column, loads thresholds and builds dataValidator, so it must
 * run before validateData. generatePatID reads *_STD columns, so the straightFwdMap expressions
 * must already have been applied to its input. The steps share inherited state: conf, thresholds,
 * tracker, stats, totalRecordcount and vendorSource. A breached abort threshold writes the tracked
 * errors and a notification, then stops the run with a DataMapperException.
 */
package net.ralrovik.di.datamapper;

import net.ralrovik.di.abstractdatamapper.AbstractRxMapper;
import net.ralrovik.di.conf.DataWriterConfig;
import net.ralrovik.di.core.api.exception.DataMapperException;
import net.ralrovik.di.databuilder.pojo.Thresholds;
import net.ralrovik.di.datafailuretracker.ErrorRecord;
import net.ralrovik.di.datafailuretracker.ErrorType;
import net.ralrovik.di.datamapper.udf.ClaimStatuses480;
import net.ralrovik.di.datamapper.udf.DateFormatterFunction;
import net.ralrovik.di.datamapper.udf.LastNameSuffix;
import net.ralrovik.di.datamapper.udf.NDCValidator;
import net.ralrovik.di.datamapper.udf.PrescribervalidationES480;
import net.ralrovik.di.datamapper.udf.SSNValidatorTypeTwo;
import net.ralrovik.di.datamapper.udf.Zone_to_Decimal;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.datavalidator.RXDataValidator;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.types.DataTypes;
import org.joda.time.DateTime;

public class Aetna_ES480Mapper extends AbstractRxMapper {

	private static final long serialVersionUID = 1L;

	public Aetna_ES480Mapper(DataProcessConfiguration conf) {
		super(conf);
	}

	@Override
	public DataFrame initialize(SQLContext sqlContext, DataFrame data) throws DataMapperException {
		// Map and thresholds are set up before the validator, which takes the shared
		// notificationRecord that validateClaimStatus later fills; the frame itself passes through
		// unchanged.
		initializeStraightFwdMap(sqlContext);
		initializeThreshold();
		dataValidator = new RXDataValidator(conf, notificationRecord);
		return data;

	}

	private void initializeStraightFwdMap(SQLContext straightFwdMapContext) {

		// UDF ssnFormat is used to fix the SSN values into the required format
		straightFwdMapContext.udf().register("ssnFormat", new SSNValidatorTypeTwo(), DataTypes.StringType);
		// Functions returning a string array let one call feed several columns; the map below
		// picks elements with [0] and [1], so the function runs once for each indexed column.
		straightFwdMapContext.udf().register("assignClaimStatus", new ClaimStatuses480(),
				DataTypes.createArrayType(DataTypes.StringType));

		straightFwdMapContext.udf().register("DeaNumberFormat", new PrescribervalidationES480(),
				DataTypes.createArrayType(DataTypes.StringType));

		// ZonedDecimal returns a double here, which the TOTCHG_STD expression casts back to a
		// string.
		straightFwdMapContext.udf().register("ZonedDecimal", new Zone_to_Decimal(), DataTypes.DoubleType);
		straightFwdMapContext.udf().register("ptSuffixValidation", new LastNameSuffix(),
				DataTypes.createArrayType(DataTypes.StringType));

		straightFwdMapContext.udf().register("validateNDC", new NDCValidator(), DataTypes.StringType);
		straightFwdMapContext.udf().register("DateValidation", new DateFormatterFunction(), DataTypes.StringType);

		// *******************************************************************************************************
		// Maps the fields to the target schema
		// *******************************************************************************************************

		straightFwdMap.put("PATIENT_FIRST_NAME_STD", "UPPER(TRIM(PATIENT_FIRST_NAME))");
		// Element 0 of the ptSuffixValidation result becomes the last name and element 1 the
		// suffix, both from the same trimmed input.
		straightFwdMap.put("PATIENT_LAST_NAME_STD", "ptSuffixValidation(TRIM(PATIENT_LAST_NAME))[0]");
		straightFwdMap.put("PATIENT_SUFFIX_STD", "ptSuffixValidation(TRIM(PATIENT_LAST_NAME))[1]");
		// A null or blank gender matches no WHEN branch and falls to 'U', like any value other
		// than '1' or '2'.
		straightFwdMap.put("PATIENT_GENDER_STD",
				"CASE TRIM(PATIENT_GENDER) WHEN '1' THEN 'M' WHEN '2' THEN 'F' ELSE	 'U' END");
		// A blank SSN stays blank without calling ssnFormat; otherwise only the first nine
		// characters of the trimmed value reach the function.
		straightFwdMap.put("SUBSCRIBER_SSN_STD",
				"CASE TRIM(SUBSCRIBER_SSN) WHEN '' THEN '' ELSE ssnFormat(SUBSTR(TRIM(SUBSCRIBER_SSN),1,9)) END");
		straightFwdMap.put("PATIENT_SSN_STD",
				"CASE TRIM(SUBSCRIBER_SSN) WHEN '' THEN '' ELSE ssnFormat(SUBSTR(TRIM(SUBSCRIBER_SSN),1,9)) END");
		// All three dates use the 'MM/dd/yyyy' pattern; generatePatID slices PATIENT_DOB_STD by
		// character position on that layout.
		straightFwdMap.put("SERVICE_DATE_STD", "DateValidation(TRIM(FIRST_DATE_OF_SERVICE),'MM/dd/yyyy')");
		straightFwdMap.put("PAID_DATE_STD", "DateValidation(TRIM(PAID_DATE),'MM/dd/yyyy')");
		straightFwdMap.put("PATIENT_DOB_STD", "DateValidation(TRIM(PATIENT_DOB),'MM/dd/yyyy')");
		// Left-pads with zeros to fixed widths, e.g. quantity '42' becomes '00042' and days
		// supplied '7' becomes '007'.
		straightFwdMap.put("QUANTITY_STD", "LPAD(TRIM(QUANTITY),5,'0')");
		straightFwdMap.put("DAYS_SUPPLIED_STD", "LPAD(TRIM(DAYSUPP),3,'0')");
		straightFwdMap.put("REFILL_CNT_STD", "LPAD(TRIM(REFILL_CNT),4,'0')");

		straightFwdMap.put("CLAIM_STATUS_STD", "assignClaimStatus(TRIM(CLAIM_TYPE))[0]");
		// Only reference numbers longer than three characters get the prefix: '1234' becomes the
		// prefix plus '1234', while '123' or blank yields ''.
		straightFwdMap.put("CLAIMNO_STD",
				"CASE WHEN LENGTH(TRIM(RX_SVC_REF_NUM)) > 3 THEN CONCAT('ESI',TRIM(RX_SVC_REF_NUM)) ELSE '' END");

		straightFwdMap.put("TOTCHG_STD", "CAST(ZonedDecimal(TRIM(TOTPD), 2) AS STRING)");

		// One prescriber ID feeds two columns: element 0 of DeaNumberFormat goes to DEANBR_STD and
		// element 1 to PROVIDER_NO_STD.
		straightFwdMap.put("DEANBR_STD", "DeaNumberFormat(TRIM(PRESCRIBER_ID))[0]");
		straightFwdMap.put("PROVIDER_NO_STD", "DeaNumberFormat(TRIM(PRESCRIBER_ID))[1]");
		// KEY6A_STD and KEY6B_STD are always empty strings for this feed.
		straightFwdMap.put("KEY6A_STD", "''");
		straightFwdMap.put("KEY6B_STD", "''");

	}

	@Override
	public DataFrame generatePatID(SQLContext sqlContext, DataFrame rxDataFrame) throws Exception {

		System.out.println("in generate patid");
		// Keys combine SSN, gender, birth-date slices and first name; for DOB '07/04/1965' the
		// slices (9,2), (1,2), (4,2) and (7,4) give '65', '07', '04' and '1965', so KEY1 holds
		// '650704' while PATIENT_ID uses only '6507' and the raw first-name column, upper-cased
		// and trimmed.
		rxDataFrame.registerTempTable("KEYS_LOOKUP");

		// stages the DataFrame into a temporary table "KEYS_LOOKUP" so it can
		// be target of Spark SQL query

		// builds the keys 1..5 and PATIENT_ID using the query below

		String sql = "SELECT *, CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,9,2),SUBSTR(PATIENT_DOB_STD,1,2),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) "
				+ "AS KEY1_STD,CONCAT(TRIM(PATIENT_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,9,2),SUBSTR(PATIENT_DOB_STD,1,2),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) "
				+ "AS KEY2_STD,CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,7,4),SUBSTR(PATIENT_DOB_STD,1,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) "
				+ "AS KEY3_STD,CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,7,4),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) "
				+ "AS KEY4_STD,CONCAT(TRIM(PATIENT_LAST_NAME_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,9,2),SUBSTR(PATIENT_DOB_STD,1,2),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) "
				+ "AS KEY5_STD,CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,CONCAT(SUBSTR(PATIENT_DOB_STD,9,2),SUBSTR(PATIENT_DOB_STD,1,2)),UPPER(TRIM(PATIENT_FIRST_NAME))) AS PATIENT_ID FROM KEYS_LOOKUP";

		// pass the query to Spark SQL context and return the result back

		DataFrame withKeys = sqlContext.sql(sql);
		System.out.println("after generate patid ------------->");
		// show() runs the query and prints its first rows to standard output before the frame is
		// returned.
		withKeys.show();
		return withKeys;
	}

	@Override
	public DataFrame validateData(SQLContext sqlContext, DataFrame data) throws Exception {
		System.out.println("validateData inside************");
		// Rows are split out on exact NDC_STD values, and both frames are registered under fixed
		// temp-table names so later SQL in the same context can read them.
		DataFrame invalidNdc = data.where(data.col("NDC_STD").equalTo("Invalid NDC"));
		invalidNdc.registerTempTable("INVALID_NDC");
		System.out.println("invalidNdc under************");
		DataFrame missingNdc = data.where(data.col("NDC_STD").equalTo("Missing NDC"));
		missingNdc.registerTempTable("MISSING_NDC");

		/**
		 * NDC Data Validation Started here.
		 */
		Thresholds.Threshold thresholdNdc = getElement(thresholds, p -> p.getName().equalsIgnoreCase("NDC"));
		// NDC threshold handling is delegated to the shared validator, which receives both frames
		// plus the tracker, stats and total count.
		dataValidator.validateNDC(sqlContext, missingNdc, invalidNdc, tracker, stats, thresholdNdc, totalRecordcount,
				vendorSource);

		/**
		 * Claim Status Validation Started here.
		 */
		Thresholds.Threshold thresholdClaim = getElement(thresholds,
				p -> p.getName().equalsIgnoreCase("INVALID_CLAIM_STATUS"));
		// Rows whose CLAIM_STATUS_STD equals the INVALID_CLAIM_STATUS error text are tracked and
		// checked against the threshold only; they stay in the frame returned below.
		DataFrame invalidClaimstatus = data
				.where(data.col("CLAIM_STATUS_STD").equalTo(ErrorType.INVALID_CLAIM_STATUS.getError()));
		validateClaimStatus(sqlContext, invalidClaimstatus, thresholdClaim);

		//NDC and Claim Validation Ended Here.

		DataFrame validNDCRecords = data.except(missingNdc);
		DataFrame validRecords = validNDCRecords.except(invalidNdc);

		Thresholds.Threshold threshold = getElement(thresholds, p -> p.getName().equalsIgnoreCase("QUALITY_CHECK"));
		// The quality check sees only NDC-clean rows, and its output is what validateData returns.
		validRecords = dataValidator.qualityCheck(sqlContext, validRecords, tracker, stats, threshold, totalRecordcount,
				vendorSource);

		System.out.println("validRecords under************");
		return validRecords;

	}

	/**
	 * Tracks invalid claim-status rows and aborts only when isABort is true, the invalid share
	 * exceeds the threshold percentage and totalRecordcount exceeds the record limit; e.g. 30
	 * invalid of 1000 is 3.0%, which aborts with percentage '2' and limit '500'. An empty frame
	 * does nothing. Any failure, the abort included, is rethrown as a DataMapperException carrying
	 * only the message.
	 */
	public void validateClaimStatus(SQLContext sqlContext, DataFrame invalidClaimstatus, Thresholds.Threshold threshold)
			throws DataMapperException {
		float excludedRecPercentage = 0f;
		long invalidClaimstatuscount = invalidClaimstatus.count();
		if (invalidClaimstatuscount > 0) {
			try {
				tracker.track(dataValidator.getErrorDF(invalidClaimstatus),
						new ErrorRecord("Aetna_Rx_" + vendorSource, conf.get("net.ralrovik.di.batchid"),
								conf.get("net.ralrovik.di.clientname"), ErrorType.INVALID_CLAIM_STATUS, "READIN",
								DateTime.now().toString()));

				// Both operands are floats before dividing, so 1 invalid of 3 gives about 33.33
				// rather than a truncated 33.
				excludedRecPercentage = ((float) (invalidClaimstatuscount * 100) / (float) totalRecordcount);

				if (Boolean.valueOf(threshold.getIsABort()) && excludedRecPercentage > Float.parseFloat(threshold.getPercentage()) && (totalRecordcount > Integer.parseInt(threshold.getRecord_Limit()))) {
					// write error and notification records
					DataWriterConfig writerConfig = new DataWriterConfig(conf);
					String message = "Filename : " + conf.get("net.ralrovik.di.source.filename") + ", "
							+ ErrorType.INVALID_CLAIM_STATUS_PROCESS_ABORT.getError() + " Total Records : "
							+ totalRecordcount + " InvalidClaimStatus Count: " + invalidClaimstatuscount;

					// The notification and all tracked errors are written before throwing, so an
					// aborted run still leaves its error records.
					notificationRecord.setReport_type("Claim Status Check");
					DataFrame notificationFrame = stats.processNotification(sqlContext, message, notificationRecord);
					stats.track(notificationFrame);
					tracker.write(tracker.getCaptureErrorDF().getDefaultDF(), writerConfig);
					stats.write(tracker.getCaptureErrorDF().getDefaultNotificationDF(), writerConfig);

					throw new DataMapperException(ErrorType.INVALID_CLAIM_STATUS_PROCESS_ABORT.getError());
				}

			} catch (Exception e) {
				throw new DataMapperException(e.getMessage());
			}
		}

	}

}
