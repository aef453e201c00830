/*
 * Adds a single int version field, readable directly or through its accessors, to BaseBean.
 */
package com.syreno.bean;

import com.syreno.bistonesurvey.bean.BaseBean;

public class UpdateInfo extends BaseBean {

	public int versions;

	public int getVersions() {
		return versions;
	}

	public void setVersions(int versions) {
		this.versions = versions;
	}

}
