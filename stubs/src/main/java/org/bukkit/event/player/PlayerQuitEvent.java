package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's event of a player who quits. */
public class PlayerQuitEvent extends PlayerEvent {
	public PlayerQuitEvent(Player player) {
		super(player);
	}
}
