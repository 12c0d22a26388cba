/*
 * Cycles through five file types and pairs each input type with the next one in the list as its
 * output type, so every type is read once and written once. For any input other than the flat
 * file, Spark first rewrites the pipe-delimited text in that type; then the pipeline runs, and the
 * output directory is loaded back with the reader for the output type.
 */
package net.ralrovik.di.datareader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.ralrovik.di.Pipeline;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.DataFrameReader;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SQLContext;
import org.junit.Test;

/**
 * HdfsDataReader and HdfsDataWriter: each file type is read by one pipeline and written by
 * another type's.
 */
public class HdfsDataReaderTest {

	/**
	 * FALTFILE is spelled as the pipeline's type name, and the list order decides which output
	 * type each input is paired with.
	 */
	private static final List<String> TYPES = Arrays.asList("FALTFILE", "JSON", "PARQUET", "ORC", "AVRO");

	private static DataFrame load(SQLContext sql, String type, String path) {
		DataFrameReader reader = sql.read();
		switch (type) {
		case "FALTFILE":
			// Flat output is read as CSV with a header row, so ID and NAME come back as column
			// names.
			return reader.format("com.databricks.spark.csv").option("header", "true").load(path);
		case "AVRO":
			return reader.format("com.databricks.spark.avro").load(path);
		default:
			// The remaining types share their lower-case name with a Spark data source: json,
			// parquet and orc.
			return reader.format(type.toLowerCase()).load(path);
		}
	}

	@Test
	public void readsAndWritesEveryFileType() throws Exception {
		for (int i = 0; i < TYPES.size(); i++) {
			String in = TYPES.get(i);
			// The modulo wraps the last type around to the first, so AVRO input is written as
			// FALTFILE.
			String out = TYPES.get((i + 1) % TYPES.size());
			Pipeline p = new Pipeline("files-" + in).flatFile("ID,NAME", "1|Ann", "2|Bob");
			String input = p.dir + "/input.txt";
			if (!in.equals("FALTFILE")) {
				input = p.dir + "/input." + in.toLowerCase();
				String path = input;
				Pipeline.withSql(sql -> {
					DataFrame rows = sql.read().format("com.databricks.spark.csv").option("header", "true")
							.option("delimiter", "|").load(p.dir + "/input.txt");
					(in.equals("AVRO") ? rows.write().format("com.databricks.spark.avro")
							: rows.write().format(in.toLowerCase())).save(path);
					return null;
				});
			}
			p.props.put("net.ralrovik.di.writer.out_filetype", out);

			assertEquals(0, p.run(input, in, "people", 2));

			List<String> written = Pipeline.withSql(sql -> load(sql, out, p.dir + "/output/out").select("ID", "NAME")
					.collectAsList().stream().map(Row::toString).sorted().collect(Collectors.toList()));
			assertEquals(in + " -> " + out, "[[1,Ann], [2,Bob]]", written.toString());
		}
	}

	@Test
	public void unknownFileTypeIsNamed() throws Exception {
		Pipeline p = new Pipeline("files-unknown").flatFile("ID,NAME", "1|Ann");
		try {
			// CSV is not one of the accepted type names, so the run is expected to fail with a
			// message that names it.
			p.run(p.dir + "/input.txt", "CSV", "people", 1);
			fail("the run went on");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("IllegalArgumentException: illegal enum File type is passed: CSV"));
		}
	}
}
