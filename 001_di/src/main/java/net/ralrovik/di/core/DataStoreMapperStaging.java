/*
 * Writes a DataFrame to the staging destination. It builds writer settings from
 * DataStagingWriterConfig and loads the writer class named there. It creates that writer by
 * reflection, passing it those settings, then writes under the output path's last segment.
 */
package net.ralrovik.di.core;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.ralrovik.di.conf.DataStagingWriterConfig;
import net.ralrovik.di.core.api.AHMDataWriter;
import net.ralrovik.di.core.api.constant.DataWriterConstant;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.datawriter.AbstractDataWriter;
import org.joor.Reflect;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data Store Mapper Stage will hold the final data in Store level. 
 * 
 *
 */
@RequiredArgsConstructor
public class DataStoreMapperStaging implements DataWriterConstant {

	private static final Logger log = LoggerFactory.getLogger(DataStoreMapperStaging.class);
	
	@NonNull private DataStagingWriterConfig config;
	
	/**
	 * Persist data Strage source 
	 * 
	 * @param data
	 * 			Data Frame
	 * @throws Exception 
	 */
	public void write(DataFrame data)  throws Exception {
		log.info("Get SqlContext Information");
		SQLContext sqlContext = data.sqlContext();
		
		// This call must come first, because it also sets the mapping_out value read at the final
		// write.
		DataProcessConfiguration inConf = config.getConfig();
		
		// Turns the class name copied from the staging writer_class key into a Class, which must
		// be an AHMDataWriter.
		Class<? extends AHMDataWriter<?>> writerclass = (Class<? extends AHMDataWriter<?>>) inConf.getClass("net.ralrovik.di.datawriter",null,AHMDataWriter.class);

		// jOOR calls a constructor that accepts the configuration. The cast fails unless the class
		// extends AbstractDataWriter.
		AbstractDataWriter  datawriter =  (AbstractDataWriter) Reflect.on(writerclass).create(inConf).get();
		log.debug("Intiailzed Leavel 1 Staging Writer object");
		
		// For a staging output "/data/stage/out", the data is written under the name "out".
		datawriter.write(data, config.getMapping_out(), sqlContext);
		log.info("Data written into stataging Source");
	}
	
}
