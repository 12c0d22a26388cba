/*
 * Runs the default job end to end. A flat file is staged as Parquet, written as JSON lines to
 * output/out, marked with _SUCCESS files under tracker, and published as JSON keyed by supplier ID
 * with renamed fields. Further tests check that a configuration without the datawriter key returns
 * -1 before any Spark environment exists. They also check that a control count that differs from
 * the rows throws "Record Count Mismatch" before anything is staged.
 */
package net.ralrovik.di.joblauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.ralrovik.di.Pipeline;

import org.apache.spark.SparkEnv;
import org.apache.spark.sql.Row;
import org.json.JSONObject;
import org.junit.Test;

public class JoblauncherTest {

	/**
	 * These are the four base columns. The first test adds PATIENT_SUFFIX as a fifth.
	 */
	private static final String HEADER = "MASTER_SUPPLIER_ID,MEMBER_ID,PATIENT_FIRST_NAME,GROUPID1";

	@Test
	public void defaultPipelineStagesWritesAndPublishesEveryRow() throws Exception {
		Pipeline p = new Pipeline("default").flatFile(HEADER + ",PATIENT_SUFFIX", "S1|M1|Ann|G1|SR", "S2|M2|Bob|G2|JR");

		assertEquals(0, p.runFlatFile("members", 2));

		// The staged Parquet is read back and sorted, so both rows can be compared in a fixed
		// order.
		List<String> staged = Pipeline.withSql(sql -> sql.read().parquet(p.dir + "/staging/members")
				.collectAsList().stream().map(Row::toString).sorted().collect(Collectors.toList()));
		assertEquals("[[S1,M1,Ann,G1,SR], [S2,M2,Bob,G2,JR]]", staged.toString());
		List<String> output = p.lines("output/out");
		assertEquals(2, output.size());
		assertEquals("M1", new JSONObject(output.get(0)).getString("MEMBER_ID"));
		assertTrue(new File(p.dir, "tracker/NOTIFICATION_TABLE/_SUCCESS").exists());
		assertTrue(new File(p.dir, "tracker/errors/_SUCCESS").exists());

		Map<String, JSONObject> published = new TreeMap<>();
		// Each published record is a pair of key and JSON text. Putting them in a TreeMap orders
		// the keys as S1, S2.
		p.published().forEach(r -> published.put(r[0], new JSONObject(r[1])));
		assertEquals("[S1, S2]", published.keySet().toString());
		JSONObject second = published.get("S2");
		assertEquals("S2", second.getString("MasterSupplierID"));
		assertEquals("M2", second.getString("MemberID"));
		assertEquals("Bob", second.getString("PatientFirstName"));
		// the suffix is no salutation
		assertEquals("JR", second.getString("PatientSuffix"));
		// The salutation field is present but empty, so the suffix value did not fall into it.
		assertEquals("", second.getString("PatientSalutation"));
		// GROUPID1 becomes the first entry of GroupIDs.GroupList.
		assertEquals("G2", second.getJSONObject("GroupIDs").getJSONArray("GroupList").getJSONObject(0).getString("Value"));
		// sections whose key field stays empty are dropped
		assertEquals(0, second.getJSONArray("Claims").length());
	}

	@Test
	public void missingStageKeyFailsValidationWithoutSpark() throws Exception {
		Pipeline p = new Pipeline("invalid").flatFile(HEADER, "S1|M1|Ann|G1");
		// Without the datawriter key, validation fails and the run returns -1.
		p.props.remove("net.ralrovik.di.datawriter");

		assertEquals(-1, p.runFlatFile("members", 1));
		// A null SparkEnv shows that no Spark context was started.
		assertNull(SparkEnv.get());
		assertFalse(new File(p.dir, "staging").exists());
	}

	@Test
	public void recordCountOtherThanTheControlFileFailsTheRead() throws Exception {
		Pipeline p = new Pipeline("count").flatFile(HEADER, "S1|M1|Ann|G1", "S2|M2|Bob|G2");
		try {
			// A count of 5 against two rows must throw. Reaching fail means the mismatch went
			// unnoticed.
			p.runFlatFile("members", 5);
			fail("the run went on");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Record Count Mismatch"));
		}
		// Nothing may be staged once the count check fails.
		assertFalse(new File(p.dir, "staging").exists());
	}
}
