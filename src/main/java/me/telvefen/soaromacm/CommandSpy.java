/*
 * Echoes every player command to online players who have command spy switched on, filling {player}
 * and {command} in the configured template. The commandSpy map is shared with the commandspy
 * command, which flips each entry. Here, players missing from the map are recorded as off.
 */
package me.telvefen.soaromacm;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandSpy implements Listener {
	Main plugin;

	public CommandSpy(Main instance) {
		plugin = instance;
	}

	private ColourConvert convert = new ColourConvert();

	@EventHandler
	public void commandSpy(PlayerCommandPreprocessEvent e) {
		for (Player p : Bukkit.getOnlinePlayers()) {

			if (plugin.commandSpy.get(p.getName()) == null) {
				plugin.commandSpy.put(p.getName(), false);
			}

			if (plugin.commandSpy.get(p.getName())) {
				String message = plugin.getConfig().getString("commandSpyMessage");
				String withPlayer = message.replace("{player}", e.getPlayer().getName());
				String withCommand = withPlayer.replace("{command}", e.getMessage());
				p.sendMessage(convert.convert(withCommand));
			}

		}
	}
}
