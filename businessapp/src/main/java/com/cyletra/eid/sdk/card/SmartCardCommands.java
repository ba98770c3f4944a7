/*
 * Builds ISO 7816-style command APDUs for an eID smart card and sends them through the inherited
 * reader. The operations cover file selection and chunked binary reads, random challenges, parsing
 * the card's ability record, public key reads, PIN verify and change, a symmetric operation, key
 * pair generation and signing. Most command methods follow the same path: check that a reader
 * exists, set lastError to a generic code, build a CommandApdu capped at maxApduLength, call
 * reader.sendApdu, and treat status word 0x9000 as success. Any other status word is ORed into a
 * base error code, stored in lastError and returned. readAbilityInfo and readPublicKey read
 * through readBinary, which selects the file before reading. Lazily built lookup arrays turn
 * algorithm and byte-order enum constants into the keys that the switch statements use.
 */
package com.cyletra.eid.sdk.card;

import com.cyletra.eid.sdk.defines.base.ByteResult;
import com.cyletra.eid.sdk.defines.base.IntResult;
import com.cyletra.eid.sdk.defines.common.AbilityInfo;
import com.cyletra.eid.sdk.defines.common.alg.AsymmetricAlg;
import com.cyletra.eid.sdk.defines.common.alg.HashAlg;
import com.cyletra.eid.sdk.defines.common.pin.PinLenRange;
import com.cyletra.eid.sdk.defines.common.pin.PinResult;
import com.cyletra.eid.sdk.defines.crypto.ByteOrder;
import com.cyletra.eid.sdk.defines.crypto.KeyParam;
import com.cyletra.eid.sdk.defines.crypto.SignContext;
import com.cyletra.eid.sdk.defines.crypto.symmetric.SymmetricAlg;
import com.cyletra.eid.sdk.util.ByteUtil;
import com.cyletra.eid.sdk.util.CommandApdu;

import java.util.ArrayList;
import java.util.Arrays;

public final class SmartCardCommands extends CardBase {
    /**
     * Caches for the lookup arrays built by asymAlgOrdinals, byteOrderOrdinals and symAlgOrdinals;
     * each stays null until its builder first runs.
     */
    private static int[] asymAlgOrdinalMap;
    private static int[] byteOrderOrdinalMap;
    private static int[] symAlgOrdinalMap;

    /**
     * PIN lengths are 4 to 12 digits, file ids fit in 16 bits, and offsets in 15 bits. Lc is one
     * byte (three for data over 255 bytes), and the 240-byte read chunk fits in a one-byte Le.
     */
    public SmartCardCommands() {
        this.pinMinLength = 4L;
        this.pinMaxLength = 12L;
        this.maxOffset = 32767L;
        this.maxFileId = 65535L;
        // Used as the Lc width in symmetricEncrypt, and in generateKeyPair and signData whenever
        // the data is 255 bytes or shorter.
        this.lengthFieldSize = 1;
        // Passed to every CommandApdu this class builds.
        this.maxApduLength = 4096L;
        // Upper bound on the Le of each READ BINARY chunk in readBinary.
        this.maxReadLength = 240;
        byte[] bytes = {1, 2, 3, 4};
    }

    /** Sends a SELECT command, either by file id (p1 = 0) or by name (p1 = 4). */
    private long sendSelect(byte p1, int p2, ArrayList<Byte> dataIn) {
        ArrayList<Byte> params;
        // Holds the single Lc byte: 2 for an id, or the name length for a select by name.
        byte selectMode = 2;
        if (this.reader == null) {
            this.lastError = 3759341593L;
            return this.lastError;
        }
        ArrayList<Byte> arrayList = new ArrayList<>();
        switch (p1) {
            case 0:
                // In id mode the id becomes the two-byte data field, and dataIn is ignored.
                params = ByteUtil.intToByteList(p2, 2);
                selectMode = 2;
                break;
            case 4:
                params = new ArrayList<>(dataIn);
                // The cast keeps only the low 8 bits of the name length for Lc.
                selectMode = (byte) dataIn.size();
                break;
            default:
                // An unsupported p1 returns an error code without updating lastError.
                return 3759144965L;
        }
        arrayList.add(Byte.valueOf(selectMode));
        CommandApdu commandApdu = new CommandApdu(this.maxApduLength, CommandApdu.DeviceType.EID_SMARTCARD);
        // CLA 0x00, INS 0xA4 (SELECT), P2 0; arrayList carries Lc and params carries the data
        // field.
        commandApdu.setCommand((byte) 0, (byte) -92, p1, (byte) 0, arrayList, params);
        ByteResult response = new ByteResult();
        ByteResult statusWord = new ByteResult();
        // sendApdu fills response and statusWord; a nonzero return is a transport failure, passed
        // up unchanged.
        long sendResult = this.reader.sendApdu(commandApdu.toBytes(), response, statusWord);
        if (sendResult != 0L) {
            this.lastError = sendResult;
            return this.lastError;
        }
        int sw = ByteUtil.toWord(statusWord.data);
        // 36864 is the success status word 0x9000
        if (sw != 36864) {
            // The status word is ORed into the base code so callers can recover it from the
            // returned error; for example, 0x6A82 becomes base | 0x6A82.
            this.lastError = sw | 3759144960L;
            return this.lastError;
        }
        return 0L;
    }

