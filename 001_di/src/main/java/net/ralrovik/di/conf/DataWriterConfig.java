/*
 * Converts tracker-level settings into generic writer settings for the error and diagnostics
 * writer. getConfig builds a new DataProcessConfiguration on each call. It splits the tracker
 * output path into its parent directory, stored as the writer parent path, and its last segment,
 * kept in error_outPath. error_outPath is null until getConfig runs. Only one destination group is
 * copied: the first key found set among out_filetype, jdbc_url, zookeeper_url and dbname.
 */
package net.ralrovik.di.conf;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.ralrovik.di.core.api.constant.DataTrackerConstant;
import net.ralrovik.di.core.api.constant.DataWriterConstant;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.hadoop.fs.Path;

/**
 * Data Writer Will hold Exception or
 * Data Process Diagnostice Information 
 * 
 *
 */
@Getter
@RequiredArgsConstructor
public class DataWriterConfig implements DataWriterConstant, DataTrackerConstant {

	/**
	 * Data Processor COnifugration
	 */
	@NonNull private DataProcessConfiguration config;
	
	/**
	 * Last segment of the tracker output path, for example "errors" from "/data/track/errors".
	 */
	private String error_outPath;

	/**
	 * 
	 * @return
	 * 			Data Writer Configuration
	 */
	public DataProcessConfiguration  getConfig() {
		DataProcessConfiguration conf = new DataProcessConfiguration();
		// With a root path such as "/", getParent returns null and the toString call on the next
		// line throws.
		Path path = new Path(config.get("net.ralrovik.di.tracker.output"));
		error_outPath = path.getName();
		conf.set("net.ralrovik.di.writer.parent_path", path.getParent().toString());
		conf.set("net.ralrovik.di.datawriter", config.get("net.ralrovik.di.tracker.writer_class"));
		conf.set("net.ralrovik.di.writer.savemode", config.get("net.ralrovik.di.tracker.savemode"));
		// Check order sets precedence: a file type wins over JDBC, ZooKeeper or database name
		// settings given together.
		if(null != config.get("net.ralrovik.di.tracker.out_filetype")) {
			conf.set("net.ralrovik.di.writer.out_filetype", config.get("net.ralrovik.di.tracker.out_filetype"));
			conf.set("net.ralrovik.di.writer.partition_num", config.get("net.ralrovik.di.tracker.partition_num"));
		}else if (null != config.get("net.ralrovik.di.tracker.jdbc_url")){
			conf.set("net.ralrovik.di.writer.jdbc_url", config.get("net.ralrovik.di.tracker.jdbc_url"));
			conf.set("net.ralrovik.di.writer.driver_class", config.get("net.ralrovik.di.tracker.driver_class"));
			conf.set("net.ralrovik.di.writer.username", config.get("net.ralrovik.di.tracker.username"));
			conf.set("net.ralrovik.di.writer.password", config.get("net.ralrovik.di.tracker.password"));
		}else if (null != config.get("net.ralrovik.di.tracker.zookeeper_url")){
			conf.set("net.ralrovik.di.writer.zookeeper_url", config.get("net.ralrovik.di.tracker.zookeeper_url"));
		}else if (null != config.get("net.ralrovik.di.tracker.dbname")){
			conf.set("net.ralrovik.di.writer.dbname", config.get("net.ralrovik.di.tracker.dbname","default"));
			// An unset partition_columns key becomes an empty string in the result.
			conf.set("net.ralrovik.di.writer.partition_columns", config.get("net.ralrovik.di.tracker.partition_columns",""));
		}
		return conf;
	}
}
