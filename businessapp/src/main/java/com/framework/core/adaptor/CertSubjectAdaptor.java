/*
 * Declares a single hook that builds a certificate subject string from a BusDate.
 */
package com.framework.core.adaptor;

import com.framework.core.mode.BusDate;

/**
 * <p>
 * Description : [定义创建证书主题接口的适配器，CA可扩展]
 * </p>
 */
public interface CertSubjectAdaptor extends Adaptor {

    String createCertSubject(BusDate mode);
}
