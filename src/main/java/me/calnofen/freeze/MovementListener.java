/*
 * Enforces the freeze and jail states by checking each acting player's name against FreezeMain's
 * static lists, which are looked up again on every event. Frozen players are held in place and
 * blocked from building, bucket use, chests and most commands. Jailed players are blocked from
 * building, bucket use and commands other than free, but can still move and open chests.
 */
package me.calnofen.freeze;

import org.bukkit.ChatColor;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class MovementListener implements Listener {
	
	//Moving when player is frozen
		@EventHandler
		public void onPlayerMove(PlayerMoveEvent event) {
			Player player = event.getPlayer();
			
		//Teleport frozen players back onto themselves to hold them in place
			if(FreezeMain.frozenPlayers.contains(player.getName())){
				// This runs on each move event and does not cancel it; the player is reset by
				// teleporting onto its own entity rather than having the move refused.
				player.teleport(player);
			}

		}
		
	//Breaking a block
		@EventHandler
		public void onBlockBreak(BlockBreakEvent event){
			Player player = event.getPlayer();
			
			if(FreezeMain.frozenPlayers.contains(player.getName()) || FreezeMain.jailedPlayers.contains(player.getName())){
				event.setCancelled(true);
			}
		}
		
	//Placing a block
		@EventHandler
		public void onBlockPlace(BlockPlaceEvent event){
			Player player = event.getPlayer();
			
			if(FreezeMain.frozenPlayers.contains(player.getName()) || FreezeMain.jailedPlayers.contains(player.getName())){
				event.setCancelled(true);
			}
		}
		
	//Using the bucket
		@EventHandler
		public void onBucketPlace(PlayerBucketEmptyEvent event){
			Player player = event.getPlayer();
			
			if(FreezeMain.frozenPlayers.contains(player.getName()) || FreezeMain.jailedPlayers.contains(player.getName())){
				event.setCancelled(true);
			}
		}
		
	//Opening inventories
		@EventHandler
		public void onChestOpen(InventoryOpenEvent event){
			// Only chest and double-chest holders are checked, and only for frozen players; other
			// inventories, and jailed players, pass.
			if((event.getInventory().getHolder() instanceof Chest) || (event.getInventory().getHolder() instanceof DoubleChest)){
				HumanEntity player = event.getPlayer();
				if(FreezeMain.frozenPlayers.contains(player.getName())){
					event.setCancelled(true);
				}
			}
		}

	//Sending commands
		@EventHandler
		public void onPlayerCommand(PlayerCommandPreprocessEvent event){
			String cmd = event.getMessage();
			Player player = event.getPlayer();
			String name = commandName(cmd);
			// The frozen check comes first, so a player both frozen and jailed gets the frozen
			// message and only thaw or thawall pass. Those commands still need permission in
			// onCommand.
			if(FreezeMain.frozenPlayers.contains(player.getName()) && !(name.equalsIgnoreCase("thaw") || name.equalsIgnoreCase("thawall"))){
				event.setCancelled(true);
				player.sendMessage(ChatColor.DARK_RED + "You Cannot Perform That Command Whilst Frozen");
			}
			else if(FreezeMain.jailedPlayers.contains(player.getName()) && !name.equalsIgnoreCase("free")){
				event.setCancelled(true);
				player.sendMessage(ChatColor.DARK_RED + "You Cannot Perform That Command Whilst Imprisoned");
			}
		}

	//Extract the command name from a command message
		private static String commandName(String message){
			// For "/Thaw Bob" the first token is "/Thaw", giving "Thaw". A blank message yields an
			// empty name, which matches none of the allowed commands.
			String name = message.trim().split("\\s+", 2)[0];
			if(name.startsWith("/")){
				name = name.substring(1);
			}
			return name;
		}
}
