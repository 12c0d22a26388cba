/*
 * Runs quality checks on batch records held in Spark DataFrames: service dates, patient-ID match
 * rate, trailer record counts and NDC values. Each check hands failing rows to a FailureTracker
 * under an ErrorRecord tagged with the batch id and client name from configuration. When a failure
 * percentage crosses a Threshold whose abort flag is true, the check builds a notification through
 * NotifyStats. It then writes the captured errors and notifications and throws
 * DataMapperException. All methods read the static configuration that the constructor sets, so a
 * validator must be constructed before any check runs.
 */
package net.ralrovik.di.datavalidator;

import net.ralrovik.di.conf.DataWriterConfig;
import net.ralrovik.di.core.api.constant.DataMapperConstant;
import net.ralrovik.di.core.api.constant.DataReaderConstant;
import net.ralrovik.di.core.api.constant.DataStagingConstant;
import net.ralrovik.di.core.api.constant.DataWriterConstant;
import net.ralrovik.di.core.api.exception.DataMapperException;
import net.ralrovik.di.databuilder.pojo.Thresholds;
import net.ralrovik.di.datafailuretracker.ErrorRecord;
import net.ralrovik.di.datafailuretracker.ErrorType;
import net.ralrovik.di.datafailuretracker.FailureTracker;
import net.ralrovik.di.datafailuretracker.NotificationRecord;
import net.ralrovik.di.datafailuretracker.NotifyStats;
import net.ralrovik.di.datamapper.udf.Zone_to_Integer;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.hive.HiveContext;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.storage.StorageLevel;
import org.joda.time.DateTime;

