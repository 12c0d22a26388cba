/*
 * Specialises the DataFrame transformation base for biometric data. The constructor passes the
 * processing configuration up to AbstractDataTransform, and the class binds it to IBioTransForm,
 * whose transform result maps names to DataFrames.
 */
package net.ralrovik.di.abstractdatatransformer;

import java.util.Map;

import net.ralrovik.di.core.api.exception.DataTransformException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.idatatrasnform.IBioTransForm;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;

/*
 * This abstract for TransForm BioMetric Data 
 */
public abstract class AbstractDataBioTransForm extends AbstractDataTransform implements IBioTransForm<String, String, DataFrame>
{
	private static final long serialVersionUID = 1L;

	public AbstractDataBioTransForm(DataProcessConfiguration conf)
	{
		super(conf);
	}

	@Override
	public Map<String, DataFrame> transform(DataFrame data, SQLContext sqlContext) throws DataTransformException
	{
		return null;
	}

	
}
