/*
 * Issues X.509 certificates and PKCS#10 requests in plain Java by handing the work to the
 * PKICommon and PKIEquit helpers. Each issuing method follows the same path: getExtss flattens the
 * request's extensions into parallel OID, value and critical-flag arrays; the validity strings are
 * parsed with the pattern yyyyMMddHH; the signing RSA private key is obtained from the key label
 * and library name carried by the key object; and for issued certificates the issuer name is read
 * from the decoded Base64 CA certificate. genDouCert runs genSingleCert once for the signing
 * certificate and, when an encryption serial is set, again after swapping the extension set.
 */
package com.framework.core.pki;

import com.melvinix.phpkijni.AsymmKeyData;
import com.melvinix.phpkijni.AsymmKeyObject;
import com.melvinix.phpkijni.CRLInfoObject;
import com.melvinix.phpkijni.CertInfoObject;
import com.melvinix.phpkijni.Extension;
import com.melvinix.phpkijni.OCSPRequest;
import com.melvinix.phpkijni.PKCS10Object;
import com.melvinix.phpkijni.PublicKeyObject;
import com.privovex.common.CreateCertificate;
import com.privovex.common.PKICommon;
import com.privovex.common.PKIEquit;
import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.ex.Exts;
import com.framework.core.pki.ex.Exts_2_5_29_17_Entity;
import com.framework.core.pki.exception.PKIException;
import com.framework.core.pki.util.CRLSubject;
import com.framework.core.pki.util.CertObject;
import com.framework.core.pki.util.DouP10Ext;
import com.framework.core.pki.util.EnvelopeObject;
import com.framework.core.pki.util.ExtentionObject;
import com.framework.core.pki.util.Exts2_5_29_31_crl;
import com.framework.core.pki.util.Key;
import com.framework.core.pki.util.PKiConnObj;
import com.framework.core.pki.util.RequestData;
import com.framework.core.pki.util.RequestDataModel;
import com.framework.core.pki.util.ServerCertKey;
import com.framework.core.pki.util.ServerKey;
import com.framework.core.pki.util.SignP10Ext;
import com.framework.core.pki.util.Subject;

