package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.EnumOptions;
import net.minecraft.client.settings.GameSettings;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * Stand-in for OptiFine's "Other Settings" screen, with the buttons that the mod works beside:
 * the game's fullscreen toggle, "Fullscreen Mode", "Reset Video Settings..." and "Done".
 */
public class GuiOtherSettingsOF extends GuiScreen
{
    private final GuiScreen parent;
    private final GameSettings settings;

    public GuiOtherSettingsOF(GuiScreen parent, GameSettings settings)
    {
        this.parent = parent;
        this.settings = settings;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void func_73866_w_()
    {
        int top = field_73881_g / 6;
        field_73887_h.add(new GuiSmallButton(1, field_73880_f / 2 - 155, top - 12, EnumOptions.USE_FULLSCREEN, fullscreenLabel()));
        field_73887_h.add(new GuiButton(2, field_73880_f / 2 + 5, top - 12, 150, 20, fullscreenModeLabel()));
        field_73887_h.add(new GuiButton(210, field_73880_f / 2 - 100, top + 144, 200, 20, "Reset Video Settings..."));
        field_73887_h.add(new GuiButton(200, field_73880_f / 2 - 100, top + 168, 200, 20, "Done"));
    }

    @Override
    protected void func_73875_a(GuiButton button)
    {
        if (button.field_73741_f == 200)
        {
            field_73882_e.displayGuiScreen(parent);
            return;
        }
        if (button.field_73741_f == 1)
        {
            field_73882_e.toggleFullscreen();
        }
        else if (button.field_73741_f == 2)
        {
            List<String> modes = fullscreenModes();
            settings.ofFullscreenMode = modes.get((modes.indexOf(settings.ofFullscreenMode) + 1) % modes.size());
        }
        else if (button.field_73741_f == 210)
        {
            // Here reset sets only the fullscreen mode, and does so at once; OptiFine first asks
            // for confirmation and then resets every video setting.
            settings.ofFullscreenMode = "Default";
        }
        // The labels follow the settings, so the buttons are made again.
        func_73872_a(field_73882_e, field_73880_f, field_73881_g);
    }

    private String fullscreenLabel()
    {
        return "Fullscreen: " + (field_73882_e.func_71372_G() ? "ON" : "OFF");
    }

    private String fullscreenModeLabel()
    {
        return "Fullscreen Mode: " + settings.ofFullscreenMode;
    }

    /**
     * "Default", then each size that the monitor offers, once.
     */
    private static List<String> fullscreenModes()
    {
        List<String> modes = new ArrayList<String>();
        modes.add("Default");
        try
        {
            for (DisplayMode mode : Display.getAvailableDisplayModes())
            {
                String size = mode.getWidth() + "x" + mode.getHeight();
                if (!modes.contains(size))
                {
                    modes.add(size);
                }
            }
        }
        catch (LWJGLException exception)
        {
            throw new RuntimeException(exception);
        }
        return modes;
    }
}
