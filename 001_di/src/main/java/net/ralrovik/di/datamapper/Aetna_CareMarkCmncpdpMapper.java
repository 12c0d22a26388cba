/*
 * Maps one pharmacy claim feed into standard *_STD columns with Spark SQL, then builds patient
 * match keys and filters the records. initialize registers the UDFs and fills the inherited
 * straightFwdMap with one SQL expression per output column, written against the raw feed's column
 * names. It then checks the trailer record count. generatePatID reads the standardized columns
 * through the KEYS_LOOKUP temp table. validateData splits off rows whose NDC_STD marks a missing
 * or invalid NDC and runs the quality check on the rest, using the dataValidator and thresholds
 * that initialize sets up.
 */
package net.ralrovik.di.datamapper;

import java.time.LocalDate;

import net.ralrovik.di.abstractdatamapper.AbstractRxMapper;
import net.ralrovik.di.core.api.exception.DataMapperException;
import net.ralrovik.di.databuilder.pojo.Thresholds;
import net.ralrovik.di.datamapper.udf.DEAFormatTypeTwo;
import net.ralrovik.di.datamapper.udf.GenericCodeCmncpdp;
import net.ralrovik.di.datamapper.udf.LastNameSuffix;
import net.ralrovik.di.datamapper.udf.NDCValidator;
import net.ralrovik.di.datamapper.udf.PatientdobValidationCmncpdp;
import net.ralrovik.di.datamapper.udf.SSNValidator;
import net.ralrovik.di.datamapper.udf.Zone_to_Decimal;
import net.ralrovik.di.datamapper.udf.Zone_to_Integer;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.datavalidator.RXDataValidator;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.types.DataTypes;

public class Aetna_CareMarkCmncpdpMapper extends AbstractRxMapper {

	private static final long serialVersionUID = -8949910668552841451L;

	public Aetna_CareMarkCmncpdpMapper(DataProcessConfiguration conf) {
		super(conf);
	}

	@Override
	public DataFrame initialize(SQLContext sqlContext, DataFrame data) throws DataMapperException {
		// An empty count column name is passed to the trailer check as is; the trailer SQL comes
		// from the net.ralrovik.di.trailer.query setting.
		String countColumnName = "";

		// Created before the trailer check below, which calls it, and kept in the inherited field
		// for validateData.
		dataValidator = new RXDataValidator(conf, notificationRecord);

		initializeThreshold();

		initializeStraightFwdMap(sqlContext);

		try {
			String sqlQuery = conf.get("net.ralrovik.di.trailer.query");
			dataValidator.validateTrailerTotalRecords(sqlContext, hiveContext, data, tracker, vendorSource, sqlQuery,
					countColumnName);

		} catch (Exception e) {			
			// Only the message is passed on, not the caught exception, so its type and stack trace
			// are lost here.
			throw new DataMapperException(e.getMessage());
		}

		// The input is returned unchanged; this step only prepares state and validates.
		return data;
	}
	
