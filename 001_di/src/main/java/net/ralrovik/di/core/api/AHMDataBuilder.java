package net.ralrovik.di.core.api;

import java.io.Serializable;

import net.ralrovik.di.core.api.exception.DataBuilderException;

/**
 * The Interface AHMDataBuilder.
 */
public interface AHMDataBuilder<I, O> extends Serializable {

	/**
	 * Builds the data in intermediate form.
	 * @param object
	 * @return the built data
	 * @throws DataBuilderException
	 */
	O build(I object) throws DataBuilderException;

}
