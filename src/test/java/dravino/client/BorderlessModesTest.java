/*
 * Drives the /borderless chat command against one game started once for the class, on a 1920x1080
 * desktop. Each test starts from the decorated window that decoratedWindow restores, and compares
 * the Display geometry, Win32 styles, topmost flag, window region and the saved mode. The style
 * values and the window handle are captured once at startup, and assertDecorated checks that
 * turning the mode off brings each of them back.
 */
package dravino.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.jna.Pointer;

import dravino.client.nativewin.User32;

import java.awt.geom.Area;
import java.io.File;

import launcher.Launcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;

import windows.Win32;

/**
 * The chat command on Windows, through the Win32 stand-in, on a 1920x1080 desktop.
 */
public class BorderlessModesTest
{
    /**
     * Win32 indices and bits the assertions mask out of the window's style words.
     */
    private static final int GWL_STYLE = -16;
    private static final int GWL_EXSTYLE = -20;
    private static final int WS_CAPTION = 0x00C00000;
    private static final int WS_THICKFRAME = 0x00040000;
    private static final int WS_EX_APPWINDOW = 0x00040000;
    private static final int DWMWA_BORDER_COLOR = 34;
    private static final int SWP_NOSIZE = 0x0001;
    private static final int SWP_NOZORDER = 0x0004;

    /**
     * Static because one game and one native window serve every test in the class.
     */
    private static File directory;
    private static Minecraft game;
    private static Win32 windows;
    private static Pointer window;
    private static int style;
    private static int extendedStyle;
    /**
     * Position of the decorated window, recorded again before each test, because the restore after
     * off must return the window to wherever it was.
     */
    private int decoratedX;
    private int decoratedY;

    @BeforeClass
    public static void startGame() throws Exception
    {
        // Null writes no config file, so the game starts with no saved mode.
        directory = TestGame.directory(null);
        game = Launcher.start(directory);
        game.runTick();
        windows = (Win32)User32.INSTANCE;
        Pointer[] found = new Pointer[1];
        // The callback keeps the first window it is offered, and returning false stops the
        // enumeration there.
        windows.EnumWindows((candidate, data) ->
        {
            found[0] = candidate;
            return false;
        }, null);
        window = found[0];
        // The styles are taken before any mode is applied, as the baseline the off checks compare
        // against.
        style = windows.GetWindowLongW(window, GWL_STYLE);
        extendedStyle = windows.GetWindowLongW(window, GWL_EXSTYLE);
    }

    @Before
    public void decoratedWindow() throws Exception
    {
        // Turning the mode off first means that each test starts decorated, whichever test ran
        // before it.
        TestGame.chat("/borderless off");
        game.field_71474_y.ofFullscreenMode = "Default";
        decoratedX = Display.getX();
        decoratedY = Display.getY();
    }

    @Test
    public void fullscreenCoversMonitorThenOffRestoresCapturedWindow() throws Exception
    {
        assertTrue(TestGame.chat("/borderless fullscreen").get(0).contains("BORDERLESS_FULLSCREEN, native window 1919x1080"));

        // The borderless fullscreen window is 1919 wide at the monitor's corner, and it is
        // topmost, with no caption or thick frame.
        assertWindow(0, 0, 1919, 1080);
        assertTrue(windows.isTopmost());
        assertEquals(0, windows.GetWindowLongW(window, GWL_STYLE) & (WS_CAPTION | WS_THICKFRAME));
        assertEquals(WS_EX_APPWINDOW, windows.GetWindowLongW(window, GWL_EXSTYLE) & WS_EX_APPWINDOW);
        assertEquals(Integer.valueOf(-2), windows.getDwmAttribute(DWMWA_BORDER_COLOR));
        Area region = windows.getWindowRegion();
        // The region holds the other three corner pixels and the pixels beside the bottom-right
        // one, but not the bottom-right pixel itself.
        assertTrue(region.contains(0.5, 0.5) && region.contains(1917.5, 1079.5) && region.contains(1918.5, 1078.5));
        assertFalse(region.contains(1918.5, 1079.5));
        assertEquals(1919, game.field_71443_c);
        assertEquals(1080, game.field_71440_d);
        assertEquals("BORDERLESS_FULLSCREEN", TestGame.savedMode(directory));

        assertTrue(TestGame.chat("/borderless off").get(0).contains("Borderless mode: OFF,"));
        assertDecorated();
    }

