// Stands in for the Bukkit API's BlockBreakEvent and its Block.
package org.bukkit.event.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;

public record BlockBreakEvent(Block getBlock, CommandSender getPlayer, boolean isCancelled) {
	public record Block(Material getType, Location getLocation) {
	}
}
