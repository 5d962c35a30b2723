package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for the game's button. The mod's names are the game's; the position and size that
 * only the stand-ins use have plain names. Drawn as a plain rectangle, lighter when enabled.
 */
public class GuiButton
{
    public int field_73741_f;
    public int xPosition;
    public int field_73743_d;
    public int width;
    public int height;
    public String field_73744_e;
    public boolean field_73742_g = true;

    public GuiButton(int id, int x, int y, int width, int height, String text)
    {
        this.field_73741_f = id;
        this.xPosition = x;
        this.field_73743_d = y;
        this.width = width;
        this.height = height;
        this.field_73744_e = text;
    }

    /**
     * Ignores the label and hover, unlike the game's textured button.
     */
    public void func_73737_a(Minecraft minecraft, int mouseX, int mouseY)
    {
        float shade = field_73742_g ? 0.6F : 0.3F;
        GL11.glColor3f(shade, shade, shade);
        GL11.glRecti(xPosition, field_73743_d, xPosition + width, field_73743_d + height);
    }

    public boolean mousePressed(int x, int y)
    {
        return field_73742_g && x >= xPosition && y >= field_73743_d && x < xPosition + width && y < field_73743_d + height;
    }
}
