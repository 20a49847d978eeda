// A stand-in for the Bukkit API.
package org.bukkit.entity;

public interface HumanEntity extends Entity {
	String getName();
}
