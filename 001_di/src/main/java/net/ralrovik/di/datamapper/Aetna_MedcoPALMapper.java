/*
 * Maps a pharmacy claims feed tagged with vendor source MEDCO onto standardized *_STD columns,
 * builds patient match keys, and removes records whose NDC is missing or invalid. initialize must
 * run first: it sets vendorSource, creates the validator, loads thresholds, registers the UDFs and
 * fills straightFwdMap, then checks the trailer record count. generatePatID reads the columns
 * named by the straightFwdMap keys. validateData tracks the NDC failures through validateNDC,
 * which may abort the run, then quality-checks the remaining rows. The tracker, stats, thresholds,
 * totalRecordcount and notificationRecord come from the superclass.
 */
package net.ralrovik.di.datamapper;

import net.ralrovik.di.abstractdatamapper.AbstractRxMapper;
import net.ralrovik.di.conf.DataWriterConfig;
import net.ralrovik.di.core.api.exception.DataMapperException;
import net.ralrovik.di.databuilder.pojo.Thresholds;
import net.ralrovik.di.datafailuretracker.ErrorRecord;
import net.ralrovik.di.datafailuretracker.ErrorType;
import net.ralrovik.di.datamapper.udf.CatalystAnthemPrescriberValidation;
import net.ralrovik.di.datamapper.udf.ClaimStatusMedcoPAL;
import net.ralrovik.di.datamapper.udf.NDCValidator;
import net.ralrovik.di.datamapper.udf.SSNValidator;
import net.ralrovik.di.datamapper.udf.Zone_to_Integer;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.datavalidator.RXDataValidator;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.types.DataTypes;
import org.joda.time.DateTime;

public class Aetna_MedcoPALMapper extends AbstractRxMapper {

//----------------------------------------------------------------------------------------------------------------------
	private static final long serialVersionUID = -8949910668552841451L;

	public Aetna_MedcoPALMapper(DataProcessConfiguration conf) {
		super(conf);
	}
//----------------------------------------------------------------------------------------------------------------------	
	
	/** {@inheritDoc}  
	 * validate trailer statistics and initialise straight forward map for Aetna MedcoPal
	 * @throws DataMapperException */
	@Override
	public DataFrame initialize(SQLContext sqlContext, DataFrame data) throws DataMapperException {
		// Set before anything else because the trailer check and every ErrorRecord name
		// ("Aetna_Rx_MEDCO") use it.
		vendorSource="MEDCO";
		dataValidator= new RXDataValidator(conf,notificationRecord);
		super.initializeThreshold();
		String sqlQuery="select ZonedInteger(total_record_count) as total_record_count from RECORD_COUNT";
		String countColumnName="";
		// Must precede the trailer validation, because sqlQuery calls ZonedInteger, which is
		// registered here.
		initializeStraightFwdMap(sqlContext);
		try {
			dataValidator.validateTrailerRecords(sqlContext,hiveContext,data,tracker,vendorSource,sqlQuery,countColumnName);
		} catch (Exception e) {
			// Only the message is carried into the DataMapperException; the original exception is
			// not attached.
			throw new DataMapperException(e.getMessage());	
		}
		
		// The input frame comes back unchanged; this stage only registers functions, fills the map
		// and validates the trailer.
		return data;
	}
	
