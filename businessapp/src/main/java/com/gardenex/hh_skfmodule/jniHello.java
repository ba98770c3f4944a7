package com.gardenex.hh_skfmodule;

/**
 * Every method returns a status code, 0 meaning success per the Javadoc. Nothing in Java turns a
 * non-zero code into an exception, so each caller checks it.
 */
public class jniHello {
    static {
        // This runs once, at class initialization, so the library is present before any native
        // call. The name maps to the platform file, e.g. libhhEBL-jni.so on Linux and Android. If
        // loading fails, UnsatisfiedLinkError escapes initialization, and later uses of the class
        // throw NoClassDefFoundError.
        System.loadLibrary("hhEBL-jni");
    }

    /*
    * 枚举设备函数
    * */
    public native long EBL_EnumDev(boolean bPresent, byte[] szNameList, long[] pulSize);

    /**
     * 设置设备标签函数
     *
     * @param hDev    已连接的设备句柄
     * @param szLabel 要设置的标签字符串
     * @return 返回设置结果
     */
    public native long EBL_SetLabel(long hDev, byte[] szLabel);

    /**
     * 连接设备函数
     * @param szName - 设备名称
     * @param phDev - 连接成功后的设备句柄
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_ConnectDev(byte[] szName, long[] phDev);


    /**
     * 断开与指定设备的连接
     * @param hDev - 已连接的设备句柄
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_DisConnectDev(long hDev);


    /**
     * 获取设备状态
     * @param szName - 设备名称
     * @param pulDevState - 设备状态
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_GetDevState(byte[] szName, long[] pulDevState);


    /**
     * 等待设备插拔事件
     * @param szName - 设备名称
     * @param pulNameLen - 设备名称缓冲区长度，返回时表示设备名称字符串长度
     * @param pulEvent - 设备事件类型
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_WaitForDevEvent(byte[] szName, long[] pulNameLen, long[] pulEvent);

    /**
     * 取消等待设备插拔事件
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_CancelWaitForDevEvent();


    /**
     * 锁定设备，阻止其他线程或进程访问该设备
     * @param hDev - 已连接的设备句柄
     * @param ulTimeOut - 获得独占使用权的超时时间
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_LockDev(long hDev, long ulTimeOut);


    /**
     * 解锁设备，允许其他线程或进程访问该设备
     * @param hDev - 已连接的设备句柄
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_UnlockDev(long hDev);


    /**
     * 获取设备信息
     * @param hDev - 已连接的设备句柄
     * @param pDevInfo - 设备信息
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_GetDevInfo(long hDev, DEVICEINFO pDevInfo);


    /**
     * 产生随机数
     * @param hDev - 已连接的设备句柄
     * @param pbRandom - 随机数存放空间
     * @param ulRandomLen - 需要产生随机数的长度
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_GenRandom(long hDev, byte[] pbRandom, long ulRandomLen);


    /**
     * 生成外部RSA密钥对
     * @param hDev - 已连接的设备句柄
     * @param ulBitsLen - 生成的RSA密钥长度
     * @param pBlob - 指向RSAPRIVATEKEYBLOB结构的指针（密钥对明文）
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_GenExtRSAKey(long hDev, long ulBitsLen, RSAPRIVATEKEYBLOB pBlob);


    /**
     * 外部RSA公钥运算
     * @param hDev - 已连接的设备句柄
     * @param pRSAPubKeyBlob - 指向RSAPUBLICKEYBLOB结构的指针
     * @param pbInput - 输入数据
     * @param ulInputLen - 输入数据的长度
     * @param pbOutput - 指向缓冲区的指针，用于存放输出数据
     * @param pulOutputLen - 输出数据的长度
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_ExtRSAPubKeyOperation(long hDev, RSAPUBLICKEYBLOB pRSAPubKeyBlob, byte[] pbInput, long ulInputLen, byte[] pbOutput, long[] pulOutputLen);


    /**
     * 外部RSA私钥运算
     * @param hDev - 已连接的设备句柄
     * @param pRSAPriKeyBlob - 指向RSAPRIVATEKEYBLOB结构的指针
     * @param pbInput - 输入数据
     * @param ulInputLen - 输入数据的长度
     * @param pbOutput - 指向缓冲区的指针，用于存放输出数据
     * @param pulOutputLen - 输出数据的长度
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_ExtRSAPriKeyOperation(long hDev, RSAPRIVATEKEYBLOB pRSAPriKeyBlob, byte[] pbInput, long ulInputLen, byte[] pbOutput, long[] pulOutputLen);


    /**
     * 设置设备认证密钥
     * @param hDev - 已连接的设备句柄
     * @param pbKey - 认证密钥
     * @param ulKeyLen - 认证密钥长度
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_ChangeDevAuthKey(long hDev, byte[] pbKey, long ulKeyLen);

    /**
     * 设备认证
     * @param hDev - 已连接的设备句柄
     * @param pbAuthData - 认证数据（密钥）
     * @param ulKeyLen - 认证数据的长度
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_DevAuth(long hDev, byte[] pbAuthData, long ulKeyLen);

    /**
     * 取消设备认证
     * @param hDev - 已连接的设备句柄
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_ClearSecureState(long hDev);

    /**
     * 创建应用
     *
     * @param hDev             - 已连接的设备句柄
     * @param szAppName        - 应用名称
     * @param szAdminPin       - 管理员PIN
     * @param ulAdminPinRtyCnt - 管理员PIN重试次数
     * @param szUserPin        - 用户PIN
     * @param ulUserPinRtyCnt  - 用户PIN重试次数
     * @param ulCreateFileRights - 本应用下创建文件或容器的权限:
     * 		SECURE_NEVER_ACCOUNT：不允许创建
     * 		SECURE_USER_ACCOUNT：用户权限
     * 		SECURE_ADM_ACCOUNT：管理员权限
     * @param phApplication    - 应用句柄
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_CreateApplication(long hDev, byte[] szAppName, byte[] szAdminPin, long ulAdminPinRtyCnt, byte[] szUserPin, long ulUserPinRtyCnt, long ulCreateFileRights, long[] phApplication);


    /**
     * 枚举应用
     *
     * @param hDev          - 已连接的设备句柄
     * @param szAppNameList - 以双NULL结尾的应用名称列表
     * @param pulSize       - 缓冲区大小
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_EnumApplication(long hDev, byte[] szAppNameList, long[] pulSize);


    /**
     * 打开应用
     *
     * @param hDev - 已连接的设备句柄
     * @param szAppName - 应用名称
     * @param phApplication - 应用句柄
     * @return
     * 		0-成功，其他值-失败，错误码
     * 	 */
    public native long EBL_OpenApplication(long hDev, byte[] szAppName, long[] phApplication);

