/*
 * Path token for a named JSON array field: it matches an entry only by exact field name, returns
 * its value unchanged, and writes a new value into that list at the stored index.
 */
package net.ralrovik.di.databuilder.json;

import java.util.List;
import java.util.Map;

public class JsonArrayTokenizer<E> extends Tokenizer<E> {

	private static final long serialVersionUID = 1L;

	public JsonArrayTokenizer(final String fieldName, final int index) {
		super(fieldName);
		this.index = index;
	}

	@Override
	public E value(final E value) {
		return value;
	}

	@Override
	public boolean accept(final E value) {
		return fieldName.equals(value);
	}

	@Override
	public void update(final Map.Entry<String, Object> entry, final E newValue) {
		List<E> list = (List<E>) entry.getValue();
		try {
			// With a two-element list, index 1 replaces the second element, while index 5 throws
			// and the value is added at position 2 instead.
			list.set(index, newValue);
		} catch (IndexOutOfBoundsException e) {
			// No element at this index yet, so append the new value.
			list.add(newValue);
		}
	}

}
