/*
 * Holds the key id, draft algorithm name, optional Base64 signature and signed header names, and
 * renders them as the parameter list of an Authorization: Signature header.
 */
package com.zalteria.encryption.signature;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * The parameters of an HTTP signature (draft-cavage-http-signatures); signature is the Base64
 * value, null before signing.
 */
public class Signature {

	final String keyId;
	final String algorithm;
	final String signature;
	final String[] headers;

	public Signature(String keyId, String algorithm, String signature, String... headers) {
		this.keyId = keyId;
		this.algorithm = algorithm;
		this.signature = signature;
		this.headers = headers;
	}

	@Override
	public String toString() {
		// Names are lowercased, so ("Date", "HOST") shows as headers="date host", matching the
		// lines Signer signs; the signature parameter is left out while it is null.
		String names = Arrays.stream(headers).map(h -> h.toLowerCase(Locale.ROOT)).collect(Collectors.joining(" "));
		return "keyId=\"" + keyId + "\",algorithm=\"" + algorithm + "\",headers=\"" + names + "\""
				+ (signature == null ? "" : ",signature=\"" + signature + "\"");
	}
}
