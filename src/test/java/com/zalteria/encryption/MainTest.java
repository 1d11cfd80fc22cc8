/*
 * Drives the two command-line programs and the signing classes end to end. The run method writes a
 * request JSON to a temporary file, passes its path as the only argument and captures what the
 * program prints to System.err. The tests then parse that log for the curl line or check it for a
 * leaked password. assertSigned checks the signature found in a curl line against an expected
 * signing string with a public key.
 */
package com.zalteria.encryption;

import static org.junit.jupiter.api.Assertions.*;

import com.zalteria.encryption.signature.MessageDigest;
import com.zalteria.encryption.signature.MessageDigestCreator;
import com.zalteria.encryption.signature.Signature;
import com.zalteria.encryption.signature.Signer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	/**
	 * JUnit supplies a fresh directory for each test, so each request.json is written anew.
	 */
	@TempDir
	Path dir;

	// runs a program on a request file and returns what it logged
	String run(Consumer<String[]> program, String request) throws Exception {
		// A null request runs the program with no arguments, which tests its missing-file message.
		String[] args = request == null ? new String[0] : new String[] { Files.writeString(dir.resolve("request.json"), request).toString() };
		// System.err is swapped and restored in finally, so a program that throws still leaves
		// later tests printing to the real stream.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer before it is read.
		System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			program.accept(args);
		} finally {
			System.setErr(err);
		}
		return log.toString(StandardCharsets.UTF_8);
	}

	static void assertSigned(PublicKey key, String signingString, String curl) throws Exception {
		Matcher signature = Pattern.compile("signature=\"([^\"]+)\"").matcher(curl);
		assertTrue(signature.find(), curl);
		// Verification is fixed to SHA256withRSA, so this helper only suits rsa-sha256 signatures.
		java.security.Signature verifier = java.security.Signature.getInstance("SHA256withRSA");
		verifier.initVerify(key);
		verifier.update(signingString.getBytes(StandardCharsets.UTF_8));
		assertTrue(verifier.verify(Base64.getDecoder().decode(signature.group(1))), signingString);
	}

	@Test
	void mainLogsSignedCurlRequest() throws Exception {
		String log = run(Main::main, "{\"keyPath\":\"" + PEMUtilTest.KEYS + "key-pkcs8-encrypted.pem\",\"passwordKey\":\"secret\","
				+ "\"digest-algorithm\":\"SHA-256\",\"body\":{\"nombre\":\"Ana\",\"importe\":10},\"method\":\"POST\","
				+ "\"uri\":\"/api/pagos\",\"headers\":{\"Content-Type\":\"application/json\",\"Date\":\"Thu, 17 Dec 2026 10:00:00 GMT\"},"
				+ "\"keyId\":\"clave-1\",\"algorithm\":\"rsa-sha256\",\"queryString\":\"a=1\",\"server\":\"http://localhost:8080\"}");
		String body = "{\"nombre\":\"Ana\",\"importe\":10}";
		// The expected Digest is taken over the body exactly as written in the request JSON, with
		// no spaces and in field order, so the program must serialise the body the same way.
		String digest = "SHA-256=" + Base64.getEncoder().encodeToString(
				java.security.MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8)));
		Matcher line = Pattern.compile("curlRequest is: (.*)").matcher(log);
		assertTrue(line.find(), log);
		String curl = line.group(1);

		// Given headers come first in file order, then the computed Digest. The signed header list
		// puts (request-target) between date and digest.
		assertTrue(curl.startsWith("curl -H 'Content-Type: application/json' -H 'Date: Thu, 17 Dec 2026 10:00:00 GMT' -H 'Digest: "
				+ digest + "' -H 'Authorization: Signature keyId=\"clave-1\",algorithm=\"rsa-sha256\","
				+ "headers=\"content-type date (request-target) digest\",signature=\""), curl);
		assertTrue(curl.endsWith("\"' -d '" + body + "' -X POST \"http://localhost:8080/api/pagos?a=1\""), curl);
		assertSigned(PEMUtilTest.publicKey(), "content-type: application/json\ndate: Thu, 17 Dec 2026 10:00:00 GMT\n"
				+ "(request-target): post /api/pagos\ndigest: " + digest, curl);
		// The key password must not appear anywhere in the log.
		assertFalse(log.contains("secret"));

		assertTrue(run(Main::main, null).contains("Es necesario especificar el archivo para request"));
	}

	@Test
	void signsNamedHeadersInTheSignaturesOrder() throws Exception {
		KeyPair pair = PEMUtil.readKeyPair(PEMUtilTest.KEYS + "key.pem", null);
		// A LinkedHashMap fixes the curl order to Host, Date, X-Extra. X-Extra is sent but is
		// absent from the signature's header list, so it is not signed.
		Map<String, String> headers = new LinkedHashMap<>(Map.of("Host", "example.com"));
		headers.put("Date", "hoy");
		headers.put("X-Extra", "no firmado");
		// HOST in upper case checks that names are lowercased both in the headers parameter and in
		// the signing-string lookup.
		String curl = new Signer(pair.getPrivate(), new Signature("k", "rsa-sha256", null, "(request-target)", "date", "HOST"))
				.curlRequest("GET", "/a/B?c=1", headers);
		assertTrue(curl.contains(" -H 'X-Extra: no firmado'"));
		assertTrue(curl.contains("headers=\"(request-target) date host\""));
		// The request target keeps the URI's case and its query, while the method becomes get.
		assertSigned(pair.getPublic(), "(request-target): get /a/B?c=1\ndate: hoy\nhost: example.com", curl);
	}

	@Test
	void unknownAlgorithmsFail() throws Exception {
		KeyPair pair = PEMUtil.readKeyPair(PEMUtilTest.KEYS + "key.pem", null);
		Exception e = assertThrows(NoSuchAlgorithmException.class,
				() -> new Signer(pair.getPrivate(), new Signature("k", "rsa-md5", null, "date")).curlRequest("GET", "/", Map.of("date", "hoy")));
		assertTrue(e.getMessage().contains("rsa-md5"));
		// An unknown digest name must escape createChecksum as NoSuchAlgorithmException even
		// though that method declares no checked exception.
		assertThrows(NoSuchAlgorithmException.class, () -> new MessageDigestCreator(new MessageDigest("SHA-999", "")).createChecksum("x"));
	}

	@Test
	void mainKeyEncryptionWritesEncryptedPublicKey() throws Exception {
		Path encrypted = dir.resolve("public.enc");
		String log = run(MainKeyEncryption::main, "{\"keyPath\":\"" + PEMUtilTest.KEYS + "key-pem-encrypted.pem\",\"passwordKey\":\"secret\","
				+ "\"keyId\":\"clave-1\",\"encryptedPath\":\"" + encrypted + "\"}");
		StringWriter pem = new StringWriter();
		PEMUtil.writePemFile(PEMUtilTest.publicKey(), pem);
		// The decrypted file must equal, character for character, the PEM text that PEMUtil writes
		// for the matching public key.
		assertEquals(pem.toString(), EncryptionUtil.decrypt("clave-1", "clave-1", Files.readString(encrypted)));
		assertFalse(log.contains("secret"), log);
	}
}
