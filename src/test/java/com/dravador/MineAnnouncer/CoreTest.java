package com.dravador.MineAnnouncer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
				config(line.substring(7).replace("|", "\n"));
				return readLine();
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server.run(dir, in, new PrintStream(out, true, StandardCharsets.UTF_8), plugins);
		return out.toString(StandardCharsets.UTF_8);
	}

	void config(String yaml) throws IOException {
		File file = new File(dir, "plugins/MineAnnouncer/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), yaml);
	}

	@Test
	void startsWritesItsFilesAnswersAndStops() throws Exception {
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
		String out = run(false, "join Alice", "ma stop", "wait 9", "ma stop", "ma start", "wait 9", "ma start");
		assertTrue(out.contains("P §bSuccess!\nP §cMessages are already disabled!\nP §bSuccess!\n"), out);
		assertEquals(2, out.split("\nHi\n").length - 1, out);
		assertTrue(out.contains("Hi\n§6§m----------------\nP §cMessages are already enabled!\n"), out);
	}
}
