package net.ralrovik.di.HBaseTesting;

/**
 * A row of the Phoenix test table AHM1.TEST1: the same bean as ReadWriteToPhoenix's rows.
 */
public class Test1 extends ReadWriteToPhoenix.Table1 {

	private static final long serialVersionUID = 1L;
}
