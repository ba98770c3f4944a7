/*
 * Implements the command layer for an eID smart card on top of CardBase. Each operation builds an
 * APDU with CommandApdu, sends it through the inherited session, and turns the outcome into a long
 * result code. A missing session gives 0xE0130019, a transport failure is returned unchanged, a
 * status word other than 0x9000 is OR'd into 0xE0100000, and 0 means success; most paths also
 * store that code in the inherited status field. File access goes through sendCommand (SELECT by
 * identifier or by name), which selectFile and loadFileTable use and readBinary calls before its
 * chunked READ BINARY loop. getAbilityInfo and readPublicKey then decode fixed byte layouts from
 * what readBinary returns.
 */
package com.cyletra.eid.sdk.card;

import com.cyletra.eid.sdk.apdu.ByteUtil;
import com.cyletra.eid.sdk.apdu.CommandApdu;
import com.cyletra.eid.sdk.defines.base.ByteResult;
import com.cyletra.eid.sdk.defines.base.IntResult;
import com.cyletra.eid.sdk.defines.common.AbilityInfo;
import com.cyletra.eid.sdk.defines.common.alg.AsymmetricAlg;
import com.cyletra.eid.sdk.defines.common.alg.HashAlg;
import com.cyletra.eid.sdk.defines.common.pin.PinLenRange;
import com.cyletra.eid.sdk.defines.common.pin.PinResult;
import com.cyletra.eid.sdk.defines.crypto.AlgDefines.SymmetricAlg;
import com.cyletra.eid.sdk.defines.crypto.KeyTarget;
import com.cyletra.eid.sdk.defines.crypto.Order;
import com.cyletra.eid.sdk.defines.crypto.SignContext;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Final card implementation whose methods all share one session and one status field from
 * CardBase, so a caller should read status only after the call it cares about.
 */
public final class CardCommands extends CardBase {

    /**
     * Fixes the limits the commands rely on: lengthFieldSize 1 gives a one-byte Lc wherever the
     * code passes it to ByteUtil.intToList, and maxChunkLength 240 caps each READ BINARY request
     * in readBinary.
     */
    public CardCommands() {
        pinMinLength = 4L;
        pinMaxLength = 12L;
        maxSignedShort = 32767L;
        maxUnsignedShort = 65535L;
        lengthFieldSize = 1;
        maxApduLength = 4096L;
        maxChunkLength = 240;
        byte curPath[] = {1, 2, 3, 4};
    }

    /**
     * Sends SELECT (CLA 00, INS A4, P2 00) with P1 taken from command; only 0 (select by two-byte
     * identifier) and 4 (select by name) are accepted, and any other value returns 0xE0100005
     * without touching status.
     */
    private long sendCommand(byte command, int fileId, ArrayList<Byte> contentData) {
        byte dataLen = 2;
        ArrayList<Byte> hdrChangeFilePara = new ArrayList<Byte>();
        if (session == null) {
            status = 0xE0130019L;
            return status;
        }
        ArrayList<Byte> cmdData = null;
        // Builds the data field: for P1 0 it is fileId as two bytes with the preset Lc of 2; for
        // P1 4 it is a copy of contentData, and Lc becomes its size truncated to a byte.
        switch (command) {
            case 0:
                // 按文件标识符选择
                cmdData = ByteUtil.intToList(fileId, 2);
                break;

            case 4:
                // 按名称选择
                dataLen = (byte) contentData.size();
                cmdData = new ArrayList<Byte>(contentData);
                break;

            // Returns before any APDU is built, so an unsupported selector never reaches the card.
            default:
                return 0xE0100005L;
        }
        // The single Lc byte goes in as the header list that CommandApdu places ahead of the data.
        hdrChangeFilePara.add(dataLen);
        CommandApdu commandApdu = new CommandApdu(maxApduLength, CommandApdu.CardType.EID_SMARTCARD);
        commandApdu.setCommand((byte) 0x00, (byte) 0xA4, command, (byte) 0x00, hdrChangeFilePara, cmdData);
        ByteResult responseData = new ByteResult();
        ByteResult statusWord = new ByteResult();
        // Transport errors come back as nonzero and are returned as is, so the caller can tell
        // them apart from card status words.
        long sdtLayerResult = session.sendApdu(commandApdu.build(), responseData, statusWord);
        if (sdtLayerResult != 0) {
            status = sdtLayerResult;
            return status;
        }
        int sw = ByteUtil.toUint16(statusWord.data);
        if (sw != 0x9000) {
            // Keeps the card's status word in the low 16 bits; for example a response of 6A82
            // becomes 0xE0106A82.
            status = sw | 0xe0100000L;
            return status;
        }
        return 0;
    }

    @Override
    public final long selectFile(int fileId) {
        return sendCommand((byte) 0, fileId, new ArrayList<Byte>());
    }

    @Override
    public final long reloadFileTable() {
        // Forces a full reselection: resetAll true skips the quick probe of file 0x4000 in
        // loadFileTable.
        return loadFileTable(true);
    }

