/*
 * Adapts the JNIInterface operations to a cryptographic device reached through the
 * net.belrerix.pki classes. init finds the device and verifies its password, storing it in the
 * device field that most operations then read. Public keys arriving as encoded bytes are parsed
 * with the phpkijni RSA or SM2 classes, repacked through BelreRixPublicKey and imported into the
 * device. Keys leaving the device go the reverse way, into ASN encodings. Native objects (key
 * pairs, public keys, signatures, ciphers, certificates, envelopes) are freed in finally blocks
 * once used. init must run before any device call, and release frees the device and clears the
 * field.
 */
package psic;

import com.melvinix.phpkijni.PublicKeyObject;
import com.melvinix.phpkijni.RSAPrivateKey;
import com.melvinix.phpkijni.RSAPublicKey;
import com.melvinix.phpkijni.SM2PrivateKey;
import com.melvinix.phpkijni.SM2PublicKey;
import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.exception.PKIException;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.Cipher;
import net.belrerix.pki.Device;
import net.belrerix.pki.EnvelopedData;
import net.belrerix.pki.Hash;
import net.belrerix.pki.KeyPair;
import net.belrerix.pki.PkiException;
import net.belrerix.pki.PublicKey;
import net.belrerix.pki.Signature;
import net.belrerix.pki.SignedData;

