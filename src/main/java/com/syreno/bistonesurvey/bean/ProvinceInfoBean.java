/*
 * Serializable holder for a province name, a city id and a logo URL, with plain accessors. It
 * declares no serialVersionUID, so its serialized form relies on the default value the runtime
 * computes from the class.
 */
package com.syreno.bistonesurvey.bean;

import java.io.Serializable;

public class ProvinceInfoBean implements Serializable {

    private String provinceName;
    private String cityId;
    private String logoUrl; //缩略图的路径

    public String getCityId() {
        return cityId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
