package com.business.remote.mode.yw;

import com.privovex.common.ObjectUtil;

import java.io.File;
import java.io.Serializable;

import org.apache.commons.io.FileUtils;

/**
 * <b>功能说明：</b>证书配置信息更改（YW03）<br/>
 */
public class YW03 implements Serializable {
	private static final long serialVersionUID = -5165039862933985091L;

	/**
	 * These fields are package-private, so other classes in this package can read and write them
	 * without the accessors.
	 */
	String operType;
	
	String operInfo;

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getOperInfo() {
		return operInfo;
	}

	public void setOperInfo(String operInfo) {
		this.operInfo = operInfo;
	}
	 /**
	  * Deserializes one file and prints both fields. The cast throws if the stored object is not a
	  * YW03. Every exception is caught and its stack trace is printed.
	  */
	 public static void main(String[] arg) {
		 try {
			 byte[] filebyte = FileUtils.readFileToByteArray(new File("G:\\示例客户\\391835.txt"));
			 Serializable operObj = (Serializable) ObjectUtil.readObject(filebyte);
			 YW03 yw03 = (YW03)operObj;
			 System.out.println((yw03).getOperType());
			 System.out.println((yw03).getOperInfo());
		  } catch (Exception e) {
			 e.printStackTrace();
		  }

	 }
	
	
}
