/*
 * A plain holder for one app's name, logo and link strings, set by the constructor; the fields are
 * also public and can be written directly.
 */
package com.syneno.collagemaker.background.editor.services;

/** One entry of the "more apps" list. */
public class AppsModel {
    public String appname;
    public String logo;
    public String applink;

    public AppsModel(String appname, String logo, String applink) {
        this.appname = appname;
        this.logo = logo;
        this.applink = applink;
    }

    public String getAppname() {
        return appname;
    }

    public String getLogo() {
        return logo;
    }

    public String getApplink() {
        return applink;
    }
}
