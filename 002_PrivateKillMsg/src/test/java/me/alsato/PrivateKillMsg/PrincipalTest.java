/*
 * Boots the plugin in the stub Server, types scripted lines and checks the accumulated UTF-8
 * output of all player and console messages.
 */
package me.alsato.PrivateKillMsg;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class PrincipalTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), output);
	}

	private String type(String... lines) throws Exception {
		for (String line : lines) {
			server.type(line);
		}
		return output.toString("UTF-8");
	}

	@Test
	public void kill() throws Exception {
		// Nothing at all for Carl shows a death without a killer sends no message, and the missing
		// console line means the death message was cleared.
		assertEquals("[Bob] §cKilled by §eAlice\n[Alice] §aYou killed §eBob\n", type("Bob dies Alice", "Carl dies"));
	}

	@Test
	public void configAndReload() throws Exception {
		Path config = Paths.get(folder.getRoot() + "/plugins/PrivateKillMsg/config.yml");
		Files.write(config, "MsgForKilled:\n  enable: false\n".getBytes());
		// Bob's first /pkm reload is refused and the command returns false, so the stub adds the
		// usage line; the disabled victim message applies only after Dan's reload.
		assertEquals("[Bob] §cNo permission.\n[Bob] /pkm reload\n[Bob] §3[PrivateKillMsg] §c/pkm reload\n[Dan] §3[PrivateKillMsg] §bSettings reload.\n[Alice] §aYou killed §eBob\n",
				type("Bob /pkm reload", "Bob op", "Bob /pkm", "Dan perm pkm.admin", "Dan /pkm reload", "Bob dies Alice", "stop"));
		assertTrue(Files.readAllLines(config).contains("MsgForKiller:"));
	}
}
