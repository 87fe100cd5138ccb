package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's event of a player who joins. */
public class PlayerJoinEvent extends PlayerEvent {
	public PlayerJoinEvent(Player player) {
		super(player);
	}
}
