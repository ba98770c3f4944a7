package com.melvinix.asn1.x509;

import com.melvinix.asn1.ASN1Encodable;
import com.melvinix.asn1.ASN1Sequence;
import com.melvinix.asn1.DERObject;
import com.melvinix.asn1.DERSequence;

import java.util.Enumeration;

/**
 * This extension may contain an ordered sequence of attribute
 * certificate targets, and the target group is an ordered sequence of one
 * or more public-key certificates each containing an identical public key
 * for a single end entity.
 * 
 * <pre>
 *       Targets ::= SEQUENCE OF Target
 * </pre>
 * 
 * @see com.melvinix.asn1.x509.Target Target
 * @see com.melvinix.asn1.x509.X509Extensions X509Extensions
 */
public class Targets
    extends ASN1Encodable
{
    private ASN1Sequence targets;

    /**
     * Only Targets or an ASN1Sequence is accepted. A null argument fails with NullPointerException
     * while the message is built.
     */
    public static Targets getInstance(Object obj)
    {
        if (obj instanceof Targets)
        {
            return (Targets) obj;
        }
        else if (obj instanceof ASN1Sequence)
        {
            return new Targets((ASN1Sequence) obj);
        }

        throw new IllegalArgumentException("unknown object in factory: "
                + obj.getClass());
    }

    /**
     * Keeps the given sequence as is. Elements are converted to Target only in getTargets.
     */
    private Targets(ASN1Sequence targets)
    {
        this.targets = (ASN1Sequence) targets;
    }

    public Targets(Target[] targets)
    {
        this.targets = new DERSequence(targets);
    }

    public Target[] getTargets()
    {
        // Builds a new array on each call and converts the elements in sequence order.
        Target[] targs = new Target[targets.size()];
        int i = 0;

        for (Enumeration e = targets.getObjects(); e.hasMoreElements(); i++)
        {
            targs[i] = Target.getInstance(e.nextElement());
        }

        return targs;
    }

    /**
     * Produce a DERObject for ASN1Output
     * 
     * @return the underlying sequence of targets
     */
    public DERObject toASN1Object()
    {
        return targets;
    }
}
