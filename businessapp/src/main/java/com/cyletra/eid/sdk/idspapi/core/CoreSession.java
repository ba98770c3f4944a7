/*
 * Wraps a CardSession with three stateful protocols (hash, sign and verify), plus card, reader and
 * PIN calls that mostly pass straight through. Each protocol keeps its own flags and digest
 * objects. Its begin call checks the session, resets that state and asks initHashAlg which hash
 * the card's signing algorithm dictates. It then creates a SHA-1 MessageDigest or an Sm3Hasher;
 * update calls feed data, and the finish call (or verifySignature) digests, calls the card when
 * needed and resets. For SM3 signing and verifying, the digest is seeded with an encoded block
 * built from the card's id carrier, fixed curve parameters and its public signing key. Results
 * come back as long codes, 0 meaning success.
 */
package com.cyletra.eid.sdk.idspapi.core;

import com.cyletra.eid.sdk.crypto.Sm3Hasher;
import com.cyletra.eid.sdk.card.CardSession;
import com.cyletra.eid.sdk.defines.internal.FileSystemVersion;
import com.cyletra.eid.sdk.defines.internal.HashItem;
import com.cyletra.eid.sdk.defines.internal.KeyUsage2;
import com.cyletra.eid.sdk.defines.internal.Role;
import com.cyletra.eid.sdk.defines.internal.SignContext;
import com.cyletra.eid.sdk.defines.internal.UserAsymAlg;
import com.cyletra.eid.sdk.defines.base.BoolResult;
import com.cyletra.eid.sdk.defines.base.ByteResult;
import com.cyletra.eid.sdk.defines.base.StringResult;
import com.cyletra.eid.sdk.defines.common.AbilityInfo;
import com.cyletra.eid.sdk.defines.common.CertInfo;
import com.cyletra.eid.sdk.defines.common.FinancialCardInfo;
import com.cyletra.eid.sdk.defines.common.HashDataFrom;
import com.cyletra.eid.sdk.defines.common.HashResult;
import com.cyletra.eid.sdk.defines.common.RandomLen;
import com.cyletra.eid.sdk.defines.common.SignAlgInfo;
import com.cyletra.eid.sdk.defines.common.SignResult;
import com.cyletra.eid.sdk.defines.common.alg.AsymmetricAlg;
import com.cyletra.eid.sdk.defines.common.alg.HashAlg;
import com.cyletra.eid.sdk.defines.common.alg.SignAlg;
import com.cyletra.eid.sdk.defines.common.pin.PinLenRange;
import com.cyletra.eid.sdk.defines.common.pin.PinResult;
import com.cyletra.eid.sdk.idspapi.encoding.ResponseEncoder;
import com.cyletra.eid.sdk.reader.CardReader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class CoreSession {

    // fields
    private CardSession sdkSession;

    /**
     * Set only by initHashAlg from the card's signing algorithm and read by all three protocols,
     * so a begin call of one protocol rewrites the algorithm the others use; starts as AUTO.
     */
    private HashAlg hashAlg;

    /**
     * Chosen in beginHash; EXTERNAL_AND_CARD routes updateHash and finishHash through the card
     * instead of a local digest.
     */
    private HashDataFrom hashDataSource;

    /**
     * In EXTERNAL_AND_CARD mode, holds the latest updateHash chunk. It goes to the card only when
     * the next chunk arrives, or at finishHash, so the final chunk always travels with
     * finishCardHash.
     */
    private byte[] externalData;

    /**
     * Set by beginHash after all checks pass; updateHash refuses data until it is true.
     */
    private boolean hashInitialized;

    /**
     * Set by updateHash once a non-empty chunk is accepted; finishHash requires it, so hashing
     * nothing is rejected.
     */
    private boolean externalDataUpdated;

    /**
     * Set by beginSign once the sign digest exists (and, for SM3, is seeded); updateSign requires
     * it.
     */
    private boolean signInitialized;

    /**
     * Set by updateSign; finishSign requires at least one accepted chunk.
     */
    private  boolean signDataUpdated;

    /**
     * Set by beginVerify once the verify digest is ready; updateVerify requires it.
     */
    private boolean verifyInitialized;

    /**
     * Set by updateVerify; verifySignature requires at least one accepted chunk.
     */
    private boolean verifyDataUpdated;

    /**
     * Signature under check, stored by beginVerify and cleared by resetVerifyState after
     * verifySignature.
     */
    private SignResult signature;

    /**
     * SHA-1 digest of the verify protocol, created lazily by startSha1 and read out by finishSha1.
     */
    private MessageDigest messageDigest;

    /**
     * SM3 hasher of the verify protocol; startSm3 creates or reinitialises it and sm3Finish drops
     * it after use.
     */
    private Sm3Hasher sm3Hasher;

    /**
     * SHA-1 digest of the hash protocol, created by beginHash through newSha1 (null if the
     * provider lacks SHA1).
     */
    private MessageDigest hashMessageDigest;

    /**
     * SM3 hasher of the hash protocol, created already initialised by beginHash.
     */
    private Sm3Hasher hashSm3Hasher;

    /**
     * SHA-1 digest of the sign protocol, created by beginSign.
     */
    private MessageDigest signMessageDigest;

    /**
     * SM3 hasher of the sign protocol, created by beginSign and seeded with the ability data
     * before any user data.
     */
    private Sm3Hasher signSm3Hasher;

    /**
     * Fixed 15-byte prefix placed before a 20-byte SHA-1 value; the resulting 35 bytes are the
     * only length signDigest and verifySignature accept for SHA-1.
     */
    private static final byte	sha1DigestInfoPrefix[] = {
            (byte) (0x30), (byte) (0x21),(byte) (0x30), (byte) (0x09),
            (byte) (0x06), (byte) (0x05),(byte) (0x2B), (byte) (0x0E) ,
            (byte) (0x03), (byte) (0x02),(byte) (0x1A), (byte) (0x05) ,
            (byte) (0x00), (byte) (0x04),(byte) (0x14),
    };

    // constructors and initializers
    public CoreSession() {
        sdkSession = null;

        hashAlg = HashAlg.TEID_ALG_AUTO;
        hashDataSource = HashDataFrom.EXTERNAL;
        externalData = null;
        hashInitialized = false;
        externalDataUpdated = false;

        signInitialized = false;
        signDataUpdated = false;

        verifyInitialized = false;
        verifyDataUpdated = false;
        signature = null;

        messageDigest = null;
        sm3Hasher = null;

        // The real card session is created before the three resets, which put every protocol in
        // its not-started state.
        sdkSession = new CardSession();
        resetHashState();
        resetSignState();
        resetVerifyState();
    }

    // methods
    private static int getSignatureLength(AsymmetricAlg alg) {
        // Starts at 128 so AUTO, the RSA sizes and any value not listed get a 128-byte buffer; SM2
        // gets 64, two 32-byte halves.
        int len = 128;
        switch (alg) {
		    case TEID_ALG_AUTO:
            case TEID_ALG_RSA1024:
            case TEID_ALG_RSA1280:
            case TEID_ALG_RSA2048:
         	    len = 128;
                break;
            case TEID_ALG_SM2:
                len = 32 * 2;
                break;
        }

        return len;
    }

    /**
     * SM3 gives 32 and SHA1 gives 20; every other algorithm leaves 0, and finishHash sizes its
     * output from this value.
     */
    private static int getDigestLength(HashAlg alg) {
        int len = 0;

        switch (alg) {
            case TEID_ALG_MD5:
            case TEID_ALG_SHA256:
                break;
            case TEID_ALG_SM3:
                len = 32;
                break;
            case TEID_ALG_SHA1:
                len = 20;
                break;
        }

        return len;
    }

    /**
     * Builds the block that seeds SM3 signing and verifying, in this layout: a 2-byte big-endian
     * bit length of idCarrier, idCarrier itself, four 32-byte constants, then the card's 64-byte
     * public signing key. The whole block is passed through ResponseEncoder into
     * signedAbilityData.data. For a 16-byte idCarrier the length bytes are 0x00 0x80 (128 bits)
     * and the raw block is 2+16+128+64 = 210 bytes.
     */
    private long buildSignedAbilityData(AbilityInfo abilityInfoApplet, ByteResult signedAbilityData) {
        // Returned unchanged when the output holder, the ability info or its idCarrier is null.
        long rc = 3759407109L;
        if (null == signedAbilityData || null == abilityInfoApplet || null == abilityInfoApplet.idCarrier) {
            return rc;
        }

        byte[] parameterP = new byte[ 32 ];
        byte[] parameterA = new byte[ 32 ];
        byte[] parameterB = new byte[ 32 ];

	    /*
	    The following are fixed parameters of the SM2 elliptic curve
	     */
        byte[] _parameterCurve = new byte[] {
                (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFE, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF,
                	(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF,
                	(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
                	(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFC};
        byte[] _parameterP = new byte[] {
                (byte)0x28, (byte)0xE9, (byte)0xFA, (byte)0x9E, (byte)0x9D, (byte)0x9F, (byte)0x5E, (byte)0x34,
                	(byte)0x4D, (byte)0x5A, (byte)0x9E, (byte)0x4B, (byte)0xCF, (byte)0x65, (byte)0x09, (byte)0xA7,
                	(byte)0xF3, (byte)0x97, (byte)0x89, (byte)0xF5, (byte)0x15, (byte)0xAB, (byte)0x8F, (byte)0x92,
                	(byte)0xDD, (byte)0xBC, (byte)0xBD, (byte)0x41, (byte)0x4D, (byte)0x94, (byte)0x0E, (byte)0x93};
        byte[] _parameterA = new byte[] {
                (byte)0x32, (byte)0xC4, (byte)0xAE, (byte)0x2C, (byte)0x1F, (byte)0x19, (byte)0x81, (byte)0x19,
                	(byte)0x5F, (byte)0x99, (byte)0x04, (byte)0x46, (byte)0x6A, (byte)0x39, (byte)0xC9, (byte)0x94,
                	(byte)0x8F, (byte)0xE3, (byte)0x0B, (byte)0xBF, (byte)0xF2, (byte)0x66, (byte)0x0B, (byte)0xE1,
                	(byte)0x71, (byte)0x5A, (byte)0x45, (byte)0x89, (byte)0x33, (byte)0x4C, (byte)0x74, (byte)0xC7};

        byte[] _parameterB = new byte[] {
                (byte)0xBC, (byte)0x37, (byte)0x36, (byte)0xA2, (byte)0xF4, (byte)0xF6, (byte)0x77, (byte)0x9C,
                	(byte)0x59, (byte)0xBD, (byte)0xCE, (byte)0xE3, (byte)0x6B, (byte)0x69, (byte)0x21, (byte)0x53,
                	(byte)0xD0, (byte)0xA9, (byte)0x87, (byte)0x7C, (byte)0xC6, (byte)0x2A, (byte)0x47, (byte)0x40,
                	(byte)0x02, (byte)0xDF, (byte)0x32, (byte)0xE5, (byte)0x21, (byte)0x39, (byte)0xF0, (byte)0xA0};


        byte[] _data = null;
        int currentDataPos = 0;

        byte parameterP_Bytes[] = _parameterP;
        byte parameterA_Bytes[] = _parameterA;
        byte parameterB_Bytes[] = _parameterB;

        // The fixed arrays are copied into working buffers before being appended, so nothing later
        // writes into the constant literals.
        System.arraycopy(parameterP_Bytes, 0, parameterP, 0, 32);
        System.arraycopy(parameterA_Bytes, 0, parameterA, 0, 32);
        System.arraycopy(parameterB_Bytes, 0, parameterB, 0, 32);

        // the first 2 bytes of _data store the bit length of idCarrier
        int idCarrierSize = abilityInfoApplet.idCarrier.length * 8;
        // Sized for the length prefix, the carrier, four 32-byte parameters and the 64-byte key;
        // the key slot is filled last, after the card read succeeds.
        _data = new byte[2 + abilityInfoApplet.idCarrier.length + 32 + 32 + 32 + 32 + 64];
        Arrays.fill(_data, (byte)0);

        // copy the bit length of idCarrier (2 bytes, big endian)
        _data[0] = (byte)(idCarrierSize >> 8);
        // Only the low 16 bits of the bit length are kept, so the prefix is exact for carriers up
        // to 8191 bytes.
        _data[1] = (byte)(idCarrierSize);
        currentDataPos += 2;

        // copy idCarrier to _data
        System.arraycopy(abilityInfoApplet.idCarrier, 0, _data, currentDataPos, abilityInfoApplet.idCarrier.length);
        currentDataPos += (abilityInfoApplet.idCarrier.length);

        // Copy the curve parameter to _data
        System.arraycopy(_parameterCurve, 0, _data, currentDataPos, _parameterCurve.length);
        currentDataPos += (_parameterCurve.length);

        // Copy P to _data
        System.arraycopy(parameterP, 0, _data, currentDataPos, parameterP.length);
        currentDataPos += (parameterP.length);

        // Copy A to _data
        System.arraycopy(parameterA, 0, _data, currentDataPos, parameterA.length);
        currentDataPos += (parameterA.length);

        // Copy B to _data
        System.arraycopy(parameterB, 0, _data, currentDataPos, parameterB.length);
        currentDataPos += (parameterB.length);

        // Filled by readPublicKey; only publicKey is read afterwards.
        SignContext ctx = new SignContext();
        ctx.publicKey = null;
        ctx.modulus = null;
        ctx.exponent = null;

        // info for the sign
        try {
            AbilityInfo abilityInfo = new AbilityInfo();
            // The card is queried again here, not the caller's abilityInfoApplet, to choose the
            // applet whose signing key is read.
            rc = getAbilityInfo(abilityInfo);
            if (0L == rc) {
                byte[] appletId = null;

                appletId = getAppletAid(abilityInfo);
                if (appletId == null) {
                    // No applet matches the card's reported algorithm type, so no key can be read.
                    rc = 3759407139L;
                } else {
                    rc = sdkSession.readPublicKey(appletId, KeyUsage2.TEID_SIGN, ctx, 0);
                }
            }
            if (0L != rc) {
                return rc;
            }
        } catch (Exception e) {
            // Any exception from the card queries is turned into a distinct code instead of
            // propagating.
            return 3759407105L;
        }
        // Takes the first 64 bytes of the returned key; the card read must supply at least that
        // many.
        System.arraycopy(ctx.publicKey, 0, _data, currentDataPos, 64);
        currentDataPos += 64;

        // If encoding throws, the exception is swallowed and this parameter-error code is
        // returned.
        rc = 3759407109L;
        try {
        	signedAbilityData.data = ResponseEncoder.encode(_data);
        	rc = 0L;
        } catch (Exception encodeException) {
		}

        return rc;
    }

    /**
     * Signs an already formed digest on the card. It validates the inputs and re-reads the card's
     * hash algorithm. The caller's asymmetric algorithm must suit that hash, and the digest must
     * be SHA1 at 35 bytes or SM3 at 32 bytes. On success, signature.alg and signature.data are
     * replaced with a buffer the card fills.
     */
    private long signDigest(AsymmetricAlg asymAlg, HashResult hashResult, SignResult signature) throws Exception {
        long rc = 3759407109L;

        if (null == asymAlg || null == hashResult || null == hashResult.data) {
            return rc;
        } else if (hashResult.data.length <= 0 || null == hashResult.alg || HashAlg.TEID_ALG_AUTO == hashResult.alg) {
            return rc;
        } else if (null == signature) {
            return rc;
        }

        // hashAlg is taken from the card again, so the check below compares the digest with what
        // the card can sign now.
        rc = initHashAlg();
        if (0L != rc) {
            return rc;
        } else if ((hashAlg == HashAlg.TEID_ALG_SHA1
        		 && AsymmetricAlg.TEID_ALG_AUTO != asymAlg && AsymmetricAlg.TEID_ALG_RSA1024 != asymAlg)

        	|| (hashAlg == HashAlg.TEID_ALG_SM3
        		 && AsymmetricAlg.TEID_ALG_AUTO != asymAlg && AsymmetricAlg.TEID_ALG_SM2 != asymAlg)) {
        	return 3759407170L;
        } else if (hashResult.alg != hashAlg) {
        	return 3759407169L;
        }

        // 15 prefix bytes plus 20 SHA-1 bytes, so a bare 20-byte SHA-1 value fails here.
        int _ExpectedHashDataLen = sha1DigestInfoPrefix.length + 20;
        int _data_length = hashResult.data.length;
        if (hashAlg == HashAlg.TEID_ALG_SHA1 && _data_length != _ExpectedHashDataLen) {
            return 3759407109L;
        }
        if (hashAlg == HashAlg.TEID_ALG_SM3 && hashResult.data.length != 32) {
            return 3759407109L;
        }

        // info for the sign
        AbilityInfo abilityInfo = new AbilityInfo();
        rc = getAbilityInfo(abilityInfo);
        if (0L != rc) {                    
            return rc;  
        }
        byte[] appletId = getAppletAid(abilityInfo);

        if (appletId == null) {
        	rc = 3759407139L;
            return rc;
        } else
        if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
    		// The caller's algorithm is overwritten with the one matching the card's hash, and the
    		// buffer is sized from it (128 bytes here, 64 for SM2).
    		signature.alg = AsymmetricAlg.TEID_ALG_RSA1024;
    		signature.data = new byte[getSignatureLength(signature.alg)];
    		rc = sdkSession.asymmetricSign(appletId, true, KeyUsage2.TEID_SIGN, hashResult.data, signature.data, 0);
        } else
    	if (HashAlg.TEID_ALG_SM3 == hashAlg) {
    		signature.alg = AsymmetricAlg.TEID_ALG_SM2;
    		signature.data = new byte[getSignatureLength(signature.alg)];
    		rc = sdkSession.asymmetricSign(appletId, true, KeyUsage2.TEID_SIGN, hashResult.data, signature.data, 0);
    	}

        return rc;
    }

    /**
     * Feeds data into the verify protocol's SHA-1 digest; does nothing if startSha1 never created
     * it.
     */
    private void updateSha1Digest(byte b[], int offset, int len) {
    	if(null != messageDigest) {
    		messageDigest.update(b, 0, len);
    	}
    }

    /**
     * Picks the applet identifier from the card's asymmetric-algorithm type. DEFAULT and RSA share
     * the first identifier. SM2 uses that identifier too on file-system version 101 and the second
     * one otherwise. Any other type yields null, which each caller maps to its own error code. The
     * bytes come from String.getBytes in the platform default charset.
     */
    private static byte[] getAppletAid(AbilityInfo abilityInfo) {
    	byte[] appletId = null;
    	if (UserAsymAlg.TEID_USER_ASYM_ALG_DEFAULT.getValue() == abilityInfo.shUserAsymAlgType ||
    			UserAsymAlg.TEID_USER_ASYM_ALG_RSA.getValue() == abilityInfo.shUserAsymAlgType) {
    		String sAppletId = "{4A7A26B1-ABA5-48ef-8B6A-24A4BA42E787}";
    		appletId = sAppletId.getBytes();
    	} else
    	if (UserAsymAlg.TEID_USER_ASYM_ALG_SM2.getValue() == abilityInfo.shUserAsymAlgType) {
    		if (FileSystemVersion.TEID_FS_101.getValue() == abilityInfo.shFileSystemVer) {
    			String sAppletId = "{4A7A26B1-ABA5-48ef-8B6A-24A4BA42E787}";
    			appletId = sAppletId.getBytes();
    		} else {
    			String sAppletId = "{A677D82B-35F5-4094-BC41-883EC0F67D79}";
    			appletId = sAppletId.getBytes();
    		}
    	}

    	return appletId;
	}

	private void sm3Update(byte[] b) {
		if (null != sm3Hasher) {
    		sm3Hasher.update(b);
    	}
    }

    /**
     * Dropping the hasher after doFinal makes the next startSm3 build a fresh one.
     */
    private void sm3Finish(byte[] buffer) {
    	if (null != sm3Hasher) {
    		sm3Hasher.doFinal(buffer);
    		sm3Hasher = null;
    	}
    }

    /**
     * Returns the hash protocol to not-started; the digest objects are dropped, not reset, so
     * beginHash must create new ones.
     */
    private void resetHashState() {
        hashDataSource = HashDataFrom.EXTERNAL;
        externalData = null;
        hashInitialized = false;
        externalDataUpdated = false;
        if (null != hashMessageDigest) {
        	hashMessageDigest = null;
        }
        if (null != hashSm3Hasher) {
        	hashSm3Hasher = null;
        }
    }

    /**
     * Returns the sign protocol to not-started; finishSign calls it even on failure, so a new
     * beginSign is needed.
     */
    private void resetSignState() {
        signInitialized = false;
        signDataUpdated = false;
        if (null != signMessageDigest) {
        	signMessageDigest = null;
        }
        if (null != signSm3Hasher) {
        	signSm3Hasher = null;
        }
    }

    /**
     * Clears the verify digests and the stored signature; used at the start of beginVerify and at
     * the end of verifySignature.
     */
    private void resetVerifyState() {
        verifyInitialized = false;
        verifyDataUpdated = false;
        if (null != messageDigest) {
        	messageDigest = null;
        }
        if (null != sm3Hasher) {
        	sm3Hasher = null;
        }
        signature = null;
    }

    /**
     * start SM3Hasher
     */
    private void startSm3() {
        // An existing hasher is reused, but init restarts it, so earlier input never carries into
        // a new verification.
        if (null == sm3Hasher ) {
        	sm3Hasher = new Sm3Hasher();
        }
        sm3Hasher.init();
    }

    /**
     * start Sha1
     */
    private boolean startSha1() {
    	// On a missing SHA1 provider messageDigest stays null, which later makes finishSha1 return
    	// null and verifySignature fail.
    	boolean ret = false;
    		try {
    			if (null == messageDigest) {
    				messageDigest = MessageDigest.getInstance("SHA1");
    			}
    			ret = true;
    		} catch (NoSuchAlgorithmException e) {
    			ret = false;
    		}
    	return ret;
    }

    /**
     * finish Sha1
     */
    private byte[] finishSha1() {
    	byte[] ret = null;
    	if(null != messageDigest) {
    		// MessageDigest.digest also resets the digest, so it can be reused for the next
    		// verification.
    		ret = messageDigest.digest();
    	}
    	return ret;
    }

    /**
     * create a Sha1 digest, null if unavailable
     */
    private static MessageDigest newSha1() {
    	try {
    		// Used by the hash and sign protocols; a null return only surfaces at their finish
    		// call, as an error code.
    		return MessageDigest.getInstance("SHA1");
    	} catch (NoSuchAlgorithmException e) {
    		return null;
    	}
    }

    /**
     * create and init a SM3Hasher
     */
    private static Sm3Hasher newSm3() {
    	Sm3Hasher hasher = new Sm3Hasher();
    	hasher.init();
    	return hasher;
    }

    /**
     * init hash algorithm according to the card's signature algorithm
     * @return error code
     */
    private long initHashAlg() throws Exception {
        // Derives hashAlg from the card. SHA1_WITH_RSA selects SHA1, and SM3_WITH_SM2 selects SM3.
        // AUTO, UNSUPPORTED and any other value give an error and leave hashAlg as it was.
        // getSignAlgInfo reports an unsupported card with rc 0, so this switch is where that case
        // becomes an error.
        SignAlgInfo signAlgInfo = new SignAlgInfo();
        long rc = getSignAlgInfo(signAlgInfo);
        if (0L == rc) {
            switch (signAlgInfo.alg) {
                case TEID_ALG_SHA1_WITH_RSA:
                    hashAlg = HashAlg.TEID_ALG_SHA1;
                    break;
                case TEID_ALG_SM3_WITH_SM2:
                    hashAlg = HashAlg.TEID_ALG_SM3;
                    break;
                case TEID_ALG_AUTO:
                case TEID_ALG_UNSUPPORTED:
                default:
                    return 3759407169L;
            }
        } else {
            return rc;
        }

        return 0L;
    }

    // interfaces
    public final long initDevice() throws Exception {
        return sdkSession.initDevice(0);
    }

    public final long readFlag(BoolResult result) throws Exception {
        return sdkSession.readFlag(result);
    }

    /**
     * The card does the signing; this method only resolves which applet's signing key to use, as
     * the other key operations do.
     */
    public final long signAbilityData(ByteResult signedAbilityData) throws Exception {
        long rc = 3759407109L;

        AbilityInfo abilityInfo = new AbilityInfo();
        rc = getAbilityInfo(abilityInfo);
        if (0L == rc) {
            byte[] appletId = null;
            appletId = getAppletAid(abilityInfo);
            if (appletId == null) {
            	rc = 3759407139L;
            } else {
            	rc = sdkSession.signAbilityData(appletId, KeyUsage2.TEID_SIGN, signedAbilityData, 0);
            }
        }

        return rc;
    }

    public final long readCardString(StringResult result) throws Exception {
        return sdkSession.readCardString(result, 0);
    }

    public final long getAbilityInfo(AbilityInfo result) throws Exception {
        return sdkSession.getAbilityInfo(result);
    }

    /**
     * Certificate data is read from the same applet the signing operations use.
     */
    public final long getCertInfo(CertInfo result) throws Exception {
        long abiRet = 0L;
        AbilityInfo abilityInfo = new AbilityInfo();
        abiRet = getAbilityInfo(abilityInfo);
        if ( abiRet != 0L ) {
            return abiRet;
        }

        byte[] appletId = getAppletAid(abilityInfo);
        if (appletId == null) {
        	return 3759407139L;
        }

		return sdkSession.getCertInfo(appletId, KeyUsage2.TEID_SIGN, result);
    }

    public final long getFinancialCardInfo(FinancialCardInfo result) throws Exception {
        return sdkSession.getFinancialCardInfo(result);
    }

    /**
     * Checks run in this order: session state, then at least one updateHash, then a non-null
     * result. result.alg is set from hashAlg, and result.data is sized by getDigestLength.
     */
    public final long finishHash(HashResult result) throws Exception {
        long rc = sdkSession.checkState();
        if (0L != rc) {
            return rc;
        } else if (!externalDataUpdated) {
            return 3759407172L;
        } else if (null == result) {
            return 3759407109L;
        }

        int hashValueLen = getDigestLength(hashAlg);
        result.alg = hashAlg;

        if (HashDataFrom.EXTERNAL_AND_CARD == hashDataSource) {
        	ByteResult hashResult = new ByteResult();
        	hashResult.data = new byte[hashValueLen];
        	// The last buffered chunk is handed over with the finish call instead of through
        	// updateCardHash.
        	rc = sdkSession.finishCardHash(hashAlg, externalData, hashResult);
            if (0L != rc) {
                return rc;
            }
            
            result.data = new byte[hashValueLen];
            System.arraycopy(hashResult.data, 0, result.data, 0, hashValueLen);

        } else {
        	result.data = new byte[hashValueLen];
        	if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
        		// A null digest here means newSha1 found no SHA1 provider at beginHash.
        		byte digestTmp[] = (null != hashMessageDigest) ? hashMessageDigest.digest() : null;
        		if (digestTmp == null) {
        			return 3759407110L;
        		}
        		System.arraycopy(digestTmp, 0, result.data, 0, digestTmp.length);
        	} else
        	if (HashAlg.TEID_ALG_SM3 == hashAlg) {
        		if (null != hashSm3Hasher) {
        			hashSm3Hasher.doFinal(result.data);
        		}
        	}
        }

        // Reset only after success, so a later finishHash without a new beginHash fails on
        // externalDataUpdated.
        resetHashState();

        return 0L;
    }

    public final long getRandom(RandomLen len, ByteResult result) throws Exception {
        return sdkSession.getRandom(len, result, 0);
    }

    /**
     * Maps the card's reported key type and hash support to a signature algorithm. DEFAULT or RSA
     * with the SHA1 bit set in hashItems gives SHA1_WITH_RSA; SM2 with the SM3 bit gives
     * SM3_WITH_SM2. Every other combination gives UNSUPPORTED with rc 0, so callers must check
     * result.alg as well as rc. A null result is only detected after the card has been queried.
     */
    public final long getSignAlgInfo(SignAlgInfo result) throws Exception {
        long rc = 3759407109L;
        AbilityInfo abilityInfo = new AbilityInfo();
        rc = getAbilityInfo(abilityInfo);
        if (0L != rc) {
            return rc;
        } else if (null == result) {
            return 3759407109L;
        } else 

       	if ((UserAsymAlg.TEID_USER_ASYM_ALG_DEFAULT.getValue() == abilityInfo.shUserAsymAlgType
        	|| UserAsymAlg.TEID_USER_ASYM_ALG_RSA.getValue() == abilityInfo.shUserAsymAlgType)
        	&& ((abilityInfo.hashItems & HashItem.TEID_SHA1.getValue()) == HashItem.TEID_SHA1.getValue())) {                             
        	result.alg = SignAlg.TEID_ALG_SHA1_WITH_RSA;
        	return 0L;
        } else
    	if (UserAsymAlg.TEID_USER_ASYM_ALG_SM2.getValue() == abilityInfo.shUserAsymAlgType
    		&& ((abilityInfo.hashItems & HashItem.TEID_SM3.getValue()) == HashItem.TEID_SM3.getValue())) {    			
    		result.alg = SignAlg.TEID_ALG_SM3_WITH_SM2;
    		return 0L;
    	} else {          
    		result.alg = SignAlg.TEID_ALG_UNSUPPORTED;
    		rc = 0L;
        }

        return rc;
    }

    /**
     * Closes the sign protocol. A SHA-1 digest is prefixed to 35 bytes and signed as RSA1024; an
     * SM3 digest (seeded at beginSign with the ability block) is 32 bytes and signed as SM2.
     * signDigest re-checks the card's algorithm before signing.
     */
    public final long finishSign(SignResult result) throws Exception {
        long rc = sdkSession.checkState();
        if (0L != rc) {
            return rc;
        } else if (!signDataUpdated) {
            return 3759407174L;
        } else if (null == result) {
            return 3759407109L;
        }

    	HashResult hashResult = new HashResult();
    	if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
    		byte digestTmp[] = (null != signMessageDigest) ? signMessageDigest.digest() : null;
    		if (digestTmp == null) {
    			return 3759407110L;
    		}
    		// 15 prefix bytes then the 20-byte digest, the exact 35-byte form signDigest accepts.
    		byte digestTmpWithDigestInfo[] = new byte[digestTmp.length + sha1DigestInfoPrefix.length];
    		System.arraycopy(sha1DigestInfoPrefix, 0, digestTmpWithDigestInfo, 0, sha1DigestInfoPrefix.length);
    		System.arraycopy(digestTmp, 0, digestTmpWithDigestInfo, sha1DigestInfoPrefix.length, digestTmp.length);

    		hashResult.alg = HashAlg.TEID_ALG_SHA1;
    		hashResult.data = new byte[digestTmpWithDigestInfo.length];
    		System.arraycopy(digestTmpWithDigestInfo, 0, hashResult.data, 0, digestTmpWithDigestInfo.length);
    		rc = this.signDigest(AsymmetricAlg.TEID_ALG_RSA1024, hashResult, result);
    	} else
    	if (HashAlg.TEID_ALG_SM3 == hashAlg) {
    		int hashValueLen = getDigestLength(hashAlg);

    		hashResult.alg = HashAlg.TEID_ALG_SM3;
    		hashResult.data = new byte[hashValueLen];
    		if (null != signSm3Hasher) {
    			signSm3Hasher.doFinal(hashResult.data);
    		}
    		rc = this.signDigest(AsymmetricAlg.TEID_ALG_SM2, hashResult, result);
    	}

        // Runs whatever signDigest returned, so a failed signature still ends the protocol.
        resetSignState();

        return rc;
    }

    /**
     * Resetting comes before validation, so a rejected call leaves verification not started. Only
     * RSA1024 and SM2 signatures pass; AUTO, RSA1280 and RSA2048 are refused, and card-side
     * hashing is not allowed for verifying.
     */
    public final long beginVerify(SignResult signResult, HashDataFrom hashDataSource) throws Exception {
        long rc = sdkSession.checkState();
        if (0L != rc) {
            return rc;
        }

        resetVerifyState();

        if (null == signResult || null == signResult.alg || null == signResult.data) {
            return 3759407109L;
        } else if (signResult.data.length <= 0) {
            return 3759407109L;
        } else if (null == hashDataSource || HashDataFrom.EXTERNAL_AND_CARD == hashDataSource) {
            return 3759407109L;
        }

        AsymmetricAlg alg = signResult.alg;

        boolean result = true;
        if (alg == AsymmetricAlg.TEID_ALG_AUTO) {
        	result = false;
        } else
        if (alg == AsymmetricAlg.TEID_ALG_RSA1280) {
        	result = false;
        }  else
        if (alg == AsymmetricAlg.TEID_ALG_RSA2048) {
        	result = false;
        }

        if (!result) {
            return 3759407109L;
        }

        // Stored before initHashAlg, so a later failure still leaves it set until the next reset.
        this.signature = signResult;

        rc = initHashAlg();
        if (0L != rc) {
            return rc;
        }
        	// The signature algorithm must match the card's hash: SHA1 with RSA1024, or SM3 with
        	// SM2; any other pairing returns a parameter error.
        	if (HashAlg.TEID_ALG_SHA1 == hashAlg
        		&& signature.alg == AsymmetricAlg.TEID_ALG_RSA1024) {
        		this.startSha1();
        		verifyInitialized = true;
        	} else
        	if (HashAlg.TEID_ALG_SM3 == hashAlg
        		&& signature.alg == AsymmetricAlg.TEID_ALG_SM2) {
        		// The SM3 hasher is seeded with the same ability block used when signing, so the
        		// digests match only for the same card key and carrier.
        		this.startSm3();
        		AbilityInfo abilityInfo = new AbilityInfo();
        		rc = getAbilityInfo(abilityInfo);
        		// If getAbilityInfo fails, its code is returned and verifyInitialized stays false
        		// from the reset.
        		if (0L == rc) {                   
	        		{
		        		ByteResult signedAbilityData = new ByteResult();
		        		rc = buildSignedAbilityData(abilityInfo, signedAbilityData);
		        		if (0L != rc) {
		    	            verifyInitialized = false;                           
		    	        } else {
			        		sm3Update(signedAbilityData.data);
			        		verifyInitialized = true;
	        		   		rc = 0L;
		        		}
	        		}
        		}
        	} else {
        		rc = 3759407109L;
        	}

        return rc;
    }

    /**
     * Starts hashing. MD5 and SHA256 are refused; AUTO takes the card's algorithm, and an explicit
     * SHA1 or SM3 must equal it. In EXTERNAL_AND_CARD mode the card hashes the data; otherwise a
     * local SHA-1 digest or SM3 hasher is created.
     */
    public final long beginHash(HashAlg alg, HashDataFrom hashDataFrom) throws Exception {                     
        long rc = sdkSession.checkState();
        if (0L != rc) {
            return rc;
        }

        resetHashState();

        if (null == alg || null == hashDataFrom) {
            return 3759407109L;
        }

        boolean ret = true;

        switch (alg) {
            case TEID_ALG_MD5:
            case TEID_ALG_SHA256:
                ret = false;
                break;
            case TEID_ALG_SM3:
            case TEID_ALG_SHA1:
            case TEID_ALG_AUTO:
            default:
                break;
        }

        if (!ret) {
            return 3759407109L;
        }

        rc = initHashAlg();
        if (0L != rc) {
            return rc;
        } else if (HashAlg.TEID_ALG_AUTO != alg && hashAlg != alg) {
            return 3759407169L;
        }

        hashDataSource = hashDataFrom;

        if (HashDataFrom.EXTERNAL_AND_CARD == hashDataSource) {
            // No chunk is buffered yet; the first updateHash call only stores its data.
            externalData = null;
            rc = sdkSession.beginCardHash(hashAlg, 12288);
            if (0L != rc) {
                return rc;
            }
        } else if (HashAlg.TEID_ALG_SHA1 == hashAlg){
        	hashMessageDigest = newSha1();
        } else if (HashAlg.TEID_ALG_SM3 == hashAlg){
        	hashSm3Hasher = newSm3();
        }

        hashInitialized = true;

        return 0L;
    }

    /**
     * Starts signing. Card-side hashing is refused, as are UNSUPPORTED and null inputs. The card
     * must report a supported algorithm, and a non-AUTO request must equal it. getSignAlgInfo and
     * initHashAlg each query the card, and the SM3 branch queries it once more for the ability
     * block.
     */
    public final long beginSign(SignAlg alg, HashDataFrom hashDataFrom) throws Exception {
        long rc = sdkSession.checkState();
        if (0L != rc) {
            return rc;
        }

        resetSignState();

        // Supported SignAlg values are TEID_ALG_AUTO, TEID_ALG_SHA1_WITH_RSA, 
        // and TEID_ALG_SM3_WITH_SM2.
        if (null == alg || SignAlg.TEID_ALG_UNSUPPORTED == alg
                || null == hashDataFrom || HashDataFrom.EXTERNAL_AND_CARD == hashDataFrom) {
            return 3759407109L;
        }

        SignAlgInfo signAlgInfo = new SignAlgInfo();

        rc = getSignAlgInfo(signAlgInfo);
        if (0L != rc) {
            return rc;
        } else if (signAlgInfo.alg == SignAlg.TEID_ALG_UNSUPPORTED) {
            return 3759407170L;
        } else if (!(alg == SignAlg.TEID_ALG_AUTO || signAlgInfo.alg == alg)) {
            return 3759407170L;
        }

        rc = initHashAlg();
        if (0L != rc) {
            return rc;
        }

        	if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
        		signMessageDigest = newSha1();
        		signInitialized = true;
        	} else
        	if (HashAlg.TEID_ALG_SM3 == hashAlg) {
        		// Data signed under SM3 is always preceded by the ability block, so finishSign's
        		// digest covers it and then the user data.
        		signSm3Hasher = newSm3();

	            AbilityInfo abilitityInfoApplet = new AbilityInfo();
	            rc = getAbilityInfo(abilitityInfoApplet);
	            if (0L != rc) {
	                return rc;
	            }

	            {
		            ByteResult signedAbilityData = new ByteResult();
			        rc = buildSignedAbilityData(abilitityInfoApplet, signedAbilityData);
		            if (0L != rc) {
		                // A failed ability block leaves signing not started, though signSm3Hasher
		                // has already been created.
		                signInitialized = false;
		                return rc;
		            }
		            signSm3Hasher.update(signedAbilityData.data);
		            signInitialized = true;
	            }
        	}

        return 0L;
    }

    public final long getPinLenRange(PinLenRange result) throws Exception {
        return sdkSession.getPinLenRange(result, 0);
    }

    public final long connectReader(CardReader reader) throws Exception {
        return sdkSession.connectReader(reader);
    }

    public final long verifyPin(String pin, PinResult result) throws Exception {
        return sdkSession.verifyPin(Role.TEID_ROLE_USER, pin, result, 0);
    }

    public final long changePin(String oldPin, String newPin, PinResult result) throws Exception {
        return sdkSession.changePin(Role.TEID_ROLE_USER, oldPin, newPin, result, 0);
    }

    /**
     * Adds data to the verify digest chosen by hashAlg; empty or null data is rejected before any
     * state changes.
     */
    public final long updateVerify(byte[] data) throws Exception {
        long rc = sdkSession.checkState();
        if (0L != rc) {
            return rc;
        } else if (!verifyInitialized) {
            return 3759407175L;
        } else if (null == data || data.length <= 0) {
            return 3759407109L;
        }

    	if(HashAlg.TEID_ALG_SHA1 == hashAlg) {
    		this.updateSha1Digest(data, 0, data.length);
        } else
    	if (HashAlg.TEID_ALG_SM3 == hashAlg){
    		this.sm3Update(data);
    	}

        verifyDataUpdated = true;

        return 0L;
    }

    public final long closeSession() throws Exception {
        return sdkSession.closeSession(0);
    }

    /**
     * Finishes verification. It forms the digest the way finishSign does and re-checks the card's
     * algorithm and every length: SHA1 needs a 35-byte digest and a 128-byte signature, SM3 a
     * 32-byte digest and a 64-byte signature. The card then checks the signature. Verify state is
     * reset on every path past the first two checks.
     */
    public final long verifySignature(BoolResult result) throws Exception {
        long rc = sdkSession.checkState();
        if (0L != rc) {
            return rc;
        } else if (!verifyDataUpdated) {
            return 3759407176L;
        }

        HashResult hashResult = new HashResult();
        if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
        	// finishSha1 returns null only when startSha1 found no SHA1 provider.
        	byte digestTmp[] = this.finishSha1();

        	if (digestTmp == null) {
        		return 3759407110L;
        	}
        	byte digestTmpWithDigestInfo[] = new byte[digestTmp.length + sha1DigestInfoPrefix.length];
        	System.arraycopy(sha1DigestInfoPrefix, 0, digestTmpWithDigestInfo, 0, sha1DigestInfoPrefix.length);
        	System.arraycopy(digestTmp, 0, digestTmpWithDigestInfo, sha1DigestInfoPrefix.length, digestTmp.length);

        	hashResult.alg = HashAlg.TEID_ALG_SHA1;
        	hashResult.data = new byte[digestTmpWithDigestInfo.length];
        	System.arraycopy(digestTmpWithDigestInfo, 0, hashResult.data, 0, digestTmpWithDigestInfo.length);
        } else
        if (HashAlg.TEID_ALG_SM3 == hashAlg) {
        	int hashValueLen = getDigestLength(hashAlg);
    		
    		hashResult.alg = HashAlg.TEID_ALG_SM3;
    		hashResult.data = new byte[hashValueLen];
    		this.sm3Finish(hashResult.data);                                   
        }

        SignResult signature = this.signature;
        // Each empty branch below leaves this parameter-error code, including a null result
        // holder.
        rc = 3759407109L;

        if (null == hashResult || null == hashResult.data) {
        	;
        } else if (hashResult.data.length <= 0 || null == hashResult.alg || HashAlg.TEID_ALG_AUTO == hashResult.alg) {
        	;
        } else if (null == signature || null == signature.data) {
        	;
        } else if (signature.data.length <= 0) {
        	;
        } else if (null == result) {
            ;
        } else {
            // hashAlg is re-read from the card; if the card's algorithm changed since beginVerify,
            // the digest's algorithm no longer matches and verification fails.
            rc = initHashAlg();
            if (0L != rc) {
            	;
            } else if (hashResult.alg != hashAlg) {
            	rc = 3759407169L;
            } else {
            	int _ExpectedHashDataLen = sha1DigestInfoPrefix.length + 20;
            	int _data_length = hashResult.data.length;
            	if (hashAlg == HashAlg.TEID_ALG_SHA1 && _data_length != _ExpectedHashDataLen) {
            		rc = 3759407109L;
                } else if (hashAlg == HashAlg.TEID_ALG_SM3 && hashResult.data.length != 32) {
                	rc = 3759407109L;
                } else if (hashAlg == HashAlg.TEID_ALG_SHA1 && signature.data.length != 128) {
                	rc = 3759407109L;
                } else if (hashAlg == HashAlg.TEID_ALG_SM3 && signature.data.length != 64) {
                	rc = 3759407109L;
                } else {
                    // info for the sign
                    AbilityInfo abilityInfo = new AbilityInfo();
                    rc = getAbilityInfo(abilityInfo);
                    if (0L == rc) {
                        byte[] appletId = getAppletAid(abilityInfo);
                        if (appletId == null) {
                        	rc = 3759407139L;
                        } else
                    	if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
                    		int _signature_ExpectedHashDataLen = sha1DigestInfoPrefix.length + 20;
                    		byte RST_TMP[] = new byte[_signature_ExpectedHashDataLen];

                    		// For SHA-1 the card processes the signature and writes the recovered
                    		// 35 bytes into RST_TMP; the match is then decided here, not by the
                    		// card.
                    		rc = sdkSession.asymmetricVerify(appletId, false, KeyUsage2.TEID_SIGN, signature.data, RST_TMP, 0);
                    		// Only the low 16 bits of the code are compared; this status becomes
                    		// result false with rc 0. Any other nonzero code is returned and
                    		// result is left untouched.
                    		if ((0xffff & rc) == 0x0008) {

                    			result.result = false;
                    			rc = 0L;
                    		}
                    		else {
		                    	if (0L == rc) {
		                    		byte data1[] = new byte[sha1DigestInfoPrefix.length];
		                    		System.arraycopy(RST_TMP, 0, data1, 0, sha1DigestInfoPrefix.length);

		                    		// A match needs both the first 15 recovered bytes to equal the
		                    		// prefix and the next 20 to equal the locally computed digest.
		                    		boolean ret = Arrays.equals(data1, sha1DigestInfoPrefix);

		                    		byte data2[] = new byte[20];

		                    				System.arraycopy(RST_TMP, sha1DigestInfoPrefix.length, data2, 0, 20);

		                    		byte data3[] = new byte[20];
					                    	System.arraycopy(hashResult.data, sha1DigestInfoPrefix.length, data3, 0, 20);

					                    	boolean ret1 = Arrays.equals(data3, data2);

		                    		result.result = ret && ret1;
		        					}
                    			}
                    	} else
                		if (HashAlg.TEID_ALG_SM3 == hashAlg) {
                			// 96 bytes: the 32-byte SM3 digest followed by the 64-byte signature,
                			// passed to the card together.
                			byte tmpBuffer[] = new byte[96];
                			System.arraycopy(hashResult.data, 0, tmpBuffer, 0, 32);
                			System.arraycopy(signature.data, 0, tmpBuffer, 32, 64);
                			
                			rc = sdkSession.asymmetricVerify(appletId, false, KeyUsage2.TEID_SIGN, tmpBuffer, signature.data, 0);
                    		// These two low-16-bit statuses are reported as a mismatch with rc 0;
                    		// any other nonzero code also sets false but is returned to the
                    		// caller.
                    		if ((0xffff & rc) == 0x6988 || (0xffff & rc) == 0x6300) {
                    			result.result = false;
                    			rc = 0L;
                    		} else {
                    			if (0L != rc) {
                    				result.result = false;
                    			} else {
                    				result.result = true;
                    			}
                    		}
                			
                		}
                    }
                }
            }
        }

        // Clears the stored signature and digests, so each verification needs a new beginVerify.
        resetVerifyState();

        return rc;
    }

    /**
     * Adds data to the sign digest for the current hashAlg; a null digest object is skipped
     * silently, and the failure only shows at finishSign.
     */
    public final long updateSign(byte[] data) throws Exception {
        long rc = sdkSession.checkState();
        if (0L != rc) {
            return rc;
        } else if (!signInitialized) {
            return 3759407173L;
        } else if (null == data || data.length <= 0) {
            return 3759407109L;
        }

    	if(HashAlg.TEID_ALG_SHA1 == hashAlg) {
    		if (null != signMessageDigest) {
    			signMessageDigest.update(data, 0, data.length);
    		}
    	} else
    	if (HashAlg.TEID_ALG_SM3 == hashAlg) {
    		if (null != signSm3Hasher) {
    			signSm3Hasher.update(data);
    		}
    	}

        signDataUpdated = true;

        return 0L;
    }

    public final long logout() throws Exception {
        return sdkSession.logout(0);
    }

    /**
     * Adds a chunk to the current hash. In EXTERNAL_AND_CARD mode the chunk is copied and held,
     * and the previously held one is sent to the card first. With chunks A, B and C, A is sent
     * when B arrives, B when C arrives, and C at finishHash. A card error leaves the older chunk
     * still held.
     */
    public final long updateHash(byte[] data) {
        long rc = sdkSession.checkState();
        if (0L != rc) {
            return rc;
        } else if (!hashInitialized) {
            return 3759407171L;
        } else if (null == data || data.length <= 0) {
            return 3759407109L;
        }

        if (HashDataFrom.EXTERNAL_AND_CARD == hashDataSource) {
            if (null != externalData) {
                rc = sdkSession.updateCardHash(hashAlg, externalData);
                if (0L != rc) {
                    return rc;
                }
            }

            // Copied, so later changes to the caller's array do not affect what is sent.
            externalData = new byte[data.length];
            System.arraycopy(data, 0, externalData, 0, data.length);
        } else if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
        	if (null != hashMessageDigest) {
        		hashMessageDigest.update(data, 0, data.length);
        	}
        } else if (HashAlg.TEID_ALG_SM3 == hashAlg) {
        	if (null != hashSm3Hasher) {
        		hashSm3Hasher.update(data);
        	}
        }

        // Set for every mode, including the buffered card mode, so finishHash accepts after a
        // single chunk.
        externalDataUpdated = true;

        return 0L;
    }

    public final long lockCard() throws Exception {
        return sdkSession.lockCard(0);
    }

    public final long getCardSerial() throws Exception {
        return sdkSession.getCardSerial(0);
    }

    public final long disconnect() throws Exception {
        return sdkSession.disconnect();
    }

    public final long getCardVersion() throws Exception {
        return sdkSession.getCardVersion(0);
    }

}
