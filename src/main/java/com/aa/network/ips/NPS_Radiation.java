package com.aa.network.ips;

/**
 * Radiation readings of NPS.
 */
public class NPS_Radiation extends Radiation_Overview {

    public NPS_Radiation() {
        super("NPS");
    }
}
