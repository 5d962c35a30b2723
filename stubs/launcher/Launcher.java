package launcher;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import dravino.DraviNo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiOtherSettingsOF;
import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

import windows.Win32;

/**
 * Stand-in for the game's start and loop, with the mod loaded as FML loads it on the client. The
 * working directory is the game directory, so the settings are in config/DraviNo.cfg.
 */
public final class Launcher
{
    private static final long TICK_NANOSECONDS = 50000000L;

    private Launcher()
    {
    }

    public static void main(String[] arguments) throws Exception
    {
        Minecraft game = start(new File("."));
        // As a player who went to Options, Video Settings, Other.
        game.displayGuiScreen(new GuiOtherSettingsOF(null, game.field_71474_y));

        Queue<String> typed = readLinesInBackground();
        long nextTick = System.nanoTime();
        while (!Display.isCloseRequested())
        {
            // Typed lines run here, on the game loop's thread, like every other game action.
            for (String line = typed.poll(); line != null; line = typed.poll())
            {
                game.field_71439_g.sendChatMessage(line);
            }
            if (System.nanoTime() >= nextTick)
            {
                game.runTick();
                // Counted from now, so a late tick is never caught up, unlike the game, which runs
                // missed ticks.
                nextTick = System.nanoTime() + TICK_NANOSECONDS;
            }
            if (Display.wasResized())
            {
                game.resize(Display.getWidth(), Display.getHeight());
            }
            GuiScreen screen = game.field_71462_r;
            if (screen != null)
            {
                screen.handleInput();
            }
            draw(game.field_71462_r);
            Display.update();
            Display.sync(60);
        }
        Display.destroy();
        System.exit(0);
    }

    /**
     * Creates the display as the game does, the game and its player, puts the Win32 stand-in in
     * place and loads the mod.
     */
    public static Minecraft start(File gameDirectory) throws Exception
    {
        Display.setDisplayMode(new DisplayMode(854, 480));
        Display.setResizable(true);
        Display.setTitle("Minecraft 1.6.4");
        Display.create();
        Minecraft game = new Minecraft(854, 480);
        game.field_71439_g = new EntityClientPlayerMP();
        Win32.install();
        Loader.loadMod(DraviNo.class, Side.CLIENT, gameDirectory);
        return game;
    }

    private static Queue<String> readLinesInBackground()
    {
        final Queue<String> typed = new ConcurrentLinkedQueue<String>();
        Thread reader = new Thread("stdin")
        {
            @Override
            public void run()
            {
                BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
                try
                {
                    for (String line = input.readLine(); line != null; line = input.readLine())
                    {
                        typed.add(line);
                    }
                }
                catch (IOException exception)
                {
                    exception.printStackTrace();
                }
            }
        };
        // The end of standard input does not end the game; closing the window does.
        reader.setDaemon(true);
        reader.start();
        return typed;
    }

    private static void draw(GuiScreen screen)
    {
        GL11.glViewport(0, 0, Display.getWidth(), Display.getHeight());
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        if (screen != null)
        {
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glLoadIdentity();
            GL11.glOrtho(0, screen.field_73880_f, screen.field_73881_g, 0, -1, 1);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glLoadIdentity();
            // The stand-in buttons draw no hover, so the mouse position is not worked out.
            screen.func_73863_a(-1, -1, 0.0F);
        }
    }
}
