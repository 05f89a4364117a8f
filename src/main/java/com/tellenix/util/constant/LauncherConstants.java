/*
 * Holds the file name of the launcher image as a shared constant.
 */
package com.tellenix.util.constant;

public class LauncherConstants {

	public static final String launcherImageName = "launcher.jpg";
}
