/*
 * Stand-in for the vendor's Voltage Hive UDF protectdata(value, 'TYPE'): encrypts the value (see
 * VoltageCipher).
 */
package com.aetna.ise.voltage.hive.udf;

import javax.crypto.Cipher;

import org.apache.hadoop.hive.ql.exec.UDF;

public class ProtectData extends UDF {

	public String evaluate(String value, String type) {
		return VoltageCipher.apply(Cipher.ENCRYPT_MODE, value, type);
	}
}
