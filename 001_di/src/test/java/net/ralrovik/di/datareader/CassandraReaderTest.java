/*
 * Runs the pipeline end to end against a live Cassandra node. A new keyspace is made with a source
 * table and an out table, the pipeline reads the source and writes its output, and the test reads
 * the out table back. A second test builds the reader directly and expects a missing keyspace
 * setting to raise a DataReaderException that names it.
 */
package net.ralrovik.di.datareader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.stream.Collectors;

import com.datastax.driver.core.Session;
import com.datastax.spark.connector.cql.CassandraConnector;

import net.ralrovik.di.Pipeline;
import net.ralrovik.di.core.api.exception.DataReaderException;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.SparkConf;
import org.junit.Test;

/** Needs the Cassandra server of stubs/servers.sh on 127.0.0.1:9042. */
public class CassandraReaderTest {

	/**
	 * One connector is shared by both tests and points at the local node; it is built from a
	 * SparkConf alone, so setup and checks need no Spark context.
	 */
	private static final CassandraConnector CASSANDRA = CassandraConnector
			.apply(new SparkConf().set("spark.cassandra.connection.host", "127.0.0.1"));

	@Test
	public void pipelineReadsOneTableAndWritesTheOutputToAnother() throws Exception {
		// A keyspace named from the clock keeps each run apart, so rows left by an earlier run
		// cannot enter the comparison.
		String ks = "di" + System.nanoTime();
		try (Session session = CASSANDRA.openSession()) {
			session.execute("CREATE KEYSPACE " + ks
					+ " WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1}");
			session.execute("CREATE TABLE " + ks + ".members (id text PRIMARY KEY, name text)");
			// The out table is created up front with the source's columns, and the output is
			// written into it.
			session.execute("CREATE TABLE " + ks + ".out (id text PRIMARY KEY, name text)");
			session.execute("INSERT INTO " + ks + ".members (id, name) VALUES (?, ?)", "M1", "Ann");
			session.execute("INSERT INTO " + ks + ".members (id, name) VALUES (?, ?)", "M2", "Bob");
		}
		Pipeline p = new Pipeline("cassandra");
		p.props.put("net.ralrovik.di.datareader", CassandraReader.class.getName());
		p.props.put("net.ralrovik.di.reader.keyspacename", ks);
		// A placeholder, left for the pipeline to resolve, is used here instead of a literal table
		// name.
		p.props.put("net.ralrovik.di.reader.tablename", "${tableName1}");
		p.props.put("net.ralrovik.di.datawriter", "net.ralrovik.di.datawriter.CasssandraWriter");
		p.props.put("net.ralrovik.di.writer.keyspacename", ks);

		assertEquals(0, p.run("members", "CASSANDRA", "members", 2));

		try (Session session = CASSANDRA.openSession()) {
			// Rows are sorted before comparing because a Cassandra scan returns them in token
			// order, not insertion order.
			List<String> rows = session.execute("SELECT id, name FROM " + ks + ".out").all().stream()
					.map(r -> r.getString("id") + "=" + r.getString("name")).sorted().collect(Collectors.toList());
			assertEquals("[M1=Ann, M2=Bob]", rows.toString());
		}
	}

	@Test
	public void missingKeyspaceFailsTheRead() throws Exception {
		DataProcessConfiguration conf = new DataProcessConfiguration();
		conf.set("net.ralrovik.di.reader.tablename", "members");
		try {
			// Null contexts are passed because the keyspace check is expected to fail first.
			new CassandraReader(conf).readDataFrame(null, null);
			fail("the read went on");
		} catch (DataReaderException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Cassandra KEYSPACENAME  is Null."));
		}
	}
}
