package com.business.template;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.util.encoders.Base64;

/**
 * Reads a licence certificate (Base64 DER X.509) into its extensions: extension OID (e.g.
 * SAIC_ID.SAIC_MC, "0.6.3.1040.18") -> the extension value's octets read as UTF-8 text.
 */
public class TemplateHelper {

	private Map<String, String> idAndValueMap = new LinkedHashMap<String, String>();

	/**
	 * Line breaks in the Base64 text are skipped. Text that is no certificate throws
	 * IllegalArgumentException; a certificate without extensions gives an empty map.
	 */
	public TemplateHelper(String base64Cert) {
		try {
			X509CertificateStructure cert = X509CertificateStructure
					.getInstance(ASN1Object.fromByteArray(Base64.decode(base64Cert)));
			X509Extensions extensions = cert.getTBSCertificate().getExtensions();
			if (extensions == null) {
				return;
			}
			for (Enumeration<?> oids = extensions.oids(); oids.hasMoreElements();) {
				DERObjectIdentifier oid = (DERObjectIdentifier) oids.nextElement();
				byte[] value = extensions.getExtension(oid).getValue().getOctets();
				idAndValueMap.put(oid.getId(), new String(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalArgumentException("not a certificate", e);
		}
	}

	public Map<String, String> getIdAndValueMap() {
		return idAndValueMap;
	}
}
