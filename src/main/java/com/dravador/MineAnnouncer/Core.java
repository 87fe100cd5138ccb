/*
 * Main plugin class. On enable it checks for BarAPI when boss bars are on, loads lang.yml, writes
 * the default config if absent, starts the chat announcer if configured, registers Commands and
 * starts MetricsLite. As a listener it gives each joining player a repeating boss-bar task and
 * cancels it on quit, keeping task ids in Barras by player name. SchedulerOn runs one repeating
 * task that sends online players random lines from ChatMessages.messages. loadLang must run before
 * any Lang text is read.
 */
package com.dravador.MineAnnouncer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;

import me.confuser.barapi.BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Core extends JavaPlugin implements Listener {
	/**
	 * Task id of the chat announcer from SchedulerOn; the stop subcommand cancels it.
	 */
	int Mensajes;
	/**
	 * Id of the latest boss-bar task scheduled by Barra, overwritten on each call; per-player ids
	 * live in Barras.
	 */
	int Barra;
	/**
	 * Maps player name to that player's boss-bar task id, filled by Barra and emptied entry by
	 * entry on quit.
	 */
	Map<String, Integer> Barras = new HashMap<String, Integer>();
	public static YamlConfiguration LANG;
	public static File LANG_FILE;

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		if(getConfig().getBoolean("BossBar.enabled", true)){
		Plugin pluginBarAPI = Bukkit.getPluginManager().getPlugin("BarAPI");
		if (pluginBarAPI == null || !(pluginBarAPI.isEnabled())) {
				Bukkit.getLogger().warning("YOU NEED BARAPI IN ORDER TO RUN THIS PLUGIN WITH THE OPTION BossBar.enabled ACTIVATED:");
				Bukkit.getLogger().warning("http://dev.bukkit.org/bukkit-plugins/bar-api/");
				// Turns bars off in memory only, so the join handler and reload skip BarAPI calls
				// while it is missing.
				getConfig().set("BossBar.enabled", false);
		} else {
			getLogger().warning("Sucefully hooked with BarAPI!");
		}
		}
		loadLang();
		// loadLang disables the plugin when it cannot create lang.yml; returning here skips the
		// rest of setup.
		if (!isEnabled()) {
			return;
		}
		saveDefaultConfig();
		if (getConfig().getBoolean("ChatMessages.enabled", true)) {
			if (getConfig().getBoolean("ChatMessages.AutomaticStart", true)) {
				SchedulerOn();
			}
		}
		getCommand("mineannouncer").setExecutor(new Commands(this));
		String mensajeActivado = "MineAnnouncer is running! Created by Tavren";
		getLogger().info(mensajeActivado);
			
		try {
			MetricsLite metrics = new MetricsLite(this);
			metrics.start();
		} catch (IOException e) {
			getLogger().log(Level.WARNING, "{0}{1}Error sending the stats to Metrics!", new Object[] { getConfig().getString("Prefix"), ChatColor.RED });
			e.printStackTrace();
		} 
	}

	public void onDisable() {
		String mensajedesActivado = "MineAnnouncer is disabled! Created by Tavren";
		getLogger().info(mensajedesActivado);
	}

	public YamlConfiguration getLang() {
		return LANG;
	}

	@EventHandler
	public void AlEntrar(PlayerJoinEvent e) {
		if (getConfig().getBoolean("BossBar.enabled", true)) {
			Player j = e.getPlayer();
			Barra(j);
		}
	}

	@EventHandler
	public void AlSalir(PlayerQuitEvent e) {
		// remove returns null when the player has no bar task, such as when bars are disabled, so
		// nothing is cancelled.
		Integer id = Barras.remove(e.getPlayer().getName());
		if (id != null) {
			Bukkit.getServer().getScheduler().cancelTask(id);
		}
	}

	/**
	 * Every call schedules a new repeating task for this player; Barras keeps its id by name, so
	 * the task is cancelled when the player quits. BossBar.time is in seconds; the default 60
	 * becomes 1200 ticks, and the first run is immediate. BossBar.messages must not be empty,
	 * because nextInt(0) throws. %p is replaced by the player's name.
	 */
	public void Barra(Player j) {
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		Barra = scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				List<String> list = getConfig().getStringList("BossBar.messages");
				Random r = new Random();

				String Mensaje = list.get(r.nextInt(list.size())).replaceAll("&", "§").replaceAll("%p", j.getName());

				BarAPI.setMessage(j, Mensaje);
			}
		}, 0, getConfig().getInt("BossBar.time", 60) * 20);
		// A second call for the same name, as on reload, replaces the stored id with the new
		// task's.
		Barras.put(j.getName(), Barra);
	}

	public File getLangFile() {
		return LANG_FILE;
	}

	public void SchedulerOn() {
		BukkitScheduler	scheduler = Bukkit.getServer().getScheduler();
		
		// Runs at once and then every ChatMessages.time seconds, times 20 for ticks: a value of 30
		// gives 600 ticks.
		Mensajes = scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				if (getConfig().getBoolean("ChatMessages.Multiline.enabled", true)) {
					Player [] onlinePlayerList =  Bukkit.getServer().getOnlinePlayers();
					List<String> list = getConfig().getStringList("ChatMessages.messages");
					for(Player player : onlinePlayerList)
					{
					Random r = new Random();
                    // Each player gets an independent random pick, so players may see different
                    // lines; an empty list throws from nextInt(0) once anyone is online, and %n
                    // becomes a line break.
                    String Mensaje = list.get(r.nextInt(list.size())).replaceAll("&", "§").replaceAll("%n", "\n");
					// Multiline mode places the message between two copies of PrefixAndSuffix,
					// each on its own line.
					player.sendMessage(getConfig().getString("ChatMessages.Multiline.PrefixAndSuffix").replaceAll("&", "§") + "\n" + Mensaje + "\n" + getConfig().getString("ChatMessages.Multiline.PrefixAndSuffix").replaceAll("&", "§"));
					}
				} else {
					Player [] onlinePlayerList =  Bukkit.getServer().getOnlinePlayers();
					List<String> list = getConfig().getStringList("ChatMessages.messages");
					for(Player player : onlinePlayerList)
					{
					Random r = new Random();
                    String Mensaje = list.get(r.nextInt(list.size())).replaceAll("&", "§").replaceAll("%n", "\n");
					player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + Mensaje);
					}		
				}
			}
		}, 0, getConfig().getInt("ChatMessages.time", 60) * 20);
	}

	public void loadLang() {
		File lang = new File(getDataFolder(), "lang.yml");
		if (!lang.exists()) {
			try {
				getDataFolder().mkdir();
				lang.createNewFile();
				// A lang.yml bundled in the plugin jar, if present, is copied into the new file
				// and installed into Lang right away.
				InputStream defConfigStream = getResource("lang.yml");
				if (defConfigStream != null) {
					YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
					defConfig.save(lang);
					Lang.setFile(defConfig);
					return;
				}
			} catch (IOException e) {
				e.printStackTrace(); // So they notice
				getLogger().info("[MineAnnouncer] Couldn't create language file.");
				getLogger().info("[MineAnnouncer] This is a fatal error. Now disabling");
				this.setEnabled(false); // Without it loaded, we can't send them
										// messages
			}
		}
		YamlConfiguration conf = YamlConfiguration.loadConfiguration(lang);
		// Any key absent from the file gets its enum default, so entries added to Lang appear in
		// older files once saved below.
		for (Lang item : Lang.values()) {
			if (conf.getString(item.getPath()) == null) {
				conf.set(item.getPath(), item.getDefault());
			}
		}
		Lang.setFile(conf);
		LANG = conf;
		LANG_FILE = lang;
		try {
			conf.save(getLangFile());
		} catch (IOException e) {
			getLogger().info("MineAnnouncer: Failed to save lang.yml.");
			getLogger().info("MineAnnouncer: Report this stack trace to Tavren.");
			e.printStackTrace();
		}
	}
}
