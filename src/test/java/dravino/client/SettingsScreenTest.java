/*
 * Opens OptiFine's Other Settings through the game so the mod's hook wraps it, then checks the
 * added Borderless button and how clicks and keys reach both the mod and OptiFine. Before each
 * test, the game leaves fullscreen, turns the mode off and resets the fullscreen mode to Default,
 * so the tests do not depend on their order. click sends a real mouseClicked through the wrapper,
 * and button finds buttons by label prefix in the wrapper's list.
 */
package dravino.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dravino.client.nativewin.User32;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Launcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOtherSettingsOF;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

import windows.Win32;

/**
 * OptiFine's Other Settings screen opened through the game, on Windows through the Win32
 * stand-in, on a 1920x1080 desktop.
 */
public class SettingsScreenTest
{
    private static File directory;
    private static Minecraft game;

    @BeforeClass
    public static void startGame() throws Exception
    {
        directory = TestGame.directory(null);
        game = Launcher.start(directory);
        game.runTick();
    }

    @Before
    public void openOtherSettings() throws Exception
    {
        // An earlier test can leave the game fullscreen, and the tick after the toggle lets the
        // mod see the change.
        if (game.func_71372_G())
        {
            game.toggleFullscreen();
            game.runTick();
        }
        TestGame.chat("/borderless off");
        game.field_71474_y.ofFullscreenMode = "Default";
        game.displayGuiScreen(new GuiOtherSettingsOF(null, game.field_71474_y));
    }

    @Test
    public void wrapperHoldsOptiFineButtonsAndCentredBorderlessButtonAboveReset()
    {
        assertTrue(game.field_71462_r instanceof OptiFineOtherSettingsWrapper);
        List<String> labels = new ArrayList<String>();
        for (Object button : GuiReflection.getButtons(game.field_71462_r))
        {
            labels.add(((GuiButton)button).field_73744_e);
        }
        // The Borderless button comes last, after OptiFine's four buttons.
        assertEquals(Arrays.asList("Fullscreen: OFF", "Fullscreen Mode: Default", "Reset Video Settings...", "Done", "Borderless: OFF"), labels);

        GuiButton borderless = button("Borderless: ");
        assertTrue(borderless.field_73742_g);
        assertEquals(200, borderless.width);
        assertEquals(game.field_71462_r.field_73880_f / 2 - 100, borderless.xPosition);
        // The button is 200 wide, centred at half the screen width minus 100, and 24 above the
        // Reset button.
        assertEquals(button("Reset Video Settings").field_73743_d - 24, borderless.field_73743_d);
    }

    @Test
    public void clicksCycleOffFullscreenWindowOff() throws Exception
    {
        click("Borderless: ");
        assertNotNull(button("Borderless: Fullscreen"));
        assertTrue(((Win32)User32.INSTANCE).isTopmost());
        // Each click moves one step through the cycle: fullscreen is 1919x1080 and topmost, the
        // window under the Default mode fills 1920x1080, and OFF returns to 854x480.
        assertEquals("1919x1080", windowSize());
        assertEquals("BORDERLESS_FULLSCREEN", TestGame.savedMode(directory));

        click("Borderless: ");
        assertNotNull(button("Borderless: Window"));
        assertFalse(((Win32)User32.INSTANCE).isTopmost());
        assertEquals("1920x1080", windowSize());
        assertEquals("BORDERLESS_WINDOW", TestGame.savedMode(directory));

        click("Borderless: ");
        assertNotNull(button("Borderless: OFF"));
        assertEquals("854x480", windowSize());
        assertEquals("OFF", TestGame.savedMode(directory));
    }

    @Test
    public void newFullscreenModeResizesBorderlessWindow() throws Exception
    {
        game.field_71474_y.ofFullscreenMode = "1280x720";
        TestGame.chat("/borderless window");
        assertEquals("1280x720", windowSize());

        // OptiFine's button moves its mode from 1280x720 to Default, and the wrapper then resizes
        // the borderless window to the full 1920x1080 while keeping the Window mode.
        click("Fullscreen Mode: 1280x720");

        assertEquals("Default", game.field_71474_y.ofFullscreenMode);
        assertEquals("1920x1080", windowSize());
        assertNotNull(button("Borderless: Window"));
    }

    @Test
    public void fullscreenButtonDropsBorderlessThenReachesOptiFine() throws Exception
    {
        TestGame.chat("/borderless fullscreen");

        // One click first turns the mode off, so OFF is saved and the size is 854x480, and then
        // reaches OptiFine, which turns the game's fullscreen on.
        click("Fullscreen: OFF");

        assertEquals("854x480", windowSize());
        assertEquals("OFF", TestGame.savedMode(directory));
        assertTrue(game.func_71372_G());
        assertNotNull(button("Fullscreen: ON"));
        // After a tick, the button shows the exit label and its field_73742_g is false.
        game.runTick();
        GuiButton borderless = button("Borderless: ");
        assertEquals("Borderless: Exit Fullscreen First", borderless.field_73744_e);
        assertFalse(borderless.field_73742_g);
    }

    @Test
    public void escapeReachesOptiFineScreenWhichCloses()
    {
        // Character 27 with the escape key goes through the wrapper to OptiFine's key handler,
        // which closes the screen.
        GuiReflection.invokeKeyTyped(game.field_71462_r, (char)27, Keyboard.KEY_ESCAPE);
        assertNull(game.field_71462_r);
    }

    /**
     * Clicks the open screen's button whose label starts so, as the game hands a click to it.
     */
    private static void click(String label)
    {
        GuiButton button = button(label);
        // One pixel inside the button's top-left corner with button 0, so the click lands within
        // the button's bounds.
        game.field_71462_r.mouseClicked(button.xPosition + 1, button.field_73743_d + 1, 0);
    }

    private static String windowSize()
    {
        return Display.getWidth() + "x" + Display.getHeight();
    }

    /**
     * Returns the first button whose label starts with the prefix, so "Borderless: " finds it in
     * any state, or null when nothing matches.
     */
    private static GuiButton button(String label)
    {
        for (Object button : GuiReflection.getButtons(game.field_71462_r))
        {
            if (((GuiButton)button).field_73744_e.startsWith(label))
            {
                return (GuiButton)button;
            }
        }
        return null;
    }
}
