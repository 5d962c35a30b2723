package dravino.client;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;

/**
 * Runs the controller at the start of every client tick, where it waits for the display and
 * follows the game's fullscreen state.
 */
public final class DisplayTickHandler implements ITickHandler
{
    private final WindowController controller;

    public DisplayTickHandler(WindowController controller)
    {
        this.controller = controller;
    }

    @Override
    public void tickStart(EnumSet<TickType> type, Object... tickData)
    {
        // Every client tick reaches the controller here, before the game's own tick work.
        controller.onClientTickStart();
    }

    /**
     * Empty: the controller does its work at tickStart only.
     */
    @Override
    public void tickEnd(EnumSet<TickType> type, Object... tickData)
    {
    }

    @Override
    public EnumSet<TickType> ticks()
    {
        // Only client ticks call this handler.
        return EnumSet.of(TickType.CLIENT);
    }

    @Override
    public String getLabel()
    {
        return "Borderless Window display";
    }
}
