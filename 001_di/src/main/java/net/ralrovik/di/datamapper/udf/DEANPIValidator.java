/*
 * Spark UDF that takes a prescriber id and a separate NPI and returns DEA number, NPI and provider
 * number. A DEA-shaped id (two capitals, seven digits) takes priority. Otherwise a non-empty NPI
 * that passes ValidNPI_new.validatenpi gives provider number "NPI" plus the NPI. If neither
 * applies, the provider number keeps its default of "0".
 */
package net.ralrovik.di.datamapper.udf;

import java.util.regex.Pattern;

import org.apache.spark.sql.api.java.UDF2;

public class DEANPIValidator implements UDF2<String, String, String[]> {

  private static final long serialVersionUID = 6210273815386710950L;

  @Override
  public String[] call(String prescriberId, String prescriberNpi) throws Exception {
    ValidNPI_new npival = new ValidNPI_new(prescriberNpi);
    String deanbr = "";
    String npi = "";
    String provno = "0";
    String prescriberStandard[] = new String[3];
    Pattern pattern = Pattern.compile("[A-Z]{2}\\d{7}");
    if (pattern.matcher(prescriberId).matches()) {
      deanbr = prescriberId;
      provno = prescriberId;
    } else if (null != prescriberNpi && !prescriberNpi.isEmpty() && npival.validatenpi(prescriberNpi)) {
      npi = prescriberNpi;
      provno = "NPI".concat(prescriberNpi);
    }

    prescriberStandard[0] = deanbr;
    prescriberStandard[1] = npi;
    // Uses the same lone-punctuation rule as the other validators, and also maps "999999999" to
    // "0".
    prescriberStandard[2] = Pattern.compile("[.,\"?-]").matcher(provno.replaceAll("'", "")).matches()
        || provno.equals("999999999") ? "0" : provno;
    return prescriberStandard;
  }
}
