/*
 * Spark UDF that maps record status P to PAID, X or U to REJECTED, and R to REVERSED, returning
 * label, days supply and quantity. Only the reversed case changes the counts, negating both
 * through Double. Any other code leaves all three slots null.
 */
package net.ralrovik.di.datamapper.udf;

import org.apache.spark.sql.api.java.UDF3;

public class EnvisionClaimStatus implements UDF3<String, String, String, String[]> {

  private static final long serialVersionUID = 1L;

  @Override
  public String[] call(String recordStatusCode, String daysSupp, String quantity) throws Exception {
    String[] claimStatus = new String[3];

    if (recordStatusCode.equals("P")) {
      claimStatus[0] = "PAID";
      claimStatus[1] = daysSupp;
      claimStatus[2] = quantity;
      return claimStatus;
    } else if (recordStatusCode.equals("X") || recordStatusCode.equals("U")) {
      claimStatus[0] = "REJECTED";
      claimStatus[1] = daysSupp;
      claimStatus[2] = quantity;
      return claimStatus;
    } else if (recordStatusCode.equals("R")) {
      claimStatus[0] = "REVERSED";
      // Negation is unconditional and the output is a Double string: "30" gives "-30.0" and "-30"
      // gives "30.0". A decimal such as "2.5" makes parseInt throw.
      claimStatus[1] = new Double(-1 * Integer.parseInt(daysSupp)).toString();
      claimStatus[2] = new Double(-1 * Integer.parseInt(quantity)).toString();
      return claimStatus;
    }else {
      return claimStatus;
    }
  }
}
