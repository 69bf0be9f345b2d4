/*
 * Encrypts strings with DES in ECB mode with PKCS5 padding, keyed by the UTF-8 bytes of the
 * caller's key. encrypt turns UTF-8 text into Base64 ciphertext, and decrypt reverses it with the
 * same key. Either method returns null on any failure. Failures include a key shorter than eight
 * bytes, which DESKeySpec rejects, a null argument, and ciphertext that is not valid Base64 or has
 * bad padding.
 */
package com.jd.voucher.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesCipher {
	
	public static final String decrypt(String encrypted, String key) {
		String msg = null;
		try {
			byte[] base64Decoded = Base64Util.decode(encrypted.getBytes("utf-8"));
			
			byte[] rawKey = key.getBytes("utf-8");
			
			//使用一种算法做为随机数
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			
			//使用唯一的key使随机数最开始的状态永远都一样
			sr.setSeed(rawKey);
			// DESKeySpec uses only the first eight key bytes, so keys that share them give the
			// same cipher.
			DESKeySpec dks = new DESKeySpec(rawKey);
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		
			//设置当前cipher状态为解密模式
			cipher.init(Cipher.DECRYPT_MODE, secretKey, sr);
			byte[] decrypted = cipher.doFinal(base64Decoded);
			msg = new String(decrypted, "utf-8");
		} catch (Exception e) {
			msg = null;
		}
		return msg;
	}

	public static final String encrypt(String source, String key) {
		String msg = null;
		try {
			byte[] rawSource = source.getBytes("utf-8");
			byte[] rawKey = key.getBytes("utf-8");
			
			//该随机函数的状态永远是always same
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			sr.setSeed(rawKey);
			DESKeySpec dks = new DESKeySpec(rawKey);
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
	        cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
			byte[] encrypted = cipher.doFinal(rawSource);
			msg = Base64Util.encode(encrypted);
		} catch (Exception e) {
			msg = null;
		}
		return msg;
	}
}
