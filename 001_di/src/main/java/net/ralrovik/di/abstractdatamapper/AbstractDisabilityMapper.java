/*
 * Specialises the shared DataFrame mapper base for disability data. The constructor passes the
 * processing configuration up to AbstractDataMapper, and the class binds that base to the
 * IDisabilityMapper contract with DataFrame as its data type.
 */
package net.ralrovik.di.abstractdatamapper;

import net.ralrovik.di.core.api.exception.DataMapperException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.idatamapper.IDisabilityMapper;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;

/*
 * This abstract for TransForm  Disability Data 
 */
public abstract class AbstractDisabilityMapper extends AbstractDataMapper implements IDisabilityMapper<DataFrame>
{
	private static final long serialVersionUID = 1L;

	public AbstractDisabilityMapper(DataProcessConfiguration conf)
	{
		super(conf);
	}

	@Override
	public DataFrame mapper(SQLContext context, DataFrame dataFrame) throws DataMapperException
	{
	
		return null;
	}

}
