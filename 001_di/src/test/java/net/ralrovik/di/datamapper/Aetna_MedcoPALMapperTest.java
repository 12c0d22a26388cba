/*
 * End-to-end tests of Aetna_MedcoPALMapper against a Hive database and a Phoenix PATID_LOOKUP
 * table set up once per class. Claims that match the lookup go to the output, unmatched ones are
 * kept in rx_unprocessed and retried by later batches, and bad records go to the error tracker,
 * with aborts when a share passes its threshold. The static helpers rx, runFails, matched and
 * unprocessed are shared with Aetna_RxMappersTest, which calls tables with its own database.
 */
package net.ralrovik.di.datamapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.ralrovik.di.Pipeline;

import org.apache.spark.sql.Row;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** Needs the HBase + Phoenix server: stubs/servers.sh start hbase. */
public class Aetna_MedcoPALMapperTest {

	/**
	 * A database new for each run, so tables left by earlier runs cannot change the results.
	 */
	private static final String DB = "rx" + System.nanoTime();
	private static final String HEADER = "REC_STATUS_CODE,RX_SVC_REF_NUM,BENEFIT_ID,SUBID_ALTERNATE,PATIENT_SSN,"
			+ "PATIENT_LAST_NAME,PATIENT_FIRST_NAME,PATIENT_MIDDLE_NAME,PATIENT_GENDER,PATIENT_DOB,FIRST_DATE_OF_SERVICE,"
			+ "PAID_DATE,PRODID,GENERIC_INDC,DRUG_TYPE,QUANTITY,DAYSUPP,REFILL_CNT,GROSSCST,TOTPD,"
			+ "PROCESSOR_PMT_CLARIF_CODE,PRESCRIBER_ID,PROV_PHONE";
	/** JOHN SMITH (in the lookup by KEY1), MARY DOE (by KEY5), PETER JONES (not in it), JOHN with an invalid NDC. */
	private static final String[] CLAIMS = {
			"1|101|BEN01||123456789|SMITH|JOHN|Q|1|19800215|20240105|20240110|00093015001|G|1|30000|30|0|0000125E|0000100{|0|AB1234563|8605551234",
			"3|102|BEN02|345678901|234567890|DOE|MARY||2|19751103|20240212|20240215|00378180001|B|1|60000|30|1|0000230}|0000200}|0|1234567893|0000000000",
			"1|103|BEN01||456789012|JONES|PETER|K|1|19900520|20240301|20240305|59762332001|B|5|15000|15|2|0000078B|0000070{|0|CD7654321|2035550100",
			"1|104|BEN01||123456789|SMITH|JOHN|Q|1|19800215|20240320|20240322|12345|G|1|30000|30|0|0000125E|0000100{|0|AB1234563|8605551234" };

