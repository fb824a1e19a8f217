package com.velleria.lib.platform;

/**Class with an app identity and properties to be used at every place in the app.*/
public class AppIdentity {
    /**Common name for the app*/
    public final String appName;
    /**Variant of the app, empty ("") by default*/
    public final String variant;
    /**ID of the app, that is either the app name, or the app name suffixed with the variant*/
    public final String appId;
    /**Fully qualified identifier of the app*/
    public final String fullId;
    public final String basePackage = "com.velleria";

    private String lastPath = "<none>";

    /**Default constructor.
     * @param appName Name of the app.
     * @param variant Optional variant of the app, that could be empty ("") or null.
     */
    public AppIdentity(String appName, String variant) {
        this.appName = appName;
        this.variant = variant == null ? "" : variant;
        // For example, app "game" with variant "demo" gives appId "game.demo" and fullId
        // "com.velleria.game.demo"; a null or empty variant gives just "game".
        appId        = this.variant.equals("") ? this.appName : this.appName + "." + this.variant;
        fullId       = "com.velleria." + appId;
    }

    /**To know if the app variant is a demo.*/
    public boolean isDemo() {
        return variant.equals("demo");
    }

    /**To know if the version of the app is the default variant.*/
    public boolean isDefaultVariant() {
        return variant.equals("");
    }

    public String getLastPath() {
        return lastPath;
    }

    public String getPackageName() {
        // Uses appName alone, so it differs from fullId whenever a variant is set.
        return "com.velleria." + appName;
    }

    public String resolveDataPath(boolean external) {
        // External storage uses "/Android/data/"; otherwise the os.name property picks
        // "/.appdata/" or "/AppData/Local/". The result is kept for getLastPath.
        lastPath = (external
            ? "/Android/data/"
            : isLinux() ? "/.appdata/" : "/AppData/Local/")
            + basePackage + "/"
            + appId + "/";
        return lastPath;
    }

    private boolean isLinux() {
        return System.getProperty("os.name").toLowerCase().contains("linux");
    }
}