    /**

     * 删除应用
     *
     * @param hDev     - 已连接的设备句柄
     * @param szAppName - 应用名称
     * @return
     * 		0-成功，其他值-失败，错误码
     */

    public native long EBL_DeleteApplication(long hDev, byte[] szAppName);


    /**
     * 关闭应用句柄
     *
     * @param hApplication - 应用句柄
     * @return
     * 		0-成功，其他值-失败，错误码
     */
    public native long EBL_CloseApplication(long hApplication);

    /**
     * 创建文件
     *
     * @param hApplication - 应用句柄
     * @param szFileName   - 文件名称
     * @param ulFileSize   - 文件大小
     * @param ulReadRights - 文件的读权限:
     * 		SECURE_NEVER_ACCOUNT：读文件操作不可进行
     * 		SECURE_USER_ACCOUNT：用户权限
     * 		SECURE_ADM_ACCOUNT：管理员权限
     * @param ulWriteRights - 文件的写权限:
     * 		SECURE_NEVER_ACCOUNT：写文件操作不可进行
     * 		SECURE_USER_ACCOUNT：用户权限
     * 		SECURE_ADM_ACCOUNT：管理员权限
     * @return
     * 		0-成功，其他值-失败，错误码
     */

    public native long EBL_CreateFile(long hApplication, byte[] szFileName, long ulFileSize, long ulReadRights, long ulWriteRights);

    /**
     * 删除文件
     *
     * @param hApplication - 应用句柄
     * @param szFileName   - 文件名称
     * @return
     * 		0-成功，其他值-失败，错误码
     */
    public native long EBL_DeleteFile(long hApplication, byte[] szFileName);


