/*
 * Carries every exchange between the client app and the cooperating key server. Each public
 * operation wraps its arguments in a request object with the protocol version and an operation
 * code, serialises it with Gson, sends it over an SSL socket through cooperateTaskSSL, then parses
 * the reply held in mServerResponse into a response object whose status
 * ServerError.checkServerStatus turns into a ResultCode. One shared instance keeps the session ID,
 * server address, config file path and last reply. Callers first give setRootDir a directory, then
 * log in with checkAppIDAndToken, which stores the session and writes it with the address to
 * data.txt there. Each later operation first calls isAppAuthenticated, which restores the session
 * and address from that file when no login has happened in this process.
 */
package iie.dcs.securecore.comm;

import com.google.gson.Gson;

import iie.dcs.securecore.comm.request.AuthAppRequest;
import iie.dcs.securecore.comm.request.DecryptRequest;
import iie.dcs.securecore.comm.request.GenKeyRequest;
import iie.dcs.securecore.comm.request.KeyBackupRequest;
import iie.dcs.securecore.comm.request.KeyRecoveryRequest;
import iie.dcs.securecore.comm.request.SignDataRequest;
import iie.dcs.securecore.comm.response.AuthAppResponse;
import iie.dcs.securecore.comm.response.DecryptResponse;
import iie.dcs.securecore.comm.response.GenKeyResponse;
import iie.dcs.securecore.comm.response.KeyBackupResponse;
import iie.dcs.securecore.comm.response.KeyRecoveryResponse;
import iie.dcs.securecore.comm.response.SignDataResponse;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 联动服务器抽象类，管理客户端App与服务端之间的交互流程。
 * 包括处理各种业务请求，等同于客户端在手机上备份的代理。
 */
public final class ServerCooperation {
    // 访问联动服务的相关定义
    private static final String INVALID_SESSION_ID = "";
    private static final String TAG = "SC-SVR";
    /**
     * Created lazily in getInstance; every caller shares it, and with it the session and server
     * settings below.
     */
    private static ServerCooperation mInstance = null;
    /**
     * Keeps its initial value until setRootDir succeeds; after that it is the directory plus
     * data.txt, and both saveConfigFile and parseConfigFile open this path.
     */
    private String mConfigFile = INVALID_SESSION_ID;      // 保存联动服务器配置信息的文件名，包括seesion id
    /**
     * Copied into every request after login; set by a successful checkAppIDAndToken or read back
     * from the config file by parseConfigFile.
     */
    private String mSessionID = INVALID_SESSION_ID;       // 用于确认已经登录到联动服务器，一次登录，以后用这个session id即可
    private String mServerIP = "203.0.113.10";            // 联动服务器的地址，先设一个默认值，后面通过setServerInfo告诉客户端
    private int mServerPort = 8080;                       // 联动服务器的端口，先设一个默认值，后面通过setServerInfo告诉客户端
    /**
     * Becomes true after a successful login or config-file parse; while false, isAppAuthenticated
     * rereads the file on every operation.
     */
    private boolean mAppAuthenticate = false;             // App是否已完成认证成功，由于获取mSessionID
    /**
     * Protocol version written into every request object.
     */
    private static final int mCurrentVersion = 1;
    /**
     * Replaced by each cooperate call and parsed by the calling operation right afterwards, so it
     * always holds the reply to the most recent request.
     */
    private String mServerResponse = "";
    /**
     * Status set on a response when isAppAuthenticated fails, so a caller sees the same code the
     * server mapping gives for a missing login.
     */
    private static final long NotAuthError = ResultCode.SAR_SERVERNOLOGINAUTH.value();

    /**
     * 构造函数
     */
    private ServerCooperation() {
        // Private, so instances come only from getInstance.
        super();
        mSessionID = INVALID_SESSION_ID;
        mAppAuthenticate = false;
        LogUtils.i(TAG, "ServerCooperation constructed");
    }


