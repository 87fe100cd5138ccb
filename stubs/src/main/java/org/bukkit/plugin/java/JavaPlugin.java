package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's base class of plug-ins. It loads a plug-in from its jar or classes folder
 * through the plugin.yml there, and gives it its config, data folder, logger, commands and resources.
 */
public abstract class JavaPlugin implements Plugin {
	private URLClassLoader loader;
	private PluginDescriptionFile description;
	private File dataFolder;
	private final List<PluginCommand> commands = new ArrayList<>();
	private YamlConfiguration config;
	private boolean enabled;

	/** Loads the plug-in at path, a jar or classes folder; its data folder is plugins/<name>/ under serverFolder. */
	public static JavaPlugin load(File path, File serverFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { path.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getString("main")).getDeclaredConstructor().newInstance();
		plugin.loader = loader;
		plugin.description = new PluginDescriptionFile(yml.getString("name"), yml.getString("version"));
		plugin.dataFolder = new File(serverFolder, "plugins/" + yml.getString("name"));
		if (yml.get("commands") instanceof Map<?, ?> commands) {
			for (Object name : commands.keySet()) {
				plugin.commands.add(new PluginCommand(name.toString(), yml.getStringList("commands." + name + ".aliases")));
			}
		}
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	/** The command of plugin.yml whose name or alias is label, or null. */
	public PluginCommand getCommand(String label) {
		for (PluginCommand command : commands) {
			if (command.matches(label)) {
				return command;
			}
		}
		return null;
	}

	/** A file of the plug-in's own jar or classes folder, or null. */
	public InputStream getResource(String name) {
		try {
			URL url = loader.findResource(name);
			return url == null ? null : url.openStream();
		} catch (IOException e) {
			return null;
		}
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml from the data folder, with the plug-in's own config.yml as defaults. */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
		}
	}

	/** Copies the plug-in's own config.yml into the data folder, unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		try (InputStream in = getResource("config.yml")) {
			if (!file.exists() && in != null) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			}
		} catch (IOException e) {
			getLogger().warning("Could not save config.yml: " + e);
		}
	}
}
