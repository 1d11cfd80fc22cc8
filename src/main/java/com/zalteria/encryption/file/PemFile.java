package com.zalteria.encryption.file;

import com.zalteria.encryption.PEMUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.bouncycastle.openssl.PEMEncryptor;

/**
 * What is to be written as a PEM file: the object and its encryptor (null: plain).
 */
public class PemFile {

	private final Object pemObject;
	private final PEMEncryptor encryptor;

	public PemFile(Object pemObject, PEMEncryptor encryptor) {
		this.pemObject = pemObject;
		this.encryptor = encryptor;
	}

	public void write(String filename) throws IOException {
		Writer writer = new FileWriter(filename);
		PEMUtil.writePemFile(pemObject, writer, encryptor);
	}
}
