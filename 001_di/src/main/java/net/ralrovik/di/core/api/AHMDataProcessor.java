package net.ralrovik.di.core.api;

import java.io.Serializable;

import net.ralrovik.di.core.api.constant.DataProcessorConstant;

/**
 * The Interface AHMDataProcessor.
 */
public interface AHMDataProcessor extends Serializable, DataProcessorConstant{
	
	/**
	 * Submit data process.
	 *
	 * @return the integer
	 * @throws Exception 
	 */
	int submitDataProcess() throws Exception;
}
