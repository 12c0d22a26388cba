package net.ralrovik.di.datamapper.udf;

import java.util.regex.Pattern;

import org.apache.spark.sql.api.java.UDF1;

public class PrescribervalidationES480 implements UDF1<String, String[]> {

	private static final long serialVersionUID = 1L;
	String deanbr = "";
	String provno = "";

	@Override
	public String[] call(String prescriber) throws Exception {
		// reset per-row state so earlier rows do not leak into this one
		deanbr = "";
		provno = "";
		ValidNPI_new npival = new ValidNPI_new(prescriber);

		// Output order is prescriber id, then provider number.
		String[] prescriberStandard = new String[2];
		System.out.println("udf in");
		// Only a prescriber passing the NPI check fills both outputs; otherwise both stay "".
		if (prescriber != null && npival.validatenpi(prescriber)) {
			deanbr = prescriber;
			provno = deanbr;
		}

		// Null or empty input or "999999999" forces provider number "0".
		if (prescriber == null || prescriber.isEmpty() || prescriber.equals("999999999")) {
			provno = "0";
		}

		prescriberStandard[0] = deanbr;
		// A single punctuation character, after dropping apostrophes, also maps to "0".
		prescriberStandard[1] = Pattern.compile("[.,\"?-]").matcher(provno.replaceAll("'", "")).matches() ? "0"
				: provno;
		System.out.println("udf out");
		return prescriberStandard;
	}

}
