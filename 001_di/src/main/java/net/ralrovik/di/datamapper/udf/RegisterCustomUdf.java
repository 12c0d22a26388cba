/*
 * Declares an empty class with no fields, methods or constructors.
 */
package net.ralrovik.di.datamapper.udf;

public class RegisterCustomUdf {
}
