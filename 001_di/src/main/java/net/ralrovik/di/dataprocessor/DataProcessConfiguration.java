/*
 * Hadoop Configuration subclass that adds only Serializable and a no-argument constructor;
 * pipeline settings are read from it by key.
 */
package net.ralrovik.di.dataprocessor;

import java.io.Serializable;

import lombok.NoArgsConstructor;

import org.apache.hadoop.conf.Configuration;

@NoArgsConstructor
public class DataProcessConfiguration extends Configuration implements Serializable{

	private static final long serialVersionUID = 1L;
}
