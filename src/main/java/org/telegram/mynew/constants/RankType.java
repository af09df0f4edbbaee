/*
 * Integer codes for the two ranked lists, top chart and recent.
 */
package org.telegram.mynew.constants;

public class RankType {
	public static final int TOPCHART=0;
	
	public static final int RECENT=1;
	
}
