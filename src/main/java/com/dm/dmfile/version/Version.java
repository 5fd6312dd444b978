/*
 * Holds a fixed version string that getVersion returns to callers.
 */
package com.dm.dmfile.version;

/**
 * 版本号
 */
public class Version{
	
	private static String version = "V5.0.6.10.101" ;
	
	/**
	 * 获取版本号
	 * @return
	 */
	public static String getVersion(){
		return version ;
	}
}
