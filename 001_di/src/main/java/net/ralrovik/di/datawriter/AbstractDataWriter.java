/*
 * Shared base for the Spark DataFrame writers in this package. It holds the processing
 * configuration and one Properties bag per writer, which each subclass fills in getOptions. It
 * also turns that bag into a String map for DataFrameWriter.options and maps the configured
 * save-mode name onto a Spark SaveMode. Subclass write methods call getSaveMode and
 * convertPropToMap, after storing any per-call target name that their getOptions reads.
 */
package net.ralrovik.di.datawriter;

import com.google.common.collect.Maps;

import java.beans.ConstructorProperties;
import java.util.Map;
import java.util.Properties;

import lombok.NonNull;

import net.ralrovik.di.core.api.AHMDataWriter;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SaveMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract implementation of a DataWriter
 *
 */
public abstract class AbstractDataWriter implements AHMDataWriter<DataFrame> {

	private static final Logger log = LoggerFactory.getLogger(AbstractDataWriter.class);

	private static final long serialVersionUID = 1L;

	@NonNull
	public DataProcessConfiguration config;

	/**
	 * One bag per writer instance. Subclasses put entries into it on every getOptions call, so
	 * earlier keys are overwritten rather than cleared. Properties rejects null values, so putting
	 * a null throws NullPointerException.
	 */
	public Properties options = new Properties();

	/**
	 * To provide the target related properties to write data
	 */
	public abstract Properties getOptions();

	public final Map<String, String> convertPropToMap(Properties options) {
		return Maps.fromProperties(options);
	}

	/**
	 * To Validate the all parameter in DataWriter
	 *
	 * @throws Exception
	 */
	public  abstract void validateDataWriterConfig() throws Exception;

	/**
	 * Read the save mode from the configuration
	 */
	public final SaveMode getSaveMode() {
		SaveMode mode = null;
		// SaveMode.valueOf needs the exact constant name, for example "Append" or "Overwrite". Any
		// other text, including different case, throws IllegalArgumentException, and a null name
		// throws NullPointerException. "Ignore" reaches the default branch.
		switch (SaveMode.valueOf(config.get("net.ralrovik.di.writer.savemode"))) {
		case Append:
			mode = SaveMode.Append;
			break;
		case ErrorIfExists:
			mode = SaveMode.ErrorIfExists;
			break;
		case Overwrite:
			mode = SaveMode.Overwrite;
			break;
		default:
			mode = SaveMode.Ignore;
		}
		log.debug("Data Writer Save Mode: " + mode.name());
		return mode;
	}

	@ConstructorProperties({ "config" })
	public AbstractDataWriter(@NonNull DataProcessConfiguration config) {
		// Checks explicitly so a null configuration fails at construction rather than at the first
		// config.get call.
		if (config == null) throw new NullPointerException("config");
		this.config = config;
	}
}
