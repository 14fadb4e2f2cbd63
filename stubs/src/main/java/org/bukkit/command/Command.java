// Stands in for the Bukkit API's Command.
package org.bukkit.command;

public record Command(String getName) {
}
