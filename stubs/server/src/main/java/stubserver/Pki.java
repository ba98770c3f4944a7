/*
 * Part of the stand-in server: its own CA (an EC P-256 key made at start), the certificates it
 * issues, and signature checks against public keys the app registered. Keys arrive as Base64 of
 * an ASN.1 SubjectPublicKeyInfo (EC, 0x04||X||Y; the curve OID is not trusted, the points are
 * taken as P-256, the device stand-in's curve); signatures as Base64 of a DER ECDSA signature or
 * of r||s (each half possibly zero-padded), over the UTF-8 bytes of the signed text.
 */
package stubserver;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificateStructure;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

final class Pki {
    private static final DERObjectIdentifier ECDSA_SHA256 = new DERObjectIdentifier("1.2.840.10045.4.3.2");
    private static final long DAY = 24L * 3600 * 1000;
    private final KeyPair ca;
    private final X509Name caName = name(X509Name.CN, "电子营业执照签发中心（替身）");
    private final ECParameterSpec p256;

    Pki() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"));
            ca = g.generateKeyPair();
            AlgorithmParameters params = AlgorithmParameters.getInstance("EC");
            params.init(new ECGenParameterSpec("secp256r1"));
            p256 = params.getParameterSpec(ECParameterSpec.class);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An X509Name of one or more (oid, text) pairs. */
    static X509Name name(Object... oidsAndValues) {
        Vector<Object> oids = new Vector<>();
        Vector<Object> values = new Vector<>();
        for (int i = 0; i < oidsAndValues.length; i += 2) {
            oids.add(oidsAndValues[i]);
            values.add(oidsAndValues[i + 1]);
        }
        return new X509Name(oids, values);
    }

    static byte[] base64(String text) {
        try {
            return Base64.getMimeDecoder().decode(text.trim());
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("不是Base64编码");
        }
    }

    /** The public key of a Base64 SubjectPublicKeyInfo, checked to be a point on P-256. */
    SubjectPublicKeyInfo keyInfo(String b64) {
        try {
            SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance(ASN1Object.fromByteArray(base64(b64)));
            publicKey(info);
            return info;
        } catch (IOException | RuntimeException | GeneralSecurityException e) {
            throw new IllegalArgumentException("公钥格式有误");
        }
    }

    private PublicKey publicKey(SubjectPublicKeyInfo info) throws GeneralSecurityException {
        byte[] point = info.getPublicKeyData().getBytes();
        if (point.length < 64) {
            throw new GeneralSecurityException("short key");
        }
        int n = point.length;
        BigInteger x = new BigInteger(1, Arrays.copyOfRange(point, n - 64, n - 32));
        BigInteger y = new BigInteger(1, Arrays.copyOfRange(point, n - 32, n));
        return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(new ECPoint(x, y), p256));
    }

    /** Whether signValue (Base64) is a signature of text by the key of info. */
    boolean verify(SubjectPublicKeyInfo info, String text, String signValue) {
        try {
            PublicKey key = publicKey(info);
            byte[] sig = derSignature(base64(signValue));
            for (String algorithm : new String[] {"SHA256withECDSA", "NONEwithECDSA"}) {
                Signature s = Signature.getInstance(algorithm);
                s.initVerify(key);
                s.update(text.getBytes(StandardCharsets.UTF_8));
                try {
                    if (s.verify(sig)) {
                        return true;
                    }
                } catch (GeneralSecurityException wrongForm) {
                    // try the next form
                }
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            Endpoints.log("verify: " + e);
        }
        return false;
    }

    private static byte[] derSignature(byte[] sig) {
        if (sig.length > 0 && sig[0] == 0x30) {
            try {
                if (ASN1Object.fromByteArray(sig).getDEREncoded().length == sig.length) {
                    return sig;
                }
            } catch (IOException | RuntimeException notDer) {
                // fall through: raw r||s
            }
        }
        int half = sig.length / 2;
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new DERInteger(new BigInteger(1, Arrays.copyOfRange(sig, 0, half))));
        v.add(new DERInteger(new BigInteger(1, Arrays.copyOfRange(sig, half, sig.length))));
        return new DERSequence(v).getDEREncoded();
    }

    /**
     * Issues a certificate signed by the CA key, Base64 of its DER. Each extension is
     * oid -> OCTET STRING of the text's raw UTF-8 bytes.
     */
    String issue(long serial, X509Name subject, SubjectPublicKeyInfo key, Map<String, String> extensions, int days) {
        V3TBSCertificateGenerator g = new V3TBSCertificateGenerator();
        g.setSerialNumber(new DERInteger(BigInteger.valueOf(serial)));
        g.setSignature(new AlgorithmIdentifier(ECDSA_SHA256));
        g.setIssuer(caName);
        long now = System.currentTimeMillis();
        g.setStartDate(new Time(new Date(now - DAY)));
        g.setEndDate(new Time(new Date(now + days * DAY)));
        g.setSubject(subject);
        g.setSubjectPublicKeyInfo(key);
        if (!extensions.isEmpty()) {
            Vector<DERObjectIdentifier> order = new Vector<>();
            Hashtable<DERObjectIdentifier, X509Extension> values = new Hashtable<>();
            for (Map.Entry<String, String> e : extensions.entrySet()) {
                DERObjectIdentifier oid = new DERObjectIdentifier(e.getKey());
                order.add(oid);
                values.put(oid, new X509Extension(false,
                        new DEROctetString(e.getValue().getBytes(StandardCharsets.UTF_8))));
            }
            g.setExtensions(new X509Extensions(order, values));
        }
        TBSCertificateStructure tbs = g.generateTBSCertificate();
        try {
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initSign(ca.getPrivate());
            s.update(tbs.getDEREncoded());
            ASN1EncodableVector cert = new ASN1EncodableVector();
            cert.add(tbs);
            cert.add(new AlgorithmIdentifier(ECDSA_SHA256));
            cert.add(new DERBitString(s.sign()));
            return Base64.getEncoder().encodeToString(new DERSequence(cert).getDEREncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A certificate (Base64) this CA issued, its CA signature checked; else an exception. */
    X509CertificateStructure ours(String b64) {
        try {
            X509CertificateStructure cert = X509CertificateStructure.getInstance(ASN1Object.fromByteArray(base64(b64)));
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initVerify(ca.getPublic());
            s.update(cert.getTBSCertificate().getDEREncoded());
            if (s.verify(cert.getSignature().getBytes())) {
                return cert;
            }
        } catch (IOException | RuntimeException | GeneralSecurityException e) {
            // not a certificate of ours
        }
        throw new IllegalArgumentException("不是本中心签发的证书");
    }

    /** The request info (subject, key) of a Base64 PKCS#10 request. */
    CertificationRequestInfo request(String b64) {
        try {
            CertificationRequestInfo info = CertificationRequest.getInstance(ASN1Object.fromByteArray(base64(b64)))
                    .getCertificationRequestInfo();
            publicKey(info.getSubjectPublicKeyInfo());
            return info;
        } catch (IOException | RuntimeException | GeneralSecurityException e) {
            throw new IllegalArgumentException("证书请求(P10)格式有误");
        }
    }
}
