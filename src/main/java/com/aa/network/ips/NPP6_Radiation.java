package com.aa.network.ips;

/**
 * Radiation readings of NPP-6.
 */
public class NPP6_Radiation extends Radiation_Overview {

    public NPP6_Radiation() {
        super("NPP-6");
    }
}
