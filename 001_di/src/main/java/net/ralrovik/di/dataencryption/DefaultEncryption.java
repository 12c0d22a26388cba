/*
 * Pass-through encryption: decryptData and ecryptData both return the given DataFrame itself, so
 * choosing this class leaves data exactly as read.
 */
package net.ralrovik.di.dataencryption;

import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.DataFrame;

public class DefaultEncryption extends AbstractDataEncryption {

    private static final long serialVersionUID = 1L;

    public DefaultEncryption(DataProcessConfiguration conf) {
        super(conf);
    }

    @Override
    public DataFrame decryptData(DataFrame data) {

        return data;

    }

    @Override
    public DataFrame ecryptData(DataFrame data) {

        return data;
    }

}
