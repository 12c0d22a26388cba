/*
 * Builds one-row notification frames, keeps a running union of them in CaptureErrorDF, and writes
 * that union to a table. processNotification turns a message and a NotificationRecord into a
 * six-field map and passes it through a Spark accumulator and JSON to get a DataFrame. It returns
 * that frame rebuilt under a new HiveContext. track unions a frame onto the shared notification
 * frame by column position, and write adds the run date and hands the frame to the configured
 * writer.
 */
package net.ralrovik.di.datafailuretracker;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import net.ralrovik.di.conf.DataWriterConfig;
import net.ralrovik.di.core.api.AHMDataNotification;
import net.ralrovik.di.core.api.AHMDataWriter;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.datawriter.AbstractDataWriter;
import org.joor.Reflect;

import org.apache.spark.Accumulable;
import org.apache.spark.api.java.JavaRDD;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.hive.HiveContext;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AllArgsConstructor
public class NotifyStats implements Serializable, AHMDataNotification<DataFrame> {
	private static final Logger log = LoggerFactory.getLogger(NotifyStats.class);
	private @NonNull DataProcessConfiguration config;
	@Getter
	@Setter
	private @NonNull CaptureErrorDF captureErrorDF;
	private static final long serialVersionUID = 1L;

	/**
	 * Any exception inside is printed and swallowed, so the result is null on failure. That
	 * includes a null messageValue, or a failed accumulator setup, which leaves accumulable null
	 * for the add below.
	 */
	public DataFrame processNotification(SQLContext sqlContext, String messageValue, NotificationRecord record)
			throws JsonProcessingException {
		DataFrame hiveFrame = null;
		Accumulable<List<HashMap<String, String>>, HashMap<String, String>> accumulable = null;
		JavaSparkContext context = null;
		try {
			List<HashMap<String, String>> hashMaps = new ArrayList<>();
			try {
				context = JavaSparkContext.fromSparkContext(sqlContext.sparkContext());
				System.out.println("after java spark context");
				accumulable = context.accumulable(hashMaps, new ListHashMapParams());
			} catch (Exception e) {
				e.printStackTrace();
			}

			System.out.println("inside processnotification");
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date date = new Date();
			String Currentdate = dateFormat.format(date);
			HashMap<String, String> hashmap = new HashMap<>();
			// A missing report type becomes an empty string, and the other three record values go
			// in as returned. The time is local and formatted yyyy/MM/dd HH:mm:ss.
			hashmap.put("Reporttype", Objects.toString(record.getReport_type(), ""));
			hashmap.put("Message", messageValue.toString());
			hashmap.put("Jobnumber", record.getJobnumber());
			hashmap.put("Batchid", record.getBatchid());
			hashmap.put("Account", record.getAccount());
			hashmap.put("CurrentDate", Currentdate);
			accumulable.add(hashmap);
			System.out.println("after accumulable construction");
			// Read on the driver right after the add to a fresh accumulator, so the list holds
			// just this call's one map.
			List<HashMap<String, String>> maps = accumulable.value();
			JavaRDD<String> jsonarray = context.parallelize(maps).map(hash -> {
				return new JSONObject(hash).toString();
			});
			System.out.println("before json array");
			// JSON schema inference orders fields by name, giving Account, Batchid, CurrentDate,
			// Jobnumber, Message, Reporttype. These are the same positions as CaptureErrorDF's
			// notification schema, which track's unionAll relies on.
			DataFrame frame = sqlContext.read().json(jsonarray);
			// The returned frame belongs to this new HiveContext, not to sqlContext.
			HiveContext hiveContext = new HiveContext(context);
			hiveFrame = hiveContext.createDataFrame(frame.toJavaRDD(), frame.schema());
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("hiveFrame   -->");

		return hiveFrame;

	}

	@Override
	public void track(DataFrame data) throws Exception {
		captureErrorDF.setDefaultNotificationDF(appendDF(data));
	}

	/**
	 * Unions by position onto the held notification frame, or returns the given frame when none is
	 * held. The result keeps the held frame's column names, and errors are logged and rethrown.
	 */
	private DataFrame appendDF(final DataFrame frame) {
		try {

			final DataFrame defaultNotificationDF = captureErrorDF.getDefaultNotificationDF();
			if (null != defaultNotificationDF) {
				return defaultNotificationDF.unionAll(frame);
			}
		} catch (final Exception e) {
			log.error(e.getMessage());
			throw e;
		}
		return frame;
	}

	/**
	 * Uses the same writer lookup as FailureTracker.write, but passes the fixed target
	 * NOTIFICATION_TABLE instead of an output path. A date_err column with today's yyyy-MM-dd date
	 * is appended first.
	 */
	@Override
	public void write(DataFrame data, DataWriterConfig config) throws Exception {
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		DataFrame withDATE_ERR = data.withColumn("date_err", functions.lit(date));
		SQLContext sqlContext = data.sqlContext();
		DataProcessConfiguration inConf = config.getConfig();
		Class<? extends AHMDataWriter<?>> writerclass = (Class<? extends AHMDataWriter<?>>) inConf.getClass("net.ralrovik.di.datawriter",
                null,
                AHMDataWriter.class);
		AbstractDataWriter datawriter = (AbstractDataWriter) Reflect.on(writerclass)
				.create(inConf).get();
		datawriter.write(withDATE_ERR, "NOTIFICATION_TABLE", sqlContext);
	}
}
