package com.aa.network.ips;

/**
 * Radiation readings of PM-1.
 */
public class PM1_Radiation extends Radiation_Overview {

    public PM1_Radiation() {
        super("PM-1");
    }
}
