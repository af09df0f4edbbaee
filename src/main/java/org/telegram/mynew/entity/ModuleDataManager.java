/*
 * Singleton that downloads the channel, bot and group catalogue files and parses them into lists.
 * downloadModuleJsonData clears the matching list and starts a background download. DownloadHelper
 * reports back through excute, which parses the cached file and posts fileDownloadOver or
 * fileDownloadFail with the file name. Channel and bot results hold two lists each, while group
 * results hold one.
 */
package org.telegram.mynew.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.mynew.constants.DownloadType;
import org.telegram.mynew.helper.DownloadHelper;
import org.telegram.mynew.helper.DownloadOverCallback;
import org.telegram.mynew.helper.JsonFileHelper;

public class ModuleDataManager implements DownloadOverCallback{

	private static ModuleDataManager instance=new ModuleDataManager();
	
	/**
	 * Field initializers run before this body, so links and moduleNames already exist here even
	 * though they are declared below.
	 */
	private ModuleDataManager(){
		links.put("channel", "http://config.example/as/config/APP_KEY/channels.json");
		links.put("bot", "http://config.example/as/config/APP_KEY/bots.json");	
		links.put("group", "http://config.example/as/config/APP_KEY/groups.json");
		moduleNames.add("bot");
		moduleNames.add("channel");
		moduleNames.add("group");
	}
	
	
	private HashSet<String> moduleNames=new HashSet<String>();
	
	/**
	 * Keyed by the same name that is used as the cached file name.
	 */
	public Map<String, String> links=new HashMap<String, String>();
	
	public static ModuleDataManager getInstance(){
		return instance;
	}
	
	/**
	 * For channels and bots, index 0 holds the chart list and index 1 the recent list, the same
	 * numbers as RankType's TOPCHART and RECENT. Each is null while its download is in progress or
	 * after a failed one.
	 */
	public ArrayList<ArrayList<ModuleData>> channels;
	public ArrayList<ArrayList<ModuleData>> bots;
	public ArrayList<ModuleData> groups;
	
	public void downloadModuleJsonData(final String filename){
		
		// Clearing first means readers see null until the new data is parsed; any name other than
		// the three returns without downloading.
		if (filename.equals("channel")) {
			channels=null;
		} else if(filename.equals("bot")){
			bots=null;
		}else if (filename.equals("group")) {
			groups=null;
		}else {
			return;
		}
		 new Thread(new Runnable() {
			@Override
			public void run() {
				// filename serves both as the key into links and as the saved file name that
				// excute later reads from the cache path.
				DownloadHelper.downloadFile(links.get(filename), filename,DownloadType.MODULE,ModuleDataManager.this);
			}
		}).start();
	}
	
	
	private  ArrayList<ModuleData> createModuleData(JSONArray jr){
		ArrayList<ModuleData> list=new ArrayList<ModuleData>();
		try {
			// A malformed element stops the loop, and the entries parsed so far are returned
			// instead of an exception.
			for (int i = 0; i < jr.length(); i++) {
				ModuleData data=new ModuleData(jr.getJSONArray(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}


	@Override
	public void excute(boolean result, String filename,DownloadType type) {
		if (type==DownloadType.MODULE) {
			if (result==true) {
				String fullpath=DownloadHelper.getCachePath()+filename;
				JSONObject jo=JsonFileHelper.buildJsonbean(fullpath);
				if (jo!=null) {
					try {
						// Group files need only "chart"; channel and bot files need both "chart"
						// and "recent", or the catch below posts a failure and the list stays
						// null.
						if (filename.equals("group")) {
							 groups= createModuleData(jo.getJSONArray("chart"));
						}else {
							ArrayList<ModuleData> chartList=createModuleData(jo.getJSONArray("chart"));
							ArrayList<ModuleData> recentList=createModuleData(jo.getJSONArray("recent"));
							if (filename.equals("channel")) {
								channels=new ArrayList<ArrayList<ModuleData>>();
								channels.add(chartList);
								channels.add(recentList);
							}else if (filename.equals("bot")) {
								bots=new ArrayList<ArrayList<ModuleData>>();
								bots.add(chartList);
								bots.add(recentList);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// a file without its lists is a failed download
						NotificationCenter.getInstance().postNotificationName(NotificationCenter.fileDownloadFail, filename);
						return;
					}
					NotificationCenter.getInstance().postNotificationName(NotificationCenter.fileDownloadOver, filename);	
				} else {
					NotificationCenter.getInstance().postNotificationName(NotificationCenter.fileDownloadFail, filename);
				}
			} else {
				// A failed download or save also leaves the cleared list null.
				NotificationCenter.getInstance().postNotificationName(NotificationCenter.fileDownloadFail, filename);	
				System.out.println("下载或保存文件失败");
			}
		}
	}
	
	
}