	/**
	 * registers the default udfs for column map
	 * @param sqlContext
	 */
	@SuppressWarnings("deprecation")
	private void initializeStraightFwdMap(SQLContext sqlContext){
		// Names registered here are the ones the map expressions call; the three array-returning
		// functions are indexed with [0]..[2] further down.
		sqlContext.udf().register("ZonedInteger", 
				new Zone_to_Integer(), DataTypes.IntegerType);
		sqlContext.udf().register("prescriberIdValidation", 
				new CatalystAnthemPrescriberValidation(), DataTypes.createArrayType(DataTypes.StringType));
		sqlContext.udf().register("claimStatus", new ClaimStatusMedcoPAL(), DataTypes.createArrayType(DataTypes.StringType));
		sqlContext.udf().register("SSNValidator", new SSNValidator(), DataTypes.StringType);
		sqlContext.udf().register("validateNDC", new NDCValidator(), DataTypes.StringType);
		// Each entry pairs a target column with a Spark SQL expression over the raw input columns.
		straightFwdMap.put("PATIENT_FIRST_NAME_STD", "UPPER(TRIM(PATIENT_FIRST_NAME))");
		straightFwdMap.put("PATIENT_LAST_NAME_STD", "UPPER(TRIM(PATIENT_LAST_NAME))");
		// Spark treats SUBSTR position 0 like 1, so this keeps only the first character, e.g. '
		// anne ' -> 'A'.
		straightFwdMap.put("PATIENT_MIDDLE_NAME_STD", "SUBSTR(UPPER(TRIM(PATIENT_MIDDLE_NAME)),0,1)");
		// '1' -> M and '2' -> F; blank or any other code becomes U.
		straightFwdMap.put("PATIENT_GENDER_STD", "CASE TRIM(PATIENT_GENDER) WHEN '1' THEN 'M' WHEN '2' THEN 'F' ELSE 'U' END");
		// Expects YYYYMMDD and reorders it to MM/DD/YYYY, e.g. '19850312' -> '03/12/1985'; a blank
		// date stays blank.
		straightFwdMap.put("PATIENT_DOB_STD", "CASE TRIM(PATIENT_DOB) WHEN '' THEN '' ELSE CONCAT(SUBSTR(TRIM(PATIENT_DOB),5,2),'/',SUBSTR(TRIM(PATIENT_DOB),7,2),'/',SUBSTR(TRIM(PATIENT_DOB),1,4)) END");
		straightFwdMap.put("SERVICE_DATE_STD", "CASE TRIM(FIRST_DATE_OF_SERVICE) WHEN '' THEN '' ELSE CONCAT(SUBSTR(TRIM(FIRST_DATE_OF_SERVICE),5,2),'/',SUBSTR(TRIM(FIRST_DATE_OF_SERVICE),7,2),'/',SUBSTR(TRIM(FIRST_DATE_OF_SERVICE),1,4)) END");
		straightFwdMap.put("PATIENT_SSN_STD", "SSNValidator(TRIM(PATIENT_SSN))");
		// When the alternate id is blank, falls back to the raw trimmed PATIENT_SSN, not the
		// SSNValidator result.
		straightFwdMap.put("SUBSCRIBER_SSN_STD", "CASE TRIM(SUBID_ALTERNATE) WHEN '' THEN TRIM(PATIENT_SSN)  ELSE TRIM(SUBID_ALTERNATE) END");
		straightFwdMap.put("NDC_STD", "validateNDC(TRIM(PRODID))");
		straightFwdMap.put("DAYS_SUPPLIED_STD", "ZonedInteger(TRIM(DAYSUPP))");
		straightFwdMap.put("QUANTITY_STD", "ZonedInteger(TRIM(QUANTITY))");
		straightFwdMap.put("PAID_DATE_STD", "CASE TRIM(PAID_DATE) WHEN '' THEN '' ELSE CONCAT(SUBSTR(TRIM(PAID_DATE),5,2),'/',SUBSTR(TRIM(PAID_DATE),7,2),'/',SUBSTR(TRIM(PAID_DATE),1,4)) END");
		straightFwdMap.put("GROUPID_STD", "TRIM(BENEFIT_ID)");
		// The same prescriber id is passed through the UDF three times; elements 0, 1 and 2 feed
		// DEANBR_STD, NPI_STD and PROVIDER_NO_STD.
		straightFwdMap.put("DEANBR_STD", "prescriberIdValidation(TRIM(PRESCRIBER_ID))[0]");
		straightFwdMap.put("NPI_STD", "prescriberIdValidation(TRIM(PRESCRIBER_ID))[1]");
		straightFwdMap.put("PROVIDER_NO_STD", "prescriberIdValidation(TRIM(PRESCRIBER_ID))[2]");
		// A trimmed non-null value is never null, so a blank reference number yields 'MED' alone;
		// only a null yields ''. ' 123 ' -> 'MED123'.
		straightFwdMap.put("CLAIMNO_STD", "CASE WHEN TRIM(RX_SVC_REF_NUM) IS NOT NULL THEN CONCAT('MED',TRIM(RX_SVC_REF_NUM)) ELSE '' END");
		straightFwdMap.put("REFILL_CNT_STD", "TRIM(REFILL_CNT)");
		straightFwdMap.put("TOTCHG_STD", "ZonedInteger(TRIM(GROSSCST))");
		straightFwdMap.put("TOTPD_STD", "ZonedInteger(TRIM(TOTPD))");
		// Only element 0 of the returned array is kept.
		straightFwdMap.put("CLAIM_STATUS_STD","claimStatus(TRIM(REC_STATUS_CODE), TRIM(QUANTITY), TRIM(DAYSUPP) , TRIM(PROCESSOR_PMT_CLARIF_CODE))[0]");
		// 'G' -> 'Y'; 'B' with DRUG_TYPE '1' -> 'N', '5' -> 'M', '0'/'2'/'3'/'4'/blank -> ''.
		// Other GENERIC_INDC or DRUG_TYPE values fall through both CASEs and give NULL.
		straightFwdMap.put("GENERIC_CODE_STD","CASE TRIM(GENERIC_INDC)"
				+ " WHEN 'G' THEN 'Y' "
				+ " WHEN '' THEN '' "
				+ "WHEN 'B' THEN CASE WHEN TRIM(DRUG_TYPE) IN ('0', '2', '3', '4', '') THEN '' "
				+ "WHEN TRIM(DRUG_TYPE) ='1' THEN 'N' WHEN TRIM(DRUG_TYPE) = '5' THEN 'M' END END");
		// An all-zero phone number is blanked; a null phone also lands in the ELSE branch and
		// becomes ''.
		straightFwdMap.put("PRPHONE1_STD","CASE WHEN TRIM(PROV_PHONE) <> '0000000000' THEN TRIM(PROV_PHONE) ELSE '' END");
	}

	

//-------------------------------------------------------------------------------------------------------------------
	
