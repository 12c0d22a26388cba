/*
 * Pass-through mapper: mapper returns the input frame unchanged, while initialize and conclude
 * return null instead of a frame.
 */
package net.ralrovik.di.datamapper;

import net.ralrovik.di.abstractdatamapper.AbstractDataMapper;
import net.ralrovik.di.core.api.exception.DataMapperException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;

/**
 * Default Mapper for general implementation
 *
 */
public class DefaultMapper extends AbstractDataMapper {

	private static final long serialVersionUID = 1L;
//-------------------------------------------------------------------------------------------------------------------
	public DefaultMapper(DataProcessConfiguration conf) {
		super(conf);
	}
//-------------------------------------------------------------------------------------------------------------------
	@Override
	public DataFrame mapper(SQLContext context, DataFrame dataFrame)
			throws DataMapperException {
		// The same instance is returned, with no columns added or removed.
		return dataFrame;
	}

	@Override
	public DataFrame initialize(SQLContext context, DataFrame data)
			throws DataMapperException, Exception {
		// Callers get null rather than a frame from this stage.
		return null;
	}

	@Override
	public DataFrame conclude(SQLContext context, DataFrame data) {
		// Likewise null, so a caller that uses the result must handle null.
		return null;
	}
//=====================================================================================================================
}