    /**
     * 获取App联动服务器的实例，单例模式
     * @return ServerCooperation
     */
    public static synchronized ServerCooperation getInstance() {
        // The method is synchronized on the class, so concurrent first calls still create only one
        // instance.
        if (mInstance == null) {
            mInstance = new ServerCooperation();
        }
        return mInstance;
    }

    /**
     * 析构函数
     * @throws java.lang.Throwable
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 验证应用程序在服务器上的合法性，通过认证后才可使用服务器提供的安全密码服务。应用程序启动时，必须先调用此函数进行登录
     * @param appID 应用程序的标识
     * @param appToken 应用程序注册到联动服务器时分配的令牌，用于确认应用访问联动服务器的合法性
     * @param userID 设备或用户的标识
     * @return AuthAppResponse
     */
    public AuthAppResponse checkAppIDAndToken(String appID, String appToken, String userID) {
        // 构造json格式的请求字符串
        AuthAppRequest req = new AuthAppRequest(mCurrentVersion, OperationCode.CHECK_APPID_OP, appID, appToken, userID);
        // The login request carries no session ID; this is the call that obtains one.
        Gson gs = new Gson();
        String request = gs.toJson(req, AuthAppRequest.class);
        LogUtils.i(TAG, "checkAppIDAndToken: appID=" + appID);
        // 与联动服务器交互
        AuthAppResponse res = new AuthAppResponse();
        // On a transport failure res stays the freshly built response with only its status set,
        // taken from the step code cooperateTaskSSL returns.
        long ret = cooperateTaskSSL(request);
        if (ret != ResultCode.SAR_OK.value()) {   // 记录错误，下同
            res.setStatus(ret);
            LogUtils.e(TAG, "checkAppIDAndToken: failed to communicate with server, ret=" + Long.toHexString(ret));
        }
        else {
            // 解析服务端应答报文，提取信息
            res = gs.fromJson(mServerResponse, AuthAppResponse.class);
            // The server's own status number is replaced by the matching ResultCode value, and the
            // comparison with 0 below is made on that converted value.
            res.setStatus(ServerError.checkServerStatus(res.getStatus()));
            LogUtils.i(TAG, "checkAppIDAndToken: get server response= " + mServerResponse + ", ret=" + res.getStatus());
            if (res.getStatus() == 0L) {
                // 成功登录了联动服务器，记录下登录的session，然后作为配置，保存到文件中，以便下次直接从文件中初始化
                mSessionID = res.getSessionID();
                LogUtils.i(TAG, "checkAppIDAndToken: set session id to " + mSessionID);
                // The file is written before mAppAuthenticate is set; a failed save is only
                // logged, so the session holds in memory for this process but cannot be restored
                // from the file later.
                saveConfigFile();
                mAppAuthenticate = true;
            }
        }
        return res;
    }

    /**
     * 保存登录过联动服务器的配置信息，包括sessionid和ip与port信息
     * @return 0表示成功
     */
    private int saveConfigFile() {
        // Writes three lines tagged sn:, ip: and port: in this order; parseConfigFile reads them
        // back by position and tag, so order and prefixes must match. Example: session abc and
        // port 8080 give the lines sn:abc, ip: plus the address, and port:8080.
        String session_id = "sn:" + mSessionID + "\n";
        String server_ip = "ip:" + mServerIP + "\n";
        String server_port = "port:" + mServerPort + "\n";

        LogUtils.i(TAG, "saveConfigFile: try to save server config info: " + mSessionID + ", " + mServerIP + ":" + mServerPort + " into " + mConfigFile);
        // 将配置信息保存到本地文件中
        try {
            // FileOutputStream replaces any existing file; any exception while opening or writing
            // is caught and reported as READ_WRITE_FILE_ERROR.
            OutputStreamWriter oswriter = new OutputStreamWriter(new FileOutputStream(mConfigFile));
            oswriter.write(session_id, 0, session_id.length());
            oswriter.write(server_ip, 0, server_ip.length());
            oswriter.write(server_port, 0, server_port.length());
            oswriter.flush();
            oswriter.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e(TAG, "saveConfigFile: failed to save server config info: " + ex.toString());
            return ServerError.READ_WRITE_FILE_ERROR;
        }

        LogUtils.i(TAG, "saveConfigFile: successfully!");
        return 0;
    }

