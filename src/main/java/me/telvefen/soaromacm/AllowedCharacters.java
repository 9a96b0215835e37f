package me.telvefen.soaromacm;

import org.bukkit.entity.Player;

/**
 * Blocks a message whose characters are not all found in the allowed list held in
 * Main.allowedCharsCache.
 */
public class AllowedCharacters {
	Main plugin;
	private ColourConvert convert = new ColourConvert();
	/**
	 * Returns true, after telling the player, when the matches differ from the message length. For
	 * example, list "ab" and message "abc" give 2 matches against length 3, so it is blocked. An
	 * empty message passes.
	 */
	public Boolean allowedChars(Player p, String message, Main instance){
		plugin = instance;
		int messageLength = message.length();
		int allowedLength = plugin.allowedCharsCache.length();
		int matchCount = 0; //Number of message characters found in the allowed list
		for(int i=0;i<allowedLength;i++){
			char allowedChar = plugin.allowedCharsCache.charAt(i); //Allowed Character At Index
			for(int j=0;j<messageLength;j++){
			char messageChar = message.charAt(j); //Message character at index
			if(allowedChar == messageChar){
				
				//They are the same character, add one to the matchCount
				matchCount++;
			}
		}
	}
		//Now compare the matchCount to message length
		if(matchCount != messageLength){
			//Chat message contains blacklisted character
			p.sendMessage(convert.convert(plugin.getConfig().getString("blacklistedCharMessage")));
			return true;
		}else{
			return false;
		}
}
}
