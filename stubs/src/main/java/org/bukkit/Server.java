// Stand-in for a Minecraft server.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new HashMap<>();
	private Listener listener;
	private final CommandSender console;
	private final Map<?, ?> description;
	private final JavaPlugin plugin;

	public Server(File folder, OutputStream out) throws Exception {
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		console = new PrintStream(out, true, "UTF-8")::println;
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		Scanner in = new Scanner(System.in);
		while (server.type(in.hasNextLine() ? in.nextLine() : "stop")) {
		}
	}

	public Server getPluginManager() {
		return this;
	}

	/**
	 * Keeps only the latest listener and ignores the plugin argument, whereas Bukkit registers
	 * every listener under its plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		this.listener = listener;
	}

	public boolean type(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		String verb = words.length > 1 ? words[1] : "";
		Player player = player(words[0]);
		if (verb.startsWith("/")) {
			CommandSender sender = words[0].equals("console") ? console : player;
			String label = verb.substring(1);
			Map<?, ?> command = (Map<?, ?>) ((Map<?, ?>) description.get("commands")).get(label);
			if (command != null && !plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 2, words.length))) {
				sender.sendMessage((String) command.get("usage"));
			}
		} else if (verb.equals("op")) {
			player.op = true;
		} else if (verb.equals("perm")) {
			player.permissions.add(words[2]);
		} else if (verb.equals("dies")) {
			player.killer = words.length > 2 ? player(words[2]) : null;
			PlayerDeathEvent event = new PlayerDeathEvent(player, words[0] + " died");
			// Calls every @EventHandler method with the death event whatever its parameter type,
			// unlike Bukkit, which dispatches by event class.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					method.invoke(listener, event);
				}
			}
			if (!event.getDeathMessage().isEmpty()) {
				console.sendMessage(event.getDeathMessage());
			}
		} else if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		}
		return true;
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, key -> new Player(key, console));
	}
}
