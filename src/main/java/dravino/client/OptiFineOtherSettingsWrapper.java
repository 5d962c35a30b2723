/*
 * Stands in for a settings screen, forwarding drawing, updates, keys and button actions to the
 * wrapped screen while adding one extra button that cycles the borderless mode. On each layout,
 * and after each forwarded action, it copies the wrapped screen's buttons into its own list. It
 * then lets the controller re-read the resolution and rebuilds the extra button at the end of the
 * list. The shared WindowController decides the button's label and whether it is enabled.
 */
package dravino.client;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiSmallButton;
import net.minecraft.client.settings.EnumOptions;

public final class OptiFineOtherSettingsWrapper extends GuiScreen
{
    /**
     * Fixed id that tells the extra button apart from the wrapped screen's buttons in the action
     * handler.
     */
    private static final int BORDERLESS_BUTTON_ID = 24680;

    private final GuiScreen delegate;
    private final WindowController controller;
    private GuiButton borderlessButton;

    public OptiFineOtherSettingsWrapper(GuiScreen delegate, WindowController controller)
    {
        this.delegate = delegate;
        this.controller = controller;
    }

    @Override
    public void func_73866_w_()
    {
        // Makes sure the controller has had its chance to initialise before the button's enabled
        // state is read.
        controller.initialiseIfNeeded();

        // Let the wrapped screen build its own buttons, then mirror them here.
        delegate.func_73872_a(field_73882_e, field_73880_f, field_73881_g);
        // The list is replaced outright, so the previous extra button is dropped before a new one
        // is added.
        copyButtonsFromDelegate();
        controller.refreshResolutionFromScreen(delegate);
        createBorderlessButton();
        updateBorderlessButton();
    }

    @Override
    protected void func_73875_a(GuiButton button)
    {
        // Disabled buttons are ignored, including the extra button while exclusive fullscreen is
        // on.
        if (!button.field_73742_g)
        {
            return;
        }

        if (button.field_73741_f == BORDERLESS_BUTTON_ID)
        {
            // The boolean from the static call picks the direction: true steps to the previous
            // mode.
            controller.cycle(GuiScreen.func_73877_p(), delegate);
            updateBorderlessButton();
            return;
        }

        // Runs before the wrapped screen handles the click, so the borderless state is dropped
        // while the window is still in windowed mode.
        if (isVanillaFullscreenButton(button))
        {
            controller.beforeVanillaFullscreenToggle();
        }

        GuiReflection.invokeAction(delegate, button);
        // The wrapped screen may rebuild its buttons during the action, so the copied list and the
        // extra button are refreshed afterwards.
        copyButtonsFromDelegate();
        controller.refreshResolutionFromScreen(delegate);
        createBorderlessButton();
        updateBorderlessButton();
    }

    @Override
    protected void func_73869_a(char character, int keyCode)
    {
        GuiReflection.invokeKeyTyped(delegate, character, keyCode);
    }

    @Override
    public void func_73876_c()
    {
        delegate.func_73876_c();
    }

    @Override
    public void func_73874_b()
    {
        delegate.func_73874_b();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        // Refreshed every frame, so the label and enabled state follow fullscreen changes made
        // elsewhere.
        updateBorderlessButton();
        delegate.func_73863_a(mouseX, mouseY, partialTicks);
        // The extra button lives only in this screen's list, so the wrapped screen's draw call
        // does not include it, and it is drawn here.
        if (borderlessButton != null)
        {
            borderlessButton.func_73737_a(field_73882_e, mouseX, mouseY);
        }
    }

    @Override
    public boolean func_73868_f()
    {
        return delegate.func_73868_f();
    }

    @Override
    public void func_73878_a(boolean result, int id)
    {
        delegate.func_73878_a(result, id);
    }

    private void copyButtonsFromDelegate()
    {
        List<?> buttons = GuiReflection.getButtons(delegate);
        // The list holds the wrapped screen's own button objects, so clicks handled here act on
        // the same buttons.
        field_73887_h.clear();
        if (buttons != null)
        {
            field_73887_h.addAll(buttons);
        }
    }

    private void createBorderlessButton()
    {
        // Width 200, centred: the left edge is half the screen width minus 100, e.g. 113 on a
        // 426-wide screen.
        borderlessButton = new GuiButton(
            BORDERLESS_BUTTON_ID,
            field_73880_f / 2 - 100,
            this.findBorderlessButtonY(),
            200,
            20,
            controller.getButtonText()
        );
        field_73887_h.add(borderlessButton);
    }

    private int findBorderlessButtonY()
    {
        GuiButton reset = null;
        for (int i = 0; i < field_73887_h.size(); i++)
        {
            Object value = field_73887_h.get(i);
            if (value instanceof GuiButton)
            {
                GuiButton button = (GuiButton)value;
                String text = button.field_73744_e == null ? "" : button.field_73744_e.toLowerCase();
                // Matches on the lower-cased label, and the first match wins.
                if (text.indexOf("reset video settings") >= 0)
                {
                    reset = button;
                    break;
                }
            }
        }

        if (reset != null)
        {
            // Placed 24 above the reset button but never above 28, e.g. a reset button at y 150
            // gives 126.
            return Math.max(28, reset.field_73743_d - 24);
        }
        // Without a reset button it goes 72 up from the bottom, e.g. a height of 240 gives 168.
        return Math.max(28, field_73881_g - 72);
    }

    private void updateBorderlessButton()
    {
        if (borderlessButton != null)
        {
            borderlessButton.field_73744_e = controller.getButtonText();
            borderlessButton.field_73742_g = controller.canUseBorderlessButton();
        }
    }

    private boolean isVanillaFullscreenButton(GuiButton button)
    {
        if (button instanceof GuiSmallButton)
        {
            EnumOptions option = ((GuiSmallButton)button).func_73753_a();
            if (option == EnumOptions.USE_FULLSCREEN)
            {
                return true;
            }
        }

        String text = button.field_73744_e == null ? "" : button.field_73744_e.toLowerCase();
        // Otherwise the label decides: it must begin with "fullscreen:", compared in lower case.
        return text.indexOf("fullscreen:") == 0 && text.indexOf("fullscreen mode") != 0;
    }
}
