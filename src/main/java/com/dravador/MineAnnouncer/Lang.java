/*
 * Lists the message keys of lang.yml, each with a default text in & color codes. Core.loadLang
 * installs the loaded configuration through setFile. toString looks up the key there, falls back
 * to the default when the key is absent, and translates & codes into colors. setFile must run
 * before any toString, since LANG starts null.
 */
package com.dravador.MineAnnouncer;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public enum Lang {
	MA("ma-command", "&eInformation about the plugin."), 
	HELP("mahelp-command", "&eList of commands."), 
	VERSION("maversion-command", "&eShows the version of the plugin."), 
	RELOAD("mareload-command","&eReload the config."), 
	RELOADED("mareload-succes", "&bThe config has been reloaded!"), 
	ADDED("maadd-succes","&bSuccess!"), 
	MASTART("mastart","&eStart the timer."), 
	ALREADYENABLED("maalreadyenabled","&cMessages are already enabled!"), 
	ALREADYDISABLED("maalreadydisabled", "&cMessages are already disabled!"), 
	MASTOP("mastop", "&eStop the timer.");
	
	private String path;
	private String def;
	private static YamlConfiguration LANG;
	
	Lang(String path, String def){
		this.path = path;
		this.def = def;
	}
	
	public static void setFile(YamlConfiguration config){
		LANG = config;
	}
	
	@Override
	public String toString() {
		// MA alone gets a trailing space after its text.
		if (this == MA)
            return ChatColor.translateAlternateColorCodes('&', LANG.getString(path, def)) + " ";
        return ChatColor.translateAlternateColorCodes('&', LANG.getString(path, def));
	}
	
	public String getDefault() {
        return this.def;
    }
    
    /**
     * Get the path to the string.
     * 
     * @return The path to the string.
     */
    public String getPath() {
        return this.path;
    }
	
}
