package org.bukkit.event;

/** Stand-in for Bukkit's listener: a class with EventHandler methods. */
public interface Listener {
}
