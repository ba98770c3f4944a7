/*
 * Provides static helpers for building a web page and for converting between objects, strings and
 * bytes. outHTML builds a complete HTML page as UTF-8 bytes; it first removes line breaks from the
 * signature value with codeStringBase64, then passes each inserted value through escapeHtml.
 * writeObjectStream and readObject are a Java serialization round trip over in-memory byte arrays.
 * The only shared state is the date formatter behind getSystemDate, which every caller reaches
 * under its monitor. No call order is required between the helpers.
 */
package com.privovex.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * 对象操作 
 */ 
public abstract class ObjectUtil { 
	/**
	 * SimpleDateFormat keeps mutable parse and format state, so this single shared instance is
	 * usable only while holding its lock. The field is package-private, so any other code in the
	 * package that touches it must take the same lock. The pattern always gives 18 characters: 8
	 * digits for year, month and day, an underscore, then 9 digits for hour, minute, second and
	 * millisecond.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd_HHmmssSSS" );
	
	/**
	 * Returns the current instant formatted with the JVM's default time zone, which the no-zone
	 * SimpleDateFormat constructor picks up. Two calls in the same millisecond return equal
	 * strings, so the value is not unique.
	 */
	public static String getSystemDate(){
		// Locking on the formatter itself, rather than on the class, lets any other user of the
		// package-private field share one lock.
		synchronized ( sdf ) {
			// A fresh Date is made on each call, so the lock guards only the formatting, not the
			// time lookup.
			return sdf.format( new java.util.Date() ) ;
		}
	}
	
