/*
 * Signs a request and renders it as curl -H options: the Signature's header names pick the lines
 * of the signing string, the private key signs it with the JCA algorithm mapped from the draft
 * name, and a signed copy of the Signature becomes the Authorization header.
 */
package com.zalteria.encryption.signature;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs HTTP requests as draft-cavage-http-signatures describes and writes them as curl commands.
 */
public class Signer {

	private static final String REQUEST_TARGET = "(request-target)";

	// the draft's algorithm names and their JCA signature algorithms
	private static final Map<String, String> ALGORITHMS = Map.of(
			"rsa-sha1", "SHA1withRSA",
			"rsa-sha256", "SHA256withRSA",
			"ecdsa-sha256", "SHA256withECDSA");

	private final Key key;
	private final Signature signature;

	public Signer(Key key, Signature signature) {
		this.key = key;
		this.signature = signature;
	}

	public String curlRequest(String method, String uri, Map<String, String> headers) throws GeneralSecurityException {
		// A draft name outside the three mapped ones, such as rsa-md5, fails here before the key
		// is used.
		String jcaAlgorithm = ALGORITHMS.get(signature.algorithm);
		if (jcaAlgorithm == null) {
			throw new NoSuchAlgorithmException("Unknown signature algorithm: " + signature.algorithm);
		}
		java.security.Signature instance = java.security.Signature.getInstance(jcaAlgorithm);
		// The key must be a PrivateKey, otherwise this cast throws ClassCastException.
		instance.initSign((PrivateKey) key);
		instance.update(signingString(method, uri, headers).getBytes(StandardCharsets.UTF_8));
		// A signed copy is built, so the stored template stays unsigned and the same Signer can
		// sign again.
		Signature signed = new Signature(signature.keyId, signature.algorithm,
				Base64.getEncoder().encodeToString(instance.sign()), signature.headers);

		StringBuilder curl = new StringBuilder("curl");
		headers.forEach((name, value) -> {
			// A (request-target) entry in the map is a pseudo-header and is not sent; the other
			// headers are emitted in the map's iteration order.
			if (!REQUEST_TARGET.equals(name)) {
				curl.append(" -H '").append(name).append(": ").append(value).append("'");
			}
		});
		return curl.append(" -H 'Authorization: Signature ").append(signed).append("'").toString();
	}

	// section 2.3: a line for each header the signature names, in its order
	private String signingString(String method, String uri, Map<String, String> headers) {
		// Case-insensitive keys let a lowercased name such as host find the entry Host.
		Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		values.putAll(headers);
		List<String> lines = new ArrayList<>();
		for (String header : signature.headers) {
			String name = header.toLowerCase(Locale.ROOT);
			// Only the method is lowercased, so GET and /a/B?c=1 give "(request-target): get
			// /a/B?c=1". A named header that is absent from the map yields the text null.
			String value = REQUEST_TARGET.equals(name) ? method.toLowerCase(Locale.ROOT) + " " + uri : values.get(name);
			lines.add(name + ": " + value);
		}
		return String.join("\n", lines);
	}
}
