/*
 * Checks that GenericJsonCreator writes values by path into a JSON template and clears arrays
 * whose first element lacks a given field.
 */
package net.ralrovik.di.databuilder.json;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class GenericJsonCreatorTest {

	/**
	 * Empty strings and an empty array mark the slots the test fills; GroupList has two typed
	 * entries so an index picks one of them.
	 */
	private static final String TEMPLATE = "{\"MemberID\":\"\",\"PatientAddress\":{\"City\":\"\"},"
			+ "\"GroupIDs\":{\"GroupList\":[{\"Type\":\"GroupID1\",\"Value\":\"\"},{\"Type\":\"GroupID2\",\"Value\":\"\"}]},"
			+ "\"Procedure\":[{\"ProcedureCode\":[]}]}";

	@Test
	public void updateFollowsObjectAndArrayPaths() throws Exception {
		GenericJsonCreator creator = new GenericJsonCreator(TEMPLATE);
		creator.update("$.MemberID", "M1");
		creator.update("$.PatientAddress.City", "Hartford");
		creator.update("$.GroupIDs.GroupList[1].Value", "G2");
		// an array element beyond the end is appended
		creator.update("$.Procedure[0].ProcedureCode[3]", "P1");

		JSONObject json = new JSONObject(creator.getJson());
		assertEquals("M1", json.getString("MemberID"));
		assertEquals("Hartford", json.getJSONObject("PatientAddress").getString("City"));
		// The element not named by the path keeps its template value.
		assertEquals("", json.getJSONObject("GroupIDs").getJSONArray("GroupList").getJSONObject(0).getString("Value"));
		assertEquals("G2", json.getJSONObject("GroupIDs").getJSONArray("GroupList").getJSONObject(1).getString("Value"));
		// ProcedureCode was empty, so asking for index 3 yields a single-element array rather than
		// one padded to four entries.
		assertEquals("[\"P1\"]", json.getJSONArray("Procedure").getJSONObject(0).getJSONArray("ProcedureCode").toString());
	}

	@Test
	public void removeUnnecessaryDataClearsAnArrayWhoseFirstFieldIsEmptyNullOrMissing() throws Exception {
		GenericJsonCreator creator = new GenericJsonCreator(
				"{\"Rx\":[{\"ClaimNumber\":\"C1\"}],\"Labs\":[{\"ServiceDate\":null}],\"Procedure\":[{}],\"Claims\":[]}");
		// The argument maps each array name to the field looked up in its first element: Rx keeps
		// its claim because ClaimNumber is C1; Labs is cleared for null; Procedure for a missing
		// field; Claims is already empty and stays so.
		creator.removeUnnecessaryData("{\"Rx\":\"ClaimNumber\",\"Labs\":\"ServiceDate\",\"Procedure\":\"ClaimNumber\",\"Claims\":\"ClaimID\"}");

		JSONObject json = new JSONObject(creator.getJson());
		assertEquals("C1", json.getJSONArray("Rx").getJSONObject(0).getString("ClaimNumber"));
		assertEquals(0, json.getJSONArray("Labs").length());
		assertEquals(0, json.getJSONArray("Procedure").length());
		assertEquals(0, json.getJSONArray("Claims").length());
	}
}
