/*
 * Implements a freeze-and-jail moderation plugin. Player commands add or remove names in two
 * static lists, frozenPlayers and jailedPlayers, which MovementListener reads to block actions.
 * Other commands manage named cell coordinates and a release point stored in the plugin config.
 * onEnable registers the listener and permissions and replaces both lists with the ones read from
 * the data folder. onDisable writes the config and both lists back, so changes made while running
 * persist only if the plugin is disabled normally.
 */
package me.calnofen.freeze;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class FreezeMain extends JavaPlugin{
	//Initialise variables
		public final Logger logger = Logger.getLogger("Minecraft");
		public static FreezeMain plugin;
		/**
		 * Static so MovementListener reads the same list. onEnable reassigns the field, and the
		 * listener looks it up again on every event, so it sees the loaded list. Entries are names
		 * as returned by getName, compared case-sensitively.
		 */
		public static List<String> frozenPlayers = new ArrayList<String>();
		/**
		 * Kept separate from frozenPlayers because the move handler checks only frozen names, so a
		 * jailed player can still walk around inside a cell.
		 */
		public static List<String> jailedPlayers = new ArrayList<String>();
	
	//Initialise permission verificaotrs	
		public Permission canFreeze = new Permission("riotControl.Freeze");	
		public Permission canArrest = new Permission("riotControl.Arrest");
		public Permission isAdmin = new Permission("riotControl.isAdmin");
		
	//Initalise object; MovementListener
		public final MovementListener MLi = new MovementListener();	
		
	public void onDisable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		
		//Trigger save method
			saveConfig();
			save(frozenPlayers, new File(this.getDataFolder(), "frozenplayers.dat"));
			save(jailedPlayers, new File(this.getDataFolder(), "jailedplayers.dat"));
		
		//Remove permissions
			PluginManager pm = getServer().getPluginManager();
			// Permissions added in onEnable are removed here, so a later enable can register them
			// again.
			pm.removePermission(canFreeze);
			pm.removePermission(canArrest);
			pm.removePermission(isAdmin);
			
		logger.info(pdfFile.getName()+" Has Been Disabled");
	}
	@SuppressWarnings("unchecked")
	public void onEnable(){
		PluginDescriptionFile pdfFile = this.getDescription();		
		PluginManager pm = getServer().getPluginManager();
			pm.registerEvents(this.MLi, this);
			//Register permissions
				pm.addPermission(canFreeze);
				pm.addPermission(canArrest);
				pm.addPermission(isAdmin);
			//Check for existing data folder and create one if there is none
				File dir = this.getDataFolder();
				// The folder must exist before onDisable saves into it. A failure here is only
				// reported, and the saves at disable will then print stack traces.
				if(!dir.exists()){
					if(!dir.mkdir()){
						System.out.println("Could Not Create Directory For Plugin: " + this.getDescription().getName());
					}
				}
			//Load freeze and arrest data
				frozenPlayers = (List<String>) load(new File(this.getDataFolder(), "frozenplayers.dat"));
				jailedPlayers = (List<String>) load(new File(this.getDataFolder(), "jailedplayers.dat"));
				if(frozenPlayers == null){
					frozenPlayers = new ArrayList<String>();
				}
				if(jailedPlayers == null){
					jailedPlayers = new ArrayList<String>();
				}
				
		logger.info(pdfFile.getName()+" v"+pdfFile.getVersion() + " Has Been Enabled");
	}
	
	@SuppressWarnings({ "unchecked", "unused" })
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		// Every command needs a player sender. For any other sender false is returned, which makes
		// Bukkit show the command's usage text.
		if (sender instanceof Player){
			Player player = (Player) sender;
			//Freeze all online players
				if(commandLabel.equalsIgnoreCase("freezeall") && player.hasPermission(canFreeze)){
					// The sender is one of the online players, so it freezes itself too. The
					// contains check keeps each name in the list at most once.
					List<Player> onlinePlayers = Arrays.asList(Bukkit.getServer().getOnlinePlayers());
					Iterator<Player>opItr = onlinePlayers.iterator();
					while(opItr.hasNext()){
						Player selected = opItr.next();
						if(!frozenPlayers.contains(selected.getName())){
							frozenPlayers.add(selected.getName());
						}
						selected.sendMessage("" + ChatColor.AQUA + ChatColor.BOLD + "You Have Been Frozen");
					}
					player.sendMessage(ChatColor.AQUA + "All Players Frozen");
				}
			//Thaw all frozen players
				else if(commandLabel.equalsIgnoreCase("thawall") && player.hasPermission(canFreeze)){
					// Clearing the list is enough to thaw everyone, since the listener only checks
					// whether a name is in it.
					frozenPlayers.clear();
					player.sendMessage(ChatColor.RED + "All Players Thawed");
					sendall("" + ChatColor.RED + ChatColor.BOLD + "You Have Been Thawed");
				}
			//Freeze a player
				else if(commandLabel.equalsIgnoreCase("freeze") && player.hasPermission(canFreeze)){
					// This accepts exactly one argument; zero arguments, or two or more, show the
					// usage line.
					if((args.length != 0) && (args.length <2)){
						// getPlayer looks only at online players; null means nobody online matched
						// the name.
						Player targetPlayer = player.getServer().getPlayer(args[0]);
						if(targetPlayer == null){
							player.sendMessage(ChatColor.DARK_RED + "No Player Online With That Name");
							return true;
						}
						if(!frozenPlayers.contains(targetPlayer.getName())){
							frozenPlayers.add(targetPlayer.getName());
						}
						player.sendMessage(ChatColor.AQUA + targetPlayer.getName() + " Has Been Frozen");
						targetPlayer.sendMessage("" + ChatColor.AQUA + ChatColor.BOLD + "You Have Been Frozen");
					}
					else{
						player.sendMessage(""+ChatColor.LIGHT_PURPLE+"Usage: /freeze <player>");
					}
				}
			//Thaw a player
			else if(commandLabel.equalsIgnoreCase("thaw") && player.hasPermission(canFreeze)){
				if((args.length != 0) && (args.length <2)){
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					// An offline player is thawed by his name as typed.
					if(targetPlayer == null){
						// remove succeeds only for an exact, case-sensitive match of the stored
						// name. For example, thaw bob fails if the name was stored as Bob.
						player.sendMessage(frozenPlayers.remove(args[0]) ? ChatColor.RED + args[0] + " Has Been Thawed" : ChatColor.DARK_RED + "No Player Online With That Name");
						return true;
					}
					frozenPlayers.remove(targetPlayer.getName());
					player.sendMessage(ChatColor.RED + targetPlayer.getName() + " Has Been Thawed");
					targetPlayer.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "You Have Been Thawed");
				}
				else{
					player.sendMessage(""+ChatColor.LIGHT_PURPLE+"Usage: /thaw <player>");
				}
			}
			//Arrest and jail a player
				else if(commandLabel.equalsIgnoreCase("arrest") && player.hasPermission(canArrest)){
					// This needs exactly two arguments: the player name, then the cell name.
					if((args.length > 1) && (args.length <3)){
						Player targetPlayer = player.getServer().getPlayer(args[0]);
						if(targetPlayer == null){
							player.sendMessage(ChatColor.DARK_RED + "No Player Online With That Name");
							return true;
						}
						if(!jailedPlayers.contains(targetPlayer.getName())){
							jailedPlayers.add(targetPlayer.getName());
						}
						// Copying the issuer's location keeps the issuer's world, yaw and pitch;
						// only x, y and z come from the config. For /arrest Bob A, the keys read
						// are A.x, A.y and A.z. A cell with no stored keys reads 0.0 for each
						// unless config defaults supply values.
						Location cellLocation = player.getLocation();
						cellLocation.setX(this.getConfig().getDouble(args[1]+".x"));
						cellLocation.setY(this.getConfig().getDouble(args[1]+".y"));
						cellLocation.setZ(this.getConfig().getDouble(args[1]+".z"));
		                targetPlayer.teleport(cellLocation);
						player.sendMessage(ChatColor.BLUE + targetPlayer.getName() + " Has Been Arrested");
						targetPlayer.sendMessage(""+ChatColor.BLUE+ChatColor.BOLD+"You Have Been Arrested");
					}
					else{
						player.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /arrest <player> <cell>");
					}
				}
			//Release a player from jail
				else if(commandLabel.equalsIgnoreCase("free") && player.hasPermission(canArrest)){
					if((args.length != 0) && (args.length <2)){
						Player targetPlayer = player.getServer().getPlayer(args[0]);
						// An offline prisoner is freed by his name as typed, and stays where he is.
						if(targetPlayer == null){
							player.sendMessage(jailedPlayers.remove(args[0]) ? ChatColor.BLUE + args[0] + " Has Been Released" : ChatColor.DARK_RED + "No Player Online With That Name");
							return true;
						}
						jailedPlayers.remove(targetPlayer.getName());

						//Check if theres a release point set and release the player there
							if(this.getConfig().contains("releasePoint")){
								Location releasePoint = targetPlayer.getLocation();
								releasePoint.setX(this.getConfig().getDouble("releasePoint.x"));
								releasePoint.setY(this.getConfig().getDouble("releasePoint.y"));
								releasePoint.setZ(this.getConfig().getDouble("releasePoint.z"));
								targetPlayer.teleport(releasePoint);
							}
						//If there is no release point, release at spawn point of the world they're in
							else{
								Location spawn = targetPlayer.getWorld().getSpawnLocation();
								targetPlayer.teleport(spawn);
							}
						
						player.sendMessage(ChatColor.BLUE + targetPlayer.getName() + " Has Been Released");
						targetPlayer.sendMessage(""+ChatColor.BLUE+ChatColor.BOLD+"You Have Been Released");
					}
					else{
						player.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /free <player>");
					}
				}
			
			//Set cell location at current location
				else if(commandLabel.equalsIgnoreCase("setcell") && player.hasPermission(isAdmin)){
					if((args.length != 0) && (args.length <2)){
						//Grab players location
							Double xValue = player.getLocation().getX();
							Double yValue = player.getLocation().getY();
							Double zValue = player.getLocation().getZ();
						//Add cell name to cell list
							List<String>cellList = this.getConfig().getStringList("CellList");
							// The name is appended even if it is already listed. Setting the same
							// cell twice lists it twice, while its coordinates are simply
							// overwritten.
							cellList.add(args[0]);
							this.getConfig().set("CellList", cellList);
						//Set location values for cell name
							this.getConfig().set(args[0]+".x", xValue);
							this.getConfig().set(args[0]+".y", yValue);
							this.getConfig().set(args[0]+".z", zValue);
						player.sendMessage(ChatColor.DARK_GRAY + args[0] + ChatColor.GRAY +" Has Been Saved At Your Location");
					}
					else{
						player.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /setcell <CellName>");
					}
				}
			//Clear all cells
				else if(commandLabel.equalsIgnoreCase("clearcells") && player.hasPermission(isAdmin)){
					//Get cell list
						List<String>cellList = this.getConfig().getStringList("CellList");
					//Clear cell list
						cellList.clear();
						this.getConfig().set("CellList", cellList);
					//Remove all top-level config entries but the release point
						for(String key : this.getConfig().getKeys(false)){
							if(!key.equals("releasePoint")){
								this.getConfig().set(key, null);
							}
						}
					player.sendMessage(ChatColor.GRAY + "All Cells Deleted");
				}
			//List available cells
				else if(commandLabel.equalsIgnoreCase("listcells") && player.hasPermission(canArrest)){
					//Check if cell list is empty
						if(this.getConfig().getStringList("CellList").isEmpty()){
							player.sendMessage(ChatColor.GRAY + "There Are No Saved Cells");
						}
						else{
							// The list is printed in its toString form, for example [A, B].
							player.sendMessage(ChatColor.GRAY + "Available Cells: " + ChatColor.DARK_GRAY + this.getConfig().getStringList("CellList"));
						}
				}
			//Delete a single cell
				else if(commandLabel.equalsIgnoreCase("delcell") && player.hasPermission(isAdmin)){
					if((args.length != 0) && (args.length <2)){
						// Only names in CellList count as cells, even if a config section with
						// that name exists.
						if(this.getConfig().getStringList("CellList").contains(args[0])){
							//Get cell list
								List<String>cellList = this.getConfig().getStringList("CellList");
						
							//Remove cell from cell list
								cellList.remove(args[0]);
								this.getConfig().set("CellList", cellList);
							
							//Remove cell location values
								this.getConfig().set(args[0], null);
							player.sendMessage(ChatColor.GRAY + "Deleted Cell: " + ChatColor.DARK_GRAY + args[0]);
						}
						else{
							player.sendMessage(ChatColor.DARK_RED + "No Cell Exists With That Name");
						}
					}
					else{
						player.sendMessage(ChatColor.LIGHT_PURPLE + "Uasge: /delcell <CellName>");
					}
				}
			//Set release point at your location
				else if(commandLabel.equalsIgnoreCase("setrelease") && player.hasPermission(isAdmin)){
					// Only coordinates are saved, not the world, so free applies them in the
					// released player's current world.
					Double xRelease = player.getLocation().getX();
					Double yRelease = player.getLocation().getY();
					Double zRelease = player.getLocation().getZ();
					this.getConfig().set("releasePoint.x", xRelease);
					this.getConfig().set("releasePoint.y", yRelease);
					this.getConfig().set("releasePoint.z", zRelease);
					player.sendMessage(ChatColor.GRAY + "Prisoner Release Point Has Been Saved At Your Location");
				}
			// Returning true tells Bukkit the command was handled. That also holds when no branch
			// matched, such as a player without the permission, who then gets no reply.
			return true;
		}
		return false;
	}
	/**
	 * Sends the message to each player online at call time; thawall uses it so everyone is told,
	 * frozen or not.
	 */
	private void sendall(String strMsg){
		@SuppressWarnings({ "unchecked", "rawtypes" })
		List<Player> playerList = Arrays.asList(Bukkit.getServer().getOnlinePlayers());
		Iterator itr = playerList.iterator();
		while(itr.hasNext()){
			Player selected = (Player) itr.next();
			selected.sendMessage(strMsg);
		}
	}
	
	/**
	 * Creates the file if needed, then overwrites it with the serialized object. Any failure only
	 * prints a stack trace, so onDisable carries on with the remaining steps.
	 */
	public void save(Object obj, File f){
	       try {
	           if (!f.exists())
	           {
	               f.createNewFile();
	           }
	           ObjectOutputStream oos = new ObjectOutputStream(
	                   new FileOutputStream(f));
	           oos.writeObject(obj);
	           oos.flush();
	           oos.close();
	       } catch (Exception e){
	    	   
	    	   e.printStackTrace();
	       }
	   }

	   /**
	    * Returns the single object read from the file. On any exception, such as a missing file or
	    * a class mismatch, it returns null with no message, and onEnable treats null as no saved
	    * data.
	    */
	   public Object load(File f)
	   {
	       try
	       {
	           ObjectInputStream ois = new ObjectInputStream(
	                   new FileInputStream(f));
	           Object result = ois.readObject();
	           ois.close();
	           return result;
	       }catch(Exception e)
	       {
	       }
	       return null;
	   }
}