    /**
     * 从文件中读入登录重连需要的配置信息，包括sessionid和ip与port信息，并解析成字符串
     * @return 0表示成功
     */
    private int parseConfigFile() {
        LogUtils.i(TAG, "parseConfigFile: begin");
        File configFile = new File(mConfigFile);
        // Returns 2 when the file is missing and 3 when it cannot be read or parsed; only a 0
        // result changes the fields.
        if (!configFile.exists()) {
            LogUtils.e(TAG, "parseConfigFile: server config file " + mConfigFile + " doesn't exist");
            return 2;
        }
        LogUtils.i(TAG, "parseConfigFile: try to read coop server config info from " + mConfigFile);
        // 从文件中获取联动服务器的地址和登录app时获取的session id
        String session_id;
        String server_ip;
        String server_port;
        try {
            InputStreamReader isreader = new InputStreamReader(new FileInputStream(configFile));
            BufferedReader bufreader = new BufferedReader(isreader);

            // 依次读取session id、ip和port
            session_id = bufreader.readLine();
            // Lines are taken by position, first session, then address, then port; a shorter file
            // leaves the later values null, and the check below rejects that.
            server_ip = bufreader.readLine();
            server_port = bufreader.readLine();
            bufreader.close();
        } catch (Exception ex) {
            LogUtils.e(TAG, "parseConfigFile: failed to read coop server config info from file " + mConfigFile);
            return 3;
        }

        LogUtils.i(TAG, "parseConfigFile: read coop server config info from " + mConfigFile + ", " + session_id + ", " + server_ip + ", " + server_port);

        // All three tags must be present, otherwise nothing changes and 3 is returned.
        if (session_id != null && server_ip != null && server_port != null) {
            int snPos = session_id.indexOf("sn:");
            if (snPos != -1) {
                int ipPos = server_ip.indexOf("ip:");
                if (ipPos != -1) {
                    int portPos = server_port.indexOf("port:");
                    if (portPos != -1) {
                        // Everything after the five characters of port: must be an integer, e.g.
                        // port:8080 yields 8080; anything else makes parseInt throw
                        // NumberFormatException, which this method does not catch.
                        String portStr = server_port.substring(portPos + 5);
                        mServerPort = Integer.parseInt(portStr);
                        // The port is parsed before the address and session are assigned, so a bad
                        // port leaves all three fields unchanged.
                        mServerIP = server_ip.substring(ipPos + 3);      // ip:xxx.xxx.xxx.xxx
                        mSessionID = session_id.substring(snPos + 3);    // sn:xxxxxxxxxx
                        LogUtils.i(TAG, "parseConfigFile: parse coop server config info from " + mConfigFile + ", " + mSessionID + ", " + mServerIP + ":" + mServerPort);
                        return 0;
                    }
                }
            }
        }

        LogUtils.e(TAG, "parseConfigFile: failed to parse coop server config info from " + mConfigFile);
        return 3;
    }

    /**
     * 检查session id是否有效，也就是是否已经验证成功了
     * @return 0表示已认证
     */
    private int isAppAuthenticated() {
        // 如果sessionid还未初始化，则尝试从文件中读取
        int ret = 0;
        // Once true, the file is not consulted again; a session the server no longer accepts then
        // comes back as a converted server status instead.
        if (!mAppAuthenticate) {
            if (mConfigFile.length() == 0) {
                // 还没有调用setRootDir，无法找到联动服务配置文件， 直接退出
                LogUtils.e(TAG, "isAppAuthenticated: coop server config file name is empty");
                return ServerError.ROOT_PATH_NOT_SET_ERROR;
            }

            // Any parse failure, the missing-file result 2 included, is returned as 3, so callers
            // cannot tell the cases apart.
            ret = parseConfigFile();
            if (ret != 0) {
                LogUtils.e(TAG, "isAppAuthenticated: failed parse coop server config info from " + mConfigFile);
                return 3;
            }
            mAppAuthenticate = true;
        }
        // ret is 0 here either because authentication already held or because parsing just
        // succeeded.
        return ret;
    }