    /**
     * Reads the first 64 bytes of file 0x4000 and unpacks them into sInfoEx by fixed offsets; on a
     * read failure sInfoEx is left untouched and the readBinary code is returned.
     */
    @Override
    public final long getAbilityInfo(AbilityInfo sInfoEx) {

        ArrayList<Byte> data = new ArrayList<Byte>();
        // The offsets below reach byte 63, so the card must return the full 64 bytes or
        // System.arraycopy throws IndexOutOfBoundsException.
        long ret = readBinary(0x4000, 0, 64, data);

        if (ret == 0) {
            byte temp[] = ByteUtil.toByteArray(data);

            byte t1[] = new byte[1];
            Arrays.fill(t1, (byte) 0);
            // Byte 16 is a single signed byte widened to short, so a value of 0x80 or above gives
            // a negative shDllVer.
            System.arraycopy(temp, 16, t1, 0, 1);
            sInfoEx.shDllVer = (short) t1[0];

            byte t13[] = new byte[2];
            Arrays.fill(t13, (byte) 0);
            System.arraycopy(temp, 19, t13, 0, 2);
            // Bytes 19 and 20 are passed through a hex string and back to bytes before
            // ByteUtil.toShort; the shorter fields that follow use the same pattern.
            sInfoEx.shChipVer = ByteUtil.toShort(ByteUtil.hexToBytes(ByteUtil.bytesToHex(t13, 2)));

            byte t14[] = new byte[2];
            Arrays.fill(t14, (byte) 0);
            System.arraycopy(temp, 21, t14, 0, 2);
            sInfoEx.shJavaVer = ByteUtil.toShort(ByteUtil.hexToBytes(ByteUtil.bytesToHex(t14, 2)));

            byte t15[] = new byte[1];
            Arrays.fill(t15, (byte) 0);
            System.arraycopy(temp, 23, t15, 0, 1);
            sInfoEx.shOfflineFlag = (short) t15[0];

            byte t16[] = new byte[2];
            Arrays.fill(t16, (byte) 0);
            System.arraycopy(temp, 17, t16, 0, 2);
            sInfoEx.shCosVer = ByteUtil.toShort(ByteUtil.hexToBytes(ByteUtil.bytesToHex(t16, 2)));

            byte t2[] = new byte[2];
            Arrays.fill(t2, (byte) 0);
            System.arraycopy(temp, 0, t2, 0, 2);
            // Bytes 0 to 5 hold three unsigned 16-bit counts (symmetric, asymmetric, hash) read
            // with toUint16, so they range from 0 to 65535.
            sInfoEx.symmetricItems = ByteUtil.toUint16(t2);

            byte t3[] = new byte[2];
            Arrays.fill(t3, (byte) 0);
            System.arraycopy(temp, 2, t3, 0, 2);
            sInfoEx.asymmetricItems = ByteUtil.toUint16(t3);

            byte t4[] = new byte[2];
            Arrays.fill(t4, (byte) 0);
            System.arraycopy(temp, 4, t4, 0, 2);
            sInfoEx.hashItems = ByteUtil.toUint16(t4);

            byte t17[] = new byte[2];
            Arrays.fill(t17, (byte) 0);
            System.arraycopy(temp, 24, t17, 0, 2);
            sInfoEx.shFileSystemVer = ByteUtil.toShort(t17);

            // Byte 26 is copied raw; byte 27 is not read by any field.
            sInfoEx.shUserAsymAlgType = temp[26];

            System.arraycopy(temp, 6, sInfoEx.issuerOrg, 0, 2);

            System.arraycopy(temp, 8, sInfoEx.idCarrier, 0, 8);

            // The last 36 bytes (28 to 63) go to reserved; issuerOrg, idCarrier and reserved must
            // be preallocated with at least 2, 8 and 36 bytes.
            System.arraycopy(temp, 28, sInfoEx.reserved, 0, 36);

            ret = 0;
        }
        return ret;
    }

    /**
     * Reads the public key held in the key file from offset 2 and splits it into pContext; only
     * the algorithm, key file and pContext are used, and the other parameters are ignored.
     */
    @Override
    public final long readPublicKey(AsymmetricAlg uiAsymAlgFlag, int uiKeyFileID, SignContext pContext,
                  int uiInputDataLen, AsymmetricAlg sx, KeyTarget pPointOut,
                  HashAlg uiSM2HashFlag, ArrayList<Byte> pECrypData) {

        ArrayList<Byte> baFeature = new ArrayList<Byte>();

        if (session == null) {
            status = 0xE0130019L;
            return status;
        }

        CommandApdu commandApdu = new CommandApdu(maxApduLength, CommandApdu.CardType.EID_SMARTCARD);

        status = 0xE0100001L;

        if (!isKeyFileIdValid(uiKeyFileID)) {
            return status;
        }

        final int RSA1024_POINTLEN = 132;
        final int RSA1280_POINTLEN = 164;
        final int RSA2048_POINTLEN = 260;
        final int SM2_POINTLEN = 64;

        // The length read depends on the algorithm: 64 bytes for SM2, and for RSA the modulus size
        // plus 4 (1024 gives 128 + 4 = 132, 2048 gives 256 + 4 = 260).
        int foLen = SM2_POINTLEN;

        switch (uiAsymAlgFlag) {
            case TEID_ALG_RSA1024:
                foLen = RSA1024_POINTLEN;
                break;
            case TEID_ALG_RSA1280:
                foLen = RSA1280_POINTLEN;
                break;
            case TEID_ALG_RSA2048:
                foLen = RSA2048_POINTLEN;
                break;
            case TEID_ALG_SM2:
                foLen = SM2_POINTLEN;
                break;
            default:
                status = 0xE0100007L;
                return status;
        }

        // On failure this returns the status field, which readBinary or sendCommand may already
        // have overwritten with the card or transport code; if they did not, 0xE0100001 remains.
        if (readBinary(uiKeyFileID, 2, foLen, baFeature) != 0) {
            return status;
        }

        // pContext.point, modulus and exponent must already be large enough for these indexes,
        // since they are written by position.
        switch (uiAsymAlgFlag) {
            case TEID_ALG_SM2:
                for (int i = 0; i < foLen; i++) {
                    pContext.point[i] = baFeature.get(i);
                }
                break;
            case TEID_ALG_RSA1024:
            case TEID_ALG_RSA1280:
            case TEID_ALG_RSA2048:
                // 前部为模数，最后4字节为指数
                for (int i = 0; i < foLen - 4; i++) {
                    pContext.modulus[i] = baFeature.get(i);
                }
                for (int i = foLen - 4; i < foLen; i++) {
                    pContext.exponent[i + 4 - foLen] = baFeature.get(i);
                }
                break;
            default:
                status = 0xE0100007L;
                return status;
        }

        status = 0;
        return status;
    }

