/*
 * Listens on the Forge event bus for screens being opened and replaces any screen whose class name
 * ends in GuiOtherSettingsOF with a wrapper that adds the borderless button.
 */
package dravino.client;

import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.event.ForgeSubscribe;

public final class GuiOpenHandler
{
    private final WindowController controller;

    public GuiOpenHandler(WindowController controller)
    {
        this.controller = controller;
    }

    @ForgeSubscribe
    public void onGuiOpen(GuiOpenEvent event)
    {
        // A null screen has nothing to wrap, and a wrapper is passed through unchanged.
        if (event.gui == null || event.gui instanceof OptiFineOtherSettingsWrapper)
        {
            return;
        }

        String className = event.gui.getClass().getName();
        if (className.endsWith("GuiOtherSettingsOF"))
        {
            event.gui = new OptiFineOtherSettingsWrapper(event.gui, controller);
        }
    }
}