    @Test
    public void windowIsCentredAtSelectedSizeWithinMonitorThenOffRestores() throws Exception
    {
        game.field_71474_y.ofFullscreenMode = "1280x720";
        assertTrue(TestGame.chat("/borderless window").get(0).contains("BORDERLESS_WINDOW, window 1280x720"));
        // Centring 1280x720 on 1920x1080 gives (1920-1280)/2=320 and (1080-720)/2=180.
        assertWindow(320, 180, 1280, 720);
        assertFalse(windows.isTopmost());
        assertNull(windows.getWindowRegion());
        assertEquals(1280, game.field_71443_c);
        assertEquals("BORDERLESS_WINDOW", TestGame.savedMode(directory));

        game.field_71474_y.ofFullscreenMode = "200x100";
        TestGame.chat("/borderless reapply");
        // The 200x100 request ends up as a 320x240 window, centred at (1920-320)/2=800 and
        // (1080-240)/2=420.
        assertWindow(800, 420, 320, 240);

        game.field_71474_y.ofFullscreenMode = "3000 x 2000";
        TestGame.chat("/borderless reapply");
        // With this size string, the window ends up filling the whole 1920x1080 monitor at 0,0.
        assertWindow(0, 0, 1920, 1080);

        TestGame.chat("/borderless off");
        assertDecorated();
    }

    @Test
    public void reapplySetsBorderlessAgainAndNothingWhileOff() throws Exception
    {
        moveWindow(100, 50);
        // While the mode is off, reapply leaves the moved window alone: it keeps its position, the
        // 854x480 size and its original style.
        TestGame.chat("/borderless reapply");
        assertWindow(100, 50, 854, 480);
        assertEquals(style, windows.GetWindowLongW(window, GWL_STYLE));

        TestGame.chat("/borderless fullscreen");
        moveWindow(100, 50);
        // In fullscreen, reapply moves the window back to the monitor's corner and makes it
        // topmost again.
        assertTrue(TestGame.chat("/borderless reapply").get(0).contains("BORDERLESS_FULLSCREEN"));
        assertWindow(0, 0, 1919, 1080);
        assertTrue(windows.isTopmost());
    }

    @Test
    public void gameFullscreenDropsBorderlessAndRefusesModes() throws Exception
    {
        TestGame.chat("/borderless window");
        // A tick must run after the game's own fullscreen toggle, because the mode is dropped and
        // OFF is saved at the start of the next tick.
        game.toggleFullscreen();
        game.runTick();
        assertEquals("OFF", TestGame.savedMode(directory));
        assertTrue(TestGame.chat("/borderless fullscreen").get(0).contains("Borderless mode: OFF,"));
        // The second toggle and tick put the game back in a window, so that later tests do not
        // start in fullscreen.
        game.toggleFullscreen();
        game.runTick();
    }

    @Test
    public void failureWhileApplyingFallsBackToDecoratedWindow() throws Exception
    {
        // The screen whose overridden method throws makes applying fail partway through, and the
        // reply shows that the mode fell back to OFF.
        game.field_71462_r = new GuiScreen()
        {
            @Override
            public void func_73872_a(Minecraft minecraft, int width, int height)
            {
                throw new IllegalStateException("screen refuses the new size");
            }
        };
        try
        {
            assertTrue(TestGame.chat("/borderless fullscreen").get(0).contains("Borderless mode: OFF,"));
        }
        finally
        {
            // Cleared in finally, so that a failed assertion does not leave the throwing screen
            // for later tests.
            game.field_71462_r = null;
        }
        assertWindow(decoratedX, decoratedY, 854, 480);
        assertEquals(style, windows.GetWindowLongW(window, GWL_STYLE));
        assertFalse(windows.isTopmost());
        assertEquals("OFF", TestGame.savedMode(directory));
    }

    /**
     * Something other than the mod moves the window.
     */
    private static void moveWindow(int x, int y)
    {
        // SWP_NOSIZE and SWP_NOZORDER make the call change only the position.
        windows.SetWindowPos(window, null, x, y, 0, 0, SWP_NOSIZE | SWP_NOZORDER);
    }

    private static void assertWindow(int x, int y, int width, int height)
    {
        // All four values are compared as one string, so a failure shows the whole geometry at
        // once.
        assertEquals(x + "," + y + " " + width + "x" + height,
            Display.getX() + "," + Display.getY() + " " + Display.getWidth() + "x" + Display.getHeight());
    }

    private void assertDecorated() throws Exception
    {
        assertWindow(decoratedX, decoratedY, 854, 480);
        assertEquals(style, windows.GetWindowLongW(window, GWL_STYLE));
        assertEquals(extendedStyle, windows.GetWindowLongW(window, GWL_EXSTYLE));
        assertFalse(windows.isTopmost());
        assertNull(windows.getWindowRegion());
        assertEquals(Integer.valueOf(-1), windows.getDwmAttribute(DWMWA_BORDER_COLOR));
        assertEquals(854, game.field_71443_c);
        assertEquals(480, game.field_71440_d);
        assertEquals("OFF", TestGame.savedMode(directory));
    }
}
