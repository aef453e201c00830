package com.syreno.bean;

/** One choice of a group in the fair search's two-level picker. */
public class SelectChildInfo {
	private String id;
	/**
	 * The text SelectChildAdapter shows for this choice.
	 */
	private String name;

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
}
