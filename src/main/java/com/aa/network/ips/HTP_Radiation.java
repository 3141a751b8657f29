package com.aa.network.ips;

/**
 * Radiation readings of HTP.
 */
public class HTP_Radiation extends Radiation_Overview {

    public HTP_Radiation() {
        super("HTP");
    }
}
