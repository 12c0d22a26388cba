/*
 * Spark UDF that puts an SSN into one of two output slots, depending on which marker the
 * upper-cased source name contains. Two markers send the SSN to slot 0, and every other listed
 * marker sends it to slot 1. An unmatched source leaves both slots as empty strings.
 */
package net.ralrovik.di.datamapper.udf;

import org.apache.spark.sql.api.java.UDF2;

public class EnvisionSSNValidation implements UDF2<String, String, String[]> {

  private static final long serialVersionUID = 1L;

  @Override
  public String[] call(String source, String ssn) throws Exception {

    String[] outputSSN = new String[2];
    outputSSN[0] = "";
    outputSSN[1] = "";

    // Upper-casing makes the matching case-insensitive; a null source throws here.
    source = source.toUpperCase();

    // The checks run in order and the first contained marker wins. Because this is substring
    // matching, a marker found anywhere inside a longer name still counts.
    if (source.contains("COSTCOEMP")) {
      outputSSN[0] = ssn;
    } else if (source.contains("RC_PAID_CLAIMS") || source.contains("RICE_PAID")) {
      outputSSN[1] = ssn;
    } else if (source.contains("HHC_PAID_CLAIMS")) {
      outputSSN[1] = ssn;
    } else if (source.contains("HARTFORD")) {
      outputSSN[1] = ssn;
    } else if (source.contains("VENTURA")) {
      outputSSN[1] = ssn;
    } else if (source.contains("CCS2")) {
      outputSSN[1] = ssn;
    } else if (source.contains("HSNI")) {
      outputSSN[0] = ssn;
    } else if (source.contains("FORT")) {
      outputSSN[1] = ssn;
    } else if (source.contains("KCG_")) {
      outputSSN[1] = ssn;
    } else if (source.contains("VHEALTH_")) {
      outputSSN[1] = ssn;
    } else if (source.contains("GS1US_")) {
      outputSSN[1] = ssn;
    }
    return outputSSN;
  }
}
