/*
 * Wraps the list of per-app update entries returned by an update check; toString embeds the list's
 * own string form for logging.
 */
package com.garbemex.protocols.bean.response;

import java.util.List;

public class CheckUpdateResult {

    private List<CheckUpdateInfo> apps;

    public List<CheckUpdateInfo> getApps() {
        return apps;
    }

    public void setApps(List<CheckUpdateInfo> apps) {
        this.apps = apps;
    }

    @Override
    public String toString() {
        return "CheckUpgradeResult{" +
                "apps=" + apps +
                '}';
    }
}
