/*
 * Replaces public death broadcasts with private messages configured in config.yml. On enable it
 * writes the default config and registers itself for death events. Each death clears the
 * broadcast, and when a player made the kill, the victim and killer receive templates with colors
 * and names filled in. The pkm reload command rereads the config so later deaths use edited
 * templates.
 */
package me.alsato.PrivateKillMsg;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Principal extends JavaPlugin implements Listener{
	@Override
	public void onEnable(){
		// CONFIG
		this.getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		
		// Registering this instance makes privateKillMsg run on each PlayerDeathEvent.
		this.getServer().getPluginManager().registerEvents(this, this);
		
		this.getLogger().info("Config.yml loaded successfully!");
	}
	
	@Override
	public void onDisable() {
		// CONFIG
		saveConfig();
		this.getLogger().info("Config.yml saved! Plugin disabled.");
	}
	
	@EventHandler
	public void privateKillMsg(PlayerDeathEvent e){
		
		boolean verificaEntidade =  e.getEntity() instanceof Player &&
				e.getEntity().getKiller() instanceof Player;
		
		// Cleared before the killer check, so deaths by mobs or falls also produce no public
		// message.
		e.setDeathMessage("");
		if(verificaEntidade){
			Player Vitima = e.getEntity();
			Player Assassino = Vitima.getKiller();
			
			// MESSAGE FOR KILLED
			if(this.getConfig().getBoolean("MsgForKilled.enable")){
				// Colors are converted before the name is inserted, so an & inside a player name
				// stays literal.
				Vitima.sendMessage(this.getConfig().getString("MsgForKilled.message")
						.replace("&", "§").replace("{killer}", Assassino.getName()));
			}
			
			// MESSAGE FOR KILLER
			if(this.getConfig().getBoolean("MsgForKiller.enable")){
				Assassino.sendMessage(this.getConfig().getString("MsgForKiller.message")
						.replace("&", "§").replace("{killed}", Vitima.getName()));
			}
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage("§3PKM: §cCommand only for players.");
			sender.sendMessage("§3PKM: §cNext update will modify it :)");
			return true;
		}
		
		Player p = (Player) sender;
		if(label.equalsIgnoreCase("pkm") && (p.hasPermission("pkm.admin") || p.isOp())){
			if(args.length == 1 && args[0].equalsIgnoreCase("reload")){
				this.reloadConfig();
				p.sendMessage("§3[PrivateKillMsg] §bSettings reload.");
			} else {
				p.sendMessage("§3[PrivateKillMsg] §c/pkm reload");
			}
			
			return true;
		}
		sender.sendMessage(this.getConfig().getString("NoPermission").replace("&", "§"));
		// Returning false lets Bukkit also show the command's usage text, if one is defined.
		return false;
	}
}
