// Stand-in for Bukkit's ChatColor, not the real API: hands on to bungeecord-chat's colours.
package org.bukkit;

public enum ChatColor {
	BLUE;

	@Override
	public String toString() {
		return net.md_5.bungee.api.ChatColor.valueOf(name()).toString();
	}
}
