/*
 * Read-only holder of a package name and url; with no setters or constructor arguments, the fields
 * stay null unless filled by reflection.
 */
package model;

/** The game's link: an app's package name and a url. */
public class LinkInfo {
    private String packageName;
    private String url;

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }
}
