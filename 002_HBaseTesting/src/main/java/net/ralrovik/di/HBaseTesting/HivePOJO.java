package net.ralrovik.di.HBaseTesting;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of the Hive test table; Spark infers its schema from the bean properties.
 */
@Getter
@Setter
public class HivePOJO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String age;
}
