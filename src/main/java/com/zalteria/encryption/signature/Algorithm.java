package com.zalteria.encryption.signature;

public class Algorithm {

	// digest algorithm name, also the key of MessageDigest.getInstanceDigest()
	public static final String SHA_256 = "SHA-256";
}
