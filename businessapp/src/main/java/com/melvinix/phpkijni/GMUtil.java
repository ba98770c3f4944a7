package com.melvinix.phpkijni;

/**
 * Algorithm OID strings, each a distinct String instance, so compare with equals. Under
 * 1.2.156.10197.1, .101-.106 are symmetric, .300 is public key, .400 is hash and .500 is combined
 * signature.
 */
public class GMUtil {

	// symmetric key algorithms
	public static final String sm6 = new String("1.2.156.10197.1.101");// sm6

	// symmetric key algorithms
	public static final String sm1 = new String("1.2.156.10197.1.102");// SCB2-FIPS

	// symmetric key algorithms
	public static final String ssf33 = new String("1.2.156.10197.1.103");// ssf33

	// symmetric key algorithms
	public static final String sm4 = new String("1.2.156.10197.1.104");// sm4

	// symmetric key algorithms
	public static final String sm7 = new String("1.2.156.10197.1.105");// sm7

	// symmetric key algorithms
	public static final String sm8 = new String("1.2.156.10197.1.106");// sm8


	// pub Key algorithms
	public static final String pubKeyAlgo = new String("1.2.156.10197.1.300");// pub
																				// Key
																				// Algo

	public static final String sm2 = new String("1.2.156.10197.1.301");// sm2
	public static final String sm2_1 = new String("1.2.156.10197.1.301.1");// sm2
																			// type1
	public static final String sm2_2 = new String("1.2.156.10197.1.301.2");// sm2
																			// type2
	public static final String sm2_3 = new String("1.2.156.10197.1.301.3");// sm2
																			// type3


	// hash algorithms
	public static final String hashAlgo = new String("1.2.156.10197.1.400");// hash
																			// Algo

	public static final String sm3 = new String("1.2.156.10197.1.401");// sm3
	public static final String sm3_nokey = new String("1.2.156.10197.1.401.1");// sm3
																				// nokey
	public static final String sm3_haskey = new String("1.2.156.10197.1.401.2");// sm3
																				// haskey

	// sign algorithms
	public static final String combAlgo = new String("1.2.156.10197.1.500");// comb
																			// Algo

	public static final String sm2Withsm3 = new String(
			"1.2.156.10197.1.501");// Sm2withSm3
	public static final String sm2Withsha1 = new String(
			"1.2.156.10197.1.502");// Sm2withSha1
	public static final String sm2Withsha256 = new String(
			"1.2.156.10197.1.503");// Sm2withsha256

	public static final String rsaWithsm3 = new String(
			"1.2.156.10197.1.504");// rsaWithsm3

	/**
	 * 1.2.840.10045.2.1 is id-ecPublicKey from ANSI X9.62.
	 */
	public static final String ECCPubKey = new String("1.2.840.10045.2.1");

	/**
	 * 1.2.840.10045.3.1.7 identifies the named curve prime256v1 (secp256r1), not a signature
	 * algorithm.
	 */
	public static final String ECDSA_P256 = new String("1.2.840.10045.3.1.7");

}
