/*
 * Registers a default value for each config key listed here and writes any missing ones to the
 * config file. addDefault only supplies a fallback. copyDefaults(true) copies those fallbacks into
 * the loaded config where a key is absent, and saveConfig then persists them, so existing user
 * values are kept. Main calls this during enable, before its own reload and save.
 */
package me.telvefen.soaromacm;

import java.util.Arrays;
import java.util.List;

public class LoadConfig {
   Main plugin;

   public LoadConfig(Main instance) {
      plugin = instance;
   }

   public void loadConfig() {

      List<String> blacklistedWords = Arrays.asList("PutSwearWordsHereSuchEtc");
      // The dot makes chatFilter a section that holds the blacklisted-words list.
      String path = "chatFilter.blacklisted-words";

      plugin.getConfig().addDefault("clearChatMessage", "&8[&4CM&8] &3Chat has been cleared");
      plugin.getConfig().addDefault("helper-prefix", "&8[&2CMH&8]");
      plugin.getConfig().addDefault("helper-toggle", "&8[&4CM&8] &3Set to helper chat");

      plugin.getConfig().addDefault("mod-prefix", "&8[&4CMM&8]");
      plugin.getConfig().addDefault("mod-toggle", "&8[&4CM&8] &3Set to mod chat");
      plugin.getConfig().addDefault("admin-prefix", "&8[&cCMA&8]");
      plugin.getConfig().addDefault("admin-toggle", "&8[&4CM&8] &3Set to admin chat");
      plugin.getConfig().addDefault("dev-prefix", "&8[&aCMD&8]");
      plugin.getConfig().addDefault("dev-toggle", "&8[&4CM&8] &3Set to dev chat");
      plugin.getConfig().addDefault("builder-prefix", "&8[&aCMB&8]");
      plugin.getConfig().addDefault("builder-toggle", "&8[&4CM&8] &3Set to builder chat");
      plugin.getConfig().addDefault("global-toggle", "&8[&4CM&8] &3Set to global chat");
      plugin.getConfig().addDefault("noPermission", "&8[&4CM&8] &3No Permission");
      plugin.getConfig().addDefault("staff-prefix", "&8[&eCMS&8]");
      plugin.getConfig().addDefault("staff-toggle", "&8[&4CM&8] &3Set to staff chat");
      plugin.getConfig().addDefault("allchannels-prefix", "&8[&6CMAC&8]");

      plugin.getConfig().addDefault("invalidArgs", "&8[&4CM&8] &3Invalid arguments");
      // ChatChannel.format replaces {channel-prefix}, {player} and {message}; the channel prefix
      // keys above fill the first one.
      plugin.getConfig().addDefault("chatChannelFormat", "{channel-prefix} &5{player} &8-->&f {message}");
      plugin.getConfig().addDefault("antiSpamCooldownMessage", "&8[&4CM&8] &3You must wait before sending another message!");
      // Given in seconds. AntiSpam multiplies by 20 to get server ticks, so 3 means 60 ticks, and
      // 0 turns the cooldown off.
      plugin.getConfig().addDefault("antiSpamCooldown", 3); // In seconds so anti spam would be a 3 second cooldown
      plugin.getConfig().addDefault("unmutedChat","&8[&4CM&8] &3You have unmuted the chat");
      plugin.getConfig().addDefault("mutedChat","&8[&4CM&8] &3You have muted the chat");
      plugin.getConfig().addDefault("serverChatToggle","&8[&4CM&8] &3Server chat has been toggled");
      plugin.getConfig().addDefault("commandSpyToggle","&8[&4CM&8] &3Command spy has been toggled");
      plugin.getConfig().addDefault("commandSpyMessage","&8[&4CM&8] &4{player} &3has typed the command &4{command}");
      plugin.getConfig().addDefault("blacklistedCharMessage","&8[&4CM&8] &3Your message contains a blacklisted character");
      plugin.getConfig().addDefault("blacklistedWordMessage","&8[&4CM&8] &3Your message contains a blacklisted word");
      plugin.getConfig().addDefault("excessiveCharacterMessage","&8[&4CM&8] &3Please type your message without the excessive characters");
      // ExcessiveCharacters uses this both as the minimum message length to check and as the
      // largest allowed count of equal neighbouring pairs.
      plugin.getConfig().addDefault("excessiveCharacterLimit",3);
      // When enableAllowedChars is on, every message character is counted against this string. The
      // backslash and double quote are escaped in the Java literal, and the trailing space allows
      // spaces.
      plugin.getConfig().addDefault("allowedChars","abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890`~!@#$%^&*()-_=+[{]}\\|;:',<.>/?\" ");
      plugin.getConfig().addDefault("antiSpam", true);
      plugin.getConfig().addDefault("enableAllowedChars", false);
      plugin.getConfig().addDefault("excessiveCharactersCheck",true);
      plugin.getConfig().addDefault("clearOpChats", false);
      plugin.getConfig().addDefault("chatFilterCheck",true); 
      plugin.getConfig().addDefault("directChatFilter",true);
      plugin.getConfig().addDefault("containFilterCheck",false);
      plugin.getConfig().addDefault("smartChatFilter",true);
    
      plugin.getConfig().addDefault(path, blacklistedWords);

      // Without this, the defaults would stay in-memory fallbacks and saveConfig would not write
      // them to the file.
      plugin.getConfig().options().copyDefaults(true);

      plugin.saveConfig();
   }
}
