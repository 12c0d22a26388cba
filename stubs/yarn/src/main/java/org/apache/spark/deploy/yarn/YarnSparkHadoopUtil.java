/*
 * Stand-in for spark-yarn's YarnSparkHadoopUtil, which Spark 1.6 loads by name once master
 * "yarn-client" has set SPARK_YARN_MODE: Spark's plain Hadoop helper, no YARN credentials.
 */
package org.apache.spark.deploy.yarn;

import org.apache.spark.deploy.SparkHadoopUtil;

public class YarnSparkHadoopUtil extends SparkHadoopUtil {
}
