/*
 * Delivers a player's message to a staff channel. messageChannelSender walks every online player
 * and gives anyone missing from the shared currentChannel map the global channel. It sends the
 * formatted line only to players who hold the channel's permission. format fills the configured
 * template and reads the config through the plugin field, so messageChannelSender must have set
 * that field before format runs.
 */
package me.telvefen.soaromacm;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ChatChannel {
	Main plugin;
	private ColourConvert convert = new ColourConvert();

	/**
	 * Replaces each placeholder in turn. For example, the default template with prefix
	 * "&8[&2CMH&8]", display name N and message "hi" gives "&8[&2CMH&8] &5N &8-->&f hi", and the
	 * caller then translates the colour codes.
	 */
	public String format(String channelPrefix, Player p, String message) {
		String format = plugin.getConfig().getString("chatChannelFormat");
		String afterPrefix = format.replace("{channel-prefix}", channelPrefix);
		String afterPlayer = afterPrefix.replace("{player}", p.getDisplayName());
		return afterPlayer.replace("{message}", message);
	}

	public void messageChannelSender(Player player, String message, String permission, Main instance) {
		plugin = instance;
		String prefixChannel = null;
		// The same sender's line goes to each receiver, and the prefix is chosen again on each
		// receiver's pass from the channel permission string.
		for (Player p : Bukkit.getOnlinePlayers()) {
		String name = p.getName();
//If player has never used command set them to global by default
if(plugin.currentChannel.get(name) == null){
	plugin.currentChannel.put(name,"cmg");
}

			
				if (p.hasPermission(permission)) {
					if (permission == "cm.helper.chat") {
						prefixChannel = plugin.getConfig().getString("helper-prefix");
					}
					if (permission == "cm.staff.chat") {
						prefixChannel = plugin.getConfig().getString("staff-prefix");
					}
					if (permission == "cm.mod.chat") {
						prefixChannel = plugin.getConfig().getString("mod-prefix");
					}
					if (permission == "cm.admin.chat") {
						prefixChannel = plugin.getConfig().getString("admin-prefix");
					}
					if (permission == "cm.dev.chat") {
						prefixChannel = plugin.getConfig().getString("dev-prefix");
					}
					if (permission == "cm.builder.chat") {
						prefixChannel = plugin.getConfig().getString("builder-prefix");
					}

					p.sendMessage(convert.convert(format(prefixChannel, player, message)));
				}
			

	}
	// Logs the line once to the server console, after the loop, using the prefix set during the
	// last receiver's pass.
	Bukkit.getLogger().info(convert.convert(format(prefixChannel, player, message)));
	}

}
