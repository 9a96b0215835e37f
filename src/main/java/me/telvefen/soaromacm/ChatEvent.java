package me.telvefen.soaromacm;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Checks run in this order: channel chat, mute, anti-spam, excessive characters, word filter,
 * allowed characters. The first check that blocks cancels the event and the later ones are
 * skipped.
 */
public class ChatEvent implements Listener {
	Main plugin;

	public ChatEvent(Main instance) {
		plugin = instance;
	}

	private ChatChannel chatChannel = new ChatChannel();
	private AntiSpam antiSpam = new AntiSpam();
	private ColourConvert convert = new ColourConvert();
	private MessageFilter filter = new MessageFilter();
	private AllowedCharacters allowed = new AllowedCharacters();
	private ExcessiveCharacters exc = new ExcessiveCharacters();

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {

		// Chat Channels First
		String perm = null; // Permission of the player's current channel
		// If player is not in the map add them
		if (plugin.currentChannel.get(e.getPlayer().getName()) == null) {
			plugin.currentChannel.put(e.getPlayer().getName(), "cmg");
		}
		// A player with cm.usechat whose channel is not global has the message go to that channel
		// only.
		if (e.getPlayer().hasPermission("cm.usechat")&&plugin.currentChannel.get(e.getPlayer().getName())!="cmg") {
			String name = e.getPlayer().getName();
			// Is the current channel the same as the value map name.
			if (plugin.currentChannel.get(name) == "cmh") {
				perm = "cm.helper.chat";
			}
			if (plugin.currentChannel.get(name) == "cmm") {
				perm = "cm.mod.chat";
			}
			if (plugin.currentChannel.get(name) == "cma") {
				perm = "cm.admin.chat";
			}
			if (plugin.currentChannel.get(name) == "cmd") {
				perm = "cm.dev.chat";
			}
			if (plugin.currentChannel.get(name) == "cmb") {
				perm = "cm.builder.chat";
			}
			if (plugin.currentChannel.get(name) == "cms") {
				perm = "cm.staff.chat";
			}
			chatChannel.messageChannelSender(e.getPlayer(), e.getMessage(), perm, plugin);
			//Cancel the message so it does not reach global chat
      e.setCancelled(true);
		} else {
			//If the plugin is set to mute server 
			if(plugin.muteChat&&!(e.getPlayer().hasPermission("cm.mutechat.bypass"))){
				e.getPlayer().sendMessage(convert.convert(plugin.getConfig().getString("serverChatToggle")));
				e.setCancelled(true);
			}else{
			//Anti Spam 
			if (plugin.getConfig().getBoolean("antiSpam") && !(e.getPlayer().hasPermission("cm.antispam.bypass")) && antiSpam.onCooldown(plugin, e.getPlayer())) {
				e.setCancelled(true);
			}else{
				//Excessive Characters
				if(plugin.getConfig().getBoolean("excessiveCharactersCheck") && !(e.getPlayer().hasPermission("cm.excessivechars.bypass")) && exc.filter(e.getPlayer(), e.getMessage(), plugin)){
					e.setCancelled(true);
				}else{
				//Message Filter
				if(!(e.getPlayer().hasPermission("cm.chatfilter.bypass") ) && plugin.getConfig().getBoolean("chatFilterCheck") && filter.filter(e.getPlayer(), e.getMessage(),plugin) ){
					e.setCancelled(true);
				}else{
				
				//Allowed Chars
				if(!(e.getPlayer().hasPermission("cm.allowedChars.bypass"))&&plugin.getConfig().getBoolean("enableAllowedChars")&&allowed.allowedChars(e.getPlayer(),e.getMessage(),plugin)){
					e.setCancelled(true);
				}
			}
				
				}
					
			
			}
		}		}
	}
}
