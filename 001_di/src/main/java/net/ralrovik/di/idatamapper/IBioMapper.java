/*
 * Declares a generic interface with type parameter T and no methods.
 */
package net.ralrovik.di.idatamapper;

public interface IBioMapper<T> {

}
