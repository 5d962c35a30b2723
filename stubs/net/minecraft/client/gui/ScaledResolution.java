package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

/**
 * Stand-in for the game's GUI scale: the largest whole scale at which the scaled size stays at
 * least 320x240, so 854x480 gives 427x240.
 */
public class ScaledResolution
{
    private final int scaledWidth;
    private final int scaledHeight;

    /**
     * Settings are ignored; this acts as the game's Auto GUI scale.
     */
    public ScaledResolution(GameSettings settings, int width, int height)
    {
        int scale = 1;
        while (width / (scale + 1) >= 320 && height / (scale + 1) >= 240)
        {
            scale++;
        }
        scaledWidth = width / scale;
        scaledHeight = height / scale;
    }

    public int func_78326_a()
    {
        return scaledWidth;
    }

    public int func_78328_b()
    {
        return scaledHeight;
    }
}
