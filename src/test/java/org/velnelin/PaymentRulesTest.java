/*
 * Pure-JVM checks of the payment helpers: Base64 both ways with each padding length and with bad
 * input, RSA signing against a freshly made key pair, and how PayResultParser decides success.
 */
package org.velnelin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridetra.platform.payment.Base64;
import com.bridetra.platform.payment.PayResultParser;
import com.bridetra.platform.payment.RsaSigner;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

public class PaymentRulesTest {
	@Test
	public void base64BothWaysWithEachPadding() {
		// ÿ is two bytes in UTF-8, so the inputs are 0, 2, 3 and 4 bytes long: empty, one = of
		// padding, none, and ==.
		String[][] cases = {{"", ""}, {"\u00ff", "w78="}, {"\u00ffa", "w79h"}, {"\u00ffab", "w79hYg=="}};
		for (String[] c : cases) {
			byte[] bytes = c[0].getBytes(java.nio.charset.StandardCharsets.UTF_8);
			assertEquals(c[1], Base64.encode(bytes));
			assertArrayEquals(bytes, Base64.decode(c[1]));
		}
		// A line break inside the text is skipped on decode.
		assertArrayEquals("ab".getBytes(), Base64.decode("Y\nWI="));
		// Decode gives null for a length that is not a multiple of four, for a character outside
		// the alphabet, and for leftover bits that aren't zero: YR== leaves the bits 0001 after
		// the one byte 'a'.
		assertNull(Base64.decode("YWI"));
		assertNull(Base64.decode("Y*I="));
		assertNull(Base64.decode("YR=="));
	}

	@Test
	public void rsaSignsWithAPkcs8Key() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String sign = RsaSigner.sign("total_fee=\"6\"&subject=\"购买\"",
				Base64.encode(pair.getPrivate().getEncoded()));
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(pair.getPublic());
		verifier.update("total_fee=\"6\"&subject=\"购买\"".getBytes("UTF-8"));
		// The signature verifies with the matching public key over the same UTF-8 bytes, Chinese
		// text included.
		assertTrue(verifier.verify(Base64.decode(sign)));
		// Text that is not a Base64 PKCS#8 key gives null instead of throwing.
		assertNull(RsaSigner.sign("x", "not a key"));
	}

	@Test
	public void payResultNeedsSuccessInResult() {
		assertEquals(0, new PayResultParser("resultStatus={9000};memo={};result={a=\"1\"&success=\"true\"}").getResultCode());
		// success="true" in the memo part doesn't count; only the result part does.
		assertEquals(1, new PayResultParser("resultStatus={9000};memo={success=\"true\"};result={}").getResultCode());
		// An answer with no result part gives 1.
		assertEquals(1, new PayResultParser("resultStatus={6001};memo={}").getResultCode());
	}
}
