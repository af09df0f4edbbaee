/*
 * Parses one catalogue entry from a JSON array. A 4-element array is read as username, category,
 * detail, title; any other length as title, category, detail, username, imageName. On a
 * JSONException the fields not yet read stay null.
 */
package org.telegram.mynew.entity;

import org.json.JSONArray;
import org.json.JSONException;

public class ModuleData {
	public String title;//名称
	public String catagory;
	public String detail;//描述
	public String username;
	public String imageName;
	
	public ModuleData(JSONArray jo) {
		try {
			if (jo.length()==4) {
				username=jo.getString(0);
				catagory=jo.getString(1);
				detail=jo.getString(2);
				title=jo.getString(3);
			}else{
				title=jo.getString(0);
				catagory=jo.getString(1);
				detail=jo.getString(2);
				username=jo.getString(3);
				imageName=jo.getString(4);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


}
