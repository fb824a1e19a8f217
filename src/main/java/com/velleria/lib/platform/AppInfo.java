package com.velleria.lib.platform;

/**Class with properties that encapsulate the app information.*/
public class AppInfo {
    /**
     * Fields are plain defaults: "<unknown>" text and online until assigned.
     */
    public String title = "<unknown>";
    public String version = "<unknown>";
    public boolean offline = false;

}
