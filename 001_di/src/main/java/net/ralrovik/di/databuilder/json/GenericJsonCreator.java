package net.ralrovik.di.databuilder.json;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericJsonCreator implements Serializable {
	private static final Logger log = LoggerFactory.getLogger(GenericJsonCreator.class);
	private static final long serialVersionUID = 1L;
	@NonNull
	private Map<String, Object> json = new HashMap<>();
	@NonNull
	private final ObjectMapper mapper = new ObjectMapper();

	public GenericJsonCreator(final String json) throws JsonParseException, JsonMappingException, IOException {
		// The top-level JSON must be an object; an array or scalar makes Jackson throw a mapping
		// exception.
		this.json = mapper.readValue(json, new TypeReference<Map<String, Object>>() {
		});
	}

	/**
	 * update the node in a pseudo xpath manner ex: the json is as below and we
	 * want to add Item in the attributes field then we need to follow:
	 * "/Order[0]/Line_Items[0]/attributes" then the json will be updated as below:
	 * "Order": [ { "Line_Items": [ { "attributes": { "Item": [ { "field": "Item",
	 * "value": "value"
	 * }
	 * ]
	 * }
	 * }
	 * ],
	 * "IR_TRANS_ID": null,
	 * "operation": "c"
	 * }
	 * ]
	 */
	public void update(final String path, final Object newValue) {
		updateJson(json, JsonPathDecider.parse(path), newValue);
	}

	public Map<String, String> constructMap(final String mapJson)
			throws JsonParseException, JsonMappingException, IOException {
		// The unchecked cast keeps non-string values as they are; casting one to String where it
		// is used throws ClassCastException.
		return (Map) mapper.readValue(mapJson, new TypeReference<Map<String, Object>>() {
		});

	}

	private void updateJson(final Map<String, Object> data,
			final Iterator<Tokenizer<Object>> tokens,
			final Object newValue) {
		// Each recursion level consumes exactly one path token, so the path depth must match the
		// nesting depth.
		Tokenizer<Object> tokenizer = tokens.next();
		for (final Map.Entry<String, Object> entry : data.entrySet()) {
			if (!tokenizer.accept(entry.getKey()))
				continue;
			if (tokens.hasNext()) {
				final Object value = tokenizer.value(entry.getValue());
				// A value that is neither a Map nor a List ends the walk for this entry without
				// any change.
				if (value instanceof Map)
					updateJson((Map<String, Object>) value, tokens, newValue);
				if (value instanceof List) {
					final List<Map<String, Object>> list = (List<Map<String, Object>>) value;
					// An index past the list's end throws IndexOutOfBoundsException here.
					updateJson(list.get(tokenizer.getIndex()), tokens, newValue);
				}
			} else {
				tokenizer.update(entry, newValue);
			}

		}
	}

	public void removeUnnecessaryData(final String removeJsonMap)
			throws JsonParseException, JsonMappingException, IOException {
		log.debug("Remove unwanted Json Information");
		// Each key names a top-level array, and each value names the field checked in that array's
		// first element.
		constructMap(removeJsonMap).forEach((k, v) -> removeUnnecessaryArray(k, v));

	}

	private void removeUnnecessaryArray(final String jsonArraycolumn, final String uniqueColumn) {
		List<Map<String, Object>> list = (List<Map<String, Object>>) json.get(jsonArraycolumn);
		// Only the first element decides. A missing array, an empty list or a missing or null field
		// counts as empty, so the array is cleared.
		if (list == null || list.isEmpty() || StringUtils.isEmpty(Objects.toString(list.get(0).get(uniqueColumn), "")))
			json.put(jsonArraycolumn, new ArrayList<Map<String, Object>>());
	}

	public static void main(final String[] args) throws JsonParseException, JsonMappingException, IOException {

	}

	/**
	 * Returns the live map, so changes by callers alter this creator's state.
	 */
	public @NonNull Map<String, Object> getJson() {
		return json;
	}

}
