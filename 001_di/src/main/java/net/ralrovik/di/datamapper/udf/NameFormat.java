/*
 * Spark UDF that trims a name, deletes listed punctuation, turns hyphens and apostrophes into
 * spaces and upper-cases it; null or empty input comes back unchanged. Example: " o'brien-smith."
 * gives "O BRIEN SMITH".
 */
package net.ralrovik.di.datamapper.udf;

import org.apache.commons.lang.StringUtils;
import org.apache.spark.sql.api.java.UDF1;

public class NameFormat implements UDF1<String, String> {

	private static final long serialVersionUID = 1L;

	@Override
	public String call(String key) throws Exception {
		if (StringUtils.isNotEmpty(key)) {
			key = key.trim().replaceAll("[`\",.!@#$%^&*()_\\+=~\\[\\{\\}\\]|/\\\\<>?;:]", "")
					.replaceAll("[-']", " ").toUpperCase();
		}
		return key;
	}
}
