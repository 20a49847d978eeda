// A stand-in for the Bukkit API.
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permission;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	Server getServer();

	/**
	 * Only the Permission form exists here; Bukkit also checks a permission given by name.
	 */
	boolean hasPermission(Permission permission);
}
