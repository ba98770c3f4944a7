/*
 * Builds Hessian client proxies for three remote service interfaces, all pointed at the one URL
 * given at construction. Each getter makes a fresh HessianProxyFactory and proxy per call, and
 * returns null if the URL is malformed, so callers must check before invoking. The main method
 * shows a single signing call against a local endpoint.
 */
package com.privovex.remote.client;

import com.caucho.hessian.client.HessianProxyFactory;
import com.privovex.remote.mode.EcopyServer;
import com.privovex.remote.service.EcopyServerRemote;
import com.mserver.remote.service.MServerRemote;
import com.netserver.remote.service.NetServerRemote;

import java.net.MalformedURLException;

public class HessianClient {

	
	/**
	 * Endpoint shared by every getter; the no-argument constructor leaves it null.
	 */
	private String url ;
	
	public HessianClient (){}
	
	public HessianClient (String url){
		this.url = url ;
		
	}
	public MServerRemote getMServerRemote(){
		HessianProxyFactory factory = new HessianProxyFactory();  
		MServerRemote fileManager = null ;
		try {
			fileManager = (MServerRemote) factory.create(MServerRemote.class, url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} 
		return fileManager ;
	}
	
	public NetServerRemote getNetServerRemote(){
		HessianProxyFactory factory = new HessianProxyFactory();  
		NetServerRemote fileManager = null ;
		try {
			fileManager = (NetServerRemote) factory.create(NetServerRemote.class, url);
		} catch (MalformedURLException e) {
		e.printStackTrace();
		} 
		return fileManager ;
	}
	
	public EcopyServerRemote getEcopyServerRemote(){
		HessianProxyFactory factory = new HessianProxyFactory();  
		EcopyServerRemote fileManager = null ;
		try {
			fileManager = (EcopyServerRemote) factory.create(EcopyServerRemote.class, url);
		} catch (MalformedURLException e) {
		e.printStackTrace();
		} 
		return fileManager ;
	}
	
	public static void main(String[] args) {
		String ecopyURL = "http://localhost:8080/test_ecopy/remoting/EcopyServiceListener";
		HessianClient ecopyserver = new HessianClient(ecopyURL);
		try {
			EcopyServer es = new EcopyServer();
			es.setEntname("\u93cc\u612d\u7147\u7ec9\u621e\u59a7\u934f\ue100\u5f832");
			es.setGsGovUrl("http://gosn.gov.cn");
			es.setNetUrl("http://net-server-2.example");
			es.setPripid("GS00000002");
			// A null proxy from a bad URL would fail here with an exception, which is caught and
			// printed below.
			ecopyserver.getEcopyServerRemote().ecopyServerSign(es);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
