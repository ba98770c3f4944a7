package net.belrerix.pki;

/**
 * 基础密码JAVA开发包版本信息
 */
public class VersionInfo {
	/**
	 * 当前版本号
	 */
    public static final String Version="1.6.0";
}
