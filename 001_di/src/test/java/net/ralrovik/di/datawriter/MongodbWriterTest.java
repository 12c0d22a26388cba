/*
 * Seeds a "members" collection in a fresh input database with two documents, and puts one stale
 * document in the output collection. It then runs a Pipeline that reads with MongodbReader and
 * writes with MongodbWriter, and checks that the output holds exactly the two members. Database
 * names carry System.nanoTime(), so runs do not clash on the shared server. The client is closed
 * in finally, even when an assertion fails.
 */
package net.ralrovik.di.datawriter;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.TreeMap;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import net.ralrovik.di.Pipeline;

import org.junit.Test;

/** MongoDB in and out (J8, J22), against the server of stubs/servers.sh on 127.0.0.1:27017. */
public class MongodbWriterTest {

	@Test
	public void readsACollectionAndOverwritesTheOutputCollection() throws Exception {
		String in = "in" + System.nanoTime(), out = "out" + System.nanoTime();
		MongoClient client = new MongoClient("127.0.0.1", 27017);
		try {
			client.getDB(in).getCollection("members").insert(new BasicDBObject("MEMBER_ID", "M1").append("AGE", 41),
					new BasicDBObject("MEMBER_ID", "M2").append("AGE", 7));
			// Overwrite drops the collection first (mongo-java-server refuses to drop a missing one)
			client.getDB(out).getCollection("out").insert(new BasicDBObject("MEMBER_ID", "OLD"));
			Pipeline p = new Pipeline("mongo");
			p.props.put("net.ralrovik.di.datareader", "net.ralrovik.di.datareader.MongodbReader");
			p.props.put("net.ralrovik.di.reader.hostname", "127.0.0.1");
			p.props.put("net.ralrovik.di.reader.port", "27017");
			p.props.put("net.ralrovik.di.reader.dname", in);
			// The collection is left as the ${tableName1} placeholder. The test passes only if it
			// resolves to the "members" table name given to run.
			p.props.put("net.ralrovik.di.reader.collection", "${tableName1}");
			p.props.put("net.ralrovik.di.datawriter", "net.ralrovik.di.datawriter.MongodbWriter");
			p.props.put("net.ralrovik.di.writer.hostname", "127.0.0.1");
			p.props.put("net.ralrovik.di.writer.port", "27017");
			p.props.put("net.ralrovik.di.writer.dbname", out);

			// The final 2 is the record count and matches the two inserted documents.
			assertEquals(0, p.run(in, "MONGODB", "members", 2));

			DB db = client.getDB(out);
			// The TreeMap orders entries by MEMBER_ID, so toString is stable. The missing "OLD"
			// entry shows that the output collection was replaced, not appended to.
			Map<String, Object> ages = new TreeMap<>();
			for (DBObject doc : db.getCollection("out").find())
				ages.put((String) doc.get("MEMBER_ID"), doc.get("AGE"));
			assertEquals("{M1=41, M2=7}", ages.toString());
		} finally {
			client.close();
		}
	}
}
