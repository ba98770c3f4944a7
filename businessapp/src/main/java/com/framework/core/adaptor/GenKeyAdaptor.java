/*
 * Declares a single hook that produces a Key from a BusDate for a given certificate type.
 */
package com.framework.core.adaptor;

import com.framework.core.mode.BusDate;

/**
 * <p>
 * Description : [定义生成密钥接口的适配器，CA可扩展]
 * </p>
 */
public interface GenKeyAdaptor extends Adaptor {

    Key genKey(BusDate entry, String certType);
}
