package com.bridetra.platform.c;

/**
 * The platform hides its merchant ids and key as encrypted literals. This project decodes none of
 * them and has no decoder: decrypt hands its argument back unchanged, so signing with the hidden
 * key fails as it would without the real key.
 */
public class AesCipher {
	public String decrypt(String encrypted) {
		return encrypted;
	}
}
