/*
 * Decides whether a player's chat message should be blocked by checking it against the config list
 * "chatFilter.blacklisted-words" in up to three passes, each switched on by its own config flag.
 * The passes run in order: whole-word match, whole-word match after stripping symbols and digits,
 * then substring match. The first hit sends the player the colour-converted
 * "blacklistedWordMessage" and returns true; if nothing hits, it returns false.
 */
package me.telvefen.soaromacm;

import java.util.List;

import org.bukkit.entity.Player;

public class MessageFilter {

    Main plugin;
    private ColourConvert convert = new ColourConvert();

    /**
     * Overwrites the plugin field with the passed instance on every call.
     */
    public Boolean filter(Player player, String message, Main plugin) {
        this.plugin = plugin;
        String symbols = "`~!@#$%^&*()-_=+[{]}\\\\|;:',<.>/?\\\"1234567890";
        int symbolsLength = symbols.length();
        List<String> blacklistedWords;

        blacklistedWords = plugin.getConfig().getStringList("chatFilter.blacklisted-words");


        if (plugin.getConfig().getBoolean("directChatFilter")) {
            for(String s : blacklistedWords){
                // Splits on single spaces only, so a word with punctuation attached, such as
                // "bad!", does not match here.
                String[] words = message.split(" ");
                for(int i = 0; i < words.length; i++){
                    if(s.toLowerCase().equalsIgnoreCase(words[i])){
                        player.sendMessage(convert.convert(plugin.getConfig().getString("blacklistedWordMessage")));
                        return true;
                    }
                }
            }
        }
        if(plugin.getConfig().getBoolean("smartChatFilter")) {
            String editing = message;
            String filled = null;
            for (String s : blacklistedWords) {
                int messageLength = message.length();
                for (int i = 0; i < symbolsLength; i++) {
                    char symbol = symbols.charAt(i);
                    for (int j = 0; j < messageLength; j++) {
                        char messageChar = message.charAt(j);
                        if (symbol == messageChar) {
                            // Removes every occurrence of the symbol from the running copy, so
                            // "b.a.d 1" becomes "bad ", which splits to "bad".
                            filled = editing = editing.replace(String.valueOf(messageChar), "");
                        }
                    }
                }
            }
            // filled stays null when no message character is in the symbol set, or when the
            // blacklist is empty.
            if(filled == null){
                // Nothing was stripped: use a filler that is not expected to match any blacklisted word
                filled = "AWDJBAUWDBWADUILBAWBUDLIBULIADWBWDAL2734238465732864837BAJKWBDB";
            }
            for(String s : blacklistedWords){
                String[] words = filled.split(" ");
                for(int i = 0; i < words.length; i++){
                    if(s.toLowerCase().equalsIgnoreCase(words[i])){
                        player.sendMessage(convert.convert(plugin.getConfig().getString("blacklistedWordMessage")));
                        return true;
                    }
                }
            }
        }
        if(plugin.getConfig().getBoolean("containFilterCheck")){
            // Lowercasing both sides makes the check case-insensitive, and it also matches inside
            // longer words, so "bad" matches in "Badge".
            String msg = message.toLowerCase();
            for(String s : blacklistedWords){
                s = s.toLowerCase();
                if(msg.contains(s)){
                    player.sendMessage(convert.convert(plugin.getConfig().getString("blacklistedWordMessage")));
                    return true;
                }
            }
        }

        return false;
    }
}
