/*
 * Turns bytes into lowercase hexadecimal text, two digits per byte.
 */
package com.zalteria.encryption.signature;

import java.util.HexFormat;

public class Util {

	public static String convertByteArrayToHexString(byte[] bytes) {
		return HexFormat.of().formatHex(bytes);
	}
}
