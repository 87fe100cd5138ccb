package me.confuser.barapi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the BarAPI plug-in. A boss bar is drawn by the game client, which is not here, so
 * a bar prints as a line for its player, and each player's current bar text is kept in bars.
 */
public class BarAPI extends JavaPlugin {
	public static final Map<String, String> bars = new HashMap<>();

	public static void setMessage(Player player, String message) {
		bars.put(player.getName(), message);
		player.sendMessage("(bar) " + message);
	}

	public static void removeBar(Player player) {
		bars.remove(player.getName());
	}
}
