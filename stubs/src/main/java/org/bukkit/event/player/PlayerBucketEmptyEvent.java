// Stands in for the Bukkit API, which no reachable registry serves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerBucketEmptyEvent extends PlayerEvent {
	public PlayerBucketEmptyEvent(Player player) {
		super(player);
	}
}
