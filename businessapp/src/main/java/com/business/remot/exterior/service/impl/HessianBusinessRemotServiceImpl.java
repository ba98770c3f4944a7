/*
 * Client-side BusinessRemotService over Hessian. The constructor builds a proxy for the given URL.
 * The register, search, update, state, info, update-query and test methods pass their arguments
 * unchanged to that proxy and return its answer. The remaining methods do not use the proxy. No
 * interface method declares checked exceptions, so a failed remote call reaches the caller only as
 * an unchecked exception.
 */
package com.business.remot.exterior.service.impl;

import com.business.remot.exterior.service.BusinessRemotService;
import com.caucho.hessian.client.HessianProxyFactory;

public class HessianBusinessRemotServiceImpl implements BusinessRemotService {

	String serviceURL = "";
	/**
	 * Set once in the constructor and shared by every forwarding method; each call on it becomes
	 * one HTTP request to the remote endpoint.
	 */
	BusinessRemotService service = null;

	/**
	 * Any failure while building the proxy, such as a malformed URL, propagates out of the
	 * constructor, so no instance is left without a proxy.
	 */
	public HessianBusinessRemotServiceImpl(String serviceURL) throws Exception {
		HessianProxyFactory factory = new HessianProxyFactory();
		// The factory returns an object implementing the interface passed in, which is why this
		// cast holds.
		service = (BusinessRemotService) factory.create(BusinessRemotService.class, serviceURL);
	}

	@Override
	public int BusinessLicenceState(String registerNumber, String firmName, String licenceIdentifier, String identifierType,String orgType, String state, String signData, String sysCode) {
		// All eight parameters are Strings, so a swapped argument here would still compile but
		// would send the wrong field to the remote side.
		return service.BusinessLicenceState(registerNumber, firmName, licenceIdentifier, identifierType,orgType, state, signData, sysCode);
	}

	@Override
	public int businessLicenceRegister(String registerData, String sysCode) {
		return service.businessLicenceRegister(registerData, sysCode);
	}

	@Override
	public String[] businessLicenceSearch(String registerNumber, String firmName, String sysCode) {
		return service.businessLicenceSearch(registerNumber, firmName, sysCode);
	}

	@Override
	public int businessLicenceUpdate(String licenceData, String sysCode) {
		return service.businessLicenceUpdate(licenceData, sysCode);
	}

	@Override
	public int test(String syscode) {
		return service.test(syscode);
	}

	@Override
	public String BusinessLicenceInfo(String queryXml, String sysCode) {
		return service.BusinessLicenceInfo(queryXml, sysCode);
	}

	@Override
	public String BusinessLicenceInfoEx(String type, String queryXML, String sysCode) {
		return service.BusinessLicenceInfoEx(type, queryXML, sysCode);
	}

	@Override
	public String[] businessLicenceSearchEx(String priPid, String registerNumber, String firmName, String sysCode) {
		return service.businessLicenceSearchEx(priPid, registerNumber, firmName, sysCode);
	}

	@Override
	public String BusinessLicenceUpdateQuery(String queryXml, String sysCode) {
		return service.BusinessLicenceUpdateQuery(queryXml, sysCode);
	}

	@Override
	public String BusinessInfoQuery(String uniCode, String sysCode) {
		return null;
	}

	@Override
	public String BusinessInfoQueryEx(String priPID, String registerNumber, String operId, String appId, String orgType, String sysCode) {
		return null;
	}

	@Override
	public String BusinessLicenceProQuery(String queryXml, String sysCode) {
		return null;
	}

	@Override
	public int businessLicenceRegisterEx(String registerData, String sysCode) {
		return 0;
	}

	
	
	@Override
	public String businessLicenceExQuery(String infoXML, String sysCode) {
		return null;
	}


	@Override
	public String businessOperQuery(String idcard,String sysCode){
		return null;
	}

	
	@Override
	public String businessStatistics(String orgtype, String begin,
			String end, String withdraw, String sysCode) {
		return null;
	}

	@Override
	public String businessCardOper(String cardnumber, String deviceNo,
			String opertype, String socketUrl, String sysCode) {
		return null;
	}

	@Override
	public int businessLicenceRegisterInfoEx(String registerData, String sysCode) {
		return 0;
	}

}
