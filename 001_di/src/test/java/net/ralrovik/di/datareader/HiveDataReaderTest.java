/*
 * Creates a Hive table, runs the Hive reader on a query over it, and checks that the lower-case
 * column aliases come out upper-cased in the JSON output.
 */
package net.ralrovik.di.datareader;

import static org.junit.Assert.assertEquals;

import net.ralrovik.di.Pipeline;

import org.junit.Test;

public class HiveDataReaderTest {

	@Test
	public void hiveQueryIsReadWithUpperCaseColumns() throws Exception {
		// The clock-based suffix gives each run a new table.
		String table = "people" + System.nanoTime();
		Pipeline.withSql(sql -> sql.sql("CREATE TABLE " + table + " AS SELECT 'M1' AS member_id, 'Ann' AS first_name"));
		Pipeline p = new Pipeline("hive-read");
		p.props.put("net.ralrovik.di.datareader", "net.ralrovik.di.datareader.HiveDataReader");
		// ${dbname} and ${tableName1} are placeholders, and the table name is passed as the run's
		// third argument.
		p.props.put("net.ralrovik.di.reader.query", "SELECT member_id, first_name FROM ${dbname}.${tableName1}");

		assertEquals(0, p.run("", "", table, 1));

		assertEquals("[{\"MEMBER_ID\":\"M1\",\"FIRST_NAME\":\"Ann\"}]", p.lines("output/out").toString());
	}
}
