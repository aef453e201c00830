/*
 * Extends BaseBean with one integer, versions, which is reachable both as a public field and
 * through its accessors.
 */
package com.syreno.bistonesurvey.bean;

public class UpdateInfo extends BaseBean {
    public int versions;

    public int getVersions() {
        return versions;
    }

    public void setVersions(int versions) {
        this.versions = versions;
    }

}
