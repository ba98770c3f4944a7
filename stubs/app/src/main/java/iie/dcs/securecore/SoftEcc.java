/*
 * Stand-in (part of SecureCoreDevice): the EC arithmetic the native sc-lib did in SM2, done in
 * software on the JDK's P-256 with SHA-256 in place of SM3.
 */
package iie.dcs.securecore;

import iie.dcs.securecore.blob.ECCCipherBlob;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

final class SoftEcc {
    private static final int LEN = 32;

    static KeyPair generate() throws GeneralSecurityException {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(new ECGenParameterSpec("secp256r1"));
        return g.generateKeyPair();
    }

    /** X||Y, 32 bytes each. */
    static byte[] publicBytes(KeyPair kp) {
        ECPoint w = ((ECPublicKey) kp.getPublic()).getW();
        return concat(fixed(w.getAffineX()), fixed(w.getAffineY()));
    }

    static byte[] privateBytes(KeyPair kp) {
        return fixed(((ECPrivateKey) kp.getPrivate()).getS());
    }

    static ECPublicKey publicKey(byte[] x, byte[] y) throws GeneralSecurityException {
        ECPoint w = new ECPoint(new BigInteger(1, x), new BigInteger(1, y));
        return (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(w, params()));
    }

    static ECPublicKey publicKey(byte[] xy) throws GeneralSecurityException {
        return publicKey(Arrays.copyOfRange(xy, 0, LEN), Arrays.copyOfRange(xy, LEN, 2 * LEN));
    }

    static ECPrivateKey privateKey(byte[] d) throws GeneralSecurityException {
        return (ECPrivateKey) KeyFactory.getInstance("EC").generatePrivate(new ECPrivateKeySpec(new BigInteger(1, d), params()));
    }

    /** ECDSA over SHA-256 of the data; returns r||s, 32 bytes each. */
    static byte[] sign(ECPrivateKey key, byte[] data) throws GeneralSecurityException {
        Signature s = Signature.getInstance("SHA256withECDSA");
        s.initSign(key);
        s.update(data);
        byte[] der = s.sign();
        int rLen = der[3];
        BigInteger r = new BigInteger(1, Arrays.copyOfRange(der, 4, 4 + rLen));
        BigInteger sv = new BigInteger(1, Arrays.copyOfRange(der, 6 + rLen, 6 + rLen + der[5 + rLen]));
        return concat(fixed(r), fixed(sv));
    }

    static boolean verify(ECPublicKey key, byte[] data, byte[] r, byte[] s) {
        byte[] rb = new BigInteger(1, r).toByteArray();
        byte[] sb = new BigInteger(1, s).toByteArray();
        byte[] der = new byte[6 + rb.length + sb.length];
        der[0] = 0x30;
        der[1] = (byte) (4 + rb.length + sb.length);
        der[2] = 0x02;
        der[3] = (byte) rb.length;
        System.arraycopy(rb, 0, der, 4, rb.length);
        der[4 + rb.length] = 0x02;
        der[5 + rb.length] = (byte) sb.length;
        System.arraycopy(sb, 0, der, 6 + rb.length, sb.length);
        try {
            Signature sig = Signature.getInstance("SHA256withECDSA");
            sig.initVerify(key);
            sig.update(data);
            return sig.verify(der);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * SM2-style encryption: an ephemeral key's point (X, Y), the ECDH secret z stretched by a
     * counter KDF and XORed onto the plain text (Cipher), HASH = SHA-256(z||plain).
     */
    static void encrypt(ECPublicKey key, byte[] plain, ECCCipherBlob out) throws GeneralSecurityException {
        KeyPair eph = generate();
        byte[] z = agree((ECPrivateKey) eph.getPrivate(), key);
        byte[] xy = publicBytes(eph);
        out.setXCoordinate(Arrays.copyOfRange(xy, 0, LEN));
        out.setYCoordinate(Arrays.copyOfRange(xy, LEN, 2 * LEN));
        // HASH is SHA-256 over z and the plain text, and z is only the x coordinate of the shared
        // point that JDK ECDH returns. SM2 instead hashes x2, the message and y2 with SM3, so a
        // blob made here does not pass a real SM2 check, and the reverse holds too.
        out.setHASH(sha256(z, plain));
        out.setCipher(xor(plain, z));
    }

    /** Throws when the blob was not made for this key or was changed. */
    static byte[] decrypt(ECPrivateKey key, ECCCipherBlob in) throws GeneralSecurityException {
        byte[] z = agree(key, publicKey(in.getXCoordinate(), in.getYCoordinate()));
        byte[] plain = xor(in.getCipher(), z);
        if (!MessageDigest.isEqual(sha256(z, plain), in.getHASH())) {
            throw new GeneralSecurityException("cipher hash mismatch");
        }
        return plain;
    }

    static byte[] sha256(byte[]... parts) throws GeneralSecurityException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (byte[] p : parts) {
            md.update(p);
        }
        return md.digest();
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static byte[] agree(ECPrivateKey priv, ECPublicKey pub) throws GeneralSecurityException {
        KeyAgreement ka = KeyAgreement.getInstance("ECDH");
        ka.init(priv);
        ka.doPhase(pub, true);
        return ka.generateSecret();
    }

    private static byte[] xor(byte[] data, byte[] z) throws GeneralSecurityException {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i += LEN) {
            // Block n's key stream is SHA-256(z || n as BigInteger bytes), and n takes one byte up
            // to 127, so the second 32-byte block uses z||0x02. SM2's KDF instead hashes x2||y2
            // with a 4-byte big-endian counter under SM3.
            byte[] k = sha256(z, BigInteger.valueOf(i / LEN + 1).toByteArray());
            for (int j = i; j < Math.min(i + LEN, data.length); j++) {
                out[j] = (byte) (data[j] ^ k[j - i]);
            }
        }
        return out;
    }

    private static byte[] fixed(BigInteger v) {
        byte[] b = v.toByteArray();
        byte[] out = new byte[LEN];
        int n = Math.min(b.length, LEN);
        System.arraycopy(b, b.length - n, out, LEN - n, n);
        return out;
    }

    private static ECParameterSpec params() throws GeneralSecurityException {
        AlgorithmParameters p = AlgorithmParameters.getInstance("EC");
        p.init(new ECGenParameterSpec("secp256r1"));
        return p.getParameterSpec(ECParameterSpec.class);
    }
}