	private void initializeStraightFwdMap(SQLContext sqlContext) {
		
		// The expressions put into straightFwdMap below call these UDFs by name, so they have to
		// be registered in the SQLContext that evaluates those expressions.
		sqlContext.udf().register("patientDOBValidate", new PatientdobValidationCmncpdp(), DataTypes.StringType);
		// The array result is indexed by DEANBR_STD, NPI_STD and PROVIDER_NO_STD at elements 0, 1
		// and 2, each column calling the UDF again.
		sqlContext.udf().register("deaNumberFormat", new DEAFormatTypeTwo(),
				DataTypes.createArrayType(DataTypes.StringType));
		sqlContext.udf().register("ptSuffixValidation", new LastNameSuffix(),
				DataTypes.createArrayType(DataTypes.StringType));
		sqlContext.udf().register("ssnFormat", new SSNValidator(), DataTypes.StringType);
		sqlContext.udf().register("assignGenericCode", new GenericCodeCmncpdp(), DataTypes.StringType);
		sqlContext.udf().register("ZonedInteger", new Zone_to_Integer(), DataTypes.IntegerType);
		sqlContext.udf().register("ZonedDecimal", new Zone_to_Decimal(), DataTypes.DoubleType);
		sqlContext.udf().register("validateNDC", new NDCValidator(), DataTypes.StringType);

		// The date is only printed; nothing below uses it.
		LocalDate today = LocalDate.now();
		System.out.println("local date now " + today);

		straightFwdMap.put("PATIENT_FIRST_NAME_STD", "UPPER(TRIM(PATIENT_FIRST_NAME))");
		straightFwdMap.put("PATIENT_LAST_NAME_STD", "UPPER(TRIM(PATIENT_LAST_NAME))");
		// With no ELSE, any code other than '1' or '2' gives NULL, and that NULL then makes every
		// CONCAT key in generatePatID NULL too.
		straightFwdMap.put("PATIENT_GENDER_STD",
				"CASE UPPER(TRIM(PATIENT_GENDER)) " 
						+ "WHEN '1' THEN 'M' "
						+ "WHEN '2' THEN 'F' " 			
						+ "END");
		
		// Characters 5-6, 7-8 and 1-4 of a yyyyMMdd value are reordered as MM/dd/yyyy; paid date
		// is taken from the same FIRST_DATE_OF_SERVICE column as service date.
		straightFwdMap.put("PAID_DATE_STD",
				"CASE TRIM(FIRST_DATE_OF_SERVICE) " + 
						"WHEN '' THEN '' "
						+ "ELSE CONCAT(SUBSTR(TRIM(FIRST_DATE_OF_SERVICE),5,2),'/',"
						+ "SUBSTR(TRIM(FIRST_DATE_OF_SERVICE),7,2),'/',"
						+ "SUBSTR(TRIM(FIRST_DATE_OF_SERVICE),1,4)) " 
						+ "END");
		
		straightFwdMap.put("SERVICE_DATE_STD",
				"CASE TRIM(FIRST_DATE_OF_SERVICE) " + 
						"WHEN '' THEN '' "
						+ "ELSE CONCAT(SUBSTR(TRIM(FIRST_DATE_OF_SERVICE),5,2),'/',"
						+ "SUBSTR(TRIM(FIRST_DATE_OF_SERVICE),7,2),'/',"
						+ "SUBSTR(TRIM(FIRST_DATE_OF_SERVICE),1,4)) "
						+ "END");
		
		// Only the first nine trimmed characters reach ssnFormat; a NULL column does not match the
		// '' branch, since NULL never equals '', and also goes to ssnFormat.
		straightFwdMap.put("SUBSCRIBER_SSN_STD",
				"CASE TRIM(SUBSCRIBER_SSN) "
						+ "WHEN '' THEN '' "
						+ "ELSE ssnFormat(SUBSTR(TRIM(SUBSCRIBER_SSN),1,9)) "
						+ "END");
		
		straightFwdMap.put("PATIENT_DOB_STD",
				"CASE TRIM(PATIENT_DOB) "
						+ "WHEN '' THEN '' "
						+ "ELSE patientDOBValidate(TRIM(PATIENT_DOB)) "
						+ "END");
		
		// Both keys are constant empty strings for this feed.
		straightFwdMap.put("KEY6A_STD", "''");
		straightFwdMap.put("KEY6B_STD", "''");

		straightFwdMap.put("GENERIC_CODE_STD", "assignGenericCode(DRUG_TYPE)");
		straightFwdMap.put("DEANBR_STD", "deaNumberFormat(TRIM(PRESCRIBER_ID))[0]");
		straightFwdMap.put("NPI_STD", "deaNumberFormat(TRIM(PRESCRIBER_ID))[1]");
		straightFwdMap.put("PROVIDER_NO_STD", "deaNumberFormat(TRIM(PRESCRIBER_ID))[2]");
		// These counts and amounts stay as the integer ZonedInteger returns, with no cast to
		// string.
		straightFwdMap.put("QUANTITY_STD", "ZonedInteger(TRIM(QUANTITY))");
		straightFwdMap.put("DAYS_SUPPLIED_STD", "ZonedInteger(TRIM(DAYSUPP))");
		straightFwdMap.put("COPAY_STD", "ZonedInteger(TRIM(AMT_OF_COPAY))");
		straightFwdMap.put("TOTPD_STD", "ZonedInteger(TRIM(TOTPD))");
		straightFwdMap.put("REFILL_CNT_STD", "ZonedInteger(TRIM(REFILL_CNT))");

	}

