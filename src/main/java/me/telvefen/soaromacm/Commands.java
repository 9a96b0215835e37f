/*
 * Handles all of the plugin's commands from one executor. The seven channel commands check their
 * own permission, reject arguments, store the channel code in the shared currentChannel map that
 * ChatEvent reads, and reply with the configured toggle text. commandspy flips the sender's entry
 * in the commandSpy map that CommandSpy reads. clearchat, mutechat and cmreload sit outside the
 * player check, so the console can run them too. Every matched branch returns true, and an
 * unmatched label returns false.
 */
package me.telvefen.soaromacm;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	Main plugin;

	public Commands(Main instance) {
		plugin = instance;
	}

	private ColourConvert convert = new ColourConvert();
	private ClearChat clear = new ClearChat();

	/**
	 * Dispatch goes by label, the name the sender typed, compared without regard to case.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
		if (sender instanceof Player) {
			if (label.equalsIgnoreCase("cmh")) {

				if (sender.hasPermission("cm.helper.chat")) {
					// Any argument makes the command invalid; the channel is set only by the bare
					// command.
					if (args.length == 0) {
						// set player's current channel
						plugin.currentChannel.put(sender.getName(), "cmh");

						sender.sendMessage(convert.convert(plugin.getConfig().getString("helper-toggle")));

					} else {
						sender.sendMessage(convert.convert(plugin.getConfig().getString("invalidArgs")));
					}
				} else {
					sender.sendMessage(convert.convert(plugin.getConfig().getString("noPermission")));
				}
				// Returning true after every outcome, including denial, keeps Bukkit from printing
				// the command's usage text.
				return true;

			}
			// cmg sets the global code, which ChatEvent sends through normal chat and its filters
			// rather than to a staff channel.
			if (label.equalsIgnoreCase("cmg")) {
				if (sender.hasPermission("cm.global.chat")) {
					if (args.length == 0) {
						// set player's current channel
						plugin.currentChannel.put(sender.getName(), "cmg");
						sender.sendMessage(convert.convert(plugin.getConfig().getString("global-toggle")));
					} else {
						sender.sendMessage(convert.convert(plugin.getConfig().getString("invalidArgs")));
					}
				} else {
					sender.sendMessage(convert.convert(plugin.getConfig().getString("noPermission")));
				}
				return true;

			}
			if (label.equalsIgnoreCase("cmm")) {
				if (sender.hasPermission("cm.mod.chat")) {
					if (args.length == 0) {
						// set player's current channel
						plugin.currentChannel.put(sender.getName(), "cmm");
						sender.sendMessage(convert.convert(plugin.getConfig().getString("mod-toggle")));

					} else {
						sender.sendMessage(convert.convert(plugin.getConfig().getString("invalidArgs")));
					}

				} else {
					sender.sendMessage(convert.convert(plugin.getConfig().getString("noPermission")));
				}return true;

			}
			if (label.equalsIgnoreCase("cma")) {

				if (sender.hasPermission("cm.admin.chat")) {
					if (args.length == 0) {
						// set player's current channel
						plugin.currentChannel.put(sender.getName(), "cma");
						sender.sendMessage(convert.convert(plugin.getConfig().getString("admin-toggle")));
					} else {
						sender.sendMessage(convert.convert(plugin.getConfig().getString("invalidArgs")));
					}
				} else {
					sender.sendMessage(convert.convert(plugin.getConfig().getString("noPermission")));
				}
				return true;

			}
			if (label.equalsIgnoreCase("cmd")) {
				if (sender.hasPermission("cm.dev.chat")) {

					if (args.length == 0) {
						// set player's current channel
						plugin.currentChannel.put(sender.getName(), "cmd");
						sender.sendMessage(convert.convert(plugin.getConfig().getString("dev-toggle")));
					} else {
						sender.sendMessage(convert.convert(plugin.getConfig().getString("invalidArgs")));
					}
				} else {
					sender.sendMessage(convert.convert(plugin.getConfig().getString("noPermission")));
				}
				return true;

			}

			if (label.equalsIgnoreCase("cmb")) {
				if (sender.hasPermission("cm.builder.chat")) {
					if (args.length == 0) {
						// set player's current channel
						plugin.currentChannel.put(sender.getName(), "cmb");
						sender.sendMessage(convert.convert(plugin.getConfig().getString("builder-toggle")));
					} else {
						sender.sendMessage(convert.convert(plugin.getConfig().getString("invalidArgs")));
					}
				} else {
					sender.sendMessage(convert.convert(plugin.getConfig().getString("noPermission")));
				}
				return true;

			}
			if (label.equalsIgnoreCase("cms")) {

				if (sender.hasPermission("cm.staff.chat")) {
					if (args.length == 0) {
						// set player's current channel
						plugin.currentChannel.put(sender.getName(), "cms");
						sender.sendMessage(convert.convert(plugin.getConfig().getString("staff-toggle")));
					} else {
						sender.sendMessage(convert.convert(plugin.getConfig().getString("invalidArgs")));
					}
				} else {
					sender.sendMessage(convert.convert(plugin.getConfig().getString("noPermission")));
				}
				return true;

			}
      if(label.equalsIgnoreCase("commandspy")){
        if (sender.hasPermission("cm.commandspy.see")) {
					if (args.length == 0) {
						// An absent entry is seeded as true, so the toggle that follows turns spy
						// off. The entry normally exists already, because CommandSpy stores false
						// for every online player whenever any command, this one included, is
						// preprocessed.
						if(plugin.commandSpy.get(sender.getName())==null){plugin.commandSpy.put(sender.getName(),true);}
      if(plugin.commandSpy.get(sender.getName())){
					
						plugin.commandSpy.put(sender.getName(), false);
						// Both directions send the same commandSpyToggle text, so the reply does
						// not say which state was reached.
						sender.sendMessage(convert.convert(plugin.getConfig().getString("commandSpyToggle")));
      }else{
        plugin.commandSpy.put(sender.getName(), true);
						sender.sendMessage(convert.convert(plugin.getConfig().getString("commandSpyToggle")));
      }
					} else {
						sender.sendMessage(convert.convert(plugin.getConfig().getString("invalidArgs")));
					}
				} else {
					sender.sendMessage(convert.convert(plugin.getConfig().getString("noPermission")));
				}
				return true;

          }
        
		} else {
			// Non-player senders get this notice but still continue to the console-capable
			// commands below.
			sender.sendMessage("Player command only");
		}
		if (label.equalsIgnoreCase("clearchat")) {
			if (sender.hasPermission("cm.clearchat.chat")){
				if(args.length == 0){
					// clearChat acts on every online player, not only the sender.
					clear.clearChat(plugin);
          return true;
				}else{
					sender.sendMessage(convert.convert(plugin.getConfig().getString("invalidArgs")));
				}
			}else{
				sender.sendMessage(convert.convert(plugin.getConfig().getString("noPermission")));
			}
      return true;
    }
    if(label.equalsIgnoreCase("mutechat")){
      if (sender.hasPermission("cm.mutechat.chat")){
					if(args.length == 0){
						// muteChat is the server-wide flag that ChatEvent checks. Each direction
						// replies to the sender with its own text and then sends serverChatToggle
						// to every online player.
						if(plugin.muteChat){
							plugin.muteChat = false;
						sender.sendMessage(convert.convert(plugin.getConfig().getString("unmutedChat")));
						for(Player p: Bukkit.getOnlinePlayers()){
							p.sendMessage(convert.convert(plugin.getConfig().getString("serverChatToggle")));
						}
						return true;
					}else{
						plugin.muteChat = true;
						sender.sendMessage(convert.convert(plugin.getConfig().getString("mutedChat")));
						for(Player p: Bukkit.getOnlinePlayers()){
							p.sendMessage(convert.convert(plugin.getConfig().getString("serverChatToggle")));
						}
						return true;
					}
   
					}else{
						sender.sendMessage(convert.convert(plugin.getConfig().getString("invalidArgs")));
					}
				}else{
					sender.sendMessage(convert.convert(plugin.getConfig().getString("noPermission")));
				}
				return true;
			}
      if(label.equalsIgnoreCase("cmreload")){
         if (sender.hasPermission("cm.reload")){
					if(args.length == 0){
    // Re-reads the config file from disk, then writes it back. Main.allowedCharsCache is a
    // separate field that this branch leaves unchanged.
    plugin.reloadConfig();
		plugin.saveConfig();
    sender.sendMessage(ChatColor.BLUE + "Reloaded SoaromaCM");
						
					}else{
						sender.sendMessage(convert.convert(plugin.getConfig().getString("invalidArgs")));
					}
				} else {
					sender.sendMessage(convert.convert(plugin.getConfig().getString("noPermission")));
				}
			
        return true;
      }
		// Reached only by labels that none of the branches handle, which lets Bukkit show the
		// usage message.
		return false;
	}

}
