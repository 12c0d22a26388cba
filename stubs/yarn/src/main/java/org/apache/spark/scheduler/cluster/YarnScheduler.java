/*
 * Stand-in for spark-yarn's YarnScheduler, which Spark 1.6 loads by name for master "yarn-client":
 * the plain task scheduler, with no YARN rack lookup.
 */
package org.apache.spark.scheduler.cluster;

import org.apache.spark.SparkContext;
import org.apache.spark.scheduler.TaskSchedulerImpl;

public class YarnScheduler extends TaskSchedulerImpl {

	public YarnScheduler(SparkContext sc) {
		super(sc);
	}
}