public class PSIBelreRix implements JNIInterface {
    //密码机实例
    private Device device;
    /**
     * Holds the password passed to init. It is stored before verifyPwd runs, so it is kept even
     * when verification fails.
     */
    private String devicePassWd;
    /**
     * 密码机初始化
     * deviceType为103时，设备名按keyIndex补全后再查找设备
     */
    @Override
    public void init(int deviceType, String deviceName, String passWd, String keyIndex)
            throws Exception {
        // Both catch blocks wrap the failure under the same message with the original as cause, so
        // callers cannot tell a PkiException from any other error except by the cause.
        try {
            // Only for type 103 is the name completed from keyIndex. For example, "HSM" with
            // keyIndex "enc_3" is looked up as "HSM::3".
            if (deviceType == 103) {
                String deviceNameFormat = deviceNameFromat(deviceName, keyIndex);
                this.device = Device.findDevice(deviceType, deviceNameFormat, 1);
            } else {
                this.device = Device.findDevice(deviceType, deviceName, 1);
            }
            this.setDevicePassWd(passWd);
            // The device field is already assigned at this point, so a wrong password leaves it
            // set even though init throws.
            this.device.verifyPwd(1, passWd);
        } catch (PkiException e) {
            e.printStackTrace();
            throw new Exception("--密码机初始化异常--", e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("--密码机初始化异常--", e);
        }

    }

    /**
     * 摘要数据 i_hashAlgo:摘要算法； sm2PubKey:若是SM2Hash算法，则是SM2公钥
     * i_pucId:若是SM2Hash算法，则是ID的原始数据 i_inData:原文件, 不区分类型
     */
    @Override
    public byte[] pkiHashData(int i_hashAlgo, PKI_DATA sm2PubKey, PKI_DATA i_pucId, PKI_DATA i_inData)
            throws Exception {
        byte[] hashData;
        PublicKey publicKey = null;
        // The Z path runs only when i_hashAlgo is 28672 and a key of non-zero size is given. Its
        // result is what ComputeSM2Z returns for i_pucId, and i_inData is not read in that branch.
        // Every other call hashes i_inData and ignores the key and ID.
        if (i_hashAlgo == 28672 && sm2PubKey != null
                && sm2PubKey.getSize() > 0) { // 带SM2公钥时计算Z值
            SM2PublicKey sm2 = new SM2PublicKey();
            try {
                // Parses the caller's key with format flag 2, then copies only its x and y
                // coordinates into the device layout with algorithm 131328 and length 256.
                sm2.SM2PublicKey(sm2PubKey.getValue(), 2);
            } catch (PKIException e) {
                e.printStackTrace();
                throw new Exception("SM2PublicKey init err");
            }
            BelreRixPublicKey belrerixPubKey = new BelreRixPublicKey();
            belrerixPubKey.setAsymmAlgo(131328);
            belrerixPubKey.setKeyLength(256);
            belrerixPubKey.setxCoordinate(sm2.getxCoordinate());
            belrerixPubKey.setyCoordinate(sm2.getyCoordinate());
            // These bytes are what importPublicKey accepts, so the field setters above must all
            // run first.
            byte[] pubKeydata = belrerixPubKey.getBelreRixPubKey();
            try {
                publicKey = getDevice().importPublicKey(pubKeydata);
                hashData = publicKey.ComputeSM2Z(i_hashAlgo, i_pucId.getValue());
            } catch (PkiException e) {
                e.printStackTrace();
                throw new Exception("SM2PublicKey init err");
            } finally {
                // The imported key is freed here even when ComputeSM2Z throws.
                if (publicKey != null) {
                    publicKey.free();
                }
            }
        } else {
            try {
                // Uses the static Hash.computeHash, which is called without the device instance.
                hashData = Hash.computeHash(i_hashAlgo, i_inData.getValue());
            } catch (PkiException e) {
                e.printStackTrace();
                throw new Exception(" Hash.computeHash err");
            }
        }
        return hashData;
    }

    /**
     * 先对原文做摘要，再用keyIndex对应的签名密钥对摘要签名
     * 失败时返回null
     */
    public byte[] pkiGetSignatureBelrerix(String keyIndex, String i_keyPasswd, int digestAlgo, int i_keyAlgo, PKI_DATA i_inData)
            throws Exception {
        byte[] signData = null;
        // The lookup sits outside the try, so its exceptions propagate unchanged, while a null
        // result becomes "findKeyPair err".
        KeyPair keyPair = getDevice().findKeyPair(1, keyIndex);
        if (keyPair == null) {
            throw new Exception("findKeyPair err");
        }

        Signature signatureObj = null;
        // 按密钥算法和摘要算法选择签名算法
        int signAlgo = 0;
        // With key algorithm 1, digests 8192, 16384 and 28672 map to 2, 4 and 31. Any other key
        // algorithm maps only 28672 to 25. Every other pair leaves 0, and unlike pkiGetSignature,
        // 24576 has no mapping here.
        if (i_keyAlgo == 1) {
            if (digestAlgo == 8192) {
                signAlgo = 2;
            } else if (digestAlgo == 16384) {
                signAlgo = 4;
            } else if (digestAlgo == 28672) {
                signAlgo = 31;
            }
        } else {
            if (digestAlgo == 28672) {
                signAlgo = 25;
            }
        }
        try {
            if (signAlgo == 0) {
                // A zero code is thrown as an anonymous PkiException, which the catch below only
                // prints, so the method returns null.
                throw new PkiException("HASH算法错误！") {
                };
            }
            signatureObj = new Signature(signAlgo, keyPair);
            // The digest is computed here and signHash signs that digest. This differs from
            // pkiGetSignature, where Signature processes the raw data itself.
            Hash hash = new Hash(digestAlgo);
            byte[] tbs;
            try {
                hash.update(i_inData.getValue());
                tbs = hash.doFinal();
            } finally {
                hash.free();
            }
            signData = signatureObj.signHash(tbs);
            signatureObj.free();
        } catch (PkiException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // The key pair found above is freed on every path, success or failure.
            if (keyPair != null) {
                keyPair.free();
            }
            if (signatureObj != null) {
                signatureObj.free();
            }
        }
        return signData;
    }

    /*
     * 生成指定长度的随机数
     */
    @Override
    public byte[] pkiGenerateRandom(int i_length) throws Exception {
        byte[] rvalue = null;
        // Returns i_length bytes from the device. It needs a prior init, since getDevice is null
        // before that.
        rvalue = this.getDevice().generateRandom(i_length);
        return rvalue;
    }

    /*
     * 释放资源
     */
    @Override
    public void release() {
        // The null check lets release run before init or a second time. Clearing the field
        // afterward makes later device calls fail instead of using a freed device.
        if (device != null) {
            device.free();
        }
        device = null;
    }

    public Device getDevice() {
        // Returns null before init and after release.
        return device;
    }

    public void setDevice(Device device) {
        // Replaces the device used by every later call without verifying any password.
        this.device = device;
    }

    /*
     * 获取公钥
     */
    @Override
    public byte[] pkiGetPublicKey(
            int asymmAlgo, String keyIndex, int pubKeyType)
            throws Exception {
        // The key is looked up on device slot 1 by keyIndex, the same slot argument used by the
        // signing methods.
        KeyPair keyPair = getDevice().findKeyPair(1, keyIndex);
        if (keyPair == null) {
            throw new Exception("findKeyPair err");
        }
        byte[] publicKeyData;
        PublicKey publicKey = keyPair.getPublicKey();
        // The key pair is freed here because the finally block below is not yet in effect.
        if (publicKey == null) {
            keyPair.free();
            throw new Exception(" keyPair getPublicKey err");
        }
        try {
            publicKeyData = publicKey.export();
            BelreRixPublicKey belrerixPubKey = new BelreRixPublicKey();
            // Parses the exported device bytes. An algorithm of 65536 yields the RSA ASN encoding,
            // and any other value is treated as SM2.
            belrerixPubKey.PublicKey(publicKeyData);
            if (belrerixPubKey.getAsymmAlgo() == 65536) {
                RSAPublicKey rsa = new RSAPublicKey();
                rsa.RSAPublicKey(belrerixPubKey.getGMPubKey(), 0);
                publicKeyData = rsa.getASNPublicKey();
            } else {
                SM2PublicKey sm2 = new SM2PublicKey();
                sm2.SM2PublicKey(belrerixPubKey.getGMPubKey(), 0);
                publicKeyData = sm2.getAsnBPublicKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(" getPublicKey err ");
        } finally {
            if (keyPair != null) {
                keyPair.free();
            }
            if (publicKey != null) {
                publicKey.free();
            }
        }
        return publicKeyData;
    }

    /*
     * 对明文签名
     */
    @Override
    public byte[] pkiGetSignature(String keyIndex, String i_keyPasswd,
                                  int digestAlgo, int i_keyAlgo, PKI_DATA i_inData) throws Exception {
        byte[] signData;
        KeyPair keyPair = getDevice().findKeyPair(1, keyIndex);
        if (keyPair == null) {
            throw new Exception("findKeyPair err");
        }
        Signature signatureObj = null;
        // 按密钥算法和摘要算法选择签名算法
        int signAlgo = 0;
        // This uses the same mapping as pkiGetSignatureBelrerix, plus digest 24576 mapping to 6
        // for key algorithm 1.
        if (i_keyAlgo == 1) {
            if (digestAlgo == 8192) {
                signAlgo = 2;
            } else if (digestAlgo == 16384) {
                signAlgo = 4;
            } else if (digestAlgo == 28672) {
                signAlgo = 31;
            } else if (digestAlgo == 24576) {
                signAlgo = 6;
            }
        } else {
            if (digestAlgo == 28672) {
                signAlgo = 25;
            }
        }
        try {
            if (signAlgo == 0) {
                // This exception is caught just below and replaced by "HASH操作失败", so an
                // unsupported algorithm and a signing failure look the same to callers.
                throw new PkiException("不支持的HASH算法，hashAlgo=" + digestAlgo);
            }
            signatureObj = new Signature(signAlgo, keyPair);
            // The Signature object receives the raw data and does its own hashing.
            signatureObj.update(i_inData.getValue());
            signData = signatureObj.sign();
            signatureObj.free();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PkiException("HASH操作失败");
        } finally {

            if (keyPair != null) {
                keyPair.free();
            }
            if (signatureObj != null) {
                signatureObj.free();
            }
        }
        // A null result from sign is turned into an exception, so this method never returns null.
        if (signData == null) {
            throw new PkiException("HASH操作失败");
        }
        return signData;
    }

    @Override
    //用指定公钥验证签名，失败时返回false
    public boolean pkiVerifySignatureEx(int digestAlgo, int keyAlgo, PKI_DATA pubKey, PKI_DATA clearData,
                                        PKI_DATA signature) {
        // Failures in parsing, importing or verifying are caught and return false, so a bad key
        // and a bad signature give the same answer.
        Signature signatureObj = null;
        PublicKey publicKey = null;

        try {
            byte[] pubKeydata;
            // Key algorithm 1 is rebuilt as an RSA device key, using the parsed key length,
            // modulus and exponent. Any other value is rebuilt as an SM2 key with length 256.
            if (keyAlgo == 1) {
                try {
                    RSAPublicKey rsa = new RSAPublicKey();
                    rsa.RSAPublicKey(pubKey.getValue(), 2);
                    BelreRixPublicKey belrerixPubKey = new BelreRixPublicKey();
                    belrerixPubKey.setAsymmAlgo(65536);
                    belrerixPubKey.setKeyLength(rsa.getKeyLength());
                    belrerixPubKey.setModulus(rsa.getModulus());
                    belrerixPubKey.setPublicExponent(rsa.getPublicExponent());
                    pubKeydata = belrerixPubKey.getBelreRixPubKey();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                try {
                    SM2PublicKey sm2 = new SM2PublicKey();
                    sm2.SM2PublicKey(pubKey.getValue(), 2);
                    BelreRixPublicKey belrerixPubKey = new BelreRixPublicKey();
                    belrerixPubKey.setAsymmAlgo(131328);
                    belrerixPubKey.setKeyLength(256);
                    belrerixPubKey.setxCoordinate(sm2.getxCoordinate());
                    belrerixPubKey.setyCoordinate(sm2.getyCoordinate());
                    pubKeydata = belrerixPubKey.getBelreRixPubKey();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            try {
                publicKey = getDevice().importPublicKey(pubKeydata);
                // 按密钥算法和摘要算法选择签名算法
                int signAlgo = 0;
                if (keyAlgo == 1) {
                    if (digestAlgo == 8192) {
                        signAlgo = 2;
                    } else if (digestAlgo == 16384) {
                        signAlgo = 4;
                    } else if (digestAlgo == 28672) {
                        signAlgo = 31;
                    } else if (digestAlgo == 24576) {
                        signAlgo = 6;
                    }
                } else {
                    if (digestAlgo == 28672) {
                        signAlgo = 25;
                    }
                }
                // A digest and key pair with no mapping leaves signAlgo at 0, and any exception
                // the constructor raises for it returns false.
                signatureObj = new Signature(signAlgo, publicKey);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            try {
                // The UTF-8 bytes of the data are preferred. The raw value is used only when
                // getStringByteUtf8 returns null.
                byte[] pvalue = clearData.getStringByteUtf8();
                if (pvalue == null) {
                    pvalue = clearData.getValue();
                }
                signatureObj.update(pvalue);
                return signatureObj.verify(signature.getValue());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            // This block runs after each return above, so both native objects are released
            // whatever the outcome.
            if (publicKey != null) {
                publicKey.free();
            }
            if (signatureObj != null) {
                signatureObj.free();
            }
        }
    }

    @Override
    //公钥加密
    public byte[] pkiPubKeyEncrypt(
            int keyAlgo, PKI_DATA pubKey, PKI_DATA clearData) throws Exception {

        byte[] encryptData = null;
        byte[] pubKeydata;
        // Key algorithm 1 means RSA; any other value is parsed as SM2. This is the same repacking
        // used by pkiVerifySignatureEx.
        if (keyAlgo == 1) {
            RSAPublicKey rsa = new RSAPublicKey();
            try {
                rsa.RSAPublicKey(pubKey.getValue(), 2);
            } catch (PKIException e) {
                e.printStackTrace();
                throw new Exception("import RSAPublicKey err");
            }
            BelreRixPublicKey belrerixPubKey = new BelreRixPublicKey();
            belrerixPubKey.setAsymmAlgo(65536);
            belrerixPubKey.setKeyLength(rsa.getKeyLength());
            belrerixPubKey.setModulus(rsa.getModulus());
            belrerixPubKey.setPublicExponent(rsa.getPublicExponent());
            pubKeydata = belrerixPubKey.getBelreRixPubKey();
        } else {
            SM2PublicKey sm2 = new SM2PublicKey();
            try {
                sm2.SM2PublicKey(pubKey.getValue(), 2);
            } catch (PKIException e) {
                e.printStackTrace();
                throw new Exception("import SM2PublicKey err");
            }
            BelreRixPublicKey belrerixPubKey = new BelreRixPublicKey();
            belrerixPubKey.setAsymmAlgo(131328);
            belrerixPubKey.setKeyLength(256);
            belrerixPubKey.setxCoordinate(sm2.getxCoordinate());
            belrerixPubKey.setyCoordinate(sm2.getyCoordinate());
            pubKeydata = belrerixPubKey.getBelreRixPubKey();
        }
        // Unlike the parsing steps, an import failure here propagates as the library's own
        // exception.
        PublicKey publicKey = getDevice().importPublicKey(pubKeydata);

        if (publicKey == null) {
            throw new Exception("import PublicKey err");
        }
        try {
            int encAlgo;
            // The encryption code is 16 for RSA and 64 for every other key algorithm.
            if (keyAlgo == 1) {
                encAlgo = 16;
            } else {
                encAlgo = 64;
            }
            try {
                encryptData = publicKey.encrypt(encAlgo, clearData.getValue());
            } catch (PkiException e) {
                e.printStackTrace();
                throw new Exception(" pkiPubKeyEncrypt err");
            }
        } finally {
            if (publicKey != null) {
                publicKey.free();
            }
        }
        return encryptData;
    }

    @Override
    //对称加解密数据，带填充
    public byte[] pkiSymmCryptData(int type, int symmAlgo, PKI_DATA symmKey, PKI_DATA inData)
            throws Exception {
        // Padding mode 2 is passed to the shared routine.
        return basePkiSymmCrypt(type, symmAlgo, symmKey, inData, 2);
    }

    @Override
    //对称加解密数据，不填充
    public byte[] pkiSymmCryptDataNoPadding(int type, int symmAlgo, PKI_DATA symmKey, PKI_DATA inData)
            throws Exception {
        // Padding mode 1 is passed to the shared routine.
        return basePkiSymmCrypt(type, symmAlgo, symmKey, inData, 1);
    }

    private byte[] basePkiSymmCrypt(int type, int symmAlgo, PKI_DATA symmKey, PKI_DATA inData, int padding)
            throws Exception {
        byte[] rvalue;
        Cipher cipher = null;

        try {
            // Reads the device field directly rather than through getDevice.
            cipher = device.newCipher(symmAlgo);
            cipher.setKey(symmKey.getValue());
            // An 8-byte zero IV is set only for symmAlgo 16777216. Other algorithms get no setIV
            // call.
            if (symmAlgo == 16777216) {
                byte[] iv = new byte[8];
                cipher.setIV(iv);
            }
            cipher.setPadding(padding);
            // type为1时加密，否则解密
            if (type == 1) {
                cipher.init(true);
            } else {
                cipher.init(false);
            }
            byte[] v = cipher.update(inData.getValue());
            byte[] cipherResult = cipher.doFinal();
            // The output of update is joined with the output of doFinal. For example, 16 bytes
            // from update plus 16 from doFinal give a 32-byte result.
            int max = v.length + cipherResult.length;
            rvalue = new byte[max];
            System.arraycopy(v, 0, rvalue, 0, v.length);
            System.arraycopy(cipherResult, 0, rvalue, v.length, cipherResult.length);
        } catch (PkiException e) {
            e.printStackTrace();
            throw new PkiException(" make PkiSymmCrypt ");
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(" make PkiSymmCrypt ");
        } finally {
            if (cipher != null) {
                cipher.free();
            }
        }
        return rvalue;
    }

    //临时产生一对密钥对
    @Override
    public byte[][] pkiGetKeyPairDer(int i_keySize, int i_keyAlg)
            throws Exception {
        KeyPair keyPair = null;
        // Slot 0 receives the public key and slot 1 the private key.
        byte[][] retData = new byte[2][];
        // For key algorithm 1 an RSA pair of i_keySize is made. Otherwise i_keyAlg itself is
        // passed to generateTempECCKeyPair and i_keySize is not used.
        if (i_keyAlg == 1) {
            keyPair = getDevice().generateTempRSAKeyPair(i_keySize);
        } else {
            keyPair = getDevice().generateTempECCKeyPair(i_keyAlg);
        }
        if (keyPair == null) {
            throw new Exception("pkiGetKeyPairDer err");
        }
        try {
            byte[] data = keyPair.export();
            // The pair is freed and nulled once exported, so the finally block does not free it
            // twice.
            keyPair.free();
            keyPair = null;
            BelreRixPrivateKey privKey = new BelreRixPrivateKey();
            privKey.PrivateKey(data);
            privKey.getBelreRixPrivKey();
            // A device algorithm of 65536 yields RSA encodings from the private key alone. Any
            // other value is rebuilt as SM2 from both the private and public parts.
            if (privKey.getAsymmAlgo() == 65536) {
                RSAPrivateKey rsa = new RSAPrivateKey(privKey.getGMPrivKey(), 0,
                        null, 0);
                retData[0] = rsa.getASNPublicKey();
                retData[1] = rsa.getASNPrivateKey();
            } else {
                SM2PrivateKey sm2 = new SM2PrivateKey(privKey.getGMPrivKey(), 0,
                        privKey.getGMPubKey(), 0);
                retData[0] = sm2.getAsnBPublicKey();
                retData[1] = sm2.getAsnBPrivateKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("pkiGetKeyPairDer err");
        } finally {
            if (keyPair != null) {
                keyPair.free();
            }
        }
        return retData;
    }

    //密钥数字信封
    @Override
    public byte[] sealKey(int asymmAlgo, int symmAlgo, int keyLength,
                          byte[] privateKey, byte[] encPubKey, byte[] sigPubKey) throws Exception {
        // Builds a device public key from sigPubKey and a device private key from privateKey. It
        // imports the public key and returns what encodeEncryptKeyPair produces from both under
        // symmAlgo.
        PublicKey publicKey = null;
        byte[] pubKeydata;
        BelreRixPrivateKey privKey = new BelreRixPrivateKey();
        if (asymmAlgo == 1) {
            RSAPublicKey rsa = new RSAPublicKey();
            try {
                rsa.RSAPublicKey(sigPubKey, 2);
            } catch (PKIException e) {
                e.printStackTrace();
                throw new Exception("import RSAPublicKey init err");
            }
            // This constructor sits outside any try, so its failures propagate unwrapped. In this
            // branch encPubKey is not passed to it.
            RSAPrivateKey rsaPriv = new RSAPrivateKey(privateKey, 2, null, 0);
            BelreRixPublicKey belrerixPubKey = new BelreRixPublicKey();
            belrerixPubKey.setAsymmAlgo(65536);
            belrerixPubKey.setKeyLength(rsa.getKeyLength());
            belrerixPubKey.setModulus(rsa.getModulus());
            belrerixPubKey.setPublicExponent(rsa.getPublicExponent());
            pubKeydata = belrerixPubKey.getBelreRixPubKey();

            // Every RSA component is copied, including both primes, both prime exponents and the
            // coefficient.
            privKey.setAsymmAlgo(65536);
            privKey.setCoefficient(rsaPriv.getCoefficient());
            privKey.setKeyLength(rsaPriv.getKeyLength());
            privKey.setModulus(rsaPriv.getModulus());
            privKey.setPrime1(rsaPriv.getPrime1());
            privKey.setPrime2(rsaPriv.getPrime2());
            privKey.setPrime2Exponent(rsaPriv.getPrime2Exponent());
            privKey.setPrime1Exponent(rsaPriv.getPrime1Exponent());
            privKey.setPrivateExponent(rsaPriv.getPrivateExponent());
            privKey.setPublicExponent(rsaPriv.getPublicExponent());
        } else {
            SM2PublicKey sm2 = new SM2PublicKey();
            // In the SM2 branch, encPubKey is passed along with the private key, and keyLength
            // sets the length of both keys.
            SM2PrivateKey sm2Priv = new SM2PrivateKey(privateKey, 2, encPubKey, 1);
            try {
                sm2.SM2PublicKey(sigPubKey, 2);
            } catch (PKIException e) {
                e.printStackTrace();
                throw new Exception("import SM2PrivateKey init err");
            }
            BelreRixPublicKey belrerixPubKey = new BelreRixPublicKey();
            belrerixPubKey.setAsymmAlgo(131328);
            belrerixPubKey.setKeyLength(keyLength);
            belrerixPubKey.setxCoordinate(sm2.getxCoordinate());
            belrerixPubKey.setyCoordinate(sm2.getyCoordinate());
            pubKeydata = belrerixPubKey.getBelreRixPubKey();

            privKey.setAsymmAlgo(131328);
            privKey.setKeyLength(keyLength);
            privKey.setSm2PrivateKey(sm2Priv.getPrivateKey());
            privKey.setxCoordinate(sm2Priv.getxCoordinate());
            privKey.setyCoordinate(sm2Priv.getyCoordinate());
        }
        try {
            // Any failure during import or encoding becomes "make encodeEncryptKeyPair err", and
            // the imported key is still freed.
            publicKey = getDevice().importPublicKey(pubKeydata);
            return getDevice().encodeEncryptKeyPair(symmAlgo, publicKey, privKey.getBelreRixPrivKey());
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("make encodeEncryptKeyPair err");
        } finally {
            if (publicKey != null) {
                publicKey.free();
            }
        }
    }

    //生成数字信封
    @Override
    public byte[] pkiSealEnvelopeEx(PKI_DATA[] certs, int certCount, int symmAlgo, PKI_DATA inData) throws Exception {
        EnvelopedData env = null;
        // The array is sized and filled from certs.length.
        Certificate[] cert = new Certificate[certs.length];
        try {
            env = new EnvelopedData(true);
            env.setEncryptAlgorithm(symmAlgo);
            for (int i = 0; i < certs.length; i++) {
                // Each certificate is read from its value starting at offset 0, with getSize as
                // the length.
                cert[i] = new Certificate(certs[i].getValue(), 0, certs[i].getSize());
                env.addCertificate(cert[i], false);
            }
            // The device is attached after all recipient certificates have been added.
            env.setDevice(device);
            byte[] inByte = inData.getValue();
            byte[] toOut = env.encrypt(inByte);
            return toOut;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("make pkiSealEnvelopeEx err");
        } finally {
            if (env != null) {
                env.free();
            }
            // Certificates are freed individually, and slots left null by a failure partway
            // through the loop are skipped.
            for (int i = 0; i < certs.length; i++) {
                if (cert[i] != null) {
                    cert[i].free();
                }
            }
        }
    }

    @Override
    public byte[] pkiOpenEnvelope(String keyIndex, String i_keyPasswd, PKI_DATA cert, PKI_DATA inData)
            throws Exception {
        EnvelopedData env = null;
        Certificate certObj = null;

        try {
            // The certificate is built from its bytes and given to the envelope along with the
            // device before decrypt runs.
            certObj = new Certificate(cert.getValue());
            env = new EnvelopedData(false);
            env.setDevice(device);
            env.addDecryptCertificate(certObj);
            byte[] out = env.decrypt(inData.getValue());
            return out;
        } catch (Exception e) {
            // Any failure becomes "make pkiOpenEnvelope err" without its cause, and the
            // certificate and envelope are still freed.
            e.printStackTrace();
            throw new Exception("make pkiOpenEnvelope err");
        } finally {
            if (certObj != null) {
                certObj.free();
            }
            if (env != null) {
                env.free();
            }
        }
    }

    @Override
    public PublicKeyObject convertPublicKey(int asymmAlgo1, String publicKey) {
        PublicKeyObject publicKeyObject = new PublicKeyObject();
        // Algorithm 1 gives RSA and any other value gives SM2. The same string is stored as both
        // the key data and the key structure, with no device call.
        if (asymmAlgo1 == 1) {
            publicKeyObject.setAsymmAlgo(AsymmAlgo.asymmAlgo.RSA);
        } else {
            publicKeyObject.setAsymmAlgo(AsymmAlgo.asymmAlgo.SM2);
        }
        publicKeyObject.setPublicKeyData(publicKey);
        publicKeyObject.setPublicKeyStuct(publicKey);
        return publicKeyObject;
    }

    /**
     * @return the devicePassWd
     */
    public String getDevicePassWd() {
        return devicePassWd;
    }

    /**
     * @param devicePassWd the devicePassWd to set
     */
    public void setDevicePassWd(String devicePassWd) {
        this.devicePassWd = devicePassWd;
    }

    //设备名中没有':'时，追加"::"和密钥索引（含'_'时取其后一段）
    private String deviceNameFromat(String deviceName, String keyIndex) {
        // An index of 0 or less (no ':' at all, or ':' only at the start) triggers the suffix.
        // "HSM:7" is returned unchanged.
        int ischar = deviceName.indexOf(':');
        if (ischar <= 0) {
            // A null or empty keyIndex defaults to "1", so "HSM" becomes "HSM::1".
            if (keyIndex == null || "".equals(keyIndex)) {
                keyIndex = "1";
            }
            int isKeychar = keyIndex.indexOf('_');
            // Only an '_' after the first character splits the index, and the second piece is
            // used: "a_b_c" appends "b". A value like "_3" is appended whole, giving "HSM::_3".
            if (isKeychar > 0) {
                String[] keyIndexe = keyIndex.split("_");
                deviceName = deviceName + "::" + keyIndexe[1];
            } else {
                deviceName = deviceName + "::" + keyIndex;
            }
        }
        return deviceName;
    }

    /**
     * Builds a SignedData and prints any PkiException. It then checks a fixed name with no '_':
     * indexOf returns -1, so it prints "8881" and then -1.
     */
    public static void main(String[] arg) {
        try {
            new SignedData(true);
        } catch (PkiException e) {
            e.printStackTrace();
        }
        String deviceName = "G114A10009516";
        int ischar = deviceName.indexOf('_');
        if (ischar > 0) {
            System.out.println(deviceName.split("_").length);
        } else {
            System.out.println("888" + deviceName.split("_").length);
        }
        System.out.println(ischar);
    }
}
