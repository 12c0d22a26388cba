/*
 * Runs the CareMark, ES1700, ES480 and Envision mappers on their example claim files through the
 * Pipeline and the helpers of Aetna_MedcoPALMapperTest, on a database of this class's own. Each
 * test checks the matched output fields, the claims kept in rx_unprocessed for the layout's vendor
 * and, where set up, the error and notification files of threshold and trailer checks.
 */
package net.ralrovik.di.datamapper;

import static net.ralrovik.di.datamapper.Aetna_MedcoPALMapperTest.matched;
import static net.ralrovik.di.datamapper.Aetna_MedcoPALMapperTest.runFails;
import static net.ralrovik.di.datamapper.Aetna_MedcoPALMapperTest.unprocessed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import net.ralrovik.di.Pipeline;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The CareMark, ES1700, ES480 and Envision layouts through their mappers, each on the claims of its example
 * (examples/<layout>/claims.txt): JOHN SMITH and MARY DOE are in the lookup table, PETER JONES is not.
 * Needs the HBase + Phoenix server: stubs/servers.sh start hbase.
 */
public class Aetna_RxMappersTest {

	/**
	 * Separate from the other class's database, so the unprocessed rows of both classes never
	 * meet; vendor names further separate the layouts within it.
	 */
	private static final String DB = "rxl" + System.nanoTime();

	@BeforeClass
	public static void tables() throws Exception {
		// Builds the same fixture as the other class, which also recreates the shared PATID_LOOKUP
		// table.
		Aetna_MedcoPALMapperTest.tables(DB);
	}

	private static Pipeline rx(String layout, Class<?> mapper, String vendor, String source) throws Exception {
		// The path is relative to the working directory, so the tests expect to run from the
		// module folder with examples beside it.
		List<String> file = Files.readAllLines(Paths.get("../examples/" + layout + "/claims.txt"));
		// The example header is pipe-separated; flatFile splits the header on commas, so it is
		// turned into commas here and back into pipes in the file.
		return Aetna_MedcoPALMapperTest.rx(layout, DB, mapper, vendor, source, "30", file.get(0).replace('|', ','),
				file.subList(1, file.size()).toArray(new String[0]));
	}

	private static Pipeline careMark(String total) throws Exception {
		Pipeline p = rx("caremark", Aetna_CareMarkCmncpdpMapper.class, "CAREMARK", "CMNCPDP.TXT");
		// The trailer row three matches the example's three claims.
		p.props.put("net.ralrovik.di.trailer.query", "SELECT ZonedInteger(total_record_count) AS total_record_count FROM " + DB
				+ ".trailer WHERE file_name = 'three'");
		// The total query value is passed on as given; careMarkClaimsPassTheTrailerTotal runs with
		// 3 and then with 4.
		p.props.put("net.ralrovik.di.trailer.total.query", total);
		return p;
	}

	@Test
	public void careMarkClaimsPassTheTrailerTotal() throws Exception {
		Pipeline p = careMark("3");

		assertEquals(0, p.runFlatFile("rx_claims", 3));

		assertEquals("[P0001 C100 02/15/1980 N AB1234563 30 30 1000, P0002 C200 11/03/1975 Y NPI1234567893 60 30 -2000]",
				matched(p, "PATIENT_ID", "CLIENT_ID", "PATIENT_DOB", "GENERIC_CODE", "PROVIDER_NO", "QUANTITY",
						"DAYS_SUPPLIED", "TOTPD"));
		// The CareMark layout leaves claim number and SSN empty in the kept row; KEY1 is still
		// filled.
		assertEquals("[[,B1,456789012M900520PETER,,client,CAREMARK,CMNCPDP.TX]]", unprocessed(DB, "CAREMARK"));

		// a trailer total other than the configured one stops the run
		Pipeline other = careMark("4");
		// With the total 4 against three claims the run stops.
		String message = runFails(other, 3);
		assertTrue(message, message.endsWith("Invalid Trailer Record Count"));
		// The error record is the trailer count of 3.
		assertEquals("3", new JSONObject(other.lines("tracker/errors").get(0)).getString("record"));
	}

	@Test
	public void es1700ClaimsTakeTheSsnOfTheirSourceAndTheirClaimStatus() throws Exception {
		// The source filename is MedTrak, the name the unprocessed row is stored under.
		Pipeline p = rx("es1700", Aetna_ES1700Mapper.class, "ES1700", "MedTrak");

		assertEquals(0, p.runFlatFile("rx_claims", 3));

		assertEquals("[ESI000101 P0001 C100 M 02/15/1980 PAID 30 30.0 AB1234563 12.55 1.0, "
				+ "ESI000102 P0002 C200 F 11/03/1975 REVERSED -30 -60.0 NPI1234567893 23.0 2.0]",
				matched(p, "CLAIMNO", "PATIENT_ID", "CLIENT_ID", "PATIENT_GENDER", "PATIENT_DOB", "CLAIM_STATUS",
						"DAYS_SUPPLIED", "QUANTITY", "PROVIDER_NO", "TOTCHG", "COPAY"));
		assertEquals("[[ESI000103,B1,456789012M900520PETER,456789012,client,ES1700,MedTrak]]", unprocessed(DB, "ES1700"));
	}

