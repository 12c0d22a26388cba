/*
 * Base class for the DataFrame-to-DataFrame encryption classes. It holds the
 * DataProcessConfiguration they read, and Lombok's generated constructor rejects a null one.
 */
package net.ralrovik.di.dataencryption;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import net.ralrovik.di.core.api.AHMDataEncryption;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.DataFrame;

@AllArgsConstructor
public  abstract class AbstractDataEncryption implements AHMDataEncryption<DataFrame, DataFrame>{
    private static final long serialVersionUID = 1L;
    public @NonNull DataProcessConfiguration conf;

}
