/*
 * Specialises the DataFrame transformation base for claim data. The constructor passes the
 * processing configuration up to AbstractDataTransform, and the class binds it to IClaimTransForm,
 * whose transform result maps names to DataFrames.
 */
package net.ralrovik.di.abstractdatatransformer;

import java.util.Map;

import net.ralrovik.di.core.api.exception.DataTransformException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.idatatrasnform.IClaimTransForm;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;

/*
 * This abstract for TransForm Claim Data 
 */
public abstract class AbstractDataClaimTransForm extends AbstractDataTransform implements IClaimTransForm<String, String, DataFrame>
{
	private static final long serialVersionUID = 1L;

	public AbstractDataClaimTransForm(DataProcessConfiguration conf)
	{
		super(conf);
	}

	@Override
	public Map<String, DataFrame> transform(DataFrame data, SQLContext sqlContext) throws DataTransformException
	{
		return null;
	}

	

}
