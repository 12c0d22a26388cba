/*
 * Maps another pharmacy claim feed into standard *_STD columns with Spark SQL, then builds patient
 * match keys and filters the records. initialize registers the UDFs, fills straightFwdMap with one
 * expression per output column, loads the thresholds and creates the RXDataValidator. Unlike the
 * CareMark mapper, it runs no trailer count check. Several expressions embed the inherited
 * fileSource value as a SQL string literal, so the map text depends on that value when initialize
 * runs. generatePatID and validateData then work on the standardized columns, using the validator
 * and thresholds set up here.
 */
package net.ralrovik.di.datamapper;

import net.ralrovik.di.abstractdatamapper.AbstractRxMapper;
import net.ralrovik.di.core.api.exception.DataMapperException;
import net.ralrovik.di.databuilder.pojo.Thresholds;
import net.ralrovik.di.datamapper.udf.ClaimStatus;
import net.ralrovik.di.datamapper.udf.DEANPIValidator;
import net.ralrovik.di.datamapper.udf.DateFormatterFunction;
import net.ralrovik.di.datamapper.udf.GenericCodeESI1700;
import net.ralrovik.di.datamapper.udf.LastNameSuffix;
import net.ralrovik.di.datamapper.udf.NDCValidator;
import net.ralrovik.di.datamapper.udf.SSN_Validator_ESI1700;
import net.ralrovik.di.datamapper.udf.Zone_to_Decimal;
import net.ralrovik.di.datamapper.udf.Zone_to_Integer;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.datavalidator.RXDataValidator;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.types.DataTypes;

public class Aetna_ES1700Mapper extends AbstractRxMapper {
	
	private static final long serialVersionUID = 1L;

	public Aetna_ES1700Mapper(DataProcessConfiguration conf) {
		super(conf);
	}
	
	@Override
	public DataFrame initialize(SQLContext sqlContext, DataFrame data) throws DataMapperException{
		// The validator is created last, and validateData depends on it and on the thresholds, so
		// initialize has to run before validateData.
		initializeStraightFwdMap(sqlContext);
		
		initializeThreshold();
		
		dataValidator = new RXDataValidator(conf, notificationRecord);
		
		// The input is returned unchanged.
		return data;
	}