    /**
     * Private-key operation: checks that the ciphertext length matches the algorithm, wraps the
     * key file identifier and the data in tagged fields, and appends the card's answer to
     * pOutData.
     */
    @Override
    public final long decrypt(AsymmetricAlg uiAsymAlgFlag, int uiPriKeyFileID, ArrayList<Byte> pEncrypData,
                  ArrayList<Byte> pOutData) {

        if (session == null) {
            status = 0xE0130019L;
            return status;
        }

        CommandApdu commandApdu = new CommandApdu(maxApduLength, CommandApdu.CardType.EID_SMARTCARD);

        status = 0xE0100001L;

        if (!isKeyFileIdValid(uiPriKeyFileID)) {
            return status;
        }

        ArrayList<Byte> cmdData = new ArrayList<Byte>();
        // Default header 80 46 C0 00; each case below overwrites the bytes it needs, and SM2
        // replaces INS as well.
        byte cmdRSADEC[] = new byte[] {(byte) 0x80, 0x46, (byte) 0xC0, 0x00};

        switch (uiAsymAlgFlag) {
            case TEID_ALG_SM2:
                // The required ciphertext lengths are 96 bytes for SM2, and 128, 160 and 256 bytes
                // for RSA1024, RSA1280 and RSA2048; any other size returns 0xE0100006 before
                // anything is sent.
                if (pEncrypData.size() != 0x60) {
                    status = 0xE0100006L;
                    return status;
                }
                cmdRSADEC[0] = (byte) 0x80;
                cmdRSADEC[1] = (byte) 0x4C;
                cmdRSADEC[2] = (byte) 0x00;
                cmdRSADEC[3] = (byte) 0x00;

                // C0 carries the two-byte key file identifier, high byte first; for 0x0A01 the
                // bytes are C0 02 0A 01.
                cmdData.add((byte) (0xC0));
                cmdData.add((byte) (0x02));
                cmdData.add((byte) (uiPriKeyFileID >> 8 & 0x00ff));
                cmdData.add((byte) uiPriKeyFileID);

                cmdData.add((byte) (0xC1));
                // The C1 data length uses the 82 form (two length bytes), here 00 60 for 96 bytes.
                cmdData.add((byte) (0x82));
                cmdData.add((byte) 0x00);
                cmdData.add((byte) 0x60);
                break;
            case TEID_ALG_RSA1024:
                if (pEncrypData.size() != 0x80) {
                    status = 0xE0100006L;
                    return status;
                }
                cmdRSADEC[2] = (byte) 0xC0;

                cmdData.add((byte) (0xC0));
                cmdData.add((byte) (0x02));
                cmdData.add((byte) (uiPriKeyFileID >> 8 & 0x00ff));
                cmdData.add((byte) uiPriKeyFileID);

                cmdData.add((byte) (0xC1));
                // For lengths of 255 or less the 81 form is used, with one length byte: 81 80 for
                // 128 bytes.
                cmdData.add((byte) (0x81));
                cmdData.add((byte) 0x80);
                break;
            case TEID_ALG_RSA1280:
                if (pEncrypData.size() != 0xa0) {
                    status = 0xE0100006L;
                    return status;
                }
                cmdRSADEC[2] = (byte) 0xC0;
                cmdRSADEC[3] = (byte) 0x01;

                cmdData.add((byte) (0xC0));
                cmdData.add((byte) (0x02));
                cmdData.add((byte) (uiPriKeyFileID >> 8 & 0x00ff));
                cmdData.add((byte) uiPriKeyFileID);

                cmdData.add((byte) (0xC1));
                cmdData.add((byte) (0x81));
                cmdData.add((byte) 0xA0);
                break;
            case TEID_ALG_RSA2048:
                if (pEncrypData.size() != 0x100) {
                    status = 0xE0100006L;
                    return status;
                }
                cmdRSADEC[2] = (byte) 0xC0;
                cmdRSADEC[3] = (byte) 0x02;

                cmdData.add((byte) (0xC0));
                cmdData.add((byte) (0x02));
                cmdData.add((byte) (uiPriKeyFileID >> 8 & 0x00ff));
                cmdData.add((byte) uiPriKeyFileID);

                cmdData.add((byte) (0xC1));
                // 256 does not fit one byte, so the 82 form writes 01 00.
                cmdData.add((byte) (0x82));
                cmdData.add((byte) 0x01);
                cmdData.add((byte) 0);
                break;
            default:
                status = 0xE0100007L;
                return status;
        }

        // The ciphertext follows the tags, so the total data is 4 + tag length + ciphertext.
        cmdData.addAll(pEncrypData);

        // Lc is three bytes once the data exceeds 255: RSA2048 gives 4 + 4 + 256 = 264, so three
        // bytes; RSA1024 gives 4 + 3 + 128 = 135, so lengthFieldSize (1).
        commandApdu.setCommand(cmdRSADEC, ByteUtil.intToList(cmdData.size(), cmdData.size() > 0xFF ? 3 : lengthFieldSize), cmdData);
        ByteResult responseData = new ByteResult();
        ByteResult statusWord = new ByteResult();
        long sdtLayerResult = session.sendApdu(commandApdu.build(), responseData, statusWord);
        if (sdtLayerResult != 0) {
            status = sdtLayerResult;
            return status;
        }
        int sw = ByteUtil.toUint16(statusWord.data);
        if (sw != 0x9000) {
            status = sw | 0xe0100000L;
            return status;
        }

        // Output is appended, so the caller must pass an empty list to get only the decrypted
        // bytes.
        if (responseData.data != null) {
            for (int i = 0; i < responseData.data.length; i++) {
                pOutData.add(responseData.data[i]);
            }
        }
        status = 0;
        return status;
    }

