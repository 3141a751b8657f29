package com.aa.network.ips;

/**
 * Radiation readings of NPP-10.
 */
public class NPP10_Radiation extends Radiation_Overview {

    public NPP10_Radiation() {
        super("NPP-10");
    }
}
