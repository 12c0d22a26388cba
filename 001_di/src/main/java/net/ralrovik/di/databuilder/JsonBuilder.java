/*
 * Turns each row of a Spark DataFrame into a keyed JSON document. Every row is first serialized to
 * JSON and read into a column-to-value map. A fresh template is then filled by copying each mapped
 * column's value into its template path. Unwanted data is stripped, and the result is paired with
 * the row's MASTER_SUPPLIER_ID value.
 */
package net.ralrovik.di.databuilder;

import java.util.Map;

import net.ralrovik.di.core.api.exception.DataBuilderException;
import net.ralrovik.di.databuilder.json.GenericJsonCreator;
import net.ralrovik.di.databuilder.json.JsonConstant;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.api.java.JavaPairRDD;
import org.apache.spark.api.java.function.PairFunction;
import org.apache.spark.sql.DataFrame;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scala.Tuple2;

public class JsonBuilder extends Abstractbuilder<String, String> {

    private static final Logger log = LoggerFactory
            .getLogger(JsonBuilder.class);
    private static final long serialVersionUID = 1L;

    public JsonBuilder(DataProcessConfiguration config) {
        super(config);
    }

    @Override
    public JavaPairRDD<String, String> build(DataFrame data)
            throws DataBuilderException {
        log.info("Intialized to constaruct Ouput Json");
        // toJSON yields one JSON string per row, with column names as keys, which the pair
        // function below reads back into a map.
        return data.toJSON()
                .toJavaRDD()
                .mapToPair(
                        new PairFunction<String, String, String>() {

                            private static final long serialVersionUID = 1L;

                            @Override
                            public Tuple2<String, String> call(String rowJson)
                                    throws Exception {
                                // A new creator is built inside call for every row, so updates
                                // from one row never leak into the next row's template.
                                GenericJsonCreator genericJsonCreator = new GenericJsonCreator(
                                        JsonConstant.STANDARDJSON);
                                Map<String, String> pathToColumn = genericJsonCreator
                                        .constructMap(JsonConstant.MAPPINGJSON);
                                Map<String, String> rowValues = genericJsonCreator.constructMap(rowJson);
                                String masterSupplierId = rowValues.get("MASTER_SUPPLIER_ID");
                                // Copy each mapped column value of the row into its template path
                                pathToColumn.forEach((path, column) -> {

                                    // Mapped columns absent from the row leave the template's
                                    // value at that path unchanged.
                                    if (rowValues.containsKey(column)) {
                                        // A mapping path such as supplier.name becomes
                                        // $.supplier.name, addressed from the document root.
                                        genericJsonCreator.update(String.format("$.%s", path), rowValues.get(column));

                                    }
                                });
                                genericJsonCreator.removeUnnecessaryData(JsonConstant.UNWANTEDJSON);
                                // Parsing the result into a JSONObject and calling toString emits
                                // it as compact single-line JSON.
                                String finaljson = new JSONObject(genericJsonCreator.getJson()).toString();
                                // Rows with the same MASTER_SUPPLIER_ID value get the same key in
                                // the resulting pair RDD.
                                return new Tuple2<String, String>(masterSupplierId, finaljson);

                            }
                        });
    }
}
