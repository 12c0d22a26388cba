/*
 * Runs a flat file whose SSN and NAME columns hold Voltage-protected values and checks that the
 * listed columns come out in plain text.
 */
package net.ralrovik.di.dataencryption;

import static org.junit.Assert.assertEquals;

import net.ralrovik.di.Pipeline;

import org.junit.Test;

public class HpVoltageEncryptionTest {

	@Test
	public void listedColumnsAreReadInPlainText() throws Exception {
		// The protected values come from the ProtectData UDF in a Spark context of the test's own,
		// closed before the pipeline starts its own.
		String[] protectedValues = Pipeline.withSql(sql -> {
			sql.sql("create temporary function protectdata as 'com.aetna.ise.voltage.hive.udf.ProtectData'");
			return sql.sql("SELECT protectdata('123456789','SSN'), protectdata('Ann','NAME')").first().toSeq()
					.mkString(",").split(",");
		});
		Pipeline p = new Pipeline("voltage").flatFile("ID,SSN,NAME",
				"1|" + protectedValues[0] + "|" + protectedValues[1]);
		p.props.put("net.ralrovik.di.dataencryption", "net.ralrovik.di.dataencryption.HpVoltageEncryption");
		// Each entry names a column and the Voltage type that column was protected with.
		p.props.put("net.ralrovik.di.encrypted.columns", "[{\"colname\":\"SSN\",\"type\":\"SSN\"},{\"colname\":\"NAME\",\"type\":\"NAME\"}]");

		assertEquals(0, p.runFlatFile("people", 1));

		// The output is one JSON line, with ID untouched and both listed columns read back to the
		// values protected above.
		assertEquals("[{\"ID\":\"1\",\"SSN\":\"123456789\",\"NAME\":\"Ann\"}]", p.lines("output/out").toString());
	}
}