    /**
     * Sends GET CHALLENGE (00 84 00 00 Le) and appends the bytes returned to pFeature.
     */
    @Override
    public final long getChallenge(int challengeLen, ArrayList<Byte> pFeature) {
        if (session == null) {
            status = 0xE0130019L;
            return status;
        }

        CommandApdu commandApdu = new CommandApdu(maxApduLength, CommandApdu.CardType.EID_SMARTCARD);

        status = 0xE0100001L;

        byte cmdSendFileMess[] = {0, (byte) 0x84, 0x00, 0x00, 8};
        // Le is challengeLen truncated to one byte; a request for 8 sends Le 08, and 256 would
        // wrap to 00.
        cmdSendFileMess[4] = (byte) challengeLen;
        ByteResult responseData = new ByteResult();
        ByteResult statusWord = new ByteResult();
        commandApdu.setCommand(cmdSendFileMess);
        long sdtLayerResult = session.sendApdu(commandApdu.build(), responseData, statusWord);
        if (sdtLayerResult != 0) {
            status = sdtLayerResult;
            return status;
        }
        int sw = ByteUtil.toUint16(statusWord.data);
        if (sw != 0x9000) {
            status = sw | 0xe0100000L;
            return status;
        }

        // Appends to pFeature, so existing entries are kept.
        for (int i = 0; i < responseData.data.length; i++) {
            pFeature.add(responseData.data[i]);
        }

        status = 0;
        return status;
    }

    /**
     * Reports the bounds set in the constructor (4 and 12) without contacting the card.
     */
    @Override
    public final long getPinLenRange(PinLenRange pLen) {
        pLen.min = pinMinLength;
        pLen.max = pinMaxLength;
        status = 0;
        return status;
    }

    /**
     * Sends VERIFY (00 20 00 00) with the PIN packed as hex digits, and on a wrong PIN fills
     * pCount from the status word.
     */
    @Override
    public final long verifyPin(final String strName, PinResult pCount) {
        if (session == null) {
            status = 0xE0130019L;
            return status;
        }

        CommandApdu commandApdu = new CommandApdu(maxApduLength, CommandApdu.CardType.EID_SMARTCARD);

        status = 0xE0100001L;

        // A length outside the allowed range returns 0xE0100001, the default set just above.
        if (!isPinLengthValid((long) strName.length())) {
            return status;
        }

        // Resets pCount first, so a failure that is not a retry or lock status leaves it unlocked
        // with 0 retries.
        if (pCount != null) {
            pCount.isLock = false;
            pCount.retryNum = 0;
        }

        String pinBuf = new String(strName);
        // Odd-length PINs are padded with F so they pack into whole bytes: "12345" becomes
        // "12345F", which gives bytes 12 34 5F and Lc 3.
        if (pinBuf.length() % 2 == 1) {
            pinBuf += "F";
        }

        byte pinSrcBuf[] = ByteUtil.hexToBytes(pinBuf);

        // An empty result from hexToBytes is rejected with 0xE0100005 instead of being sent.
        if (pinSrcBuf.length == 0) {
            status = 0xE0100005L;
            return status;
        }

        byte cmdPinVerifyParamer[] = new byte[]{0};
        // Lc is the packed length, half the padded digit count; a 4-digit PIN gives 2.
        cmdPinVerifyParamer[0] = (byte) pinSrcBuf.length;

        // Sends 00 20 00 00, then Lc, then the packed PIN.
        commandApdu.setCommand((byte) 0x00, (byte) 0x20, (byte) 0x00, (byte) 0x00, cmdPinVerifyParamer, pinSrcBuf);
        ByteResult responseData = new ByteResult();
        ByteResult statusWord = new ByteResult();
        long sdtLayerResult = session.sendApdu(commandApdu.build(), responseData, statusWord);
        if (sdtLayerResult != 0) {
            status = sdtLayerResult;
            return status;
        }
        int sw = ByteUtil.toUint16(statusWord.data);
        if (sw != 0x9000) {
            if (pCount != null) {
                // 6983 marks the PIN as locked; 63Cx puts the remaining tries x in retryNum, so
                // 63C2 gives 2, and 63C0 also sets isLock.
                if ((sw & 0x0000ffff) == 0x6983) {
                    pCount.isLock = true;
                } else if ((sw & 0x0000fff0) == 0x63C0) {
                    // Only the low nibble is kept, so the count ranges from 0 to 15.
                    pCount.retryNum = (sw & 0x0000000f);
                    if (pCount.retryNum == 0) {
                        pCount.isLock = true;
                    }
                }
            }
            status = sw | 0xe0100000L;
            return status;
        }
        status = 0;
        return status;
    }

