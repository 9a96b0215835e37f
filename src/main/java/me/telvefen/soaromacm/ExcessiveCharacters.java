/*
 * Rejects chat messages that contain a long run of one repeated character, ignoring case, and
 * tells the sender with the configured message. Messages shorter than excessiveCharacterLimit pass
 * at once; for the rest, the longest run is measured and compared with the limit.
 */
package me.telvefen.soaromacm;

import org.bukkit.entity.Player;

public class ExcessiveCharacters {

  Main plugin;
	private ColourConvert convert = new ColourConvert();	
			public Boolean filter(Player player, String message,Main instance){

        plugin = instance;
        int length = message.length();
        int count = 0;
        int longest = 0; // longest run of repeated characters in the message
        if(length<plugin.getConfig().getInt("excessiveCharacterLimit")){
          return false;
        }else{
        // count tracks equal neighbouring pairs, so a run of n equal characters gives n-1. With
        // limit 3, "aaaaa" gives 4 > 3 and is blocked, while "aaaa" gives 3 and passes.
        for(int i=0;i<length-1;i++){
          char currentChar = message.charAt(i);
          char nextChar = message.charAt(i+1);
          String nextString = String.valueOf(nextChar);
          String currentString = String.valueOf(currentChar);
          
         if(nextString.equalsIgnoreCase(currentString)){
           count++;
           if(count > longest){
             longest = count;
           }
         }else{
           count = 0;
         }
        }
        if(longest > plugin.getConfig().getInt("excessiveCharacterLimit")){
          //Repeated characters exceed the limit set in the config
						player.sendMessage(convert.convert(plugin.getConfig().getString("excessiveCharacterMessage")));
						return true;
        }else{
          return false;
        }
      }
}
}
