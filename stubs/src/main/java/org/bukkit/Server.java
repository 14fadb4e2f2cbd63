// A plain stand-in for a Bukkit server with Vault and an economy plugin.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements Economy {
	private final Map<String, Double> balances = new HashMap<>();
	private final CommandSender console = new CommandSender("Console");
	private boolean vault;
	private JavaPlugin plugin;
	private Listener listener;
	private Set<String> commands;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.enable(new File("plugins"), !Arrays.asList(args).contains("--no-vault"));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.console(in.nextLine());
		}
	}

	public void enable(File pluginsFolder, boolean vault) throws Exception {
		this.vault = vault;
		YamlConfiguration yml = YamlConfiguration
				.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
		plugin = (JavaPlugin) Class.forName(yml.getString("main")).getConstructor().newInstance();
		commands = yml.getConfigurationSection("commands").getKeys(false);
		plugin.init(this, yml.getString("name"), pluginsFolder);
		plugin.onEnable();
	}

	public void depositPlayer(String playerName, double amount) {
		balances.merge(playerName, amount, Double::sum);
	}

	public String format(double amount) {
		return String.format("$%.2f", amount);
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	/**
	 * Ignores the name and returns the server itself when Vault is on, unlike Bukkit, which looks
	 * the plugin up by name.
	 */
	public Object getPlugin(String name) {
		return vault ? this : null;
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return () -> service.cast(this);
	}

	/**
	 * Keeps only the last listener, where Bukkit keeps every registered one.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		this.listener = listener;
	}

	/**
	 * Only drops the commands and the listener, while Bukkit would also call the plugin's
	 * onDisable.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		commands = Set.of();
		listener = null;
	}

	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		new Timer(true).schedule(new TimerTask() {
			public void run() {
				synchronized (Server.this) {
					task.run();
				}
			}
		}, delay * 50, period * 50);
	}

	public synchronized void console(String line) throws Exception {
		String[] w = line.split(" ");
		if (w[0].equals("break")) {
			Location at = new Location(Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[5]));
			BlockBreakEvent event = new BlockBreakEvent(new BlockBreakEvent.Block(Material.valueOf(w[2]), at),
					new CommandSender(w[1]), w.length > 6);
			for (Method m : listener == null ? new Method[0] : listener.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class)) {
					m.invoke(listener, event);
				}
			}
		} else if (w[0].equals("balance")) {
			console.sendMessage(format(balances.getOrDefault(w[1], 0D)));
		} else if (commands.contains(w[0])) {
			plugin.onCommand(console, new Command(w[0]), w[0], Arrays.copyOfRange(w, 1, w.length));
		} else {
			console.sendMessage("Unknown command.");
		}
	}
}
