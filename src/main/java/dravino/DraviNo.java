/*
 * Registers the mod with the loader and passes each startup phase to a side-specific proxy. The
 * loader fills the proxy field with the client proxy on the client and with the no-op common proxy
 * elsewhere. Pre-initialisation hands the proxy the path of the mod's settings file, and
 * initialisation then lets it register its handlers.
 */
package dravino;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkMod;

import java.io.File;

/**
 * Minecraft 1.6.4 borderless windowed-mode mod.
 */
@Mod(
    modid = DraviNo.MOD_ID,
    name = DraviNo.MOD_NAME,
    version = DraviNo.VERSION,
    acceptedMinecraftVersions = "[1.6.4]"
)
@NetworkMod(clientSideRequired = false, serverSideRequired = false)
public final class DraviNo
{
    public static final String MOD_ID = "dravino";
    public static final String MOD_NAME = "Borderless Window";
    public static final String VERSION = "1.0.0";

    @SidedProxy(
        clientSide = "dravino.client.ClientProxy",
        serverSide = "dravino.CommonProxy"
    )
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInitialise(FMLPreInitializationEvent event)
    {
        // The settings file sits in the loader-provided configuration directory and need not exist
        // yet.
        File configurationFile = new File(event.getModConfigurationDirectory(), "DraviNo.cfg");
        proxy.preInitialise(configurationFile);
    }

    @Mod.EventHandler
    public void initialise(FMLInitializationEvent event)
    {
        proxy.initialise();
    }
}
