/*
 * Suppresses the public death broadcast and instead privately messages a player victim and their
 * player killer, using templates read from config.yml. Also handles a /pkm reload command for
 * admins. onEnable writes the default config and registers this object as a listener, so the death
 * handler only runs once enabled. The handler reads the config on each death, so a reload takes
 * effect at the next kill.
 */
package me.alsato.PrivateKillMsg;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Principal extends JavaPlugin implements Listener {
    @Override
    public void onEnable(){
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        // Without this registration the death handler would never fire.
        getServer().getPluginManager().registerEvents(this,this);
        getLogger().info("Config.yml carregada com sucesso!");
    }

    @Override
    public void onDisable(){
        saveConfig();
        getLogger().info("Config.yml salva! Plugin desabilitado");
    }
    @EventHandler
    public void privateKillMsg(PlayerDeathEvent e){
        // instanceof is false for a null killer, so deaths with no player killer skip both private
        // messages.
        boolean verificaEntidade = e.getEntity() instanceof Player && e.getEntity().getKiller()
                instanceof Player;

        // Hide the public death message; only the victim and killer are told privately
        e.setDeathMessage("");

        if(verificaEntidade){
            Player Vitima = e.getEntity();
            Player Assassino = Vitima.getKiller();

            if(getConfig().getBoolean("MensagemVitima.ativar")){
            // Colour codes become section signs; for example "&cKilled by {assassino}" turns red
            // and shows the killer's name.
            Vitima.sendMessage(getConfig().getString("MensagemVitima.mensagem")
                    .replace("&","§").replace("{assassino}", Assassino.getName()));
            }

            if(getConfig().getBoolean("MensagemAssassino.ativar")){
            Assassino.sendMessage(getConfig().getString("MensagemAssassino.mensagem")
                    .replace("&","§").replace("{vitima}", Vitima.getName()));
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cComando apenas para players");
            sender.sendMessage("§cProxima atualizaçao modificarei isso :)");
            return true;
        }
        Player p = (Player) sender;
        if (label.equalsIgnoreCase("pkm")) {
            // Senders lacking both permission and op fall through to the no-permission message
            // below.
            if ((p.hasPermission("pkm.admin")) || (p.isOp())) {
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("reload")) {
                        reloadConfig();
                        p.sendMessage("§3[PrivateKillMsg] §bConfiguraçoes recarregadas.");
                    } else {
                        p.sendMessage("§3[PrivateKillMsg] §c/pkm reload");
                    }
                } else {
                    p.sendMessage("§3[PrivateKillMsg] §c/pkm reload");
                }
                return true;
            }
        }
        sender.sendMessage(getConfig().getString("SemPermissao").replace
                        ("&", "§"));
        // Returning false makes Bukkit also show the command's usage text.
        return false;
    }
}
