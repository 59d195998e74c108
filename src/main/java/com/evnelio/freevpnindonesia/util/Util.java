package com.evnelio.freevpnindonesia.util;

/**
 * The connected server as DisconnectActivity shows it: country name, IP address and the name of
 * its flag drawable. ServerActivity sets them on connect.
 */
public class Util {
    public static String countryName, serverIp, flagName;
}
