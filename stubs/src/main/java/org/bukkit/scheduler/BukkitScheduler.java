package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's scheduler. It has no clock: the server runs its ticks when told to. */
public class BukkitScheduler {
	private final Map<Integer, Task> tasks = new TreeMap<>();
	private long now;
	private int lastId;

	private static class Task {
		Plugin plugin;
		Runnable run;
		long next;
		long period;
	}

	/** Runs the task delay ticks from now, then every period ticks; returns the task's id. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable run, long delay, long period) {
		Task t = new Task();
		t.plugin = plugin;
		t.run = run;
		t.next = now + delay;
		t.period = Math.max(1, period);
		tasks.put(++lastId, t);
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.values().removeIf(t -> t.plugin == plugin);
	}

	/** Runs the given number of ticks at once, each with the tasks that are due, in the order they were scheduled. */
	public void tick(long ticks) {
		for (long end = now + ticks; now < end; now++) {
			for (Integer id : new ArrayList<>(tasks.keySet())) {
				Task t = tasks.get(id);
				if (t != null && t.next <= now) {
					t.next += t.period;
					t.run.run();
				}
			}
		}
	}
}
