package net.ralrovik.di.dataencryption;

import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.DataFrame;

public class HpVoltageEncryption  extends AbstractDataEncryption{

    private static final long serialVersionUID = 1L;

    public HpVoltageEncryption(DataProcessConfiguration conf) {
        super(conf);
    }
    @Override
    public DataFrame decryptData(DataFrame data) {
        return null;
    }

    @Override
    public DataFrame ecryptData(DataFrame data) {
        return null;
    }

}
