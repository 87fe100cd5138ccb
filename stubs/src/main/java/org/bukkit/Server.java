package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Minecraft server that runs Bukkit plug-ins; it has no game, network or clock.
 * It loads the plug-in jars (or classes folders) named on its command line, enables them in that
 * order, then reads console lines: join NAME, quit NAME, op NAME, as NAME COMMAND, wait SECONDS
 * (runs 20 ticks a second at once), stop, and any other line is a command run by the console.
 */
public class Server {
	/** Where players' and the console's messages and the log print. */
	public static PrintStream out = System.out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Player> players = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		run(new File("."), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)),
				new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8), args);
	}

	/** Runs a server in folder with the plug-ins at paths, until stop or the end of in. */
	public static void run(File folder, BufferedReader in, PrintStream out, String... paths) throws Exception {
		Server server = new Server();
		Bukkit.server = server;
		Server.out = out;
		Logger log = Logger.getLogger("");
		for (Handler h : log.getHandlers()) {
			log.removeHandler(h);
		}
		SimpleFormatter formatter = new SimpleFormatter();
		log.addHandler(new Handler() {
			public void publish(LogRecord r) {
				String name = r.getLoggerName().isEmpty() ? "" : "[" + r.getLoggerName() + "] ";
				out.println("[" + r.getLevel() + "] " + name + formatter.formatMessage(r));
			}

			public void flush() {
			}

			public void close() {
			}
		});
		new File(folder, "plugins").mkdirs();
		for (String path : paths) {
			JavaPlugin plugin = JavaPlugin.load(new File(path), folder);
			server.pluginManager.plugins.put(plugin.getDescription().getName(), plugin);
		}
		for (JavaPlugin plugin : server.pluginManager.plugins.values()) {
			plugin.setEnabled(true);
		}
		CommandSender console = new CommandSender("CONSOLE", true);
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" ", 2);
			String rest = words.length > 1 ? words[1] : "";
			try {
				switch (words[0]) {
				case "join" -> {
					Player player = new Player(rest);
					server.players.add(player);
					server.pluginManager.callEvent(new PlayerJoinEvent(player));
				}
				case "quit" -> {
					Player player = server.player(rest);
					server.pluginManager.callEvent(new PlayerQuitEvent(player));
					server.players.remove(player);
				}
				case "op" -> server.player(rest).setOp(true);
				case "as" -> {
					String[] nameAndCommand = rest.split(" ", 2);
					server.dispatch(server.player(nameAndCommand[0]), nameAndCommand[1]);
				}
				case "wait" -> server.scheduler.tick(Long.parseLong(rest) * 20);
				case "" -> { }
				default -> server.dispatch(console, line.trim());
				}
			} catch (Exception e) {
				e.printStackTrace(out);
			}
		}
		for (JavaPlugin plugin : server.pluginManager.plugins.values()) {
			plugin.setEnabled(false);
		}
	}

	private Player player(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		throw new IllegalArgumentException("No player named " + name);
	}

	/** Runs the command line as sender, through the plug-in whose command it names. */
	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		for (JavaPlugin plugin : pluginManager.plugins.values()) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null && plugin.isEnabled()) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		out.println("Unknown command: " + words[0]);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}
}
