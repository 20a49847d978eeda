// A stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	Player[] getOnlinePlayers();

	Player getPlayer(String name);

	PluginManager getPluginManager();
}
