/*
 * Declares two hooks for certificate extensions: one checks a set of CertExtBus entries against a
 * bean name and FormatRule, and one copies a CertExtBus into Exts.
 */
package com.framework.core.adaptor;

import com.framework.core.mode.CertExtBus;
import com.framework.core.mode.FormatRule;
import com.framework.core.pki.ex.Exts;

import java.util.List;
import java.util.Set;

public interface ExtsAdaptor extends Adaptor{
	
	boolean exitServerValue(Set<CertExtBus> extMode,String beanName,FormatRule rule,Object clazzFormat);
	
	boolean extsCopy(List<Exts> x509Exts,CertExtBus extMode,String certType);
}
