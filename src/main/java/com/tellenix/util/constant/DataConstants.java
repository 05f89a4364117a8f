/*
 * Ten public string constants, data1 through data10, each holding its own name in upper case; for
 * example, data3 holds "DATA3".
 */
package com.tellenix.util.constant;

public class DataConstants {

	public static final String data1 = "DATA1";
	
	public static final String data2 = "DATA2";
	
	public static final String data3 = "DATA3";
	
	public static final String data4 = "DATA4";
	
	public static final String data5 = "DATA5";
	
	public static final String data6 = "DATA6";
	
	public static final String data7 = "DATA7";
	
	public static final String data8 = "DATA8";
	
	public static final String data9 = "DATA9";
	
	public static final String data10 = "DATA10";
}
