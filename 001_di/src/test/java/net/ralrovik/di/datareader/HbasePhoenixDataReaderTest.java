/*
 * Seeds a Phoenix table over JDBC, runs the pipeline to read it and write into a second table,
 * then queries that table and compares its rows in key order. Both tables are dropped and
 * recreated first, so every run starts from the same two rows.
 */
package net.ralrovik.di.datareader;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.ralrovik.di.Pipeline;

import org.junit.Test;

/** Needs the HBase + Phoenix server: stubs/servers.sh start hbase. */
public class HbasePhoenixDataReaderTest {

	/**
	 * The ZooKeeper quorum that the JDBC URL and the reader and writer settings all point at.
	 */
	private static final String ZK = "127.0.0.1:2181";

	@Test
	public void phoenixTableIsReadAndItsOutputUpsertedIntoAnotherPhoenixTable() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:phoenix:" + ZK); Statement s = c.createStatement()) {
			s.execute("DROP TABLE IF EXISTS MEMBERS");
			s.execute("DROP TABLE IF EXISTS OUT");
			String columns = "(MASTER_SUPPLIER_ID VARCHAR PRIMARY KEY, MEMBER_ID VARCHAR, PATIENT_FIRST_NAME VARCHAR, GROUPID1 VARCHAR)";
			s.execute("CREATE TABLE MEMBERS " + columns);
			// OUT takes the same columns so the copied rows fit it.
			s.execute("CREATE TABLE OUT " + columns);
			try (PreparedStatement up = c.prepareStatement("UPSERT INTO MEMBERS VALUES (?, ?, ?, ?)")) {
				for (String[] row : new String[][] { { "S1", "M1", "Ann", "G1" }, { "S2", "M2", "Bob", "G2" } }) {
					// PreparedStatement parameters are numbered from 1, hence i + 1.
					for (int i = 0; i < row.length; i++)
						up.setString(i + 1, row[i]);
					up.executeUpdate();
				}
			}
			// Phoenix connections do not auto-commit by default, so without this commit the
			// upserts would not be visible to the pipeline.
			c.commit();
		}
		Pipeline p = new Pipeline("phoenix");
		p.props.put("net.ralrovik.di.datareader", HbasePhoenixDataReader.class.getName());
		p.props.put("net.ralrovik.di.reader.query", "MEMBERS");
		p.props.put("net.ralrovik.di.reader.zookeeper_url", ZK);
		p.props.put("net.ralrovik.di.datawriter", "net.ralrovik.di.datawriter.HbasePhoenixWriter");
		p.props.put("net.ralrovik.di.writer.zookeeper_url", ZK);

		assertEquals(0, p.run("MEMBERS", "PHOENIX", "members", 2));

		// DefaultTransformer names its one output "out"
		List<String> out = new ArrayList<>();
		try (Connection c = DriverManager.getConnection("jdbc:phoenix:" + ZK);
				ResultSet r = c.createStatement().executeQuery("SELECT * FROM OUT ORDER BY MASTER_SUPPLIER_ID")) {
			while (r.next())
				out.add(r.getString(1) + "," + r.getString(2) + "," + r.getString(3) + "," + r.getString(4));
		}
		assertEquals("[S1,M1,Ann,G1, S2,M2,Bob,G2]", out.toString());
		assertEquals(2, p.published().size());
	}
}
