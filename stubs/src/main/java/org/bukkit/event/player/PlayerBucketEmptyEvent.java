// A stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerBucketEmptyEvent extends PlayerEvent {
	/**
	 * Only the player is given here; Bukkit's also takes the clicked block, its face, the bucket
	 * and the item in hand.
	 */
	public PlayerBucketEmptyEvent(Player player) {
		super(player);
	}
}
