/*
 * Computes lowercase hexadecimal MD5 digests of files and strings; each method creates its own
 * local MessageDigest, so the calls share no digest state.
 */
package com.syvitia.im.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * MD5摘要
 */
public final class Md5Util 
{

	private static MessageDigest digest;
	static
	{
		try
		{
			digest = java.security.MessageDigest.getInstance( "MD5" );
		}
		catch (Exception e)
		{
			System.out.println( e.getMessage() );
		}
	}

	/**
	 * Streams the file into the digest in 2048-byte chunks; any failure, such as a missing file,
	 * is printed and returns null, and the finally block closes the stream either way.
	 */
	public static String getFileMd5(File fileName) {
	    FileInputStream in = null;
	    try {
	        MessageDigest digest = MessageDigest.getInstance("MD5");
	        byte buffer[] = new byte[2048];
	        in = new FileInputStream(fileName);
	        int len;
	        while ((len = in.read(buffer)) != -1) {
	            digest.update(buffer, 0, len);
	        }
	        return toHex(digest.digest());
	    } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	    } finally {
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	    }
	}

	public static String getStringMd5(String key)
	{
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		}
		catch (Exception e) {
			System.out.println( e.getMessage() );
			return "";
		}
		// getBytes uses the platform default charset, so a non-ASCII key is hashed in that
		// encoding.
		byte[] bytes = digest.digest(key.getBytes());
		StringBuilder md5 = new StringBuilder(40);
		for (byte b : bytes) {
			int i = (b & 0xFF);
			// A byte below 16 gets a leading zero, e.g. 0x0a becomes "0a", which keeps every byte
			// at two characters.
			if (i >> 4 == 0) {
				md5.append("0");
				md5.append(Integer.toHexString(i));
			} else {
				md5.append(Integer.toHexString(i));
			}
		}
		return md5.toString();
	}

	static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	private static String toHex(byte[] bytes) 
	{
		char[] hexChars = new char[32];
		int k = 0;
		for (int i = 0; i < 16; i++) 
		{
			byte value = bytes[i];
			// Expects exactly 16 digest bytes; for byte 0xAB the sign-extended shift is still
			// masked down to 0xA, so the output is "ab".
			hexChars[k++] = hexDigits[value >>> 4 & 0xf];
			hexChars[k++] = hexDigits[value & 0xf];
		}
		return new String(hexChars);
	}
}
