// A stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

/**
 * This DoubleChest has no state, so DoubleChest::new can make one; Bukkit's DoubleChest is built
 * from its DoubleChestInventory.
 */
public class DoubleChest implements InventoryHolder {
}