	/**
	 * Builds a complete HTML page and returns it as bytes. snName, snid and entity64 are
	 * HTML-escaped before insertion. sign_sid first has its line breaks removed, then is escaped
	 * for the link. The bytes are UTF-8, because the PrintWriter wraps the stream in a writer
	 * that names that encoding.
	 */
	public static byte[] outHTML( String sign_sid , String user_sid , String snName , String snid , String entity64 ){
		// Null stays null here. escapeHtml then returns null, and string concatenation writes the
		// four letters "null" into the link's sid parameter. A multi-line value such as "ab\r\ncd"
		// becomes "abcd", so the query value fits in one attribute.
		String sid = codeStringBase64( sign_sid );
		
		// The page is built fully in memory, so the whole page sits in this buffer before any
		// bytes reach the caller.
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		// This PrintWriter has no autoflush and buffers inside the encoder, so bao stays
		// incomplete until the flush at the end. Naming UTF-8 here is what makes the bytes match
		// the charset declared in the META tag.
		PrintWriter out = new PrintWriter( new OutputStreamWriter( bao, Charset.forName( "UTF-8" ) ) );
		
		// println ends each line with the platform's line.separator, so the returned bytes differ
		// between operating systems even for identical inputs.
		out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">");
		out.println("<HTML><HEAD><TITLE>网上亮照标识</TITLE>");
		out.println("<META http-equiv=Content-Type content=\"text/html; charset=UTF-8\">");
		// The script defines the page's client behavior: a mouse-move coordinate helper, a
		// clipboard copy, show and hide helpers for the elements df, df1 and df2, and a popup
		// toggle bound to the image below.
		out.println("<SCRIPT language=javascript>");
		out.println("<!--                                                                                                                     ");
		out.println("                                                                                                                         ");
		// The handler computes a position on every mouse move and stores it in a local, which is
		// dropped when the handler returns.
		out.println("document.onmousemove = mouseMove;                                                                                        ");
		out.println("function mouseMove(ev){                                                                                                  ");
		out.println(" ev   = ev || window.event;                                                                                              ");
		out.println("   var mousePos = mouseCoords(ev);                                                                                       ");
		out.println("    }                                                                                                                    ");
		out.println("	                                                                                                                        ");
		out.println("	function mouseCoords(ev){                                                                                               ");
		// Page coordinates are used when either is non-zero. Otherwise the client coordinates are
		// shifted by the body's scroll offset and client border.
		out.println("	 if(ev.pageX || ev.pageY){                                                                                              ");
		out.println("	   return {x:ev.pageX, y:ev.pageY};                                                                                     ");
		out.println("	    }                                                                                                                   ");
		out.println("		 return {                                                                                                             ");
		out.println("		       x:ev.clientX + document.body.scrollLeft - document.body.clientLeft,                                            ");
		out.println("			    y:ev.clientY + document.body.scrollTop   - document.body.clientTop                                              ");
		out.println("				 };                                                                                                               ");
		out.println("  }                                                                                                                      ");
		out.println("                                                                                                                         ");
		out.println("                                                                                                                         ");
		out.println("                                                                                                                         ");
		// The txt parameter is replaced at once by the value of the textarea "ecopy". The browser
		// has already decoded the HTML entities there, so the copied text equals the original
		// entity64 string.
		out.println("function copyToClipboard(txt) {                                                                                          ");
		out.println("                                                                                                                         ");
		out.println("    txt = document.getElementById(\"ecopy\").value ;                                                                       ");
		out.println("                                                                                                                         ");
		// Three clipboard routes are tried in order: a window clipboardData object, then a
		// user-agent test that navigates to the text, then a privileged component interface.
		out.println("　　if(window.clipboardData) {                                                                                             ");
		out.println("                                                                                                                         ");
		out.println("　　window.clipboardData.clearData();                                                                                      ");
		out.println("                                                                                                                         ");
		out.println("　　window.clipboardData.setData(\"Text\", txt);                                                                             ");
		out.println("                                                                                                                         ");
		out.println("　　} else if(navigator.userAgent.indexOf(\"Opera\") != -1) {                                                                ");
		out.println("                                                                                                                         ");
		out.println("　　window.location = txt;                                                                                                 ");
		out.println("                                                                                                                         ");
		out.println("　　} else if (window.netscape) {                                                                                          ");
		out.println("                                                                                                                         ");
		out.println("　　try {                                                                                                                  ");
		out.println("                                                                                                                         ");
		out.println("　　netscape.security.PrivilegeManager.enablePrivilege(\"UniversalXPConnect\");                                             ");
		out.println("                                                                                                                         ");
		out.println("　　} catch (e) {                                                                                                          ");
		out.println("                                                                                                                         ");
		// This alert shows only when the privilege request throws. Execution then continues to the
		// component lookups after the catch.
		out.println("　　alert(\"被浏览器拒绝！请在浏览器地址栏输入'about:config'并回车 然后将'signed.applets.codebase_principal_support'设置为'true'\"); ");
		out.println("");
		out.println("　　}");
		out.println("");
		out.println("　　var clip = Components.classes['@mozilla.org/widget/clipboard;1'].createInstance(Components.interfaces.nsIClipboard);");
		out.println("                                                                                                                      ");
		out.println("　　if (!clip)                                                                                                          ");
		out.println("                                                                                                                      ");
		out.println("　　return;                                                                                                             ");
		out.println("                                                                                                                      ");
		out.println("　　var trans = Components.classes['@mozilla.org/widget/transferable;1'].createInstance(Components.interfaces.nsITransferable); ");
		out.println("");
		out.println("　　if (!trans)");
		out.println("             ");
		out.println("　　return;    ");
		out.println("             ");
		out.println("　　trans.addDataFlavor('text/unicode');");
		out.println("                                      ");
		out.println("　　var str = new Object();             ");
		out.println("                                      ");
		out.println("　　var len = new Object();             ");
		out.println("                                      ");
		out.println("　　var str = Components.classes[\"@mozilla.org/supports-string;1\"].createInstance(Components.interfaces.nsISupportsString);");
		out.println("                                                                                                                         ");
		out.println("　　var copytext = txt;                                                                                                    ");
		out.println("                                                                                                                         ");
		out.println("　　str.data = copytext;                                                                                                   ");
		out.println("                                                                                                                         ");
		// The length is given in bytes of UTF-16 text: two per character, so a 10-character value
		// passes 20.
		out.println("　　trans.setTransferData(\"text/unicode\",str,copytext.length*2);                                                           ");
		out.println("                                                                                                                         ");
		out.println("　　var clipid = Components.interfaces.nsIClipboard;                                                                       ");
		out.println("                                                                                                                         ");
		out.println("　　if (!clip)                                                                                                             ");
		out.println("                                                                                                                         ");
		out.println("　　return false;                                                                                                          ");
		out.println("                                                                                                                         ");
		out.println("　　clip.setData(trans,null,clipid.kGlobalClipboard);                                                                      ");
		out.println("                                                                                                                         ");
		out.println("　}                                                                                                                       ");
		out.println("                                                                                                                         ");
		out.println("}                                                                                                                        ");
		out.println("                                                                                                                         ");
		out.println("                                                                                                                         ");
		out.println("                                                                                                                         ");
		out.println("                                                                                                                         ");
		// Expanding shows the button cell df1, hides the expand cell df2, then shows the textarea
		// row df.
		out.println("function viewDF1(){                                                                                                      ");
		out.println("                                                                                                                         ");
		out.println("   		var df = document.getElementById(\"df1\");                                                                          ");
		out.println("   		                                                                                                                  ");
		out.println("   		df.style.display=\"\";                                                                                              ");
		out.println("   		                                                                                                                  ");
		out.println("   		hiddenDF2();                                                                                                      ");
		out.println("   		                                                                                                                  ");
		out.println("   		viewDF();                                                                                                         ");
		out.println("   		                                                                                                                  ");
		out.println("}                                                                                                                        ");
		out.println("                                                                                                                         ");
		out.println("                                                                                                                         ");
		// Each view and hidden helper sets one element's display. An empty string restores the
		// stylesheet default, and "none" removes the element from layout.
		out.println("function viewDF2(){                                                                                                      ");
		out.println("                                                                                                                         ");
		out.println("   		var df = document.getElementById(\"df2\");                                                                          ");
		out.println("   		                                                                                                                  ");
		out.println("   		df.style.display=\"\";                                                                                              ");
		out.println("   		                                                                                                                  ");
		out.println("}                                                                                                                        ");
		out.println("                                                                                                                         ");
		out.println("                                                                                                                         ");
		out.println("                                                                                                                         ");
		out.println("                                                                                                                         ");
		out.println("function viewDF(){                                                                                                       ");
		out.println("                                                                                                                         ");
		out.println("   		var df = document.getElementById(\"df\");                                                                           ");
		out.println("   		                                                                                                                  ");
		out.println("   		df.style.display=\"\";                                                                                              ");
		out.println("   		                                                                                                                  ");
		out.println("}                                                                                                                        ");
		out.println("                                                                                                                         ");
		out.println("function hiddenDF(){                                                                                                     ");
		out.println("                                                                                                                         ");
		out.println("   		var df = document.getElementById(\"df\");                                                                           ");
		out.println("   		                                                                                                                  ");
		out.println("   		df.style.display=\"none\";                                                                                          ");
		out.println("   		                                                                                                                  ");
		out.println("}                                                                                                                        ");
		out.println("                                                                                                                         ");
		out.println("function hiddenDF1(){                                                                                                    ");
		out.println("                                                                                                                         ");
		out.println("   		var df = document.getElementById(\"df1\");                                                                          ");
		out.println("   		                                                                                                                  ");
		out.println("   		df.style.display=\"none\";                                                                                          ");
		out.println("   		                                                                                                                  ");
		out.println("}                                                                                                                        ");
		out.println("                                                                                                                         ");
		out.println("function hiddenDF2(){                                                                                                    ");
		out.println("                                                                                                                         ");
		out.println("   		var df = document.getElementById(\"df2\");                                                                          ");
		out.println("   		                                                                                                                  ");
		out.println("   		df.style.display=\"none\";                                                                                          ");
		out.println("   		                                                                                                                  ");
		out.println("}                                                                                                                        ");
		out.println("                                                                                                                         ");
		// Restores the initial layout written in the markup below: df1 hidden, df2 shown, df
		// hidden. The close button uses it to undo viewDF1.
		out.println("function initPage(){                                                                                                     ");
		out.println("	                                                                                                                        ");
		out.println("	hiddenDF1();                                                                                                            ");
		out.println("	                                                                                                                        ");
		out.println("	viewDF2();                                                                                                              ");
		out.println("	                                                                                                                        ");
		out.println("	hiddenDF();                                                                                                             ");
		out.println("}                                                                                                                        ");
		out.println("                                                                                                                         ");
		out.println("                                                                                                                         ");
		out.println("                                                                                                                         ");
		// Toggles the popup divid. When it is visible, the popup is hidden. Otherwise it is moved
		// to the click's client coordinates, read from window.event, and made visible.
		out.println("function selectA(aElement){                                                                                              ");
		out.println("                                                                                                                         ");
		out.println("var visibiValue = document.getElementById('divid').style.visibility;                                                     ");
		out.println("if(visibiValue == 'visible'){                                                                                            ");
		out.println("document.getElementById('divid').style.visibility = 'hidden';	                                                          ");
		out.println("}else{                                                                                                                   ");
		out.println("                                                                                                                         ");
		out.println("var aLeft = window.event.clientX;                                                                                        ");
		out.println("                                                                                                                         ");
		out.println("//var aLeft = 140;//aElement.offsetLeft + aElement.offsetWidth;                                                          ");
		out.println("                                                                                                                         ");
		out.println("//var aTop = 28;///aElement.offsetTop;//                                                                                 ");
		out.println("                                                                                                                         ");
		out.println("var aTop = window.event.clientY;                                                                                         ");
		out.println("                                                                                                                         ");
		out.println("//alert(aTop);                                                                                                           ");
		// The coordinates are assigned as bare numbers without a px unit.
		out.println("document.getElementById('divid').style.top = aTop;                                                                       ");
		out.println("document.getElementById('divid').style.left = aLeft;                                                                     ");
		out.println("document.getElementById('divid').style.visibility = 'visible';                                                           ");
		out.println("}                                                                                                                        ");
		out.println("}                                                                                                                        ");
		out.println(" function closeDiv_2010715(){                                                                                            ");
		out.println("var divElement = document.getElementById('divid');	                                                                      ");
		out.println(" divElement.style.visibility = 'hidden';                                                                                 ");
		out.println("}                                                                                                                        ");
		// The mousedown handler reads the global event object. Only a button value of 4 closes the
		// popup; value 2 has no statement in its branch.
		out.println("function click(){                                                                                                        ");
		out.println("if (event.button == 2){                                                                                                  ");
		out.println("}                                                                                                                        ");
		out.println("if(event.button == 4){                                                                                                   ");
		out.println("closeDiv_2010715();                                                                                                      ");
		out.println("}                                                                                                                        ");
		out.println("}                                                                                                                        ");
		// The handler is bound to the whole document, so it runs for every mousedown, including
		// clicks on the popup itself.
		out.println("document.onmousedown = click;                                                                                            ");
		// The closing script tag follows an HTML comment terminator, which pairs with the opener
		// written after the SCRIPT tag.
		out.println("--> </SCRIPT>                                                                                                            ");
		out.println("<META content=\"MSHTML 6.00.2900.3676\" name=GENERATOR></HEAD>                                                             ");
		out.println("<BODY>                                                                                                                   ");
		// The popup starts hidden at 140px by 28px, and selectA moves it to the click position.
		// Its table holds the name, registration number, validity period, copy controls and a
		// verification link.
		out.println("<DIV id=divid style=\"Z-INDEX: 1; LEFT: 140px; VISIBILITY: hidden; WIDTH: 311px; POSITION: absolute; TOP: 28px; HEIGHT: 80px; BACKGROUND-COLOR: #FFFF99\" >");
		out.println("<TABLE width=\"311\"  bgcolor=\"#E4F8F2\" bordercolor=\"#6699FF\"  border=\"1\" cellpadding=\"0\" cellspacing=\"1\">");
		out.println("<TBODY>                                                                                                 ");
		out.println("<TR>                                                                                                    ");
		out.println("<TD width=\"131\">企业名称</TD>                                                                               ");
		// The name is escaped so that characters such as '<' or '&' display as text and cannot
		// start markup. A null name prints as "null".
		out.println("<TD width=\"168\">"+escapeHtml(snName)+"</TD>                                                                             ");
		out.println("</TR>                                                                                                   ");
		out.println("<TR>                                                                                                    ");
		out.println("<TD>企业注册号</TD>                                                                                          ");
		out.println("<TD>"+escapeHtml(snid)+"</TD>                                                                                 ");
		out.println("</TR>                                                                                                   ");
		out.println("<TR>                                                                                                    ");
		out.println("<TD>有效时间</TD>                                                                                           ");
		// This period is fixed text in the markup and does not depend on any parameter.
		out.println("<TD>2010-9-20至2020-9-20</TD>                                                                         ");
		out.println("</TR>                                                                                                   ");
		out.println("                                                                                                        ");
		out.println("                                                                                                        ");
		out.println("<TR>                                                                                                    ");
		out.println("  <TD> 电子副本文件 </TD>                                                                                     ");
		// df1 starts hidden and df2 starts shown, the same state that initPage restores.
		out.println("  <TD id='df1' style=\"display:none\">                                                                    ");
		out.println("  	<input type=\"submit\" name=\"Submit\" value=\"复制\" onclick=\"copyToClipboard()\">                           ");
		out.println("  	<input name=\"Submit2\" type=\"button\" class=\"story\" onclick=\"initPage()\" value=\"关闭\" /> ");
		// The download button opens a relative file name, resolved against the page's own address.
		out.println("    <input name=\"Submit2\" type=\"button\" class=\"story\" onclick=\"window.open('cepty.cer')\" value=\"下载\" />  ");
		out.println("</TD>                                                                                                   ");
		out.println("<TD id='df2' style=\"display:\">                                                                          ");
		// Expanding calls viewDF1, which reveals df1 and the textarea row.
		out.println("  	<input type=\"submit\" name=\"button\" value=\"展开\" onclick=\"viewDF1()\">                                   ");
		out.println(" </TD>                                                                                                  ");
		out.println("</TR>                                                                                                   ");
		out.println("                                                                                                        ");
		out.println("<TR id='df' style=\"display:none\">                                                                       ");
		// Escaping keeps a '<' or '&' inside entity64 from ending the textarea early. The browser
		// decodes the entities back, so copyToClipboard reads the unescaped text.
		out.println("<TD colspan=\"2\"><textarea id=\"ecopy\" cols=\"40\" rows=\"10\">"+escapeHtml(entity64)+"</textarea></TD>                           ");
		out.println("</TR>                                                                                                   ");
		out.println("  <TD>验证此网站</TD>                                                                                        ");
		// Both parameters are HTML-escaped, not URL-encoded. Characters such as '+', '/' or '='
		// pass through unchanged, and '&' becomes "&amp;", which the browser decodes back to '&'
		// before it uses the URL.
		out.println("  <TD><a href=\"http://www.registry.example/netservice/chack/server.netservice?snid="+escapeHtml(snid)+"&sid="+escapeHtml(sid)+"\"  target=\"_blank\">www.registry.example</a></TD>                                     ");
		out.println("</TR>                                                                                                   ");
		out.println("</TBODY>                                                                                                ");
		out.println("</TABLE>                                                                                                ");
		out.println("</DIV>                                                                                                  ");
		// The second block holds a clickable image at a fixed 280px position. Clicking it calls
		// selectA to open or close the popup.
		out.println("<DIV id=divId2  style=\" LEFT: 280px; WIDTH: 351px; POSITION: absolute; TOP: 280px; \" >                  ");
		out.println("  <img src=\"gs.gif\" width=\"118\" height=\"48\" onclick=\"selectA(this)\" />                               ");
		out.println("</dir>                                                                                                  ");
		out.println("</BODY>                                                                                                 ");
		out.println("</HTML>                                                                                                 ");
		
