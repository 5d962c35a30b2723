/*
 * Unlike FML's event, holds only the config directory.
 */
package cpw.mods.fml.common.event;

import java.io.File;

/**
 * Stand-in for FML's pre-init event.
 */
public class FMLPreInitializationEvent
{
    private final File configurationDirectory;

    public FMLPreInitializationEvent(File configurationDirectory)
    {
        this.configurationDirectory = configurationDirectory;
    }

    public File getModConfigurationDirectory()
    {
        return configurationDirectory;
    }
}
