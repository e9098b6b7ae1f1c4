/*
 * Receives the JSON "items" array of resource-id-to-text maps. When parsStringList is called with
 * a language, it flattens them into one lookup map and a list of LanguageResourceInfo rows for
 * that language. getInfoList and getInfoMaps return null until parsStringList has run.
 */
package com.nd.android.coresdk.message.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageResourceResult {
	@JsonProperty("items")
	private List<Map<String, String>> items;
	/* 
	 * key resId, value src
	 */
	private Map<String, String> infoMaps;
	private List<LanguageResourceInfo> infoList;	
	
	public List<LanguageResourceInfo> getInfoList() {
		return infoList;
	}
	
	public Map<String, String> getInfoMaps() {
		return infoMaps;
	}
	
	public List<Map<String, String>> getItems() {
		return items;
	}
	
	/**
	 * Each call replaces both collections and skips null or empty maps. When several maps hold the
	 * same resId, the later one wins, so each resId yields one info entry. With null or empty
	 * items, both results stay empty.
	 */
	public void parsStringList(String language) {
		
		this.infoList = new ArrayList<LanguageResourceInfo>();
		this.infoMaps = new HashMap<String, String>();
		
		if (null != items && items.size() > 0) {
			for (Map<String, String> item: items) {
				if(null != item && !item.isEmpty()){
					infoMaps.putAll(item);
				}
			}
			LanguageResourceInfo info;
			Iterator<Entry<String, String>>  iterator = infoMaps.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, String> next = iterator.next();
				String resId = next.getKey();
				info = new LanguageResourceInfo(language, resId, next.getValue());
				infoList.add(info);
			}
		}
	}
	
	@JsonProperty("items")
	public void setItems(List<Map<String, String>> items) {
		this.items = items;
	}
}
