/*
 * Drives an eID smart card through a CardReader and a CardBase protocol object. It covers opening
 * and closing the device, PIN checks and changes, card challenges, hashing, raw APDUs, and RSA or
 * SM2 operations on keys found by public-key fingerprint. Every operation returns a long status
 * where 0 means success, and the same value sits in protocol.status, which each private check
 * overwrites in turn. The usual order is open, then queryLogin or reset, which load the file table
 * and ability info, pick FileSystem101 or FileSystem103 and read the key count; key operations
 * rely on that state, and close clears it. Each key operation rebuilds a FileTable2 from three
 * card files and matches the fingerprint against it.
 */
package com.cyletra.eid.sdk.card;

import com.cyletra.eid.sdk.defines.base.BoolResult;
import com.cyletra.eid.sdk.defines.base.ByteResult;
import com.cyletra.eid.sdk.defines.base.IntResult;
import com.cyletra.eid.sdk.defines.card.ByteOrderType;
import com.cyletra.eid.sdk.defines.card.FileSystemVersion;
import com.cyletra.eid.sdk.defines.card.KeyUsage2;
import com.cyletra.eid.sdk.defines.card.PaddingType;
import com.cyletra.eid.sdk.defines.card.PendingFile;
import com.cyletra.eid.sdk.defines.card.Role;
import com.cyletra.eid.sdk.defines.card.SignContext;
import com.cyletra.eid.sdk.defines.card.alg.SymmetricAlgType;
import com.cyletra.eid.sdk.defines.common.AbilityInfo;
import com.cyletra.eid.sdk.defines.common.RandomLen;
import com.cyletra.eid.sdk.defines.common.alg.AsymmetricAlg;
import com.cyletra.eid.sdk.defines.common.alg.HashAlg;
import com.cyletra.eid.sdk.defines.common.pin.PinLenRange;
import com.cyletra.eid.sdk.defines.common.pin.PinResult;
import com.cyletra.eid.sdk.reader.CardReader;
import com.cyletra.eid.sdk.util.ByteUtil;
import com.cyletra.eid.sdk.util.CommandApdu;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * EID卡链接类
 */
public class EidCard {
    //设备
    protected CardReader reader = null;
    //协议
    protected CardBase protocol = null;
    //文件系统，根据abilityInfo中的shFileSystemVer赋值，默认为空
    private FileSystem fileSystem = null;
    //打开标志
    private boolean opened = false;
    //能力信息
    private AbilityInfo abilityInfo = null;
    //等待处理的文件
    private ArrayList<PendingFile> pendingFiles = new ArrayList<PendingFile>();
    //上次查询结果
    private boolean lastVerifyResult = false;
    //是否已查询
    private boolean verified = false;
    //事件监控列表
    public ArrayList<CardEventListener.Event> listeners;

    /**
     * 获取模长度
     *
     * @param alg
     * @return
     */
    private static int keyLengthOf(AsymmetricAlg alg) {
        // Returns the key size in bytes: RSA1024 gives 1024 / 8 = 128, RSA1280 gives 160, RSA2048
        // gives 256 and SM2 gives 64 (32 + 32). Any other algorithm yields 0. The encrypt and
        // decrypt paths use this value as modLen when deciding on padding.
        int keyLen = 0;
        switch (alg) {
            case TEID_ALG_RSA1024:
                keyLen = 128;
                break;
            case TEID_ALG_RSA1280:
                keyLen = 160;
                break;
            case TEID_ALG_RSA2048:
                keyLen = 256;
                break;
            case TEID_ALG_SM2:
                keyLen = 32 + 32;
                break;
            default:
                break;
        }
        return keyLen;
    }

    /**
     * 匹配文件索引
     *
     * @param pRawData
     * @param pTable
     * @return
     */
    private int matchFileIndex(byte pRawData[], FileTable2 pTable) {
        // Returns the index of the first matching table entry, or -1. A null, empty or
        // over-40-byte fingerprint also gives -1, and callers then pass the result to checkIndex,
        // which replaces the status with its own code.
        int ret = -1;
        byte[] rfp = null;
        if (0 != checkNotNull(pRawData) || 0 != checkLength(pRawData.length))
            return -1;
        // A fingerprint shorter than 40 bytes is copied into a zero-filled 40-byte buffer, so a
        // 20-byte input is compared as those 20 bytes followed by 20 zero bytes. A full 40-byte
        // input is used as is.
        if (pRawData.length < 40) {
            rfp = new byte[40];
            System.arraycopy(pRawData, 0, rfp, 0, pRawData.length);
        }
        if (rfp == null) {
            // Only slots 0 to pTable.count - 1 are searched. An entry matches on a 40-byte
            // ByteUtil.compare when the input is 40 long, or when its stored fingerprint has the
            // input's length and compare agrees over that length.
            for (int i = 0; i < pTable.count; ++i)
                if (pRawData.length == 40
                        && ByteUtil.compare(pRawData, pTable.entries[i].fingerprint, 40)
                        || pRawData.length == pTable.entries[i].fingerprint.length
                        && ByteUtil.compare(pRawData, pTable.entries[i].fingerprint, pRawData.length)) {
                    ret = i;
                    break;
                }

        } else {
            // With the padded copy, rfp.length is always 40, so each entry is first tested with
            // the 40-byte comparison against the zero-padded buffer.
            for (int i = 0; i < pTable.count; ++i)
                if (rfp.length == 40
                        && ByteUtil.compare(rfp, pTable.entries[i].fingerprint, 40)
                        || rfp.length == pTable.entries[i].fingerprint.length
                        && ByteUtil.compare(rfp, pTable.entries[i].fingerprint, pRawData.length)) {
                    ret = i;
                    break;
                }
        }
        return ret;
    }

    /**
     * 校验长度
     *
     * @param len
     * @return
     */
    private long checkLength(int len) {
        // Accepts lengths 1 to 40, while 0 or anything above 40 sets 0xE0110006. Like every check
        // helper here, it records the outcome in protocol.status and returns it, so 0 lets the
        // caller continue.
        if (len == 0 || len > 40)
            setStatus(0xE0110006L);
        else
            setStatus(0L);
        return protocol.status;
    }

