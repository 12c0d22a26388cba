/*
 * Holds the two running frames that the failure and notification trackers append to: one of error
 * rows and one of notification rows. initialize creates each of them empty from the given
 * SQLContext, and both stay null until it runs. The trackers use unionAll, which matches columns
 * by position, so any rows added later must follow the column order of these all-string, nullable
 * schemas. The setters let the trackers swap in each grown frame.
 */
package net.ralrovik.di.datafailuretracker;

import com.google.common.base.Splitter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.Metadata;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequiredArgsConstructor
public class CaptureErrorDF implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(CaptureErrorDF.class);
    private static final long serialVersionUID = 1L;
    @Getter
    @Setter
    private DataFrame defaultDF;
    @Getter
    @Setter
    private DataFrame defaultNotificationDF;
    private @NonNull SQLContext sqlContext;

    /**
     * Call this before tracking. Calling it again replaces both frames with empty ones and drops
     * everything appended so far.
     */
    public void initialize() {
        final JavaSparkContext javasparkcontext = JavaSparkContext.fromSparkContext(sqlContext.sparkContext());
        this.defaultDF = sqlContext.createDataFrame(javasparkcontext.emptyRDD(), getSchema());
        this.defaultNotificationDF = sqlContext.createDataFrame(javasparkcontext.emptyRDD(), getNotificationSchema());
        log.info("Define default Empty DataFrame");

    }

    /**
     * Seven nullable string columns in this order: record, Job_name, batch_id, mode, input,
     * exception, date_time. FailureTracker.track builds its rows in the same positions.
     */
    private StructType getSchema() {
        final List<StructField> fields = new ArrayList<>();
        final Iterator<String> iterator = Splitter.on(",").split("record,Job_name,batch_id,mode,input,exception,date_time").iterator();
        while (iterator.hasNext()) {
            final String field = iterator.next();
            fields.add(new StructField(field, DataTypes.StringType, true, Metadata.empty()));
        }
        log.debug("Default Error Column:record,Job_name,batch_id,mode,input,exception,date_time");
        return new StructType(fields.toArray(new StructField[fields.size()]));
    }
    
    /**
     * Six nullable string columns: account, batchid, currentdate, jobnumber, message, reporttype.
     * NotifyStats frames line up with them by position.
     */
    private StructType getNotificationSchema() {
        final List<StructField> fields = new ArrayList<>();
        final Iterator<String> iterator = Splitter.on(",").split("account,batchid,currentdate,jobnumber,message,reporttype").iterator();
        while (iterator.hasNext()) {
            final String field = iterator.next();
            fields.add(new StructField(field, DataTypes.StringType, true, Metadata.empty()));
        }
        log.debug("Default Error Column:account,batchid,currentdate,jobnumber,message,reporttype");
        return new StructType(fields.toArray(new StructField[fields.size()]));
    }

}