    /**
     * 枚举文件
     *
     * @param hApplication      - 应用句柄
     * @param szFileNameList    - 以双NULL结尾的文件名称列表
     * @param pulSize           - 缓冲区大小
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_EnumFiles(long hApplication, byte[] szFileNameList, long[] pulSize);

    /**
     * 获取文件信息
     *
     * @param hApplication - 应用句柄
     * @param szFileName   - 文件名称
     * @param pFileInfo    - 文件信息
     * @return
     * 		0-成功，其他值-失败，错误码
     */

    public native long EBL_GetFileInfo(long hApplication, byte[] szFileName, FILEATTRIBUTE pFileInfo);


    /**
     * 读文件
     *
     * @param hApplication - 应用句柄
     * @param szFileName   - 文件名称
     * @param ulOffset     - 文件偏移位置
     * @param ulSize       - 需要读取的长度
     * @param szOutData    - 缓冲区指针，用于接收读取的数据
     * @param pulOutLen    - 读取文件内容实际长度
     * @return
     * 		0-成功，其他值-失败，错误码
     */

    public native long EBL_ReadFile(long hApplication, byte[] szFileName, long ulOffset, long ulSize, byte[] szOutData, long[] pulOutLen);

    /**
     * 写文件
     *
     * @param hApplication - 应用句柄
     * @param szFileName   - 文件名称
     * @param ulOffset     - 文件偏移位置
     * @param pbData       - 指向需要写入的数据的缓冲区
     * @param ulSize       - 需要写入的长度
     * @return
     * 		0-成功，其他值-失败，错误码
     */

    public native long EBL_WriteFile(long hApplication, byte[] szFileName, long ulOffset, byte[] pbData, long ulSize);


    /**
     * 创建容器
     *
     * @param hApplication - 应用句柄
     * @param szContainerName - 容器名称
     * @param phContainer - 容器句柄
     * @return
     * 		0-成功，其他值-失败，错误码
     */
    public native long EBL_CreateContainer(long hApplication, byte[] szContainerName, long[] phContainer);


    /**
     * 获取容器类型
     *
     * @param hContainer - 容器句柄
     * @param pulContainerType - 指定的容器类型。
     * 		其取值为：0 - 未定义；
     * 				1 - RSA Container；
     * 				2 - ECC Container；
     * 				3 - PKCS12 Container；
     * 				4 - SM2 Container；
     * 				8 - ECIES Container
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_GetContainerType(long hContainer, long[] pulContainerType);


    /**
     * 枚举容器
     *
     * @param hApplication       - 应用句柄
     * @param szContainerNameList - 以双NULL结尾的容器名称列表
     * @param pulSize            - 缓冲区大小
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_EnumContainer(long hApplication, byte[] szContainerNameList, long[] pulSize);


    /**
     * 打开容器句柄
     *
     * @param hApplication - 应用句柄
     * @param szContainerName - 容器名称
     * @param phContainer - 容器句柄
     * @return
     * 		0-成功，其他值-失败，错误码
     */

    public native long EBL_OpenContainer(long hApplication, byte[] szContainerName, long[] phContainer);

    /**
     * 删除容器
     *
     * @param hApplication - 应用句柄
     * @param szContainerName - 容器名称
     * @return
     * 		0-成功，其他值-失败，错误码
     */

    public native long EBL_DeleteContainer(long hApplication, byte[] szContainerName);

