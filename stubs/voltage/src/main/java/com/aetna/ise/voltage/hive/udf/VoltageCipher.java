/*
 * Stand-in for the vendor's Voltage encryption behind the accessdata/protectdata Hive functions,
 * which no registry serves. It is not format preserving: each value is encrypted with AES under a
 * key derived from the data type name, deterministically (equal inputs give equal outputs, so
 * protected values can be joined), and written as URL-safe Base64.
 */
package com.aetna.ise.voltage.hive.udf;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class VoltageCipher {

	private VoltageCipher() {
	}

	static String apply(int mode, String value, String type) {
		if (value == null)
			return null;
		try {
			byte[] key = MessageDigest.getInstance("SHA-256")
					.digest(("voltage-stand-in:" + type).getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
			if (mode == Cipher.ENCRYPT_MODE)
				return Base64.getUrlEncoder().withoutPadding()
						.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
			return new String(cipher.doFinal(Base64.getUrlDecoder().decode(value)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new IllegalArgumentException("cannot " + (mode == Cipher.ENCRYPT_MODE ? "protect" : "access")
					+ " a value of type " + type, e);
		}
	}
}