	/** {@inheritDoc}  
	 * @throws Exception */
	@Override
	public DataFrame generatePatID(SQLContext sqlContext,DataFrame rxDataFrame) throws Exception{
		System.out.println("in generate patid");
		// The SQL below selects from this name, so the registration must come first; a later call
		// replaces it.
		rxDataFrame.registerTempTable("KEYS_LOOKUP");
		// The *_STD dates are MM/DD/YYYY, so (9,2) is the two-digit year, (1,2) the month, (4,2)
		// the day and (7,4) the year. SSN 123456789, M, DOB '03/12/1985', ANN gives KEY1
		// '123456789M850312ANN'. KEY3 uses year plus month and KEY4 year plus day. PATIENT_ID has
		// no day and uses the raw first name: '123456789M8503ANN'.
		String sql = "SELECT *, CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,9,2),SUBSTR(PATIENT_DOB_STD,1,2),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY1_STD,"
				+ "CONCAT(TRIM(PATIENT_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,9,2),SUBSTR(PATIENT_DOB_STD,1,2),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY2_STD,"
				+ "CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,7,4),SUBSTR(PATIENT_DOB_STD,1,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY3_STD,"
				+ "CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,7,4),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY4_STD,"
				+ "CONCAT(TRIM(PATIENT_LAST_NAME_STD),PATIENT_GENDER_STD,SUBSTR(PATIENT_DOB_STD,9,2),SUBSTR(PATIENT_DOB_STD,1,2),SUBSTR(PATIENT_DOB_STD,4,2),TRIM(UPPER(PATIENT_FIRST_NAME_STD))) AS KEY5_STD,"
				+ "CONCAT(TRIM(SUBSCRIBER_SSN_STD),PATIENT_GENDER_STD,CONCAT(SUBSTR(PATIENT_DOB_STD,9,2),SUBSTR(PATIENT_DOB_STD,1,2)),UPPER(TRIM(PATIENT_FIRST_NAME))) AS PATIENT_ID FROM KEYS_LOOKUP";
		DataFrame withKeys = sqlContext.sql(sql);
		System.out.println("after generate patid ------------->");
		return withKeys;
	}
	
