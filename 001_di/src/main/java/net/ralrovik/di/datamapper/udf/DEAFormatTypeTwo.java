/*
 * Spark UDF that splits a prescriber number into DEA number, NPI and provider number. Two capital
 * letters followed by seven digits fill the DEA slot. Ten digits that pass
 * ValidNPI_new.validatenpi fill the NPI slot, with provider number "NPI" plus the digits. Any
 * other value passes through, and a null number throws at the first match.
 */
package net.ralrovik.di.datamapper.udf;

import java.util.regex.Pattern;

import org.apache.spark.sql.api.java.UDF1;

public class DEAFormatTypeTwo implements UDF1<String, String[]> {

  private static final long serialVersionUID = -1051369085536368827L;

  @Override
  public String[] call(String deaPrescribeNo) throws Exception {
    ValidNPI_new npival = new ValidNPI_new(deaPrescribeNo);
    String[] precriberStandard = new String[3];
    String deanbr = "";
    String provno = "";
    String npi = "";

    if (deaPrescribeNo.matches("[A-Z]{2}\\d{7}")) {
      deanbr = deaPrescribeNo;
      provno = deanbr;
    } else if (deaPrescribeNo.matches("\\d{10}") && npival.validatenpi(deaPrescribeNo)) {
      npi = deaPrescribeNo;
      provno = "NPI".concat(npi);
    } else
      provno = deaPrescribeNo;

    precriberStandard[0] = deanbr;
    precriberStandard[1] = npi;
    // Apostrophes are removed before the test, so a provider number that is a single . , " ? or -,
    // even when wrapped in apostrophes such as "'-'", becomes "0".
    precriberStandard[2] = Pattern.compile("[.,\"?-]").matcher(provno.replaceAll("'", "")).matches()
        ? "0" : provno;
    System.out.println(
            "precriberStandard ------>" + precriberStandard[2] + " " +precriberStandard[1]);
    return precriberStandard;
  }

}
