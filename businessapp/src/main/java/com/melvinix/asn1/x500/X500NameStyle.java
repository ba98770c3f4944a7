/*
 * Implementations parse a directory-name string into RDNs, map attribute names and string values
 * to OIDs and encodings, print names back, and supply equality and hashing.
 */
package com.melvinix.asn1.x500;

import com.melvinix.asn1.ASN1Encodable;
import com.melvinix.asn1.ASN1ObjectIdentifier;

public interface X500NameStyle
{
    ASN1ObjectIdentifier attrNameToOID(String attrName);

    RDN[] fromString(String dirName);

    ASN1Encodable stringToValue(ASN1ObjectIdentifier oid, String value);

    String toString(X500Name name);

    boolean areEqual(X500Name name1, X500Name name2);

    int calculateHashCode(X500Name name);
}