    /**
     * Sends a PIN change (80 5E 01 00) carrying the old PIN, a separator byte FF and the new PIN,
     * and decodes retry and lock status as verifyPin does.
     */
    @Override
    public final long changePin(final String oldPin, final String newPin, PinResult pCount) {
        if (session == null) {
            status = 0xE0130019L;
            return status;
        }

        CommandApdu commandApdu = new CommandApdu(maxApduLength, CommandApdu.CardType.EID_SMARTCARD);

        status = 0xE0100001L;

        // Both PINs must pass the same length check; either failure returns 0xE0100001 before
        // pCount is reset.
        if (!isPinLengthValid((long) oldPin.length())) {
            return status;
        }

        if (!isPinLengthValid((long) newPin.length())) {
            return status;
        }

        if (pCount != null) {
            pCount.isLock = false;
            pCount.retryNum = 0;
        }

        String oldPinBuf = new String(oldPin);
        String newPinBuf = new String(newPin);

        // Each PIN is padded and packed separately, so padding in the old PIN never shifts the new
        // one.
        if (oldPinBuf.length() % 2 == 1) {
            oldPinBuf += "F";
        }
        if (newPinBuf.length() % 2 == 1) {
            newPinBuf += "F";
        }

        byte oldPinSrcBuf[] = ByteUtil.hexToBytes(oldPinBuf);
        byte newPinSrcBuf[] = ByteUtil.hexToBytes(newPinBuf);

        if (oldPinSrcBuf.length == 0 || newPinSrcBuf.length == 0) {
            status = 0xE0100005L;
            return status;
        }

        byte cmdPinLen[] = new byte[]{0};

        // Lc counts both PINs plus the separator: "1234" (2 bytes) and "567890" (3 bytes) give 2 +
        // 1 + 3 = 6.
        cmdPinLen[0] = (byte) (oldPinSrcBuf.length + 1 + newPinSrcBuf.length);
        //将旧pin的转化为可发送的数据
        ArrayList<Byte> tempData = ByteUtil.toList(oldPinSrcBuf);
        //设定某一个比特为ff 表示分隔符
        tempData.add((byte) 0xFF);
        //将新pin的转化为可发送的数据
        tempData.addAll(ByteUtil.toList(newPinSrcBuf));

        // Sends 80 5E 01 00, then Lc, then old PIN, FF, new PIN.
        commandApdu.setCommand((byte) 0x80, (byte) 0x5E, (byte) 0x01, (byte) 0x00, cmdPinLen, tempData);
        ByteResult responseData = new ByteResult();
        ByteResult statusWord = new ByteResult();
        long sdtLayerResult = session.sendApdu(commandApdu.build(), responseData, statusWord);
        if (sdtLayerResult != 0) {
            status = sdtLayerResult;
            return status;
        }

        int sw = ByteUtil.toUint16(statusWord.data);
        if (sw != 0x9000) {
            if (pCount != null) {
                // Same status decoding as verifyPin: 6983 locks, and 63Cx gives the retry count,
                // with 63C0 also marking the PIN as locked.
                if ((sw & 0x0000ffff) == 0x6983) {
                    pCount.isLock = true;
                } else if ((sw & 0x0000fff0) == 0x63C0) {
                    pCount.retryNum = (sw & 0x0000000f);
                    if (pCount.retryNum == 0) {
                        pCount.isLock = true;
                    }
                }
            }

            status = sw | 0xe0100000L;
            return status;
        }
        status = 0;
        return status;
    }

