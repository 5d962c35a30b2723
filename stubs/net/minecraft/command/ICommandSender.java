package net.minecraft.command;

import net.minecraft.util.ChatMessageComponent;

/**
 * Stand-in for the game's command sender: whoever a command's reply goes to.
 */
public interface ICommandSender
{
    void func_70006_a(ChatMessageComponent message);
}