    /**
     * 关闭容器句柄
     *
     * @param hContainer - 容器句柄
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_CloseContainer(long hContainer);

    /**
     * 生成RSA公私钥对
     *
     * @param hContainer - 容器句柄
     * @param ulBitsLen  - 生成的密钥长度
     * @param pBlob      - 公钥存储空间
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_GenRSAKeyPair(long hContainer, long ulBitsLen, RSAPUBLICKEYBLOB pBlob);

    /**
     * 导出RSA公钥
     *
     * @param hContainer - 容器句柄
     * @param bSignFlag  - 导出签名公钥还是密钥交换公钥。为TRUE－签名公钥，为FALSE－密钥交换公钥
     * @param pBlob      - 公钥数据结构
     * @param pulBlobLen - 按照结构转换后的公钥的长度，此值通常是公钥结构的长度
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_ExportPublicKey(long hContainer, boolean bSignFlag, byte[] pBlob, long[] pulBlobLen);

    /**
     * RSA签名
     *
     * @param hContainer           - 容器句柄
     * @param pbData               - 指向需要签名的数据的指针
     * @param ulDataLen            - 需要签名的数据的长度
     * @param pbSignature          - 签名结果的存储空间
     * @param pulSignLen           - 返回的签名数据的长度
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_RSASignData(long hContainer, byte[] pbData, long ulDataLen, byte[] pbSignature, long[] pulSignLen);

    /**
     * 内部验证RSA签名值
     *
     * @param hDev          - 设备句柄
     * @param pRSAPubKeyBlob - 验证使用的公钥数据
     * @param pbData        - 指向需要验证的数据
     * @param ulDataLen     - 需要验证的数据的长度
     * @param pbSignature   - 待验证的签名值
     * @param ulSigLen      - 待验证的签名值的长度
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_RSAVerify(long hDev, RSAPUBLICKEYBLOB pRSAPubKeyBlob, byte[] pbData, long ulDataLen, byte[] pbSignature, long ulSigLen);


    /**
     * 生成ECC公私钥对
     *
     * @param hContainer - 容器句柄
     * @param ulAlgId    - 非对称密码算法标识
     * @param pBlob      - 公钥存储空间
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_GenECCKeyPair(long hContainer, long ulAlgId, ECCPUBLICKEYBLOB pBlob);

    /**
     * ECC签名
     *
     * @param hContainer - 容器句柄
     * @param pbData     - 指向需要签名的数据
     * @param ulDataLen  - 需要签名的数据的长度
     * @param pSignature - 签名结果
     * @return 0-成功，其他值-失败，错误码
     */


    public native long EBL_ECCSignData(long hContainer, byte[] pbData, long ulDataLen, ECCSIGNATUREBLOB pSignature);

    /**
     * 内部验证ECC签名值
     *
     * @param hDev          - 设备句柄
     * @param pbData        - 指向需要验证的数据
     * @param ulDataLen     - 需要验证的数据的长度
     * @param pSignature   - 待验证的签名值
     * @param pECCPubKeyBlob - 验证使用的公钥数据
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_ECCVerify(long hDev, ECCPUBLICKEYBLOB pECCPubKeyBlob, byte[] pbData, long ulDataLen, ECCSIGNATUREBLOB pSignature);

    /**
     * 计算Z值
     *
     * @param hDev     - 设备句柄
     * @param pPubKey  - 公钥数据
     * @param pbID     - ID值
     * @param ulIDLen  - ID值的长度
     * @param pbZ      - Z值的存储空间
     * @param pulZLen  - Z值的长度
     */
    public native long EBL_ECCGetZ(long hDev, ECCPUBLICKEYBLOB pPubKey, byte[] pbID, long ulIDLen, byte[] pbZ, long[] pulZLen);

    /**
     * 创建哈希句柄
     *
     * @param hDev           - 已连接的设备句柄
     * @param ulAlgId        - 密码算法标识，其取值为：ALG_SM3 ，ALG_SHA_1，ALG_SHA_256，ALG_MAC
     * @param pPubKey        - 签名密钥对中签名公钥；若为NULL，则不计算签名者的ID值
     * @param pbID           - 签名者的ID值，明文输入；若pPubKey为NULL，则忽略此字段
     * @param ulIDLen        - 签名者的ID值的长度，字节为单位；若pPubKey为NULL，则忽略此字段
     * @param phHash         - 返回的哈希对象的句柄
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_DigestInit(long hDev, long ulAlgId, ECCPUBLICKEYBLOB pPubKey, byte[] pbID, long ulIDLen, long[] phHash);

    /**
     * 中间计算哈希
     *
     * @param hHash   - 杂凑算法句柄
     * @param pbData - 指向需要进行杂凑的数据
     * @param ulLen -进行杂凑的数据长度
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_DigestUpdate(long hHash, byte[] pbData, long ulLen);

    /**
     * 计算最后的哈希结果
     *
     * @param hHash          - 杂凑算法句柄
     * @param pHashData       - 返回的杂凑结果，字节为单位;
     * @param pulHashLen     - pHashData缓冲区的传入长度和实际的hash值的长度
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_DigestFinal(long hHash, byte[] pHashData, long[] pulHashLen);

    /**
     * 单一部分计算哈希结果
     * @param hHash     - 哈希句柄
     * @param pbData    - 被杂哈希的数据
     * @param ulDataLen - 所要杂哈希的数据的长度
     * @param pbHashData - 存放返回的杂哈希结果
     * @param pulHashLen - 传入的杂哈希结果空间的大小和杂哈希结果的实际长度
     * @return 0-成功，其他值-失败，错误码
     */