    /**
     * 设置联动服务配置文件所在的目录。必须在调用登录接口前设置！！！
     * @param filePath 配置文件所在目录
     * @return 目录不存在时返回false
     */
    public boolean setRootDir(String filePath) {
        LogUtils.i(TAG, "setRootDir: set coop server config file dir=" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtils.e(TAG, "setRootDir: coop server config file dir=" + filePath + " doesn't exist");
            return false;
        }
        // An empty path never reaches charAt, because exists() is false for it. A separator is
        // added only when missing, so both /a/b and /a/b/ give /a/b/data.txt.
        char c = filePath.charAt(filePath.length() - 1);
        mConfigFile = filePath;
        if (c != '/' && c != '\\') {
            mConfigFile = mConfigFile + "/";
        }
        mConfigFile = mConfigFile + "data.txt";
        LogUtils.i(TAG, "setRootDir: coop server config file path=" + mConfigFile);
        return true;
    }

    /**
     * 设置联动服务器的地址和端口，并保存到配置文件
     * @param ip 联动服务器地址
     * @param port 联动服务器端口
     */
    public void setServerInfo(String ip, int port) {
        mServerIP = ip;
        mServerPort = port;
        LogUtils.i(TAG, "setServerInfo: ip=" + ip + ", port=" + port);
        // The new address is saved together with the current session ID; the save result is
        // ignored, so on failure only the in-memory values change.
        saveConfigFile();
    }

    /**
     * 获取联动服务器的地址和端口
     * @return 格式为"ip:port"的字符串
     */
    public String getServerInfo() {
        LogUtils.i(TAG, "getCoopServerInfo: " + mServerIP + ":" + mServerPort);
        // For example port 8080 gives the address followed by :8080.
        return mServerIP + ":" + mServerPort;
    }

    /**
     * 生成密钥对
     * @param random 用于产生客户端密钥对的随机值
     * @param pubKey 客户端生成的公钥
     * @return GenKeyResponse
     */
    public GenKeyResponse generateKey(String random, String pubKey) {
        LogUtils.i(TAG, "generateKey: begin");
        // Starts as an empty response, so each early return carries only a status.
        GenKeyResponse res = new GenKeyResponse();

        // 判断是否已经注册和获取sessionid
        if (isAppAuthenticated() != 0) {
            LogUtils.e(TAG, "generateKey: client hasn't been authenticated");
            // Every local authentication failure is reported as NotAuthError, whether the file was
            // missing, unreadable or unparsable.
            res.setStatus(NotAuthError);
            return res;
        }

        // 构造json格式的请求字符串
        GenKeyRequest req = new GenKeyRequest(mCurrentVersion, OperationCode.GEN_KEY_MOD_OP, mSessionID, random, pubKey);
        Gson gs = new Gson();
        String request = gs.toJson(req, GenKeyRequest.class);
        LogUtils.i(TAG, "generateKey: request=" + request);

        // 与联动服务器交互
        long ret = cooperateTaskSSL(request);
        // Transport errors return before mServerResponse is parsed; the status then names the step
        // that failed, such as connect or receive.
        if (ret != ResultCode.SAR_OK.value()) {   // 记录错误，下同
            LogUtils.e(TAG, "generateKey: failed to communicate with server, ret=" + Long.toHexString(ret));
            res.setStatus(ret);
            return res;
        }

        // 解析服务端应答报文，提取公钥
        res = gs.fromJson(mServerResponse, GenKeyResponse.class);
        // Only the status is converted; the other fields come straight from the parsed JSON.
        res.setStatus(ServerError.checkServerStatus(res.getStatus()));
        LogUtils.i(TAG, "generateKey: get server response= " + mServerResponse + ", ret=" + res.getStatus());
        return res;
    }

