package com.syreno.bean;

import java.util.List;

/** One group of the fair search's two-level picker, with its choices. */
public class SelectGroupInfo {
	private String id;
	private String name;
	/**
	 * Null until setChildList is called. The list is held as given.
	 */
	private List<SelectChildInfo> childList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SelectChildInfo> getChildList() {
		return childList;
	}

	public void setChildList(List<SelectChildInfo> childList) {
		this.childList = childList;
	}
}
