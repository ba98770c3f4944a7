/*
 * Groups enums that pair codes with Chinese labels for log and statistics records. logOperType
 * packs an organisation type and an operation into one three-digit value and can decode both
 * parts, with the organisation digit matching orgType values. The other enums pair values with
 * labels. Each enum's map builds a new HashMap from value to label on every call.
 */
package com.business.remot.util.ywsl;

import java.util.HashMap;
import java.util.Map;

public class YwslFlagUtil {
	public enum logOperType {
		nz_register(611, "内资企业注册","注册"),
		nz_update(612, "内资企业更新申请","更新申请"),
		nz_revoke(613, "内资企业吊销","吊销"),
		nz_logout(614, "内资企业注销","注销"), 
		nz_register_down(615, "内资企业新发执照","新发执照"),
		nz_update_down(616, "内资企业更新执照 ","更新执照"),
		wz_register(631, "外资企业注册","注册"),
		wz_update(632, "外资企业更新申请","更新申请"),
		wz_revoke(633, "外资企业吊销","吊销"),
		wz_logout(634, "外资企业注销","注销"), 
		wz_register_down(635, "外资企业新发执照","新发执照"),
		wz_update_down(636, "外资企业更新执照","更新执照"), 
		qt_register(621, "其它企业注册","注册"),
		qt_update(622, "其它企业更新申请","更新申请"),
		qt_revoke(623, "其它企业吊销","吊销"),
		qt_logout(624, "其它企业注销","注销"), 
		qt_register_down(625, "其它企业新发执照","新发执照"),
		qt_update_down(626, "其它企业更新执照","更新执照"), 
		soft_register(641, "软执照注册","注册"),
		soft_update(642, "软执照更新申请","更新申请"),
		soft_revoke(643, "软执照吊销","吊销"),
		soft_logout(644, "软执照注销","注销"), 
		soft_register_down(645, "软执照新发执照","新发执照"),
		soft_update_down(646, "软执照更新执照","更新执照"); 

		/**
		 * Values have the form 6XY: the tens digit X is the organisation type (1 nz, 2 qt, 3 wz, 4
		 * soft) and the units digit Y is the operation, 1 to 6.
		 */
		private final int value;   
	    private final String name; 
	    private final String operName;  
	     
	    public int getValue() {   
	        return value;   
	    }   
	    
	    public String getName() {   
	        return name;   
	    }  
	    
	    public int getOrgType(){
	    	// Integer division drops the units digit, e.g. 632 gives 32/10 = 3, which is
	    	// orgType.wz's value, and 641 gives 4, soft.
	    	return (value-600)/10;
	    }
	    
	    public String getOperName(){
	    	return operName;
	    }
	    
	    public int getOperCode(){
	    	// Only the units digit survives, e.g. 635 gives 35 and then 5, the new-licence
	    	// operation; the %100 step does not change the result.
	    	return value%100 % 10;
	    }
	    
	    /**
	     * Matches the exact decimal text of value, so "611" finds nz_register but "0611" or " 611"
	     * returns null, as does null.
	     */
	    public static logOperType valueOfOperType(String operType){
	    	for(logOperType type : logOperType.values()){
	    		if((type.value+"").equals(operType)){
	    			return type;
	    		}
	    	}
	    	return null;
	    }
	    /**
	     * Linear scan over all constants; an unused number such as 617 returns null.
	     */
	    public static logOperType valueOfOperType(int operType){
	    	for(logOperType type : logOperType.values()){
	    		if(type.value == operType){
	    			return type;
	    		}
	    	}
	    	return null;
	    }
	    
	    private logOperType(int value, String name,String operName) {   
	        this.value = value;   
	        this.name = name;   
	        this.operName=operName;
	    }  
	    
	    public static Map<Integer,String> map(){
	    	Map<Integer,String> map = new HashMap<Integer, String>();
	    	for (logOperType type : logOperType.values()) {
				map.put(type.getValue(), type.getName());
			}
	    	return map;
	    }
	} 
	