    /**
     * 备份密钥
     * @param keyID 要备份的密钥ID
     * @param random 随机值
     * @return KeyBackupResponse
     */
    public KeyBackupResponse backupKey(String keyID, String random) {
        LogUtils.i(TAG, "backupKey: begin");
        KeyBackupResponse res = new KeyBackupResponse();

        // 判断是否已经注册和获取sessionid
        if (isAppAuthenticated() != 0) {
            LogUtils.e(TAG, "backupKey: client hasn't been authenticated");
            res.setStatus(NotAuthError);
            return res;
        }

        // 构造json格式的请求字符串
        KeyBackupRequest req = new KeyBackupRequest(mCurrentVersion, OperationCode.KEY_BACKUP_MOD_OP, mSessionID, keyID, random);
        Gson gs = new Gson();
        // Same flow as generateKey, with the key ID and random value sent alongside the session
        // ID.
        String request = gs.toJson(req, KeyBackupRequest.class);
        LogUtils.i(TAG, "backupKey: request=" + request);

        // 与联动服务器交互
        long ret = cooperateTaskSSL(request);
        if (ret != ResultCode.SAR_OK.value()) {   // 记录错误，下同
            LogUtils.e(TAG, "backupKey: failed to communicate with server, ret=" + Long.toHexString(ret));
            res.setStatus(ret);
            return res;
        }

        // 解析服务端应答报文，提取信息
        res = gs.fromJson(mServerResponse, KeyBackupResponse.class);
        // fromJson throws on malformed JSON and nothing here catches it, so a garbled reply
        // reaches the caller as an exception rather than a status.
        res.setStatus(ServerError.checkServerStatus(res.getStatus()));
        LogUtils.i(TAG, "backupKey: get server response= " + mServerResponse + ", ret=" + res.getStatus());
        return res;
    }

    /**
     * 使用联动密钥进行签名
     * @param keyID 使用哪个密钥进行签名
     * @param SignInfo 签名相关信息
     * @return SignDataResponse
     */
    public SignDataResponse signData(String keyID, String SignInfo) {
        LogUtils.i(TAG, "signData: begin");
        SignDataResponse res = new SignDataResponse();

        // 判断是否已经注册和获取sessionid
        if (isAppAuthenticated() != 0) {
            LogUtils.e(TAG, "signData: client hasn't been authenticated");
            res.setStatus(NotAuthError);
            return res;
        }

        // 构造json格式的请求字符串
        SignDataRequest req = new SignDataRequest(mCurrentVersion, OperationCode.SIGN_MOD_OP, mSessionID, keyID, SignInfo);
        // Same flow as generateKey, sending the key ID and the signing information with the
        // session ID.
        Gson gs = new Gson();
        String request = gs.toJson(req, SignDataRequest.class);
        LogUtils.i(TAG, "signData: request=" + request);

        // 与联动服务器交互
        long ret = cooperateTaskSSL(request);
        if (ret != ResultCode.SAR_OK.value()) {   // 记录错误，下同
            LogUtils.e(TAG, "signData: failed to communicate with server, ret=" + Long.toHexString(ret));
            res.setStatus(ret);
            return res;
        }

        // 解析服务端应答报文，提取信息
        res = gs.fromJson(mServerResponse, SignDataResponse.class);
        res.setStatus(ServerError.checkServerStatus(res.getStatus()));
        LogUtils.i(TAG, "signData: get server response= " + mServerResponse + ", ret=" + res.getStatus());
        return res;
    }