	 /** {@inheritDoc}  
	 * @throws Exception */
	@Override
	public DataFrame validateData(SQLContext  sqlContext,DataFrame data) throws Exception {
		 System.out.println("validateData inside************");
		// The literals must match exactly what validateNDC returns in NDC_STD.
		DataFrame invalidNdc = data.where(data.col("NDC_STD").equalTo("Invalid NDC"));
		invalidNdc.registerTempTable("INVALID_NDC");
		 System.out.println("invalidNdc under************");
		 DataFrame missingNdc = data.where(data.col("NDC_STD").equalTo("Missing NDC"));
		missingNdc.registerTempTable("MISSING_NDC");
		 System.out.println("missingNdc under************");
		 // Can throw and stop the run before the quality check.
		 validateNDC(missingNdc, invalidNdc,sqlContext);
		 // Both failure sets are subtracted, so only rows with a usable NDC reach the quality
		 // check.
		 DataFrame validNDCRecords=data.except(missingNdc);
		 DataFrame validRecords=validNDCRecords.except(invalidNdc);
		 // Looked up by the name QUALITY_CHECK, ignoring case.
		 Thresholds.Threshold threshold=getElement(thresholds, p ->p.getName().equalsIgnoreCase("QUALITY_CHECK"));
		 validRecords=dataValidator.qualityCheck(sqlContext,validRecords, tracker, stats, threshold, totalRecordcount,vendorSource);
		 System.out.println("validRecords under************");
		return validRecords;
	}
	/**
	 * tracks missing and invalid NDC records and aborts when their share exceeds the NDC threshold
	 * @param missingNdc
	 * @param invalidNdc
	 * @param sqlContext
	 * @throws DataMapperException
	 */
	private void validateNDC(DataFrame missingNdc, DataFrame invalidNdc, SQLContext sqlContext) throws DataMapperException {
		System.out.println("validateNDC inside secode method************");
		// Both shares stay 0 when their count is 0.
		float missingNdcExcludedRecPercentage =0,invalidNdcexcludedRecPercentage=0;
		try{
			 System.out.println("validateNDC inside try************");
			long missingNdcCount = missingNdc.count();
				if(missingNdcCount > 0){
					tracker.track(dataValidator.getErrorDF(missingNdc),
							new ErrorRecord("Aetna_Rx_"+vendorSource,conf.get("net.ralrovik.di.batchid"),conf.get("net.ralrovik.di.clientname"),ErrorType.INVALID_NDC_NULL,
											"READIN", DateTime.now().toString()));
					// The cast applies to the product before the division, so the division is done
					// in float: 25 missing of 1000 -> 2.5.
					missingNdcExcludedRecPercentage=(float) (missingNdcCount*100L)/totalRecordcount;
				}
			
			invalidNdc.registerTempTable("INVALID_NDC");
			long invalidCount = invalidNdc.count();
			if(invalidCount > 0){
				tracker.track(dataValidator.getErrorDF(invalidNdc),
						new ErrorRecord("Aetna_Rx_"+vendorSource,conf.get("net.ralrovik.di.batchid"),conf.get("net.ralrovik.di.clientname"),ErrorType.INVALID_NDC,
								"READIN", DateTime.now().toString()));
				invalidNdcexcludedRecPercentage=(float) (invalidCount*100L)/totalRecordcount;
			}
			System.out.println("invalidCount" + invalidCount+"missingNdcCount"+missingNdcCount);
								
			System.out.println("ndc check ");
			Thresholds.Threshold threshold=getElement(thresholds, p ->p.getName().equalsIgnoreCase("NDC"));
			System.out.println("missingNdcNdcexcludedRecPercentage"+missingNdcExcludedRecPercentage+"invalidNdcexcludedRecPercentage"+invalidNdcexcludedRecPercentage);
			// The two shares are summed, e.g. 2.5 missing + 1.0 invalid = 3.5.
			float totalNDCPercentage=missingNdcExcludedRecPercentage+invalidNdcexcludedRecPercentage;
			System.out.println("totalNDCPercentage"+totalNDCPercentage);
			// abort when the missing/invalid share exceeds the configured NDC threshold
			if (Boolean.valueOf(threshold.getIsABort())
					&& (totalNDCPercentage > Float
							.parseFloat(threshold.getPercentage())
							&&  totalRecordcount>Integer.parseInt(threshold.getRecord_Limit()))) {
				// Reached only when the abort flag is true, the summed share is strictly above the
				// percentage and the total is strictly above the record limit. For example, 3.5
				// against 3 with 1000 > 500 records aborts, while 400 records does not.
				DataWriterConfig writerConfig = new DataWriterConfig(conf);
				// Both frames are counted again to build the message.
				String message = "Filename : " + conf.get("net.ralrovik.di.source.filename") 
						+ ", Total Records : " + totalRecordcount 
						+ " MissingNDC Count: " + missingNdc.count()+ " InvalidNDC Count: " +invalidNdc.count()+ErrorType.INVALID_NDC_PROCESS_ABORT.getError();
				notificationRecord.setReport_type("NDC Check");
				DataFrame notificationFrame=stats.processNotification(sqlContext,message,notificationRecord);
				stats.track(notificationFrame);	
				// Tracked errors and notifications are written before the throw, so they are
				// persisted even though the run stops.
				tracker.write(tracker.getCaptureErrorDF().getDefaultDF(),
						writerConfig);
				stats.write(tracker.getCaptureErrorDF().getDefaultNotificationDF(),
						writerConfig);
				 // Thrown inside the try, so the catch below wraps it again with the same message.
				 throw new  DataMapperException(ErrorType.INVALID_NDC_PROCESS_ABORT.getError());
			}
		}catch(Exception e){
			// Also wraps failures from count, tracking or parsing the threshold strings, keeping
			// only their message.
			throw new DataMapperException(e.getMessage());	
		}
	}

}