    public native long EBL_Digest(long hHash, byte[] pbData, long ulDataLen, byte[] pbHashData, long[] pulHashLen);

    /**
     * ECC运算
     *
     * @param hContainer   - 容器句柄
     * @param keyType  - 当取值为SAR_EXPORT_SIGN_KEY时为导出签名密钥；取值为SAR_EXPORT_ENC_KEY时导出加密密钥
     * @param pbData      - 指向需要运算的数据
     * @param pbOutData   - 指向运算结果
     * @param pulOutDataLen - 指向运算结果的长度
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_PrvKeyDecrypt(long hContainer, long keyType, ECCCIPHERBLOB pbData, byte[] pbOutData, long[] pulOutDataLen);

    /**
     *
     * 密钥协商生成会话密钥
     * @param hContainer    - 容器句柄
     * @param ulAlgId       -  非对称密码算法标识，其取值为：SGD_SM2_1，SGID_SM2_2，SGD_SM2_3
     * @param pKeyBlob      - 对方的公钥数据
     * @param pTmpKeyBlob   - 对方的临时公钥数据
     * @param pSponsorKeyBlob - 临时公钥数据
     * @param pClientID      - 调用方的ID值
     * @param ulClientIDLen   - 调用方的ID值的长度
     * @param pSponsorID     - 响应方的ID值
     * @param ulSponsorIDLen  - 响应方的ID值的长度
     * @param phKeyHandle - 返回的密钥句柄
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_GenerateAgreementDataAndKeyWithECC(long hContainer, long ulAlgId, ECCPUBLICKEYBLOB    pKeyBlob, ECCPUBLICKEYBLOB  pTmpKeyBlob, ECCPUBLICKEYBLOB  pSponsorKeyBlob, byte[] pClientID, long ulClientIDLen, byte[] pSponsorID, long ulSponsorIDLen, long[] phKeyHandle);

    /**
     *
     * 密钥协商生成协商数据
     * @param hContainer       - 容器句柄
     * @param ulAlgId          - 非对称密码算法标识，其取值为：SGD_SM2_1，SGID_SM2_2，SGD_SM2_3
     * @param pTempECCPublibKey- 发起方的临时公钥
     * @param pbID             - 发起方的ID值
     * @param ulIDLen          - 发起方的ID值的长度
     * @param phAgreementHandle- 协商句柄
     * @return 0-成功，其他值-失败，错误码
     */
    public native long EBL_GenerateAgreementDataWithECC(long hContainer, long ulAlgId, ECCPUBLICKEYBLOB pTempECCPublibKey, byte[] pbID, long ulIDLen, long[] phAgreementHandle);

    /**
     * 密钥协商生成协商密钥
     * @param hAgreementHandle       - 协商句柄
     * @param pECCPubKeyBlob         - 响应方的公钥
     * @param pTempECCPubKeyBlob     - 响应方的临时公钥
     * @param pbID                   - 调用方的ID值
     * @param ulIDLen                  - 调用方的ID值的长度
     * @param phKeyHandle              - 返回的密钥句柄
     */
    public native long EBL_GenerateKeyWithECC(long hAgreementHandle,ECCPUBLICKEYBLOB pECCPubKeyBlob,ECCPUBLICKEYBLOB pTempECCPubKeyBlob,byte[] pbID,long ulIDLen,long[] phKeyHandle);

    /**
     *
     * @param hContainer
     * @param ulAlgId
     * @param pPubKey
     * @param pbData
     * @param pulSessionKeyLen
     * @param phKeyHandle
     */
    public native long EBL_RSAExportSessionKey(long hContainer, long ulAlgId, RSAPUBLICKEYBLOB   pPubKey, byte[] pbData, long[] pulSessionKeyLen, long[] phKeyHandle);

    /**
     *
     * @param hContainer
     * @param ulSymAlgId
     * @param pbWrappedKey
     * @param ulWrappedKeyLen
     * @param pbEncryptedData
     * @param ulEncryptedDataLen
     */

