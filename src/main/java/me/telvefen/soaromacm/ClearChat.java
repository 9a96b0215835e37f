/*
 * Clears chat for every online player by sending 100 blank lines and then the configured notice.
 * When clearOpChats is false, holders of cm.clearchat.see get only the notice, so their history
 * stays visible.
 */
package me.telvefen.soaromacm;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ClearChat {
Main plugin;
private ColourConvert convert = new ColourConvert();	
public void clearChat(Main instance){
	plugin = instance;
	for(Player p: Bukkit.getOnlinePlayers()){
		if(p.hasPermission("cm.clearchat.see") && !(plugin.getConfig().getBoolean("clearOpChats"))){
			p.sendMessage(convert.convert(plugin.getConfig().getString("clearChatMessage")));

		}else{
		for(int i=0;i<100;i++){
		p.sendMessage(" ");
		}
		p.sendMessage(convert.convert(plugin.getConfig().getString("clearChatMessage")));
		}
	}
}
}
