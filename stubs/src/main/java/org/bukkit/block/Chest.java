// A stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface Chest extends InventoryHolder {
}
