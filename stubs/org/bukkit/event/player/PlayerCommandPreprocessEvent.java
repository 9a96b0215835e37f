// Stand-in for Bukkit's PlayerCommandPreprocessEvent, not the real API: a player's command line,
// with its leading "/", fired before the command runs.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerEvent {
	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player, message);
	}
}
