/*
 * STAND-IN for the VPN tunnel: the OpenVPN engine and the remote VPN server, which can't be had
 * here. It carries no traffic; it only records which server the tunnel is up to.
 */
package openvpn;

import com.evnelio.freevpnindonesia.model.Server;

public final class VpnTunnel {
    private static Server server;

    /** Brings the tunnel up to the given server. */
    public static void open(Server target) {
        server = target;
    }

    public static void close() {
        server = null;
    }

    /** The server the tunnel is up to, or null while it is closed. */
    public static Server current() {
        return server;
    }
}
