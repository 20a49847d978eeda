// A stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	Location getLocation();

	boolean teleport(Location location);

	boolean teleport(Entity destination);

	World getWorld();
}
