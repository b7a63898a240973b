// Stand-in for the China Construction Bank pay SDK (not served by any registry here): base of the pay platforms.
package com.ccb.ccbnetpay.platform;

/** A configured payment that {@link #pay()} starts. */
public abstract class Platform {

    /** How the payment is shown: in the bank's app, or in the bank's H5 (web) page. */
    public enum PayStyle {
        APP_PAY,
        H5_PAY
    }

    public abstract void pay();
}
