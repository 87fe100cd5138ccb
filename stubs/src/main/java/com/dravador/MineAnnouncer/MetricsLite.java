package com.dravador.MineAnnouncer;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

/** Stand-in for the MetricsLite stats client. The stats server is not here, so it sends nothing. */
public class MetricsLite {
	public MetricsLite(Plugin plugin) throws IOException {
	}

	/** Returns false: nothing runs. */
	public boolean start() {
		return false;
	}
}
