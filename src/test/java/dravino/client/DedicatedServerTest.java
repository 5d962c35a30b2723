/*
 * Loads the mod on the server side and checks that nothing client-only takes effect. The server
 * proxy is chosen, OptiFine's screen is not wrapped, the client command is unknown, and no config
 * directory is written.
 */
package dravino.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import dravino.CommonProxy;
import dravino.DraviNo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiOtherSettingsOF;
import net.minecraft.client.settings.GameSettings;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;

public class DedicatedServerTest
{
    @Test
    public void serverLoadRegistersNothing() throws Exception
    {
        File directory = TestGame.directory(null);
        // Loaded straight with Side.SERVER, without Launcher.start, so no display or client player
        // exists.
        Loader.loadMod(DraviNo.class, Side.SERVER, directory);
        assertSame(CommonProxy.class, DraviNo.proxy.getClass());

        GuiOtherSettingsOF otherSettings = new GuiOtherSettingsOF(null, new GameSettings());
        GuiOpenEvent event = new GuiOpenEvent(otherSettings);
        MinecraftForge.EVENT_BUS.post(event);
        assertSame(otherSettings, event.gui);

        List<String> replies = new ArrayList<String>();
        // The client command handler answers with one line that names the command as unknown,
        // which shows that /borderless was never registered.
        ClientCommandHandler.instance.executeCommand(message -> replies.add(message.toString()), "/borderless");
        assertEquals(1, replies.size());
        assertEquals("\u00a7cUnknown command: /borderless", replies.get(0));
        // Pre-init on the server creates no config folder.
        assertFalse(new File(directory, "config").exists());
    }
}
