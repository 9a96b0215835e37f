/*
 * Checks the SoaromaCM plug-in end to end by starting it in a StandInServer rooted at a per-test
 * temporary folder, then feeding it lines such as "join NAME PERM ..." and "NAME: text". Each test
 * asserts on the text that type captures. In that text, every message a player or the console
 * receives appears as "[receiver] message", and log records appear as "[LEVEL] message". Config
 * changes go through the real config.yml on disk, followed by either /cmreload from the console or
 * a full stop and start, so the plug-in reads them as it would on a server.
 */
package me.telvefen.soaromacm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

// Each test starts the plug-in in the stand-in server, in a fresh folder, and types lines into it
class SoaromaCMTest {
	@TempDir
	File folder;
	/**
	 * Every PrintStream the server writes to feeds this buffer, and autoflush makes each println
	 * show up here at once.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		// Constructing the server loads plugin.yml, instantiates the plug-in and runs its
		// onEnable, which is what first writes config.yml. The allowed-characters test calls this
		// again to restart with an edited file.
		server = new StandInServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	private String type(String... lines) {
		// Resetting first means the returned text holds only the output of these lines, not of
		// earlier joins or setup.
		out.reset();
		for (String line : lines) {
			// handle waits until the line has run on the server thread, so the output is complete
			// when the loop ends; tasks the plug-in schedules for later are not waited for.
			server.handle(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private Path config() {
		return folder.toPath().resolve("plugins/SoaromaCM/config.yml");
	}

	private void editConfig(String from, String to) throws IOException {
		// A plain text replace: if from is absent, the file is rewritten unchanged and the
		// mismatch only shows as a later failing assertion. The running plug-in does not see the
		// edit until a reload or restart.
		Files.writeString(config(), Files.readString(config()).replace(from, to));
	}

	// Edits config.yml on disk and reloads it, as an admin would
	private void setConfig(String from, String to) throws IOException {
		editConfig(from, to);
		// The console sender holds "*", so this reload never fails a permission check.
		type("console: /cmreload");
	}

	@Test
	void startWritesEveryDefaultAndRegistersEveryCommand() throws IOException {
		Map<String, Object> config = new Yaml().load(Files.readString(config()));
		assertEquals(39, config.size());
		assertEquals("{channel-prefix} &5{player} &8-->&f {message}", config.get("chatChannelFormat"));
		assertEquals(Map.of("blacklisted-words", List.of("PutSwearWordsHereSuchEtc")), config.get("chatFilter"));
		// The console has every permission, so a label prints "Unknown command" only when dispatch
		// finds no command of that name from plugin.yml.
		for (String label : List.of("cmh", "cmm", "cma", "cmb", "cmd", "cmg", "cms", "cmreload", "clearchat", "mutechat", "commandspy")) {
			assertFalse(type("console: /" + label).contains("Unknown command"), label);
		}
	}

	@Test
	void channelCommandsNeedPermissionNoArgumentsAndAPlayer() {
		for (String channel : List.of("helper cmh", "mod cmm", "admin cma", "dev cmd", "builder cmb", "staff cms", "global cmg")) {
			String[] name = channel.split(" ");
			// A join prints nothing, so for "helper cmh" the whole output must be the one
			// confirmation line sent to helper.
			String output = type("join " + name[0] + " cm." + name[0] + ".chat", name[0] + ": /" + name[1]);
			assertEquals("[" + name[0] + "] §8[§4CM§8] §3Set to " + name[0] + " chat\n", output);
		}
		assertTrue(type("helper: /cmh now").contains("[helper] §8[§4CM§8] §3Invalid arguments"));
		assertTrue(type("helper: /cmm").contains("[helper] §8[§4CM§8] §3No Permission"));
		// The second line comes from dispatch, because the executor returned false.
		assertEquals("[CONSOLE] Player command only\n[CONSOLE] /cmh\n", type("console: /cmh"));
	}

	@Test
	void channelChatReachesOnlyThatChannelUntilGlobal() {
		type("join outsider");
		for (String channel : List.of("helper cmh CMH &2", "mod cmm CMM &4", "admin cma CMA &c", "dev cmd CMD &a", "builder cmb CMB &a", "staff cms CMS &e")) {
			String[] c = channel.split(" ");
			// For "helper cmh CMH &2" this gives "§8[§2CMH§8] §5helper §8-->§f hello", that is,
			// chatChannelFormat with & turned to § and {channel-prefix} filled as §8[§2CMH§8].
			String message = "§8[" + c[3].replace('&', '§') + c[2] + "§8] §5" + c[0] + " §8-->§f hello";
			String output = type("join " + c[0] + " cm.usechat cm." + c[0] + ".chat", "join " + c[0] + "2 cm." + c[0] + ".chat",
					c[0] + ": /" + c[1], c[0] + ": hello");
			// The second member, who holds only the channel permission, must receive the line, and
			// so must the log. The outsider must not, and no plain "<helper>" line may appear,
			// which shows the chat event was cancelled. Joined players pile up across loop
			// iterations.
			assertTrue(output.contains("[" + c[0] + "2] " + message), output);
			assertTrue(output.contains("[INFO] " + message), output);
			assertFalse(output.contains("[outsider]") || output.contains("<" + c[0] + ">"), output);
		}
		// helper3 lacks cm.usechat, so even after /cmh its chat goes out as ordinary chat to
		// everyone.
		assertTrue(type("join helper3 cm.helper.chat", "helper3: /cmh", "helper3: hi").contains("[outsider] <helper3> hi"));
		// /cmg after /cmh returns a channel member to ordinary chat.
		assertTrue(type("join global cm.usechat cm.helper.chat cm.global.chat", "global: /cmh", "global: /cmg", "global: hi")
				.contains("[outsider] <global> hi"));
	}

	@Test
	void muteChatBlocksAllButBypassUntilToggledBack() {
		String muted = type("join admin cm.mutechat.chat", "join bob", "join vip cm.mutechat.bypass", "admin: /mutechat");
		assertTrue(muted.contains("[admin] §8[§4CM§8] §3You have muted the chat"));
		assertTrue(muted.contains("[bob] §8[§4CM§8] §3Server chat has been toggled"));
		// An exact match proves that a blocked message yields only the notice to bob and no
		// broadcast.
		assertEquals("[bob] §8[§4CM§8] §3Server chat has been toggled\n", type("bob: hi"));
		assertTrue(type("vip: hey").contains("[bob] <vip> hey"));
		assertTrue(type("admin: /mutechat").contains("[admin] §8[§4CM§8] §3You have unmuted the chat"));
		assertTrue(type("bob: hi").contains("[admin] <bob> hi"));
	}

	@Test
	void clearChatSparesSeePermissionUnlessClearOpChats() throws IOException {
		String output = type("join op cm.clearchat.chat cm.clearchat.see", "join bob", "op: /clearchat");
		// Each cleared line arrives as "[bob]" plus a one-space message. split with limit -1 keeps
		// the trailing empty part, so the parts minus one count exactly 100 such lines.
		assertEquals(100, output.split("\\[bob\\]  \n", -1).length - 1);
		assertTrue(output.contains("[bob] §8[§4CM§8] §3Chat has been cleared"));
		// With clearOpChats false, stripping bob's lines leaves only the notice to op, so the see
		// permission spared op the blank lines.
		assertEquals("[op] §8[§4CM§8] §3Chat has been cleared\n", output.replaceAll("\\[bob\\].*\n", ""));
		setConfig("clearOpChats: false", "clearOpChats: true");
		assertEquals(100, type("op: /clearchat").split("\\[op\\]  \n", -1).length - 1);
		assertTrue(type("bob: /clearchat").contains("[bob] §8[§4CM§8] §3No Permission"));
	}

	@Test
	void commandSpySeesEveryCommandUntilToggledOff() {
		assertTrue(type("join spy cm.commandspy.see", "join bob", "spy: /commandspy")
				.contains("[spy] §8[§4CM§8] §3Command spy has been toggled"));
		// The spy is told of bob's command whether or not the command then succeeds for bob.
		assertTrue(type("bob: /cmh now").contains("[spy] §8[§4CM§8] §4bob §3has typed the command §4/cmh now"));
		type("spy: /commandspy");
		assertFalse(type("bob: /cmg").contains("[spy]"));
	}

	@Test
	void antiSpamBlocksWithinCooldown() throws Exception {
		// The 400 ms sleep below must outlast this shortened cooldown; shortening it keeps the
		// test fast.
		setConfig("antiSpamCooldown: 3", "antiSpamCooldown: 0.2");
		type("join bob", "join vip cm.antispam.bypass");
		assertTrue(type("bob: one").contains("[bob] <bob> one"));
		assertEquals("[bob] §8[§4CM§8] §3You must wait before sending another message!\n", type("bob: two"));
		Thread.sleep(400);
		assertTrue(type("bob: three").contains("[bob] <bob> three"));
		// vip holds the bypass, so a second message sent at once still reaches bob.
		assertTrue(type("vip: a", "vip: b").contains("[bob] <vip> b"));
		setConfig("antiSpamCooldown: 0.2", "antiSpamCooldown: 0");
		// A cooldown of 0 lets two messages in a row through.
		assertTrue(type("bob: four", "bob: five").contains("[bob] <bob> five"));
	}

	@Test
	void excessiveCharactersOverTheLimitAreBlocked() {
		// Both hold the anti-spam bypass, so back-to-back messages are judged only on their
		// characters.
		type("join bob cm.antispam.bypass", "join vip cm.antispam.bypass cm.excessivechars.bypass");
		String blocked = "[bob] §8[§4CM§8] §3Please type your message without the excessive characters\n";
		assertEquals(blocked, type("bob: heeeeey"));
		// Mixed case is blocked too, so repeats are counted regardless of case. Because "heeey"
		// passes below, three repeats are within the limit and five are over.
		assertEquals(blocked, type("bob: heEeEey"));
		assertTrue(type("bob: heeey").contains("[bob] <bob> heeey"));
		assertTrue(type("vip: heeeeey").contains("[bob] <vip> heeeeey"));
	}

	@Test
	void blacklistedWordsAreBlockedDirectSmartAndContained() throws IOException {
		setConfig("PutSwearWordsHereSuchEtc", "bad");
		type("join bob cm.antispam.bypass", "join vip cm.antispam.bypass cm.chatfilter.bypass");
		String blocked = "[bob] §8[§4CM§8] §3Your message contains a blacklisted word\n";
		// Each of these is blocked, so the filter ignores case, trailing punctuation and dots
		// between letters.
		for (String message : List.of("you are BAD", "bad!", "b.a.d", "b.a.d!", "you are b.a.d!")) {
			assertEquals(blocked, type("bob: " + message), message);
		}
		assertTrue(type("bob: badge").contains("[bob] <bob> badge"));
		assertTrue(type("vip: bad").contains("[bob] <vip> bad"));
		// "badge" passes only while containFilterCheck is false; turning it on also blocks words
		// that merely contain a blacklisted one.
		setConfig("containFilterCheck: false", "containFilterCheck: true");
		assertEquals(blocked, type("bob: badge"));
	}

	@Test
	void allowedCharactersOnlyWhenEnabledBeforeTheStart() throws Exception {
		type("join bob cm.antispam.bypass");
		assertTrue(type("bob: héllo").contains("[bob] <bob> héllo"));
		// enableAllowedChars is changed by stopping, editing and starting a new server, not by
		// /cmreload. The new server has no players, so they join again.
		server.stop();
		editConfig("enableAllowedChars: false", "enableAllowedChars: true");
		// start replaces the server field, so the @AfterEach stop acts on the new server.
		start();
		type("join bob cm.antispam.bypass", "join vip cm.antispam.bypass cm.allowedChars.bypass");
		assertEquals("[bob] §8[§4CM§8] §3Your message contains a blacklisted character\n", type("bob: héllo"));
		assertTrue(type("bob: hello").contains("[bob] <bob> hello"));
		assertTrue(type("vip: héllo").contains("[bob] <vip> héllo"));
	}

	@Test
	void reloadReadsTheEditedConfig() throws IOException {
		editConfig("Set to helper chat", "Now in helper chat");
		// The edit exists only on disk. bob lacks cm.reload, so the plug-in keeps the old text
		// until an admin reloads.
		assertTrue(type("join bob cm.helper.chat", "bob: /cmreload").contains("[bob] §8[§4CM§8] §3No Permission"));
		assertTrue(type("bob: /cmh").contains("Set to helper chat"));
		assertTrue(type("join admin cm.reload cm.helper.chat", "admin: /cmreload").contains("[admin] §9Reloaded SoaromaCM"));
		assertTrue(type("admin: /cmh").contains("[admin] §8[§4CM§8] §3Now in helper chat"));
	}
}
