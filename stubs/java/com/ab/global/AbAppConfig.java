/*
 * Stand-in for the andbase library's AbAppConfig: the shared preferences file name and the
 * design size that AbViewUtil scales layouts from.
 */
package com.ab.global;

public class AbAppConfig {

	public static String SHARED_PATH = "ab_share";

	public static int UI_WIDTH = 720;

	public static int UI_HEIGHT = 1080;
}
