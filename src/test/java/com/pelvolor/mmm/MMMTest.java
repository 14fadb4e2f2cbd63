/*
 * Runs the plugin through the stub server's console and checks the exact UTF-8 text it prints. The
 * run helper deletes any config.yml left by an earlier test and enables the plugin in
 * target/plugins. It then writes the given config, if there is one, and sends each line to the
 * console.
 */
package com.pelvolor.mmm;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Test;

public class MMMTest {
	String run(boolean vault, String config, String... lines) throws Exception {
		Path path = Path.of("target/plugins/MakeMoneyMining/config.yml");
		Files.deleteIfExists(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Server server = new Server();
		server.enable(new File("target/plugins"), vault);
		if (config != null) {
			// Written after enable has run, so it replaces whatever file enabling left at this
			// path.
			Files.writeString(path, config);
		}
		for (String line : lines) {
			server.console(line);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void paysForAnOreOncePerLocation() throws Exception {
		// Only the first break at 1 2 3 pays. The iron ore there, the stone and the cancelled
		// break (any seventh word) add nothing, so the balance stays $50.00.
		assertEquals("[steve] \u00a7aYou earned $50.00 for mining \u00a7bDiamond\u00a7a.\n[Console] $50.00\n",
				run(true, null, "break steve DIAMOND_ORE 1 2 3", "break steve IRON_ORE 1 2 3",
						"break steve STONE 1 2 4", "break steve IRON_ORE 1 2 5 cancelled", "balance steve"));
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		// The reloaded config prices coal at 0, which prints nothing, and gold at 2.5, shown as
		// "Gold: $2.50" through the message pattern.
		assertEquals("[Console] \u00a76[MakeMoneyMining]\u00a7f The config has been reloaded.\n[steve] Gold: $2.50\n",
				run(true, "message: '%b: %p'\nprices: {COAL_ORE: 0, GOLD_ORE: 2.5}\nnames: {GOLD_ORE: Gold}",
						"makemoneymining", "break steve COAL_ORE 1 2 3", "break steve GOLD_ORE 1 2 3"));
	}

	@Test
	public void disablesItselfWithoutVault() throws Exception {
		// Without Vault, mmm is answered as unknown and the break credits nothing, leaving $0.00.
		assertEquals("[Console] Unknown command.\n[Console] $0.00\n",
				run(false, null, "mmm", "break steve DIAMOND_ORE 1 2 3", "balance steve"));
	}
}
