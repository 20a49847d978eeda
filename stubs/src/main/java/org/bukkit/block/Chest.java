// Stands in for the Bukkit API, which no reachable registry serves.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface Chest extends InventoryHolder {
}
