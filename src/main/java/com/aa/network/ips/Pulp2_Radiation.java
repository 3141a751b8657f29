package com.aa.network.ips;

/**
 * Radiation readings of Pulp-2.
 */
public class Pulp2_Radiation extends Radiation_Overview {

    public Pulp2_Radiation() {
        super("Pulp-2");
    }
}
