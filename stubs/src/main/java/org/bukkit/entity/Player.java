// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final CommandSender out;
	public final Set<String> permissions = new HashSet<>();
	public boolean op;
	public Player killer;

	public Player(String name, CommandSender out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public Player getKiller() {
		return killer;
	}

	/**
	 * Ignores op status, whereas Bukkit gives ops any permission that defaults to op.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean isOp() {
		return op;
	}

	public void sendMessage(String message) {
		out.sendMessage("[" + name + "] " + message);
	}
}