		// Flushing pushes the characters still held by the writer and encoder into bao. Without
		// it, toByteArray could return a truncated page.
		out.flush();
		// Closing also closes bao, which has no effect on a ByteArrayOutputStream, so reading its
		// contents afterward still works.
		out.close();
		
		// Returns a new array holding every byte written so far. Later use of bao cannot change
		// it.
		return bao.toByteArray() ;
	}

	/** 
	 * 转义 HTML 特殊字符, null 原样返回 
	 */ 
	private static String escapeHtml( String str ){
		// A null input gives null rather than an empty string. Callers that concatenate the result
		// therefore print "null".
		if ( str == null ) return null;
		// Works in a single pass, so characters that an earlier replacement added are never
		// escaped again. An input of "&lt;" becomes "&amp;lt;", not "&lt;".
		StringBuffer sb = new StringBuffer();
		for ( int i = 0 ; i < str.length() ; i ++ ){
			char c = str.charAt( i );
			// Only five characters are replaced. For example, a<b & 'c' becomes a&lt;b &amp;
			// &#39;c&#39;. All other characters, including non-ASCII ones, are kept as-is, because
			// the page is encoded in UTF-8.
			switch ( c ){
				case '&': sb.append( "&amp;" ); break;
				case '<': sb.append( "&lt;" ); break;
				case '>': sb.append( "&gt;" ); break;
				case '"': sb.append( "&quot;" ); break;
				// The single quote is escaped as well, which keeps the value intact inside
				// attributes quoted with either quote style.
				case '\'': sb.append( "&#39;" ); break;
				default: sb.append( c );
			}
		}
		return sb.toString();
	}

	/**
	 * Removes every carriage return and line feed and keeps all other characters in their order.
	 * For example, "ab\r\ncd" becomes "abcd". Null gives null, and an empty string gives an empty
	 * string. Nothing is decoded or checked.
	 */
	public static String codeStringBase64( String str ){
		if ( str != null ){
			char[] dd = str.toCharArray();
			StringBuffer sb = new StringBuffer();
			for ( int i = 0 ; i < dd.length ; i ++ ){
				// Both CR and LF are skipped one by one, so lone, paired and repeated breaks are
				// all removed.
				if ( dd[ i ] == '\n' || dd[ i ] == '\r' ) continue ;
				sb.append( dd[ i ] );
			}
			return sb.toString();
		}
		return null;
	}
	
	/**
	 * Replaces each ASCII space with '+' and copies everything else, so "a b  c" becomes "a+b++c".
	 * Tabs and other whitespace are kept. Null gives null.
	 */
	public static String codeString( String str ){
		if ( str != null ){
			char[] dd = str.toCharArray();
			StringBuffer sb = new StringBuffer();
			for ( int i = 0 ; i < dd.length ; i ++ ){
				// Only the single character U+0020 is matched. A literal '+' already in the input
				// is left alone, so the result cannot be mapped back without ambiguity.
				if( dd[ i ] == ' ' ){
					sb.append( '+' );
				} else {
					sb.append( dd[ i ] );
				}
			}
			return sb.toString();
		}
		return null;
	}
	
	/** 
	 * 将 object 转换成byte数组 
	 */ 
	public static byte[] writeObjectStream( Object obj ) { 
		// The buffer is created outside the try, so the finally block and the return read the same
		// stream.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null; 
		try { 
			// If this constructor succeeds, the stream header is already in bos. A later failure
			// is rethrown below, so a header or partly written object data is never returned.
			oos = new ObjectOutputStream(bos); 
			// Writes the whole graph reachable from obj. A null obj is allowed and writes a null
			// marker, and readObject later turns that back into null.
			oos.writeObject(obj); 
		} catch (IOException e) { 
			// An IOException, such as a NotSerializableException for an object that cannot be
			// serialized, is rethrown unchecked. The caller gets an exception rather than bytes.
			throw new RuntimeException( e ); 
		} finally { 
			// The finally block runs before the return. Flushing here moves the object stream's
			// internal block buffer into bos, so toByteArray below sees the complete serialized
			// data.
			if (oos != null) {
				try {
					oos.flush(); 
					oos.close(); 
				} catch (IOException e) {
					// A failure to flush or close is only printed. The bytes already in bos are
					// still returned, and they may be incomplete.
					e.printStackTrace(); 
				} 
			} 
		}
		// On success, the returned bytes hold the stream header and the serialized graph, ready
		// for readObject.
		return bos.toByteArray(); 
	} 
	
	/** 
	 *  字节数组转对象
	 */ 
	public static Object readObject( byte[] objectStream ) { 
		// A null array throws NullPointerException here, outside the try, so it reaches the caller
		// instead of being printed.
		ByteArrayInputStream bis = new ByteArrayInputStream(objectStream);
		ObjectInputStream ois = null; 
		Object obj = null;
		// The constructor reads and checks the stream header first. An empty or too-short array
		// fails at this point with an EOFException.
		try { 
			ois = new ObjectInputStream(bis); 
			// Rebuilds the object graph from the bytes, as new instances. The class of each object
			// must be loadable, or a ClassNotFoundException is thrown.
			obj = ois.readObject(); 
		} catch (Exception e) { 
			e.printStackTrace(); 
		} finally { 
			if (ois != null) { 
				try {
					// Closing releases nothing that the in-memory source needs. A failure here is
					// printed, and the object already read is still returned.
					ois.close(); 
				} catch (IOException e) { 
					e.printStackTrace();
				} 
			} 
		}
		// Returns the object read, or null on failure. Callers must cast it to the expected type
		// themselves.
		return obj; 
	} 
	
	/**
	 * Returns one fixed string literal and reads no state. Because Java interns literals, every
	 * call returns the same String instance.
	 */
	public static String getImgObject(){
		String base64 = "R0lGODlhdgAwAPcAAP/iZf/VBv/LCv/tAP8SAP/iAP/ZAP/QEf9gAP/PB/+SAP9uAP+QAP+pAP8+AP/++f/HAP/76//54f+/AP8pAP/31/9yAP/qlf9KAP9GAP9EAP+VAP/ja/9dAP+6AP+4AP9YAP9WAP8sAP+CAP+AAP+mAP9+AP/XKf8QAP/gAP/eAP8NAP/TBf9BAP9qAP///f/99/8ZAP86AP/CAP+FAP/42//30v/32//1z/+1AP8bAP/0w/+0AP+vAP/tqf/rm//qmf8OAP+cAP+aAP9mAP8iAP8DAP/cWf81AP/nAP/WN/94AP/cAP9kAP/AAP8dAP9cAP8KAP+xAP8VAP+rAP9NAP8kAP8IAP+LAP84AP8wAP92AP8mAP9oAP8eAP8FAP9QAP+XAP98AP8BAP8GAP8HAP/XAP+eAP9iAP+iAP/RAP/QAP/TAP89AP/IAP+ZAP9CAP91AP+yAP+8AP+kAP/31f/WAP8zAP/UAP/MAP///v/PAP+gAP/VAP/JAP9jAP99AP9PAP+WAP/LAP/NAP+sAP+zAP+HAP/SAP/OAP+hAP/EAP/FAP9bAP+tAP8EAP/pAP+9AP/54/+fAP/kAP/76f/65v/bAP/WLf/++/9TAP/0zf97AP/98f/TBv/KAP9JAP9VAP82AP+JAP+YAP/XSP/ZJ//aQv/zxf/hA//RDP/pif/nkP/fVP/lf//SD//spP/bR//ZOv/TC//XDP/qkv/ulP/9+P/hd//fUP/64v/86//YMv+MAP/aYf/XRf/SA//YCP/dD//3zf/78f/77P/UFP/HAv/sof/fN//qj//bAf/LDf/NCv/PAv/oh//zwv/99P/dPf/unP/WAf/vsf/njP/utv/nh//TOv/ngv/NBP/QFf/uqP/0y//XKv/YOP/87//aO//1AP/uqv/hY//dSP/ytf/ojP/+9f/wnP/65P/miP/ni//10f/KAf/xtP/xtv/yvP/YR//SG//THv/dYf/XEP/XE//66P/yuv/aAP/eR/8AADMzM////yH5BAAAAAAALAAAAAB2ADAAAAj/AP8JHEiwoMGDCBMqXMiwocOHECNKnEixosWLGDNq3PhPUp0KlvRwHEnyYgQc8U4Q2qMElo0XJWPKTPigxrUjLNbMafBhzydVF+RJmEk0Zid4uJQMGuToUIYYMkiUcNMn0a8fOIpqxVhB2RFCfZycaUKhn1mzXkBgcbQGj6lVPrbKlfhsjwFDJDDoOMvXbBQtREhBsHNg6NzDC8O18uDiDpm+kM/GaLPhnSvEmBFWEzbiC+QvBEI/hhxjGSaI/v75W83aYGrVBV8PlC2Qte3WsAnSlliMH54qfMlUKTRBTqEecwp1uNKXToB2D3fLvk29tvXcsxFO110xnb0ACgic/3VwZoEMJB72LepghYgjDHxbJDkApOHr+9qvZ8+dejv2/qrZVhtuD3UyjycNFHHWAiNwEcUYZcRRAB0x9BOFDoe44Fk/ZVhAySusLIRfgLRRJ2BrJg4IG4C77RdRBQIcs8ETY5gFBQ0E1NjPIyBAQoOOHGIBwllR/LGIJ81okxBu/q1GIooBXifdf1JSKVEdaijAVwhyVMgXBQPQ0BcZhjTC1x0pZKOLiNjp12aJVmbXpHX+RYSlln55AB9fRgQCSS9AmiXDOHyJUgAAIi25ooC63cbdk0yyuCKdkNqZpVmP6MDFFV902mkQS6QwSRGPeLohGUaYhQQlshh2EIFt2v8X26xVzulmQzXMMkmqFMTRSBVgBAtGICBQQcgEJmQgrLB/INHPGA4UwIF9IzZa3a1TvjobgS0ulI80ioh3BwkkACLGuWKYG8cCC4hhArrncsIHAv2QQYQKACgEa4v8uohtfk4OCGtDEZijiBWR8aVJEwg8kbBZZdybL7WOClzxotfyG/CjsTL0wDSGaNCPFppkYHIGLbQBBwgpDJAEAy044MDJGWDQQj8ojBAMNpkhNgwjaPTjAg+ChBEGAz3M0EMYDdBRwhklMJKDEEWHwYcF/cSQRj369HzYDnuY0I8OVoRGgBaRrCEDCisEEcQKbXzAhgZmTyGeF2ycsovXc9n/gA8fFWqwgRBCnJGIAWcYrTgdeZihyBBCKABIP0bAUUAufM91iy05yNAPCJzA0UYJaozQCAKoox7CEm70gEFUW/RzRRyXTJu5XOeogfUKo4jQjxxmEIEAGsQTDwIpfZhBQRlprGChB8lU4lC3ruXnL8cy7cDCG170A8obCEDwARdktO12EGVo4UEKh3wg8hhZMCFOdBdDerGJG6dY0gvqDAKfEeGzAw3k8AfnnQUUglDADMygoX58IQ33qI+sqhUn/VDvehfECDnswIApqGoOoUBBF87whjdsQAEWiIED5hCCDVHgEryY3rZcg7/9XMtiA+NIBFqxhlDoiABDaAAC/6JwFgKIIgw5cMBZjMAHAdQiIhS0YfXYhD2SIIMWDUDYWVqQhglkoB93+EAalMiXQBjgG6iBU2wYpSL7WYuNMUFHKkZhwIf1RQczSAAqpoe//FXpetqqIkk2gYkCICBQdgxCGNRwBCj+0X4Vu0/99DcTHxjDDHCw41musAQ8nEAilLTWFNU4qTrJZBXAiEQbNEkGFyAiAd4A5SPlFCtJshFApSRKNHxhhgmA4WErsEAenPGDiVCSSQKb5YhuSBRLxIIafuhAZHQwAjbk4QK3y+ZAbpAARLjBBAo6iwzSwAZGWEOb6PwHNLixhjU04JcoWMIE7PCJUhAjnei8AT3ygEWIRTRAConAAwTYUYlE4TObkiiHG9zABjb4gRmwgMFB8QkDd2zDDzMAxyYyMdGJrqMbD8iEQTtK0pKa9KQoTalKV4qQgAAAOw==";
		return base64 ;
	}
	
 }
