package dravino.client;

import dravino.CommonProxy;

import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import java.io.File;

import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;

public final class ClientProxy extends CommonProxy
{
    /**
     * One controller is shared by the tick handler, the screen hook and the command, so all of
     * them see the same mode and native window state. It is made once the settings file is read,
     * so that it starts from the saved mode.
     */
    private WindowController controller;

    @Override
    public void preInitialise(File configurationFile)
    {
        BorderlessConfig.initialise(configurationFile);
        controller = new WindowController();
    }

    @Override
    public void initialise()
    {
        // Registered for the client side only.
        TickRegistry.registerTickHandler(new DisplayTickHandler(controller), Side.CLIENT);
        MinecraftForge.EVENT_BUS.register(new GuiOpenHandler(controller));
        ClientCommandHandler.instance.func_71560_a(new BorderlessCommand(controller));
    }
}