	private void initializeStraightFwdMap(SQLContext straightFwdMapContext) {
		// The UDF names match those of the CareMark mapper, but several are bound to other classes
		// and take extra arguments: ssnFormat also gets the source name and GENERAL_PURPOSE,
		// DeaNumberFormat gets two IDs and patientDOBValidate gets a format pattern.
		straightFwdMapContext.udf().register("assignGenericCode", new GenericCodeESI1700(), DataTypes.StringType);
		straightFwdMapContext.udf().register("ssnFormat", new SSN_Validator_ESI1700(), DataTypes.StringType);
		straightFwdMapContext.udf().register("assignClaimStatus", new ClaimStatus(),DataTypes.createArrayType(DataTypes.StringType));
		straightFwdMapContext.udf().register("DeaNumberFormat", new DEANPIValidator(), DataTypes.createArrayType(DataTypes.StringType));
		straightFwdMapContext.udf().register("ZonedDecimal", new Zone_to_Decimal(), DataTypes.DoubleType);
		straightFwdMapContext.udf().register("ZonedInteger", new Zone_to_Integer(), DataTypes.IntegerType);
		straightFwdMapContext.udf().register("ptSuffixValidation", new LastNameSuffix(), DataTypes.createArrayType(DataTypes.StringType));
		straightFwdMapContext.udf().register("validateNDC", new NDCValidator(), DataTypes.StringType);
		straightFwdMapContext.udf().register("patientDOBValidate", new DateFormatterFunction(), DataTypes.StringType);

		straightFwdMap.put("PATIENT_FIRST_NAME_STD", "UPPER(TRIM(PATIENT_FIRST_NAME))");
		straightFwdMap.put("PATIENT_LAST_NAME_STD", "UPPER(TRIM(PATIENT_LAST_NAME))");
		
		// When fileSource matches the pattern, the trimmed gender passes through as sent;
		// otherwise '1' or 'M' gives 'M', '2' or 'F' gives 'F', and anything else, blank or NULL
		// included, gives 'U'. An underscore in a LIKE pattern matches any single character.
		straightFwdMap.put("PATIENT_GENDER_STD", "CASE WHEN '"+fileSource+"' LIKE 'WellDyneRx_PolkCounty' " 
				+ " THEN TRIM(PATIENT_GENDER) ELSE CASE TRIM(PATIENT_GENDER) WHEN '1' THEN 'M' WHEN '2' THEN 'F'  WHEN 'M' THEN 'M' WHEN 'F' THEN 'F' ELSE 'U' END END");
		
		// generatePatID slices PATIENT_DOB_STD with SUBSTR offsets that expect this same
		// MM/dd/yyyy layout.
		straightFwdMap.put("PATIENT_DOB_STD", "patientDOBValidate(TRIM(PATIENT_DOB),'MM/dd/yyyy')");
		
		// Only the first nine trimmed characters reach ssnFormat, together with the source name
		// and the row's GENERAL_PURPOSE column.
		straightFwdMap.put("SUBSCRIBER_SSN_STD",
				"CASE TRIM(SUBSCRIBER_SSN) " + 
						"WHEN '' THEN '' " + 
						"ELSE ssnFormat(SUBSTR(TRIM(SUBSCRIBER_SSN),1,9), '" + fileSource + "', GENERAL_PURPOSE) END");
		// This also reads SUBSCRIBER_SSN with the same arguments, so KEY1_STD and KEY2_STD in
		// generatePatID are built from the same SSN value.
		straightFwdMap.put("PATIENT_SSN_STD",
				"CASE TRIM(SUBSCRIBER_SSN) " + 
						"WHEN '' THEN '' " + 
						"ELSE ssnFormat(SUBSTR(TRIM(SUBSCRIBER_SSN),1,9), '" + fileSource + "', GENERAL_PURPOSE) END");  
		
		// A yyyyMMdd value is reordered to MM/dd/yyyy by taking characters 5-6, 7-8 and 1-4; a
		// blank value stays ''.
		straightFwdMap.put("SERVICE_DATE_STD",
				"CASE TRIM(FIRST_DATE_OF_SERVICE) " + 
						"WHEN '' THEN '' ELSE " +
						"CONCAT(SUBSTR(TRIM(FIRST_DATE_OF_SERVICE),5,2),'/'," +
						"SUBSTR(TRIM(FIRST_DATE_OF_SERVICE),7,2),'/',"
						+ "SUBSTR(TRIM(FIRST_DATE_OF_SERVICE),1,4)) END");
		
		// Paid date comes from its own PAID_DATE column here, reshaped the same way as service
		// date.
		straightFwdMap.put("PAID_DATE_STD",
				"CASE TRIM(PAID_DATE) " + 
						"WHEN '' THEN '' ELSE " +
						"CONCAT(SUBSTR(TRIM(PAID_DATE),5,2),'/',"
						+ "SUBSTR(TRIM(PAID_DATE),7,2),'/',"
						+ "SUBSTR(TRIM(PAID_DATE),1,4)) END");  
		
		// assignClaimStatus gets the zoned-decoded days supplied and quantity (three decimals) and
		// no payment clarification code, and returns status, days supplied and quantity at indices
		// 0, 1 and 2. Each column calls it again with the same inputs.
		straightFwdMap.put("CLAIM_STATUS_STD",
				"assignClaimStatus(TRIM(CLAIM_TYPE), ZonedInteger(TRIM(DAYSUPP)), ZonedDecimal(TRIM(QUANTITY),3), '')[0]");
		straightFwdMap.put("QUANTITY_STD",
				"assignClaimStatus(TRIM(CLAIM_TYPE), ZonedInteger(TRIM(DAYSUPP)), ZonedDecimal(TRIM(QUANTITY),3), '')[2]");
		straightFwdMap.put("DAYS_SUPPLIED_STD",
				"assignClaimStatus(TRIM(CLAIM_TYPE), ZonedInteger(TRIM(DAYSUPP)), ZonedDecimal(TRIM(QUANTITY),3), '')[1]");
		
		// The trimmed RX_SVC_REF_NUM is appended, so ' 123 ' gives 'ESI123'.
		straightFwdMap.put("CLAIMNO_STD",
				"CASE TRIM(RX_SVC_REF_NUM) " + 
						"WHEN '' THEN '' " + 
						"ELSE CONCAT('ESI',TRIM(RX_SVC_REF_NUM)) " + 
						"END");
		
		// The three provider columns take elements 0, 1 and 2 of the UDF result, each computed
		// from PRESCRIBER_ID and PRESCRIBER_IDENTIFIER.
		straightFwdMap.put("DEANBR_STD", "DeaNumberFormat(TRIM(PRESCRIBER_ID),TRIM(PRESCRIBER_IDENTIFIER))[0]");
		straightFwdMap.put("NPI_STD", "DeaNumberFormat(TRIM(PRESCRIBER_ID),TRIM(PRESCRIBER_IDENTIFIER))[1]");
		straightFwdMap.put("PROVIDER_NO_STD", "DeaNumberFormat(TRIM(PRESCRIBER_ID),TRIM(PRESCRIBER_IDENTIFIER))[2]");
		
		straightFwdMap.put("GENERIC_CODE_STD", "assignGenericCode(TRIM(DRUG_TYPE))");
		// These are cast to STRING, so the columns hold text rather than the integer or double
		// that the zoned UDFs are registered to return.
		straightFwdMap.put("REFILL_CNT_STD", "CAST(ZonedInteger(TRIM(REFILL_CNT)) AS STRING)");
		straightFwdMap.put("TOTCHG_STD", "CAST(ZonedDecimal(TRIM(AMT_BILLLED_TO_CUST),2) AS STRING)");
		straightFwdMap.put("DEDUCT_STD", "CAST(ZonedDecimal(TRIM(AMT_APPLIED_TO_PERIODIC_DEDUC),2) AS STRING)");
		straightFwdMap.put("COPAY_STD", "CAST(ZonedDecimal(TRIM(AMT_OF_COPAY),2) AS STRING)");
 	}

