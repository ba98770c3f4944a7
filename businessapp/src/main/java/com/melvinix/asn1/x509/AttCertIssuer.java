/*
 * Holds an attribute-certificate issuer as the CHOICE of a plain GeneralNames or a V2Form under
 * implicit tag [0]. The chosen alternative is kept in obj, and its encoding is fixed in choiceObj
 * at construction; toASN1Object returns that object unchanged. getInstance picks the alternative
 * from the input's Java type or tagging.
 */
package com.melvinix.asn1.x509;

import com.melvinix.asn1.ASN1Choice;
import com.melvinix.asn1.ASN1Encodable;
import com.melvinix.asn1.ASN1Sequence;
import com.melvinix.asn1.ASN1TaggedObject;
import com.melvinix.asn1.DERObject;
import com.melvinix.asn1.DERTaggedObject;

public class AttCertIssuer
    extends ASN1Encodable
    implements ASN1Choice
{
    ASN1Encodable obj;
    DERObject     choiceObj;

    public static AttCertIssuer getInstance(
        Object  obj)
    {
        if (obj instanceof AttCertIssuer)
        {
            return (AttCertIssuer)obj;
        }
        else if (obj instanceof V2Form)
        {
            return new AttCertIssuer(V2Form.getInstance(obj));
        }
        else if (obj instanceof GeneralNames)
        {
            return new AttCertIssuer((GeneralNames)obj);
        }
        else if (obj instanceof ASN1TaggedObject)
        {
            // A tagged input is read as the [0] V2Form with implicit tagging, and an untagged
            // sequence as GeneralNames, matching how the two constructors encode.
            return new AttCertIssuer(V2Form.getInstance((ASN1TaggedObject)obj, false));
        }
        else if (obj instanceof ASN1Sequence)
        {
            return new AttCertIssuer(GeneralNames.getInstance(obj));
        }

        throw new IllegalArgumentException(
                "unknown object in factory: " + obj.getClass().getName());
    }

    public static AttCertIssuer getInstance(
            ASN1TaggedObject obj,
            boolean          explicit)
    {
        // The explicit flag is not consulted: the tag's content is always passed to the Object
        // factory, as a CHOICE cannot be implicitly tagged.
        return getInstance(obj.getObject());
    }

    public AttCertIssuer(
        GeneralNames  names)
    {
        obj = (ASN1Encodable)names;
        choiceObj = obj.getDERObject();
    }

    public AttCertIssuer(
            V2Form  v2Form)
    {
        obj = (ASN1Encodable)v2Form;
        choiceObj = new DERTaggedObject(false, 0, obj);
    }

    public ASN1Encodable getIssuer() {
        return obj;
    }

    /**
     * Produce an object suitable for an ASN1OutputStream.
        * <pre>
        * AttCertIssuer ::= CHOICE {
        *      v1Form   GeneralNames,  -- MUST NOT be used in this
        *                              -- profile
        *      v2Form   [0] V2Form     -- v2 only
        * }
        * </pre>
     */
    public DERObject toASN1Object() {
        return choiceObj;
    }
}