    /**
     * 读取文件表
     *
     * @param pTable
     * @return
     */
    private long loadFileTable(FileTable2 pTable) {
        // Builds the key table from three card files, in order: 24 bytes of key information, a
        // 2-byte presence mask, and keyCount records of 60 bytes each. It needs a protocol and a
        // selected fileSystem, and it uses fileSystem.keyCount as filled by loadKeyCount.
        ArrayList<Byte> raw = new ArrayList<Byte>();
        ArrayList<Byte> keyMask = new ArrayList<Byte>();
        ArrayList<Byte> totalRaw = new ArrayList<Byte>();
        long status = 0;
        if (0 != (status = checkProtocolReady())) return status;
        if (0 != (status = checkFileSystemReady())) return status;
        //读取密钥信息
        status = protocol.readBinary(fileSystem.keyInfoFile.fileId, 0, 24, raw);
        if (0 != status) {
            //状态字低字节为0x86时以长度0重读
            if ((byte) 0x86 == (byte) (status & 0xFFFF))
                status = protocol.readBinary(fileSystem.keyInfoFile.fileId, 0, 0, raw);
        }
        if (0 != status) return protocol.status;
        //密钥信息共24字节，不足时抛出越界异常
        for (int i = 0; i < 24; ++i)
            raw.get(i).byteValue();

        // The mask file is read the same way, including the zero-length retry when the low status
        // byte is 0x86.
        status = protocol.readBinary(fileSystem.keyMaskFile.fileId, 0, 2, keyMask);
        if (0 != status) {
            if ((byte) 0x86 == (byte) (status & 0xFFFF))
                status = protocol.readBinary(fileSystem.keyMaskFile.fileId, 0, 0, keyMask);
        }
        if (0 != status) return protocol.status;
        // The two mask bytes are little-endian, so bytes 0x05, 0x00 give keyMask 0x0005. The &
        // 0xFF stops sign extension, so a byte 0xFF contributes 255 rather than -1.
        pTable.keyMask.value = (short) ((keyMask.get(0) & 0xFF) | ((keyMask.get(1)&0xFF) << 8));
        //读取密钥数据，每个密钥60字节
        status = protocol.readBinary(fileSystem.keyDataFile.fileId, 0, fileSystem.keyCount * 60, totalRaw);
        if (0 != status) {
            if ((byte) 0x86 == (byte) (status & 0xFFFF))
                status = protocol.readBinary(fileSystem.keyDataFile.fileId, 0, 0, totalRaw);
        }
        if (0 != status) return protocol.status;

        int count = 0;
        // Slot i is tested against the value 2^i, so slot 3 tests 8. A present key's 60-byte
        // record is taken from totalRaw at offset i * 60, so slot 2 starts at byte 120, and absent
        // slots are cleared.
        for (int i = 0; i < fileSystem.keyCount; ++i) {
            short keyMask2 = pTable.keyMask.value;
            byte[] mask = ByteUtil.shortToBytes(keyMask2);
            byte[] bit = ByteUtil.intToBytes((int) Math.pow(2, i));
            //对应位为1时密钥存在
            if ((byte) (mask[0] & bit[0]) != 0) {
                pTable.entries[i].setKey(totalRaw, i * 60);
                count = i + 1;
            } else {
                pTable.entries[i].clear();
            }
        }
        // count is one past the highest present key slot. matchFileIndex only scans
        // entries 0 to count - 1.
        pTable.count = count;
        // Success is set only after all three reads and the slot pass finish. On an earlier read
        // failure the slot entries are left untouched.
        setStatus(0L);
        return protocol.status;
    }

    /**
     * 检查密钥用途
     *
     * @param usage
     * @return
     */
    private long checkKeyUsage(KeyUsage2 usage) {
        // Only TEID_KEY_EXCHANGE and TEID_SIGN pass, and null or any other usage sets 0xE0110011.
        // Callers then choose between the exchange and sign file IDs, so these two are the only
        // usages they handle.
        if (usage == null)
            setStatus(0xE0110011L);
        else {
            switch (usage) {
                case TEID_KEY_EXCHANGE:
                case TEID_SIGN:
                    setStatus(0L);
                    break;
                default:
                    setStatus(0xE0110011L);
                    break;
            }
        }

        return protocol.status;
    }

    /**
     * 检查角色
     *
     * @param role
     * @return
     */
    private long checkRole(Role role) {
        // Only the user role is accepted, and null or any other role sets 0xE011000C, so verifyPin
        // and changePin reject other roles before the PIN is sent.
        if (role == null)
            setStatus(0xE011000CL);
        else {
            switch (role) {
                case TEID_ROLE_USER:
                    setStatus(0L);
                    break;
                default:
                    setStatus(0xE011000CL);
                    break;
            }
        }

        return protocol.status;
    }

    /**
     * 检查算法用途
     *
     * @param alg
     * @param usage
     * @return
     */
    private long checkAlgUsage(AsymmetricAlg alg, KeyUsage2 usage) {
        //SM2仅可用于签名

        if (alg == AsymmetricAlg.TEID_ALG_SM2 && usage != KeyUsage2.TEID_SIGN)
            setStatus(0xE0110026L);
        else
            setStatus(0L);
        return protocol.status;
    }

    /**
     * 检查非空
     *
     * @param obj
     * @return
     */
    private long checkNotNull(Object obj) {
        // Shared null check. 0xE0110005 is the same code checkNotEmpty and getRandom use for a
        // missing argument.
        if (obj == null)
            setStatus(0xE0110005L);
        else
            setStatus(0L);
        return protocol.status;
    }

    /**
     * Treats null and "" alike, setting 0xE0110005. A string of spaces has a nonzero length and
     * passes.
     */
    private long checkNotEmpty(String s) {
        if (s == null || s.length() == 0)
            setStatus(0xE0110005L);
        else
            setStatus(0L);
        return protocol.status;
    }

