package com.zalteria.encryption;

public class SecurityConstants {

	public static final String AES = "AES";
	public static final String AES_CIPHER_ENCRYPT = "AES/CBC/PKCS5Padding";
	public static final String AES_CIPHER_TYPE = "AES/CBC/PKCS5Padding";

	public static final String BLOWFISH = "Blowfish";
	// initialised with no parameters, so a mode without IV
	public static final String BLOWFISH_CIPHER_ENCRYPT = "Blowfish/ECB/PKCS5Padding";
	public static final String BLOWFISH_CIPHER_TYPE = "Blowfish/CBC/PKCS5Padding";

	public static final String HASH_ALGORITHM = "SHA-256";
	public static final String DEFAULT_ENCODING = "UTF-8";
	public static final int HASH_ITERATION_COUNT = 1000;

	// raw key bytes of the Msp variants: 16 characters
	public static final String DEFAULT_CYPHER_KEY_MSP = "Zalteria#Msp2026";

	// OpenSSL name of the algorithm that the Msp PEM writer encrypts with
	public static final String DEFAULT_PEM_ALGORITHM = "AES-256-CBC";
}
