/*
 * Indexes two documents through the REST API, runs the pipeline to read that index and write its
 * output to a second index, then searches the second index and compares the MEMBER_ID to NAME
 * pairs. NamedOutput replaces the transform so that the output is named after the target index and
 * type taken from configuration. A small HttpURLConnection helper makes every REST call.
 */
package net.ralrovik.di.datawriter;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import net.ralrovik.di.Pipeline;
import net.ralrovik.di.abstractdatatransformer.AbstractDataTransform;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Elasticsearch in and out (J7, J21), against the node of stubs/servers.sh on 127.0.0.1:9200. */
public class ElasticSearchWriterTest {

	/** Names the one output after net.ralrovik.di.test.output: es-hadoop 5 writes only to an index/type. */
	public static class NamedOutput extends AbstractDataTransform {
		public NamedOutput(DataProcessConfiguration conf) {
			super(conf);
		}

		@Override
		public Map<String, DataFrame> transform(DataFrame data, SQLContext sql) {
			// The key of the single map entry is the write target, so the output goes to whatever
			// index/type the test configures.
			return Collections.singletonMap(conf.get("net.ralrovik.di.test.output"), data);
		}
	}

	@Test
	public void readsAnIndexAndWritesTheOutputToAnotherIndex() throws Exception {
		// Clock-based names give each run new indices.
		String in = "members" + System.nanoTime(), out = "copy" + System.nanoTime();
		http("PUT", in + "/doc/1", "{\"MEMBER_ID\":\"M1\",\"NAME\":\"Ann\"}");
		// refresh=true on the second write makes both documents searchable before the pipeline
		// reads them.
		http("PUT", in + "/doc/2?refresh=true", "{\"MEMBER_ID\":\"M2\",\"NAME\":\"Bob\"}");
		Pipeline p = new Pipeline("es");
		p.props.put("net.ralrovik.di.datareader", "net.ralrovik.di.datareader.ElasticSearchReader");
		p.props.put("net.ralrovik.di.reader.mapid", in + "/doc");
		p.props.put("net.ralrovik.di.reader.nodes", "127.0.0.1");
		p.props.put("net.ralrovik.di.reader.port", "9200");
		p.props.put("net.ralrovik.di.datatransform", NamedOutput.class.getName());
		p.props.put("net.ralrovik.di.test.output", out + "/doc");
		p.props.put("net.ralrovik.di.datawriter", "net.ralrovik.di.datawriter.ElasticSearchWriter");
		p.props.put("net.ralrovik.di.writer.hostname", "127.0.0.1");
		p.props.put("net.ralrovik.di.writer.port", "9200");

		assertEquals(0, p.run(in, "ES", "members", 2));

		// A refresh after the run makes the written documents visible to the search.
		http("POST", out + "/_refresh", null);
		// A default search returns up to ten hits, which covers the two documents.
		JSONArray hits = new JSONObject(http("GET", out + "/doc/_search", null)).getJSONObject("hits").getJSONArray("hits");
		// A TreeMap sorts by member id, so the string is the same whatever order the hits arrive
		// in.
		Map<String, String> names = new TreeMap<>();
		for (int i = 0; i < hits.length(); i++) {
			JSONObject doc = hits.getJSONObject(i).getJSONObject("_source");
			names.put(doc.getString("MEMBER_ID"), doc.getString("NAME"));
		}
		assertEquals("{M1=Ann, M2=Bob}", names.toString());
	}

	private static String http(String method, String path, String body) throws Exception {
		// Paths are relative to the local node on port 9200.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:9200/" + path).openConnection();
		c.setRequestMethod(method);
		// A body is sent only when one is given, as JSON; the GET and the refresh POST send none.
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			try (OutputStream o = c.getOutputStream()) {
				o.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		// The \A delimiter makes next() return the whole body, and an empty body gives an empty
		// string; an error status makes getInputStream throw, which fails the test.
		try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
			return s.hasNext() ? s.next() : "";
		}
	}
}
