/*
 * Sends one XML request string to a fixed SOAP 1.1 endpoint and returns the text of the first
 * value in the reply. webService reads the public static fields for namespace, method, endpoint
 * and action on each call, so changing them redirects every later call.
 */
package com.lanvelix.jsicerapp.utils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceUtil {

	public static String nameSpace="http://webService.vertify.com/";
	public static String methodName = "checkToken";
	public static String endPoint = "http://203.0.113.15:8080/uniformVerify/services/WebServiceI";
	public static String soapAction = "http://webService.vertify.com/checkToken";

	public static String webService(String reqXml) {
		// 第一步：设置命名空间、调用的方法名称
		System.out.println("××1××进入getTelAddress方法");

		SoapObject soapObject = new SoapObject(nameSpace, methodName);

		// 第二步：设置WebService方法的参数
		soapObject.addProperty("arg0", reqXml);

		// 第三步：获得序列化的Envelop
		// 创建SoapSerializationEnvelope对象，同时指定soap版本号
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		// 不使用与.NET提供的WebService兼容的模式
		envelope.dotNet = false;
		envelope.setOutputSoapObject(soapObject);

		// 第四步：创建HttpTransportSE对象，传递服务器的路径
		HttpTransportSE httpTransportSE = new HttpTransportSE(endPoint);
		httpTransportSE.debug = true;
		System.out.println("××2××基本服务设置完毕，下面开始调用服务");
		// 第五步：使用call方法调用WebService方法
		try {
			// Any transport or SOAP failure is logged and rethrown unchecked, so the code below
			// runs only after the call returned.
			httpTransportSE.call(soapAction, envelope);
			System.out.println("××3××调用webservice服务成功");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("××4××调用webservice服务失败");
			throw new RuntimeException(e);
		}
		// 第六步：从bodyIn获得WebService方法的返回结果
		SoapObject object = (SoapObject) envelope.bodyIn;
		// 第七步：解析返回结果并且显示
		System.out.println("××5××获得服务数据成功");
		// The reply body is cast to SoapObject, and its first property, turned to text, is taken
		// as the response XML.
		String resXml = object.getProperty(0).toString();
		System.out.println("××6××解析服务数据成功，数据为：" + resXml);
		return resXml;
	}

}
