package com.aa.network.ips;

/**
 * Radiation readings of Pulp-1.
 */
public class Pulp1_Radiation extends Radiation_Overview {

    public Pulp1_Radiation() {
        super("Pulp-1");
    }
}
