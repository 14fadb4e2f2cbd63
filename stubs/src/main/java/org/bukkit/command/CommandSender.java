// Stands in for the Bukkit API's CommandSender, and for the Player that is one.
package org.bukkit.command;

public record CommandSender(String getName) {
	public void sendMessage(String message) {
		System.out.println("[" + getName + "] " + message);
	}
}
