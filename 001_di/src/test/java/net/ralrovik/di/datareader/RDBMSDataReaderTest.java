/*
 * Drops and refills a PostgreSQL members table, points the pipeline's JDBC reader and writer at
 * it, and runs two cases. One reads in partitions on the id column and checks the output table row
 * by row. The other reads with a wrong password and must fail with the driver's message.
 */
package net.ralrovik.di.datareader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.ralrovik.di.Pipeline;

import org.junit.Test;

/** J4 and J18: reads a PostgreSQL table over JDBC and writes the output to another (stubs/servers.sh start postgres). */
public class RDBMSDataReaderTest {

	private static final String URL = "jdbc:postgresql://127.0.0.1:5432/di";

	/** A pipeline reading table members (ids 1 to 4) and writing its output to table out. */
	private static Pipeline jdbc(String name, String password) throws Exception {
		// Setup always connects with the right credentials, so only the reader's password decides
		// whether the read fails.
		try (Connection c = DriverManager.getConnection(URL, "di", "di"); Statement s = c.createStatement()) {
			s.execute("drop table if exists members");
			s.execute("create table members (id int, name text)");
			try (PreparedStatement insert = c.prepareStatement("insert into members values (?, ?)")) {
				for (int id = 1; id <= 4; id++) {
					insert.setInt(1, id);
					insert.setString(2, "N" + id);
					insert.executeUpdate();
				}
			}
		}
		Pipeline p = new Pipeline(name);
		p.props.put("net.ralrovik.di.datareader", "net.ralrovik.di.datareader.RDBMSDataReader");
		p.props.put("net.ralrovik.di.datawriter", "net.ralrovik.di.datawriter.RDBMSWriter");
		// The reader and the writer get the same driver, URL and user under their own key
		// prefixes.
		for (String stage : new String[] { "reader", "writer" }) {
			p.props.put("net.ralrovik.di." + stage + ".driver_class", "org.postgresql.Driver");
			p.props.put("net.ralrovik.di." + stage + ".jdbc_url", URL);
			p.props.put("net.ralrovik.di." + stage + ".username", "di");
		}
		p.props.put("net.ralrovik.di.reader.password", password);
		p.props.put("net.ralrovik.di.writer.password", "di");
		p.props.put("net.ralrovik.di.reader.query", "members");
		return p;
	}

	@Test
	public void partitionedReadIsWrittenToAnotherTable() throws Exception {
		Pipeline p = jdbc("jdbc", "di");
		// Spark's JDBC bounds set only the partition stride, not a filter: (5 - 1) / 2 = 2 splits
		// the rows into id < 3 and id >= 3, two rows each, and rows outside the bounds would still
		// be read.
		p.props.put("net.ralrovik.di.reader.partition_col", "id");
		p.props.put("net.ralrovik.di.reader.lower_bound", "1");
		p.props.put("net.ralrovik.di.reader.upper_bound", "5");
		p.props.put("net.ralrovik.di.reader.num_partition", "2");

		assertEquals(0, p.run("members", "JDBC", "members", 4));

		List<String> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(URL, "di", "di");
				ResultSet r = c.createStatement().executeQuery("select id, name from out order by id")) {
			while (r.next())
				rows.add(r.getInt(1) + " " + r.getString(2));
		}
		assertEquals("[1 N1, 2 N2, 3 N3, 4 N4]", rows.toString());
		assertEquals(4, p.published().size());
	}

	@Test
	public void wrongPasswordFailsTheReadWithTheDriversError() throws Exception {
		Pipeline p = jdbc("jdbc-password", "wrong");
		try {
			p.run("members", "JDBC", "members", 4);
			fail("the run went on");
		} catch (Exception e) {
			// The driver's own error text is expected to reach the exception message.
			assertTrue(e.getMessage(), e.getMessage().contains("password authentication failed for user \"di\""));
		}
	}
}
