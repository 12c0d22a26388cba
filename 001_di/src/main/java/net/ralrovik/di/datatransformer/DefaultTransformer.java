package net.ralrovik.di.datatransformer;

import java.util.HashMap;
import java.util.Map;

import net.ralrovik.di.abstractdatatransformer.AbstractDataTransform;
import net.ralrovik.di.core.api.exception.DataTransformException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;

/**
 * This DataTransform is the default one. It sends back a map holding the input
 * dataFrame under the key "out".
 *
 */
public class DefaultTransformer extends AbstractDataTransform{

	private static final long serialVersionUID = 1L;

	public DefaultTransformer(DataProcessConfiguration conf) {
		super(conf);
	}

	/**
	 * Returns the input reference unchanged under "out" and ignores sparkContext. This body never
	 * throws DataTransformException.
	 */
	@Override
	public Map<String, DataFrame> transform(DataFrame data, SQLContext sparkContext) throws DataTransformException {
		
		Map<String,DataFrame> map = new HashMap<>();
		map.put("out", data);
		return map;		
	}
}
