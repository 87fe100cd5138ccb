package com.dravador.MineAnnouncer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import me.confuser.barapi.BarAPI;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in server, as the README's start command does. */
class CoreTest {
	@TempDir
	File dir;

	/** The server's output for the console lines; a line "config A|B" writes config.yml with lines A and B. */
	String run(boolean barAPI, String... lines) throws Exception {
		String barAPIJar = new File(BarAPI.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		String[] plugins = barAPI ? new String[] { barAPIJar, "target/classes" } : new String[] { "target/classes" };
		BufferedReader in = new BufferedReader(new StringReader(String.join("\n", lines))) {
			public String readLine() throws IOException {
				String line = super.readLine();
				if (line == null || !line.startsWith("config ")) {
					return line;
				}
				// "config " is 7 characters, so substring(7) is the YAML; "|" stands for a line
				// break because each console line is one line, e.g. "config A|B" writes "A\nB".
				config(line.substring(7).replace("|", "\n"));
				// Reading on skips the config line, so the server never sees it, and several
				// config lines in a row are all applied.
				return readLine();
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// run returns at "stop" or at the end of the lines, after disabling every plug-in, so the
		// output is complete by the time it is read.
		Server.run(dir, in, new PrintStream(out, true, StandardCharsets.UTF_8), plugins);
		return out.toString(StandardCharsets.UTF_8);
	}

	void config(String yaml) throws IOException {
		File file = new File(dir, "plugins/MineAnnouncer/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), yaml);
	}

	static int count(String out, String text) {
		// The limit -1 keeps trailing empty pieces, so a match at the very end still counts; e.g.
		// "aXbX" split on "X" gives ["a","b",""], which is 3 pieces and 2 matches.
		return out.split(Pattern.quote(text), -1).length - 1;
	}

	@Test
	void startsWritesItsFilesAnswersAndStops() throws Exception {
		// The server stops at "stop", so the last "ma" is never read and the disable message ends
		// the output.
		String out = run(true, "ma", "stop", "ma");
		assertTrue(out.contains("[MineAnnouncer] Sucefully hooked with BarAPI!\n[INFO] [MineAnnouncer] MineAnnouncer is running! Created by Tavren\n"
				+ "§e____[§aMineAnnouncer§e]____\n§bThis plugin was made by §eTavren§b!\n"), out);
		assertTrue(out.endsWith("[INFO] [MineAnnouncer] MineAnnouncer is disabled! Created by Tavren\n"), out);
		assertTrue(new File(dir, "plugins/MineAnnouncer/config.yml").isFile());
		assertTrue(new File(dir, "plugins/MineAnnouncer/lang.yml").isFile());
	}

	@Test
	void stopHaltsTheAnnouncementsAndStartBringsThemBack() throws Exception {
		config("Prefix: 'P '\nChatMessages:\n  time: 5\n  messages: [Hi]\n");
		// The first wait runs while messages are stopped, so the test expects both counted "Hi"
		// lines to come from the wait after "ma start".
		String out = run(false, "join Alice", "ma stop", "wait 9", "ma stop", "ma start", "wait 9", "ma start");
		assertTrue(out.contains("P §bSuccess!\nP §cMessages are already disabled!\nP §bSuccess!\n"), out);
		assertEquals(2, count(out, "\nHi\n"), out);
		assertTrue(out.contains("Hi\n§6§m----------------\nP §cMessages are already enabled!\n"), out);
	}

	@Test
	void announcesToEveryPlayerOnTheTimer() throws Exception {
		config("Prefix: 'P '\nChatMessages:\n  time: 5\n  messages: ['&aHi%nthere']\n  Multiline:\n    PrefixAndSuffix: '&e--'\n");
		String out = run(false, "join Alice", "join Bob", "wait 9");
		assertEquals(2, count(out, "[Alice] §e--\n§aHi\nthere\n§e--\n"), out);
		assertEquals(2, count(out, "[Bob] §e--\n§aHi\nthere\n§e--\n"), out);
		config("Prefix: 'P '\nChatMessages:\n  messages: ['&aHi']\n  Multiline:\n    enabled: false\n");
		out = run(false, "join Alice", "wait 1");
		assertTrue(out.contains("[Alice] P §aHi\n"), out);
		config("ChatMessages:\n  enabled: false\n");
		// With chat messages disabled, nothing coloured must reach Alice even after a reload and
		// 60 seconds, which is 1200 ticks.
		assertFalse(run(false, "join Alice", "ma reload", "wait 60").contains("[Alice] §6"));
		config("ChatMessages:\n  AutomaticStart: false\n");
		assertFalse(run(false, "join Alice", "wait 60").contains("[Alice]"));
	}

	@Test
	void showsABarThroughBarAPIToEachPlayerWhoJoins() throws Exception {
		config("BossBar:\n  messages: ['&bHi %p']\n");
		// bars is static and outlives each run in the same JVM, so it is cleared before this
		// check.
		BarAPI.bars.clear();
		run(true, "join Alice", "wait 1");
		assertEquals("§bHi Alice", BarAPI.bars.get("Alice"));
		// Without BarAPI among the plug-ins, the expected result is a warning and no bar line.
		String out = run(false, "join Alice", "wait 1");
		assertTrue(out.contains("YOU NEED BARAPI") && !out.contains("(bar)"), out);
		config("BossBar:\n  time: 5\n  messages: [Hi]\n");
		// Two reloads must not leave extra timers running, and Bob, who quits before the wait,
		// must get no bar.
		out = run(true, "join Alice", "join Bob", "ma reload", "ma reload", "quit Bob", "wait 9");
		assertEquals(2, count(out, "[Alice] (bar)"), out);
		assertFalse(out.contains("[Bob] (bar)"), out);
		config("BossBar:\n  enabled: false\n");
		assertFalse(run(true, "join Alice", "ma reload", "wait 1").contains("(bar)"));
	}

	@Test
	void helpShowsTheTextsOfLangYmlAndVersionThatOfPluginYml() throws Exception {
		// A run with no lines only starts and stops the server, so the plug-in writes its default
		// lang.yml, which is then replaced with a single key.
		run(false);
		File lang = new File(dir, "plugins/MineAnnouncer/lang.yml");
		Files.writeString(lang.toPath(), "mahelp-command: '&eListe des commandes.'\n");
		String out = run(false, "ma help", "ma version");
		assertTrue(out.contains("§e/ma help §b---> §eListe des commandes.\n§e/ma version §b---> §eShows the version of the plugin.\n"), out);
		assertTrue(out.contains("§bversion §e1.0§b!"), out);
		// The key left out of the replaced file must be written back with its default text.
		assertTrue(Files.readString(lang.toPath()).contains("maversion-command: '&eShows the version of the plugin.'"));
	}

	@Test
	void reloadAppliesTheChangedConfigOnlyWithThePermission() throws Exception {
		config("Prefix: '&6P '\nChatMessages:\n  messages: [Old]\n");
		String out = run(false, "join Alice", "config Prefix: '&6P '|ChatMessages:|  time: 5|  messages: [New]",
				"as Alice ma reload", "wait 9", "op Alice", "as Alice ma reload", "wait 9");
		assertTrue(out.contains("[Alice] §6P §cYou don´t have permission to execute this command!\n"), out);
		assertEquals(1, count(out, "\nOld\n"), out);
		assertTrue(out.contains("[Alice] §6P §bThe config has been reloaded!\n"), out);
		assertEquals(2, count(out, "\nNew\n"), out);
	}
}
