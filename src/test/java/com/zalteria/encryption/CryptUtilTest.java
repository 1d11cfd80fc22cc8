/*
 * Round-trips data through the AES, Blowfish and password-based utilities. It also checks that a
 * wrong key or password fails, that hashing depends on the salt, and that a key pair loads from a
 * PKCS#12 keystore by alias.
 */
package com.zalteria.encryption;

import static org.junit.jupiter.api.Assertions.*;

import java.security.KeyPair;

import javax.crypto.BadPaddingException;

import org.junit.jupiter.api.Test;

class CryptUtilTest {

	static final String KEY = "0123456789abcdef";
	static final String IV = "fedcba9876543210";

	@Test
	void aesDecryptsWithItsKeyOnly() throws Exception {
		byte[] encrypted = AESCryptUtil.encrypt("hola mundo", KEY, IV);
		assertEquals("hola mundo", new String(AESCryptUtil.decrypt(encrypted, KEY, IV)));
		// The wrong key is the same sixteen characters reordered, and decrypting with it must fail
		// on the padding check.
		assertThrows(BadPaddingException.class, () -> AESCryptUtil.decrypt(encrypted, "abcdef0123456789", IV));
	}

	@Test
	void hashDependsOnSaltAndSkipsEmptySalt() {
		byte[] salted = AESCryptUtil.hash("secreto", "sal");
		assertArrayEquals(salted, AESCryptUtil.hash("secreto", "sal"));
		assertFalse(java.util.Arrays.equals(salted, AESCryptUtil.hash("secreto", "otra")));
		// A null salt and an empty salt must hash alike.
		assertArrayEquals(AESCryptUtil.hash("secreto", null), AESCryptUtil.hash("secreto", ""));
	}

	@Test
	void aesMspRoundTrip() throws Exception {
		// The Msp variants take no key argument, so encryption and decryption must share the
		// built-in key.
		assertEquals("valor", new String(AESCryptUtil.decryptMsp(AESCryptUtil.encryptMsp("valor"))));
	}

	@Test
	void blowfishRoundTrips() throws Exception {
		assertEquals("valor", new String(BlowfishCryptUtil.decrypt(BlowfishCryptUtil.encrypt("valor", KEY), KEY)));
		assertEquals("valor", new String(BlowfishCryptUtil.decryptMsp(BlowfishCryptUtil.encryptMsp("valor"))));
	}

	@Test
	void encryptionUtilDecryptsWithItsPasswordOnly() {
		String encrypted = EncryptionUtil.encrypt("clave", "sal", "texto");
		assertEquals("texto", EncryptionUtil.decrypt("clave", "sal", encrypted));
		// A wrong password must surface as IllegalStateException, not as a checked cipher
		// exception.
		assertThrows(IllegalStateException.class, () -> EncryptionUtil.decrypt("otra", "sal", encrypted));
	}

	@Test
	void keyPairFromKeyStore() throws Exception {
		String store = PEMUtilTest.KEYS + "keystore.p12";
		// The store password, alias and key password are given separately; this store uses secret
		// for both passwords.
		KeyPair pair = KeyPairUtil.getKeyPairFromKeyStore(store, KeyPairUtil.PKCS12_NAME, "secret", "test", "secret");
		PEMUtilTest.assertMatch(pair);
		// A missing alias is reported as a RuntimeException with this exact message.
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> KeyPairUtil.getKeyPairFromKeyStore(store, KeyPairUtil.PKCS12_NAME, "secret", "otro", "secret"));
		assertEquals("Alias for key not found", e.getMessage());
	}
}
