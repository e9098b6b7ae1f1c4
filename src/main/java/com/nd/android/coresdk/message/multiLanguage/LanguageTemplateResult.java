/*
 * Receives the JSON "items" array of template-id-to-template maps and, on request, turns it into
 * LanguageTemplate objects for one language.
 */
package com.nd.android.coresdk.message.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageTemplateResult {
    @JsonProperty("items")
	private List<Map<String, String>> items;
    
	public List<Map<String, String>> getItems() {
		return items;
	}
	
	/**
	 * Merges all non-null maps into one, with a later duplicate template id replacing an earlier
	 * one, then builds one template per entry. Null items give an empty list. An empty key, value
	 * or language makes the LanguageTemplate constructor throw IllegalArgumentException, which
	 * leaves this method uncaught.
	 */
	public List<LanguageTemplate> parseLanguageTemplate(String language) {
        
	    Map<String, String> ids = new HashMap<String, String>();
        for (Map<String, String> map : this.items != null ? this.items : new ArrayList<Map<String, String>>()) {
            if (map != null) {
                ids.putAll(map);
            }
        }
        
        List<LanguageTemplate> templateList = new ArrayList<LanguageTemplate>();
        for (Entry<String, String> entry : ids.entrySet()) {
            templateList.add(new LanguageTemplate(entry.getKey(), entry.getValue(), language));
        }
        return templateList;
	}
	
	@JsonProperty("items")
	public void setItems(List<Map<String, String>> items) {
		this.items = items;
	}
}
