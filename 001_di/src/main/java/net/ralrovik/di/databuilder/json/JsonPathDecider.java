package net.ralrovik.di.databuilder.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a path such as $.GroupIDs.GroupList[0].Value into one tokenizer per nesting level: "$" is
 * the root itself, name[i] an element of an array and any other name a field of an object.
 */
public final class JsonPathDecider {

	private static final Pattern ARRAY_ELEMENT = Pattern.compile("^(.+)\\[(\\d+)\\]$");

	private JsonPathDecider() {
	}

	public static Iterator<Tokenizer<Object>> parse(final String path) {
		final List<Tokenizer<Object>> tokens = new ArrayList<>();
		for (final String name : path.split("\\.")) {
			if ("$".equals(name))
				continue;
			final Matcher element = ARRAY_ELEMENT.matcher(name);
			tokens.add(element.matches()
					? new JsonArrayTokenizer<>(element.group(1), Integer.parseInt(element.group(2)))
					: new JsonObjectTokenizer<>(name));
		}
		return tokens.iterator();
	}
}
