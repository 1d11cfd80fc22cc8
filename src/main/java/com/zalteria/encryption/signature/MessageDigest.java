package com.zalteria.encryption.signature;

import java.util.Map;

/**
 * A digest value: the algorithm's name and the Base64 of the digest bytes.
 */
public class MessageDigest {

	final String algorithm;
	final String digest;

	public MessageDigest(String algorithm, String digest) {
		this.algorithm = algorithm;
		this.digest = digest;
	}

	public Map<String, String> getInstanceDigest() {
		return Map.of(algorithm, digest);
	}

	// HTTP Digest header (RFC 3230)
	public Map<String, String> toDigestHeader() {
		return Map.of("Digest", algorithm + "=" + digest);
	}

	@Override
	public String toString() {
		return "MessageDigest [algorithm=" + algorithm + ", digest=" + digest + "]";
	}
}
