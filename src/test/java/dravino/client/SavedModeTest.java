/*
 * A saved BORDERLESS_WINDOW mode is applied on the first tick on Windows: with a 1280x720 mode,
 * the window is centred at (1920-1280)/2=320 and (1080-720)/2=180.
 */
package dravino.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import launcher.Launcher;

import net.minecraft.client.Minecraft;

import org.junit.Test;
import org.lwjgl.opengl.Display;

public class SavedModeTest
{
    @Test
    public void firstTickOnWindowsAppliesSavedBorderlessWindow() throws Exception
    {
        Minecraft game = Launcher.start(TestGame.directory("BORDERLESS_WINDOW"));
        game.field_71474_y.ofFullscreenMode = "1280x720";

        game.runTick();

        assertEquals("320,180 1280x720", Display.getX() + "," + Display.getY() + " " + Display.getWidth() + "x" + Display.getHeight());
        assertTrue(TestGame.chat("/borderless status").get(0).contains("Borderless mode: BORDERLESS_WINDOW, window 1280x720"));
    }
}
