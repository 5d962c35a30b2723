package cpw.mods.fml.common;

/**
 * Stand-in for FML's tick types: the stand-in game runs client ticks only.
 */
public enum TickType
{
    CLIENT
}