import java.io.IOException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class SUNPKIInterface implements SPKIInterface
{
    /**
     * Static, so one encoder is shared by all instances; genKeyPair uses it to fill the Base64 key
     * fields, and the JDK encoder breaks its output into lines.
     */
    public static BASE64Encoder jdk_encoder64 = new BASE64Encoder();
    public static BASE64Decoder jdk_decoder64 = new BASE64Decoder();
    /**
     * comm builds requests and certificates and generates key pairs; pki turns DER bytes into an
     * X509Certificate so the issuer DN can be read.
     */
    PKICommon comm = new PKICommon();
    PKIEquit pki = new PKIEquit();

    /**
     * Converts extension objects into three arrays of equal length indexed like the input, so slot
     * i of oid, value and ist always describes exts[i]. Extended key usage and subject alternative
     * name entries are only logged: their slots keep oid and value null and ist false.
     */
    private Extvalues getExtss( Exts[] exts )
    {
        Extvalues e = new Extvalues();
        String[] oid = null;
        String[] value = null;
        boolean[] ist = null;
        // A null or empty input leaves all three arrays null, and callers pass those nulls
        // straight on to the certificate builder.
        if ( exts != null && exts.length != 0 )
        {
            oid = new String[exts.length];
            value = new String[exts.length];
            ist = new boolean[exts.length];

            for ( int i = 0; i < exts.length; i++ )
            {
                // The cast relies on the extension object for this OID being an
                // Exts_2_5_29_17_Entity; any other class here throws ClassCastException.
                if ( exts[i].getExtOid().equals( Extension.ExtendedKeyUsage ) )
                {
                    Exts_2_5_29_17_Entity ext_37 = (Exts_2_5_29_17_Entity)exts[i];
                    System.out.println( "==扩展密钥OID==" + ext_37.getExtOid() );
                    Exts[] ex = ext_37.getExts();
                    for ( Exts es : ex )
                    {

                        System.out.println( "==扩展密钥值getExtOid==" + es.getExtOid() );
                    }
                }
                else if ( exts[i].getExtOid().equals( Extension.SubjectAlternativeName ) )
                {
                    Exts_2_5_29_17_Entity ext_37 = (Exts_2_5_29_17_Entity)exts[i];
                    System.out.println( "==主题备用名称OID==" + ext_37.getExtOid() );
                    Exts[] ex = ext_37.getExts();
                    for ( Exts es : ex )
                    {

                        System.out.println( "==主题备用名称值getExtOid==" + es.getExtOid() );
                        System.out.println( "==主题备用名称值getExtValue==" + es.getExtValue() );
                        System.out.println( "==主题备用名称值getSubjectCoding==" + es.getSubjectCoding() );
                    }
                }
                else if ( exts[i].getExtOid().equals( Extension.CRLDistributionPoints ) )
                {
                    // Distribution point URIs are joined into one string with "||"; for values {a,
                    // b, c} the loop gives "a", then "a||b", then "a||b||c". An empty values array
                    // leaves the value null.
                    Exts2_5_29_31_crl crl_37 = (Exts2_5_29_31_crl)exts[i];
                    System.out.println( "==CRL列表OID==" + crl_37.getExtOid() );
                    String[] values = crl_37.getValues();
                    String crlValue = null;
                    for ( String es : values )
                    {
                        System.out.println( "==CRL列表值value==" + es );

                        if ( crlValue != null )
                        {
                            crlValue += "||" + es;
                        }
                        else
                        {
                            crlValue = es;
                        }
                    }
                    oid[i] = exts[i].getExtOid();
                    value[i] = crlValue;
                    // The flag is true only for is_critical; every other critical setting,
                    // including null, becomes false.
                    if ( exts[i].getCritical() == ExtentionObject.critical.is_critical )
                    {
                        ist[i] = true;
                    }
                    else
                    {
                        ist[i] = false;
                    }

                }
                else if ( exts[i].getExtOid().equals(
                    Extension.KeyUsage ) )
                {
                    oid[i] = exts[i].getExtOid();
                    value[i] = exts[i].getExtValue();
                    System.out.println( "==密钥用法oid[i]==" + oid[i] );
                    System.out.println( "==密钥用法value[i]==" + value[i] );
                    if ( exts[i].getCritical() == ExtentionObject.critical.is_critical )
                    {
                        ist[i] = true;
                    }
                    else
                    {
                        ist[i] = false;
                    }
                }
                else
                {
                    // Any extension not matched above, including key usage, is passed through with
                    // its raw value, so its value string must already be in the form the builder
                    // expects.
                    oid[i] = exts[i].getExtOid();
                    value[i] = exts[i].getExtValue();
                    System.out.println( "==自定义oid[i]==" + oid[i] );
                    System.out.println( "==自定义value[i]==" + value[i] );
                    if ( exts[i].getCritical() == ExtentionObject.critical.is_critical )
                    {
                        ist[i] = true;
                    }
                    else
                    {
                        ist[i] = false;
                    }
                }
            }
        }

        e.setIst( ist );
        e.setOid( oid );
        e.setValue( value );
        return e;
    }

    /**
     * Issues a certificate from a Base64 PKCS#10 request, signed with the root key and carrying
     * the root certificate's subject as issuer. Only the signing certificate field of the returned
     * CertObject is filled.
     */
    public CertObject genCACert( SignP10Ext signP10, ServerCertKey rootCertKey ) throws PKIException
    {
        Exts[] exts = signP10.getExts();
        Extvalues ev = getExtss( exts );
        ev.getOid();
        ev.getValue();
        ev.getIst();

        // Both times must be ten digits of year, month, day and hour; SimpleDateFormat is lenient
        // by default, so an out-of-range field such as hour 25 rolls into the next day instead of
        // failing.
        SimpleDateFormat format = new SimpleDateFormat( "yyyyMMddHH" );

        Date availabilityTime = null;
        Date expiryTime = null;
        try
        {
            availabilityTime = format.parse( signP10.getAvailabilityTime() );
            expiryTime = format.parse( signP10.getExpiryTime() );
        }
        catch ( ParseException e )
        {
            // A malformed time stops the issuance.
            e.printStackTrace();
            throw new PKIException( -1, "time format err", e );
        }

        String p1064 = signP10.getB64P10Request();
        String rootCert = rootCertKey.getB64ServerCert();
        String rootSubject = null;
        try
        {
            // The issuer name of the new certificate is the subject DN of the root certificate. If
            // decoding fails, the issuance stops.
            rootSubject = pki.getX509Certificate( PKICommon.jdk_base64decoder.decodeBuffer( rootCert ) ).getSubjectDN()
                    .toString();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
            throw new PKIException( -1, "decodeBuffer err", e );
        }
        // The key label and library name select the CA private key inside PKIEquit; the root
        // certificate is used only for its subject name.
        String index = rootCertKey.getKeyLable();
        String pkidll = rootCertKey.getPkidllName();
        PrivateKey priKey = PKIEquit.genRSAPrivateKey( index, pkidll );

        // Arguments follow PKICommon's order: serial, issuer DN, start time, end time, signing
        // key, then the three extension arrays from getExtss.
        String cacert = comm.createCACert( p1064, signP10.getSignCertSn(), rootSubject, availabilityTime, expiryTime,
            priKey, ev.getOid(), ev.getIst(), ev.getValue() );
        CertObject co = new CertObject();
        co.setB64SignCert( cacert );
        return co;
    }

    /**
     * Builds a Base64 PKCS#10 request from encoded key material held in the model. The subject is
     * taken from getSubjectto when set; otherwise it is joined from the Subject array, and an
     * existing P10 in the request replaces both.
     */
    private String genCertRequest( RequestDataModel request )
    {
        String signAlgo = null;
        // Only RSA selects a signature algorithm; for any other algorithm signAlgo stays null and
        // is passed on as null.
        if ( AsymmAlgo.asymmAlgo.RSA.getValue() == request.getKeyAlgo().getValue() )
        {
            signAlgo = "SHA256WithRSA";
        }
        String subjects = request.getSubjectto();
        Subject[] subjectse = request.getSubject();
        if ( subjects == null )
        {
            if ( subjectse != null )
            {
                for ( Subject subject : subjectse )
                {
                    // Pairs are joined as name=value separated by commas; subjects CN=a and O=b
                    // give "CN=a,O=b".
                    if ( subjects == null )
                    {
                        subjects = subject.getSubjectName() + "=" + subject.getSubjectValue();
                    }
                    else
                    {
                        subjects = subjects + "," + subject.getSubjectName() + "=" + subject.getSubjectValue();
                    }
                }
            }
        }

        String p10 = request.getRequestP10();
        if ( p10 != null )
        {
            // When a P10 is present its subject always wins, even over an explicit getSubjectto
            // value.
            subjects = comm.analysisP10Subject( p10 );
        }
        new PKIEquit();
        // Unlike the public overload, keys come from the encoded bytes in the request, not from a
        // key label.
        PrivateKey pvk = PKIEquit.genRSAPrivateKey( request.getPrivKey() );
        PublicKey pk = PKIEquit.genRSAPublicKey( request.getPubKey() );
        return comm.createBase64PKCS10( subjects, signAlgo, pk, pvk );
    }

    /**
     * Builds a Base64 PKCS#10 request whose subject is joined from the request's Subject array and
     * whose key pair is looked up by key label and library name. A null Subject array throws
     * NullPointerException in the loop; an empty one leaves the subject null.
     */
    public String genCertRequest( RequestData request )
    {

        String sub = null;
        Subject[] subjects = request.getSubject();
        for ( Subject subject : subjects )
        {
            if ( sub == null )
            {
                sub = subject.getSubjectName() + "=" + subject.getSubjectValue();
            }
            else
            {
                sub = sub + "," + subject.getSubjectName() + "=" + subject.getSubjectValue();
            }
        }
        String signAlgo = null;
        PrivateKey priKey = PKIEquit.genRSAPrivateKey( request.getKeyLable(), request.getPkidllName() );
        PublicKey pubKey = PKIEquit.genRSAPublicKey( request.getKeyLable(), request.getPkidllName() );
        if ( AsymmAlgo.asymmAlgo.RSA.getValue() == request.getKeyAlgo().getValue() )
        {
            signAlgo = "SHA256WithRSA";
        }
        return comm.createBase64PKCS10( sub, signAlgo, pubKey, priKey );
    }

    /**
     * Issues a signing certificate and, when getEnCertSn is non-null, an encryption certificate,
     * both signed by the CA key. The DouP10Ext is passed to genSingleCert as a SignP10Ext, so both
     * certificates come from the same request and validity times.
     */
    public CertObject genDouCert( DouP10Ext douP10, ServerCertKey caCertKey ) throws PKIException
    {
        new CreateCertificate();
        try
        {
            jdk_decoder64.decodeBuffer( caCertKey.getB64ServerCert() );
        }
        catch ( IOException e1 )
        {
            e1.printStackTrace();
        }
        Exts[] exts = douP10.getExts();
        // A null extension list is replaced by an empty one so the array sizing below cannot
        // throw.
        if ( exts == null )
        {
            exts = new Exts[0];
        }
        String[] oid = new String[exts.length];
        String[] oidValue = new String[exts.length];
        for ( int i = 0; i < exts.length; i++ )
        {
            oid[i] = exts[i].getExtOid();
            oidValue[i] = exts[i].getExtValue();
        }
        // The signing certificate must be issued before the extensions are swapped, because
        // genSingleCert reads whatever getExts returns at call time.
        String signCert = genSingleCert( douP10, caCertKey );
        // the encryption certificate is issued with the encryption extensions
        Exts[] es = douP10.getEnExts();
        // The caller's DouP10Ext is changed in place: after this call its exts hold the encryption
        // extensions.
        douP10.setExts( es );
        CertObject co = new CertObject();
        co.setB64SignCert( signCert );
        if ( douP10.getEnCertSn() != null )
        {
            String ecCert = genSingleCert( douP10, caCertKey );
            co.setB64EncCert( ecCert );
        }
        return co;
    }

    /**
     * Generates a fresh key pair in software and returns it both as raw encoded bytes and as
     * Base64. For RSA the JDK encodes the private key as PKCS#8 and the public key as X.509
     * SubjectPublicKeyInfo.
     */
    public Key genKeyPair( int keySize, AsymmAlgo.asymmAlgo keyAlgo )
    {
        Key key = new Key();
        if ( AsymmAlgo.asymmAlgo.RSA.getValue() == keyAlgo.getValue() )
        {
            KeyPair kp = comm.getKeys( "RSA", keySize );
            byte[] priv = kp.getPrivate().getEncoded();
            byte[] pub = kp.getPublic().getEncoded();
            key.setPrivateKey( priv );
            key.setPublicKey( pub );
            key.setBase64PrivateKey( jdk_encoder64.encode( priv ) );
            key.setBase64PublicKey( jdk_encoder64.encode( pub ) );
        }
        else
        {
            // Any algorithm other than RSA returns a Key with no fields set rather than throwing.
            System.out.println( "--不支持的算法--" + keyAlgo.getValue() );
        }
        return key;
    }

    /**
     * Issues a root certificate from a PKCS#10 request, signed with the private key found by the
     * root key's label and library name. Unlike genCACert no issuer DN is read or passed, since
     * there is no parent certificate to take it from.
     */
    public String genRootCert( SignP10Ext signP10, ServerKey rootKey ) throws PKIException
    {
        Exts[] exts = signP10.getExts();
        Extvalues ev = getExtss( exts );
        ev.getOid();
        ev.getValue();
        ev.getIst();
        SimpleDateFormat format = new SimpleDateFormat( "yyyyMMddHH" );

        Date availabilityTime = null;
        Date expiryTime = null;
        try
        {
            availabilityTime = format.parse( signP10.getAvailabilityTime() );
            expiryTime = format.parse( signP10.getExpiryTime() );
        }
        catch ( ParseException e )
        {
            e.printStackTrace();
            throw new PKIException( -1, "time format err", e );
        }

        String index = rootKey.getKeyLable();
        String pkidll = rootKey.getPkidllName();
        PrivateKey priKey = PKIEquit.genRSAPrivateKey( index, pkidll );

        return comm.createRootCACert( signP10.getB64P10Request(), signP10.getSignCertSn(), availabilityTime, expiryTime,
            priKey, ev.getOid(), ev.getIst(), ev.getValue() );
    }

    /**
     * Issues one certificate from p10 signed by the CA key, with the CA certificate's subject DN
     * as issuer. Its extensions are whatever p10.getExts returns at call time, which is how
     * genDouCert gives its two certificates different extensions.
     */
    private String genSingleCert( SignP10Ext p10, ServerCertKey caCertKey ) throws PKIException
    {
        Exts[] exts = p10.getExts();
        Extvalues ev = getExtss( exts );
        String[] oid = ev.getOid();
        String[] value = ev.getValue();
        boolean[] ist = ev.getIst();
        SimpleDateFormat format = new SimpleDateFormat( "yyyyMMddHH" );

        Date availabilityTime = null;
        Date expiryTime = null;
        try
        {
            availabilityTime = format.parse( p10.getExpiryTime() );
            expiryTime = format.parse( p10.getAvailabilityTime() );
        }
        catch ( ParseException e )
        {
            e.printStackTrace();
            throw new PKIException( -1, "time format err", e );
        }
        // The CA key is looked up before the CA certificate is decoded, so a failing key lookup
        // happens before the decode check.
        PrivateKey key = PKIEquit.genRSAPrivateKey( caCertKey.getKeyLable(), caCertKey.getPkidllName() );
        String subject = null;
        try
        {
            X509Certificate x509 = pki
                .getX509Certificate( PKICommon.jdk_base64decoder.decodeBuffer( caCertKey.getB64ServerCert() ) );
            // If the CA certificate cannot be decoded, the issuance stops.
            subject = x509.getSubjectDN().toString();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
            throw new PKIException( -1, "decodeBuffer err", e );
        }
        return comm.createCert( p10.getB64P10Request(), p10.getSignCertSn(), subject, expiryTime, availabilityTime, key,
            oid, ist, value );
    }

    public void release()
    {
    }

    public CRLInfoObject parseCRL( String crl ) throws PKIException
    {
        return null;
    }

    public byte[] signCRL( CRLSubject crlSubject, ServerCertKey caCertKey ) throws PKIException
    {
        return null;
    }

    public byte[] openEnvelope( String envelopeData, ServerCertKey serverKey ) throws PKIException
    {
        return null;
    }

    public String sealEnvelope( EnvelopeObject envelopeObj ) throws PKIException
    {
        return null;
    }

    public String genCertChain( String[] certs ) throws PKIException
    {
        return null;
    }

    public String[] parseChain( String certChain ) throws PKIException
    {
        return null;
    }

    public PKCS10Object parseRequest( String pkcs10Request ) throws PKIException
    {
        return null;
    }

    public boolean verifySign( String cert, String plain, String signData ) throws PKIException
    {
        return false;
    }

    public CertInfoObject parseCert( String cert ) throws PKIException
    {
        return null;
    }

    public String symmEncrypt( int symmAlgo, byte[] symmKey, byte[] plainData )
    {
        return null;
    }

    public byte[] symmDecrypt( int symmAlgo, byte[] symmKey, String encryptedData )
    {
        return null;
    }

    public byte[] getSignature( ServerCertKey signCertKey, byte[] plain ) throws PKIException
    {
        return null;
    }

    public String repackKeyData( AsymmKeyData asymmKey ) throws PKIException
    {
        return null;
    }

    public String sealKeyObject( AsymmKeyObject asymmKey ) throws PKIException
    {
        return null;
    }

    public String genOCSPResponse( OCSPRequest request, String responseStat, String[] certStat, Map revokeMap,
            String[] certs, ServerCertKey signCertKey )
    {
        return null;
    }

    public void init( PKiConnObj pkiConnObj ) throws PKIException
    {

    }

    public String getPublicKey( boolean sigFlag, int asymmAlgo, String keyIndex ) throws PKIException
    {
        return null;
    }

    public void init( String dllName ) throws PKIException
    {

    }

    public PublicKeyObject convertPubKey( AsymmAlgo.asymmAlgo asymmAlgo, String key ) throws PKIException
    {
        return null;
    }
}
