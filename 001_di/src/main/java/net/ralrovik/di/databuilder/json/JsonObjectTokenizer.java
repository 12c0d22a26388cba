/*
 * Tokenizer variant that returns values unchanged, accepts a value only when fieldName equals it,
 * and writes a replacement value straight into the given map entry.
 */
package net.ralrovik.di.databuilder.json;

import java.util.Map;

public class JsonObjectTokenizer<E> extends Tokenizer<E> {
    private static final long serialVersionUID = 1L;

    public JsonObjectTokenizer(String fieldName) {
        super(fieldName);
    }

    @Override
    public E value(E value) {
        return value;
    }

    @Override
    public boolean accept(E value) {
        return fieldName.equals(value);
    }

    @Override
    public void update(Map.Entry<String, Object> entry, E newValue) {
        entry.setValue (newValue);
    }
}