    /**
     * RSA数据填充
     *
     * @param in      输入数据
     * @param modLen  模长度
     * @param padding 填充标志
     * @param output  输出数据
     * @return
     */
    private long buildPadding(byte[] in, int modLen, PaddingType padding, ArrayList<Byte> output) {
        // Appends a PKCS#1 v1.5-style block of exactly modLen bytes to output: 00, then 01 or 02,
        // then padLen filler bytes, then 00, then the data. Example: modLen 128 with 20 data bytes
        // gives padLen 128 - 20 - 3 = 105, and 2 + 105 + 1 + 20 = 128 bytes.
        byte[] tmp = new byte[modLen];

        // Only type 1 and type 2 are handled. Anything else, including null, sets 0xE0110033.
        if (padding != PaddingType.TEID_PADDING_TYPE_1
                && padding != PaddingType.TEID_PADDING_TYPE_2)
            setStatus(0xE0110033L);
        else {
            if (in == null)
                setStatus(0xE0110034L);
            else {
                int inputLen = in.length;

                //输入数据最长为模长减11字节
                if (inputLen > modLen - 11) {
                    // The modLen - 11 limit keeps at least 8 filler bytes. For a 128-byte modulus,
                    // inputs above 117 bytes set 0xE0110034, the same code as null input.
                    setStatus(0xE0110034L);
                } else {
                    //填充 预置0
                    Arrays.fill(tmp, 0, tmp.length, (byte) 0x00);

                    //填充长度 = 模长 - 数据长度 - 3
                    int padLen = modLen - inputLen - 3;

                    ArrayList<Byte> data = new ArrayList<Byte>();
                    SecureRandom random = new SecureRandom();
                    // Type 1 fills with 0xFF. Type 2 uses random bytes from 1 to 255, since
                    // nextInt(255) yields 0 to 254 and one is added. No filler byte is ever zero,
                    // so removePadding's scan for the first zero finds the real separator.
                    for (int i = 0; i < padLen; i++) {
                        if (padding == PaddingType.TEID_PADDING_TYPE_1)
                            data.add((byte) (0xFF & 0xFF));
                        else
                            data.add((byte) (1 + random.nextInt(255)));
                    }

                    // output is appended to and never cleared here, so callers pass an empty list.
                    output.add((byte) (0x0 & 0xFF));//00
                    if (padding == PaddingType.TEID_PADDING_TYPE_1)
                        output.add((byte) (0x1 & 0xFF));//01
                    else
                        output.add((byte) (0x2 & 0xFF));//02
                    output.addAll(data);							//FF或非零随机数
                    output.add((byte) (0x0 & 0xFF));//00
                    output.addAll(ByteUtil.toByteList(in));		//数据
                    // Success returns 0 directly without writing protocol.status, while failures
                    // return the code set above.
                    return 0;
                }
            }
        }
        return protocol.status;
    }

    /**
     * 去除填充
     *
     * @param in      输入数据
     * @param padding 填充标志
     * @param output  输出数据
     * @return
     */
    private long removePadding(byte[] in, PaddingType padding, ArrayList<Byte> output) {
        // Reverses buildPadding: it checks the leading 00 and the 01 or 02 type byte, then copies
        // everything after the first zero byte found from index 2 onward. Example: 00 02 A7 3C 00
        // 11 22 yields 11 22.
        if (padding != PaddingType.TEID_PADDING_TYPE_1
                && padding != PaddingType.TEID_PADDING_TYPE_2)
            setStatus(0xE0110033L);
        else {
            if (in == null)
                setStatus(0xE0110034L);
            else {
                int inputLen = in.length;
                // A wrong first or second byte, or no zero separator, sets 0xE0110035. Null input
                // sets 0xE0110034, as in buildPadding.
                if (in[0] != 0)
                    setStatus(0xE0110035L);
                else {
                    if (padding == PaddingType.TEID_PADDING_TYPE_1
                            && in[1] != 1)
                        setStatus(0xE0110035L);
                    else {
                        if (padding == PaddingType.TEID_PADDING_TYPE_2
                                && in[1] != 2)
                            setStatus(0xE0110035L);
                        else {
                            //查找填充后的分隔符0
                            int s;
                            // A separator at the last index leaves s equal to in.length after the
                            // skip, so output stays empty and 0 is returned.
                            for (s = 2; s < in.length; s++)
                                if (in[s] == 0)
                                    break;
                            if (s == in.length) {
                                setStatus(0xE0110035L);
                            } else {
                                s += 1;//跳过分隔符
                                for (; s < in.length; s++) {
                                    output.add(in[s]);
                                }
                                // As in buildPadding, success returns 0 without touching
                                // protocol.status.
                                return 0;
                            }
                        }
                    }
                }
            }
        }
        return protocol.status;
    }

    /**
     * 设置状态
     *
     * @param status
     */
    private void setStatus(long status) {
        // protocol.status is the one status register shared by every method here. Each check
        // overwrites it, so the value a caller sees reflects only the last step that wrote it.
        protocol.status = status;
    }


    /**
     * 检查是否包含字节数组
     *
     * @param subBytes
     * @param wholeBytes
     * @return
     */
    public static boolean containsBytes(byte[] subBytes, byte[] wholeBytes) {
        // Null or empty arrays give false. When the first array is longer the roles swap, so the
        // test is whether the shorter array occurs contiguously inside the longer one.
        if (subBytes == null || wholeBytes == null || subBytes.length == 0 || wholeBytes.length == 0)
            return false;
        byte[] subTemp = subBytes;
        byte[] wholeTemp = wholeBytes;
        if (subBytes.length > wholeBytes.length) {
            wholeTemp = subBytes;
            subTemp = wholeBytes;
        }
        int subLen = subTemp.length, wholeLen = wholeTemp.length;
        byte[] byteTmp = new byte[subLen];
        // Slides a window of subLen bytes over every start from 0 to wholeLen - subLen. {2, 3}
        // against {1, 2, 3} matches at start 1, and equal-length arrays get a single comparison.
        for (int i = 0; i <= wholeLen - subLen; i++) {
            System.arraycopy(wholeTemp, i, byteTmp, 0, subLen);
            if (Arrays.equals(subTemp, byteTmp))
                return true;
        }
        return false;
    }

    /**
     * 检查key索引
     *
     * @param index
     * @return
     */
    private long checkIndex(long index) {
        // Only -1, the no-match result of matchFileIndex, fails, and it sets 0xE0110013.
        if (index == -1)
            setStatus(0xE0110013L);
        else
            setStatus(0L);
        return protocol.status;
    }

    /**
     * 选择文件系统，根据能力信息的字段 shFileSystemVer 进行判断
     *
     * @return
     */
    private boolean selectFileSystem() {
        // Maps shFileSystemVer to a new FileSystem101 or FileSystem103, replacing any previous
        // fileSystem object. An unknown version returns false and leaves fileSystem as it was.
        boolean flag = true;
        if (abilityInfo.shFileSystemVer == FileSystemVersion.TEID_FS_101.getValue())
            fileSystem = new FileSystem101();
        else if (abilityInfo.shFileSystemVer == FileSystemVersion.TEID_FS_103.getValue())
            fileSystem = new FileSystem103();
        else
            flag = false;
        return flag;
    }


    /**
     * 加载能力信息
     *
     * @return
     */
    private long loadAbilityInfo() {
        // Reads into a fresh AbilityInfo, so a failed read never installs a half-filled object. On
        // failure the cached info is dropped.
        if (0 != checkProtocolReady()) return protocol.status;
        AbilityInfo info = new AbilityInfo();
        if (0 != protocol.readCardInfo(info)) {
            abilityInfo = null;
            return protocol.status;
        }
        // A successful read is stored only when nothing is cached. The first ability info loaded
        // therefore stays until a failed read or close sets it to null, and reset keeps the old
        // one.
        if (abilityInfo == null) abilityInfo = info;
        setStatus(0L);
        return protocol.status;
    }


