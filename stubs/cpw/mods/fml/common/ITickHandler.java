package cpw.mods.fml.common;

import java.util.EnumSet;

/**
 * Stand-in for FML's tick handler: called at the start and the end of the ticks it lists.
 */
public interface ITickHandler
{
    void tickStart(EnumSet<TickType> type, Object... tickData);

    void tickEnd(EnumSet<TickType> type, Object... tickData);

    EnumSet<TickType> ticks();

    String getLabel();
}
