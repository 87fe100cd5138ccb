package org.bukkit.command;

import org.bukkit.Server;

/** Stand-in for Bukkit's command sender, here the console: what it is sent prints as it is. */
public class CommandSender {
	private final String name;
	private boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** An operator has every permission; the stand-in grants no other. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String text) {
		Server.out.println(text);
	}
}