    /**
     * 加载密钥数量
     *
     * @return
     */
    private long loadKeyCount() {
        // Reads the one-byte key count only while fileSystem.keyCount is -1. Once it holds a
        // value, the card is not read again for that fileSystem object.
        ArrayList<Byte> rsp = new ArrayList<Byte>();
        long status = 0;
        if (0 != (status = checkProtocolReady())) return status;
        if (0 != (status = checkFileSystemReady())) return status;
        if (fileSystem.keyCount == -1) {
            status = protocol.readBinary(
                    fileSystem.keyCountFile.fileId, 0, 1, rsp);

            if (0 != status) {
                if ((byte) 0x86 == (byte) (status & 0xFFFF))
                    status = protocol.readBinary(
                            fileSystem.keyCountFile.fileId, 0, 0, rsp);
            }
            if (0 != status) return protocol.status;

            // An empty response sets 0xE0110001 instead of reading from an empty list.
            if (rsp.size() <= 0) {
                setStatus(0xE0110001L);
                return protocol.status;
            }
            fileSystem.keyCount = rsp.get(0);
        }
        setStatus(0L);
        return protocol.status;
    }

    /**
     * 检查reader
     *
     * @return
     */
    private long checkReaderReady() {
        // Only checks that a reader object is attached, not whether its device is open.
        if (reader == null)
            setStatus(0xE0110003L);
        else
            setStatus(0L);
        return protocol.status;
    }

    /**
     * 检查协议
     *
     * @return
     */
    private long checkProtocolReady() {
        // Uses 0xE0110003, the same code as checkReaderReady.
        if (protocol == null)
            setStatus(0xE0110003L);
        else
            setStatus(0L);
        return protocol.status;
    }

    /**
     * 检查文件系统
     *
     * @return
     */
    private long checkFileSystemReady() {
        // fileSystem stays null until selectFileSystem recognizes the card's version, and close
        // sets it back to null. Key-table reads stop here with 0xE0110025 in that state.
        if (fileSystem == null)
            setStatus(0xE0110025L);
        else
            setStatus(0L);
        return protocol.status;
    }


    /**
     * 打开设备
     *
     * @return 错误码
     * @throws Exception
     */
    public final long open() throws Exception {
        // Opens the reader's device, and a nonzero result is copied into protocol.status and
        // returned. Card files and ability info are not loaded here; queryLogin or reset do that
        // afterwards.
        long status = 0l;
        if (0 != (status = checkReaderReady()))
            return status;
        try {
            status = reader.openDevice();
            if (0L != status) {
                setStatus(status);
                return protocol.status;
            }

        } catch (Exception e) {
            // Exceptions from openDevice reach the caller unchanged.
            throw e;
        }
        return status;
    }


    /**
     * 校验PIN信息
     *
     * @param role      角色
     * @param pin       用户口令
     * @param pinResult 重试次数与锁定状态
     * @return 错误码
     */
    public final long verifyPin(Role role, String pin, PinResult pinResult) {
        // Checks run in this order: protocol present, card files loaded through
        // protocol.loadFiles(false), PIN non-empty, then user role. pinResult is optional here,
        // unlike in changePin.
        long status = 0l;
        if (0 != (status = checkProtocolReady()))
            return status;
        if (0 != protocol.loadFiles(false))
            return protocol.status;
        if (0 != (status = checkNotEmpty(pin)))
            return status;
        if (0 != (status = checkRole(role)))
            return status;
        // Cleared first so the caller never sees values left from an earlier call.
        if (pinResult != null) {
            pinResult.retryNum = 0;
            pinResult.isLock = false;
        }

        PinResult ret = new PinResult();
        status = protocol.verifyPin(pin, ret);
        // On failure only one field is filled: isLock when the card reports a lock, otherwise the
        // retry count. The card's status becomes the return value.
        if (0 != status) {
            if (pinResult != null) {
                if (ret.isLock)
                    pinResult.isLock = true;
                else
                    pinResult.retryNum = ret.retryNum;
            }
            setStatus(status);
            return protocol.status;
        }
        //校验成功后取一次随机数
        ArrayList<Byte> rndCandidate = new ArrayList<Byte>();
        // The challenge and its status are discarded, and status is then forced to 0, so a failed
        // challenge does not fail a verified PIN.
        this.getRandom(RandomLen.TEID_LENGTH_16, rndCandidate);
        setStatus(0L);
        return protocol.status;
    }

    /**
     * 修改PIN码，仅支持用户角色
     *
     * @param role      角色
     * @param oldPin    老的PIN
     * @param newPin    新的PIN
     * @param pinResult 重试次数与锁定状态
     * @return 错误码
     */
    public final long changePin(Role role, String oldPin, String newPin, PinResult pinResult) {
        // pinResult is mandatory here. A null or empty oldPin or newPin, or a null pinResult,
        // returns 0xE0110005 from the first failing check, and files are loaded only after the
        // role check.
        long status = 0;
        if (0 != (status = checkProtocolReady()))
            return status;
        if (0 != checkNotEmpty(oldPin) || 0 != checkNotEmpty(newPin) || 0 != checkNotNull(pinResult))
            return protocol.status;
        if (0 != (status = checkRole(role)))
            return status;
        if (0 != protocol.loadFiles(false))
            return protocol.status;
        // pinResult is reset and then handed to protocol.changePin.
        pinResult.retryNum = 0;
        pinResult.isLock = false;
        ArrayList<Byte> rndCandidate = new ArrayList<Byte>();

        status = protocol.changePin(oldPin, newPin, pinResult);
        //无论成功与否都重新获取随机数
        if (0 != status) {
            // The failure code is saved before getRandom, because getRandom overwrites
            // protocol.status; it is written back afterwards.
            status = protocol.status;
            this.getRandom(RandomLen.TEID_LENGTH_16, rndCandidate);
            setStatus(status);
        } else {
            // On success a challenge is also requested, and its outcome is ignored.
            this.getRandom(RandomLen.TEID_LENGTH_16, rndCandidate);
            setStatus(0L);
        }
        return protocol.status;
    }

