/*
 * A client chat command that reads or changes the borderless mode through the shared
 * WindowController and replies in chat. Each recognised word goes to the controller, and the
 * controller's status text is the reply. Anything unrecognised gets the usage text instead.
 */
package dravino.client;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatMessageComponent;

public final class BorderlessCommand extends CommandBase
{
    private static final String PREFIX = "\u00a7a[Borderless Window]\u00a7f ";

    private final WindowController controller;

    public BorderlessCommand(WindowController controller)
    {
        this.controller = controller;
    }

    @Override
    public String func_71517_b()
    {
        return "borderless";
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return "/borderless <status|off|fullscreen|window|reapply>";
    }

    @Override
    public int func_82362_a()
    {
        return 0;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] arguments)
    {
        String result;
        // No argument, or a lone "status", only reports the status; matching ignores case, so
        // "STATUS" works too.
        if (arguments.length == 0 || (arguments.length == 1 && "status".equalsIgnoreCase(arguments[0])))
        {
            result = controller.getStatus();
        }
        else if (arguments.length != 1)
        {
            // More than one argument is rejected before any word is checked, so "/borderless off
            // now" changes nothing.
            result = this.func_71518_a(sender);
        }
        else if ("off".equalsIgnoreCase(arguments[0]))
        {
            // Passing no screen makes the controller take the resolution from the game settings or
            // the monitor, without scanning buttons.
            controller.setMode(WindowMode.OFF, null);
            result = controller.getStatus();
        }
        else if ("fullscreen".equalsIgnoreCase(arguments[0]) || "borderless".equalsIgnoreCase(arguments[0]))
        {
            controller.setMode(WindowMode.BORDERLESS_FULLSCREEN, null);
            result = controller.getStatus();
        }
        else if ("window".equalsIgnoreCase(arguments[0]))
        {
            controller.setMode(WindowMode.BORDERLESS_WINDOW, null);
            result = controller.getStatus();
        }
        else if ("reapply".equalsIgnoreCase(arguments[0]))
        {
            controller.reapply(null);
            result = controller.getStatus();
        }
        else
        {
            result = this.func_71518_a(sender);
        }

        // Every branch ends here, so the sender gets exactly one prefixed reply per command.
        sender.func_70006_a(ChatMessageComponent.func_111066_d(PREFIX + result));
    }
}
