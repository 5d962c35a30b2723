package net.minecraft.client.gui;

import net.minecraft.client.settings.EnumOptions;

/**
 * Stand-in for the game's 150-wide option button, which carries its option.
 */
public class GuiSmallButton extends GuiButton
{
    private final EnumOptions option;

    public GuiSmallButton(int id, int x, int y, EnumOptions option, String text)
    {
        super(id, x, y, 150, 20, text);
        this.option = option;
    }

    public EnumOptions func_73753_a()
    {
        return option;
    }
}