    /**
     * 加载文件表、能力信息，选择对应文件系统并加载密钥数量，结果仅查询一次
     *
     * @param result 查询结果
     * @return 错误码
     */
    public final long queryLogin(BoolResult result) {
        // Needs a reader and a non-null result. The first completed run caches its answer in
        // verified and lastVerifyResult, and later calls return that answer with status 0 until
        // close clears the cache.
        long status = 0l;
        if (0 != (status = checkReaderReady()))
            return status;
        if (0 != (status = checkNotNull(result)))
            return status;
        if (verified) {
            result.result = lastVerifyResult;
            return status;
        }
        setStatus(0L);
        // Each step runs only if the previous one returned 0, and each writes protocol.status. An
        // unrecognized file system version skips loadKeyCount without changing the status left by
        // loadAbilityInfo.
        if (0 == protocol.loadFileTable(false) && 0 == loadAbilityInfo()
                && abilityInfo != null && selectFileSystem())
            loadKeyCount();
        status = protocol.status;
        // Three failure kinds are returned as errors and not cached: low 16 bits equal to 0x0001
        // or 0x0022, or upper bits equal to 0xE015 (checked through status & ~0xFFFF). Every other
        // failure becomes result false with status 0.
        if (0 == status)
            result.result = true;
        else if ((0x00000001L == (status & 0x0000FFFFL))
                || (0x00000022L == (status & 0x0000FFFFL))
                || (0xE0150000L == (status & ~0xFFFFL)))
            return status;
        else {
            result.result = false;
            status = 0L;
        }
        // Only a true result or a failure folded into false reaches this point, so only those
        // outcomes are cached.
        verified = true;
        lastVerifyResult = result.result;
        setStatus(status);
        return protocol.status;
    }


    /**
     * 获取能力信息
     *
     * @param abilityInfo 能力信息
     * @return 错误码
     */
    public final long getAbilityInfo(AbilityInfo abilityInfo) {
        // Needs ability info already loaded by queryLogin or reset. Otherwise it returns
        // 0xE0110023 without touching the caller's object.
        long status = 0l;
        if (0 != (status = checkReaderReady()))
            return status;
        if (0 != (status = checkNotNull(abilityInfo)))
            return status;
        if (this.abilityInfo == null) {
            setStatus(0xE0110023L);
        } else
            setStatus(0L);
        if (0 != protocol.status)
            return protocol.status;
        // The caller's object is reset, then filled field by field. The byte arrays are copied
        // using the cached arrays' lengths, so the caller's arrays must be at least that long.
        abilityInfo.reset();
        abilityInfo.symmetricItems = this.abilityInfo.symmetricItems;
        abilityInfo.asymmetricItems = this.abilityInfo.asymmetricItems;
        abilityInfo.hashItems = this.abilityInfo.hashItems;
        System.arraycopy(this.abilityInfo.issuerOrg, 0, abilityInfo.issuerOrg, 0, this.abilityInfo.issuerOrg.length);
        System.arraycopy(this.abilityInfo.idCarrier, 0, abilityInfo.idCarrier, 0, this.abilityInfo.idCarrier.length);

        abilityInfo.shDllVer = this.abilityInfo.shDllVer;
        abilityInfo.shCosVer = this.abilityInfo.shCosVer;
        abilityInfo.shChipVer = this.abilityInfo.shChipVer;
        abilityInfo.shJavaVer = this.abilityInfo.shJavaVer;
        abilityInfo.shOfflineFlag = this.abilityInfo.shOfflineFlag;
        abilityInfo.shFileSystemVer = this.abilityInfo.shFileSystemVer;
        abilityInfo.shUserAsymAlgType = this.abilityInfo.shUserAsymAlgType;
        abilityInfo.shState = this.abilityInfo.shState;
        System.arraycopy(this.abilityInfo.reserved, 0, abilityInfo.reserved, 0, this.abilityInfo.reserved.length);
        return protocol.status;
    }


    /**
     * 获取随机数，结果存入 pRndCandidate
     *
     * @param len           长度
     * @param pRndCandidate 随机数候选
     * @return 错误码
     */
    public final long getRandom(RandomLen len, ArrayList<Byte> pRndCandidate) {
        // Requests a card challenge of len.getValue() into pRndCandidate through
        // protocol.getChallenge. A null len or list sets 0xE0110005.
        long status = 0l;
        if (0 != (status = checkProtocolReady()))
            return status;
        if (len == null || pRndCandidate == null) {
            setStatus(0xE0110005L);
            return protocol.status;
        }
        status = protocol.getChallenge(len.getValue(), pRndCandidate);
        if (0 != status)
            return protocol.status;
        setStatus(0L);
        return protocol.status;
    }

    /**
     * 初始化HASH
     *
     * @param alg        算法
     * @param dataLength 长度
     * @return 错误码
     */
    public final long initHash(HashAlg alg, int dataLength) {
        // Passes straight to the protocol with no reader, protocol or argument checks.
        return protocol.initHash(alg, dataLength);
    }

    /**
     * HASH
     *
     * @param alg
     * @param data
     * @return 错误码
     */
    public final long hash(HashAlg alg, byte[] data) {
        long status = 0l;
        // Only data is checked here, and alg is passed to protocol.hash as given.
        if (0 != (status = checkNotNull(data)))
            return status;
        return protocol.hash(alg, data);
    }

    /**
     * HASH带返回值
     *
     * @param alg
     * @param data
     * @param ret
     * @return
     */
    public final long hashWithResult(HashAlg alg, byte[] data, ByteResult ret) {
        // Both data and the result holder must be non-null before ret is passed to
        // protocol.hashWithResult.
        long status = 0l;
        if (0 != (status = checkNotNull(data)))
            return status;
        if (0 != (status = checkNotNull(ret)))
            return status;

        return protocol.hashWithResult(alg, data, ret);
    }

    /**
     * 获取PIN码长度范围
     *
     * @param range 返回的PIN码长度范围
     * @return 错误码
     */
    public final long getPinLenRange(PinLenRange range) {
        // range is reset before the query, so earlier values are cleared even if the query fails.
        long status = 0l;
        if (0 != (status = checkProtocolReady()))
            return status;
        if (0 != (status = checkNotNull(range)))
            return status;
        range.reset();
        status = protocol.getPinLengthRange(range);
        if (0L != status) {
            return protocol.status;
        }
        setStatus(0L);
        return protocol.status;
    }


