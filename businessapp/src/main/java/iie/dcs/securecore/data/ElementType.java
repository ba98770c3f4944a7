package iie.dcs.securecore.data;

/**
 * 元素类型枚举。
 */
public enum ElementType {
    Unknown(0),         // 未知类型
    Device(1),          // 设备
    Application(2),     // 应用
    Container(3),       // 容器
    SessionKey(4),      // 会话密钥
    Hash(5),            // 哈希
    Mac(6),             // MAC
    Agreement(7);       // 密钥协商

    /**
     * Numeric code per type; value() returns it, e.g. Container gives 3.
     */
    private long _type = 0;

    ElementType(long _type){
        this._type = _type;
    }
    public long value(){
        return _type;
    }
};
