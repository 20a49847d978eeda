// Stands in for the Bukkit API, which no reachable registry serves.
package org.bukkit;

public interface World {
	Location getSpawnLocation();
}
