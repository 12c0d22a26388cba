/*
 * Spark UDF that decodes a zoned-decimal field into an int. call takes the final digit and the
 * sign from the uppercased last character. It then combines them with the integer parsed from the
 * remaining characters. Null or empty input gives 0.
 */
package net.ralrovik.di.datamapper.udf;

import jodd.mutable.MutableInteger;

import org.apache.commons.lang3.StringUtils;
import org.apache.spark.sql.api.java.UDF1;

/**
 * <pre>
 * Converts a zoned-decimal string to an integer.
 * The last character encodes the final digit and the sign:
 *   '{', 'A'..'I' -> positive 0..9
 *   '}', 'J'..'R' -> negative 0..9
 *   '0'..'9'      -> positive digit
 * An empty value gives 0.
 * </pre>
 */
public class Zone_to_Integer implements UDF1<String, Integer> {
  private static final long serialVersionUID = 1L;

  @Override
  public Integer call(final String zone) throws Exception {

    if (!StringUtils.isEmpty(zone)) {
      final char zonedChar = zone.toUpperCase().substring((zone.length() - 1)).charAt(0);
      int sign = 1;
      MutableInteger endDigit = new MutableInteger(0);
      // Digits fall through the first switch's default, so the value set here is kept. A last
      // character outside the table, such as 'S' to 'Z', gives digit 0 and a positive sign.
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

      if (zone.length() > 1) {
        // chop the last char and parse to int
        final Integer firstDecimal = Integer.parseInt(StringUtils.chop(zone));
        // multiply first half with 10 and add with second half
        if (firstDecimal > 0) {
          return sign * (firstDecimal * 10 + endDigit.getValue());
        } else {
          return sign * endDigit.getValue();
        }
      }
      // A single character gives just its digit and sign, e.g. "}" gives 0 and "R" gives -9.
      return sign * endDigit.getValue();

    }
    return 0;

  }
}
