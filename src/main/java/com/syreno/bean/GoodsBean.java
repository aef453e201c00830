/*
 * Serializable holder of one item's id, name, price, count and image address. Only count has a
 * setter, so the rest stay as the constructor left them; they are null after the empty one.
 */
package com.syreno.bean;

import java.io.Serializable;

/** The goods an order is for (extra "goods_info"): price and count are whole numbers as text. */
public class GoodsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String price;
	private String count;
	private String imageUrl;

	public GoodsBean() {
	}

	public GoodsBean(String id, String name, String price, String count, String imageUrl) {
		this.id = id;
		this.name = name;
		this.price = price;
		this.count = count;
		this.imageUrl = imageUrl;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getCount() {
		return count;
	}

	/**
	 * The count stays text, so a caller turns 2 into "2" here and parses it back.
	 */
	public void setCount(String count) {
		this.count = count;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
