// A stand-in for the Bukkit API.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		// Setting the server again replaces it here, whereas Bukkit throws once a server is set;
		// StandInServer.load sets it on every load.
		Bukkit.server = server;
	}
}
