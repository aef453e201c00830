/*
 * Holds one carousel entry as plain string fields with getters and setters and no validation or
 * conversion. It is Serializable so instances can travel as serialized objects.
 */
package com.syreno.bistonesurvey.teacher.bean;

import java.io.Serializable;

/**
 * 轮播图信息
 */
public class CarouselBean implements Serializable {
	/**
	 * add_time : 发布时间
	 * hits_on : 点击率
	 * href_url : 链接地址
	 */

	private String add_time;
	/**
	 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
	 * removing fields makes older serialized copies unreadable.
	 */
	private String figure_id;
	/**
	 * Kept as text even though it is a click rate, so callers must parse it before doing
	 * arithmetic.
	 */
	private String hits_on;
	private String href_url;
	private String titl_img;
	private String type;
	private String title;

	public String getAdd_time() {
		return add_time;
	}

	public String getFigure_id() {
		return figure_id;
	}

	public String getHits_on() {
		return hits_on;
	}

	public String getHref_url() {
		return href_url;
	}

	public String getTitl_img() {
		return titl_img;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setFigure_id(String figure_id) {
		this.figure_id = figure_id;
	}

	public void setHits_on(String hits_on) {
		this.hits_on = hits_on;
	}

	public void setHref_url(String href_url) {
		this.href_url = href_url;
	}

	public void setTitl_img(String titl_img) {
		this.titl_img = titl_img;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

}
