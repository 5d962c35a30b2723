package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Stand-in for the game's screen: holds and draws its buttons, turns LWJGL's mouse and keyboard
 * input into clicks and typed keys, and closes on Escape. The mod's names are the game's; the
 * input members that only the stand-ins call have plain names.
 */
public class GuiScreen
{
    @SuppressWarnings("rawtypes")
    protected List field_73887_h = new ArrayList();
    protected Minecraft field_73882_e;
    public int field_73880_f;
    public int field_73881_g;

    public void func_73872_a(Minecraft minecraft, int width, int height)
    {
        field_73882_e = minecraft;
        field_73880_f = width;
        field_73881_g = height;
        field_73887_h.clear();
        func_73866_w_();
    }

    public void func_73866_w_()
    {
    }

    protected void func_73875_a(GuiButton button)
    {
    }

    protected void func_73869_a(char character, int keyCode)
    {
        if (keyCode == Keyboard.KEY_ESCAPE)
        {
            field_73882_e.displayGuiScreen(null);
        }
    }

    public void func_73876_c()
    {
    }

    public void func_73874_b()
    {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        for (Object button : field_73887_h)
        {
            ((GuiButton)button).func_73737_a(field_73882_e, mouseX, mouseY);
        }
    }

    public boolean func_73868_f()
    {
        return true;
    }

    public void func_73878_a(boolean result, int id)
    {
    }

    public static boolean func_73877_p()
    {
        return Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
    }

    /**
     * A left click at scaled coordinates runs the first enabled button under it.
     */
    public void mouseClicked(int x, int y, int mouseButton)
    {
        for (int i = 0; mouseButton == 0 && i < field_73887_h.size(); i++)
        {
            GuiButton button = (GuiButton)field_73887_h.get(i);
            if (button.mousePressed(x, y))
            {
                // The game also plays a click sound first.
                func_73875_a(button);
                return;
            }
        }
    }

    public void handleInput()
    {
        while (Mouse.next())
        {
            if (Mouse.getEventButtonState())
            {
                mouseClicked(Mouse.getEventX() * field_73880_f / field_73882_e.field_71443_c,
                    field_73881_g - Mouse.getEventY() * field_73881_g / field_73882_e.field_71440_d - 1,
                    Mouse.getEventButton());
            }
        }
        while (Keyboard.next())
        {
            if (Keyboard.getEventKeyState())
            {
                func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
            }
        }
    }
}
