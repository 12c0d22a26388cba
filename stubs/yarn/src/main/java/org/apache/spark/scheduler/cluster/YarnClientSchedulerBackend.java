/*
 * Stand-in for spark-yarn's YarnClientSchedulerBackend, which Spark 1.6 loads by name for master
 * "yarn-client" and casts to CoarseGrainedSchedulerBackend. Instead of asking a YARN resource
 * manager for executors on other machines, it runs the tasks on this machine, in the driver's JVM,
 * through Spark's local backend, with spark.executor.instances (2) x spark.executor.cores (1) slots.
 */
package org.apache.spark.scheduler.cluster;

import org.apache.spark.SparkConf;
import org.apache.spark.SparkContext;
import org.apache.spark.scheduler.TaskSchedulerImpl;
import org.apache.spark.scheduler.local.LocalBackend;

public class YarnClientSchedulerBackend extends CoarseGrainedSchedulerBackend {

	private final LocalBackend local;

	public YarnClientSchedulerBackend(TaskSchedulerImpl scheduler, SparkContext sc) {
		super(scheduler, sc.env().rpcEnv());
		SparkConf conf = sc.conf();
		local = new LocalBackend(conf, scheduler,
				conf.getInt("spark.executor.instances", 2) * conf.getInt("spark.executor.cores", 1));
	}

	@Override
	public void start() {
		local.start();
	}

	@Override
	public void stop() {
		local.stop();
	}

	@Override
	public void reviveOffers() {
		local.reviveOffers();
	}

	@Override
	public void killTask(long taskId, String executorId, boolean interruptThread) {
		local.killTask(taskId, executorId, interruptThread);
	}

	@Override
	public int defaultParallelism() {
		return local.defaultParallelism();
	}

	@Override
	public String applicationId() {
		return local.applicationId();
	}
}