    /**
     * Sends a key import (80 4A) with the algorithm code in P1 and the byte order plus a low field
     * in P2; on success pOutDataLen receives the card's reply value plus one, or 0 for
     * TEID_ALG_0XFF.
     */
    @Override
    public final long importSymmetricKey(ArrayList<Byte> pInData, SymmetricAlg uiAlgFlag, int iKeyFileID, Order order,
                  IntResult pOutDataLen, AsymmetricAlg uiAsymAlgFlag) {

        if (session == null) {
            status = 0xE0130019L;
            return status;
        }

        CommandApdu commandApdu = new CommandApdu(maxApduLength, CommandApdu.CardType.EID_SMARTCARD);

        status = 0xE0100001L;

        int KEY_ALG_DES = 4;
        int KEY_ALG_3DES16 = 5;
        int KEY_ALG_3DES24 = 6;
        int KEY_ALG_AES = 7;
        int KEY_ALG_SSF33 = 2;
        int KEY_ALG_SM1 = 1;
        int KEY_ALG_NONE = -1;

        final int DLEN_KEY_SM1 = 16;
        final int DLEN_KEY_SSF33 = 16;
        final int DLEN_KEY_DES = 8;
        final int DLEN_KEY_3DES16 = 16;
        final int DLEN_KEY_3DES24 = 24;
        final int DLEN_KEY_AES = 16;

        final int DLEN_KEY_NONE = 0;


        int dataLen = 0;
        int keyalg = KEY_ALG_NONE;

        ArrayList<Byte> contentData = new ArrayList<Byte>();

        // Each algorithm sets the P1 code and the exact key length pInData must have; both SM1
        // variants map to code 1 and 16 bytes, and TEID_ALG_0XFF uses code -1 (sent as FF) and
        // length 0.
        switch (uiAlgFlag) {
            case TEID_ALG_SM1:
                keyalg = KEY_ALG_SM1;//1
                dataLen = DLEN_KEY_SM1;//16
                break;
            case TEID_ALG_SM1_16:
                keyalg = KEY_ALG_SM1;
                dataLen = DLEN_KEY_SM1;
                break;
            case TEID_ALG_SSF33:
                keyalg = KEY_ALG_SSF33;//2
                dataLen = DLEN_KEY_SSF33;//16
                break;
            case TEID_ALG_DES:
                keyalg = KEY_ALG_DES;//4
                dataLen = DLEN_KEY_DES;//8
                break;
            case TEID_ALG_TDES_192:
                keyalg = KEY_ALG_3DES24;//6
                dataLen = DLEN_KEY_3DES24;//24
                break;
            case TEID_ALG_TDES:
                keyalg = KEY_ALG_3DES16;//5
                dataLen = DLEN_KEY_3DES16;//16
                break;
            case TEID_ALG_AES:
                keyalg = KEY_ALG_AES;//7
                dataLen = DLEN_KEY_AES;//16
                break;
            case TEID_ALG_0XFF:
                keyalg = KEY_ALG_NONE;
                dataLen = DLEN_KEY_NONE;
                break;
            default:
                status = 0xE0100007L;
                return status;
        }


        // order is checked after the algorithm, so an unknown algorithm returns 0xE0100007 even
        // when order is null.
        if (order == null) {
            status = 0xE0100005L;
            return status;
        }

        byte algCtrl;

        byte algCtrl2;

        // Big order sets bit 0x10 of P2 and little order leaves it clear.
        switch (order) {
            case TEID_BIG_ORDER:
                algCtrl = (byte) 0x10;

                break;
            case TEID_LITTLE_ORDER:
                algCtrl = (byte) 0;
                break;
            default:
                status = 0xE0100005L;
                return status;
        }

        // 0XFF算法时低三位取自pOutDataLen
        if (uiAlgFlag == SymmetricAlg.TEID_ALG_0XFF) {
            // For TEID_ALG_0XFF the low three bits of P2 come from pOutDataLen.result as the
            // caller passed it (big order with 5 gives 0x15); other algorithms use 1, so AES in
            // big order gives 0x11.
            algCtrl2 = (byte) (algCtrl | pOutDataLen.result & 7);
        } else {
            algCtrl2 = (byte) (algCtrl | 1);
        }

        byte pinLenParamer[] = new byte[]{0};

        // For TEID_ALG_0XFF the expected length is 0, so pInData must be empty.
        if (dataLen != pInData.size()) {
            status = 0xE0100006L;
            return status;
        }

        // The key is sent as C1, length, key; AES in big order sends 80 4A 07 11 12 C1 10 followed
        // by the 16 key bytes, with Lc 0x12 = 16 + 2.
        if (uiAlgFlag != SymmetricAlg.TEID_ALG_0XFF) {

            contentData.add((byte) 0xC1);
            contentData.add((byte) dataLen);


            for (byte datatemp : pInData) {
                contentData.add(datatemp);
            }
            // For TEID_ALG_0XFF Lc stays 0 and no data is sent.
            pinLenParamer[0] = (byte) (dataLen + 2);
        }

        // P1 is keyalg truncated to a byte, so KEY_ALG_NONE (-1) goes out as FF.
        commandApdu.setCommand((byte) 0x80, (byte) 0x4A, (byte) keyalg, algCtrl2,
                ByteUtil.intToList(pinLenParamer[0], lengthFieldSize), contentData);
        ByteResult responseData = new ByteResult();
        ByteResult statusWord = new ByteResult();
        long sdtLayerResult = session.sendApdu(commandApdu.build(), responseData, statusWord);
        if (sdtLayerResult != 0) {
            status = sdtLayerResult;
            return status;
        }

        int sw = ByteUtil.toUint16(statusWord.data);
        if (sw != 0x9000) {
            status = sw | 0xe0100000L;
            return status;
        }

        // pOutDataLen.result is overwritten here, after P2 has already used the caller's value for
        // TEID_ALG_0XFF.
        pOutDataLen.result = 0;
        if (uiAlgFlag != SymmetricAlg.TEID_ALG_0XFF) {
            if (responseData.data != null) {
                // If the card returns no data the result is 0 + 1 = 1; otherwise it is the reply
                // read by ByteUtil.toInt plus one.
                pOutDataLen.result = ByteUtil.toInt(responseData.data);
            }
            pOutDataLen.result++;
        }

        status = 0;
        return status;
    }

