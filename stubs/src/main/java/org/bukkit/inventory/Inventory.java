// A stand-in for the Bukkit API.
package org.bukkit.inventory;

public interface Inventory {
	InventoryHolder getHolder();
}
