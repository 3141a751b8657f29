package com.aa.network.ips;

/**
 * Radiation readings of PM-3.
 */
public class PM3_Radiation extends Radiation_Overview {

    public PM3_Radiation() {
        super("PM-3");
    }
}
