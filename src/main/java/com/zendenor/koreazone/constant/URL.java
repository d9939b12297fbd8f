/*
 * Builds endpoint strings by appending fixed paths to two base hosts; the first ends with an empty
 * query parameter.
 */
package com.zendenor.koreazone.constant;

public class URL {

	private static String host = "http://zone.example";
	private static String apiHost = "http://zone-cms.example";
	public static String zoneURL = host+"/setLocale?locale=";
	public static String zoneHost = apiHost+"/api/purchase/list";
	public static String zoneUsing = apiHost+"/api/purchase/mod";
}
