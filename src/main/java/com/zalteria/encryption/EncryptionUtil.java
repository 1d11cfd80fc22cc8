/*
 * Encrypts and decrypts text with Spring Security's Encryptors.delux. Its password is the SHA-256
 * checksum of the caller password, and its salt is the hex form of the SHA-256 checksum of the
 * caller salt. encrypt and decrypt repeat the same derivation, so text decrypts only with the
 * password and salt it was encrypted with.
 */
package com.zalteria.encryption;

import com.zalteria.encryption.signature.Algorithm;
import com.zalteria.encryption.signature.MessageDigest;
import com.zalteria.encryption.signature.MessageDigestCreator;
import com.zalteria.encryption.signature.Util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.crypto.encrypt.Encryptors;
import org.springframework.security.crypto.encrypt.TextEncryptor;

public class EncryptionUtil {

	public static final Logger log = LoggerFactory.getLogger(EncryptionUtil.class);
	
	public static String encrypt(String password, String salt, String stringToEncrypt) {
		
		String sha256_password = null;
		String sha256_hex_salt = null;
		
		MessageDigest md256 = new MessageDigest(Algorithm.SHA_256, "");
		MessageDigestCreator creator = new MessageDigestCreator(md256);
		md256 = creator.createChecksum(password);
		sha256_password = md256.getInstanceDigest().get(Algorithm.SHA_256);
		
		md256 = creator.createChecksum(salt);
		// Encryptors expects the salt as a hex string, so the checksum string's bytes are
		// hex-encoded before use.
		sha256_hex_salt = Util.convertByteArrayToHexString(md256.getInstanceDigest().get(Algorithm.SHA_256).getBytes());
		
		log.debug("sha256_hex_salt is "+sha256_hex_salt);
		
		TextEncryptor textEncryptor = Encryptors.delux(sha256_password, sha256_hex_salt);
		return textEncryptor.encrypt(stringToEncrypt);
	}
	
	public static String decrypt(String password, String salt, String encrypted) {
		
		String sha256_password = null;
		String sha256_hex_salt = null;
		
		MessageDigest md256 = new MessageDigest(Algorithm.SHA_256, "");
		MessageDigestCreator creator = new MessageDigestCreator(md256);
		md256 = creator.createChecksum(password);
		sha256_password = md256.getInstanceDigest().get(Algorithm.SHA_256);
		
		md256 = creator.createChecksum(salt);
		sha256_hex_salt = Util.convertByteArrayToHexString(md256.getInstanceDigest().get(Algorithm.SHA_256).getBytes());
		
		log.debug("sha256_hex_salt is "+sha256_hex_salt);

		TextEncryptor textEncryptor = Encryptors.delux(sha256_password, sha256_hex_salt);
		// Input that is not hex output of a delux encryptor built from the same password and salt
		// makes this call fail.
		return textEncryptor.decrypt(encrypted);
	}
}
