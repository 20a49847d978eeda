// A stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only these eight of Bukkit's colours and formats exist here, each with Bukkit's code.
	 */
	AQUA('b'), BOLD('l'), RED('c'), LIGHT_PURPLE('d'), BLUE('9'), DARK_GRAY('8'), GRAY('7'), DARK_RED('4');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
