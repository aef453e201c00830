package com.syreno.activity.diaoyan;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** The paper's red packets by page number (from 1): the paper's "redPages" {page: question code}. */
public class PageItemMap {
	private final Map<String, PageItem> items = new HashMap<String, PageItem>();

	PageItemMap(JSONObject redPages) {
		// A paper without redPages gives an empty map, so getItem returns null for every page.
		Iterator<String> pages = redPages == null ? Collections.<String>emptyIterator() : redPages.keys();
		while (pages.hasNext()) {
			String page = pages.next();
			items.put(page, new PageItem(redPages.optString(page)));
		}
	}

	/**
	 * Keys are page numbers as strings, as they came in the JSON.
	 */
	public PageItem getItem(String page) {
		return items.get(page);
	}
}
