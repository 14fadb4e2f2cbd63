/*
 * Pays players through a Vault economy when they break certain ore blocks, then tells them the
 * amount in a configurable chat message. On enable it finds the economy provider, loads
 * per-material prices and display names from the config's "prices" and "names" sections, and
 * registers for block break events. Each rewarded location is stored with its time in seconds, and
 * it pays nothing more while it stays in that map. A repeating task clears stale entries, and the
 * mmm command reloads the config into the same maps.
 */
package com.pelvolor.mmm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class MMM extends JavaPlugin implements Listener {
	public static Economy econ = null;
	// Price section <Material, Double>
	Map<Material, Double> prices = new HashMap<Material, Double>();
	// Names section <Material, Name>
	Map<Material, String> names = new HashMap<Material, String>();
	// The message that will be displayed.
	String rewardMsg;
	// Recently mined blocks, mapped to the time they were mined in seconds.
	Map<Location, Long> recentBlocks;

	/**
	 * Only these materials are read from the config and rewarded; blockBreak checks membership
	 * with contains.
	 */
	static final ArrayList<Material> paidBlocks = new ArrayList<Material>() {
		private static final long serialVersionUID = 1102383176390023803L;

		{
			add(Material.DIAMOND_ORE);
			add(Material.IRON_ORE);
			add(Material.GOLD_ORE);
			add(Material.EMERALD_ORE);
			add(Material.COAL_ORE);
			add(Material.REDSTONE_ORE);
			add(Material.OBSIDIAN);
			add(Material.QUARTZ_ORE);
		}
	};

	public void onEnable() {
		if (!setupEconomy()) {
			getLogger().severe(
					String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		// This writes the bundled default config only when no config file exists yet.
		saveDefaultConfig();

		for (Material m : paidBlocks) {
			// Bukkit's getDouble returns 0 for a missing key, and blockBreak treats a price of 0
			// as no reward.
			Double p = getConfig().getConfigurationSection("prices").getDouble(m.toString());
			String n = getConfig().getConfigurationSection("names").getString(m.toString());
			prices.put(m, p);
			names.put(m, n);

		}

		rewardMsg = getConfig().getString("message");
		getServer().getPluginManager().registerEvents(this, this);
		recentBlocks = new HashMap<Location, Long>();
		// Every 600 ticks, forget blocks mined more than 30 seconds ago.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				Iterator<Map.Entry<Location, Long>> it = recentBlocks.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<Location, Long> entry = it.next();
					// Times are whole seconds: an entry stored at 1000 is removed on the first run
					// at 1031 or later. Because the task runs every 600 ticks, an entry can last
					// up to about a minute.
					Long timeDiff = (System.currentTimeMillis() / 1000L) - entry.getValue();
					if (timeDiff > 30L) {
						it.remove();
					}
				}
			}
		}, 0L, 600L);

	}

	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		// A null registration means Vault is loaded but no economy implementation has registered
		// with it.
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		if (econ == null) {
			return false;
		}

		return true;
	}

	@EventHandler
	public void blockBreak(BlockBreakEvent event) {
		Material breakType = event.getBlock().getType();
		// Block is paid.
		if (paidBlocks.contains(breakType) && !event.isCancelled()) {
			// Locations compare by world and coordinates, so a new block placed on a recently paid
			// spot earns nothing until that entry expires.
			if (!recentBlocks.containsKey(event.getBlock().getLocation())) {
				// Block has not been mined recently. Giving reward now.
				Double breakPrice = prices.get(breakType);
				// This unboxes the Double from the prices map.
				if (breakPrice == 0D) {
					// Price is 0. Let's just not do anything.
					return;
				}
				String name = names.get(breakType);
				// Give out the money.
				econ.depositPlayer(event.getPlayer().getName(), breakPrice);
				// Formatting the message.
				String out = rewardMsg.replace("%p", econ.format(breakPrice));
				out = out.replace("%b", name);
				out = ChatColor.translateAlternateColorCodes('&', out);
				event.getPlayer().sendMessage(out);
				// Only paid breaks are recorded, because zero-price blocks return before reaching
				// this line.
				recentBlocks.put(event.getBlock().getLocation(), System.currentTimeMillis() / 1000L);
			}
		}

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("mmm") || cmd.getName().equalsIgnoreCase("makemoneymining")) {
			// Prices, names and message are re-read, but recentBlocks keeps its entries. Returning
			// false for other commands lets Bukkit show their usage.
			reloadConfig();

			// Re - parsing the configuration document.
			for (Material m : paidBlocks) {
				Double p = getConfig().getConfigurationSection("prices").getDouble(m.toString());
				String n = getConfig().getConfigurationSection("names").getString(m.toString());
				prices.put(m, p);
				names.put(m, n);
			}

			rewardMsg = getConfig().getString("message");
			String msg = "&6[MakeMoneyMining]&f The config has been reloaded.";
			msg = ChatColor.translateAlternateColorCodes('&', msg);
			sender.sendMessage(msg);
			return true;
		}
		return false;
	}
}