	/**
	 * The threshold fragment for claim status, used to find and replace its percentage.
	 */
	private static final String CLAIM_STATUS_30 = "\"INVALID_CLAIM_STATUS\",\"percentage\":\"30\"";

	@Test
	public void es480ClaimsWithAnInvalidStatusAreErrorsAndPastItsThresholdAbort() throws Exception {
		Pipeline p = rx("es480", Aetna_ES480Mapper.class, "ES480", "ES480.TXT");

		// one claim status of four invalid: 25 %, under the threshold of 30 %; the claim still goes on
		assertEquals(0, p.runFlatFile("rx_claims", 4));

		// The claim with an invalid status still goes to the output, with that text as its status;
		// the REJECTED claim has no provider number.
		assertEquals("[ESI000101 P0001 C100 SMITH JR 02/15/1980 01/05/2024 PAID 1234567893, "
				+ "ESI000102 P0002 C200 DOE  11/03/1975 02/12/2024 REJECTED , "
				+ "ESI000104 P0001 C100 SMITH JR 02/15/1980 03/20/2024 Invalid Claim status 1234567893]",
				matched(p, "CLAIMNO", "PATIENT_ID", "CLIENT_ID", "PATIENT_LAST_NAME", "PATIENT_SUFFIX", "PATIENT_DOB",
						"SERVICE_DATE", "CLAIM_STATUS", "PROVIDER_NO"));
		List<String> errors = p.lines("tracker/errors");
		assertEquals(1, errors.size());
		assertEquals("Invalid Claim status", new JSONObject(errors.get(0)).getString("exception"));
		assertEquals("[[ESI000103,B1,456789012M900520PETER,456789012,client,ES480,ES480.TXT]]", unprocessed(DB, "ES480"));

		Pipeline over = rx("es480", Aetna_ES480Mapper.class, "ES480", "ES480.TXT");
		over.props.put("net.ralrovik.di.threshold", over.props.get("net.ralrovik.di.threshold")
				.replace(CLAIM_STATUS_30, CLAIM_STATUS_30.replace("30", "20")));
		String message = runFails(over, 4);
		assertTrue(message, message.endsWith("Invalid claim status count is greater than threshold. File process aborted"));
		JSONObject notification = new JSONObject(over.lines("tracker/NOTIFICATION_TABLE").get(0));
		assertEquals("Claim Status Check", notification.getString("reporttype"));
		// The message ends with the total and the invalid count.
		assertTrue(notification.getString("message").endsWith("Total Records : 4 InvalidClaimStatus Count: 1"));
	}

	@Test
	public void envisionClaimsMatchOnKey2() throws Exception {
		Pipeline p = rx("envision", Aetna_EnvisionMapper.class, "ENVISION", "HARTFORD.TXT");
		// KEY2 is protected as well, and KEY5 is no longer listed.
		p.props.put("net.ralrovik.di.encrypted.columns", "[{\"colname\":\"KEY1\",\"type\":\"KEY\"},"
				+ "{\"colname\":\"KEY2\",\"type\":\"KEY\"},{\"colname\":\"PATIENT_SSN\",\"type\":\"SSN\"}]");
		// Matching is on KEY2 only, the key the fixture stores for both JOHN and MARY in the
		// Envision form.
		p.props.put("net.ralrovik.di.encrypted.match.keys", "[{\"colname\":\"KEY2\"}]");
		p.props.put("net.ralrovik.di.patid.lookup.columns", "KEY2,PATIENT_ID,CLIENT_ID");

		assertEquals(0, p.runFlatFile("rx_claims", 3));

		assertEquals("[ENV101 P0001 C100 PAID 30 30 AB1234563, ENV102 P0002 C200 REVERSED -30.0 -60.0 NPI1234567893]",
				matched(p, "CLAIMNO", "PATIENT_ID", "CLIENT_ID", "CLAIM_STATUS", "DAYS_SUPPLIED", "QUANTITY", "PROVIDER_NO"));
		// In this layout the kept KEY1 holds gender, birth date and first name without the SSN.
		assertEquals("[[ENV103,B1,M900520PETER,456789012,client,ENVISION,HARTFORD.T]]", unprocessed(DB, "ENVISION"));
	}
}
