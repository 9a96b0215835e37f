// Stand-in for Bukkit's PlayerEvent, not the real API: a player's line, which a handler may cancel.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * In Bukkit, PlayerEvent has no message and is not cancellable; its subclasses are.
 */
public class PlayerEvent {
	private final Player player;
	private final String message;
	private boolean cancelled;

	public PlayerEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
