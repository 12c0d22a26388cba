/*
 * Test harness that drives the whole job as its users do. The constructor makes a unique folder
 * and fills props with staging, output, Kafka and error-tracker settings; flatFile adds an input
 * file and reader settings; run turns props into a Hadoop job XML, writes a control JSON and
 * launches Joblauncher through ToolRunner. Tests may change props between these calls, because the
 * XML is only written in run. Afterwards lines, published and withSql read back what the job wrote
 * to files, Kafka and Hive.
 */
package net.ralrovik.di;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

import net.ralrovik.di.joblauncher.Joblauncher;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.util.ToolRunner;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.hive.HiveContext;

/**
 * Test support: writes a job XML and a control file into a fresh folder and runs the pipeline the
 * way its users do (Joblauncher through ToolRunner, as its main), then reads back what it wrote.
 */
public final class Pipeline {

	/**
	 * Every path the job writes to sits under this folder, so lines can find the output by a path
	 * relative to it.
	 */
	public final File dir;
	/**
	 * Insertion order is kept, so the XML lists the properties in the order they were put; a later
	 * put of the same key replaces the value in place.
	 */
	public final Map<String, String> props = new LinkedHashMap<>();
	public final String topic;

	/** A pipeline reading nothing yet; staging Parquet, output JSON, errors JSON, Kafka publishing. */
	public Pipeline(String name) {
		// nanoTime keeps two pipelines with the same name, in one JVM or across runs, from sharing
		// a folder or topic.
		dir = new File("target/pipelines/" + name + "-" + System.nanoTime()).getAbsoluteFile();
		dir.mkdirs();
		// The topic is named after the folder, so each pipeline publishes to a topic of its own
		// and published sees only its records.
		topic = dir.getName();
		props.put("net.ralrovik.di.jobname", name);
		props.put("net.ralrovik.di.recordcount", "${recordcount}");
		props.put("net.ralrovik.di.staging.output", dir + "/staging/${tableName1}");
		props.put("net.ralrovik.di.staging.writer_class", "net.ralrovik.di.datawriter.HdfsDataWriter");
		props.put("net.ralrovik.di.staging.savemode", "Overwrite");
		props.put("net.ralrovik.di.staging.out_filetype", "PARQUET");
		props.put("net.ralrovik.di.staging.partition_num", "1");
		props.put("net.ralrovik.di.datawriter", "net.ralrovik.di.datawriter.HdfsDataWriter");
		props.put("net.ralrovik.di.writer.parent_path", dir + "/output");
		props.put("net.ralrovik.di.writer.out_filetype", "JSON");
		props.put("net.ralrovik.di.writer.savemode", "Overwrite");
		props.put("net.ralrovik.di.writer.partition_num", "1");
		props.put("net.ralrovik.di.kafka.bootstrap_servers", "127.0.0.1:9092");
		props.put("net.ralrovik.di.kafka.topicname", topic);
		props.put("net.ralrovik.di.tracker.output", dir + "/tracker/errors");
		props.put("net.ralrovik.di.tracker.writer_class", "net.ralrovik.di.datawriter.HdfsDataWriter");
		props.put("net.ralrovik.di.tracker.savemode", "Overwrite");
		props.put("net.ralrovik.di.tracker.out_filetype", "JSON");
		props.put("net.ralrovik.di.tracker.partition_num", "1");
	}

	/** Reads a pipe-separated file with a header row. */
	public Pipeline flatFile(String header, String... lines) throws IOException {
		File input = new File(dir, "input.txt");
		List<String> all = new ArrayList<>();
		// The header is given comma-separated, for splitting into the schema below, but written
		// pipe-separated to match in_sep.
		all.add(header.replace(",", "|"));
		Collections.addAll(all, lines);
		Files.write(input.toPath(), all, StandardCharsets.UTF_8);
		StringBuilder schema = new StringBuilder();
		// Every column is typed String; a header of "ID,SSN" gives {"ID":"String","SSN":"String"}.
		for (String column : header.split(","))
			schema.append(schema.length() == 0 ? "{" : ",").append('"').append(column).append("\":\"String\"");
		props.put("net.ralrovik.di.datareader", "net.ralrovik.di.datareader.HdfsDataReader");
		props.put("net.ralrovik.di.reader.filepath", "${filename}");
		props.put("net.ralrovik.di.reader.filetype", "${filetype}");
		props.put("net.ralrovik.di.reader.isheader", "true");
		props.put("net.ralrovik.di.reader.in_sep", "|");
		props.put("net.ralrovik.di.default.column.header", schema.append('}').toString());
		return this;
	}