public class RXDataValidator implements DataMapperConstant,
	DataReaderConstant, DataWriterConstant,DataStagingConstant {
	/**
	 * Notification target for the abort paths of qualityCheck and validateNDC; checkmatchRate
	 * replaces it with a fresh record whenever the current batch has rows, so later calls on this
	 * instance report through that record.
	 */
	private NotificationRecord notificationRecord;
	/**
	 * Static, so every instance shares one configuration and the most recently constructed
	 * validator decides which settings all of them read.
	 */
	private static DataProcessConfiguration conf;

	public RXDataValidator(DataProcessConfiguration dataProcessConf, NotificationRecord notificationRecord) {
		// Overwrites the shared static configuration for all existing instances as well as this
		// one.
		conf  = dataProcessConf;
		this.notificationRecord =notificationRecord;
	}

	/**
	 * @description Filtering the Data with Valid Service Date and Invalid Service
	 *              Date
	 * @return the records with a valid service date
	 * @throws Exception
	 */
	public DataFrame qualityCheck(SQLContext sqc, DataFrame df,
			FailureTracker tracker, NotifyStats stats,Thresholds.Threshold threshold,long totalRecordcount,String vendorSource)
			throws Exception {
		// Persisted because df feeds the filter, the except and the count below; the matching
		// unpersist follows the count.
		df.persist(StorageLevel.MEMORY_AND_DISK_SER_2());
		// A null SERVICE_DATE_STD makes the comparison null rather than true, so rows with null
		// dates fail this filter just like rows with empty dates.
		DataFrame svc_non_null = df.filter("SERVICE_DATE_STD !=''");

		// Rows of df that are not in the non-empty set: those whose date is empty or null.
		DataFrame null_svc = df.except(svc_non_null);

		/* If the service date is null then mark as invalid */
		try {
			System.out.println("null_svc ");
			// getErrorDF narrows the rows to the configured error columns before they are tracked.
			tracker.track(
					getErrorDF(null_svc),
					new ErrorRecord("Aetna_Rx_"+ vendorSource, conf.get("net.ralrovik.di.batchid"),
							conf.get("net.ralrovik.di.clientname"),
							ErrorType.INVALID_SERVICEDATE_NULL, "READIN",
							DateTime.now().toString()));
		} catch (Exception ex) {
			ex.printStackTrace();
			// Rethrown after printing, so a tracking failure stops the check instead of being
			// swallowed.
			throw ex;
		}

		// Counted before unpersist; this count of df, not totalRecordcount, is the "Total Records"
		// figure in the abort message.
		long tot_cnt = df.count();
		df.unpersist();

		/*
		 * If the service date is not null then check if it is after 1997 and
		 * prior to current date
		 */
		svc_non_null.persist(StorageLevel.MEMORY_AND_DISK_SER_2());
		// Rows with a non-empty service date; both percentages below are built from this count.
		long good_count = svc_non_null.count();
		
		
		System.out.println("good count"+good_count);
		System.out.println("totalRecordcount"+totalRecordcount);
		
		
		// Float division keeps fractions: 1000 total with 995 good gives 0.5. A zero
		// totalRecordcount gives NaN, which passes no threshold. The base is the caller's total,
		// not df's count, so rows already dropped before this call also count as excluded.
		float excludedRecPercentage = ((float)((totalRecordcount - good_count)*100))/(totalRecordcount);
		// Registered so the flagging query below can select from these rows by name.
		svc_non_null.registerTempTable("SVC_NON_NULL");
		// Rebuilds an ISO date from characters 7-10, 1-2 and 4-5, so "03/15/2020" becomes
		// "2020-03-15" and is flagged 'Y'. A string that does not cast to a date gives null,
		// BETWEEN is then not true, and the row is flagged 'N'. The range includes both 1997-01-01
		// and today.
		DataFrame svc_withflag = sqc.sql("SELECT *,CASE WHEN CAST(CONCAT(SUBSTR(SERVICE_DATE_STD,7,4),'-',SUBSTR(SERVICE_DATE_STD,1,2),'-',SUBSTR(SERVICE_DATE_STD,4,2)) AS DATE) BETWEEN CAST('1997-01-01' AS DATE) AND CAST(NOW() AS DATE) THEN 'Y' ELSE 'N' END AS SVC_FLAG FROM SVC_NON_NULL");
		DataFrame valid_svc = svc_withflag.where(svc_withflag.col("SVC_FLAG").equalTo("Y"));
		long valid_cnt = valid_svc.count();
		 // Same float division over the same total, so the two percentages can be added below.
		 float badSvcDatePercentage = ((float)((good_count - valid_cnt)*100))/(totalRecordcount);
		
		// Rows outside the date range or with an unparseable date; they are tracked as errors and
		// left out of the result.
		DataFrame invalid_svc = svc_withflag.where(svc_withflag.col(
				"SVC_FLAG").equalTo("N"));

		/*
		 * If the service date is not valid then mark as invalid
		 */
		try {
			System.out.println("invalid_svc ");
			tracker.track(getErrorDF(invalid_svc), new ErrorRecord("Aetna_Rx_"+ vendorSource,
					conf.get("net.ralrovik.di.batchid"), conf.get("net.ralrovik.di.clientname"),
					ErrorType.INVALID_SERVICEDATE, "READIN", DateTime.now()
							.toString()));
		} catch (Exception ex) {
			System.out.println("inside exception ");
			ex.printStackTrace();
			throw ex;
		}
		// Worked example: total 1000, 995 non-empty, 985 in range gives 0.5 + 1.0 = 1.5 percent.
		float totalQOSPercentage = excludedRecPercentage + badSvcDatePercentage;
		System.out.println("excludedRecPercentage"+excludedRecPercentage+"excludedRecPercentage"+badSvcDatePercentage+"totalQOSPercentage"+totalQOSPercentage);
		// The threshold strings are parsed here as well, so a non-numeric percentage or limit
		// throws NumberFormatException before the test below runs.
		System.out.println("thres percent "+Float.parseFloat(threshold.getPercentage())+"record count "+Integer.parseInt(threshold.getRecord_Limit())+"boolean for abort "+Boolean.valueOf(threshold.getIsABort()));
		// Aborts only when all three hold: the percentage is strictly above the threshold, the
		// caller's total is strictly above the record limit, and the abort flag parses as true.
		if(totalQOSPercentage  > Float.parseFloat(threshold.getPercentage()) && totalRecordcount  > Integer.parseInt(threshold.getRecord_Limit())  && Boolean.valueOf(threshold.getIsABort())){
			System.out.println("in abort condition quality ");
			String message = "Filename : " + conf.get("net.ralrovik.di.source.filename") +","+"Total Records : "+tot_cnt+ ","+ ErrorType.INVALID_SERVICEDATE_PROCESS_ABORT.getError()+ (tot_cnt-good_count)   + ",Bad Records : "  + (good_count-valid_cnt);
			notificationRecord.setReport_type("Quality Check");
			System.out.println("after set report type");
			// The notification is tracked before either write, so the notification write below
			// includes it.
			DataFrame notificationFrame = stats.processNotification(sqc,message,notificationRecord);
			stats.track(notificationFrame);
			DataWriterConfig writerConfig = new DataWriterConfig(conf);
			System.out.println("stats track done");
			// Writes every error tracked so far, including both service-date error sets from this
			// method.
			tracker.write(tracker.getCaptureErrorDF().getDefaultDF(),
					writerConfig);
			System.out.println("track write completed ");
			stats.write(tracker.getCaptureErrorDF().getDefaultNotificationDF(),
					writerConfig);
			System.out.println("stats track write done");
			// Released here because the throw below skips the release before the return.
			svc_non_null.unpersist();
			throw new DataMapperException(ErrorType.INVALID_SERVICEDATE_PROCESS_ABORT.getError());
			}
		svc_non_null.unpersist();
		return valid_svc;


	}
	
	/**
	 * Computes the share of current-batch lookup rows that have a non-null PATIENT_ID. For
	 * example, 1000 rows with 50 IDs gives 5.0 percent. The method aborts when that share is below
	 * the threshold, the row count is above the record limit and the abort flag is true; it
	 * returns normally otherwise.
	 */
	public void checkmatchRate(SQLContext sqlcontext,DataFrame final_patiIdLookup, DataFrame data,FailureTracker tracker,NotifyStats stats,Thresholds.Threshold threshold) throws DataMapperException{
		System.out.println("into check match rate ");
		// Only rows whose BATCH equals the configured batch id count toward the rate.
		DataFrame currentOnly = final_patiIdLookup.where(final_patiIdLookup.col("BATCH").equalTo(conf.get("net.ralrovik.di.batchid")));
		// Persisted because it is counted here and filtered and counted again; the finally block
		// releases it.
		currentOnly.persist(StorageLevel.MEMORY_AND_DISK_SER_2());
		long currentCount = currentOnly.count();
		DataFrame validRecord = currentOnly.where(currentOnly.col("PATIENT_ID").isNotNull());

		long patIdValidCnt = validRecord.count();
		System.out.println("********Count of Valid Patient ID *************** "+patIdValidCnt);
		System.out.println("Record Limit from File gt 0000"+Integer.parseInt(threshold.getRecord_Limit()));
		float matchRatePercent =0;
		
		try {
			
			// Guards the division below; with no current-batch rows no rate is computed and
			// nothing aborts.
			if(currentCount > 0) {
				
			// Replaces the instance's notification record, so the report type set below applies to
			// this new record.
			notificationRecord = new NotificationRecord(conf.get("net.ralrovik.di.clientname"),conf.get("net.ralrovik.di.batchid"),
					conf.get("net.ralrovik.di.reader.filetype"));
			System.out.println(notificationRecord.getJobnumber());
			System.out.println("Current count gt 0000");
			System.out.println("Record Limit from File gt 0000"+Integer.parseInt(threshold.getRecord_Limit()));
			 // Float division keeps fractions: 37 matched of 400 gives 9.25.
			 matchRatePercent = ((float)(patIdValidCnt * 100) / currentCount);

			// The limit compares against the current-batch count, not the whole lookup frame.
			if (matchRatePercent < Float.parseFloat(threshold.getPercentage())  && currentCount > Integer.parseInt(threshold.getRecord_Limit()) && Boolean.valueOf(threshold.getIsABort())) {

				String message = "Vendor : " + conf.get("net.ralrovik.di.vendorname") 
						+ ", Filename : " + conf.get("net.ralrovik.di.source.filename")+ ", "+ErrorType.CHECKMATCHRATE_PROCESS_ABORT.getError()
						+ " Total Records : " + currentCount
						+ ",No. of records matched : "+ patIdValidCnt
						+ ",No. of unmatched records : "
						+ (currentCount - patIdValidCnt);

				System.out.println("******CHECK MATCH RATE PERCENTAGE IS BELOW 10PCT********");
				System.out.println(notificationRecord.getJobnumber());
				notificationRecord.setReport_type("Check MatchRate");
				System.out.println(notificationRecord.getJobnumber());
				System.out.println("******AFTER NOTIFICATION - CHECK MATCH RATE PERCENTAGE IS BELOW 10PCT********");
				DataFrame notificationFrame = stats.processNotification(sqlcontext,message,
						notificationRecord);
				System.out.println("******BEFORE TRACK - CHECK MATCH RATE PERCENTAGE IS BELOW 10PCT********");
				stats.track(notificationFrame);
				System.out.println("******AFTER TRACK - CHECK MATCH RATE PERCENTAGE IS BELOW 10PCT********");
				DataWriterConfig writerConfig = new DataWriterConfig(conf);
				System.out.println("******BEFORE TRACK CAPTURE ERROR********");
				// Errors are written before notifications, in the same order as in qualityCheck.
				tracker.write(tracker.getCaptureErrorDF().getDefaultDF(),
						writerConfig);
				System.out.println("******AFTER TRACK CAPTURE ERROR********");
				stats.write(tracker.getCaptureErrorDF().getDefaultNotificationDF(),
						writerConfig);
				System.out.println("******BEFORE THROWING EXCEPTION********");
				throw new DataMapperException(ErrorType.CHECKMATCHRATE_PROCESS_ABORT.getError());
			}
			}
		}catch(Exception e){
			// Every failure inside the try, including the abort thrown above, reaches the caller
			// as a new DataMapperException that carries only the original message.
			throw new DataMapperException(e.getMessage());
		}finally{
			// Runs on the normal, abort and error paths alike.
			currentOnly.unpersist();
		}
	}

	/**
	 * @description Selects the configured reader error columns from the given records
	 * @param failure_records
	 * @return
	 * @throws Exception
	 */
	public DataFrame getErrorDF(DataFrame failure_records) throws Exception {
		// Each call re-registers the same table name, replacing whatever frame was registered
		// under it before.
		failure_records.registerTempTable("error_table");
		// The configured column list is placed directly into the SQL text, so it must name columns
		// that exist in failure_records.
		return failure_records.sqlContext().sql(
				"Select " + conf.get("net.ralrovik.di.error_schema.reader") + "  From "
						+ "error_table");
	}

	/**
	 * Runs the configured trailer query on the Hive context and branches on whether it returns
	 * rows. With rows, the int in the first column of the first row must equal the configured
	 * record count. Without rows, the check fails only when trailer validation is enabled. Each
	 * failure is tracked, written and thrown; on success data is returned unchanged.
	 */
	public DataFrame validateTrailerRecords(SQLContext sqlContext,HiveContext hiveContext,
			DataFrame data,FailureTracker tracker,String vendorSource,String sqlQuery, String recCountcolumnName) throws Exception{
		 // Registered before the configured query runs, so the query text can call ZonedInteger.
		 hiveContext.udf().register("ZonedInteger", new Zone_to_Integer(), DataTypes.IntegerType);
		 DataFrame trailerCount = hiveContext.sql(conf.get("net.ralrovik.di.trailer.query"));
		 // An empty result means no trailer was found and selects the else branch.
		 boolean trailerMissing = trailerCount.javaRDD().isEmpty();
		 if(!trailerMissing){
			 // Rebuilt on sqlContext so RECORD_COUNT is registered where the SELECT below
			 // runs.
			 trailerCount = sqlContext.createDataFrame(trailerCount.javaRDD(),
						 trailerCount.schema());
				trailerCount.registerTempTable("RECORD_COUNT");
				 try {
						trailerCount.show();
						// Column 0 must hold an int; any other type makes getInt throw, and the
						// catch below turns that into a DataMapperException.
						Row trailerRow = trailerCount.first();
						if (null == trailerRow
								|| Integer.parseInt(conf.get("net.ralrovik.di.recordcount")) != trailerRow.getInt(0)) {
							System.out.println("trailerRow count -----> "+trailerRow.getInt(0));
							System.out.println("record count in config -----> "+conf.get("net.ralrovik.di.recordcount"));
							DataFrame trail = sqlContext
									.sql("SELECT * FROM RECORD_COUNT");
							tracker.track(trail,new ErrorRecord("Aetna_Rx_"+ vendorSource,
									conf.get("net.ralrovik.di.batchid"),
									conf.get("net.ralrovik.di.clientname"),
									ErrorType.INVALID_RECORDCOUNT, "READIN", 
									DateTime.now().toString()));
							DataWriterConfig writerConfig = new DataWriterConfig(conf);
							tracker.write(tracker.getCaptureErrorDF().getDefaultDF(),
									writerConfig);
							throw new DataMapperException(ErrorType.INVALID_RECORDCOUNT.getError());
						}
						}catch (Exception e) {
							
							// The INVALID_RECORDCOUNT abort also passes through here and is
							// rewrapped with the same message.
							throw new DataMapperException(e.getMessage());
						}
		 }else{
			 
			 try{
				 // Defaults to false, so a missing trailer passes unless the setting is present
				 // and true.
				 if(conf.getBoolean("net.ralrovik.di.trailer.validation", false)){
					 	// The tracked frame is the empty trailer result, so this error entry
					 	// carries no rows.
					 	tracker.track(trailerCount,new ErrorRecord("Aetna_Rx_"+ vendorSource,
							 conf.get("net.ralrovik.di.batchid"),
							 conf.get("net.ralrovik.di.clientname"),
							 ErrorType.INVALID_RECORDTYPE, "READIN", 
							 DateTime.now().toString()));
					 	DataWriterConfig writerConfig = new DataWriterConfig(conf);
						tracker.write(tracker.getCaptureErrorDF().getDefaultDF(),
								writerConfig);
						throw new DataMapperException(ErrorType.INVALID_RECORDTYPE.getError());
				 }
			 }catch(Exception e){
				 throw new DataMapperException(e.getMessage()); 
			 }
		 }
		 System.out.println("trailer validation success  ------> "); 
		 return data;
	}
	
	/**
	 * Same flow as validateTrailerRecords, except that the trailer value is compared with the
	 * integer parsed from the trailer.total.query setting instead of the record-count setting.
	 */
	public DataFrame validateTrailerTotalRecords(SQLContext sqlContext,HiveContext hiveContext,
			DataFrame data,FailureTracker tracker,String vendorSource,String sqlQuery, String recCountcolumnName) throws Exception{
		 hiveContext.udf().register("ZonedInteger", new Zone_to_Integer(), DataTypes.IntegerType);
		 DataFrame trailerCount = hiveContext.sql(conf.get("net.ralrovik.di.trailer.query"));
		 boolean trailerMissing = trailerCount.javaRDD().isEmpty();
		 if(!trailerMissing){
			 trailerCount = sqlContext.createDataFrame(trailerCount.javaRDD(),
						 trailerCount.schema());
				trailerCount.registerTempTable("RECORD_COUNT");
				 try {
						trailerCount.show();
						Row trailerRow = trailerCount.first();
						if (null == trailerRow
								|| Integer.parseInt(conf.get("net.ralrovik.di.trailer.total.query")) != trailerRow.getInt(0)) {
							System.out.println("trailerRow count -----> "+trailerRow.getInt(0));
							System.out.println("record count in config -----> "+conf.get("net.ralrovik.di.trailer.total.query"));
							DataFrame trail = sqlContext
									.sql("SELECT * FROM RECORD_COUNT");
							tracker.track(trail,new ErrorRecord("Aetna_Rx_"+ vendorSource,
									conf.get("net.ralrovik.di.batchid"),
									conf.get("net.ralrovik.di.clientname"),
									ErrorType.INVALID_RECORDCOUNT, "READIN", 
									DateTime.now().toString()));
							DataWriterConfig writerConfig = new DataWriterConfig(conf);
							tracker.write(tracker.getCaptureErrorDF().getDefaultDF(),
									writerConfig);
							throw new DataMapperException(ErrorType.INVALID_RECORDCOUNT.getError());
						}
						}catch (Exception e) {
							
							throw new DataMapperException(e.getMessage());
						}
		 }else{
			 
			 try{
				 // Uses the same validation flag and false default as validateTrailerRecords.
				 if(conf.getBoolean("net.ralrovik.di.trailer.validation", false)){
					 	tracker.track(trailerCount,new ErrorRecord("Aetna_Rx_"+ vendorSource,
							 conf.get("net.ralrovik.di.batchid"),
							 conf.get("net.ralrovik.di.clientname"),
							 ErrorType.INVALID_RECORDTYPE, "READIN", 
							 DateTime.now().toString()));
					 	DataWriterConfig writerConfig = new DataWriterConfig(conf);
						tracker.write(tracker.getCaptureErrorDF().getDefaultDF(),
								writerConfig);
						throw new DataMapperException(ErrorType.INVALID_RECORDTYPE.getError());
				 }
			 }catch(Exception e){
				 throw new DataMapperException(e.getMessage()); 
			 }
		 }
		 System.out.println("trailer validation success  ------> "); 
		 return data;
	}
	
	/**
	 * Tracks the missing-NDC and invalid-NDC rows the caller supplies, each only when its frame is
	 * non-empty. Each count is turned into a percentage of totalRecordcount. The sum of the two
	 * decides whether the job aborts; if no abort is taken, the method returns without a value.
	 */
	public void validateNDC(SQLContext sqlContext,DataFrame missingNdc, DataFrame invalidNdc,FailureTracker tracker,NotifyStats stats,Thresholds.Threshold threshold, long totalRecordcount,String vendorSource) throws DataMapperException{
		float missingNdcExcludedRecPercentage =0;
		float invalidNdcexcludedRecPercentage =0;
		
		try{
		System.out.println("******************inside validateNDC starts***************");
			// An empty frame is skipped, so its percentage stays at 0.
			if(missingNdc.count() > 0) {
				tracker.track(getErrorDF(missingNdc),  new ErrorRecord("Aetna_Rx_"+ vendorSource,
	 	    		conf.get("net.ralrovik.di.batchid"), conf.get("net.ralrovik.di.clientname"),ErrorType.INVALID_NDC_NULL, "READIN", DateTime.now().toString())); 

				long missingNdccount = missingNdc.count();
				// Float division, as in qualityCheck: 30 missing of 1000 gives 3.0. A zero total
				// gives Infinity or NaN rather than an exception.
				missingNdcExcludedRecPercentage = ((float)(missingNdccount *100)/totalRecordcount);
			}

			invalidNdc.registerTempTable("INVALID_NDC");

			if(invalidNdc.count() > 0) {
				tracker.track(getErrorDF(invalidNdc), 
						new ErrorRecord("Aetna_Rx_"+ vendorSource,conf.get("net.ralrovik.di.batchid"),conf.get("net.ralrovik.di.clientname"), ErrorType.INVALID_NDC,
								"READIN", DateTime.now().toString())); 

				long invalidNdccount = invalidNdc.count();
				// Example: 20 invalid of 1000 gives 2.0; with 30 missing the sum below is 5.0.
				invalidNdcexcludedRecPercentage = ((float)(invalidNdccount *100)/totalRecordcount);
			}
		System.out.println("******************inside validateNDC ends***************");
			 float totalNDCPercentage = missingNdcExcludedRecPercentage + invalidNdcexcludedRecPercentage; 
			 // The abort flag is checked first, so when it is false the percentage and limit
			 // strings are never parsed.
			 if(Boolean.valueOf(threshold.getIsABort()) && totalNDCPercentage > Float.parseFloat(threshold.getPercentage()) &&  totalRecordcount  > Integer.parseInt(threshold.getRecord_Limit())){
				 System.out.println("******************inside NDC abort starts***************");
				 DataWriterConfig writerConfig = new DataWriterConfig(conf);
				 // The counts are taken again from the input frames for the message text.
				 String message = "Filename : " + conf.get("net.ralrovik.di.source.filename")+ ", " +"Total Records : "
						 + totalRecordcount + " MissingNDC Count: " + missingNdc.count()
						 +" InvalidNDC Count: " + invalidNdc.count() +ErrorType.INVALID_NDC_PROCESS_ABORT.getError();
				 // Uses the record passed to the constructor, unless checkmatchRate has since
				 // replaced it on this instance.
				 notificationRecord.setReport_type("NDC Check");
				 DataFrame notificationFrame = stats.processNotification(sqlContext,message,
						 notificationRecord);
				 stats.track(notificationFrame); 
				 tracker.write(tracker.getCaptureErrorDF().getDefaultDF(),
						 writerConfig);
				 stats.write(tracker.getCaptureErrorDF().getDefaultNotificationDF(),
						 writerConfig);
				 throw new DataMapperException(ErrorType.INVALID_NDC_PROCESS_ABORT.getError());

			 }

		}catch(Exception e){
			// The abort thrown above is also caught here and rethrown as a new exception that
			// carries only its message.
			throw new DataMapperException(e.getMessage());
		}
	}



}
