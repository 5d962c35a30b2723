package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatMessageComponent;

/**
 * Stand-in for Forge's client commands: a chat line "/name word..." runs the command of that name.
 */
public class ClientCommandHandler
{
    public static final ClientCommandHandler instance = new ClientCommandHandler();

    private final Map<String, CommandBase> commands = new HashMap<String, CommandBase>();

    public void func_71560_a(CommandBase command)
    {
        commands.put(command.func_71517_b(), command);
    }

    public void executeCommand(ICommandSender sender, String line)
    {
        String[] words = line.substring(1).trim().split(" +");
        CommandBase command = commands.get(words[0]);
        try
        {
            if (command == null)
            {
                // Forge instead returns 0 for an unknown name, and the game then sends the line on
                // to the server.
                throw new IllegalArgumentException("Unknown command: /" + words[0]);
            }
            command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
        }
        catch (RuntimeException exception)
        {
            sender.func_70006_a(ChatMessageComponent.func_111066_d("\u00a7c" + exception.getMessage()));
        }
    }
}
