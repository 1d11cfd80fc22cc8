/*
 * Offers static AES encryption and decryption plus a salted, repeated message-digest hash, with
 * each JCE call wrapped so checked exceptions escape undeclared. encrypt and decrypt build the key
 * and IV from the bytes of caller strings. The Msp pair instead uses the key held in
 * SecurityConstants, another transformation constant, and an IV array sized to the cipher's block
 * size. Each call creates its own Cipher, so no cipher state is shared between calls. Strings
 * become bytes through String.getBytes, so the platform default charset decides the key, IV and
 * plaintext bytes.
 */
package com.zalteria.encryption;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCryptUtil {

	/**
	 * The key bytes must be a valid AES key length of 16, 24 or 32 bytes, and the IV must suit the
	 * transformation, or cipher.init fails; that checked exception is rethrown unchecked through
	 * sneakyThrow. The input must be what encrypt returned for the same key and IV strings.
	 */
	public static byte[] decrypt(byte[] input, String key, String iv) throws Exception {

		Cipher cipher;
		cipher = Cipher.getInstance(SecurityConstants.AES_CIPHER_ENCRYPT);

		SecretKey keySpec = new SecretKeySpec(key.getBytes(), SecurityConstants.AES);
		IvParameterSpec ivParams = new IvParameterSpec(iv.getBytes());
		initCipher(cipher, Cipher.DECRYPT_MODE, keySpec, ivParams);
		return doFinal(cipher, input);
    }
	
	public static byte[] encrypt(String input, String key, String iv) throws Exception {

        Cipher cipher;
		cipher = Cipher.getInstance(SecurityConstants.AES_CIPHER_ENCRYPT);

		SecretKey keySpec = new SecretKeySpec(key.getBytes(), SecurityConstants.AES);
		IvParameterSpec ivParams = new IvParameterSpec(iv.getBytes());
		initCipher(cipher, Cipher.ENCRYPT_MODE, keySpec, ivParams);
		return doFinalAlt(cipher, toBytes(input));
    }
	
    /**
     * Digests the salt and then the input. It feeds that first digest back into the same
     * MessageDigest once, plus HASH_ITERATION_COUNT minus one more times, before taking the final
     * digest. With a count of 3, the final hash covers three copies of the first digest. With a
     * count of 1 or less, it covers one copy. An unsupported salt encoding is printed and the
     * method returns null.
     */
    public static byte[] hash(String input, String salt) {
    	
        byte[] result = null;
        
        MessageDigest messageDigest = null;
        
        try {
            messageDigest = MessageDigest.getInstance(SecurityConstants.HASH_ALGORITHM);
        } catch (NoSuchAlgorithmException nsaex) {
        	handleNoSuchAlgorithm(nsaex);
        }
        
        try {
        	
        	if (salt != null && "".equals(salt) == false) {
        		updateDigestAlt(messageDigest, toBytesWithCharset(salt, SecurityConstants.DEFAULT_ENCODING));
            }
        	
            byte[] inputBytes = toBytesAlt(input);
            // digest(byte[]) also resets the MessageDigest, so the updates below start from an
            // empty state rather than continuing from salt and input.
            byte[] digested = messageDigest.digest(inputBytes);
            
            updateDigest(messageDigest, digested);
            
            for (int j = 0; j < SecurityConstants.HASH_ITERATION_COUNT - 1; ++j) {
                updateDigest(messageDigest, digested);
            }
            
            result = digest(messageDigest);
            
        } catch (UnsupportedEncodingException ueex) {	
        	handleUnsupportedEncoding(ueex);
        }


        return result;
    }
	
	public static byte[] decryptMsp(byte[] value) throws Exception {
		
		byte[] raw = SecurityConstants.DEFAULT_CYPHER_KEY_MSP.getBytes();

		SecretKeySpec skeySpec = new SecretKeySpec(raw, SecurityConstants.AES);

		Cipher cipher;
		cipher = Cipher.getInstance(SecurityConstants.AES_CIPHER_TYPE);
		
		// The IV array is sized from the cipher after getInstance, so its length follows the block
		// size the transformation reports.
		initCipherAlt(cipher, Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));

		return doFinal(cipher, value);
	}
	
	public static byte[] encryptMsp(String value) throws Exception {
	
		Cipher cipher;
	
		byte[] raw = SecurityConstants.DEFAULT_CYPHER_KEY_MSP.getBytes();

		SecretKey skeySpec = new SecretKeySpec(raw, SecurityConstants.AES);
		
		cipher = Cipher.getInstance(SecurityConstants.AES_CIPHER_TYPE);
		
		initCipherAlt(cipher, Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
	
		return doFinalAlt(cipher, toBytes(value));
	}

	public static void initCipher(Cipher cipher, int mode, Key key, AlgorithmParameterSpec params) {
		try {
			cipher.init(mode, key, params);
		} catch (Throwable cause) {
			throw sneakyThrow(cause);
		}
	}

	public static byte[] doFinal(Cipher c, byte[] input) {
		try {
			return c.doFinal(input);
		} catch (Throwable cause) {
			throw sneakyThrow(cause);
		}
	}

	public static void nextBytes(Random rnd, byte[] salt) {
		rnd.nextBytes(salt);
	}

	public static void initCipherAlt(Cipher cipher, int mode, Key key, AlgorithmParameterSpec params) {
		try {
			cipher.init(mode, key, params);
		} catch (Throwable cause) {
			throw sneakyThrow(cause);
		}
	}

	public static byte[] toBytes(String val) {
		return val.getBytes();
	}

	public static byte[] doFinalAlt(Cipher cipher, byte[] val) {
		try {
			return cipher.doFinal(val);
		} catch (Throwable cause) {
			throw sneakyThrow(cause);
		}
	}

	public static byte[] toBytesAlt(String val) {
		return val.getBytes();
	}

	public static void updateDigest(MessageDigest messageDigest, byte[] bytes) {
		messageDigest.update(bytes);
	}

	public static void handleNoSuchAlgorithm(NoSuchAlgorithmException nsaex) {
		nsaex.printStackTrace();
	}

	public static byte[] toBytesWithCharset(String val, String charset) throws UnsupportedEncodingException {
		try {
			return val.getBytes(charset);
		} catch (Throwable cause) {
			throw sneakyThrow(cause);
		}
	}
	
	public static void updateDigestAlt(MessageDigest messageDigest, byte[] bytes) {
		messageDigest.update(bytes);
	}

	public static void handleUnsupportedEncoding(UnsupportedEncodingException ueex) {
		ueex.printStackTrace();
	}

	public static byte[] digest(MessageDigest messageDigest) {
		return messageDigest.digest();
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable cause) throws T {
		// The cast to T is unchecked and erased, so it never throws ClassCastException and the
		// original throwable propagates unchanged. The RuntimeException return type lets callers
		// write throw sneakyThrow(...), so the compiler sees that the branch ends.
		throw (T) cause;
	}
}
