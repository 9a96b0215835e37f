package me.telvefen.soaromacm;

import java.util.List;

import org.bukkit.entity.Player;

public class MessageFilter {

    Main plugin;
    private ColourConvert convert = new ColourConvert();

    public Boolean filter(Player player, String message, Main plugin) {
        this.plugin = plugin;
        String testing = "`~!@#$%^&*()-_=+[{]}\\\\|;:',<.>/?\\\"1234567890";
        int testingLength = testing.length();
        List<String> test1;

        test1 = plugin.getConfig().getStringList("chatFilter.blacklisted-words");


        if (plugin.getConfig().getBoolean("directChatFilter")) {
            for(String s : test1){
                String[] direct = message.split(" ");
                for(int i = 0; i < direct.length; i++){
                    if(s.toLowerCase().equalsIgnoreCase(direct[i])){
                        player.sendMessage(convert.convert(plugin.getConfig().getString("blacklistedWordMessage")));
                        return true;
                    }
                }
            }
        }
        if(plugin.getConfig().getBoolean("smartChatFilter")) {
            String editing = message;
            String filled = null;
            for (String s : test1) {
                int messageLength = message.length();
                for (int i = 0; i < testingLength; i++) {
                    char dat = testing.charAt(i);
                    for (int j = 0; j < messageLength; j++) {
                        char testThisOut = message.charAt(j);
                        String thisuh = String.valueOf(testThisOut);
                        if (dat == testThisOut) {
                            filled = editing = editing.replace(thisuh, "");
                        }
                    }
                }
            }
            if(filled == null){
                // Nothing was stripped: use a filler that is not expected to match any blacklisted word
                filled = "AWDJBAUWDBWADUILBAWBUDLIBULIADWBWDAL2734238465732864837BAJKWBDB";
            }
            for(String s : test1){
                String[] direct = filled.split(" ");
                for(int i = 0; i < direct.length; i++){
                    if(s.toLowerCase().equalsIgnoreCase(direct[i])){
                        player.sendMessage(convert.convert(plugin.getConfig().getString("blacklistedWordMessage")));
                        return true;
                    }
                }
            }
        }
        if(plugin.getConfig().getBoolean("containFilterCheck")){
            String msg = message.toLowerCase();
            for(String s : test1){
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
