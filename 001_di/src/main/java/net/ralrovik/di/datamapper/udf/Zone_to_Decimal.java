/*
 * Spark UDF that decodes a zoned-decimal field into a double scaled down by the given precision.
 * call takes the final digit and the sign from the last character. It divides both that digit and
 * the numeric prefix by ten to the power of the precision, recombines them, and rounds the result
 * to that many places. A null input gives 0.0, the same as an empty one.
 */
package net.ralrovik.di.datamapper.udf;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableFloat;
import org.apache.spark.sql.api.java.UDF2;

/**
 * <pre>
 * Converts a zoned-decimal string to a double with the given number of decimal places.
 * The last character encodes the final digit and the sign:
 *   '{', 'A'..'I' -> positive 0..9
 *   '}', 'J'..'R' -> negative 0..9
 *   '0'..'9'      -> positive digit
 * An empty value gives 0.
 * </pre>
 */
public class Zone_to_Decimal implements UDF2<String, Integer, Double> {
  private static final long serialVersionUID = 1L;

  @Override
  public Double call(
      final String zone,
      final Integer precision) throws Exception {

    if (!StringUtils.isEmpty(zone)) {
      // Uppercasing makes a lowercase zone letter such as "c" decode like "C".
      final char zonedChar = zone.toUpperCase().substring((zone.length() - 1)).charAt(0);
      int sign = 1;
      final float decimals = precision.intValue();

      MutableFloat endDigit = new MutableFloat();
      // Digits also fall into the first switch below, whose default keeps the value set here. A
      // last character outside the table, such as 'S' to 'Z', leaves the digit at 0 and the sign
      // positive.
      if (Character.isDigit(zonedChar)) {
        endDigit.setValue(Character.getNumericValue(zonedChar));
      }
      if (zonedChar == '}') {
        sign = -1;
      } else if (zonedChar == '{') {
        sign = 1;
      } else if (zonedChar < 'J') {
        switch (zonedChar) {
          case 'A':
            endDigit.setValue(1);
            break;
          case 'B':
            endDigit.setValue(2);
            break;
          case 'C':
            endDigit.setValue(3);
            break;
          case 'D':
            endDigit.setValue(4);
            break;
          case 'E':
            endDigit.setValue(5);
            break;
          case 'F':
            endDigit.setValue(6);
            break;
          case 'G':
            endDigit.setValue(7);
            break;
          case 'H':
            endDigit.setValue(8);
            break;
          case 'I':
            endDigit.setValue(9);
            break;
          default:
            break;
        }
      } else if (zonedChar < 'S') {
        sign = -1;
        switch (zonedChar) {
          case 'J':
            endDigit.setValue(1);
            break;
          case 'K':
            endDigit.setValue(2);
            break;
          case 'L':
            endDigit.setValue(3);
            break;
          case 'M':
            endDigit.setValue(4);
            break;
          case 'N':
            endDigit.setValue(5);
            break;
          case 'O':
            endDigit.setValue(6);
            break;
          case 'P':
            endDigit.setValue(7);
            break;
          case 'Q':
            endDigit.setValue(8);
            break;
          case 'R':
            endDigit.setValue(9);
            break;
          default:
            break;
        }
      }

      final double decimalPoints = Math.pow(10, decimals);
      // MutableFloat holds a float, so 0.04 is stored as about 0.0399999991; the rounding on
      // return removes that error.
      final double decimalValue = endDigit.getValue() / decimalPoints;
      endDigit.setValue(decimalValue);

      double dec;
      // Example: "123D" with precision 2 gives digit 4 and decimalPoints 100, so 1.23 * 10 + 0.04
      // = 12.34. "12M" with precision 1 gives -(1.2 * 10 + 0.4) = -12.4.
      if (zone.length() > 1) {
        // chop the last char and parse the rest
        final Double firstDecimal = Double.parseDouble(StringUtils.chop(zone)) / decimalPoints;
        // multiply first half with 10 and add with second half
        final float decsMultiply = 10;
        dec = sign * ((firstDecimal * decsMultiply) + endDigit.getValue());
      } else {
        dec = sign * endDigit.getValue();
      }
      return Math.round(dec * decimalPoints) / decimalPoints;
    }
    return 0.0;
  }
}