	/**
	 * Statistics kinds numbered 0 to 3.
	 */
	public enum logStatisType {
		rc(0, "人员访问次数"),
		sc(1, "系统访问次数"),
		zs(2, "总数"),
		rs(3, "人数"); 
		private final int value;   
	    private final String name;   
	    
	    public int getValue() {   
	        return value;   
	    }   
	    
	    public String getName() {   
	        return name;   
	    }  
	    
	    private logStatisType(int value, String name) {   
	        this.value = value;   
	        this.name = name;   
	    }   
	    
	    public static Map<Integer,String> map(){
	    	Map<Integer,String> map = new HashMap<Integer, String>();
	    	for (logStatisType type : logStatisType.values()) {
				map.put(type.getValue(), type.getName());
			}
	    	return map;
	    }
	} 
	

	//cardUserType 使用类型
	public enum CardUserType {
		/**
		 * Values run 1 to 6 in declaration order.
		 */
		xz(1, "新增"),
		zf(2, "增发"),
		gx(3, "更新"),
		hs(4, "回收"),
		sh(5, "损坏"),
		hk(6, "换卡");
		
		private final int value;
		private final String name;
		
		public int getValue() {
			return value;
		}
		
		public String getName() {
			return name;
		}
		
		private CardUserType(int value, String name) {
			this.value = value;
			this.name = name;
		}
		
		public static Map<Integer, String> map(){
			Map<Integer, String> map = new HashMap<Integer, String>();
			for (CardUserType type : CardUserType.values()) {
				map.put(type.getValue(), type.getName());
			}
			return map;
		}
	}
	
	public enum orgType {
		/**
		 * Values 1 to 4 match the tens digit that logOperType.getOrgType extracts; qt is 2 and wz
		 * is 3, matching the 62x and 63x codes.
		 */
		nz(1, "内资企业"),
		qt(2, "其它企业"), 
		wz(3, "外资企业"), 
		soft(4, "PDF执照");

		private final int value;
		private final String name;
		
		public int getValue() {
			return value;
		}
		
		public String getName() {
			return name;
		}
		
		private orgType(int value, String name) {
			this.value = value;
			this.name = name;
		}
		
		public static Map<Integer, String> map(){
			Map<Integer, String> map = new HashMap<Integer, String>();
			for (orgType type : orgType.values()) {
				map.put(type.getValue(), type.getName());
			}
			return map;
		}
	}

	//系统日志 操作类型
	public enum sysLogOperType {
		/**
		 * Values are strings "1" to "13", not ints.
		 */
		login("1", "系统登陆"),
		adminReg("2", "管理员注册"),
		adminCertReg("3", "管理员证书注册"),
		addUpOrg("4", "增加上级机构"),
		syncTemp("5", "同步模板"),
		addLowOrg("6", "增加下级机构"),
		updateOrg("7", "机构信息修改"),
		addSaicSystem("8", "添加接入系统"),
		updateSaicSystem("9", "更新接入系统"),
		signCommCert("10", "通信证书签发"),
		adminUpdate("11", "管理员信息更新"),
		delSaicSystem("12", "删除接入系统"),
		updateCommCert("13", "通信证书信息修改");

		private final String value;
		private final String name;

		public String getValue() {
			return value;
		}

		public String getName() {
			return name;
		}

		private sysLogOperType(String value, String name) {
			this.value = value;
			this.name = name;
		}

		/**
		 * Keys are strings, so lookups must use the string form, e.g. "10" for signCommCert; get
		 * with the Integer 10 returns null.
		 */
		public static Map<String, String> map(){
			Map<String, String> map = new HashMap<String, String>();
			for (sysLogOperType type : sysLogOperType.values()) {
				map.put(type.getValue(), type.getName());
			}
			return map;
		}
	}
}
