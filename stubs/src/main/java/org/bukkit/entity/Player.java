package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's player: what the player is sent prints behind the player's name. */
public class Player extends CommandSender {
	public Player(String name) {
		super(name, false);
	}

	@Override
	public void sendMessage(String text) {
		super.sendMessage("[" + getName() + "] " + text);
	}
}
