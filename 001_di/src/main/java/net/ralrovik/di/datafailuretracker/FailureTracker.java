/*
 * Gathers rows that failed validation into CaptureErrorDF's running error frame and later writes
 * that frame out. track squeezes each input row into one comma-joined record string and tags it
 * with the failure's job, batch, mode, input, message and time as constant columns. It then unions
 * the result onto the shared frame, and an empty input with a missing trailer gets one placeholder
 * row instead. write stamps the day and hands the frame to a writer class named in configuration.
 */
package net.ralrovik.di.datafailuretracker;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import net.ralrovik.di.conf.DataWriterConfig;
import net.ralrovik.di.core.api.AHMDataFailureTracker;
import net.ralrovik.di.core.api.AHMDataWriter;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.datawriter.AbstractDataWriter;
import org.joor.Reflect;

import org.apache.spark.api.java.JavaRDD;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.types.StructType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AllArgsConstructor
public class FailureTracker implements AHMDataFailureTracker<ErrorRecord, DataFrame>,Serializable{
    private static final Logger log = LoggerFactory.getLogger(FailureTracker.class);
    private static final long serialVersionUID = 1L;
    private @NonNull DataProcessConfiguration config;
    @Getter
    @Setter
    private @NonNull CaptureErrorDF captureErrorDF;

    /**
     * Requires error.getException() to be set, since both branches call getError on it.
     * data.count() runs a Spark job over the input on every call.
     */
    @Override
    public void track(DataFrame data, ErrorRecord error) throws Exception {
         // An empty input would add no rows, so for a missing trailer a single row with an empty
         // record stands in, appended to the running error frame.
         if (data.count()==0 && error.getException().getError().equals("Trailer record is missing")) {
           // Reads the held frame's schema, so this branch throws NullPointerException if
           // CaptureErrorDF.initialize has not run.
           StructType errorSchema = captureErrorDF.getDefaultDF().schema();
           // Values go in the error schema's seven-column order, starting with the empty record.
           Row row = RowFactory.create("",error.getJob_name(),error.getBatchid(),error.getMode(),
                   error.getInput(),error.getException().getError(),error.getDate_time());
           List<Row> errorRow = new ArrayList<Row>();
           errorRow.add(row);
           JavaRDD<Row> errorRdd = JavaSparkContext.fromSparkContext(data.sqlContext()
                   .sparkContext()).parallelize(errorRow);
           DataFrame errorRec = data.sqlContext().createDataFrame(errorRdd,errorSchema);
           captureErrorDF.setDefaultDF(appendDF(errorRec));
         }
         // Appended rows come out as record, job_name, batch_id, mode, input, exception,
         // date_time. They match the error schema only by position, because unionAll ignores
         // names, so adding or reordering a withColumn here shifts every later column.
         DataFrame combineDF = combineColumns(data);
         DataFrame withColumn = combineDF
                .withColumn("job_name", functions.lit(error.getJob_name()))
                .withColumn("batch_id", functions.lit(error.getBatchid()))
                .withColumn("mode", functions.lit(error.getMode()))
                .withColumn("input", functions.lit(error.getInput()))
                .withColumn("exception", functions.lit(error.getException().getError()))
                .withColumn("date_time", functions.lit(error.getDate_time()));
        // For an empty data frame this union adds no rows, leaving only any placeholder row added
        // above.
        captureErrorDF.setDefaultDF(appendDF(withColumn));

    }

    /**
     * Collapses each row into a single string column named record.
     */
    private DataFrame combineColumns(DataFrame data) {
        SQLContext sqlContext = data.sqlContext();
        // CONCAT yields null if any argument is null, so nulls in string columns become a single
        // space first. For example, the row ("x", null) gives "x, ".
        DataFrame fill = data.na().fill(" ");
        // The table name is fixed, so each call replaces the previous "combine" registration in
        // this SQLContext.
        fill.registerTempTable("combine");
        // Joins the quoted names with ",',',": columns a,b,c give CONCAT(`a`,',',`b`,',',`c`), so
        // values x,y,z produce "x,y,z".
        String allcolumns = Arrays.asList(data.schema().fieldNames()).stream().map(i -> "`" + i.replace("`", "``") + "`")
                .collect(Collectors.joining(",',',"));
        return sqlContext.sql("SELECT CONCAT(" + allcolumns.trim() + ") as record FROM combine");
    }

    /**
     * Unions onto the current error frame by column position, or returns the new frame itself when
     * no frame is held yet. Errors are logged and rethrown unchanged.
     */
    private DataFrame appendDF(final DataFrame frame) {
        try {

            final DataFrame defaultDF = captureErrorDF.getDefaultDF();
            if (null != defaultDF) {
                return defaultDF.unionAll(frame);
            }
        } catch (final Exception e) {
            log.error(e.getMessage());
            throw e;
        }
        return frame;
    }

    /**
     * Adds a date_err column holding today's date as yyyy-MM-dd in the JVM's default time zone. It
     * then builds the writer class configured under net.ralrovik.di.datawriter, passing that
     * configuration to its constructor, and writes to the error output path.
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
        // The cast requires the configured class to extend AbstractDataWriter, and any other
        // AHMDataWriter fails here with ClassCastException.
        AbstractDataWriter datawriter = (AbstractDataWriter) Reflect.on(writerclass).create(inConf).get();
        datawriter.write(withDATE_ERR, config.getError_outPath(), sqlContext);
    }
}
