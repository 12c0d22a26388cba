/*
 * Registers four UDFs built on broadcast lookups on a local Spark SQL context, runs each over a
 * five-row table of ids, and compares the column it returns row by row. Setup runs once per class,
 * so every test shares the same ids table and UDFs, and the context is stopped after the last
 * test. The rows P1, lower-case p1 and null test exact matching and null input.
 */
package net.ralrovik.di.datamapper.udf;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructField;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import scala.Tuple2;

/** The UDFs built from a broadcast lookup, registered and called in SQL as a mapper would. */
public class LookupUdfTest {

	private static JavaSparkContext jsc;
	private static SQLContext sql;

	@BeforeClass
	public static void start() {
		// local[1] keeps Spark in-process on one thread, and collect keeps the order in which rows
		// were parallelized, which the expected lists rely on.
		jsc = new JavaSparkContext(new SparkConf().setMaster("local[1]").setAppName("LookupUdfTest"));
		sql = new SQLContext(jsc);
		sql.createDataFrame(jsc.parallelize(Arrays.asList("111223333", "444556666", "P1", "p1", null)).map(RowFactory::create),
				DataTypes.createStructType(new StructField[] { DataTypes.createStructField("id", DataTypes.StringType, true) }))
				.registerTempTable("ids");
		// P1 maps to an empty string, so a lookup result can be empty as well as null.
		sql.udf().register("flagClient", new FlagFileClientAssign(jsc.broadcast(jsc.parallelizePairs(
				Arrays.asList(new Tuple2<>("111223333", "CLIENT_A"), new Tuple2<>("P1", ""))))), DataTypes.StringType);
		sql.udf().register("isValidClient", new IsValidClientAssign(jsc.broadcast(jsc.parallelizePairs(
				Arrays.asList(new Tuple2<>("111223333", "CLIENT_A"), new Tuple2<>("P1", ""))))), DataTypes.BooleanType);
		sql.udf().register("vip", new VIPFlagSetup(jsc.broadcast(jsc.parallelize(Arrays.asList("P1", "111223333")))),
				DataTypes.StringType);
		sql.udf().register("clientAssign", new ClientAssignment(jsc.broadcast(sql.table("ids"))), DataTypes.IntegerType);
	}

	@AfterClass
	public static void stop() {
		jsc.stop();
	}

	private static String column(String expression) {
		// String.valueOf turns a null result into the text null, so null and empty results stay
		// distinct in the expected string.
		return sql.sql("select " + expression + " from ids").javaRDD().map(r -> String.valueOf(r.get(0))).collect().toString();
	}

	@Test
	public void flagFileGivesTheMappedValueOfAKnownSsnElseNull() {
		assertEquals("[CLIENT_A, null, , null, null]", column("flagClient(id)"));
	}

	@Test
	public void isValidClientAssignTellsWhetherTheSsnIsAKey() {
		// P1 counts as valid although its value is empty, because only the presence of the key is
		// checked.
		assertEquals("[true, false, true, false, false]", column("isValidClient(id)"));
	}

	@Test
	public void vipFlagIsYOnlyForAnExactListedId() {
		// Lower-case p1 gets N, so the match is case-sensitive.
		assertEquals("[Y, N, Y, N, N]", column("vip(id)"));
	}

	@Test
	public void clientAssignmentIsBuiltFromABroadcastDataFrameAndGivesNull() {
		assertEquals("[null, null, null, null, null]", column("clientAssign('A', id)"));
	}
}
