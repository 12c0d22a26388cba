/*
 * Spark UDF that converts a yyyyMMdd date of birth to MM/dd/yyyy, or returns an empty string for
 * null or empty input. The date is read at fixed offsets and checked against the current date. A
 * date later than today is moved back 100 years before formatting.
 */
package net.ralrovik.di.datamapper.udf;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.apache.commons.lang3.StringUtils;
import org.apache.spark.sql.api.java.UDF1;

public class PatientdobValidationCmncpdp implements UDF1<String, String>{
    private static final long serialVersionUID = 2094372851023662471L;

    @Override
    public String call(String patientDob) throws Exception {
        // Each call prints the input, the current date, the parsed date and the result to standard
        // output.
        System.out.println("dob conversion"+ patientDob);
        int year = 0;
        int month = 0;
        int dayOfMonth = 0;
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        String validDob = "";
        if(!StringUtils.isEmpty(patientDob)) {
            year = Integer.parseInt(patientDob.substring(0,4));
            month = Integer.parseInt(patientDob.substring(4,6));
            // substring(6) takes everything after the month, so a longer string makes parseInt
            // read extra digits into the day and LocalDate.of throws.
            dayOfMonth = Integer.parseInt(patientDob.substring(6));
            LocalDate dateOfBirth = LocalDate.of(year,month,dayOfMonth);
            System.out.println("local date now " + LocalDate.now());
            System.out.println("received date of birth"+dateOfBirth);
            // The comparison uses LocalDate.now() in the default zone at call time, so the same
            // input can give different results on different days. Example: a future "20650101"
            // gives "01/01/1965".
            if(dateOfBirth.isAfter(LocalDate.now())) {
                validDob = String.valueOf(formatter.format(dateOfBirth.minusYears(100)));
            } else {
                validDob = String.valueOf(formatter.format(dateOfBirth));
            }
            System.out.println("dob conversion ------>"+ validDob);

            return validDob;
        }
        return validDob;
    }
}
