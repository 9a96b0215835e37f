// Stand-in for Bukkit's Bukkit class, not the real API: only what SoaromaCM calls, run by StandInServer.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {
	static StandInServer server;

	public static Server getServer() {
		return server;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.players;
	}

	public static Logger getLogger() {
		return server.logger;
	}
}
