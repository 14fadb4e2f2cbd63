// Stands in for the Bukkit API's Material.
package org.bukkit;

public enum Material {
	DIAMOND_ORE, IRON_ORE, GOLD_ORE, EMERALD_ORE, COAL_ORE, REDSTONE_ORE, OBSIDIAN, QUARTZ_ORE, STONE
}
