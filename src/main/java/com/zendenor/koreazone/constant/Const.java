/*
 * Holds a single mutable, app-wide static int, initialized to 1.
 */
package com.zendenor.koreazone.constant;

public class Const {
	
	/**语言*/
	public static int language = 1;

}
