// Stand-in for Bukkit's JavaPlugin, not the real API: the plug-in's config and commands on the
// StandInServer, reachable from the plug-in's constructor on.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.StandInServer;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private final StandInServer server = (StandInServer) Bukkit.getServer();
	private final FileConfiguration config = new FileConfiguration(new File(server.getDataFolder(), "config.yml"));

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		config.save();
	}

	public void reloadConfig() {
		// The defaults added are kept here; Bukkit's reloadConfig replaces the config, dropping
		// them.
		config.load();
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
