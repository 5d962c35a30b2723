package net.minecraftforge.common;

import net.minecraftforge.event.EventBus;

/**
 * Stand-in for Forge's entry point: the one event bus.
 */
public final class MinecraftForge
{
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge()
    {
    }
}
