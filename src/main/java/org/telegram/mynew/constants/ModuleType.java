/*
 * Integer codes for catalogue entry kinds, stored in moduleType fields.
 */
package org.telegram.mynew.constants;

public class ModuleType {
	public static final int COMMON=0;
	
	public static final int CHANNEL=1;
	
	public static final int BOT=2;
}