    /**
     * 使用联动密钥进行解密
     * @param keyID 使用哪个密钥进行解密
     * @param encData 被加密的数据
     * @return DecryptResponse
     */
    public DecryptResponse decrypt(String keyID, String encData) {
        LogUtils.i(TAG, "decrypt: begin");
        DecryptResponse res = new DecryptResponse();

        // 判断是否已经注册和获取sessionid
        if (isAppAuthenticated() != 0) {
            LogUtils.e(TAG, "decrypt: client hasn't been authenticated");
            res.setStatus(NotAuthError);
            return res;
        }

        // 构造json格式的请求字符串
        DecryptRequest req = new DecryptRequest(mCurrentVersion, OperationCode.DECRYPT_MOD_OP, mSessionID, keyID, encData);
        // Same flow as generateKey, sending the key ID and the encrypted data with the session ID.
        Gson gs = new Gson();
        String request = gs.toJson(req, DecryptRequest.class);
        LogUtils.i(TAG, "decrypt: request=" + request);

        // 与联动服务器交互
        long ret = cooperateTaskSSL(request);
        if (ret != ResultCode.SAR_OK.value()) {   // 记录错误，下同
            LogUtils.e(TAG, "decrypt: failed to communicate with server, ret=" + Long.toHexString(ret));
            res.setStatus(ret);
            return res;
        }

        // 解析服务端应答报文，提取信息
        res = gs.fromJson(mServerResponse, DecryptResponse.class);
        res.setStatus(ServerError.checkServerStatus(res.getStatus()));
        LogUtils.i(TAG, "decrypt: get server response= " + mServerResponse + ", ret=" + res.getStatus());
        return res;
    }

    /**
     * 请求服务器恢复密钥
     * @param keyID 要恢复的密钥ID
     * @return KeyRecoveryResponse
     */
    public KeyRecoveryResponse recovery(String keyID) {
        LogUtils.i(TAG, "recovery: begin");
        KeyRecoveryResponse res = new KeyRecoveryResponse();

        // 判断是否已经注册和获取sessionid
        if (isAppAuthenticated() != 0) {
            LogUtils.e(TAG, "recovery: client hasn't been authenticated");
            res.setStatus(NotAuthError);
            return res;
        }

        // 构造json格式的请求字符串
        KeyRecoveryRequest req = new KeyRecoveryRequest(mCurrentVersion, OperationCode.KEY_RECOVERY_MOD_OP, mSessionID, keyID);
        // Recovery sends only the key ID with the session ID, with no random value.
        Gson gs = new Gson();
        String request = gs.toJson(req, KeyRecoveryRequest.class);
        LogUtils.i(TAG, "recovery: request=" + request);

        // 与联动服务器交互
        long ret = cooperateTaskSSL(request);
        if (ret != ResultCode.SAR_OK.value()) {   // 记录错误，下同
            LogUtils.e(TAG, "recovery: failed to communicate with server, ret=" + Long.toHexString(ret));
            res.setStatus(ret);
            return res;
        }

        // 解析服务端应答报文，提取信息
        res = gs.fromJson(mServerResponse, KeyRecoveryResponse.class);
        res.setStatus(ServerError.checkServerStatus(res.getStatus()));
        LogUtils.i(TAG, "recovery: get server response= " + mServerResponse + ", ret=" + res.getStatus());
        return res;
    }