    /**
     * 非对称运算
     *
     * @param fingerprint 公钥指纹
     * @param usage       密钥用途
     * @param challenge   随机数
     * @return 错误码
     */
    public final long asymmetricProcess(byte[] fingerprint,
                                        KeyUsage2 usage, SignContext challenge) {
        // Looks up the key by fingerprint and passes the selected file to protocol.readPublicKey
        // along with challenge. challenge is cleared before the length, usage and lookup checks,
        // so a failure in any of them leaves it cleared.
        if (0 != checkProtocolReady()) return protocol.status;
        if (0 != checkNotNull(fingerprint)) return protocol.status;
        if (0 != checkNotNull(challenge)) return protocol.status;

        challenge.clear();
        if (0 != checkLength(fingerprint.length)) return protocol.status;
        if (0 != checkKeyUsage(usage)) return protocol.status;
        // The card's file table is loaded through the protocol first. A fresh FileTable2 is then
        // built from the key files on every call, with nothing kept between calls.
        if (0 != protocol.loadFileTable(false)) return protocol.status;

        FileTable2 table = new FileTable2();
        if (0 != loadFileTable(table)) {
            return protocol.status;
        }
        long index = matchFileIndex(fingerprint, table);
        if (0 != checkIndex(index)) return protocol.status;
        short fileId = -1;
        AsymmetricAlg algType = null;
        // checkKeyUsage has already limited usage to these two values, so fileId takes one of the
        // entry's encrypt IDs. A value of 0 means the slot has no file for this usage and fails
        // with 0xE011000D.
        if (usage == KeyUsage2.TEID_KEY_EXCHANGE) {
            fileId = table.entries[(int) index].exchangeEncryptId;
            algType = table.entries[(int) index].exchangeAlg;
        } else if (usage == KeyUsage2.TEID_SIGN) {
            fileId = table.entries[(int) index].signEncryptId;
            algType = table.entries[(int) index].signAlg;
        }
        if (0 == fileId) {
            setStatus(0xE011000DL);
            return protocol.status;
        }
        ArrayList<Byte> rsp = new ArrayList<Byte>();
        if (0 != protocol.readPublicKey(algType, fileId, challenge, 0, null, null, null, rsp))
            return protocol.status;
        setStatus(0L);
        return protocol.status;
    }

    /**
     * 读取密钥对应文件的数据
     *
     * @param fingerprint 公钥指纹
     * @param usage       密钥用途
     * @param challenge   读取结果
     * @return 错误码
     */
    public final long signOrExchange(byte[] fingerprint, KeyUsage2 usage, ArrayList<Byte> challenge) {
        // Does the same fingerprint lookup as asymmetricProcess, but reads the usage's own file
        // (exchangeFileId or signFileId) into challenge.
        if (0 != checkProtocolReady()) return protocol.status;
        if (0 != checkNotNull(fingerprint)) return protocol.status;
        if (0 != checkLength(fingerprint.length)) return protocol.status;
        if (0 != checkKeyUsage(usage)) return protocol.status;
        if (0 != protocol.loadFileTable(false)) return protocol.status;
        FileTable2 table = new FileTable2();
        if (0 != loadFileTable(table)) return protocol.status;
        int index = matchFileIndex(fingerprint, table);
        if (0 != checkIndex(index)) return protocol.status;
        short fileId = -1;
        if (usage == KeyUsage2.TEID_KEY_EXCHANGE) {
            fileId = table.entries[index].exchangeFileId;
        } else if (usage == KeyUsage2.TEID_SIGN) {
            fileId = table.entries[index].signFileId;
        }
        if (0 == fileId) {
            setStatus(0xE011000DL);
            return protocol.status;
        }
        //先读取头部8字节以获得数据长度
        ArrayList<Byte> rsp = new ArrayList<Byte>();
        // Reads the first 8 bytes to learn the total length from the header. The retry on a 0x86
        // low status byte repeats the same 8-byte read.
        long status = protocol.readBinary(fileId, 0, 8, rsp);
        if (0 != status)
            if ((byte) 0x86 == (byte) (status & 0xFFFF))
                status = protocol.readBinary(fileId, 0, 8, rsp);
        if (0 != status) return protocol.status;
        //解析长度信息
        int length = 0;
        // Byte 1 is read as a length field: with its high bit set, the low 7 bits give the number
        // of big-endian length bytes that follow. Example header 30 82 01 0A: two length bytes
        // hold 0x010A = 266, so length = 1 + 1 + 2 + 266 = 270.
        if ((rsp.get(1) & 0x80) != 0) {//多字节
            int subLen = rsp.get(1) & 0x7F;
            subLen = (subLen < 0) ? subLen + 256 : subLen;
            if (subLen <= 8) {
                length = 1 + 1 + subLen;
                for (int i = 0; i < subLen; i++) {
                    int lenTmp = (rsp.get(i + 1 + 1) < 0) ? rsp.get(i + 1 + 1) + 256 : rsp.get(i + 1 + 1);
                    length += lenTmp << ((subLen - i - 1) * 8);
                }
            }
        }
        // A short-form length (high bit clear), or more than 8 length bytes, leaves length at 0
        // and fails with 0xE0110006.
        if (0 == length) {
            setStatus(0xE0110006L);
        } else {
            setStatus(0L);
        }
        if (0 != protocol.status) return protocol.status;

        // The file is then read from offset 0 for the full length, header included, into
        // challenge.
        status = protocol.readBinary(fileId, 0, length, challenge);
        if (0 != status)
            if ((byte) 0x86 == (byte) (status & 0xFFFF))
                status = protocol.readBinary(fileId, 0, length, challenge);
        if (0 != status) return protocol.status;
        setStatus(0L);
        return protocol.status;
    }


    /**
     * APDU发送
     *
     * @param sendData 发送数据
     * @param retCode  返回码
     * @param rcvData  接收的数据
     * @return 错误码
     */
    public final long transmitApdu(byte[] sendData, ByteResult retCode, ByteResult rcvData) {
        // Sends caller-built APDU bytes straight through the reader, using the protocol object
        // only for its status register. A null or empty command fails before the reader is
        // checked.
        long status = 0l;
        if (0 != (status = checkNotNull(sendData))) return protocol.status;
        if (0 == sendData.length) {//长度为0错误
            setStatus(0xE0110006L);
            return protocol.status;
        }
        if (0 != (status = checkReaderReady())) return protocol.status;
        // CommandApdu wraps the raw bytes for the smart card device type. The reader returns
        // response data in rcvData and the status word in retCode.
        CommandApdu command = new CommandApdu(sendData.length, CommandApdu.DeviceType.EID_SMARTCARD);
        command.setData(sendData);
        status = reader.sendApdu(command.toBytes(), rcvData, retCode);
        if (0L != status) {
            setStatus(status);
            return protocol.status;
        }
        // Any status word other than 0x9000 is OR-ed with 0xE0100000, so 0x6A82 becomes
        // 0xE0106A82. Transport errors from sendApdu are returned as they are.
        int state = ByteUtil.bytesToInt(retCode.data);
        if (state != 0x9000) {//9000为成功
            setStatus(state | 0xE0100000L);
        } else
            setStatus(0L);

        return protocol.status;
    }


