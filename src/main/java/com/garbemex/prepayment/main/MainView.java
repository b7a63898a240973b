/*
 * Lets callers switch the main tab by button ID and start update checks.
 */
package com.garbemex.prepayment.main;

public interface MainView {
    void selectTab(int tabId);

    void checkUpdate(String version);
}
