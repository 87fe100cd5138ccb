package org.bukkit.command;

import java.util.List;

/** Stand-in for Bukkit's plug-in command: a command of plugin.yml, with its aliases and executor. */
public class PluginCommand extends Command {
	private final List<String> aliases;
	private CommandExecutor executor;

	public PluginCommand(String name, List<String> aliases) {
		super(name);
		this.aliases = aliases;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean matches(String label) {
		return getName().equalsIgnoreCase(label) || aliases.contains(label.toLowerCase());
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