	/** Writes the job XML and a control file naming fileName, fileType, the table and the count, and runs it. */
	public int run(String fileName, String fileType, String table, long recordCount) throws Exception {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<configuration>\n");
		// The ampersand is escaped first, so the ampersands of the &lt; replacements are not
		// escaped a second time; names are written unescaped.
		props.forEach((k, v) -> xml.append("<property><name>").append(k).append("</name><value>")
				.append(v.replace("&", "&amp;").replace("<", "&lt;")).append("</value></property>\n"));
		File job = new File(dir, "job.xml");
		Files.write(job.toPath(), xml.append("</configuration>\n").toString().getBytes(StandardCharsets.UTF_8));
		// The control file has one hiveDetails entry, with no partitions, in the default database.
		String control = String.format("{\"batchId\":\"B1\",\"clientname\":\"client\",\"fileName\":\"%s\","
				+ "\"filetype\":\"%s\",\"vendorname\":\"vendor\",\"hiveDetails\":[{\"hivePartition\":[],"
				+ "\"hiveDataBaseName\":\"default\",\"hiveTableName\":[\"%s\"],\"recordCount\":\"%d\"}]}",
				fileName, fileType, table, recordCount);
		File controlFile = new File(dir, "control.json");
		Files.write(controlFile.toPath(), control.getBytes(StandardCharsets.UTF_8));
		// Arguments are the job XML and then the control file; the result is the tool's exit code,
		// 0 when the run succeeds.
		return ToolRunner.run(new Configuration(), new Joblauncher(), new String[] { job.getPath(), controlFile.getPath() });
	}

	/**
	 * Runs on the file flatFile wrote, so flatFile must be called before this.
	 */
	public int runFlatFile(String table, long recordCount) throws Exception {
		return run(new File(dir, "input.txt").getPath(), "FALTFILE", table, recordCount);
	}

	/** The lines of the part files a writer left under dir/path, e.g. "output/out". */
	public List<String> lines(String path) throws IOException {
		// Lines of all part files are concatenated; listFiles gives no set order, so callers that
		// compare several lines sort them or expect a single line.
		List<String> lines = new ArrayList<>();
		// If dir/path does not exist, listFiles returns null and the loop throws
		// NullPointerException; files not starting with part- are skipped.
		for (File part : new File(dir, path).listFiles((d, n) -> n.startsWith("part-")))
			lines.addAll(Files.readAllLines(part.toPath(), StandardCharsets.UTF_8));
		return lines;
	}

	/** Runs f on a local HiveContext of its own, closed afterwards (the pipeline closes its own). */
	public static <T> T withSql(Function<HiveContext, T> f) {
		// The try-with-resources stops the Spark context even if f throws; local[2] runs two
		// worker threads, with the web UI off.
		try (JavaSparkContext sc = new JavaSparkContext(
				new SparkConf().setMaster("local[2]").setAppName("check").set("spark.ui.enabled", "false"))) {
			return f.apply(new HiveContext(sc));
		}
	}

	/** Every record published on this pipeline's topic, as key and value. */
	public List<String[]> published() {
		Properties p = new Properties();
		p.put("bootstrap.servers", "127.0.0.1:9092");
		// A consumer group named after the topic is new at the first call, so earliest makes it
		// read the topic from its start.
		p.put("group.id", topic);
		p.put("auto.offset.reset", "earliest");
		p.put("key.deserializer", "org.apache.kafka.common.serialization.StringDeserializer");
		p.put("value.deserializer", "org.apache.kafka.common.serialization.StringDeserializer");
		List<String[]> records = new ArrayList<>();
		try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(p)) {
			consumer.subscribe(Collections.singletonList(topic));
			// A hard limit of 20 seconds: if nothing is ever published, the loop ends at the
			// deadline and an empty list is returned.
			long end = System.currentTimeMillis() + 20000;
			int idle = 0;
			// Polling goes on until at least one record has come and then three one-second polls
			// in a row bring nothing; records arriving at the first poll end it after about four
			// seconds.
			while (System.currentTimeMillis() < end && (records.isEmpty() || idle < 3)) {
				int before = records.size();
				for (ConsumerRecord<String, String> r : consumer.poll(1000))
					records.add(new String[] { r.key(), r.value() });
				// An empty poll adds one to the idle count and any record resets it to zero, so
				// only consecutive empty polls count.
				idle = records.size() == before ? idle + 1 : 0;
			}
		}
		return records;
	}
}
