package net.minecraft.util;

/**
 * Stand-in for the game's chat message: plain text, section-sign colour codes included.
 */
public class ChatMessageComponent
{
    private final String text;

    private ChatMessageComponent(String text)
    {
        this.text = text;
    }

    public static ChatMessageComponent func_111066_d(String text)
    {
        return new ChatMessageComponent(text);
    }

    @Override
    public String toString()
    {
        return text;
    }
}
