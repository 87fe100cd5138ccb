/*
 * Answers the mineannouncer command with colored chat text: with no arguments it sends a
 * three-line info banner, and with the single argument help it sends a header plus one line per
 * listed subcommand. Any other input reaches the final return false.
 */
package commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Commands {
    public Commands() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Only the command's registered name is compared, ignoring case; the typed label is never
     * read, so any alias the sender used does not affect the match.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("mineannouncer")) {
            // A bare command with zero arguments gets the banner, sent as separate messages so
            // each line carries its own color codes.
            if (args.length == 0) {
                String mensaje1 = ChatColor.DARK_AQUA+"____["+ChatColor.DARK_GREEN+"MineAnnouncer"+ChatColor.DARK_AQUA+"]____";
                sender.sendMessage(mensaje1);
                String mensaje2 = ChatColor.DARK_AQUA+"Este plugin ha sido creado por "+ChatColor.DARK_GREEN+"ExampleAuthor";
                sender.sendMessage(mensaje2);
                String mensaje3 = ChatColor.DARK_AQUA+"Web de BukkitDev: "+ChatColor.DARK_GREEN+"http://www.dev.bukkit.org/bukkit-plugins/MineAnnouncer";
                sender.sendMessage(mensaje3);
                return true;
            } else if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
                String prefijo = ChatColor.DARK_AQUA+"____["+ChatColor.DARK_GREEN+"MineAnnouncer"+ChatColor.DARK_AQUA+"]____";
                sender.sendMessage(prefijo);
                // These lines only describe subcommands; in this method an argument such as
                // version reaches the final return false.
                String comando1 = ChatColor.DARK_GREEN+"/ma "+ChatColor.DARK_AQUA+"---> "+ChatColor.DARK_GREEN+"Informacion del plugin.";
                sender.sendMessage(comando1);
                String comando2 = ChatColor.DARK_GREEN+"/ma help "+ChatColor.DARK_AQUA+"---> "+ChatColor.DARK_GREEN+"Lista de comandos.";
                sender.sendMessage(comando2);
                String comando3 = ChatColor.DARK_GREEN+"/ma version "+ChatColor.DARK_AQUA+"---> "+ChatColor.DARK_GREEN+"Muestra la version del plugin.";
                sender.sendMessage(comando3);
                String comando4 = ChatColor.DARK_GREEN+"/ma random on/off "+ChatColor.DARK_AQUA+"---> "+ChatColor.DARK_GREEN+"Activa/desactiva el orden aleatorio en el que se mandan los mensajes.";
                sender.sendMessage(comando4);
                // Concatenating a ChatColor inserts its color code, so DARK_RED switches the color
                // partway through the line.
                String comando5 = ChatColor.DARK_GREEN+"/ma scoreboard on/off "+ChatColor.DARK_AQUA+"--->"+ChatColor.DARK_GREEN+"Activa/desactiva los mensajes en el scoreboard "+ChatColor.DARK_RED+"(Si está activado, procura que los mensajes sean pequeños).";
                sender.sendMessage(comando5);
                return true;
            }
        }
        // Other input returns false, which Bukkit takes as a usage error and answers with the
        // command's usage text.
        return false;
    }
}
