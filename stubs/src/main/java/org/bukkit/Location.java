// Stands in for the Bukkit API's Location of a block.
package org.bukkit;

public record Location(int x, int y, int z) {
}
