/*
 * Fills in the eligibility transform contract with five member-data hooks, one each for
 * demographic, address, eligibility, migration and tracking data, none of which reads its
 * DataFrame or SQLContext arguments. The class adds no state or setup beyond what the parent
 * holds.
 */
package net.ralrovik.di.datatransformer;

import net.ralrovik.di.abstractdatatransformer.AbstractDataEligTransform;
import net.ralrovik.di.core.Tuple2;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;

/**
 * Tuple2 here is net.ralrovik.di.core.Tuple2 with three type parameters, not Scala's Tuple2. Every mem_
 * method below returns null for any input.
 */
public class Spectra_cer_eligTransform extends AbstractDataEligTransform{

	private static final long serialVersionUID = 1L;

	/**
	 * The configuration is passed straight to AbstractDataEligTransform; nothing in this class
	 * inspects or stores it.
	 */
	public Spectra_cer_eligTransform(DataProcessConfiguration conf) {
		super(conf);
	}

	@Override
	public Tuple2<String, String, DataFrame> mem_Demographic(DataFrame data, SQLContext sparkContext) {
		return null;
	}

	@Override
	public Tuple2<String, String, DataFrame> mem_Address(DataFrame data, SQLContext sparkContext) {
		return null;
	}

	@Override
	public Tuple2<String, String, DataFrame> mem_Eligibility(DataFrame data, SQLContext sparkContext) {
		return null;
	}

	@Override
	public Tuple2<String, String, DataFrame> mem_Migration(DataFrame data, SQLContext sparkContext) {
		return null;
	}

	@Override
	public Tuple2<String, String, DataFrame> mem_Tracking(DataFrame data, SQLContext sparkContext) {
		return null;
	}
	
}
