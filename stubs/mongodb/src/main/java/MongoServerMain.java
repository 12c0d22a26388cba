// Stand-in host for the tests and the README's runs: mongo-java-server (de.bwaldvogel), an in-memory
// server of the MongoDB wire protocol, with its memory backend, on 127.0.0.1:27017.
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoServerMain {
	public static void main(String[] args) {
		new MongoServer(new MemoryBackend()).bind("127.0.0.1", 27017);
	}
}
