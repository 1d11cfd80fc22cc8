/*
 * Reads a JSON request file named by the first argument, loads the key pair it points to, and
 * writes an encrypted form of that key pair's public key to the output path it names. The request
 * map supplies keyPath, passwordKey, keyId and encryptedPath. PEMUtil loads the key pair from
 * keyPath, and only its public half is turned into PEM text. That text and keyId go to
 * EncryptionUtil.encrypt, and the returned string is written to encryptedPath.
 */
package com.zalteria.encryption;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.util.LinkedHashMap;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCSException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainKeyEncryption {
	
	public final static Logger log = LoggerFactory.getLogger(MainKeyEncryption.class);

	public static final String OxCAFEBABE = "DGC_F1EB2B785D105753FC6173C4466E94F05E1E920205FF0B23DDFAB233";

	public static void main(String[] args) {
		Security.addProvider(new BouncyCastleProvider());
		log.info("BouncyCastle provider added.");
		
		ObjectMapper mapper = null;
		KeyPair keyPair = null;
        	
		// Only args[0] is read. With no argument the method logs and returns before the try block,
		// so the exit-status check at the end is never reached.
		if (args.length < 1 ){
			log.info("Es necesario especificar el archivo para request");
			return;
		}
		
		FileReader fileReader = null;
		String pathFile = null;
		LinkedHashMap<String, Object> requestSpec = null;
		
		BufferedWriter bw = null;
		FileWriter fw = null;
		boolean written = false;
		
		try {
            mapper = new ObjectMapper();            
            pathFile = args[0];
            log.info("pathFile is " + pathFile);

            fileReader = new FileReader(pathFile);
            
            requestSpec = mapper.readValue(fileReader, LinkedHashMap.class);
            
            // Only this copy has passwordKey removed for logging; requestSpec keeps the password
            // for the lookup below.
            LinkedHashMap<String, Object> loggedSpec = new LinkedHashMap<>(requestSpec);
            loggedSpec.remove("passwordKey");
            log.info("requestSpec is " + loggedSpec);
            
            // If a field is present but not a JSON string, this cast throws ClassCastException,
            // which lands in the final catch-all.
            String keyPath = (String) requestSpec.get("keyPath");
            String passwordKey = (String) requestSpec.get("passwordKey");
            
            log.info("keyPath is " + keyPath);
            log.info("passwordKey is " + (passwordKey == null ? null : "****"));
            
            keyPair =  PEMUtil.readKeyPair(keyPath, passwordKey);            
            String keyId = (String) requestSpec.get("keyId");
            
            StringWriter stringWriter = new StringWriter();
            PEMUtil.writePemFile(keyPair.getPublic(),stringWriter);
            String publicKey = stringWriter.toString();
            
            log.info("publicKey is " + publicKey);
            
            String encryptedKey = EncryptionUtil.encrypt(keyId, keyId, publicKey);
            
            log.debug("keyId is " + keyId);
            log.info("encryptedKey = " + encryptedKey);
            
            String encryptedPath = (String) requestSpec.get("encryptedPath");
            
            fw = new FileWriter(encryptedPath);
		    bw = new BufferedWriter(fw);
	        	        
	        bw.write(encryptedKey);
	        // Set only once write returns. The text may still sit in the buffer until close, which
	        // is why a failing close clears the flag again.
	        written = true;

            
        } catch (IOException e){
            e.printStackTrace();

		} catch (OperatorCreationException e) {
	        e.printStackTrace();
	    } catch (PKCSException e) {
	        e.printStackTrace();
	    }catch(NoSuchAlgorithmException e){
		    e.printStackTrace();
		}catch(InvalidKeySpecException e){
		    e.printStackTrace();
		}catch(Exception e){
		    // Every failure is printed, and the tool then exits with an error status.
		    e.printStackTrace();
		}finally {
            try {
            	// bw is closed first so its buffer is flushed into fw. Closing bw also closes fw,
            	// and closing an already closed FileWriter has no effect.
            	if (bw != null)
            		bw.close();
	            if (fw != null)
	         	   fw.close();
            } catch (IOException ex) {
                written = false;
                ex.printStackTrace();
            }            
        }
		if (!written)
			System.exit(1);
		
	}


}
