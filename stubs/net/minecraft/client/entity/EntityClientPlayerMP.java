package net.minecraft.client.entity;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatMessageComponent;
import net.minecraftforge.client.ClientCommandHandler;

/**
 * Stand-in for the game's player: prints every chat line it is sent on standard output, and runs
 * the lines it types that start with "/" as client commands.
 */
public class EntityClientPlayerMP implements ICommandSender
{
    @Override
    public void func_70006_a(ChatMessageComponent message)
    {
        System.out.println(message);
    }

    public void sendChatMessage(String line)
    {
        if (line.startsWith("/"))
        {
            ClientCommandHandler.instance.executeCommand(this, line);
        }
        else
        {
            // The game sends the line to the server instead of echoing it.
            func_70006_a(ChatMessageComponent.func_111066_d("<Player> " + line));
        }
    }
}
