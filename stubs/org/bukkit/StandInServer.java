// Stand-in for a Bukkit/Spigot server, not the real one: it loads the plug-in named by plugin.yml,
// lets players join, chat and type commands, one line each from standard input:
//   join NAME [PERMISSION ...]    NAME: text or /command    console: /command
// and prints every message a player or the console is sent, with the receiver's name in front.
// Its folder holds plugins/<name>/, as a server's does.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	// Every line and every scheduled task runs on this one thread, as on a server's main thread
	private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor(task -> {
		Thread thread = new Thread(task, "Server thread");
		thread.setDaemon(true);
		return thread;
	});
	private final List<Consumer<Object>> handlers = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	final List<OnlinePlayer> players = new ArrayList<>();
	final Logger logger = Logger.getAnonymousLogger();
	private final PrintStream out;
	private final Sender console = new Sender("CONSOLE", List.of("*"));
	private final File dataFolder;
	private final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public StandInServer(File folder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		dataFolder = new File(folder, "plugins/" + description.get("name"));
		((Map<String, Object>) description.get("commands")).keySet().forEach(name -> commands.put(name, new PluginCommand()));
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		run(plugin::onEnable);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	public void handle(String line) {
		run(() -> {
			String[] words = line.trim().split(" +");
			int colon = line.indexOf(": ");
			if (words[0].equals("join") && words.length > 1) {
				players.add(new OnlinePlayer(words[1], Arrays.asList(words).subList(2, words.length)));
			} else if (line.startsWith("console: ")) {
				dispatch(console, line.substring(9).replaceFirst("^/", ""));
			} else if (colon > 0) {
				String name = line.substring(0, colon);
				players.stream().filter(p -> p.getName().equals(name)).findFirst().ifPresentOrElse(
						player -> chat(player, line.substring(colon + 2)),
						() -> out.println(name + " has not joined"));
			} else {
				out.println("Type: join NAME [PERMISSION ...], NAME: text or console: /command");
			}
		});
	}

	public void stop() {
		run(plugin::onDisable);
		mainThread.shutdownNow();
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	// Each @EventHandler method is called with the events of its parameter's type
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(event -> {
					// Handlers run in registration order and also receive cancelled events, unlike
					// Bukkit, which orders them by EventPriority and skips cancelled events for
					// ignoreCancelled handlers.
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
	}

	// 20 ticks a second
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long ticks) {
		// The plugin argument is ignored and 0 is always returned, unlike Bukkit, which returns
		// the new task's id.
		mainThread.schedule(task, ticks * 50, TimeUnit.MILLISECONDS);
		return 0;
	}

	// A command fires PlayerCommandPreprocessEvent before it runs; chat goes to every player unless cancelled
	private void chat(Player player, String text) {
		boolean command = text.startsWith("/");
		// AsyncPlayerChatEvent is fired here on the server thread, whereas a Bukkit server fires
		// it for player chat off the main thread.
		PlayerEvent event = command ? new PlayerCommandPreprocessEvent(player, text) : new AsyncPlayerChatEvent(player, text);
		handlers.forEach(handler -> handler.accept(event));
		if (event.isCancelled()) {
			return;
		}
		if (command) {
			dispatch(player, text.substring(1));
		} else {
			players.forEach(p -> p.sendMessage("<" + player.getDisplayName() + "> " + text));
		}
	}

	private void dispatch(CommandSender sender, String text) {
		String[] words = text.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage("/" + words[0]);
		}
	}

	private void run(Runnable task) {
		try {
			mainThread.submit(task).get();
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	// The console, and the base of every player; "*" gives every permission, like an operator
	class Sender implements CommandSender {
		private final String name;
		private final Collection<String> permissions;

		Sender(String name, Collection<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public String getName() {
			return name;
		}

		public boolean hasPermission(String permission) {
			return permissions.contains("*") || permissions.contains(permission);
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}
	}

	class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String name, Collection<String> permissions) {
			super(name, permissions);
		}

		public String getDisplayName() {
			return getName();
		}
	}
}