    /**
     * 与联动服务器进行交互，使用普通socket连接（不使用ssl）
     * @param request 发送给联动服务器的数据
     * @return 结果码，服务器响应保存在mServerResponse中
     */
    private long cooperateTaskNoSSL(String request) {
        // ret is set to each step's code just before that step runs, so when an exception jumps to
        // the catch the returned value names the failed step, e.g. a timeout during connect
        // returns SAR_SERVERCONNECTERR.
        long ret = ResultCode.SAR_SERVERCREATESOCKETERR.value();
        mServerResponse = "";

        Socket coopSocket = null;
        try {
            coopSocket = new Socket();
            // 连接服务器
            ret = ResultCode.SAR_SERVERCONNECTERR.value();
            SocketAddress socketAddress = new InetSocketAddress(mServerIP, mServerPort);
            // Connect waits at most 5000 ms; no read timeout is set, so the read loop below waits
            // for the server.
            coopSocket.connect(socketAddress, 5 * 1000); // 设置超时时间为5s

            // 把数据传给服务器
            ret = ResultCode.SAR_SERVERSENDERR.value();
            OutputStream oStream = coopSocket.getOutputStream();
            // getBytes uses the platform default charset, and no length prefix or terminator is
            // added, so the server receives just the JSON bytes.
            oStream.write(request.getBytes());
            oStream.flush();

            // 获取服务器响应结果
            ret = ResultCode.SAR_SERVERRECVERR.value();
            BufferedReader reader = new BufferedReader(new InputStreamReader(coopSocket.getInputStream()));
            String content = null;
            // Reads until the server closes its side; joining the lines drops the line breaks, so
            // a multi-line reply becomes one string.
            while ((content = reader.readLine()) != null) {
                mServerResponse = mServerResponse + content;
            }

            // 断开连接
            ret = ResultCode.SAR_SERVERRELEASESOCKETERR.value();
            reader.close();
            oStream.close();
            coopSocket.close();

            // An empty reply leaves ret at the release-step code, so callers treat it as a failure
            // and never parse it.
            if(!mServerResponse.equals("")) {
                ret = ResultCode.SAR_OK.value();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            if (coopSocket != null) {
                try {
                    coopSocket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * 与联动服务器进行交互，使用ssl连接
     * @param request 发送给联动服务器的数据
     * @return 结果码，服务器响应保存在mServerResponse中
     */
    private long cooperateTaskSSL(String request) {
        // Same step-code scheme as cooperateTaskNoSSL: ret names the step in progress whenever an
        // exception is caught.
        long ret = ResultCode.SAR_SERVERCREATESOCKETERR.value();
        mServerResponse = "";

        SSLSocket coopSocket = null;
        try {
            // Passing null key and trust managers makes the context use the platform's default
            // ones.
            SSLContext context = SSLContext.getInstance("SSL");
            context.init(null, null, new SecureRandom());
            SSLSocketFactory socketFactory = context.getSocketFactory();

            // 连接服务器
            ret = ResultCode.SAR_SERVERCONNECTERR.value();
            LogUtils.i(TAG, "cooperateTaskSSL: create socket, server=" + mServerIP + ", port=" + mServerPort);
            // createSocket resolves and connects in one call with no explicit timeout, and the SSL
            // handshake runs on the first write or read.
            coopSocket = (SSLSocket)socketFactory.createSocket(mServerIP, mServerPort);
            // 把数据传给服务器
            ret = ResultCode.SAR_SERVERSENDERR.value();
            OutputStream oStream = coopSocket.getOutputStream();
            oStream.write(request.getBytes());
            oStream.flush();

            // 获取服务器响应结果
            ret = ResultCode.SAR_SERVERRECVERR.value();
            BufferedReader reader = new BufferedReader(new InputStreamReader(coopSocket.getInputStream()));
            String content = null;
            // Reads until the server closes the connection, joining lines without their breaks.
            while ((content = reader.readLine()) != null) {
                mServerResponse = mServerResponse + content;
            }
            LogUtils.i(TAG, "cooperateTaskSSL: server response=" + mServerResponse);

            // 断开连接
            ret = ResultCode.SAR_SERVERRELEASESOCKETERR.value();
            reader.close();
            oStream.close();
            coopSocket.close();

            // Only a non-empty reply counts as success; an empty one returns the release-step
            // code.
            if(!mServerResponse.equals("")) {
                ret = ResultCode.SAR_OK.value();
            } else {
                LogUtils.e(TAG, "cooperateTaskSSL: receive empty response from server");
            }

        } catch (Exception ex) {
            LogUtils.e(TAG, "cooperateTaskSSL: failed to cooperate with server:" + ex.toString());
            ex.printStackTrace();
            // Closing here releases the socket when any step after its creation throws; errors
            // while closing are only printed.
            if (coopSocket != null) {
                try {
                    coopSocket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }
}