    public native long EBL_ImportRSAKeyPair(long hContainer, long ulSymAlgId,byte[]    pbWrappedKey, long ulWrappedKeyLen,      byte[]    pbEncryptedData, long ulEncryptedDataLen);

    /**
     *
     * @param hContainer
     * @param ulAlgId
     * @param pPubKey
     * @param pWrappedKeyBlob
     * @param phKeyHandle
     */
    public native long EBL_ECCExportSessionKey(long hContainer, long ulAlgId,ECCPUBLICKEYBLOB pPubKey,ECCCIPHERBLOB     pWrappedKeyBlob,long[] phKeyHandle);

    /**
     *
     * @param hContainer
     * @param ulAlgID
     * @param pbWrappedKey
     * @param ulWrappedKeyLen
     * @param phKey
     */
    public native long EBL_ImportSessionKey(long hContainer, long ulAlgID,byte[] pbWrappedKey, long ulWrappedKeyLen,long[] phKey);

    /**
     *
     * @param hDev
     * @param pbKey
     * @param ulAlgID
     * @param phKey
     */
    public native long EBL_SetSymmKey(long hDev, byte[] pbKey, long ulAlgID,long[] phKey);
    /**
     * 加密初始化
     *
     * @param hKey          -  会话密钥句柄
     * @param EncryptParam  -  分组密码算法参数
     */
    public native long EBL_EncryptInit(long hKey, BLOCKCIPHERPARAM EncryptParam);

    /**
     *
     * @param hKey
     * @param pbData
     * @param ulDataLen
     * @param pbEncryptedData
     * @param pulEncryptedLen
     */
    public native long EBL_Encrypt(long hKey, byte[] pbData, long ulDataLen,byte[] pbEncryptedData, long[] pulEncryptedLen);

    /**
     *
     * @param hKey
     * @param pbData
     * @param ulDataLen
     * @param pbEncryptedData
     * @param pulEncryptedLen
     */
    public native long EBL_EncryptUpdate(long hKey,byte[] pbData, long ulDataLen,byte[] pbEncryptedData,long[] pulEncryptedLen);

    /**
     *
     * @param hKey
     * @param pbEncryptedData
     * @param pulEncryptedDataLen
     */
    public native long EBL_EncryptFinal(long hKey,byte[] pbEncryptedData,long[] pulEncryptedDataLen);

    /**
     * 解密初始化
     * @param hKey
     * @param DecryptParam
     */
    public native long EBL_DecryptInit(long hKey, BLOCKCIPHERPARAM DecryptParam);

    /**
     * 解密
     * @param hKey
     * @param pbEncryptedData
     * @param ulEncryptedLen
     * @param pbData
     * @param pulDataLen
     */
    public native long EBL_Decrypt(long hKey,byte[] pbEncryptedData, long ulEncryptedLen,byte[] pbData, long[] pulDataLen);

    /**
     *
     * @param hKey
     * @param pbEncryptedData
     * @param ulEncryptedDataLen
     * @param pbData
     * @param pulDataLen
     */
    public native long EBL_DecryptUpdate(long hKey,byte[] pbEncryptedData, long ulEncryptedDataLen,byte[] pbData,long[] pulDataLen);

    /**
     *
     * @param hKey
     * @param pbData
     * @param pulPlainTextLen
     */
    public native long EBL_DecryptFinal(long hKey,byte[] pbData,long[] pulPlainTextLen);

    /**
     * 计算MAC
     *
     * @param hKey
     * @param MacParam
     * @param phMac
     */
    public native long EBL_MacInit(long hKey, BLOCKCIPHERPARAM MacParam, long[] phMac);

    /**
     *
     * @param hKey
     * @param pbData
     * @param ulDataLen
     * @param pbMacData
     * @param pulMacLen
     */
    public native long EBL_Mac(long hKey, byte[] pbData, long ulDataLen, byte[] pbMacData, long[] pulMacLen);

    /**
     *
     * @param hKey
     * @param pbData
     * @param ulDataLen
     */
    public native long EBL_MacUpdate(long hKey,byte[] pbData,long ulDataLen);

    /**
     * 计算MAC
     * @param hKey
     * @param pbMacData
     * @param pulMacLen
     */
    public native long EBL_MacFinal(long hKey, byte[] pbMacData, long[] pulMacLen);

