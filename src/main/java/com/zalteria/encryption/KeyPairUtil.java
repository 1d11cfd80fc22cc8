/*
 * Loads a private key, and the public key from its certificate, from a keystore file and returns
 * them as a KeyPair. The store type string goes straight to KeyStore.getInstance, and the
 * KeyStoreType enum's toString yields the same names. The store password opens the file, a
 * separate key password recovers the private key entry, and the listed checked failures are
 * wrapped in RuntimeException.
 */
package com.zalteria.encryption;

import com.google.common.io.BaseEncoding;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyPairUtil {
	
	public static final Logger log = LoggerFactory.getLogger(KeyPairUtil.class);
	
    public static final String JKS_NAME = "JKS";
    public static final String JCEKS_NAME = "JCEKS";
    public static final String PKCS12_NAME = "PKCS12";
    	
	public enum KeyStoreType {
		
		JKS(JKS_NAME), JCEKS(JCEKS_NAME),	PKCS12(PKCS12_NAME);
		
		public String name;
		
		KeyStoreType(String name) {
			this.name = name;
		}
		
		@Override
		public String toString() {
			return this.name;
		}
	}
	
	public static KeyPair getKeyPairFromKeyStore(String keystoreLocation, String keyStoreType, String keystorePass, String alias, String keyPass) {
        // The try-with-resources closes the file stream whether loading succeeds or throws.
        try (InputStream ins = new FileInputStream(keystoreLocation)) {
            
            //JKS, JCEKS or PKCS12 
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);   // java keystore
            
            keyStore.load(ins, keystorePass.toCharArray());   // Keystore password
            log.debug("Keystore with alias {} found == {}", alias, keyStore.containsAlias(alias) );

            // A missing alias fails here with a plain message, before the entry is read with the
            // key password.
            if (!keyStore.containsAlias(alias)) {
            	throw new RuntimeException("Alias for key not found");
            }
            
            KeyStore.PasswordProtection keyPassword = 		//Key password
                    new KeyStore.PasswordProtection(keyPass.toCharArray());

            // The cast requires the alias to hold a private key entry. A secret-key or
            // trusted-certificate entry throws ClassCastException, which the catch below does not
            // cover.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, keyPassword);
            Certificate cert = keyStore.getCertificate(alias);
            // The public key comes from the certificate stored under the same alias, not from the
            // private key entry.
            PublicKey publicKey = cert.getPublicKey();
            PrivateKey privateKey = privateKeyEntry.getPrivateKey();
            
            log.debug("Cert Found {} -> {}", cert.getType(), BaseEncoding.base64().encode( cert.getEncoded() ) );
            log.debug("Key publicKey Found {} -> {}", publicKey.getAlgorithm(), BaseEncoding.base64().encode( publicKey.getEncoded() ) );
            log.debug("Key privateKey Found {}", privateKey.getAlgorithm() );
            
            return new KeyPair(publicKey, privateKey);
            
        } catch ( UnrecoverableEntryException | KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {            
        	throw new RuntimeException(e);
        } 
    }
	
}
