// Stands in for the Bukkit API, which no reachable registry serves.
package org.bukkit.entity;

public interface HumanEntity extends Entity {
	String getName();
}
