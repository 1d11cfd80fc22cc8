/*
 * Offers PEM key reading and writing as static overloads that do no work themselves. Each overload
 * packs its arguments, in parameter order, into an Object array and passes it to
 * aldn_1989undnochda_mwtbdltr on DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233,
 * together with OxCAFEBABE, an operation code and null, then casts the result to its return type.
 * The operation code is the only argument that tells the overloads apart. The public static
 * helpers after them each make a single Bouncy Castle or JCA call, such as parsing a PEM object,
 * building a decryptor or encryptor, decrypting, converting to a JCA key, or closing a parser or
 * writer. Every helper whose call can throw a checked exception passes that exception through
 * rethrowUnchecked.
 */
package com.zalteria.encryption;

import com.aladdin.nemesis.DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233;
import com.zalteria.encryption.file.PemFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.openssl.PEMDecryptorProvider;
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
import org.bouncycastle.operator.InputDecryptorProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCSException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PEMUtil {
		
	public final static Logger log = LoggerFactory.getLogger(PEMUtil.class);

	/**
	 * Passed as the first argument of every dispatch call below; MainKeyEncryption holds an equal
	 * copy of the same text.
	 */
	public static final String OxCAFEBABE = "DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233";

	// Operation codes passed to the native dispatcher
	private static final int DO_READPRIVATEKEY_READERSTRING = 10;
	/**
	 * Codes 10 to 29 are each used by exactly one public method. Changing or reusing a value makes
	 * the dispatcher receive a different operation than the caller asked for.
	 */
	private static final int DO_READPRIVATEKEY_STRINGSTRING = 11;
	private static final int DO_READPRIVATEKEY_INPUTSTREAMSTRING = 12;
	
	private static final int DO_READKEYPAIR_READERSTRING = 13;
	private static final int DO_READKEYPAIR_STRINGSTRING = 14;
	private static final int DO_READKEYPAIR_INPUTSTREAMSTRING = 15;
	
	private static final int DO_READPUBLICKEY_READER = 16;
	private static final int DO_READPUBLICKEY_STRING = 17;
	private static final int DO_READPUBLICKEY_INPUTSTREAM = 18;
	
	private static final int DO_WRITEPEMFILE_KEYSTRINGSTRING = 19;
	private static final int DO_WRITEPEMFILE_OBJECTSTRING = 20;
	private static final int DO_WRITEPEMFILE_OBJECTSTRINGPEMENCRYPTOR = 21;
	private static final int DO_WRITEPEMFILE_OBJECTOUTPUTSTREAM = 22;
	private static final int DO_WRITEPEMFILE_OBJECTWRITER = 23;
	private static final int DO_WRITEPEMFILE_OBJECTWRITERPEMENCRYPTOR = 24;
	
	private static final int DO_WRITEENCRYPTEDPEMFILE_OBJECTSTRINGSTRING = 25;
	private static final int DO_WRITEENCRYPTEDPEMFILE_OBJECTOUTPUTSTREAMSTRING = 26;
	private static final int DO_WRITEENCRYPTEDPEMFILE_OBJECTWRITERSTRING = 27;
	
	private static final int DO_WRITEENCRYPTEDPEMFILEMSP_OBJECTWRITERSTRING = 28;
	
	private static final int DO_READKEYPAIRMSP_READER = 29;
	
	//private key
	public static PrivateKey readPrivateKey(Reader pemFileReader, String passwordKey) throws IOException, OperatorCreationException, PKCSException {
		// The cast is done here, so a dispatcher result of another type shows up as
		// ClassCastException in the caller, while a null result passes through as null.
		return (PrivateKey) DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_READPRIVATEKEY_READERSTRING, null, new Object[] {pemFileReader, passwordKey});
	}
	
	public static PrivateKey readPrivateKey(String filename, String passwordKey) throws IOException, OperatorCreationException, PKCSException {
		return (PrivateKey) DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_READPRIVATEKEY_STRINGSTRING, null, new Object[] {filename, passwordKey});
	}
	
	public static PrivateKey readPrivateKey(InputStream inputStream, String passwordKey) throws IOException, OperatorCreationException, PKCSException {
		return (PrivateKey) DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_READPRIVATEKEY_INPUTSTREAMSTRING, null, new Object[] {inputStream, passwordKey});
	}
	// KeyPair
	public static KeyPair readKeyPair(Reader pemFileReader, String passwordKey) throws IOException, OperatorCreationException, PKCSException, NoSuchAlgorithmException, InvalidKeySpecException {
		return (KeyPair) DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_READKEYPAIR_READERSTRING, null, new Object[] {pemFileReader, passwordKey});
	}
	
	/**
	 * This is the overload MainKeyEncryption calls with keyPath and passwordKey from the request
	 * file. passwordKey is null when the request omits it, and it reaches the dispatcher
	 * unchanged.
	 */
	public static KeyPair readKeyPair(String filename, String passwordKey) throws IOException, OperatorCreationException, PKCSException, NoSuchAlgorithmException, InvalidKeySpecException {
		return (KeyPair) DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_READKEYPAIR_STRINGSTRING, null, new Object[] {filename, passwordKey});
	}
	
	public static KeyPair readKeyPair(InputStream inputStream, String passwordKey) throws IOException, OperatorCreationException, PKCSException, NoSuchAlgorithmException, InvalidKeySpecException {
		return (KeyPair) DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_READKEYPAIR_INPUTSTREAMSTRING, null, new Object[] {inputStream, passwordKey});
	}

	//public key
	public static PublicKey readPublicKey(Reader pemFileReader) throws IOException {
		// Public-key reads take no password, so their argument arrays hold a single element.
		return (PublicKey) DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_READPUBLICKEY_READER, null, new Object[] {pemFileReader});
	}
	
	public static PublicKey readPublicKey(String filename) throws IOException {
		return (PublicKey) DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_READPUBLICKEY_STRING, null, new Object[] {filename});
	}
	
	public static PublicKey readPublicKey(InputStream inputStream) throws IOException {
		return (PublicKey) DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_READPUBLICKEY_INPUTSTREAM, null, new Object[] {inputStream});
	}

	//write
	public static void writePemFile(Key key, String filename, String passwordKey) throws IOException {
		// Unlike the Object overloads below, this one takes a typed Key plus a password, giving a
		// three-element array under code 19.
		DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_WRITEPEMFILE_KEYSTRINGSTRING, null, new Object[] {key, filename, passwordKey});
	}

	public static void writePemFile(Object key, String name) throws IOException {
		DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_WRITEPEMFILE_OBJECTSTRING, null, new Object[] {key, name});
	}
	
	public static void writePemFile(Object key, String name, PEMEncryptor enc) throws IOException {
		DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_WRITEPEMFILE_OBJECTSTRINGPEMENCRYPTOR, null, new Object[] {key, name, enc});
	}

	public static void writePemFile(Object key, OutputStream out) throws IOException {
		DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_WRITEPEMFILE_OBJECTOUTPUTSTREAM, null, new Object[] {key, out});
	}

	/**
	 * MainKeyEncryption calls this form with a StringWriter to turn a public key into PEM text in
	 * memory.
	 */
	public static void writePemFile(Object key, Writer writer) throws IOException {
		DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_WRITEPEMFILE_OBJECTWRITER, null, new Object[] {key, writer});
	}

	public static void writePemFile(Object key, Writer writer, PEMEncryptor enc) throws IOException {
		DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_WRITEPEMFILE_OBJECTWRITERPEMENCRYPTOR, null, new Object[] {key, writer, enc});
	}

	/**
	 * algorithm goes to the dispatcher as a plain string; nothing here checks it against any list
	 * of names.
	 */
	public static void writeEncryptedPemFile(Object key, String filename, String passwordKey, String algorithm) throws IOException {
		DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_WRITEENCRYPTEDPEMFILE_OBJECTSTRINGSTRING, null, new Object[] {key, filename, passwordKey, algorithm});
	}
	
	public static void writeEncryptedPemFile(Object key, OutputStream out, String passwordKey, String algorithm) throws IOException {
		DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_WRITEENCRYPTEDPEMFILE_OBJECTOUTPUTSTREAMSTRING, null, new Object[] {key, out, passwordKey, algorithm});
	}

	public static void writeEncryptedPemFile(Object key, Writer writer, String passwordKey, String algorithm) throws IOException {
		DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_WRITEENCRYPTEDPEMFILE_OBJECTWRITERSTRING, null, new Object[] {key, writer, passwordKey, algorithm});
	}
	
	/**
	 * This overload takes no algorithm argument, and readKeyPairMsp below takes no password.
	 */
	public static void writeEncryptedPemFileMsp(Object key, Writer writer, String passwordKey) throws IOException {
		DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_WRITEENCRYPTEDPEMFILEMSP_OBJECTWRITERSTRING, null, new Object[] {key, writer, passwordKey});
	}
	
	public static KeyPair readKeyPairMsp(Reader pemFileReader) throws IOException, OperatorCreationException, PKCSException, NoSuchAlgorithmException, InvalidKeySpecException {
		return (KeyPair) DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233.aldn_1989undnochda_mwtbdltr(OxCAFEBABE, DO_READKEYPAIRMSP_READER, null, new Object[] {pemFileReader});
	}
	
	
	/*
	 * AUX: single-call helpers invoked from the native layer
	 */
	
	public static Object E71853D31B87313A9E94D49B80E13B7D(PEMParser pemParser) {
		try {
			// PEMParser.readObject returns the next PEM block as a Bouncy Castle object, or null
			// once the input has no more blocks. Its IOException leaves this helper with its own
			// type, by way of rethrowUnchecked.
			return pemParser.readObject();
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	public static char[] F5C0E83E8EA47BD34DC8586AEABDDB41(String in) {
		// A null password throws NullPointerException here; the array returned is a new copy of
		// the string's characters.
		return in.toCharArray();
	}
	
	public static PEMDecryptorProvider ECE0F0520A812C28DF388C84CE11E889(JcePEMDecryptorProviderBuilder in, char[] passwordKey) {
		// Building a PEM decryptor declares no checked exception, so this helper has no try block.
		return in.build(passwordKey);
	}

	public static PEMKeyPair ABA17A6470B7CDC9BAD6E7BDC0CDB6AB(PEMEncryptedKeyPair in, PEMDecryptorProvider decProv) {
		try {
			// decryptKeyPair declares IOException, which is rethrown with its own type rather than
			// wrapped.
			return in.decryptKeyPair(decProv);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static PrivateKeyInfo E15A3BBF7D34E3BB0BB1ECD3685E7E91(PEMKeyPair in) {
		return in.getPrivateKeyInfo();
	}
	
	public static char[] A5B36EEE1967C8B20CA149CC33EFD936(String in) {
		return in.toCharArray();
	}
	
	public static InputDecryptorProvider F22D34A18DCD25107463701654FFD4F0(JceOpenSSLPKCS8DecryptorProviderBuilder in, char[] passwordKey) {
		try {
			// Unlike the PEM decryptor build, the PKCS#8 decryptor builder declares
			// OperatorCreationException, hence the try block.
			return in.build(passwordKey);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static PrivateKeyInfo B2526CE42E64630FD5EE54074A206402(PKCS8EncryptedPrivateKeyInfo in, InputDecryptorProvider decProv) {
		try {
			// decryptPrivateKeyInfo declares PKCSException. It leaves this helper with that type,
			// which is one of the types the public readPrivateKey and readKeyPair methods declare.
			return in.decryptPrivateKeyInfo(decProv);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static PrivateKeyInfo AB04847ABCE6935D392A983A380742D5(PEMKeyPair in) {
		return in.getPrivateKeyInfo();
	}
	
	public static void E2D8629FD432F1F3E019FB318411FE37(PEMParser in) {
		try {
			// Closing the parser also closes the reader it wraps, so the source cannot be read
			// again afterwards.
			in.close();
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static void F443A5BFBB4C8BA41EA907F6B0717F62(PEMParser in) {
		try {
			in.close();
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static PrivateKey F4AC53D3F57DAC554C4144ED2E49E5F0(JcaPEMKeyConverter in, PrivateKeyInfo pkInfo) {
		try {
			// getPrivateKey declares PEMException, which is a subtype of IOException.
			return in.getPrivateKey(pkInfo);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static Object F0336F446018F56C124BFC10364ED083(PEMParser pemParser) {
		try {
			return pemParser.readObject();
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static char[] E1A4EDB8A5663023B61EEFBD1CA2331F(String in) {
		return in.toCharArray();
	}
	
	public static PEMDecryptorProvider FE6A4B5A1488A530D0B658C5BE2B92B9(JcePEMDecryptorProviderBuilder in, char[] passwordKey) {
		// Makes the same call as the earlier decryptor helper; a separate helper exists for each
		// call site even when the library call is identical.
		return in.build(passwordKey);
	}
	
	public static PEMKeyPair A9182F64E74E94AC0FBC670A91CD9EE6(PEMEncryptedKeyPair in, PEMDecryptorProvider decProv) {
		try {
			return in.decryptKeyPair(decProv);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static char[] B408CB978E888905268970511CDFF8BC(String in) {
		return in.toCharArray();
	}
	
	public static InputDecryptorProvider E0BBA01B36ECC6C76A3036936E5411A7(JceOpenSSLPKCS8DecryptorProviderBuilder in, char[] passwordKey) {
		try {
			return in.build(passwordKey);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static PrivateKeyInfo F7C0562AF20A41C0EEE6B370A9BC609A(PKCS8EncryptedPrivateKeyInfo in, InputDecryptorProvider decProv) {
		try {
			return in.decryptPrivateKeyInfo(decProv);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static PrivateKey F440BEE5866BDFE3B1F7BA898FC7CF4A(JcaPEMKeyConverter in, PrivateKeyInfo pkInfo) {
		try {
			return in.getPrivateKey(pkInfo);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static PublicKey AFC4D6AA89D09B8FEA349E48FA31A44D(KeyFactory in, KeySpec keySpec) {
		try {
			// generatePublic declares InvalidKeySpecException, one of the checked types the
			// readKeyPair overloads declare.
			return in.generatePublic(keySpec);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static void FEA9089C202B6F2FBFFDA6FA099D0AF6(PEMParser in) {
		try {
			in.close();
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static void E2233A388A70C32E64F61F7F33B3B795(PEMParser in) {
		try {
			in.close();
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static KeyPair F3E1B831FB1A0A58ADED3E97EE98BACB(JcaPEMKeyConverter in, PEMKeyPair pemKeyPair) {
		try {
			// getKeyPair converts both halves of a PEMKeyPair in one call and, like getPrivateKey,
			// declares PEMException.
			return in.getKeyPair(pemKeyPair);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static Object A5E21E1566C174954E844710EBA565BD(PEMParser pemParser) {
		try {
			return pemParser.readObject();
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static SubjectPublicKeyInfo E0B1761F79472F118ADBB82F4106E22E(X509CertificateHolder in) {
		// Takes the key info directly from a certificate holder, so a certificate in the PEM input
		// yields only its subject public key.
		return in.getSubjectPublicKeyInfo();
	}
	
	public static X509CertificateHolder EAC4B8A3B77DA6062091430C9336AA81(X509TrustedCertificateBlock in) {
		// A trusted certificate block must first be unwrapped to its holder; the key info then
		// comes from the holder helper below.
		return in.getCertificateHolder();
	}
	
	public static SubjectPublicKeyInfo AF5D6C70FFC3535FAB5085F4BE60C7CA(X509CertificateHolder in) {
		return in.getSubjectPublicKeyInfo();
	}
	
	public static SubjectPublicKeyInfo EBF63792BA6DB8DDBA172905EEA3D63B(PKCS10CertificationRequest in) {
		// A PKCS#10 request carries its own SubjectPublicKeyInfo, so no certificate step is
		// needed.
		return in.getSubjectPublicKeyInfo();
	}
	
	public static void BAC95FE344A1023885E657B5FEB9CB7D(PEMParser in) {
		try {
			in.close();
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static void BBE70BE449F2D70E2B47EA1105282D50(PEMParser in) {
		try {
			in.close();
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static PublicKey B21F3CCF9259199D6BE6770F3BCD303F(JcaPEMKeyConverter in, SubjectPublicKeyInfo spki) {
		try {
			// getPublicKey builds a JCA PublicKey from the key info and declares PEMException.
			return in.getPublicKey(spki);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
		
	public static void E1828433E3A9079888DB8270D19C385A(PemFile in, String name) {
		try {
			// Delegates to PemFile.write with the target name; any throwable it raises leaves this
			// helper unwrapped.
			in.write(name);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static void F760C4EB0CE721FA7938ECDBA4A8BD91(JcaPEMWriter in, Object pemObject, PEMEncryptor enc) {
		try {
			// writeObject encodes pemObject as PEM text, using enc to encrypt it; the output can
			// stay buffered until the writer is closed.
			in.writeObject(pemObject, enc);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static void FDDF85E913BC9F6F4BF4FE65C8C3278D(JcaPEMWriter in) {
		try {
			// JcaPEMWriter is a BufferedWriter, so close flushes pending PEM text into the wrapped
			// writer before closing it. Without this call the output can be left incomplete.
			in.close();
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static void FDC4C4D339B8CC9BD59E2BB423CB2029(JcaPEMWriter in) {
		try {
			in.close();
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static char[] B8C8745C7DE7B3A29AB90CECFC384068(String passwordKey) {
		// A null passwordKey throws NullPointerException here, before any encryptor is built.
		return passwordKey.toCharArray();
	}
	
	public static PEMEncryptor E99C1C07C5804612FF315FB752E0A6FB(JcePEMEncryptorBuilder enc, char[] passwordKey) {
		// JcePEMEncryptorBuilder.build declares no checked exception, so this helper needs no try
		// block; its result is the kind of encryptor the writeObject helper takes.
		return enc.build(passwordKey);
	}

	// Rethrows any throwable, including checked ones, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at run time, so the original throwable is thrown
		// unchanged. At each call site the compiler infers T as RuntimeException, so callers need
		// no throws clause. The method never returns normally; its RuntimeException return type
		// only lets callers write "throw rethrowUnchecked(...)" so the compiler sees that the
		// catch branch ends there.
		throw (T) thrown;
	}

}
