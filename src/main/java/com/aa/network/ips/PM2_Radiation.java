package com.aa.network.ips;

/**
 * Radiation readings of PM-2.
 */
public class PM2_Radiation extends Radiation_Overview {

    public PM2_Radiation() {
        super("PM-2");
    }
}
