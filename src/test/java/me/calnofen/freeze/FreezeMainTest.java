/*
 * Drives the FreezeMain plug-in through StandInServer. Before each test, a fresh server loads the
 * compiled classes into a new temporary plugins folder and joins Alice as an op and Bob with no
 * permissions. said sends a command and answers with the player's last message, and fire answers
 * whether the plug-in's listeners cancelled an event. The tests read and change the static
 * frozenPlayers and jailedPlayers directly.
 */
package me.calnofen.freeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInPlayer;
import standin.StandInServer;

public class FreezeMainTest {
	/**
	 * Each test gets a fresh folder, so the plug-in's data starts empty, and start reuses that
	 * folder within a test.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	StandInServer server;
	StandInPlayer alice, bob;

	@Before
	public void start() throws Exception {
		server = new StandInServer(plugins.getRoot());
		server.load(new File("target/classes"));
		alice = server.join("Alice", "op");
		bob = server.join("Bob");
	}

	private String said(StandInPlayer player, String command) {
		server.command(player, command);
		// Gives an empty string when the player has no message, and strips each section sign with
		// the character after it, which is how ChatColor writes its codes.
		return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1).replaceAll("\u00A7.", "");
	}

	private String where(StandInPlayer player) {
		Location at = player.getLocation();
		return at.getX() + " " + at.getY() + " " + at.getZ() + " " + at.getYaw();
	}

	private String building(StandInPlayer player) {
		// Joins the cancellation results for break, place and bucket empty, so "true true true"
		// means all three were stopped.
		return server.fire(new BlockBreakEvent(player)) + " " + server.fire(new BlockPlaceEvent(player)) + " " + server.fire(new PlayerBucketEmptyEvent(player));
	}

	@Test
	public void freezeAndThaw() {
		assertEquals("Bob Has Been Frozen", said(alice, "/freeze Bob"));
		said(alice, "/freezeall");
		// freezeall added Alice, the sender, after Bob and did not add Bob a second time.
		assertEquals("[Bob, Alice]", FreezeMain.frozenPlayers.toString());
		// Dave is offline: a name already in the list can still be thawed, while an offline name
		// not in it gets the no-player reply.
		FreezeMain.frozenPlayers.add("Dave");
		assertEquals("Dave Has Been Thawed", said(alice, "/thaw Dave"));
		said(alice, "/thaw Bob");
		assertEquals("[Alice]", FreezeMain.frozenPlayers.toString());
		said(alice, "/thawall");
		assertEquals("[]", FreezeMain.frozenPlayers.toString());
		// said returns Bob's last message, so his own /thawall must add no reply after the thaw
		// notice he already had.
		assertEquals("You Have Been Thawed", said(bob, "/thawall"));
	}

	@Test
	public void cells() {
		assertEquals("There Are No Saved Cells", said(alice, "/listcells"));
		assertEquals("No Cell Exists With That Name", said(alice, "/delcell a"));
		server.move(alice, 1, 2, 3);
		said(alice, "/setcell a");
		said(alice, "/setcell b");
		said(alice, "/setrelease");
		assertEquals("Deleted Cell: a", said(alice, "/delcell a"));
		assertEquals("Available Cells: [b]", said(alice, "/listcells"));
		// Cell a is gone, yet Bob moves from spawn (0, 64, 0) to the origin, the 0 that getDouble
		// gives for missing keys.
		said(alice, "/arrest Bob a");
		assertEquals("0.0 0.0 0.0 0.0", where(bob));
		said(alice, "/clearcells");
		assertEquals("There Are No Saved Cells", said(alice, "/listcells"));
		said(alice, "/free Bob");
		assertEquals("1.0 2.0 3.0 0.0", where(bob));
	}

	@Test
	public void arrestAndFree() {
		server.move(alice, 4, 5, 6);
		said(alice, "/setcell a");
		World cave = () -> new Location(null, 7, 8, 9, 0, 0);
		alice.teleport(new Location(cave, 0, 0, 0, 90, 0));
		assertEquals("Bob Has Been Arrested", said(alice, "/arrest Bob a"));
		// Bob takes the cell's coordinates but Alice's world and yaw.
		assertEquals("4.0 5.0 6.0 90.0", where(bob));
		assertSame(cave, bob.getWorld());
		alice.teleport(new Location(server.world, 0, 0, 0, 90, 0));
		said(alice, "/free Bob");
		// No release point is set, so Bob goes to the spawn of the world he is in.
		assertEquals("7.0 8.0 9.0 0.0", where(bob));
		said(alice, "/setrelease");
		said(alice, "/arrest Bob a");
		FreezeMain.jailedPlayers.add("Dave");
		assertEquals("Dave Has Been Released", said(alice, "/free Dave"));
		assertEquals("Bob Has Been Released", said(alice, "/free Bob"));
		assertEquals("0.0 0.0 0.0 90.0", where(bob));
		assertEquals("[]", FreezeMain.jailedPlayers.toString());
	}

	@Test
	public void frozenAndJailedPlayersAreStopped() {
		said(alice, "/freeze Bob");
		server.move(bob, 5, 5, 5);
		// StandInServer.move kept Bob at spawn, so either the move event was cancelled or a
		// listener teleported him.
		assertEquals("0.0 64.0 0.0 0.0", where(bob));
		assertEquals("true true true", building(bob));
		// Chest and double chest holders are refused, while a null holder is let through.
		assertEquals("true true false", server.fire(new InventoryOpenEvent(bob, () -> new Chest() {})) + " "
				+ server.fire(new InventoryOpenEvent(bob, DoubleChest::new)) + " " + server.fire(new InventoryOpenEvent(bob, () -> null)));
		said(alice, "/thaw Bob");
		// No cell was set in this test, yet the arrest still stops Bob from building.
		said(alice, "/arrest Bob a");
		assertEquals("true true true", building(bob));
		assertEquals("false false false", building(alice));
	}

	@Test
	public void commandBlocking() {
		StandInPlayer carol = server.join("Carol", "riotControl.Freeze", "riotControl.Arrest");
		said(alice, "/freeze Carol");
		// While frozen, Carol may still thaw herself but not list cells; while jailed, she may
		// free herself but not thaw.
		assertEquals("You Cannot Perform That Command Whilst Frozen", said(carol, "/listcells"));
		assertEquals("You Have Been Thawed", said(carol, "/thaw Carol"));
		said(alice, "/freeze Carol");
		assertEquals("You Have Been Thawed", said(carol, "/thawall"));
		said(alice, "/arrest Carol a");
		assertEquals("You Cannot Perform That Command Whilst Imprisoned", said(carol, "/thaw Carol"));
		assertEquals("You Have Been Released", said(carol, "/free Carol"));
	}

	@Test
	public void restartBringsStateBack() throws Exception {
		said(alice, "/setcell a");
		server.move(alice, 1, 2, 3);
		said(alice, "/setrelease");
		said(alice, "/freeze Bob");
		said(alice, "/arrest Alice a");
		server.stop();
		assertEquals("[]", server.permissions.toString());
		// Nulling the lists means the next assertion passes only if start reloads them.
		FreezeMain.frozenPlayers = FreezeMain.jailedPlayers = null;
		// A new server on the same folder, so the plug-in reads back what it stored.
		start();
		assertEquals(3, server.permissions.size());
		assertEquals("[Bob] [Alice]", FreezeMain.frozenPlayers + " " + FreezeMain.jailedPlayers);
		said(alice, "/free Alice");
		assertEquals("1.0 2.0 3.0 0.0", where(alice));
		assertEquals("Available Cells: [a]", said(alice, "/listcells"));
	}

	@Test
	public void wrongCallsChangeNothing() {
		String[][] calls = {{"/freeze", "Usage: /freeze <player>"}, {"/thaw a b", "Usage: /thaw <player>"}, {"/arrest Bob", "Usage: /arrest <player> <cell>"},
				{"/free", "Usage: /free <player>"}, {"/setcell", "Usage: /setcell <CellName>"}, {"/delcell", "Uasge: /delcell <CellName>"},
				{"/freeze Nobody", "No Player Online With That Name"}, {"/arrest Nobody a", "No Player Online With That Name"}, {"/thaw Nobody", "No Player Online With That Name"}};
		// A usage line may come from the plug-in or from plugin.yml, which StandInServer sends
		// when onCommand returns false.
		for (String[] call : calls) {
			assertEquals(call[1], said(alice, call[0]));
		}
		for (String call : new String[] {"/freeze Alice", "/arrest Alice a", "/setcell a", "/listcells", "/free Alice"}) {
			said(bob, call);
		}
		// Neither Bob's own calls nor the console's freeze may send Bob a message.
		server.command(server.console, "/freeze Bob");
		assertEquals("[]", bob.messages.toString());
	}
}
