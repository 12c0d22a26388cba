/*
 * Stand-in for the vendor's Voltage Hive UDF accessdata(value, 'TYPE'): decrypts what
 * protectdata made for the same type (see VoltageCipher).
 */
package com.aetna.ise.voltage.hive.udf;

import javax.crypto.Cipher;

import org.apache.hadoop.hive.ql.exec.UDF;

public class AccessData extends UDF {

	public String evaluate(String value, String type) {
		return VoltageCipher.apply(Cipher.DECRYPT_MODE, value, type);
	}
}