    /**
     * Maps each AsymmetricAlg ordinal to a switch key: AUTO 1, RSA1024 2, RSA1280 3, RSA2048 4,
     * SM2 5. The array is built on first call and cached in the static field. Each
     * NoSuchFieldError catch lets the build go on when a constant is absent at run time; that slot
     * stays 0, so every switch sends it to its default branch.
     */
    private static int[] asymAlgOrdinals() {
        int[] ordinals = asymAlgOrdinalMap;
        if (ordinals == null) {
            ordinals = new int[AsymmetricAlg.values().length];
            try {
                ordinals[AsymmetricAlg.TEID_ALG_AUTO.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[AsymmetricAlg.TEID_ALG_RSA1024.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[AsymmetricAlg.TEID_ALG_RSA1280.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[AsymmetricAlg.TEID_ALG_RSA2048.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[AsymmetricAlg.TEID_ALG_SM2.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            asymAlgOrdinalMap = ordinals;
        }
        return ordinals;
    }

    /**
     * Maps SymmetricAlg ordinals to the keys that symmetricEncrypt switches on. The keys do not
     * follow declaration order, so a changed key must be matched in that switch. Slots never
     * written stay 0 and take the default branch.
     */
    private static int[] symAlgOrdinals() {
        int[] ordinals = symAlgOrdinalMap;
        if (ordinals == null) {
            ordinals = new int[SymmetricAlg.allValues().length];
            try {
                ordinals[SymmetricAlg.TEID_ALG_0XFF.ordinal()] = 9;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[SymmetricAlg.TEID_ALG_AES.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[SymmetricAlg.TEID_ALG_DES.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[SymmetricAlg.TEID_ALG_SM1.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[SymmetricAlg.TEID_ALG_SM1_16.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[SymmetricAlg.TEID_ALG_SMS4.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[SymmetricAlg.TEID_ALG_SSF33.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[SymmetricAlg.TEID_ALG_TDES.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[SymmetricAlg.TEID_ALG_TDES_192.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            symAlgOrdinalMap = ordinals;
        }
        return ordinals;
    }

    /**
     * Maps ByteOrder ordinals to keys 1 (big) and 2 (little), which symmetricEncrypt turns into
     * its P2 order flag.
     */
    private static int[] byteOrderOrdinals() {
        int[] ordinals = byteOrderOrdinalMap;
        if (ordinals == null) {
            ordinals = new int[ByteOrder.allValues().length];
            try {
                ordinals[ByteOrder.TEID_BIG_ORDER.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[ByteOrder.TEID_LITTLE_ORDER.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            byteOrderOrdinalMap = ordinals;
        }
        return ordinals;
    }

    /**
     * Delegates with isLS true, so loadFileTable skips its probe of file 0x4000 and goes straight
     * to selecting every record.
     */
    @Override
    public final long loadAllFiles() {
        return loadFileTable(true);
    }

    /**
     * Selects by id with an empty list, which id mode does not read.
     */
    @Override
    public final long selectFile(int fileId) {
        return sendSelect((byte) 0, fileId, new ArrayList<Byte>());
    }

    /**
     * Selects fileId, then issues READ BINARY commands and appends the returned bytes to out. For
     * example, startPos 0 and bytesToRead 300 give a 240-byte read at offset 0, then a 60-byte
     * read at offset 240. A bytesToRead of 0 reads to the end of the file instead.
     */
    @Override
    public final long readBinary(int fileId, int startPos, int bytesToRead, ArrayList<Byte> out) {
        if (this.reader == null) {
            this.lastError = 3759341593L;
            return this.lastError;
        } else if (!isValidOffset(startPos)) {
            return 3759144990L;
        } else {
            // READ BINARY acts on the currently selected file, so the select has to succeed before
            // any read is sent.
            long selectResult = selectFile(fileId);
            if (0 == selectResult) {
                if (bytesToRead == 0) {
                    return readToEnd(fileId, startPos, out);
                }
                // read in chunks of at most maxReadLength bytes
                while (bytesToRead > 0) {
                    // The offset goes into P1 (high byte) and P2 (low byte); for example, 0x0123
                    // gives P1 0x01 and P2 0x23.
                    byte offsetHigh = (byte) ((startPos >> 8) & 255);
                    byte offsetLow = (byte) startPos;
                    // Le is the smaller of the remaining count and maxReadLength.
                    byte[] le = {(byte) (this.maxReadLength < bytesToRead ? this.maxReadLength : bytesToRead)};
                    CommandApdu commandApdu = new CommandApdu(this.maxApduLength, CommandApdu.DeviceType.EID_SMARTCARD);
                    // CLA 0x00, INS 0xB0 (READ BINARY), with Le as the only trailing byte.
                    commandApdu.setCommand((byte) 0, (byte) -80, offsetHigh, offsetLow, le);
                    ByteResult response = new ByteResult();
                    ByteResult statusWord = new ByteResult();
                    long sendResult = this.reader.sendApdu(commandApdu.toBytes(), response, statusWord);
                    if (sendResult != 0L) {
                        this.lastError = sendResult;
                        return this.lastError;
                    }
                    int sw = ByteUtil.toWord(statusWord.data);
                    if (sw != 36864) {
                        this.lastError = sw | 3759144960L;
                        return this.lastError;
                    }
                    if (response.data != null) {
                        for (int i = 0; i < response.data.length; i++) {
                            out.add(Byte.valueOf(response.data[i]));
                        }
                    }
                    // The & 255 undoes byte sign extension: 240 is stored as -16 and comes back as
                    // 240. The position advances by the requested length, not by the number of
                    // bytes the card returned.
                    startPos += le[0] & 255;
                    bytesToRead -= le[0] & 255;
                }
                return 0L;
            }
            // When the select fails, its error code is returned and nothing is read.
            return selectResult;
        }
    }

    /**
     * Sends GET CHALLENGE and appends the card's random bytes to out.
     */
    @Override
    public final long getChallenge(int length, ArrayList<Byte> out) {
        if (this.reader == null) {
            this.lastError = 3759341593L;
            return this.lastError;
        }
        CommandApdu commandApdu = new CommandApdu(this.maxApduLength, CommandApdu.DeviceType.EID_SMARTCARD);
        // Every later path overwrites this preset, either with a transport error, a status-based
        // error or 0.
        this.lastError = 3759144961L;
        // CLA 0x00, INS 0x84 (GET CHALLENGE), P1 and P2 0. The default Le of 8 is replaced at once
        // by length, cast to a byte.
        byte[] command = {0, -124, 0, 0, 8};
        command[4] = (byte) length;
        ByteResult response = new ByteResult();
        ByteResult statusWord = new ByteResult();
        commandApdu.setCommand(command);
        long sendResult = this.reader.sendApdu(commandApdu.toBytes(), response, statusWord);
        if (sendResult != 0L) {
            this.lastError = sendResult;
            return this.lastError;
        }
        int sw = ByteUtil.toWord(statusWord.data);
        if (sw == 36864) {
            // On success, response.data is read without a null check.
            for (int i = 0; i < response.data.length; i++) {
                out.add(Byte.valueOf(response.data[i]));
            }
            this.lastError = 0L;
            return 0L;
        }
        this.lastError = sw | 3759144960L;
        return this.lastError;
    }

    /**
     * Reads the 64-byte ability record into abilityInfo. The record layout by offset is: 0–1
     * symmetric items, 2–3 asymmetric items, 4–5 hash items, 6–7 issuer org, 8–15 id carrier, 16
     * DLL version, 17–18 COS version, 19–20 chip version, 21–22 Java version, 23 offline flag,
     * 24–25 file system version, 26 user asymmetric algorithm type, and 28–63 reserved. Byte 27 is
     * not read.
     */
    @Override
    public final long readAbilityInfo(AbilityInfo abilityInfo) {
        ArrayList<Byte> arrayList = new ArrayList<>();
        // the ability record is the first 64 bytes of file 0x4000
        long result = readBinary(16384, 0, 64, arrayList);
        if (0 != result) {
            return result;
        }
        // The copies below assume the read returned all 64 bytes; with fewer, System.arraycopy
        // throws IndexOutOfBoundsException.
        byte[] data = ByteUtil.toByteArray(arrayList);
        byte[] dllVer = new byte[1];
        Arrays.fill(dllVer, (byte) 0);
        System.arraycopy(data, 16, dllVer, 0, 1);
        abilityInfo.shDllVer = dllVer[0];
        byte[] chipVer = new byte[2];
        Arrays.fill(chipVer, (byte) 0);
        System.arraycopy(data, 19, chipVer, 0, 2);
        // The chip, Java and COS versions are byte-reversed, then passed through toVersionBytes
        // before toShort. The file system version is converted directly.
        byte[] chipVerReversed = ByteUtil.reverse(chipVer, 2);
        abilityInfo.shChipVer = ByteUtil.toShort(ByteUtil.toVersionBytes(chipVerReversed));
        byte[] javaVer = new byte[2];
        Arrays.fill(javaVer, (byte) 0);
        System.arraycopy(data, 21, javaVer, 0, 2);
        byte[] javaVerReversed = ByteUtil.reverse(javaVer, 2);
        abilityInfo.shJavaVer = ByteUtil.toShort(ByteUtil.toVersionBytes(javaVerReversed));
        byte[] offlineFlag = new byte[1];
        Arrays.fill(offlineFlag, (byte) 0);
        System.arraycopy(data, 23, offlineFlag, 0, 1);
        abilityInfo.shOfflineFlag = offlineFlag[0];
        byte[] cosVer = new byte[2];
        Arrays.fill(cosVer, (byte) 0);
        System.arraycopy(data, 17, cosVer, 0, 2);
        byte[] cosVerReversed = ByteUtil.reverse(cosVer, 2);
        abilityInfo.shCosVer = ByteUtil.toShort(ByteUtil.toVersionBytes(cosVerReversed));
        byte[] symItems = new byte[2];
        Arrays.fill(symItems, (byte) 0);
        System.arraycopy(data, 0, symItems, 0, 2);
        abilityInfo.symmetricItems = ByteUtil.toWord(symItems);
        byte[] asymItems = new byte[2];
        Arrays.fill(asymItems, (byte) 0);
        System.arraycopy(data, 2, asymItems, 0, 2);
        abilityInfo.asymmetricItems = ByteUtil.toWord(asymItems);
        byte[] hashItems = new byte[2];
        Arrays.fill(hashItems, (byte) 0);
        System.arraycopy(data, 4, hashItems, 0, 2);
        abilityInfo.hashItems = ByteUtil.toWord(hashItems);
        byte[] fileSystemVer = new byte[2];
        Arrays.fill(fileSystemVer, (byte) 0);
        System.arraycopy(data, 24, fileSystemVer, 0, 2);
        abilityInfo.shFileSystemVer = ByteUtil.toShort(fileSystemVer);
        abilityInfo.shUserAsymAlgType = data[26];
        // issuerOrg, idCarrier and reserved must already exist with room for 2, 8 and 36 bytes.
        System.arraycopy(data, 6, abilityInfo.issuerOrg, 0, 2);
        System.arraycopy(data, 8, abilityInfo.idCarrier, 0, 8);
        System.arraycopy(data, 28, abilityInfo.reserved, 0, 36);
        return 0L;
    }

    /**
     * Reads a public key from offset 2 of fileId and splits it into publicKey by algorithm. Of the
     * parameters, only alg, fileId and publicKey are used.
     */
    @Override
    public final long readPublicKey(AsymmetricAlg alg, int fileId, SignContext publicKey, int reserved, AsymmetricAlg alg2, KeyParam puk, HashAlg hashAlg, ArrayList<Byte> keyVal) {
        int keyLength;
        ArrayList<Byte> arrayList = new ArrayList<>();
        if (this.reader == null) {
            this.lastError = 3759341593L;
            return this.lastError;
        }
        new CommandApdu(this.maxApduLength, CommandApdu.DeviceType.EID_SMARTCARD);
        // The preset is what a failed isValidFileId check returns.
        this.lastError = 3759144961L;
        if (!isValidFileId(fileId)) {
            return this.lastError;
        }
        // Each RSA length is the modulus plus 4 exponent bytes: 128+4 = 132, 160+4 = 164, 256+4 =
        // 260. SM2 reads a 66-byte point.
        switch (asymAlgOrdinals()[alg.ordinal()]) {
            case 2:
                keyLength = 132;
                break;
            case 3:
                keyLength = 164;
                break;
            case 4:
                keyLength = 260;
                break;
            case 5:
                keyLength = 66;
                break;
            default:
                this.lastError = 3759144967L;
                return this.lastError;
        }
        // the key data starts at offset 2 of the file
        if (readBinary(fileId, 2, keyLength, arrayList) != 0L) {
            // Returns lastError, not readBinary's result. When readBinary fails before touching
            // lastError, this is still the preset code.
            return this.lastError;
        }
        switch (asymAlgOrdinals()[alg.ordinal()]) {
            case 2:
            case 3:
            case 4:
                // For RSA1024, bytes 0–127 go to modulus and bytes 128–131 to
                // publicExponent[0..3]. The target arrays must hold those counts, and the list
                // must hold keyLength bytes.
                for (int index = 0; index < (keyLength - 4); index++) {
                    publicKey.modulus[index] = arrayList.get(index).byteValue();
                }
                for (int index = keyLength - 4; index < keyLength; index++) {
                    publicKey.publicExponent[(index + 4) - keyLength] = arrayList.get(index).byteValue();
                }
                break;
            case 5:
                // The whole 66-byte read goes into eccPoint, which must have room for it.
                for (int index = 0; index < keyLength; index++) {
                    publicKey.eccPoint[index] = arrayList.get(index).byteValue();
                }
                break;
            default:
                this.lastError = 3759144967L;
                return this.lastError;
        }
        this.lastError = 0L;
        return 0L;
    }

    /**
     * Reports the PIN limits set in the constructor; this never talks to the card.
     */
    @Override
    public final long getPinLenRange(PinLenRange pinLenRange) {
        pinLenRange.min = this.pinMinLength;
        pinLenRange.max = this.pinMaxLength;
        this.lastError = 0L;
        return 0L;
    }

    /**
     * Sends VERIFY with the PIN packed as hexadecimal digits. pinResult may be null; when it is
     * given, it reports a lock or the remaining retries on failure.
     */
    @Override
    public final long verifyPin(String pin, PinResult pinResult) {
        if (this.reader == null) {
            this.lastError = 3759341593L;
            return this.lastError;
        }
        CommandApdu commandApdu = new CommandApdu(this.maxApduLength, CommandApdu.DeviceType.EID_SMARTCARD);
        this.lastError = 3759144961L;
        // The length is checked against pinMinLength and pinMaxLength; a failure returns the
        // preset error.
        if (!isValidPinLength((long) pin.length())) {
            return this.lastError;
        }
        // Clearing the result first means no values from an earlier call survive a success or an
        // unrelated failure.
        if (pinResult != null) {
            pinResult.isLock = false;
            pinResult.retryNum = 0;
        }
        String str = new String(pin);
        // pad odd-length PINs so they fill whole bytes
        if (str.length() % 2 == 1) {
            str = String.valueOf(str) + "F";
        }
        // For example, "12345" becomes "12345F", then bytes 0x12 0x34 0x5F. An empty conversion is
        // rejected before anything is sent.
        byte[] pinBytes = ByteUtil.hexToBytes(str);
        if (pinBytes.length == 0) {
            this.lastError = 3759144965L;
            return this.lastError;
        }
        // CLA 0x00, INS 0x20 (VERIFY), P1 and P2 0, with Lc equal to the packed byte count (3 in
        // the example above).
        commandApdu.setCommand((byte) 0, (byte) 32, (byte) 0, (byte) 0, new byte[]{(byte) pinBytes.length}, pinBytes);
        ByteResult response = new ByteResult();
        ByteResult statusWord = new ByteResult();
        long sendResult = this.reader.sendApdu(commandApdu.toBytes(), response, statusWord);
        if (sendResult != 0L) {
            this.lastError = sendResult;
            return this.lastError;
        }
        int sw = ByteUtil.toWord(statusWord.data);
        if (sw != 36864) {
            if (pinResult != null) {
                // 27011 (0x6983) marks the PIN as locked. A status of 0x63Cn carries the remaining
                // tries in its low nibble: 0x63C2 gives retryNum 2, and 0x63C0 gives 0 and also
                // sets isLock.
                if ((0xffff & sw) == 27011) {
                    pinResult.isLock = true;
                } else if ((0xfff0 & sw) == 25536) {
                    pinResult.retryNum = sw & 15;
                    if (pinResult.retryNum == 0) {
                        pinResult.isLock = true;
                    }
                }
            }
            this.lastError = sw | 3759144960L;
            return this.lastError;
        }
        this.lastError = 0L;
        return this.lastError;
    }

    /**
     * Sends a proprietary change-PIN command carrying the old and new PINs, packed the same way
     * verifyPin packs its PIN.
     */
    @Override
    public final long changePin(String oldPin, String newPin, PinResult pinResult) {
        if (this.reader == null) {
            this.lastError = 3759341593L;
            return this.lastError;
        }
        CommandApdu commandApdu = new CommandApdu(this.maxApduLength, CommandApdu.DeviceType.EID_SMARTCARD);
        this.lastError = 3759144961L;
        if (isValidPinLength((long) oldPin.length()) && isValidPinLength((long) newPin.length())) {
            if (pinResult != null) {
                pinResult.isLock = false;
                pinResult.retryNum = 0;
            }
            String oldStr = new String(oldPin);
            String newStr = new String(newPin);
            if (oldStr.length() % 2 == 1) {
                oldStr = String.valueOf(oldStr) + "F";
            }
            if (newStr.length() % 2 == 1) {
                newStr = String.valueOf(newStr) + "F";
            }
            byte[] oldBytes = ByteUtil.hexToBytes(oldStr);
            byte[] newBytes = ByteUtil.hexToBytes(newStr);
            if (oldBytes.length == 0 || newBytes.length == 0) {
                this.lastError = 3759144965L;
                return this.lastError;
            }
            // Lc counts both PINs plus the separator. For example, "1234" (2 bytes) and "56789" (3
            // bytes) give Lc 6.
            byte[] lc = {(byte) (oldBytes.length + 1 + newBytes.length)};
            // old PIN, 0xFF separator, new PIN
            ArrayList<Byte> pinData = ByteUtil.toByteList(oldBytes);
            pinData.add((byte) -1);
            pinData.addAll(ByteUtil.toByteList(newBytes));
            // CLA 0x80, INS 0x5E, P1 1, P2 0.
            commandApdu.setCommand((byte) -128, (byte) 94, (byte) 1, (byte) 0, lc, pinData);
            ByteResult response = new ByteResult();
            ByteResult statusWord = new ByteResult();
            long sendResult = this.reader.sendApdu(commandApdu.toBytes(), response, statusWord);
            if (sendResult != 0L) {
                this.lastError = sendResult;
                return this.lastError;
            }
            int sw = ByteUtil.toWord(statusWord.data);
            if (sw != 36864) {
                // Reads the lock and retry state from the status word exactly as verifyPin does.
                if (pinResult != null) {
                    if ((0xffff & sw) == 27011) {
                        pinResult.isLock = true;
                    } else if ((0xfff0 & sw) == 25536) {
                        pinResult.retryNum = sw & 15;
                        if (pinResult.retryNum == 0) {
                            pinResult.isLock = true;
                        }
                    }
                }
                this.lastError = sw | 3759144960L;
                return this.lastError;
            }
            this.lastError = 0L;
            return this.lastError;
        }
        // Reached only when either PIN length is invalid; returns the preset error.
        return this.lastError;
    }

    /**
     * Runs the card's symmetric command (INS 0x4A) on one block of exactly the length the
     * algorithm requires, and reports a result length through resultLen. resultLen must be
     * non-null, because its result is written on success. For the 0XFF algorithm, its low 3 bits
     * are also read as input.
     */
    @Override
    public final long symmetricEncrypt(ArrayList<Byte> dataIn, SymmetricAlg symAlg, int fileId, ByteOrder byteOrder, IntResult resultLen, AsymmetricAlg asymAlg) {
        int algId;
        int dataLength;
        if (this.reader == null) {
            this.lastError = 3759341593L;
            return this.lastError;
        }
        CommandApdu commandApdu = new CommandApdu(this.maxApduLength, CommandApdu.DeviceType.EID_SMARTCARD);
        this.lastError = 3759144961L;
        ArrayList<Byte> arrayList = new ArrayList<>();
        // Key to (P1 algorithm id, required input length): SM1 and SM1_16 to (1, 16), SSF33 (2,
        // 16), DES (4, 8), TDES (5, 16), TDES_192 (6, 24), AES (7, 16), and 0XFF to (0xFF, 0).
        // Keys with no case, such as SMS4's 2, return the algorithm error.
        switch (symAlgOrdinals()[symAlg.ordinal()]) {
            case 1:
            case 7:
                algId = 1;
                dataLength = 16;
                break;
            case 3:
                algId = 4;
                dataLength = 8;
                break;
            case 4:
                algId = 5;
                dataLength = 16;
                break;
            case 5:
                algId = 6;
                dataLength = 24;
                break;
            case 6:
                algId = 7;
                dataLength = 16;
                break;
            case 8:
                algId = 2;
                dataLength = 16;
                break;
            case 9:
                algId = -1;
                dataLength = 0;
                break;
            default:
                this.lastError = 3759144967L;
                return this.lastError;
        }
        if (byteOrder == null) {
            this.lastError = 3759144965L;
            return this.lastError;
        }
        byte orderFlag = 0;
        // Big byte order sets flag 0x10 in P2; little byte order leaves it 0.
        switch (byteOrderOrdinals()[byteOrder.ordinal()]) {
            case 1:
                orderFlag = 16;
                break;
            case 2:
                orderFlag = 0;
                break;
            default:
                this.lastError = 3759144965L;
                return this.lastError;
        }
        byte p2 = 0;
        switch (symAlgOrdinals()[symAlg.ordinal()]) {
            case 9:
                // For 0XFF, P2 takes the caller's low 3 bits: big order with resultLen.result 5
                // gives 0x15. Every other algorithm uses the flag plus 1, for example 0x11 for big
                // order.
                p2 = (byte) (orderFlag | (resultLen.result & 7));
                break;
            default:
                p2 = (byte) (orderFlag | 1);
                break;
        }
        // The input must match exactly; for 0XFF that means an empty list.
        if (dataLength != dataIn.size()) {
            this.lastError = 3759144966L;
            return this.lastError;
        }
        byte lcValue = 0;
        // The data is tag 0xC1, a length byte, then the block. For AES that is 2+16, so Lc 18.
        // 0XFF sends no data and Lc 0.
        if (symAlg != SymmetricAlg.TEID_ALG_0XFF) {
            arrayList.add((byte) -63);
            arrayList.add((byte) dataLength);
            arrayList.addAll(dataIn);
            lcValue = (byte) (dataLength + 2);
        }
        // The trailing 0 is sent as Le, and the Lc width comes from lengthFieldSize.
        commandApdu.setCommand((byte) -128, (byte) 74, (byte) algId, p2, ByteUtil.intToByteList(lcValue, this.lengthFieldSize), arrayList, (byte) 0);
        ByteResult response = new ByteResult();
        ByteResult statusWord = new ByteResult();
        long sendResult = this.reader.sendApdu(commandApdu.toBytes(), response, statusWord);
        if (sendResult != 0L) {
            this.lastError = sendResult;
            return this.lastError;
        }
        int sw = ByteUtil.toWord(statusWord.data);
        if (sw != 36864) {
            this.lastError = sw | 3759144960L;
            return this.lastError;
        }
        // For 0XFF, result is always 0. Otherwise it is the response read as an integer plus 1, or
        // 1 when the card returned no data.
        resultLen.result = 0;
        if (symAlg != SymmetricAlg.TEID_ALG_0XFF) {
            if (response.data != null) {
                resultLen.result = ByteUtil.toInt(response.data);
            }
            resultLen.result++;
        }
        this.lastError = 0L;
        return 0L;
    }

    /**
     * Sends a key generation command for alg and appends whatever the card returns to keyData.
     * specialData must be exactly 128, 160, 256 or 96 bytes for RSA1024, RSA1280, RSA2048 or SM2.
     */
    @Override
    public final long generateKeyPair(AsymmetricAlg alg, int fileId, ArrayList<Byte> specialData, ArrayList<Byte> keyData) {
        if (this.reader == null) {
            this.lastError = 3759341593L;
            return this.lastError;
        }
        CommandApdu commandApdu = new CommandApdu(this.maxApduLength, CommandApdu.DeviceType.EID_SMARTCARD);
        this.lastError = 3759144961L;
        if (!isValidFileId(fileId)) {
            return this.lastError;
        }
        ArrayList<Byte> arrayList = new ArrayList<>();
        byte[] header = new byte[4];
        // RSA uses CLA 0x80, INS 0x46, P1 0xC0, and P2 0, 1 or 2 for the key size; SM2 uses INS
        // 0x4C with P1 and P2 0. The data always starts with tag 0xC0, length 2, and the file id
        // high and low bytes, then tag 0xC1.
        switch (asymAlgOrdinals()[alg.ordinal()]) {
            case 2:
                if (specialData.size() != 128) {
                    this.lastError = 3759144966L;
                    return this.lastError;
                }
                header[0] = -128;
                header[1] = 70;
                header[2] = -64;
                header[3] = 0;
                // The 0xC1 length uses one-byte or two-byte long forms: 0x81 0x80 = 128, 0x81 0xA0
                // = 160, 0x82 0x01 0x00 = 256, 0x82 0x00 0x60 = 96.
                arrayList.add((byte) -64);
                arrayList.add((byte) 2);
                arrayList.add(Byte.valueOf((byte) ((fileId >> 8) & 255)));
                arrayList.add((byte) fileId);
                arrayList.add((byte) -63);
                arrayList.add((byte) -127);
                arrayList.add((byte) -128);
                break;
            case 3:
                if (specialData.size() != 160) {
                    this.lastError = 3759144966L;
                    return this.lastError;
                }
                header[0] = -128;
                header[1] = 70;
                header[2] = -64;
                header[3] = 1;
                arrayList.add((byte) -64);
                arrayList.add((byte) 2);
                arrayList.add(Byte.valueOf((byte) ((fileId >> 8) & 255)));
                arrayList.add((byte) fileId);
                arrayList.add((byte) -63);
                arrayList.add((byte) -127);
                arrayList.add((byte) -96);
                break;
            case 4:
                if (specialData.size() != 256) {
                    this.lastError = 3759144966L;
                    return this.lastError;
                }
                header[0] = -128;
                header[1] = 70;
                header[2] = -64;
                header[3] = 2;
                arrayList.add((byte) -64);
                arrayList.add((byte) 2);
                arrayList.add(Byte.valueOf((byte) ((fileId >> 8) & 255)));
                arrayList.add((byte) fileId);
                arrayList.add((byte) -63);
                arrayList.add((byte) -126);
                arrayList.add((byte) 1);
                arrayList.add((byte) 0);
                break;
            case 5:
                if (specialData.size() != 96) {
                    this.lastError = 3759144966L;
                    return this.lastError;
                }
                header[0] = -128;
                header[1] = 76;
                header[2] = 0;
                header[3] = 0;
                arrayList.add((byte) -64);
                arrayList.add((byte) 2);
                arrayList.add(Byte.valueOf((byte) ((fileId >> 8) & 255)));
                arrayList.add((byte) fileId);
                arrayList.add((byte) -63);
                arrayList.add((byte) -126);
                arrayList.add((byte) 0);
                arrayList.add((byte) 96);
                break;
            default:
                this.lastError = 3759144967L;
                return this.lastError;
        }
        arrayList.addAll(specialData);
        // Lc is 3 bytes once the data exceeds 255. RSA2048 has 4+4+256 = 264 bytes, so it takes 3;
        // RSA1024 has 4+3+128 = 135, so it takes lengthFieldSize.
        commandApdu.setCommand(header, ByteUtil.intToByteList(arrayList.size(), arrayList.size() > 255 ? 3 : this.lengthFieldSize), arrayList);
        ByteResult response = new ByteResult();
        ByteResult statusWord = new ByteResult();
        long sendResult = this.reader.sendApdu(commandApdu.toBytes(), response, statusWord);
        if (sendResult != 0L) {
            this.lastError = sendResult;
            return this.lastError;
        }
        int sw = ByteUtil.toWord(statusWord.data);
        if (sw != 36864) {
            this.lastError = sw | 3759144960L;
            return this.lastError;
        }
        if (response.data != null) {
            for (int i = 0; i < response.data.length; i++) {
                keyData.add(Byte.valueOf(response.data[i]));
            }
        }
        this.lastError = 0L;
        return 0L;
    }

    /**
     * Delegates with isLS false, so loadFileTable first probes file 0x4000; the force argument is
     * not passed on.
     */
    @Override
    public final long loadFiles(boolean force) {
        return loadFileTable(false);
    }

    /**
     * Signs dataBeSigned with the key in fileId and appends the card's response to out. The input
     * must be exactly 128, 160, 256 or 32 bytes for RSA1024, RSA1280, RSA2048 or SM2.
     */
    @Override
    public final long signData(AsymmetricAlg alg, int fileId, ArrayList<Byte> dataBeSigned, ArrayList<Byte> out) {
        if (this.reader == null) {
            this.lastError = 3759341593L;
            return this.lastError;
        }
        CommandApdu commandApdu = new CommandApdu(this.maxApduLength, CommandApdu.DeviceType.EID_SMARTCARD);
        this.lastError = 3759144961L;
        if (!isValidFileId(fileId)) {
            return this.lastError;
        }
        ArrayList<Byte> arrayList = new ArrayList<>();
        byte[] header = new byte[4];
        // This follows generateKeyPair's layout, with three differences: the file-id tag is 0xC2,
        // RSA uses INS 0x48 with P1 0x40, and SM2 uses INS 0x4E with a 0x82 0x00 0x20 length for
        // its 32 bytes.
        switch (asymAlgOrdinals()[alg.ordinal()]) {
            case 2:
                if (dataBeSigned.size() != 128) {
                    this.lastError = 3759144966L;
                    return this.lastError;
                }
                header[0] = -128;
                header[1] = 72;
                header[2] = 64;
                header[3] = 0;
                arrayList.add((byte) -62);
                arrayList.add((byte) 2);
                arrayList.add(Byte.valueOf((byte) ((fileId >> 8) & 255)));
                arrayList.add((byte) fileId);
                arrayList.add((byte) -63);
                arrayList.add((byte) -127);
                arrayList.add((byte) -128);
                break;
            case 3:
                if (dataBeSigned.size() != 160) {
                    this.lastError = 3759144966L;
                    return this.lastError;
                }
                header[0] = -128;
                header[1] = 72;
                header[2] = 64;
                header[3] = 1;
                arrayList.add((byte) -62);
                arrayList.add((byte) 2);
                arrayList.add(Byte.valueOf((byte) ((fileId >> 8) & 255)));
                arrayList.add((byte) fileId);
                arrayList.add((byte) -63);
                arrayList.add((byte) -127);
                arrayList.add((byte) -96);
                break;
            case 4:
                if (dataBeSigned.size() != 256) {
                    this.lastError = 3759144966L;
                    return this.lastError;
                }
                header[0] = -128;
                header[1] = 72;
                header[2] = 64;
                header[3] = 2;
                arrayList.add((byte) -62);
                arrayList.add((byte) 2);
                arrayList.add(Byte.valueOf((byte) ((fileId >> 8) & 255)));
                arrayList.add((byte) fileId);
                arrayList.add((byte) -63);
                arrayList.add((byte) -126);
                arrayList.add((byte) 1);
                arrayList.add((byte) 0);
                break;
            case 5:
                if (dataBeSigned.size() != 32) {
                    this.lastError = 3759144966L;
                    return this.lastError;
                }
                header[0] = -128;
                header[1] = 78;
                header[2] = 0;
                header[3] = 0;
                arrayList.add((byte) -62);
                arrayList.add((byte) 2);
                arrayList.add(Byte.valueOf((byte) ((fileId >> 8) & 255)));
                arrayList.add((byte) fileId);
                arrayList.add((byte) -63);
                arrayList.add((byte) -126);
                arrayList.add((byte) 0);
                arrayList.add((byte) 32);
                break;
            default:
                this.lastError = 3759144967L;
                return this.lastError;
        }
        arrayList.addAll(dataBeSigned);
        // The Lc width follows the same rule as generateKeyPair: RSA2048's 264 bytes take 3, and
        // the smaller inputs take lengthFieldSize.
        commandApdu.setCommand(header, ByteUtil.intToByteList(arrayList.size(), arrayList.size() > 255 ? 3 : this.lengthFieldSize), arrayList);
        ByteResult response = new ByteResult();
        ByteResult statusWord = new ByteResult();
        long sendResult = this.reader.sendApdu(commandApdu.toBytes(), response, statusWord);
        if (sendResult != 0L) {
            this.lastError = sendResult;
            return this.lastError;
        }
        int sw = ByteUtil.toWord(statusWord.data);
        if (sw != 36864) {
            this.lastError = sw | 3759144960L;
            return this.lastError;
        }
        // On success, response.data is read without a null check.
        for (int i = 0; i < response.data.length; i++) {
            out.add(Byte.valueOf(response.data[i]));
        }
        this.lastError = 0L;
        return 0L;
    }

    /**
     * Sends SELECT commands for the file records held in the inherited fileRecords; nothing is
     * read or stored. It returns 0 when the pass by id or name succeeds, or when the fallback by
     * name succeeds.
     */
    @Override
    public final long loadFileTable(boolean isLS) {
        ArrayList<FileRecords.FileRecord> records = this.fileRecords.records;
        // without isLS, nothing is loaded when file 0x4000 can be selected
        if ((isLS || selectFile(16384) == 0) && !isLS) {
            return 0L;
        }
        long result = 0L;
        boolean allSelected = true;
        // The first pass selects each record by id, or by its aid when the id is 0, and stops at
        // the first failure. An empty record list leaves allSelected true, so the method returns
        // 0.
        for (int index = 0; index < records.size(); index++) {
            if (records.get(index).fileId != 0) {
                result = sendSelect((byte) 0, records.get(index).fileId, new ArrayList<Byte>());
            } else {
                result = sendSelect((byte) 4, 0, records.get(index).aid);
            }
            if (result != 0L) {
                allSelected = false;
                break;
            }
        }
        if (!allSelected) {
            // fall back to selecting every record that has a name
            boolean selectedByName = false;
            for (int index = 0; index < records.size(); index++) {
                if (records.get(index).aid != null && records.get(index).aid.size() != 0) {
                    // The fallback stops at the first failing name select and returns that
                    // select's error.
                    result = sendSelect((byte) 4, 0, records.get(index).aid);
                    if (result != 0L) {
                        return result;
                    }
                    selectedByName = true;
                }
            }
            // When no record has a non-empty aid, the failure from the first pass is returned.
            if (!selectedByName) {
                return result;
            }
        }
        return 0L;
    }
}
