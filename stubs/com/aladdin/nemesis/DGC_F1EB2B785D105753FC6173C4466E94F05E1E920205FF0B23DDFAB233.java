/*
 * Stand-in for the code-protection runtime's native dispatcher, which cannot be had. It does the
 * work of each operation code that PEMUtil defines (10 to 29) and makes each single library call
 * through the AUX helper that PEMUtil offers for it.
 */
package com.aladdin.nemesis;

import static com.zalteria.encryption.PEMUtil.*;

import com.zalteria.encryption.SecurityConstants;
import com.zalteria.encryption.file.PemFile;

import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMEncryptor;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.X509TrustedCertificateBlock;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JcePEMEncryptorBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;

public class DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233 {

	public static Object aldn_1989undnochda_mwtbdltr(String id, int op, Object self, Object[] args) {
		try {
			return dispatch(op, args);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private static Object dispatch(int op, Object[] a) throws Exception {
		switch (op) {
		case 10: return readPrivateKey((Reader) a[0], (String) a[1]);
		case 11: return readPrivateKey(new FileReader((String) a[0]), (String) a[1]);
		case 12: return readPrivateKey(reader((InputStream) a[0]), (String) a[1]);
		case 13: return readKeyPair((Reader) a[0], (String) a[1]);
		case 14: return readKeyPair(new FileReader((String) a[0]), (String) a[1]);
		case 15: return readKeyPair(reader((InputStream) a[0]), (String) a[1]);
		case 16: return readPublicKey((Reader) a[0]);
		case 17: return readPublicKey(new FileReader((String) a[0]));
		case 18: return readPublicKey(reader((InputStream) a[0]));
		case 19: return writeFile(a[0], (String) a[1], encryptor((String) a[2], SecurityConstants.DEFAULT_PEM_ALGORITHM));
		case 20: return writeFile(a[0], (String) a[1], null);
		case 21: return writeFile(a[0], (String) a[1], (PEMEncryptor) a[2]);
		case 22: return write(a[0], writer((OutputStream) a[1]), null);
		case 23: return write(a[0], (Writer) a[1], null);
		case 24: return write(a[0], (Writer) a[1], (PEMEncryptor) a[2]);
		case 25: return writeFile(a[0], (String) a[1], encryptor((String) a[2], (String) a[3]));
		case 26: return write(a[0], writer((OutputStream) a[1]), encryptor((String) a[2], (String) a[3]));
		case 27: return write(a[0], (Writer) a[1], encryptor((String) a[2], (String) a[3]));
		case 28: return write(a[0], (Writer) a[1], encryptor((String) a[2], SecurityConstants.DEFAULT_PEM_ALGORITHM));
		case 29: return readKeyPair((Reader) a[0], SecurityConstants.DEFAULT_CYPHER_KEY_MSP);
		default: throw new IllegalArgumentException("Unknown operation " + op);
		}
	}

	private static Reader reader(InputStream in) {
		return new InputStreamReader(in, StandardCharsets.US_ASCII);
	}

	private static Writer writer(OutputStream out) {
		return new OutputStreamWriter(out, StandardCharsets.US_ASCII);
	}

	private static PrivateKey readPrivateKey(Reader in, String password) {
		PEMParser parser = new PEMParser(in);
		Object pem = E71853D31B87313A9E94D49B80E13B7D(parser);
		PrivateKeyInfo info;
		try {
			if (pem instanceof PEMEncryptedKeyPair) {
				info = E15A3BBF7D34E3BB0BB1ECD3685E7E91(ABA17A6470B7CDC9BAD6E7BDC0CDB6AB((PEMEncryptedKeyPair) pem,
						ECE0F0520A812C28DF388C84CE11E889(new JcePEMDecryptorProviderBuilder(), F5C0E83E8EA47BD34DC8586AEABDDB41(password))));
			} else if (pem instanceof PKCS8EncryptedPrivateKeyInfo) {
				info = B2526CE42E64630FD5EE54074A206402((PKCS8EncryptedPrivateKeyInfo) pem,
						F22D34A18DCD25107463701654FFD4F0(new JceOpenSSLPKCS8DecryptorProviderBuilder(), A5B36EEE1967C8B20CA149CC33EFD936(password)));
			} else if (pem instanceof PEMKeyPair) {
				info = AB04847ABCE6935D392A983A380742D5((PEMKeyPair) pem);
			} else {
				info = (PrivateKeyInfo) pem;
			}
		} finally {
			// traditional OpenSSL forms, then PKCS#8 forms
			if (pem instanceof PEMEncryptedKeyPair || pem instanceof PEMKeyPair) {
				E2D8629FD432F1F3E019FB318411FE37(parser);
			} else {
				F443A5BFBB4C8BA41EA907F6B0717F62(parser);
			}
		}
		return F4AC53D3F57DAC554C4144ED2E49E5F0(new JcaPEMKeyConverter(), info);
	}

	private static KeyPair readKeyPair(Reader in, String password) throws Exception {
		PEMParser parser = new PEMParser(in);
		Object pem = F0336F446018F56C124BFC10364ED083(parser);
		if (pem instanceof PEMEncryptedKeyPair || pem instanceof PEMKeyPair) {
			PEMKeyPair pemKeyPair;
			try {
				pemKeyPair = pem instanceof PEMKeyPair ? (PEMKeyPair) pem
						: A9182F64E74E94AC0FBC670A91CD9EE6((PEMEncryptedKeyPair) pem,
								FE6A4B5A1488A530D0B658C5BE2B92B9(new JcePEMDecryptorProviderBuilder(), E1A4EDB8A5663023B61EEFBD1CA2331F(password)));
			} finally {
				FEA9089C202B6F2FBFFDA6FA099D0AF6(parser);
			}
			return F3E1B831FB1A0A58ADED3E97EE98BACB(new JcaPEMKeyConverter(), pemKeyPair);
		}
		PrivateKeyInfo info;
		try {
			info = pem instanceof PKCS8EncryptedPrivateKeyInfo
					? F7C0562AF20A41C0EEE6B370A9BC609A((PKCS8EncryptedPrivateKeyInfo) pem,
							E0BBA01B36ECC6C76A3036936E5411A7(new JceOpenSSLPKCS8DecryptorProviderBuilder(), B408CB978E888905268970511CDFF8BC(password)))
					: (PrivateKeyInfo) pem;
		} finally {
			E2233A388A70C32E64F61F7F33B3B795(parser);
		}
		PrivateKey privateKey = F440BEE5866BDFE3B1F7BA898FC7CF4A(new JcaPEMKeyConverter(), info);
		RSAPrivateCrtKey rsa = (RSAPrivateCrtKey) privateKey;
		KeyFactory factory = KeyFactory.getInstance(privateKey.getAlgorithm());
		return new KeyPair(AFC4D6AA89D09B8FEA349E48FA31A44D(factory, new RSAPublicKeySpec(rsa.getModulus(), rsa.getPublicExponent())), privateKey);
	}

	private static PublicKey readPublicKey(Reader in) {
		PEMParser parser = new PEMParser(in);
		Object pem = A5E21E1566C174954E844710EBA565BD(parser);
		SubjectPublicKeyInfo info;
		try {
			if (pem instanceof X509CertificateHolder) {
				info = E0B1761F79472F118ADBB82F4106E22E((X509CertificateHolder) pem);
			} else if (pem instanceof X509TrustedCertificateBlock) {
				info = AF5D6C70FFC3535FAB5085F4BE60C7CA(EAC4B8A3B77DA6062091430C9336AA81((X509TrustedCertificateBlock) pem));
			} else if (pem instanceof PKCS10CertificationRequest) {
				info = EBF63792BA6DB8DDBA172905EEA3D63B((PKCS10CertificationRequest) pem);
			} else {
				info = (SubjectPublicKeyInfo) pem;
			}
		} finally {
			// certificate forms, then a plain public key
			if (pem instanceof SubjectPublicKeyInfo) {
				BBE70BE449F2D70E2B47EA1105282D50(parser);
			} else {
				BAC95FE344A1023885E657B5FEB9CB7D(parser);
			}
		}
		return B21F3CCF9259199D6BE6770F3BCD303F(new JcaPEMKeyConverter(), info);
	}

	private static PEMEncryptor encryptor(String password, String algorithm) {
		return E99C1C07C5804612FF315FB752E0A6FB(new JcePEMEncryptorBuilder(algorithm), B8C8745C7DE7B3A29AB90CECFC384068(password));
	}

	private static Object writeFile(Object pemObject, String name, PEMEncryptor enc) {
		E1828433E3A9079888DB8270D19C385A(new PemFile(pemObject, enc), name);
		return null;
	}

	private static Object write(Object pemObject, Writer out, PEMEncryptor enc) {
		JcaPEMWriter writer = new JcaPEMWriter(out);
		F760C4EB0CE721FA7938ECDBA4A8BD91(writer, pemObject, enc);
		// plain, then encrypted
		if (enc == null) {
			FDDF85E913BC9F6F4BF4FE65C8C3278D(writer);
		} else {
			FDC4C4D339B8CC9BD59E2BB423CB2029(writer);
		}
		return null;
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable cause) throws T {
		throw (T) cause;
	}
}
