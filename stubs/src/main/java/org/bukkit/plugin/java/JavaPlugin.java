// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private Path file;
	private Map<String, Object> values, defaults;
	private boolean copyDefaults;

	public JavaPlugin options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		copyDefaults = copy;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * Casts the raw value, so a non-string entry throws here, while Bukkit's getString returns its
	 * text form.
	 */
	public String getString(String path) {
		return (String) get(path);
	}

	public void init(Server server, File dataFolder) {
		this.server = server;
		file = dataFolder.toPath().resolve("config.yml");
		defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		reloadConfig();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return Logger.getGlobal();
	}

	/**
	 * Returns the plugin itself, not a separate configuration object as in Bukkit.
	 */
	public JavaPlugin getConfig() {
		return this;
	}

	public void reloadConfig() {
		try {
			values = Files.exists(file) ? new Yaml().load(new String(Files.readAllBytes(file), "UTF-8")) : new LinkedHashMap<>();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Throws on a write failure, where Bukkit logs the error instead.
	 */
	public void saveConfig() {
		if (copyDefaults) {
			defaults.forEach(values::putIfAbsent);
		}
		try {
			Files.write(file, new Yaml().dumpAsMap(values).getBytes("UTF-8"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		try {
			if (!Files.exists(file)) {
				Files.createDirectories(file.getParent());
				Files.copy(getClass().getResourceAsStream("/config.yml"), file);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value == null ? find(defaults, path) : value;
	}

	private static Object find(Object map, String path) {
		for (String key : path.split("\\.")) {
			map = map instanceof Map ? ((Map<?, ?>) map).get(key) : null;
		}
		return map;
	}
}
