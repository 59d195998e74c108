package com.evnelio.freevpnindonesia.model;

import java.io.Serializable;

/**
 * One VPN server of the list. Serializable, since it travels as an intent extra. Quality grades
 * run from 1 (poor) to GOOD_QUALITY.
 */
public class Server implements Serializable {
    public static final int GOOD_QUALITY = 3;

    private final String countryLong;
    private final String countryShort;
    private final String ip;
    private final int quality;

    public Server(String countryLong, String countryShort, String ip, int quality) {
        this.countryLong = countryLong;
        this.countryShort = countryShort;
        this.ip = ip;
        this.quality = quality;
    }

    public String getCountryLong() {
        return countryLong;
    }

    public String getCountryShort() {
        return countryShort;
    }

    public String getIp() {
        return ip;
    }

    public int getQuality() {
        return quality;
    }
}
