/*
 * Runs each generic-code UDF over a list of drug type codes and collects the outputs in order, so
 * each expected list matches its inputs position by position.
 */
package net.ralrovik.di.datamapper.udf;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.spark.sql.api.java.UDF1;
import org.junit.Test;

public class GenericCodeUdfTest {

	private static List<String> codes(UDF1<String, String> udf, String... drugTypes) throws Exception {
		List<String> codes = new ArrayList<>();
		for (String drugType : drugTypes)
			codes.add(udf.call(drugType));
		return codes;
	}

	@Test
	public void careMarkDrugTypesTwoToOAndNoneToM() throws Exception {
		// Only 2 maps to a code here; 0, 4, 5 and N all give empty strings.
		assertEquals("[, O, , , ]", codes(new GenericCodeCmncpdp(), "0", "2", "4", "5", "N").toString());
	}

	@Test
	public void es1700DrugTypesOneToFiveToNOYBlankM() throws Exception {
		// Codes 1, 2, 3 and 5 map to N, O, Y and M, while 0, 4 and an untrimmed " 1" give empty
		// strings.
		assertEquals("[, N, O, Y, , M, ]", codes(new GenericCodeESI1700(), "0", "1", "2", "3", "4", "5", " 1").toString());
	}
}
