/*
 * Checks that PEMUtil reads private keys, key pairs and public keys from each PEM form of the test
 * keys and through each input type, and that what it writes, plain or encrypted, reads back to the
 * same key. assertMatch proves that two halves belong together by signing and verifying, and
 * publicKey gives the reference key from public.pem.
 */
package com.zalteria.encryption;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.EncryptionException;
import org.bouncycastle.pkcs.PKCSException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PEMUtilTest {

	/**
	 * A relative path, so the tests must run from the project root.
	 */
	static final String KEYS = "src/test/resources/keys/";

	@TempDir
	Path dir;

	/**
	 * Runs once before all tests; adding the provider again later has no effect because it is
	 * already installed.
	 */
	@BeforeAll
	static void addProvider() {
		// as both programs do before reading a key
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * The same Signature object is reused, and initVerify resets it after signing. The
	 * SHA256withRSA check only works for RSA keys.
	 */
	static void assertMatch(KeyPair pair) throws Exception {
		Signature signer = Signature.getInstance("SHA256withRSA");
		signer.initSign(pair.getPrivate());
		signer.update("datos".getBytes());
		byte[] signed = signer.sign();
		signer.initVerify(pair.getPublic());
		signer.update("datos".getBytes());
		assertTrue(signer.verify(signed));
	}

	static PublicKey publicKey() throws Exception {
		return PEMUtil.readPublicKey(KEYS + "public.pem");
	}

	@Test
	void readsPrivateKeyInEachForm() throws Exception {
		// The same key in three files: plain, traditional OpenSSL encryption and encrypted PKCS#8.
		// Each is read through a different input type: path, Reader or InputStream.
		PrivateKey plain = PEMUtil.readPrivateKey(KEYS + "key.pem", null);
		assertEquals(plain, PEMUtil.readPrivateKey(new FileReader(KEYS + "key-pem-encrypted.pem"), "secret"));
		assertEquals(plain, PEMUtil.readPrivateKey(new FileInputStream(KEYS + "key-pkcs8-encrypted.pem"), "secret"));
		assertMatch(new KeyPair(publicKey(), plain));
		// A wrong password fails differently by form: EncryptionException for the traditional form
		// and PKCSException for PKCS#8.
		assertThrows(EncryptionException.class, () -> PEMUtil.readPrivateKey(KEYS + "key-pem-encrypted.pem", "otra"));
		assertThrows(PKCSException.class, () -> PEMUtil.readPrivateKey(KEYS + "key-pkcs8-encrypted.pem", "otra"));
	}

	@Test
	void readsMatchingKeyPairInEachForm() throws Exception {
		// secret is passed even for the unencrypted key.pem, so a password must be accepted where
		// none is needed.
		for (String file : new String[] { "key.pem", "key-pem-encrypted.pem", "key-pkcs8-encrypted.pem" }) {
			KeyPair pair = PEMUtil.readKeyPair(new FileInputStream(KEYS + file), "secret");
			assertMatch(pair);
			// The public half derived from each private key file must equal the one stored in
			// public.pem.
			assertEquals(publicKey(), pair.getPublic());
		}
	}

	@Test
	void readsPublicKeyFromKeyCertificateAndRequest() throws Exception {
		String cert = Files.readString(Path.of(KEYS + "cert.pem"));
		assertEquals(publicKey(), PEMUtil.readPublicKey(new FileInputStream(KEYS + "cert.pem")));
		// Relabelling the certificate as TRUSTED CERTIFICATE makes the parser return a
		// trusted-certificate block instead of a plain certificate.
		assertEquals(publicKey(), PEMUtil.readPublicKey(new StringReader(cert.replace("CERTIFICATE", "TRUSTED CERTIFICATE"))));
		// A certification request also carries the subject's public key.
		assertEquals(publicKey(), PEMUtil.readPublicKey(new FileReader(KEYS + "csr.pem")));
	}

	@Test
	void writesPlainPemToFileStreamAndWriter() throws Exception {
		KeyPair pair = PEMUtil.readKeyPair(KEYS + "key.pem", null);
		String file = dir.resolve("key.pem").toString();
		// The path, OutputStream and Writer overloads are each checked by reading back what they
		// wrote.
		PEMUtil.writePemFile(pair.getPrivate(), file);
		assertEquals(pair.getPrivate(), PEMUtil.readPrivateKey(file, null));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PEMUtil.writePemFile(pair.getPublic(), out);
		assertEquals(pair.getPublic(), PEMUtil.readPublicKey(new ByteArrayInputStream(out.toByteArray())));

		StringWriter writer = new StringWriter();
		// A whole KeyPair is written and read back as a pair without a password.
		PEMUtil.writePemFile(pair, writer);
		assertEquals(pair.getPrivate(), PEMUtil.readKeyPair(new StringReader(writer.toString()), null).getPrivate());
	}

	@Test
	void writesEncryptedPemAndReadsItBack() throws Exception {
		KeyPair pair = PEMUtil.readKeyPair(KEYS + "key.pem", null);
		String file = dir.resolve("encrypted.pem").toString();
		// An explicit OpenSSL algorithm name must appear in the DEK-Info header of the written
		// file.
		PEMUtil.writeEncryptedPemFile(pair.getPrivate(), file, "clave", "DES-EDE3-CBC");
		assertTrue(Files.readString(Path.of(file)).contains("DEK-Info: DES-EDE3-CBC"));
		assertEquals(pair.getPrivate(), PEMUtil.readPrivateKey(file, "clave"));

		// The overload that takes only a password must produce a file that readKeyPair can open
		// with that password.
		PEMUtil.writePemFile(pair.getPrivate(), file, "clave");
		assertEquals(pair.getPrivate(), PEMUtil.readKeyPair(file, "clave").getPrivate());

		StringWriter writer = new StringWriter();
		// The Msp writer is given the built-in Msp key, and readKeyPairMsp takes no password, so
		// both sides must use that same constant.
		PEMUtil.writeEncryptedPemFileMsp(pair, writer, SecurityConstants.DEFAULT_CYPHER_KEY_MSP);
		assertTrue(writer.toString().contains("ENCRYPTED"));
		assertEquals(pair.getPrivate(), PEMUtil.readKeyPairMsp(new StringReader(writer.toString())).getPrivate());
	}
}