    /**
     * 非对称加密
     *
     * @param fingerprint 公钥指纹
     * @param usage       密钥用途
     * @param padding     填充
     * @param input       输入数据
     * @param output      输出数据
     * @return 错误码
     */
    public final long asymmetricEncrypt(byte[] fingerprint, boolean padding, KeyUsage2 usage, ArrayList<Byte> input, ArrayList<Byte> output) {
        // fingerprint is optional. When it is null no lookup happens, the defaults stay (fileId 0
        // with RSA1024), and usage is not checked; with a fingerprint, the slot's encrypt file and
        // algorithm for the usage are used.
        byte[] _fingerprint = fingerprint;
        FileTable2 table = new FileTable2();
        short fileId = 0;
        AsymmetricAlg algType = AsymmetricAlg.TEID_ALG_RSA1024;
        int modLen = 0;
        ArrayList<Byte> source = new ArrayList<Byte>();
        ArrayList<Byte> destination = new ArrayList<Byte>();
        ArrayList<Byte> retData = new ArrayList<Byte>();

        //输入检测
        if (0 != checkProtocolReady()) return protocol.status;
        if (0 != checkNotNull(input)) return protocol.status;
        if (0 != checkNotNull(output)) return protocol.status;
        // The file table is loaded even when no fingerprint is given.
        if (0 != protocol.loadFileTable(false)) return protocol.status;
        if (0 != loadFileTable(table)) return protocol.status;
        if (_fingerprint != null) {
            if (0 != checkLength(_fingerprint.length)) {
                return protocol.status;
            }
            //判断指纹是否存在
            int index = matchFileIndex(_fingerprint, table);
            if (0 != checkIndex(index)) {
                return protocol.status;
            }
            //检查
            if (0 != checkKeyUsage(usage)) {
                return protocol.status;
            }
            if (usage == KeyUsage2.TEID_KEY_EXCHANGE) {
                fileId = table.entries[index].exchangeEncryptId;
                algType = table.entries[index].exchangeAlg;
            } else if (usage == KeyUsage2.TEID_SIGN) {
                fileId = table.entries[index].signEncryptId;
                algType = table.entries[index].signAlg;
            } else
                fileId = -1;
            // Rejects SM2 for anything but signing, with 0xE0110026.
            if (0 != checkAlgUsage(algType, usage)) {
                return protocol.status;
            }
        }
        // A slot whose stored algorithm is null is rejected with 0xE0110011, the same code as a
        // bad usage.
        if (algType == null) {
            setStatus(0xE0110011L);
            return protocol.status;
        }
        source.addAll(input);
        modLen = keyLengthOf(algType);
        byte[] fillTmp = null;
        //RSA算法要求填充且数据不足模长时进行填充
        if ((algType == AsymmetricAlg.TEID_ALG_RSA1024
                || algType == AsymmetricAlg.TEID_ALG_RSA1280
                || algType == AsymmetricAlg.TEID_ALG_RSA2048)
                && padding
                && input.size() < modLen) {
            // Only RSA with padding requested and input shorter than the modulus is padded, using
            // random type-2 filler; for RSA2048, 32 input bytes become 256. Over modLen - 11 bytes
            // fails with 0xE0110034, and other inputs, including all SM2 data, go to the card
            // unchanged.
            long status = buildPadding(ByteUtil.toByteArray(input),
                    modLen,
                    PaddingType.TEID_PADDING_TYPE_2,
                    retData);
            if (status != 0) {
                setStatus(status);
                return protocol.status;
            }
            fillTmp = ByteUtil.toByteArray(retData);
        } else
            fillTmp = ByteUtil.toByteArray(input);

        long status;
        // The card runs the operation on the selected file, and on failure its status is returned
        // as is.
        if (0 == (status = protocol.asymmetricEncrypt(algType, fileId,
                ByteUtil.toByteList(fillTmp), destination))) {
            //对destination进行解填充
            if ((algType == AsymmetricAlg.TEID_ALG_RSA1024
                    || algType == AsymmetricAlg.TEID_ALG_RSA1280
                    || algType == AsymmetricAlg.TEID_ALG_RSA2048)
                    && !padding
                    && input.size() == modLen) {
                // When no padding was requested and the input exactly filled the modulus, the
                // result is stripped of a type-1 block. An unpadding failure maps to 0xE0110008,
                // not removePadding's own code.
                retData.clear();
                long ret = removePadding(ByteUtil.toByteArray(destination), PaddingType.TEID_PADDING_TYPE_1, retData);
                if (0 != ret) {
                    setStatus(0xE0110008L);
                    return protocol.status;
                }
                fillTmp = ByteUtil.toByteArray(retData);
            } else {
                fillTmp = ByteUtil.toByteArray(destination);
            }
            // Results are appended to output, which is not cleared first.
            for (int i = 0; i < fillTmp.length; i++) {
                output.add(fillTmp[i]);
            }
            setStatus(0L);
            return protocol.status;
        } else
            return protocol.status;
    }


    /**
     * 关闭设备connector
     *
     * @return 错误码
     * @throws Exception
     */
    public final long close() throws Exception {
        // The queryLogin cache is dropped first, so the next queryLogin rereads the card even if
        // closing fails.
        this.lastVerifyResult = false;
        this.verified = false;
        long status = 0l;
        if (0 != (status = checkReaderReady())) {
            return protocol.status;
        }
        // Pending files are processed only when the list is non-empty and the device reopens with
        // status 0. The loop makes five passes, each taking the list's first element.
        if (pendingFiles.size() > 0)
            // 若连接设备失败，不进行处理
            if (0 == reader.openDevice())
                for (int i = 0; i < 5; ++i) {
                    PendingFile file = pendingFiles.get(0);
                    IntResult ret = new IntResult();
                    if (0 != (status = checkProtocolReady()))
                        continue;
                    protocol.status = 0xE011000AL;
                    if (0 == 0) continue;
                    ret.result = 0;
                    ArrayList<Byte> outs = new ArrayList<Byte>();
                    if (0 != protocol.symmetricCrypt(outs,
                            SymmetricAlgType.TEID_ALG_0XFF, 0,
                            ByteOrderType.TEID_LITTLE_ORDER, ret,
                            AsymmetricAlg.TEID_ALG_RSA1024))
                        continue;
                    pendingFiles.remove(file);
                    protocol.status = 0;
                }
        try {
            // A closeDevice failure is returned without clearing the cached state, and exceptions
            // reach the caller unchanged.
            status = reader.closeDevice();
            if (0 != status) {
                setStatus(status);
                return protocol.status;
            }
        } catch (Exception e) {
            throw e;
        }
        // After a successful close, fileSystem and abilityInfo are null. Key operations and
        // getAbilityInfo then fail until queryLogin or reset loads them again.
        this.fileSystem = null;
        this.abilityInfo = null;
        this.opened = false;
        setStatus(0L);
        return protocol.status;
    }


