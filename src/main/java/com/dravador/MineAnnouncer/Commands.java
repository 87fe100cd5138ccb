/*
 * Handles the mineannouncer command: with no arguments it prints credits, and with one argument it
 * picks help, reload, version, start or stop. Replies are built from ChatColor codes, the config's
 * Prefix and Lang entries, with & turned into §. Reload, start and stop drive the timers in Core.
 * Reload cancels all of the plugin's tasks, rereads the config, then calls Core.Barra for each
 * online player and Core.SchedulerOn. Start and stop flip ChatMessages.enabled in memory while
 * scheduling the chat task, or cancelling the one whose id Core keeps in Mensajes.
 */
package com.dravador.MineAnnouncer;

import java.util.List;

import me.confuser.barapi.BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class Commands implements CommandExecutor {
	/**
	 * The Core instance passed in by Core.onEnable; its config, scheduler, description and timer
	 * methods serve every subcommand.
	 */
	private Core plugin;
	private static List<String> strings;
	private static List<String> Groups;

	public Commands(Core plugin) {
		this.plugin = plugin;
	}

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Core registers this executor for mineannouncer; any other command name falls through to
		// the final return false.
		if (cmd.getName().equalsIgnoreCase("mineannouncer")) {
			if (args.length == 0) {
				    String mensaje1 = ChatColor.YELLOW + "____["+ ChatColor.GREEN + "MineAnnouncer" + ChatColor.YELLOW + "]____";
				    sender.sendMessage(mensaje1);
					String mensaje2 = ChatColor.AQUA + "This plugin was made by " + ChatColor.YELLOW + "Tavren" + ChatColor.AQUA + "!";
					sender.sendMessage(mensaje2);
					String mensaje3 = ChatColor.AQUA + "BukkitDev: " + ChatColor.YELLOW + "http://mineannouncer.example/";
					sender.sendMessage(mensaje3);
					return true;
			} else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("help")) {
					String prefijo = ChatColor.YELLOW + "____[" + ChatColor.GREEN
							+ "MineAnnouncer" + ChatColor.YELLOW + "]____";
					sender.sendMessage(prefijo);
					// Lang.toString has already turned valid &-codes into colors, and the
					// replaceAll changes any & still left into §.
					String comando1 = ChatColor.YELLOW + "/ma " + ChatColor.AQUA + "---> " + Lang.MA.toString().replaceAll("&", "§");
					sender.sendMessage(comando1);
					String comando2 = ChatColor.YELLOW + "/ma help " + ChatColor.AQUA + "---> "+ Lang.HELP.toString().replaceAll("&", "§");
					sender.sendMessage(comando2);
					String comando3 = ChatColor.YELLOW + "/ma version " + ChatColor.AQUA+ "---> "+ Lang.VERSION.toString().replaceAll("&", "§");
					sender.sendMessage(comando3);
					String comando6 = ChatColor.YELLOW + "/ma reload "+ ChatColor.AQUA + "---> "+ Lang.RELOAD.toString().replaceAll("&", "§");
					sender.sendMessage(comando6);
					String comando7 = ChatColor.YELLOW + "/ma start "+ ChatColor.AQUA + "---> "+ Lang.MASTART.toString().replaceAll("&", "§");
					sender.sendMessage(comando7);
					String comando8 = ChatColor.YELLOW + "/ma stop "+ ChatColor.AQUA + "---> "+ Lang.MASTOP.toString().replaceAll("&", "§");
					sender.sendMessage(comando8);
					return true;
				}
				
				if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("mineannouncer.reload")) {
						// The reload order matters. The chat and bar tasks are cancelled and every bar
						// is removed before the config is re-read. Bars and the chat timer are then
						// rebuilt where the config enables them, so new lists and intervals apply
						// to players already online.
						plugin.getServer().getScheduler().cancelTasks(plugin);
						// This reads the old config, before reloadConfig, so bars are removed only
						// if they were enabled before the reload.
						if (plugin.getConfig().getBoolean("BossBar.enabled", true)) {
						for(Player j : Bukkit.getOnlinePlayers()) {
							BarAPI.removeBar(j);
						}
						}

						plugin.reloadConfig();
						
						// Read again after reloadConfig, so the new file decides whether each
						// online player gets a fresh bar task.
						if (plugin.getConfig().getBoolean("BossBar.enabled", true)) {
						for(Player j : Bukkit.getOnlinePlayers()) {
							plugin.Barra(j);
						}
						}
						
						if (plugin.getConfig().getBoolean("ChatMessages.enabled", true)) {
						plugin.SchedulerOn();
						}
						sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + Lang.RELOADED.toString().replaceAll("&", "§"));
						
					} else {
						sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§")+ ChatColor.RED + "You don´t have permission to execute this command!");
					}
				}
				
				if (args[0].equalsIgnoreCase("version")) {
					PluginDescriptionFile pdf = plugin.getDescription();
					sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.AQUA + "This server is running"+ ChatColor.YELLOW + " MineAnnouncer " + ChatColor.AQUA + "version "+ ChatColor.YELLOW + pdf.getVersion() + ChatColor.AQUA + "!");
				}
				
				if(args[0].equalsIgnoreCase("start")) {
	    			// This reads the config flag, which start and stop keep in step with the timer
	    			// in memory (nothing is saved). An absent key counts as true.
	    			if(plugin.getConfig().getBoolean("ChatMessages.enabled", true)) {
	    				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + Lang.ALREADYENABLED.toString());
	    				return false;
	    			} else {
	    				// Starts a new chat task, whose id replaces Core.Mensajes, then sets the
	    				// flag in memory so a second start is refused.
	    				plugin.SchedulerOn();
	    				plugin.getConfig().set("ChatMessages.enabled", true);
	    				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + Lang.ADDED.toString());
	    			}
				}
				
				if(args[0].equalsIgnoreCase("stop")) {
	    			// When ChatMessages.enabled is false this just replies; an absent key counts as
	    			// true, as for start.
	    			if(!plugin.getConfig().getBoolean("ChatMessages.enabled", true)) {
	    				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + Lang.ALREADYDISABLED.toString());
	    				return false;
	    			} else {
	    				// Cancels only the chat task whose id SchedulerOn stored; the boss-bar
	    				// tasks keep running.
	    				plugin.getServer().getScheduler().cancelTask(plugin.Mensajes);
	    				plugin.getConfig().set("ChatMessages.enabled", false);
	    				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + Lang.ADDED.toString());
	    			}
				}

				
			}
		}
		// Reached for other argument counts, for unknown subcommands and after reload, version,
		// start and stop; Bukkit treats false as a request to show the command's usage.
		return false;
	} 
}
