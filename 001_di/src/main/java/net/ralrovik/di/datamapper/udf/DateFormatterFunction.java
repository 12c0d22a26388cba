/*
 * Spark UDF that reads a yyyyMMdd date string and reformats it with a DateTimeFormatter pattern
 * supplied by the caller; null or empty input returns an empty string.
 */
package net.ralrovik.di.datamapper.udf;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.apache.commons.lang3.StringUtils;
import org.apache.spark.sql.api.java.UDF2;

public class DateFormatterFunction implements UDF2<String, String, String>{
    private static final long serialVersionUID = 2094372851023662471L;

    @Override
    public String call(String patientDob, String format) throws Exception {
        int year = 0;
        int month = 0;
        int dayOfMonth = 0;

        if(!StringUtils.isEmpty(patientDob)) {
            // Fields are read at fixed offsets: "19850312" gives year 1985, month 3, day 12.
            // parseInt throws on non-digits, and LocalDate.of throws for an impossible date such
            // as month 13.
            year = Integer.parseInt(patientDob.substring(0,4));
            month = Integer.parseInt(patientDob.substring(4,6));
            dayOfMonth = Integer.parseInt(patientDob.substring(6));
            LocalDate dateOfBirth = LocalDate.of(year,month,dayOfMonth);
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(format);
            return String.valueOf(formatter.format(dateOfBirth));
        }
        return "";
    }
}
