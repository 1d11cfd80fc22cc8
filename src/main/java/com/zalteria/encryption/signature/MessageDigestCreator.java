/*
 * Digests UTF-8 text under the algorithm named by a template MessageDigest and wraps the Base64
 * result in a new MessageDigest, leaving the template unchanged.
 */
package com.zalteria.encryption.signature;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class MessageDigestCreator {

	private final MessageDigest messageDigest;

	public MessageDigestCreator(MessageDigest messageDigest) {
		this.messageDigest = messageDigest;
	}

	public MessageDigest createChecksum(String text) {
		try {
			// Only the template's algorithm is read and its digest is ignored; for SHA-256 the 32
			// digest bytes become 44 Base64 characters.
			byte[] bytes = java.security.MessageDigest.getInstance(messageDigest.algorithm)
					.digest(text.getBytes(StandardCharsets.UTF_8));
			return new MessageDigest(messageDigest.algorithm, Base64.getEncoder().encodeToString(bytes));
		} catch (Throwable cause) {
			// An unknown name such as SHA-999 makes getInstance throw, and that checked
			// NoSuchAlgorithmException leaves unchanged without being declared.
			throw sneakyThrow(cause);
		}
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable cause) throws T {
		throw (T) cause;
	}
}
