// Stands in for a Bukkit server, which no reachable registry serves: it loads plugins/*.jar and reads one action a line.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {
	public final World world = () -> new Location(this.world, 0, 64, 0, 0, 0);
	public final Set<String> permissions = new HashSet<String>();
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print(getName(), message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public Server getServer() {
			return StandInServer.this;
		}

		public boolean hasPermission(Permission permission) {
			return true;
		}
	};
	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<StandInPlayer> players = new ArrayList<StandInPlayer>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

	public StandInServer(File folder) {
		this.folder = folder;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"));
		File[] jars = server.folder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.console(line.trim());
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		server.stop();
	}

	/** Loads a plug-in from a jar or a classes folder. */
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(this, description, new File(folder, description.getName()));
		Bukkit.setServer(this);
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void stop() {
		// Listeners stay registered after onDisable here, so fire still reaches them, whereas
		// Bukkit unregisters a disabled plugin's listeners.
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	private void console(String line) {
		String[] words = line.split("\\s+");
		switch (words[0]) {
		case "":
			break;
		case "join":
			join(words[1], Arrays.copyOfRange(words, 2, words.length));
			break;
		case "move":
			move(player(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			break;
		case "break":
			report(line, new BlockBreakEvent(player(words[1])));
			break;
		case "place":
			report(line, new BlockPlaceEvent(player(words[1])));
			break;
		case "bucket":
			report(line, new PlayerBucketEmptyEvent(player(words[1])));
			break;
		case "open":
			InventoryHolder holder = words[2].equals("chest") ? new Chest() {} : words[2].equals("doublechest") ? new DoubleChest() : new InventoryHolder() {};
			report(line, new InventoryOpenEvent(player(words[1]), () -> holder));
			break;
		default:
			command(line.startsWith("/") ? console : player(words[0]), line.substring(line.indexOf('/')));
		}
	}

	private StandInPlayer player(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("No player " + name);
		}
		return (StandInPlayer) player;
	}

	private void report(String action, Event event) {
		System.out.println(action + (fire(event) ? ": cancelled" : ": went ahead"));
	}

	public StandInPlayer join(String name, String... permissions) {
		// No PlayerJoinEvent is fired here as Bukkit would fire one, so listeners never hear of a
		// joining player.
		StandInPlayer player = new StandInPlayer(this, name, world.getSpawnLocation(), Arrays.asList(permissions));
		players.add(player);
		System.out.println(name + " joined");
		return player;
	}

	public void command(CommandSender sender, String line) {
		if (sender instanceof Player && fire(new PlayerCommandPreprocessEvent((Player) sender, line))) {
			return;
		}
		String[] words = line.trim().substring(1).split("\\s+");
		String label = words[0].toLowerCase();
		for (JavaPlugin plugin : plugins) {
			Map<String, Object> command = plugin.getDescription().getCommands().get(label);
			if (command != null) {
				try {
					// Any permission that plugin.yml names for the command is never checked here,
					// whereas Bukkit refuses a sender without it before onCommand runs.
					if (!plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 1, words.length))) {
						Object usage = command.get("usage");
						sender.sendMessage((usage == null ? "/<command>" : usage.toString()).replace("<command>", label));
					}
				} catch (Throwable e) {
					e.printStackTrace();
					sender.sendMessage("An internal error occurred while attempting to perform this command");
				}
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	/** A listener that teleports the player during the move keeps him there. */
	public void move(StandInPlayer player, double x, double y, double z) {
		Location before = player.location, to = player.getLocation();
		to.setX(x);
		to.setY(y);
		to.setZ(z);
		if (!fire(new PlayerMoveEvent(player)) && player.location == before) {
			player.location = to;
		}
		System.out.println(player.getName() + " is at " + player.location.getX() + " " + player.location.getY() + " " + player.location.getZ());
	}

	/** Answers whether the event was cancelled. */
	public boolean fire(Event event) {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getKey().invoke(handler.getValue(), event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return event.isCancelled();
	}

	static void print(String receiver, String message) {
		System.out.println("[" + receiver + "] " + message.replaceAll("\u00A7.", ""));
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	/** The online player of that name ignoring case, else the first whose name starts with it. */
	public Player getPlayer(String name) {
		Player found = null;
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
			// For a prefix, the first player to join wins here, whereas Bukkit picks the shortest
			// matching name.
			if (found == null && player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				found = player;
			}
		}
		return found;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// The plugin argument is ignored here, whereas Bukkit refuses to register events for a
		// plugin that is not enabled.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public void addPermission(Permission permission) {
		if (!permissions.add(permission.getName())) {
			throw new IllegalArgumentException("The permission " + permission.getName() + " exists");
		}
	}

	public void removePermission(Permission permission) {
		permissions.remove(permission.getName());
	}
}
