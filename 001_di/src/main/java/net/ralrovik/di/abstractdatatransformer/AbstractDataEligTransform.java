/*
 * Runs the eligibility transform as five fixed steps over the same input, in this order:
 * demographic, address, eligibility, migration and tracking. Each step returns two output names
 * and a DataFrame. transform persists that DataFrame and stores it in one map keyed by the two
 * names, then returns the map.
 */
package net.ralrovik.di.abstractdatatransformer;

import java.util.HashMap;
import java.util.Map;

import net.ralrovik.di.core.Tuple2;
import net.ralrovik.di.core.api.exception.DataTransformException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.idatatrasnform.IEligTransForm;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.storage.StorageLevel;

/*
 * This abstract for TransForm Eligibility Data 
 */
public abstract class AbstractDataEligTransform extends AbstractDataTransform implements IEligTransForm<String, String, DataFrame>
{
	private static final long serialVersionUID = 1L;

	public AbstractDataEligTransform(DataProcessConfiguration conf)
	{
		super(conf);
	}
	/**
	 * This map is shared across calls and returned as is, so a second transform on the same
	 * instance adds to or overwrites the first call's entries.
	 */
	private Map<String, DataFrame> transMap = new HashMap<String, DataFrame>();

	@Override
	public Map<String, DataFrame> transform(DataFrame data,SQLContext sqlContext) throws DataTransformException
	{
		Tuple2<String,String,DataFrame> mem_Demographic = mem_Demographic(data, sqlContext);		
	    DataFrame mem_demo_df = mem_Demographic.out_dataFrame;
	    // MEMORY_AND_DISK_SER_2 keeps the frame serialized in memory, spills it to disk when it
	    // does not fit, and replicates it on two nodes. Later actions on it can then reuse it
	    // instead of recomputing it from data.
	    mem_demo_df.persist(StorageLevel.MEMORY_AND_DISK_SER_2()); 
	    // The key is dw_out and dp_out joined by "|", e.g. "dw1|dp1". If two steps give the same
	    // pair, only the later frame is kept.
	    transMap.put(mem_Demographic.dw_out+"|"+mem_Demographic.dp_out, mem_demo_df);
	    
	    Tuple2<String,String,DataFrame> mem_Address = mem_Address(data, sqlContext);		
	    DataFrame mem_add_df = mem_Address.out_dataFrame;
	    mem_add_df.persist(StorageLevel.MEMORY_AND_DISK_SER_2());
	    transMap.put(mem_Address.dw_out+"|"+mem_Address.dp_out, mem_add_df);
	    
	    Tuple2<String,String,DataFrame> mem_Eligibility = mem_Eligibility(data, sqlContext);		
	    DataFrame mem_el_df = mem_Eligibility.out_dataFrame;
	    mem_el_df.persist(StorageLevel.MEMORY_AND_DISK_SER_2());
	    transMap.put(mem_Eligibility.dw_out+"|"+mem_Eligibility.dp_out, mem_el_df);
	    
	    Tuple2<String,String,DataFrame> mem_Migration = mem_Migration(data, sqlContext);		
	    DataFrame mem_mig_df = mem_Migration.out_dataFrame;
	    mem_mig_df.persist(StorageLevel.MEMORY_AND_DISK_SER_2());
	    transMap.put(mem_Migration.dw_out+"|"+mem_Migration.dp_out, mem_mig_df);
	    
	    Tuple2<String,String,DataFrame> mem_Tracking = mem_Tracking(data, sqlContext);		
	    DataFrame mem_track_df = mem_Tracking.out_dataFrame;
	    mem_track_df.persist(StorageLevel.MEMORY_AND_DISK_SER_2());
	    transMap.put(mem_Tracking.dw_out+"|"+mem_Tracking.dp_out, mem_track_df);
		
		return transMap;
	}

}
