package me.telvefen.soaromacm;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class AntiSpam {
	Main plugin;
	public Boolean cooldownFlag;
	private ColourConvert convert = new ColourConvert();
	/**
	 * Returns true, after telling the player, while the cooldown flag is set. Otherwise it sets
	 * the flag and schedules its reset.
	 */
	public Boolean onCooldown(Main instance, Player p){
		plugin = instance;
		//Get anti spam cooldown from config, converted to ticks
		double cooldownTicks = 20 * plugin.getConfig().getDouble("antiSpamCooldown");
		if(cooldownTicks == 0){
			return false;
		}else{

		//If player is not in the map add them
		if(plugin.playerCooldownSpam.get(p.getName()) == null){
			plugin.playerCooldownSpam.put(p.getName(),false);
		}
		
		
		if(plugin.playerCooldownSpam.get(p.getName())){
			p.sendMessage(convert.convert(plugin.getConfig().getString("antiSpamCooldownMessage")));
			return true;
		}else{
			plugin.playerCooldownSpam.put(p.getName(),true);
			//Run a delayed task
			BukkitScheduler scheduler = plugin.getServer().getScheduler();
			scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run(){
					//Removes user from being in cooldown
					plugin.playerCooldownSpam.put(p.getName(),false);
				}
			}, (long) cooldownTicks);
			return false;
		}
	}
	}
	
}
