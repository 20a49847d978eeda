// Stands in for a player on a Bukkit server, which no reachable registry serves.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

public class StandInPlayer implements Player {
	public final List<String> messages = new ArrayList<String>();
	Location location;
	private final Server server;
	private final String name;
	private final List<String> permissions;

	StandInPlayer(Server server, String name, Location location, List<String> permissions) {
		this.server = server;
		this.name = name;
		this.location = location;
		this.permissions = permissions;
	}

	public void sendMessage(String message) {
		messages.add(message);
		StandInServer.print(name, message);
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	/** An op has every permission, as a Bukkit Permission defaults to op; others have those named on joining. */
	public boolean hasPermission(Permission permission) {
		return permissions.contains("op") || permissions.contains(permission.getName());
	}

	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location location) {
		// No teleport event is fired here and the move always succeeds, whereas Bukkit fires
		// PlayerTeleportEvent, which a listener may cancel.
		this.location = location.clone();
		return true;
	}

	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

	public World getWorld() {
		return location.getWorld();
	}
}