	@Override
	public DataFrame generatePatID(SQLContext sqlContext, DataFrame rxDataFrame) throws Exception {
		System.out.println("in generate patid");
		// The fixed name means a later registration under KEYS_LOOKUP replaces this one.
		rxDataFrame.registerTempTable("KEYS_LOOKUP");

		// With PATIENT_DOB_STD in MM/dd/yyyy, SUBSTR 1,2 is the month, 4,2 the day, 7,4 the year
		// and 9,2 its last two digits; KEY1 is thus SSN, gender, yyMMdd and first name, KEY3 and
		// KEY4 use the four-digit year with month or day only, and PATIENT_ID uses yy and month
		// with the raw first name, not the standardized one.
		String sql = "SELECT *, "
				+ "CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,9,2)"
						+ ",SUBSTR(PATIENT_DOB_STD,1,2),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY1_STD,"
				+ "CONCAT(TRIM(PATIENT_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,9,2)"
						+ ",SUBSTR(PATIENT_DOB_STD,1,2),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY2_STD,"
				+ "CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,7,4),"
						+ "SUBSTR(PATIENT_DOB_STD,1,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY3_STD,"
				+ "CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,7,4),"
						+ "SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY4_STD,"
				+ "CONCAT(TRIM(PATIENT_LAST_NAME_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,9,2)"
						+ ",SUBSTR(PATIENT_DOB_STD,1,2),SUBSTR(PATIENT_DOB_STD,4,2)"
						+ ",TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY5_STD,"
				+ "CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,"
						+ "CONCAT(SUBSTR(PATIENT_DOB_STD,9,2),SUBSTR(PATIENT_DOB_STD,1,2)),"
						+ "UPPER(TRIM(PATIENT_FIRST_NAME))) AS PATIENT_ID "
				+ "FROM KEYS_LOOKUP";

		DataFrame withKeys = sqlContext.sql(sql);
		
		System.out.println("after generate patid ------------->");
		
		return withKeys;
	}

	@Override
	public DataFrame validateData(SQLContext sqlContext, DataFrame data) throws Exception {
		System.out.println("validateData inside************");
		/** Collect Invalid NDC records **/
		DataFrame invalidNdc = data.where(data.col("NDC_STD").equalTo("Invalid NDC"));
		invalidNdc.registerTempTable("INVALID_NDC");
		System.out.println("invalidNdc under************");
		/** Collect Missing NDC values **/
		DataFrame missingNdc = data.where(data.col("NDC_STD").equalTo("Missing NDC"));
		missingNdc.registerTempTable("MISSING_NDC");
		System.out.println("missingNdc under************");
		// The threshold is picked from the inherited list by a case-insensitive name match.
		Thresholds.Threshold thresholdNdc = AbstractRxMapper.getElement(thresholds,
				p -> p.getName().equalsIgnoreCase("NDC"));
		/** Check the missing/invalid NDC records against the NDC threshold **/

		dataValidator.validateNDC(sqlContext, missingNdc, invalidNdc, tracker, stats, thresholdNdc,
				this.totalRecordcount, this.vendorSource);

		/** Remove records with Invalid and missing NDC from the data **/
		DataFrame validNDCRecords = data.except(missingNdc);
		// A row whose NDC_STD is NULL matches neither equalTo filter, so it survives both except
		// calls and reaches the quality check.
		DataFrame validRecords = validNDCRecords.except(invalidNdc);

		// The quality check sees only rows left after the NDC split, and its result replaces
		// validRecords.
		Thresholds.Threshold threshold = AbstractRxMapper.getElement(thresholds,
				p -> p.getName().equalsIgnoreCase("QUALITY_CHECK"));
		/** Run the quality check on the remaining records **/
		validRecords = dataValidator.qualityCheck(sqlContext, validRecords, tracker, stats, threshold,
				this.totalRecordcount, this.vendorSource);
		System.out.println("validRecords under************");
		return validRecords;
	}

}
