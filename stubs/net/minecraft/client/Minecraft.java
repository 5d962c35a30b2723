package net.minecraft.client;

import cpw.mods.fml.common.registry.TickRegistry;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.settings.GameSettings;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Stand-in for the game: its display size, open screen, options, player and fullscreen flag, the
 * screen opening and the client tick. The mod's names are the game's; what only the stand-ins
 * call has plain names.
 */
public class Minecraft
{
    private static Minecraft instance;

    public int field_71443_c;
    public int field_71440_d;
    public GuiScreen field_71462_r;
    public GameSettings field_71474_y = new GameSettings();
    public EntityClientPlayerMP field_71439_g;
    private boolean fullscreen;

    public Minecraft(int width, int height)
    {
        field_71443_c = width;
        field_71440_d = height;
        instance = this;
    }

    public static Minecraft func_71410_x()
    {
        return instance;
    }

    public boolean func_71372_G()
    {
        return fullscreen;
    }

    public void toggleFullscreen()
    {
        // Only flips the flag; the game also switches the display.
        fullscreen = !fullscreen;
    }

    /**
     * Opens the screen that the GuiOpenEvent's handlers leave, after closing the old one; null
     * closes.
     */
    public void displayGuiScreen(GuiScreen screen)
    {
        // Null only closes here; with no world the game opens its main menu.
        GuiOpenEvent event = new GuiOpenEvent(screen);
        MinecraftForge.EVENT_BUS.post(event);
        if (field_71462_r != null)
        {
            field_71462_r.func_73874_b();
        }
        field_71462_r = event.gui;
        sizeScreen();
    }

    /**
     * Follows a window that the user resized.
     */
    public void resize(int width, int height)
    {
        field_71443_c = width;
        field_71440_d = height;
        sizeScreen();
    }

    private void sizeScreen()
    {
        if (field_71462_r != null)
        {
            ScaledResolution resolution = new ScaledResolution(field_71474_y, field_71443_c, field_71440_d);
            field_71462_r.func_73872_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }

    public void runTick()
    {
        TickRegistry.runClientTick(new Runnable()
        {
            @Override
            public void run()
            {
                if (field_71462_r != null)
                {
                    field_71462_r.func_73876_c();
                }
            }
        });
    }
}
