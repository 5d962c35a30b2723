package net.minecraft.client.settings;

/**
 * Stand-in for the game's option list: only the one the mod looks for.
 */
public enum EnumOptions
{
    USE_FULLSCREEN
}
