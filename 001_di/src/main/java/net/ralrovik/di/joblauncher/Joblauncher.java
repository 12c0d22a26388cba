/*
 * Serves as the command-line entry point, run through Hadoop's ToolRunner. run builds a
 * DataProcessConfiguration from two classpath default XMLs, then adds a custom XML.
 * getCustomConfig builds that XML by reading a JSON control file from the Hadoop file system and
 * filling ${...} placeholders in a local XML template with its values. The finished configuration
 * is handed to Dataprocessor, whose result becomes the process exit code.
 */
package net.ralrovik.di.joblauncher;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.io.Closer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.ralrovik.di.dataprocessor.DataProcessConfiguration;
import net.ralrovik.di.dataprocessor.Dataprocessor;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.StrSubstitutor;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.conf.Configured;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.util.Tool;
import org.apache.hadoop.util.ToolRunner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Joblauncher extends Configured implements Tool {
	
	private static final Logger log = LoggerFactory.getLogger(Joblauncher.class);
	
	/**
	 * Assigned on each call to getCustomConfig and closed by that call's closer before it returns.
	 * Nothing else in this class reads it.
	 */
	private static FileSystem fileSystem = null;
			
	@Override
	public int run(String[] args) throws Exception {
		log.info("Spark core transformation initialized");
		DataProcessConfiguration conf = new DataProcessConfiguration();
		log.info("Configuration object instantiated");

		ClassLoader classLoader = getClass().getClassLoader();

		// Hadoop Configuration gives later resources priority over earlier ones, so the custom
		// definitions added below override these defaults for any key both define.
		conf.addResource(classLoader.getResourceAsStream("Core-default.xml"));
		conf.addResource(classLoader.getResourceAsStream("kafka-default.xml"));
		log.info("Configuration loaded with default resource xml");

		// args[0] is the XML template, read from the local disk through java.io.File. args[1] is
		// the control file, opened on the file system that getConf() selects. Passing fewer than
		// two arguments throws ArrayIndexOutOfBoundsException.
		conf.addResource(getCustomConfig(new Path(args[0]).toString(),new Path(args[1]).toString()));
		log.info("Configuration updated with custom definition");
		
		Dataprocessor dataprocessor = new Dataprocessor(conf);
		log.info("Job submitted to Dataprocessor component");
		// The value returned here goes back through ToolRunner.run to System.exit in main.
		return dataprocessor.submitDataProcess();

	}

	/**
	 * Parses the control file, maps its values to placeholder names, replaces the matching ${name}
	 * tokens in the XML template and loads the result into a new Configuration. Resources are
	 * closed through the Guava Closer on both success and failure.
	 */
	private Configuration getCustomConfig(String xmlPath,String controlFilePath) throws IOException {
		Closer closer = Closer.create();
		Configuration conf = new Configuration();
		try {
			Map<String, String> subsiMap = new HashMap<String, String>();
			// Resolved against the Configuration that ToolRunner passed to this Tool, with its generic
			// options. The file system and the stream are closed with the closer.
			fileSystem = closer.register(FileSystem.newInstance(getConf()));
		    FSDataInputStream fsDataInputStream = closer.register(fileSystem.open(new Path(controlFilePath)));
			
			// Each line is trimmed and the lines are joined with no separator, so indented JSON
			// becomes one line: "{", "  \"batchId\":\"7\"", "}" becomes {"batchId":"7"}.
			String controlFile = new BufferedReader(new InputStreamReader(
					fsDataInputStream, StandardCharsets.UTF_8)).lines()
					.map(l -> l.trim()).collect(Collectors.joining());	
			ObjectMapper mapper = new ObjectMapper();
			// With default settings, ObjectMapper rejects JSON keys that ControlFile does not
			// declare, and the exception goes on to closer.rethrow.
			ControlFile readValue = mapper.readValue(controlFile,ControlFile.class);
			
			// Values from the control file that replace the ${...} placeholders of the custom XML
			ControlFile.HiveDetail hiveDetail = readValue.getHiveDetails().get(0);
			    // Only the first HiveDetail feeds the placeholders. Any later entries are parsed
			    // but ignored.
			    subsiMap.put("dbname", hiveDetail.getHiveDataBaseName());
			    subsiMap.put("batchid", readValue.getBatchId());
			    IntStream.range(0, hiveDetail.getHiveTableName().length).forEach(
			    (i)->subsiMap.put(String.format("tableName%s",i+1),	hiveDetail.getHiveTableName()[i]));
			    subsiMap.put("filename", readValue.getFileName());
			    subsiMap.put("clientname", readValue.getClientname());
			    subsiMap.put("filetype", readValue.getFiletype());
			    subsiMap.put("vendorname", readValue.getVendorname());
			    subsiMap.put("recordcount", hiveDetail.getRecordCount());
			    // With pairs (dt, x) and (src, o'k) this gives `dt`='x' AND `src`='o\'k'. An empty
			    // list gives an empty string, and a null list throws NullPointerException.
			    subsiMap.put("partition", hiveDetail.getHivePartition().stream().map(
			                 p -> String.format("%s=%s",quoteIdentifier(p.getColumnName()),quoteLiteral(p.getValue()))).collect(Collectors.joining(" AND ")));
			    
			// The template is decoded with the platform default charset but re-encoded as UTF-8
			// below, and its lines are rejoined with the system line separator.
			Stream<String> lines = Files.lines(
	                 Paths.get(new File(xmlPath).toURI()),
	                 Charset.defaultCharset());
			closer.register(lines::close);
			String xmlfile = lines.collect(Collectors.joining(System.lineSeparator()));
			
			// Keys absent from subsiMap, or mapped to null, leave their ${...} placeholders
			// unchanged in the XML. The values are XML-escaped, so & and < stay text.
			subsiMap.replaceAll((k, v) -> StringEscapeUtils.escapeXml10(v));
			// Uses the default ${ and } delimiters, so ${dbname} in the template becomes the
			// escaped database name.
			StrSubstitutor substitutor = new StrSubstitutor(subsiMap);
			ByteArrayInputStream byteArrayInputStream =new ByteArrayInputStream(substitutor.replace(xmlfile)
			                                           .getBytes(StandardCharsets.UTF_8));
			conf.addResource(byteArrayInputStream);
		} catch (Exception e) {
			// Guava rethrows IOException and unchecked exceptions as they are and wraps anything
			// else in RuntimeException. It also records the throwable so that failures from
			// close() are suppressed. On any failure, conf is never returned.
			closer.rethrow(e);
		} finally {
			closer.close();
		}
		return conf;
	}

	private static String quoteIdentifier(String name) {
		// Doubles each backtick inside the name, so a`b becomes `a``b`. A null name becomes `null`
		// through String.valueOf.
		return "`" + String.valueOf(name).replace("`", "``") + "`";
	}

	private static String quoteLiteral(String value) {
		// Backslashes are escaped before quotes so that the backslashes added for quotes are not
		// doubled again: o'k\ becomes 'o\'k\\'. A null value becomes 'null'.
		return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}
	
	public static void main(String[] args) throws Exception {
		// ToolRunner moves generic Hadoop options such as -D and -conf into the Configuration and
		// passes only the remaining arguments to run.
		int exit = ToolRunner.run(new Configuration(), new Joblauncher(), args);
		System.exit(exit);
	}
}
