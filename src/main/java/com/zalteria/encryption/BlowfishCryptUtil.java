/*
 * Provides static Blowfish encryption and decryption in two forms. encrypt and decrypt take the
 * key as a caller string and initialise without parameters. The Msp pair uses the key from
 * SecurityConstants, another transformation constant and an IV array sized to the block size. Each
 * call builds a fresh Cipher, and the wrapper helpers rethrow checked JCE exceptions unchecked via
 * sneakyThrow; strings are converted with the platform default charset.
 */
package com.zalteria.encryption;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlowfishCryptUtil {
		
	public static final Logger log = LoggerFactory.getLogger(BlowfishCryptUtil.class);
	
	/**
	 * No parameter spec is passed, so any parameters the transformation needs are left to the
	 * provider at init. The key string's bytes must be a length Blowfish accepts, 4 to 56 bytes in
	 * the standard provider, or init throws.
	 */
	public static byte[] encrypt(String plainText, String key) throws Exception {
		
        Cipher cipher = null;

        cipher = Cipher.getInstance(SecurityConstants.BLOWFISH_CIPHER_ENCRYPT);

        SecretKey keySpec = new SecretKeySpec(toBytesAlt2(key), SecurityConstants.BLOWFISH);
        initCipher(cipher, Cipher.ENCRYPT_MODE, keySpec, null);

        return doFinal(cipher, toBytesAlt(plainText));

    }

    /**
     * Decrypts with the same transformation and the key string's bytes. A wrong key or corrupted
     * input surfaces from doFinal as a checked cipher exception, rethrown unchecked.
     */
    public static byte[] decrypt(byte[] encrypted, String key) throws Exception {
        
    	Cipher cipher = null;

        cipher = Cipher.getInstance(SecurityConstants.BLOWFISH_CIPHER_ENCRYPT);

        SecretKey skeySpec = new SecretKeySpec(toBytes(key), SecurityConstants.BLOWFISH);
        initCipherAlt(cipher, Cipher.DECRYPT_MODE, skeySpec, null);

        return doFinalAlt(cipher, encrypted);

    }

	public static byte[] decryptMsp(byte[] value) throws Exception {

		byte[] raw = SecurityConstants.DEFAULT_CYPHER_KEY_MSP.getBytes();

		SecretKeySpec skeySpec = new SecretKeySpec(raw, SecurityConstants.BLOWFISH);

		Cipher cipher;
		cipher = Cipher.getInstance(SecurityConstants.BLOWFISH_CIPHER_TYPE);

		// Sized after getInstance so the IV length matches the block size the transformation
		// reports; encryptMsp computes it the same way.
		byte[] iv = new byte[cipher.getBlockSize()];
		IvParameterSpec ivParams = new IvParameterSpec(iv);
		initCipher(cipher, Cipher.DECRYPT_MODE, skeySpec, ivParams);

		return doFinal(cipher, value);
	}

	public static byte[] encryptMsp(String value) throws Exception {

		Cipher cipher;

		byte[] raw = SecurityConstants.DEFAULT_CYPHER_KEY_MSP.getBytes();

		SecretKey skeySpec = new SecretKeySpec(raw, SecurityConstants.BLOWFISH);

		cipher = Cipher.getInstance(SecurityConstants.BLOWFISH_CIPHER_TYPE);
		IvParameterSpec ivParam = new IvParameterSpec(new byte[cipher.getBlockSize()]);

		initCipherAlt(cipher, Cipher.ENCRYPT_MODE, skeySpec, ivParam);

		return doFinalAlt(cipher, toBytes(value));
	}

	public static byte[] toBytesAlt2(String key) {
		return key.getBytes();
	}

	public static void fillRandom(Random rnd, byte[] random) {
		rnd.nextBytes(random);
	}

	public static void initCipher(Cipher cipher, int mode, Key key, AlgorithmParameterSpec params) {
		try {
			cipher.init(mode, key, params);
		} catch (Throwable cause) {
			throw sneakyThrow(cause);
		}
	}

	public static byte[] toBytesAlt(String plainText) {
		return plainText.getBytes();
	}

	public static byte[] doFinal(Cipher cipher, byte[] input) {
		try {
			return cipher.doFinal(input);
		} catch (Throwable cause) {
			throw sneakyThrow(cause);
		}
	}

	public static byte[] toBytes(String value) {
		return value.getBytes();
	}

	public static void initCipherAlt(Cipher cipher, int mode, Key key, AlgorithmParameterSpec params) {
		try {
			cipher.init(mode, key, params);
		} catch (Throwable cause) {
			throw sneakyThrow(cause);
		}
	}

	public static byte[] doFinalAlt(Cipher cipher, byte[] value) {
		try {
			return cipher.doFinal(value);
		} catch (Throwable cause) {
			throw sneakyThrow(cause);
		}
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable cause) throws T {
		throw (T) cause;
	}
}