	/**
	 * Reads the whole resource as one string (the \A delimiter), drops lines starting with --,
	 * removes every semicolon and trims, so the SQL can be passed as one statement.
	 */
	private static String ddl(String name) {
		try (InputStream in = Aetna_MedcoPALMapperTest.class.getResourceAsStream("/ddl/" + name);
				Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next().replaceAll("(?m)^--.*$", "").replace(";", "").trim();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs once before any test of the class; all tests share the lookup and the unprocessed
	 * table.
	 */
	@BeforeClass
	public static void tables() throws Exception {
		tables(DB);
	}

	/**
	 * Database db with the unprocessed table and a trailer table (two, three, four, nine), and PATID_LOOKUP with JOHN
	 * SMITH (P0001: KEY1, and KEY2 as the Envision layout builds it) and MARY DOE (P0002: KEY5, Envision KEY2).
	 */
	static void tables(String db) throws Exception {
		// keys[0] and keys[2] protect the same string; the first three are the layouts' KEY1 and
		// KEY5 forms and the fourth is the Envision KEY2 form, as the upserts below use them.
		String[] keys = Pipeline.withSql(sql -> {
			sql.sql("CREATE DATABASE " + db);
			sql.sql("USE " + db);
			sql.sql(ddl("rx_unprocessed.hql"));
			sql.sql("CREATE TABLE trailer (file_name STRING, total_record_count STRING)");
			// Each row is named by the record count a test expects from it, so a test picks a
			// trailer by name; the nine row is the one the trailer test expects to fail.
			sql.sql("INSERT INTO TABLE trailer SELECT 'four', '00000000D' UNION ALL SELECT 'nine', '00000000I'"
					+ " UNION ALL SELECT 'three', '00000000C' UNION ALL SELECT 'two', '00000000B'");
			sql.sql("create temporary function protectdata as 'com.aetna.ise.voltage.hive.udf.ProtectData'");
			return sql.sql("SELECT protectdata('123456789M800215JOHN','KEY'), protectdata('DOEF751103MARY','KEY'), "
					+ "protectdata('123456789M800215JOHN','KEY'), protectdata('234567890F751103MARY','KEY')")
					.first().toSeq().mkString(",").split(",");
		});
		try (Connection c = DriverManager.getConnection("jdbc:phoenix:127.0.0.1:2181"); Statement s = c.createStatement()) {
			// Dropping first lets the table be rebuilt by each test class, which all use the same
			// Phoenix table.
			s.execute("DROP TABLE IF EXISTS PATID_LOOKUP");
			s.execute(ddl("patid_lookup.sql"));
			s.execute("UPSERT INTO PATID_LOOKUP (PATIENT_ID, CLIENT_ID, KEY1, KEY2) VALUES ('P0001', 'C100', '" + keys[0]
					+ "', '" + keys[2] + "')");
			s.execute("UPSERT INTO PATID_LOOKUP (PATIENT_ID, CLIENT_ID, KEY5, KEY2) VALUES ('P0002', 'C200', '" + keys[1]
					+ "', '" + keys[3] + "')");
			// Phoenix connections do not auto-commit by default, so without this the rows would
			// not be seen by the job.
			c.commit();
		}
	}

	/** The claims through Aetna_MedcoPALMapper; the trailer row named and the NDC threshold given. */
	private static Pipeline medcoPal(String name, String trailer, String ndcPercentage, String... claims) throws Exception {
		Pipeline p = rx(name, DB, Aetna_MedcoPALMapper.class, "MEDCOPAL", "MEDCOPAL.TXT", ndcPercentage, HEADER, claims);
		// ZonedInteger reads the stored count; the query returns the one trailer row whose name is
		// given.
		p.props.put("net.ralrovik.di.trailer.query", "SELECT ZonedInteger(total_record_count) AS total_record_count FROM " + DB
				+ ".trailer WHERE file_name = '" + trailer + "'");
		return p;
	}

	/** A pipeline of the claims through the mapper on the tables of db; NDC threshold ndc %, claim status 30 %. */
	static Pipeline rx(String name, String db, Class<?> mapper, String vendor, String source, String ndc, String header,
			String... claims) throws Exception {
		// Every setting here is put after flatFile, so a test can still override any of them
		// before running.
		Pipeline p = new Pipeline(name).flatFile(header, claims);
		p.props.put("net.ralrovik.di.batchid", "B1");
		p.props.put("net.ralrovik.di.clientname", "client");
		p.props.put("net.ralrovik.di.vendorname", vendor);
		p.props.put("net.ralrovik.di.source.filename", source);
		p.props.put("net.ralrovik.di.datamapper", mapper.getName());
		// Four checks, each aborting at its percentage with no record limit; tests replace the
		// percentage text of one check to move its threshold.
		p.props.put("net.ralrovik.di.threshold", "{\"threshold\":["
				+ "{\"name\":\"NDC\",\"percentage\":\"" + ndc + "\",\"isABort\":\"true\",\"record_Limit\":\"0\"},"
				+ "{\"name\":\"INVALID_CLAIM_STATUS\",\"percentage\":\"30\",\"isABort\":\"true\",\"record_Limit\":\"0\"},"
				+ "{\"name\":\"QUALITY_CHECK\",\"percentage\":\"30\",\"isABort\":\"true\",\"record_Limit\":\"0\"},"
				+ "{\"name\":\"CHECK_MATCH_RATE\",\"percentage\":\"10\",\"isABort\":\"true\",\"record_Limit\":\"0\"}]}");
		p.props.put("net.ralrovik.di.staging.dbname", db);
		p.props.put("net.ralrovik.di.unprocessed.table", "rx_unprocessed");
		p.props.put("net.ralrovik.di.writer.partition_columns", "ACCOUNT,VENDOR_SOURCE,FILE_SOURCE");
		p.props.put("net.ralrovik.di.encrypted.columns", "[{\"colname\":\"KEY1\",\"type\":\"KEY\"},"
				+ "{\"colname\":\"KEY5\",\"type\":\"KEY\"},{\"colname\":\"PATIENT_SSN\",\"type\":\"SSN\"}]");
		// Claims match on KEY1 or KEY5, both protected, against the lookup columns named below.
		p.props.put("net.ralrovik.di.encrypted.match.keys", "[{\"colname\":\"KEY1\"},{\"colname\":\"KEY5\"}]");
		p.props.put("net.ralrovik.di.patid.lookup.table", "PATID_LOOKUP");
		p.props.put("net.ralrovik.di.patid.lookup.columns", "KEY1,KEY5,PATIENT_ID,CLIENT_ID");
		p.props.put("net.ralrovik.di.reader.zookeeper_url", "127.0.0.1:2181");
		return p;
	}

	/**
	 * Any exception from the run gives back its message; a run that returns, whatever its exit
	 * code, fails the test.
	 */
	static String runFails(Pipeline p, int claims) {
		try {
			p.runFlatFile("rx_claims", claims);
		} catch (Exception e) {
			return e.getMessage();
		}
		fail("the run went on");
		// Not reached, as fail throws; the return is required by the compiler.
		return null;
	}

	/** The run's matched claims as CLAIMNO PATIENT_ID CLIENT_ID CLAIM_STATUS NDC SERVICE_DATE PROVIDER_NO TOTCHG. */
	private static String matched(Pipeline p) throws Exception {
		return matched(p, "CLAIMNO", "PATIENT_ID", "CLIENT_ID", "CLAIM_STATUS", "NDC", "SERVICE_DATE", "PROVIDER_NO", "TOTCHG");
	}

	/** The run's matched claims, the given fields of each, sorted. */
	static String matched(Pipeline p, String... fields) throws Exception {
		// Each output line is a JSON object; missing fields throw, a JSON null prints as null, and
		// the rows are sorted so part file order does not matter.
		return p.lines("output/out").stream().map(JSONObject::new)
				.map(j -> Stream.of(fields).map(f -> String.valueOf(j.get(f))).collect(Collectors.joining(" ")))
				.sorted().collect(Collectors.toList()).toString();
	}

	/** The vendor's claims in db's unprocessed table with their KEY1 and PATIENT_SSN in plain text. */
	static String unprocessed(String db, String vendor) {
		// AccessData turns the protected KEY1 and PATIENT_SSN back into plain text, so the test
		// compares readable values.
		return Pipeline.withSql(sql -> {
			sql.sql("create temporary function accessdata as 'com.aetna.ise.voltage.hive.udf.AccessData'");
			return sql.sql("SELECT claimno, batch, accessdata(key1, 'KEY'), accessdata(patient_ssn, 'SSN'), account, "
					+ "vendor_source, file_source FROM " + db + ".rx_unprocessed WHERE vendor_source = '" + vendor + "'")
					.collectAsList().stream().map(Row::toString).collect(Collectors.toList()).toString();
		});
	}

	@Test
	public void matchedClaimsGoOnUnmatchedAreKeptAndTheInvalidNdcIsAnError() throws Exception {
		// one NDC of four invalid: 25 %, under the NDC threshold of 30 %
		Pipeline p = medcoPal("medcopal", "four", "30", CLAIMS);

		// The record count in the control file is the number of claims, the same count the trailer
		// row four gives.
		assertEquals(0, p.runFlatFile("rx_claims", CLAIMS.length));

		// Claim 102, with status code 3, is REVERSED with a negative total, and its numeric
		// prescriber gets the NPI prefix; claim 104 is absent because its NDC is invalid.
		String matched = "[MED101 P0001 C100 PAID 00093015001 01/05/2024 AB1234563 1255, "
				+ "MED102 P0002 C200 REVERSED 00378180001 02/12/2024 NPI1234567893 -2300]";
		assertEquals(matched, matched(p));
		// PETER's claim is kept with KEY1 built from SSN, gender, date of birth and first name;
		// file_source holds the first ten characters of MEDCOPAL.TXT.
		assertEquals("[[MED103,B1,456789012M900520PETER,456789012,client,MEDCOPAL,MEDCOPAL.T]]", unprocessed(DB, "MEDCOPAL"));
		List<String> errors = p.lines("tracker/errors");
		assertEquals(1, errors.size());
		JSONObject error = new JSONObject(errors.get(0));
		assertEquals("Invalid NDC", error.getString("exception"));
		// The error record holds the claim fields joined by commas.
		assertTrue(error.getString("record"), error.getString("record").startsWith("1,104,BEN01,,123456789,SMITH,JOHN"));

		// the next batch of the file merges with the kept claim: one copy stays, of the later batch
		Pipeline next = medcoPal("medcopal-next", "four", "30", CLAIMS);
		// Only the batch id changes, so the same claim 103 meets its kept copy.
		next.props.put("net.ralrovik.di.batchid", "B2");
		assertEquals(0, next.runFlatFile("rx_claims", CLAIMS.length));
		assertEquals(matched, matched(next));
		// Still one row for MED103, now with batch B2.
		assertEquals("[[MED103,B2,456789012M900520PETER,456789012,client,MEDCOPAL,MEDCOPAL.T]]", unprocessed(DB, "MEDCOPAL"));

		// PETER joins the lookup: the next batch, without his claim, outputs the kept one and leaves the
		// table empty, and the batch after it does not output that claim again
		String peter = Pipeline.withSql(sql -> {
			sql.sql("create temporary function protectdata as 'com.aetna.ise.voltage.hive.udf.ProtectData'");
			return sql.sql("SELECT protectdata('456789012M900520PETER','KEY')").first().getString(0);
		});
		try (Connection c = DriverManager.getConnection("jdbc:phoenix:127.0.0.1:2181"); Statement s = c.createStatement()) {
			// PETER is added on KEY1 only, so he matches through the same key as JOHN.
			s.execute("UPSERT INTO PATID_LOOKUP (PATIENT_ID, CLIENT_ID, KEY1) VALUES ('P0003', 'C300', '" + peter + "')");
			c.commit();
		}
		// Two batches of only JOHN's and MARY's claims, with the trailer two matching their count.
		for (String batch : new String[] { "B3", "B4" }) {
			Pipeline later = medcoPal("medcopal-" + batch, "two", "30", CLAIMS[0], CLAIMS[1]);
			later.props.put("net.ralrovik.di.batchid", batch);
			assertEquals(0, later.runFlatFile("rx_claims", 2));
			// The batch id is the assertion message; B3 also outputs the kept MED103 for P0003, B4
			// outputs just the two claims.
			assertEquals(batch, batch.equals("B3") ? matched.replace("]", ", MED103 P0003 C300 PAID 59762332001 03/01/2024 CD7654321 782]")
					: matched, matched(later));
			assertEquals("[]", unprocessed(DB, "MEDCOPAL"));
		}
	}

	@Test
	public void ndcShareOverItsThresholdAbortsWithTheNotificationWritten() throws Exception {
		// One invalid NDC of four is 25 %, over the threshold of 20 %.
		Pipeline p = medcoPal("medcopal-ndc", "four", "20", CLAIMS);

		String message = runFails(p, CLAIMS.length);

		assertTrue(message, message.contains("Invalid/Missing NDC count is greater than threshold"));
		// The notification is written under the tracker folder before the run aborts.
		List<String> notifications = p.lines("tracker/NOTIFICATION_TABLE");
		assertEquals(1, notifications.size());
		JSONObject notification = new JSONObject(notifications.get(0));
		assertEquals("NDC Check", notification.getString("reporttype"));
		assertTrue(notification.getString("message"), notification.getString("message")
				.startsWith("Filename : MEDCOPAL.TXT, Total Records : 4 MissingNDC Count: 0 InvalidNDC Count: 1"));
		// The error record of the bad claim is written even though the run aborts.
		assertEquals("Invalid NDC", new JSONObject(p.lines("tracker/errors").get(0)).getString("exception"));
	}

	@Test
	public void badServiceDateShareOverAFractionalThresholdAborts() throws Exception {
		// one service date of three before 1997: 33.3 %, over the quality threshold of 33.2 %
		Pipeline p = medcoPal("medcopal-svc", "three", "30", CLAIMS[0], CLAIMS[1], CLAIMS[2].replace("|20240301|", "|19960301|"));
		// Only the QUALITY_CHECK percentage text is replaced; the other checks keep their values.
		p.props.put("net.ralrovik.di.threshold", p.props.get("net.ralrovik.di.threshold")
				.replace("\"QUALITY_CHECK\",\"percentage\":\"30\"", "\"QUALITY_CHECK\",\"percentage\":\"33.2\""));

		String message = runFails(p, 3);

		assertTrue(message, message.contains("Invalid/Missing Svc date record count is greater than threshold"));
		assertEquals("Quality Check", new JSONObject(p.lines("tracker/NOTIFICATION_TABLE").get(0)).getString("reporttype"));
		assertEquals("Future/old Service date", new JSONObject(p.lines("tracker/errors").get(0)).getString("exception"));
	}

	@Test
	public void trailerCountOtherThanTheRecordCountStopsTheRun() throws Exception {
		// The trailer nine does not equal the four claims given.
		Pipeline p = medcoPal("medcopal-trailer", "nine", "30", CLAIMS);

		String message = runFails(p, CLAIMS.length);

		assertTrue(message, message.endsWith("DataMapperException: Invalid Trailer Record Count"));

		JSONObject error = new JSONObject(p.lines("tracker/errors").get(0));
		assertEquals("Invalid Trailer Record Count", error.getString("exception"));
		// The error's record is the trailer count, 9, not a claim.
		assertEquals("9", error.getString("record"));
	}
}
