/*
 * Plugin entry point that owns the state shared by the listeners and commands. That state is each
 * player's current channel, anti-spam cooldown flag and command-spy flag, all keyed by player
 * name, plus the server-wide mute flag. onEnable registers the chat and command-spy listeners,
 * binds a new Commands executor to each command name, then writes config defaults and reloads.
 */
package me.telvefen.soaromacm;

import java.util.HashMap;

import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
private LoadConfig loadConfig = new LoadConfig(this);

public HashMap<String, String> currentChannel = new HashMap<String, String>();

public HashMap<String, Boolean> playerCooldownSpam = new HashMap<String, Boolean>();
public HashMap<String, Boolean> commandSpy = new HashMap<String, Boolean>();
public boolean muteChat = false;


/**
 * Read once when the plugin object is created, before onEnable runs, and not refreshed afterwards.
 */
public String allowedCharsCache = getConfig().getString("allowedChars");
@Override
   public void onEnable() {
      PluginManager pm = getServer().getPluginManager();
      pm.registerEvents(this, this);
      pm.registerEvents(new ChatEvent(this), this);
      pm.registerEvents(new CommandSpy(this), this);
      getCommand("cmh").setExecutor(new Commands(this));
      getCommand("cmm").setExecutor(new Commands(this));
      getCommand("cma").setExecutor(new Commands(this));
      getCommand("cmb").setExecutor(new Commands(this));
      getCommand("cmd").setExecutor(new Commands(this));
      getCommand("cmg").setExecutor(new Commands(this));
      getCommand("cms").setExecutor(new Commands(this));
      getCommand("cmreload").setExecutor(new Commands(this));
      getCommand("clearchat").setExecutor(new Commands(this));
	getCommand("mutechat").setExecutor(new Commands(this));
    getCommand("commandspy").setExecutor(new Commands(this));
      muteChat=false;
		// Defaults are added and saved first, so the reload that follows reads a file that already
		// contains the default keys.
		loadConfig.loadConfig();
		reloadConfig();
		saveConfig();
   }

   // Fired when plugin is disabled
   @Override
   public void onDisable() {
      reloadConfig();
	  saveConfig();
   }
}
