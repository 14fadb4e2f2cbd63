// Stands in for Vault's Economy.
package net.milkbowl.vault.economy;

public interface Economy {
	void depositPlayer(String playerName, double amount);

	String format(double amount);
}
