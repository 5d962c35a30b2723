package net.minecraft.client.settings;

/**
 * Stand-in for the game's options, with the field that OptiFine adds for its "Fullscreen Mode".
 */
public class GameSettings
{
    public String ofFullscreenMode = "Default";
}
