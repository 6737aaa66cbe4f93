/*
 * Holds the app id that SDKPay hands to the platform settings on init.
 */
package org.velnelin;

public class Constant {
	
	/**
	 * 多酷平台的appId
	 */
	 public static final String appId_DkDemo 		= "1413";
	 
	
}