    /**
     * 关闭句柄
     * @param hKey
     */
    public native long EBL_CloseHandle(long hKey);

    /**
     * 导出数字证书
     * @param hContainer
     * @param bSignFlag
     * @param pbCert
     * @param pulCertLen
     */


    public native long EBL_ExportCertificate(long hContainer, boolean bSignFlag, byte[] pbCert, long[] pulCertLen);

    /**
     * 获取密钥容器属性
     * @param hContainer
     * @param ContainerType
     */
    public native long EBL_GetContainerProperty(long hContainer, long[] ContainerType);

    /**
     * 修改应用程序PIN值
     * @param hApp
     * @param ulPINType
     * @param szOldPin
     * @param szNewPin
     * @param pulRetryCount
     */
    public native long EBL_ChangePIN(long hApp, long ulPINType,byte[] szOldPin, byte[] szNewPin, long[] pulRetryCount);

    /**
     * 验证用户PIN
     * @param hApp
     * @param ulPINType
     * @param szPIN
     * @param pulRetryCount
     */
    public native long EBL_VerifyPIN(long hApp, long ulPINType,byte[] szPIN, long[] pulRetryCount);

    /**
     * 获取用户PIN重试次数
     * @param hApp
     * @param ulPINType
     * @param pulRetryCount
     * @param pulMaxRetryCount
     * @param bLockState
     */
    public native long EBL_GetPINInfo(long hApp, long ulPINType, long[] pulRetryCount, long[] pulMaxRetryCount, boolean[] bLockState);

    /**
     * 解锁用户PIN码
     * @param hApp
     * @param szAdminPIN
     * @param szNewUserPIN
     * @param pulRetryCount
     */
    public native long EBL_UnblockPIN(long hApp,byte[] szAdminPIN, byte[] szNewUserPIN, long[]  pulRetryCount);

    /**
     * 导入ECC密钥对
     * @param hContainer
     * @param Blob_Enveloped
     */
    public native long EBL_ImportECCKeyPair(long hContainer, ENVELOPEDKEYBLOB      Blob_Enveloped);

    /**
     * 导入数字证书
     * @param hContainer
     * @param bSignFlag
     * @param pbCert
     * @param ulCertLen
     */
    public native long EBL_ImportCertificate(long hContainer, boolean bSignFlag,byte[] pbCert, long ulCertLen);

    /**
     * ECC公钥加密
     * @param hDev
     * @param pECCPubKeyBlob
     * @param pbPlainText
     * @param ulPlainTextLen
     * @param pEncryptedBlob
     */
    public native long EBL_ExtECCEncrypt(long hDev, ECCPUBLICKEYBLOB pECCPubKeyBlob,byte[] pbPlainText, long ulPlainTextLen, ECCCIPHERBLOB pEncryptedBlob);

    /**
     * ECC私钥解密
     * @param hDev
     * @param pECCPriKeyBlob
     * @param pEncryptedBlob
     * @param pbPlainText
     * @param pulPlainTextLen
     */
    public native long EBL_ExtECCDecrypt(long hDev, ECCPRIVATEKEYBLOB pECCPriKeyBlob, ECCCIPHERBLOB pEncryptedBlob,byte[] pbPlainText, long[] pulPlainTextLen);

    /**
     * 外部ECC签名
     * @param hDev
     * @param pECCPriKeyBlob
     * @param pbData
     * @param ulDataLen
     * @param pSignature
     */
    public native long EBL_ExtECCSign(long hDev, ECCPRIVATEKEYBLOB pECCPriKeyBlob, byte[] pbData, long ulDataLen,ECCSIGNATUREBLOB pSignature);

    /**
     * ECC验签
     * @param hDev
     * @param pECCPubKeyBlob
     * @param pbData
     * @param ulDataLen
     * @param pSignature
     */
    public native long EBL_ExtECCVerify(long hDev, ECCPUBLICKEYBLOB pECCPubKeyBlob, byte[] pbData, long ulDataLen,ECCSIGNATUREBLOB pSignature);

    /**
     * 向设备发送命令
     * @param hDev
     * @param pbCommand
     * @param ulCommandLen
     * @param pbData
     * @param pulDataLen
     */
    public native long EBL_Transmit(long hDev,byte[] pbCommand,long ulCommandLen,byte[] pbData,long[] pulDataLen);

}
