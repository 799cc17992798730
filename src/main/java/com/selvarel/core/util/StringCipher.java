/*
 * Encrypts and decrypts text with TextCipher using a per-instance key. Byte input is first
 * Base64-encoded to text, string input goes straight to TextCipher, and randomKey builds a
 * separate key string from the shared SecureRandom.
 */
package com.selvarel.core.util;

import com.selvarel.core.codec.impl.Base64Encoder;
import com.selvarel.core.codec.impl.TextCipher;

import java.security.SecureRandom;
import java.util.Random;

public class StringCipher {
	
	private String key="";
	
	private static Random random = new SecureRandom();

	public StringCipher() {
		key=Base64Encoder.encodeToString(key.getBytes(),2);
	}
	
	public String encrypt(byte[] datas){
		String data=Base64Encoder.encodeToString(datas,2);
		return TextCipher.encrypt(key, data);
	}
	
	public String encrypt(String datas){
		return TextCipher.encrypt(key, datas);
	}
	
	public String  decrypt(String datas){
		return TextCipher.decrypt(key, datas);
	}
	
	// 24 random upper-case letters
	public static String randomKey(){
		StringBuffer key = new StringBuffer();
		int start = 65;
		for (int i = 0; i < 24; i++) {
			// nextInt(25) yields 0 to 24, so each char code falls between 65 and 89.
			char val = ((char) (start + random.nextInt(25)));
			key.append(val);
		}
		return key.toString();
	}

}
