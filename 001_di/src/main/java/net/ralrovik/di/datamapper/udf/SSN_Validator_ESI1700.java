package net.ralrovik.di.datamapper.udf;

import org.apache.spark.sql.api.java.UDF3;

public class SSN_Validator_ESI1700 implements UDF3<String, String, String, String> {
	private static final long serialVersionUID = 1L;

	@Override
	public String call(String ssn, String source, String generalPurpose) throws Exception {

		String ssnOutput = "";

		// ssn is never read. Any source other than these two gives an empty string.
		if (source.equals("hdmsa8x")) {
			// Takes the second space-separated token, e.g. "X 123" gives "123". Without a space,
			// the value is empty.
			String[] arr = generalPurpose.split(" ");
			ssnOutput = arr.length > 1 ? arr[1] : "";
		} // HDMSA8X
		else if (source.equals("MedTrak")) {
			ssnOutput = generalPurpose;
		} // MedTrak

		return ssnOutput;
	}
}
