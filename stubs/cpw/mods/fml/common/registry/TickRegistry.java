package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Stand-in for FML's tick registry: the game's client tick runs through runClientTick.
 */
public final class TickRegistry
{
    private static final List<ITickHandler> clientHandlers = new ArrayList<ITickHandler>();

    private TickRegistry()
    {
    }

    public static void registerTickHandler(ITickHandler handler, Side side)
    {
        // Server handlers are dropped here; FML keeps them for server ticks.
        if (side == Side.CLIENT)
        {
            clientHandlers.add(handler);
        }
    }

    /**
     * Calls tickStart on the client handlers, runs the game's tick, then calls tickEnd.
     */
    public static void runClientTick(Runnable tick)
    {
        EnumSet<TickType> type = EnumSet.of(TickType.CLIENT);
        for (ITickHandler handler : clientHandlers)
        {
            if (handler.ticks().contains(TickType.CLIENT))
            {
                handler.tickStart(type);
            }
        }
        tick.run();
        for (ITickHandler handler : clientHandlers)
        {
            if (handler.ticks().contains(TickType.CLIENT))
            {
                handler.tickEnd(type);
            }
        }
    }
}