    /**
     * Reselects the application path from FileTable.records; with resetAll false a successful
     * select of 0x4000 ends early and returns 0.
     */
    @Override
    public final long loadFileTable(boolean resetAll) {
        int curIdx = 0;
        int count = 0;
        ArrayList<FileRecords.FileRecord> files = FileTable.records;
        boolean selected = false;

        // 非强制时若能选中0x4000文件则无需重新选择路径
        if (!resetAll) {
            if (selectFile(0x4000) == 0) {
                selected = true;
            }
        }

        long ret = 0L;
        // A probe that succeeds without a forced reset skips the walk, so nothing else is
        // selected.
        if (selected && !resetAll) {
            return 0;
        } else {
            boolean result = true;
            // First pass: each record in order, by identifier when fileId is nonzero and by name
            // (its content) when it is 0, stopping at the first failure.
            for (curIdx = 0; curIdx < files.size(); curIdx++) {
                if (files.get(curIdx).fileId != 0) {
                    ret = sendCommand((byte) 0, files.get(curIdx).fileId, new ArrayList<Byte>());
                    if (ret != 0) {
                        result = false;
                        break;
                    }
                } else {
                    // A zero identifier means the record is selected by name.
                    ret = sendCommand((byte) 4, 0, files.get(curIdx).content);
                    if (ret != 0) {
                        result = false;
                        break;
                    }
                }
            }
            if (result) {
                return 0;
            } else {
                // Fallback after a failure: selects each record that has non-empty content by name
                // from the start, returning the first failure code.
                for (curIdx = 0; curIdx < files.size(); curIdx++) {
                    if (files.get(curIdx).content == null || files.get(curIdx).content.size() == 0) {
                        continue;
                    }
                    ret = sendCommand((byte) 4, 0, files.get(curIdx).content);
                    if (ret != 0) {
                        return ret;
                    }
                    count++;
                }
                // If no record had content, the failure code of the first pass is returned;
                // otherwise a completed fallback returns 0.
                if (count == 0) {
                    return ret;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Public-key operation: checks that the input length matches the algorithm, wraps the key file
     * identifier and the data, and appends the card's answer to pSignData.
     */
    @Override
    public final long encrypt(AsymmetricAlg uiAsymAlgFlag, int uiPubKeyFileID, ArrayList<Byte> pInData, ArrayList<Byte> pSignData) {
        if (session == null) {
            status = 0xE0130019L;
            return status;
        }
        CommandApdu commandApdu = new CommandApdu(maxApduLength, CommandApdu.CardType.EID_SMARTCARD);

        status = 0xE0100001L;

        if (!isKeyFileIdValid(uiPubKeyFileID)) {
            return status;
        }

        ArrayList<Byte> cmdData = new ArrayList<Byte>();
        // Header 80 xx xx xx: SM2 uses 80 4E 00 00 and needs 32 bytes; RSA uses 80 48 40 with P2
        // 0, 1 or 2 for 1024, 1280 or 2048 and needs 128, 160 or 256 bytes.
        byte cmdRSASIGN[] = new byte[]{(byte) 0x80, 0, 0, 0};

        switch (uiAsymAlgFlag) {
            case TEID_ALG_SM2:
                if (pInData.size() != 0x20) {
                    status = 0xE0100006L;
                    return status;
                }
                cmdRSASIGN[1] = (byte) 0x4E;
                cmdRSASIGN[2] = (byte) 0x00;
                cmdRSASIGN[3] = (byte) 0x00;

                break;
            case TEID_ALG_RSA1024:
                if (pInData.size() != 0x80) {
                    status = 0xE0100006L;
                    return status;
                }
                cmdRSASIGN[1] = 0x48;
                cmdRSASIGN[2] = 0x40;
                cmdRSASIGN[3] = 0x00;

                break;
            case TEID_ALG_RSA1280:
                if (pInData.size() != 0xa0) {
                    status = 0xE0100006L;
                    return status;
                }
                cmdRSASIGN[1] = 0x48;
                cmdRSASIGN[2] = 0x40;
                cmdRSASIGN[3] = 0x01;
                break;
            case TEID_ALG_RSA2048:
                if (pInData.size() != 0x100) {
                    status = 0xE0100006L;
                    return status;
                }
                cmdRSASIGN[1] = 0x48;
                cmdRSASIGN[2] = 0x40;
                cmdRSASIGN[3] = 0x02;
                break;
            default:
                status = 0xE0100007L;
                return status;
        }

        // Key reference tag C2 with the two-byte identifier, high byte first.
        cmdData.add((byte) 0xc2);
        cmdData.add((byte) 0x02);
        cmdData.add((byte) (uiPubKeyFileID >> 8 & 0x00ff));
        cmdData.add((byte) (uiPubKeyFileID));

        cmdData.add((byte) 0xc1);
        // SM2 and RSA2048 use the 82 two-byte length form (00 20 and 01 00); RSA1024 and RSA1280
        // use 81 with one byte.
        if (uiAsymAlgFlag == AsymmetricAlg.TEID_ALG_SM2) {
            cmdData.add((byte) (0x82));
            cmdData.add((byte) (0x00));
            cmdData.add((byte) (0x20));
        } else if (uiAsymAlgFlag == AsymmetricAlg.TEID_ALG_RSA2048) {
            cmdData.add((byte) (0x82));
            cmdData.add((byte) (0x01));
            cmdData.add((byte) (0x00));
        } else {
            // 128 and 160 both fit one length byte, so pInData.size() is written directly.
            cmdData.add((byte) (0x81));
            cmdData.add((byte) pInData.size());
        }
        cmdData.addAll(pInData);
        // Same Lc rule as decrypt: RSA2048 gives 4 + 4 + 256 = 264, so a three-byte Lc; SM2 gives
        // 4 + 4 + 32 = 40, so one byte.
        commandApdu.setCommand(cmdRSASIGN, ByteUtil.intToList(cmdData.size(), cmdData.size() > 0xFF ? 3 : lengthFieldSize), cmdData);
        ByteResult responseData = new ByteResult();
        ByteResult statusWord = new ByteResult();
        long sdtLayerResult = session.sendApdu(commandApdu.build(), responseData, statusWord);
        if (sdtLayerResult != 0) {
            status = sdtLayerResult;
            return status;
        }
        int sw = ByteUtil.toUint16(statusWord.data);
        if (sw != 0x9000) {
            status = sw | 0xe0100000L;

            return status;
        }

        if (responseData.data != null) {
            for (int i = 0; i < responseData.data.length; i++) {
                pSignData.add(responseData.data[i]);
            }
        }

        status = 0;
        return status;
    }

    /**
     * Passes false whatever forced is, so the quick 0x4000 probe in loadFileTable runs first.
     */
    @Override
    public final long ensureFileTable(boolean forced) {
        return loadFileTable(false);
    }

    /**
     * Selects uiFileID and then reads readLen bytes from offset in requests of at most
     * maxChunkLength, appending each response to outData.
     */
    @Override
    public final long readBinary(int uiFileID, int offset, int readLen, ArrayList<Byte> outData) {

        if (session == null) {
            status = 0xE0130019L;
            return status;
        }
        // Offset rejection returns 0xE010001E without storing it in status.
        if (!isOffsetValid(offset)) {
            return 0xE010001EL;
        }

        // The file is selected on every call, so callers do not need to select it first.
        long ret = selectFile(uiFileID);
        if (ret != 0) {
            return ret;
        }

        byte byOffsetBuffer[] = new byte[2];

        byte RequestLen = 0;

        // A length of 0 is passed to the three-argument overload, after the file has already been
        // selected here.
        if (readLen == 0) {
            return readBinary(uiFileID, offset, outData);
        }

        // Reading 500 bytes from 0 sends requests of 240 at offset 0, 240 at offset 240 and 20 at
        // offset 480.
        while (readLen > 0) {

            //偏移量的高字节放在[0]，低字节放在[1]
            byOffsetBuffer[0] = (byte) (offset >> 8 & 0x00ff);
            byOffsetBuffer[1] = (byte) offset;
            //当最长apdu长度不能大于剩下要读的数据，取apdu最长字节，反之取剩下要读的字节
            if (maxChunkLength < readLen) {
                // (byte) 240 is negative in Java; the & 0xff below restores 240 when offset and
                // readLen are advanced.
                RequestLen = (byte) maxChunkLength;
            } else {
                RequestLen = (byte) readLen;
            }

            byte MaxReadLength[] = new byte[]{RequestLen};


            CommandApdu commandApdu = new CommandApdu(maxApduLength, CommandApdu.CardType.EID_SMARTCARD);

            // READ BINARY puts the offset in P1 (high byte) and P2 (low byte), with the request
            // length as Le.
            commandApdu.setCommand((byte) 0x00, (byte) 0xB0, byOffsetBuffer[0], byOffsetBuffer[1], MaxReadLength);

            ByteResult responseData = new ByteResult();
            ByteResult statusWord = new ByteResult();
            long sdtLayerResult = session.sendApdu(commandApdu.build(), responseData, statusWord);
            if (sdtLayerResult != 0) {
                status = sdtLayerResult;
                return status;
            }

            int sw = ByteUtil.toUint16(statusWord.data);
            if (sw != 0x9000) {

                status = sw | 0xe0100000L;
                return status;
            }

            // Data from chunks already read stays in outData when a later chunk fails.
            if (responseData.data != null) {
                for (int i = 0; i < responseData.data.length; i++) {
                    outData.add(responseData.data[i]);
                }
            }
            //offset 数据可读的下一个字节
            offset += RequestLen & 0xff;
            readLen -= RequestLen & 0xff;

        }
        return 0;
    }
}
