/*
 * Sends a certificate application to a server over HTTP and extracts the signCert text from the
 * reply. postRASend calls postSend, which builds the XML body through getRequestData, posts it and
 * returns the reply buffered in memory. getRequestData takes its dates and transaction ID from
 * getTime and passes user values through escapeXml. parseCertRespose then walks root, content and
 * signCert with parseHandler and returns that element's text. doInBackground runs the same post on
 * an AsyncTask worker but only closes the reply.
 */
package com.lanvelix.jsicerapp.utils;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RATest extends AsyncTask {

	/**
	 * Element names walked in order from the reply's root; the last entry is the node whose text
	 * is returned.
	 */
	private static String[] label = {"content","signCert"};

	/**
	 * @param arguments[0] server_url RA服务器地址
	 * @param arguments[1] certRequest 证书认证请求
	 * @param arguments[2] map 用户信息
	 */
	@Override
	protected Object doInBackground(Object... arguments) {
		try {
            // Arguments are cast without checks; a wrong type throws ClassCastException, which
            // these catches do not handle.
            InputStream in = postSend((String) arguments[0],
                    (String) arguments[1], (Map<String, String>) arguments[2]);
            if (in != null) {
                in.close();
            }
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}
		// The task's result is always null, so nothing from the reply reaches the caller on this
		// path.
		return null;
	}
    /**
     * @param
     * certRequest 证书认证请求
     * *
     * map 用户信息
     */
	private static String getRequestData(String certRequest,
			Map<String, String> map) {
		// Builds "key=value," pairs in the map's key iteration order; e.g. {O=x, OU=y} gives
		// "O=x,OU=y," and the trailing comma is then cut. The string is only printed.
		String mapstr = "";
		for (String key : map.keySet()) {
			mapstr += key + "=" + map.get(key) + ",";
		}
		// With an empty map, mapstr is "" and substring(0, -1) throws
		// StringIndexOutOfBoundsException, so the map must not be empty.
		mapstr = mapstr.substring(0, mapstr.length() - 1);
		System.out.println(mapstr);
		//获取证书有效期和证书ID
		Map<String, String> timeMap = getTime();
		// Subject fields missing from the map appear as the text "null" via escapeXml; the other
		// tag values are fixed literals.
		String request = "<?xml version='1.0' encoding='utf-8'?>"
				+ "<request>" + "<opt-type>1.3.6.1.4.1.18760.11.11.1.1.1</opt-type>"
				+ "<comm-type>2</comm-type>" + "<req-obj>bbbbb</req-obj>"
				+ "<content>" + "<transactionID>"
				+ timeMap.get("transactionID")
				+ "</transactionID>"
				+ "<symmAlgo>257</symmAlgo>" + "<userInfo>"
				+ "<certClass>1</certClass>" + "<subjectDn>C="
				+ escapeXml(map.get("C")) + ",CN="
				+ escapeXml(map.get("CN")) + ",S="
				+ escapeXml(map.get("S")) + ",L="
				+ escapeXml(map.get("L")) + ",O="
				+ escapeXml(map.get("O")) + ",OU="
				+ escapeXml(map.get("OU")) + ",E="
				+ escapeXml(map.get("E")) + "</subjectDn>"
				+ "<p10>"+escapeXml(certRequest)+"</p10>" // 证书申请请求
				+ "<beginDate>" + timeMap.get("beginDate")
				+ "</beginDate>" + "<endDate>"
				+ timeMap.get("endDate") + "</endDate>"
				+ "<old-sign-entity>" + "</old-sign-entity>"
				+ "</userInfo>" + "<templateID>2779</templateID>"
				+ "<operatorInfo>" + "<operatorID>5224</operatorID>"
				+ "<operSignature>123123123</operSignature>"
				+ "</operatorInfo>" + "</content>" + "<sign-value>"
				+ "</sign-value>" + "<sign-algo>131328</sign-algo>"
				+ "<sign-hash>1</sign-hash>" + "</request>";
		return request;
	}

	/**
	 * 转义XML特殊字符，null按"null"输出
	 */
	private static String escapeXml(String value) {
		// "&" is replaced first so the entities added by the later replacements are not escaped
		// again. For example "<" ends up as "&lt;", not "&amp;lt;".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

    /**
     * @param
     * certRequest 证书认证请求
     * *
     * map 用户信息
     */
	private InputStream postSend(String url, String certRequest,
			Map<String, String> map) throws ClientProtocolException,
			IOException {

		// 取得请求数据
		String reqXml = getRequestData(certRequest, map);
		// 发送请求
		HttpResponse responsePOST;
		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		// The body is sent as UTF-8 bytes labelled text/plain.
		ByteArrayEntity byteArrayEntity = new ByteArrayEntity(
				reqXml.getBytes("UTF-8"));
		byteArrayEntity.setContentType("text/plain");
		post.setEntity(byteArrayEntity);
		InputStream in;
		try {
			// If execute or the read throws, the finally still shuts the client down and the
			// exception reaches the caller, so postSend either returns a non-null stream or
			// throws.
			responsePOST = client.execute(post);
			HttpEntity entityPOST = responsePOST.getEntity();
			// 应答读入内存后关闭客户端
			in = new ByteArrayInputStream(EntityUtils.toByteArray(entityPOST));
		} finally {
			client.getConnectionManager().shutdown();
		}
        return in;

	}
	  /**
     * <p>
     * 获取证书配置信息
     * </p>
     */
    private static Map<String, String> getTime() {
        Map<String, String> map = new HashMap<String, String>();
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, hence the +1 below; fields are not zero-padded, so month
        // index 2 and day 5 give "Y-3-5".
        int nowYera = c.get(Calendar.YEAR);
        int nowMonth = c.get(Calendar.MONTH);
        int nowDay = c.get(Calendar.DAY_OF_MONTH);
        long t = c.getTimeInMillis();
        System.out.println(t);
        String startime = nowYera + "-" + (nowMonth + 1) + "-" + nowDay;
        // The end date is the same month and day two years later, built as a string only, with no
        // calendar check.
        String endtime = (nowYera + 2) + "-" + (nowMonth + 1) + "-" + nowDay;
        map.put("beginDate", startime);
        map.put("endDate", endtime);
        // Current epoch milliseconds as a decimal string; two requests in the same millisecond get
        // the same ID.
        map.put("transactionID", t + ""); // 证书ID
        return map;
    }

    /**
     * 发送请求
     * *@param
     * certRequest 证书认证请求
     * *
     * map 用户信息
     * */
    public String postRASend(String url, String certRequest,
                             Map<String, String> map) throws ClientProtocolException,
            IOException, ParserConfigurationException, SAXException, Exception {

        InputStream in = postSend(url, certRequest, map);
        try {
            // The stream is closed in finally, whether parsing succeeds or throws.
            return parseCertRespose(in);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

	/**
	 * 
	 * @param resContent
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws Exception
	 *             Function: Description:解析证书申请响应
	 */
	private String parseCertRespose(InputStream resContent)
			throws ParserConfigurationException, SAXException, IOException,
			Exception {
		Node target = null;
		if (null == resContent) {
			throw new RuntimeException("request fail");
		}
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE与外部实体，解析器不支持时忽略
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
		}
		// Entity references are left unexpanded as a second guard beside the DOCTYPE ban above.
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.parse(resContent);
		// 获取根节点
		Element root = doc.getDocumentElement();
		NodeList list = root.getChildNodes();
		// The first pass finds content among the root's children and descends into it; the second
		// finds signCert there and stops. A missing name makes parseHandler throw, so target is
		// set whenever the loop ends normally.
		for (int index = 0; index < label.length; index++) {
			Node node = parseHandler(label[index], list);
			if (index + 1 == label.length) {
				target = node;
				break;
			}
			list = node.getChildNodes();
		}
		return target.getTextContent();
	}

	/**
	 * 
	 * @param targetName
	 * @param nodeList
	 * @throws Exception
	 * 
	 *             Function: Description:通过节点名字寻找子节点
	 */
	private static Node parseHandler(String targetName, NodeList nodeList)
			throws Exception {
		// Looks only at direct children and returns the first one whose node name equals
		// targetName exactly, so text and comment nodes (named #text and #comment) never match.
		int length = nodeList.getLength();
		Node target = null;
		for (int i = 0; i < length; i++) {
			Node child = nodeList.item(i);
			String name = child.getNodeName();
			if (targetName.equals(name)) {
				target = child;
				break;
			}
		}
		if (null == target) {
			throw new Exception("request fail");
		}
		return target;
	}

}
