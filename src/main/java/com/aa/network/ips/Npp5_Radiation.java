package com.aa.network.ips;

/**
 * Radiation readings of NPP-5.
 */
public class Npp5_Radiation extends Radiation_Overview {

    public Npp5_Radiation() {
        super("NPP-5");
    }
}
