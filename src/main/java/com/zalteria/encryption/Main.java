/*
 * Command-line tool that turns a JSON request description into a signed curl command written to
 * the log. It loads a key pair from the PEM file named in the JSON and re-serialises the body to
 * compute a digest header. It then adds request-target and Date headers and builds a Signature and
 * Signer over the header names in insertion order. Any exception before the final log line exits
 * with status 1; with no argument it only logs a message and returns.
 */
package com.zalteria.encryption;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalteria.encryption.signature.Join;
import com.zalteria.encryption.signature.MessageDigest;
import com.zalteria.encryption.signature.MessageDigestCreator;
import com.zalteria.encryption.signature.Signature;
import com.zalteria.encryption.signature.Signer;

import java.io.FileReader;
import java.io.IOException;
import java.security.Key;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCSException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main {

	public static final Logger log = LoggerFactory.getLogger(Main.class);


	public static void main(String[] args) {

		// add the BouncyCastleProvider
		java.security.Security.addProvider(new BouncyCastleProvider());
		
		log.info("BouncyCastle provider added." );

		// read the JSON request specification and create a signer
		

		ObjectMapper mapper = null;
		KeyPair keyPair = null;
		
		if (args.length < 1) {
			
			log.info("Es necesario especificar el archivo para request");
			
		} else {

			FileReader fileReader = null;
			String pathFile = null;
			LinkedHashMap<String,Object> requestSpec = null;
			boolean logged = false;

			
			try {
				mapper = new ObjectMapper();
				
				pathFile = args[0];
				
				log.info("pathFile is " + pathFile );
				
				fileReader = new FileReader(pathFile);

				requestSpec =  mapper.readValue(fileReader, LinkedHashMap.class);

				// the key password is left out of the log
				LinkedHashMap<String, Object> loggedSpec = requestSpec == null ? null : new LinkedHashMap<>(requestSpec);
				if (loggedSpec != null) {
					loggedSpec.remove("passwordKey");
				}
				log.info("requestSpec is " + loggedSpec );
				
				String keyPath = (String) requestSpec.get("keyPath");
				String passwordKey = (String) requestSpec.get("passwordKey");
				log.info("keyPath is " + keyPath );
				log.info("passwordKey is set: " + (passwordKey != null) );
				
				keyPair = PEMUtil.readKeyPair(keyPath, passwordKey);
				
				String digestAlgorithm = (String) requestSpec.get("digest-algorithm");
				
				log.info("digestAlgorithm si " + digestAlgorithm );
							
				Object body = requestSpec.get("body");

				if (body instanceof Map) {
					body = (LinkedHashMap) requestSpec.get("body");
				}

				String method = (String) requestSpec.get("method");
				String uri = (String) requestSpec.get("uri");
				// The JSON must contain a headers object; if it is absent, put below throws a
				// NullPointerException that the generic catch turns into exit status 1.
				LinkedHashMap<String, String> headers = (LinkedHashMap<String, String>) requestSpec.get("headers");
				
				
				// Headers keep insertion order, so the signed list is the JSON headers, then this
				// entry, then any digest headers, then Date. A "(request-target)" already in the
				// JSON keeps its position and takes this value.
				headers.put("(request-target)", Join.join(" ", method, uri));
				String bodyString = null;
				if (null != body) {
					// The digest is taken over this re-serialised string, which is also the text
					// placed in the -d option, so the two match even if the file formatted the
					// body differently.
					bodyString = mapper.writeValueAsString(body);
					
					log.info("bodyString is " + bodyString);

					MessageDigest digest = new MessageDigest(digestAlgorithm, "");
					MessageDigestCreator creator = new MessageDigestCreator(digest);

					digest = creator.createChecksum(bodyString);
					log.info("checksum is " + digest );
					headers.putAll(digest.toDigestHeader());
				}

				// A Date given in the JSON is kept; otherwise the current time is formatted in UTC
				// with the RFC 1123 pattern.
				if (headers.get("Date") == null) {			
					headers.put("Date", ZonedDateTime.ofInstant(Instant.now(), ZoneOffset.UTC)
							.format(DateTimeFormatter.RFC_1123_DATE_TIME));
				}
				log.info("headers is " + headers );
				
				// keySet is read after all headers are added, so the names handed to the Signature
				// include the generated ones.
				Signature signature = new Signature((String) requestSpec.get("keyId"),
								(String) requestSpec.get("algorithm"), (String) requestSpec.get("signature"),
								headers.keySet().toArray(new String[0]));
				
				log.info("signature is " + signature);

				
				Key key = keyPair.getPrivate();
				Signer signer = new Signer(key, signature);

				String data = "";
				if (null != body) {
					data = " -d '" + bodyString + "'";
				}

				String queryString = (String) requestSpec.get("queryString");

				if (null == queryString) {
					queryString = "";
				} else {
					queryString = "?" + queryString;
				}
				
				String curlRequest = signer.curlRequest(method, uri, headers);
				String server = (String) requestSpec.get("server");
				
				log.info("server is " + server);
				
				log.info("curlRequest is: " + curlRequest + data + " -X " + method + " \"" + server + uri
						+ queryString + "\"");
				logged = true;

			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (OperatorCreationException e) {
				e.printStackTrace();
			} catch (PKCSException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// logged becomes true only after the curl line is written, so any caught exception
			// leads to a non-zero exit.
			if (!logged)
				System.exit(1);
		}
	}

}
