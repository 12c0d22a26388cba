/*
 * Declares a single operation that takes a value of type T and returns a T.
 */
package net.ralrovik.di.idatamapper;

public interface IClaimMapper<T> {
	public T process(T source);
}
