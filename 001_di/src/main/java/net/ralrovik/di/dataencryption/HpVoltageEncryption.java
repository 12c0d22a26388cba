/*
 * Rewrites chosen columns of a DataFrame through a Hive UDF registered under the name accessdata,
 * for decryptData. Which columns change, and the second argument each one gets, come from a JSON
 * list in the configuration.
 */
package net.ralrovik.di.dataencryption;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.functions;

public class HpVoltageEncryption  extends AbstractDataEncryption{

    private static final long serialVersionUID = 1L;

    public HpVoltageEncryption(DataProcessConfiguration conf) {
        super(conf);
    }

    /**
     * Applies the Hive function accessdata to each column of net.ralrovik.di.encrypted.columns (a
     * JSON list of {"colname","type"}), so the frame's context must be a HiveContext. Other columns
     * pass unchanged, in their order.
     */
    @Override
    public DataFrame decryptData(DataFrame data) {
        Map<String, String> types;
        try {
            List<Map<String, String>> columns = new ObjectMapper().readValue(conf.get("net.ralrovik.di.encrypted.columns"),
                    new TypeReference<List<Map<String, String>>>() {
                    });
            // Names are upper-cased here and looked up upper-cased below, so matching ignores
            // case. Two entries with the same name in any case make toMap throw
            // IllegalStateException, and an entry without colname throws NullPointerException.
            types = columns.stream().collect(Collectors.toMap(c -> c.get("colname").toUpperCase(), c -> c.get("type")));
        } catch (IOException e) {
            // JSON parse errors reach the caller as UncheckedIOException.
            throw new UncheckedIOException(e);
        }
        // The function is registered on every call and before the select, because callUDF finds it
        // by name in the frame's context.
        data.sqlContext().sql("create temporary function accessdata as 'com.aetna.ise.voltage.hive.udf.AccessData'");
        // Example: columns id,ssn with [{"colname":"SSN","type":"t"}] give id unchanged and
        // accessdata(ssn,'t') aliased back to ssn.
        return data.select(Stream.of(data.columns())
                .map(c -> types.containsKey(c.toUpperCase())
                        ? functions.callUDF("accessdata", data.col(c), functions.lit(types.get(c.toUpperCase()))).as(c)
                        : data.col(c))
                .toArray(Column[]::new));
    }

    @Override
    public DataFrame ecryptData(DataFrame data) {
        return null;
    }

}
