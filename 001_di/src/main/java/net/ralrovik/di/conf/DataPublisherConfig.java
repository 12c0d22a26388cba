/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package net.ralrovik.di.conf;

public class DataPublisherConfig {

}
