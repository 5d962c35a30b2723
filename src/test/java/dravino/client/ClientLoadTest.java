/*
 * Loads the mod under a saved BORDERLESS_WINDOW mode and checks the outside-Windows path, the chat
 * command's replies and the screen hook. The first tick after os.name is set to Linux changes the
 * mode to OFF and saves it. The hook wraps only OptiFine's Other Settings screen, and only once.
 */
package dravino.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import launcher.Launcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiOtherSettingsOF;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The mod loaded on the client by the stand-in game, outside Windows.
 */
public class ClientLoadTest
{
    /**
     * Prefix that every reply line starts with.
     */
    private static final String TAG = "\u00a7a[Borderless Window]\u00a7f ";
    private static final String USAGE = TAG + "/borderless <status|off|fullscreen|window|reapply>";

    private static File directory;
    private static Minecraft game;

    @BeforeClass
    public static void startGame() throws Exception
    {
        directory = TestGame.directory("BORDERLESS_WINDOW");
        game = Launcher.start(directory);
        // Set after loading, so the mod's load still reads the saved mode, and the first tick then
        // runs as outside Windows. The property stays set for the rest of the JVM.
        System.setProperty("os.name", "Linux");
    }

    @Test
    public void readsSavedModeThenFirstTickOutsideWindowsSavesOff() throws Exception
    {
        assertTrue(TestGame.chat("/borderless status").get(0).startsWith(TAG + "Borderless mode: BORDERLESS_WINDOW,"));

        // Before this tick the status still shows the saved mode. After it, the status shows OFF
        // and the file holds OFF.
        game.runTick();

        assertTrue(TestGame.chat("/borderless status").get(0).startsWith(TAG + "Borderless mode: OFF,"));
        assertEquals("OFF", TestGame.savedMode(directory));
    }

    @Test
    public void commandRepliesWithOneTaggedLine() throws Exception
    {
        // A bare /borderless acts as status, and the subcommand is matched without regard to case.
        for (String line : new String[] { "/borderless", "/borderless status", "/borderless STATUS" })
        {
            List<String> reply = TestGame.chat(line);
            assertEquals(1, reply.size());
            assertTrue(reply.get(0).startsWith(TAG + "Borderless mode: "));
        }
        // An unknown word or an extra argument gives exactly the usage line.
        for (String line : new String[] { "/borderless sideways", "/borderless window now", "/borderless status now" })
        {
            assertEquals(Arrays.asList(USAGE), TestGame.chat(line));
        }
    }

    @Test
    public void screenHookWrapsOnlyOptiFineOtherSettings()
    {
        GuiOpenEvent otherSettings = new GuiOpenEvent(new GuiOtherSettingsOF(null, game.field_71474_y));
        MinecraftForge.EVENT_BUS.post(otherSettings);
        assertTrue(otherSettings.gui instanceof OptiFineOtherSettingsWrapper);

        GuiScreen plain = new GuiScreen();
        GuiOpenEvent plainScreen = new GuiOpenEvent(plain);
        MinecraftForge.EVENT_BUS.post(plainScreen);
        assertSame(plain, plainScreen.gui);

        // An event whose screen is already the wrapper keeps that same object, so the screen is
        // not wrapped twice.
        GuiOpenEvent wrapper = new GuiOpenEvent(otherSettings.gui);
        MinecraftForge.EVENT_BUS.post(wrapper);
        assertSame(otherSettings.gui, wrapper.gui);

        // A closing screen, posted as null, stays null.
        GuiOpenEvent closing = new GuiOpenEvent(null);
        MinecraftForge.EVENT_BUS.post(closing);
        assertNull(closing.gui);
    }
}
