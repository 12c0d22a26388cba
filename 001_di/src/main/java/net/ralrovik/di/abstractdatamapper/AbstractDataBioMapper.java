/*
 * Specialises the shared DataFrame mapper base for biometric data. The constructor passes the
 * processing configuration up to AbstractDataMapper, and the class ties that base to the
 * IBioMapper contract over DataFrame.
 */
package net.ralrovik.di.abstractdatamapper;

import net.ralrovik.di.core.api.exception.DataMapperException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.idatamapper.IBioMapper;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;

/*
 * This abstract for TransForm BioMetric Data 
 */
public abstract class AbstractDataBioMapper extends AbstractDataMapper implements IBioMapper<DataFrame>
{
	private static final long serialVersionUID = 1L;

	public AbstractDataBioMapper(DataProcessConfiguration conf)
	{
		super(conf);
	}

	@Override
	public DataFrame mapper(SQLContext context, DataFrame dataFrame) throws DataMapperException
	{
	
		return null;
	}

	
}
