/*
 * Two public string fields with no logic; each is null until set.
 */
package model;

/** The game's share request: the link to open first, and the one to copy and open otherwise. */
public class ActionInfo {
    public String permissionCheck;
    public String permission;
}
