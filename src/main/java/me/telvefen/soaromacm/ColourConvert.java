/*
 * Turns '&'-prefixed colour codes in config text into Minecraft colour codes.
 */
package me.telvefen.soaromacm;

import net.md_5.bungee.api.ChatColor;

public class ColourConvert {
public String convert(String message){
	return ChatColor.translateAlternateColorCodes('&', message);
}	
}
