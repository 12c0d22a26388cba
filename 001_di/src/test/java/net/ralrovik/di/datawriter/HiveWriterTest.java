/*
 * Runs a two-row, pipe-delimited flat file through a Pipeline that uses HiveWriter as its writer,
 * then reads the resulting Hive table back through Spark SQL. Each write gets a fresh database
 * named from System.nanoTime(), so several writes in one test never meet. A table can be created
 * before the run from DDL, so the tests cover writing into a new table, into a partitioned ORC
 * table and into a plain table. A second test names HiveWriter only as the staging writer.
 */
package net.ralrovik.di.datawriter;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import net.ralrovik.di.Pipeline;

import org.apache.spark.sql.Row;
import org.junit.Test;

public class HiveWriterTest {

	/**
	 * Rows are turned into strings and sorted, so the assertions never depend on the order Spark
	 * returns them; "[1,Ann,CT]" always comes before "[2,Bob,NY]".
	 */
	private static List<String> rows(String query) {
		return Pipeline.withSql(sql -> sql.sql(query).collectAsList().stream().map(Row::toString).sorted()
				.collect(Collectors.toList()));
	}

	/** A flat file written by HiveWriter to the table dbname.out; the table is made first when ddl is given. */
	private static String write(String saveMode, String partitionColumns, String ddl) throws Exception {
		String db = "hw" + System.nanoTime();
		Pipeline.withSql(sql -> {
			sql.sql("CREATE DATABASE " + db);
			// The DDL's %s becomes the qualified name dbname.out, the table the run then writes.
			// Null is returned when there is no DDL because withSql must yield a value.
			return ddl == null ? null : sql.sql(String.format(ddl, db + ".out"));
		});
		Pipeline p = new Pipeline("hive-write").flatFile("ID,NAME,STATE", "1|Ann|CT", "2|Bob|NY");
		p.props.put("net.ralrovik.di.datawriter", "net.ralrovik.di.datawriter.HiveWriter");
		p.props.put("net.ralrovik.di.writer.dbname", db);
		p.props.put("net.ralrovik.di.writer.savemode", saveMode);
		if (partitionColumns != null)
			p.props.put("net.ralrovik.di.writer.partition_columns", partitionColumns);
		// The record count of 2 matches the two data rows, and 0 is the success code.
		assertEquals(0, p.runFlatFile("people", 2));
		return db + ".out";
	}

	@Test
	public void writesEachOfTheThreeWays() throws Exception {
		// No DDL is given here, so the table does not exist before the append.
		String appended = write("Append", "STATE", null);
		assertEquals("[[1,Ann,CT], [2,Bob,NY]]", rows("SELECT id, name, state FROM " + appended).toString());

		String overwritten = write("Overwrite", "STATE",
				"CREATE TABLE %s (id STRING, name STRING) PARTITIONED BY (state STRING) STORED AS ORC");
		assertEquals("[[1,Ann,CT], [2,Bob,NY]]", rows("SELECT id, name, state FROM " + overwritten).toString());
		// Overwriting into the table partitioned by STATE gives each state value its own
		// partition.
		assertEquals("[[state=CT], [state=NY]]", rows("SHOW PARTITIONS " + overwritten).toString());

		String unpartitioned = write("Append", null, "CREATE TABLE %s (id STRING, name STRING, state STRING)");
		assertEquals("[[1,Ann,CT], [2,Bob,NY]]", rows("SELECT * FROM " + unpartitioned).toString());
	}

	@Test
	public void stagesIntoTheDefaultDatabaseWhenTheStagingNamesNone() throws Exception {
		String table = "hs" + System.nanoTime();
		Pipeline.withSql(sql -> sql.sql("CREATE TABLE default." + table + " (id STRING, name STRING, state STRING)"));
		Pipeline p = new Pipeline("hive-stage").flatFile("ID,NAME,STATE", "1|Ann|CT", "2|Bob|NY");
		// No staging file type, partition count or database is set, so the rows are expected in
		// default.<table>, the name passed to runFlatFile.
		p.props.remove("net.ralrovik.di.staging.out_filetype");
		p.props.remove("net.ralrovik.di.staging.partition_num");
		p.props.put("net.ralrovik.di.staging.writer_class", "net.ralrovik.di.datawriter.HiveWriter");

		assertEquals(0, p.runFlatFile(table, 2));
		assertEquals("[[1,Ann,CT], [2,Bob,NY]]", rows("SELECT * FROM default." + table).toString());
	}
}
