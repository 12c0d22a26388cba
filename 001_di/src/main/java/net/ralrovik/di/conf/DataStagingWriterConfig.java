/*
 * Converts staging-level settings into generic writer settings for the staging writer. getConfig
 * builds a new DataProcessConfiguration, so repeated calls never add to earlier results. It splits
 * the staging output path into a parent directory, stored as the writer parent path, and a last
 * segment, kept in mapping_out. mapping_out stays null until getConfig has run, so call getConfig
 * before getMapping_out. Only one destination group is copied: the first key found set among
 * out_filetype, jdbc_url, zookeeper_url and dbname.
 */
package net.ralrovik.di.conf;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.ralrovik.di.core.api.constant.DataStagingConstant;
import net.ralrovik.di.core.api.constant.DataWriterConstant;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.hadoop.fs.Path;

/**
 * Store Maapper Writer is used to hold final data in Staging level 1. 
 * 
 *
 */
@Getter
@RequiredArgsConstructor
public class DataStagingWriterConfig implements DataWriterConstant, DataStagingConstant {

	/**
	 * Data Processor COnifugration
	 */
	@NonNull private DataProcessConfiguration config;
	
	/**
	 * Last segment of the staging output path, for example "out" from "/data/stage/out".
	 */
	private String mapping_out;

	/**
	 * 
	 * @return
	 * 			Data Writer Configuration
	 */
	public DataProcessConfiguration  getConfig() {
		DataProcessConfiguration conf = new DataProcessConfiguration();
		// A path with no parent, such as "/", makes getParent return null, and the toString call
		// below then throws.
		Path path = new Path(config.get("net.ralrovik.di.staging.output"));
		mapping_out = path.getName();
		conf.set("net.ralrovik.di.datawriter", config.get("net.ralrovik.di.staging.writer_class"));
		conf.set("net.ralrovik.di.writer.parent_path", path.getParent().toString());
		conf.set("net.ralrovik.di.writer.savemode", config.get("net.ralrovik.di.staging.savemode"));
		
		// The checks run in a fixed order, so a file type wins over a JDBC URL, ZooKeeper URL or
		// database name set at the same time.
		if(null != config.get("net.ralrovik.di.staging.out_filetype")) {
			conf.set("net.ralrovik.di.writer.out_filetype", config.get("net.ralrovik.di.staging.out_filetype"));
			conf.set("net.ralrovik.di.writer.partition_num", config.get("net.ralrovik.di.staging.partition_num"));
		}else if (null != config.get("net.ralrovik.di.staging.jdbc_url")){
			conf.set("net.ralrovik.di.writer.jdbc_url", config.get("net.ralrovik.di.staging.jdbc_url"));
			conf.set("net.ralrovik.di.writer.driver_class", config.get("net.ralrovik.di.staging.driver_class"));
			conf.set("net.ralrovik.di.writer.username", config.get("net.ralrovik.di.staging.username"));
			conf.set("net.ralrovik.di.writer.password", config.get("net.ralrovik.di.staging.password"));
		}else if (null != config.get("net.ralrovik.di.staging.zookeeper_url")){
			conf.set("net.ralrovik.di.writer.zookeeper_url", config.get("net.ralrovik.di.staging.zookeeper_url"));
		}else if (null != config.get("net.ralrovik.di.staging.dbname")){
			// An unset partition_columns key is copied as an empty string, not left out.
			conf.set("net.ralrovik.di.writer.dbname", config.get("net.ralrovik.di.staging.dbname","default"));
			conf.set("net.ralrovik.di.writer.partition_columns", config.get("net.ralrovik.di.staging.partition_columns",""));
		}
		return conf;
	}
}