	@Override
	public DataFrame generatePatID(SQLContext sqlContext, DataFrame rxDataFrame) throws Exception {
		System.out.println("in generate patid");
		// Registering under the fixed name KEYS_LOOKUP replaces any earlier table of that name, so
		// the query below reads this DataFrame.
		rxDataFrame.registerTempTable("KEYS_LOOKUP");

		// CONCAT gives NULL if any part is NULL, so a NULL SSN, DOB or name makes each key that
		// uses it NULL. For SSN '123456789', gender 'F' and a DOB whose two-digit year is 85 and
		// month 07, PATIENT_ID starts with '123456789F8507', followed by the trimmed, uppercased
		// raw first name.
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
		// The temp table names are fixed, so each call replaces the INVALID_NDC and MISSING_NDC
		// tables left by an earlier call in this SQLContext.
		invalidNdc.registerTempTable("INVALID_NDC");
		System.out.println("invalidNdc under************");
		/** Collect Missing NDC values **/
		DataFrame missingNdc = data.where(data.col("NDC_STD").equalTo("Missing NDC"));
		missingNdc.registerTempTable("MISSING_NDC");
		System.out.println("missingNdc under************");
		// Threshold names are compared ignoring case.
		Thresholds.Threshold thresholdNdc = AbstractRxMapper.getElement(thresholds,
				p -> p.getName().equalsIgnoreCase("NDC"));
		/** Check the missing/invalid NDC records against the NDC threshold **/

		dataValidator.validateNDC(sqlContext, missingNdc, invalidNdc, tracker, stats, thresholdNdc,
				this.totalRecordcount, this.vendorSource);

		/** Remove records with Invalid and missing NDC from the data **/
		DataFrame validNDCRecords = data.except(missingNdc);
		// Rows with a NULL NDC_STD fall into neither rejected set and stay in validRecords.
		DataFrame validRecords = validNDCRecords.except(invalidNdc);

		// Only rows that passed the NDC split are quality checked, and the result of that check is
		// what this method returns.
		Thresholds.Threshold threshold = AbstractRxMapper.getElement(thresholds,
				p -> p.getName().equalsIgnoreCase("QUALITY_CHECK"));
		/** Run the quality check on the remaining records **/
		validRecords = dataValidator.qualityCheck(sqlContext, validRecords, tracker, stats, threshold,
				this.totalRecordcount, this.vendorSource);
		System.out.println("validRecords under************");
		return validRecords;
	}
}
