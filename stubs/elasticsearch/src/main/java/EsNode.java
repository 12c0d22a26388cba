// Stand-in host for the tests and the README's runs: a real single Elasticsearch 5.6 node (the
// registry's org.elasticsearch:elasticsearch with the netty4 transport plugin) on 127.0.0.1, HTTP on
// 9200, data under target/. Node is subclassed only because its constructor taking plugins is protected.
import java.util.Collections;

import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.node.InternalSettingsPreparer;
import org.elasticsearch.node.Node;
import org.elasticsearch.transport.Netty4Plugin;

public class EsNode extends Node {

	EsNode(Settings settings) {
		super(InternalSettingsPreparer.prepareEnvironment(settings, null), Collections.singletonList(Netty4Plugin.class));
	}

	public static void main(String[] args) throws Exception {
		new EsNode(Settings.builder().put("path.home", "target/es").put("path.data", "target/es/data")
				.put("path.logs", "target/es/logs").put("network.host", "127.0.0.1").put("http.port", 9200)
				.put("transport.type", "netty4").put("http.type", "netty4")
				.put("discovery.type", "single-node").build()).start();
		Thread.currentThread().join(); // the node's own threads are daemons
	}
}
