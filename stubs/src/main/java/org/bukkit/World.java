// A stand-in for the Bukkit API.
package org.bukkit;

public interface World {
	/**
	 * Only the spawn location exists here, so a lambda can serve as a World, while Bukkit's World
	 * has many more methods.
	 */
	Location getSpawnLocation();
}