    /**
     * 非对称解密
     *
     * @param fingerprint 公钥指纹
     * @param usage       密钥用途
     * @param padding     填充
     * @param input       输入数据
     * @param output      输出数据
     * @return 错误码
     */
    public final long asymmetricDecrypt(byte[] fingerprint, boolean padding, KeyUsage2 usage, ArrayList<Byte> input, ArrayList<Byte> output) {
        // Mirrors asymmetricEncrypt with the padding types swapped: input is padded with type 1
        // (0xFF filler) and the result is unpadded with type 2. Unlike encrypt, a fingerprint is
        // required here.
        short fileId = 0;
        AsymmetricAlg asymmetricAlg = AsymmetricAlg.TEID_ALG_RSA1024;
        FileTable2 table = new FileTable2();
        byte[] paddingTmp = null;
        ArrayList<Byte> paddingRet = new ArrayList<Byte>();
        ArrayList<Byte> decryptRet = new ArrayList<Byte>();

        if (0 != checkProtocolReady()) return protocol.status;
        if (0 != checkNotNull(input)) return protocol.status;
        if (0 != checkNotNull(output)) return protocol.status;
        if (0 != checkLength(fingerprint.length)) return protocol.status;
        if (0 != checkKeyUsage(usage)) return protocol.status;
        if (0 != protocol.loadFileTable(false)) return protocol.status;
        if (0 != loadFileTable(table)) return protocol.status;
        int index = matchFileIndex(fingerprint, table);
        if (0 != checkIndex(index)) {
            return protocol.status;
        }
        // Picks the slot's decrypt file ID and algorithm for the usage, which checkKeyUsage has
        // limited to exchange or sign.
        if (usage == KeyUsage2.TEID_KEY_EXCHANGE) {
            fileId = table.entries[index].exchangeDecryptId;
            asymmetricAlg = table.entries[index].exchangeAlg;
        } else if (usage == KeyUsage2.TEID_SIGN) {
            fileId = table.entries[index].signDecryptId;
            asymmetricAlg = table.entries[index].signAlg;
        }
        if (asymmetricAlg == null) {
            setStatus(0xE0110011L);
            return protocol.status;
        }
        if (0 != checkAlgUsage(asymmetricAlg, usage)) {
            return protocol.status;
        }
        int modLen = keyLengthOf(asymmetricAlg);
        // Example: RSA1024 with 20 input bytes and padding requested gives a 128-byte type-1 block
        // holding 105 bytes of 0xFF.
        if ((AsymmetricAlg.TEID_ALG_RSA1024 == asymmetricAlg
                || AsymmetricAlg.TEID_ALG_RSA1280 == asymmetricAlg
                || AsymmetricAlg.TEID_ALG_RSA2048 == asymmetricAlg)
                && padding
                && input.size() < modLen) {
            long status = buildPadding(ByteUtil.toByteArray(input),
                    modLen,
                    PaddingType.TEID_PADDING_TYPE_1,
                    paddingRet);
            if (status != 0) {
                setStatus(status);
                return protocol.status;
            }
            paddingTmp = ByteUtil.toByteArray(paddingRet);
        } else
            paddingTmp = ByteUtil.toByteArray(input);
        if (0 == protocol.asymmetricDecrypt(
                asymmetricAlg,
                fileId,
                ByteUtil.toByteList(paddingTmp),
                decryptRet
        )) {
            // With no padding and an input exactly as long as the modulus, the result is stripped
            // of type-2 padding. A failure returns removePadding's own status.
            if ((AsymmetricAlg.TEID_ALG_RSA1024 == asymmetricAlg
                    || AsymmetricAlg.TEID_ALG_RSA1280 == asymmetricAlg
                    || AsymmetricAlg.TEID_ALG_RSA2048 == asymmetricAlg)
                    && !padding
                    && input.size() == modLen) {
                paddingRet.clear();
                long status = removePadding(ByteUtil.toByteArray(decryptRet),
                        PaddingType.TEID_PADDING_TYPE_2,
                        paddingRet);
                if (0 != status) {
                    setStatus(status);
                    return protocol.status;
                }
                paddingTmp = ByteUtil.toByteArray(paddingRet);
            } else
                paddingTmp = ByteUtil.toByteArray(decryptRet);
            // Appends to output without clearing it.
            for (int i = 0; i < paddingTmp.length; i++) {
                output.add(paddingTmp[i]);
            }
            setStatus(0L);
            return protocol.status;
        } else {
            return protocol.status;
        }
    }

    /**
     * 重置
     *
     * @return 错误码
     */
    public final long reset() {
        // Resets the reader, then reloads what queryLogin loads, but without its caching or error
        // folding; the queryLogin cache is not cleared. An unrecognized file system version keeps
        // the previous fileSystem and skips the key count.
        long status = 0l;
        if (0 != (status = checkReaderReady()))
            return protocol.status;
        // The result of reader.reset() becomes the status, so the next check and the return value
        // see it.
        setStatus(reader.reset());
        if (0 != protocol.status) return protocol.status;
        if (0 != protocol.loadFileTable(false)) return protocol.status;
        if (0 != loadAbilityInfo()) return protocol.status;
        if (selectFileSystem())
            loadKeyCount();
        return protocol.status;
    }


    /**
     * 加锁
     *
     * @return 错误码
     */
    public final long lock() {
        // The reader's result is returned directly and is not stored in protocol.status.
        long status = 0l;
        if (0 != (status = checkReaderReady()))
            return protocol.status;
        return reader.lock();
    }

    /**
     * 解锁
     *
     * @return 错误码
     */
    public final long unlock() {
        // As with lock, the reader's status is returned but not recorded.
        long status = 0l;
        if (0 != (status = checkReaderReady()))
            return protocol.status;
        return reader.unlock();
    }


    /**
     * 初始化
     *
     * @return 错误码
     */
    public final long initialize() {
        // Loads every card file through protocol.loadAllFiles, whereas the other entry points use
        // loadFiles(false) or loadFileTable(false).
        long status = 0l;
        if (0 != (status = checkProtocolReady()))
            return protocol.status;
        if (0 != protocol.loadAllFiles())
            return protocol.status;
        setStatus(0L);
        return protocol.status;
    }


}
