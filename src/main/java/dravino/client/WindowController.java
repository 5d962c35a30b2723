/*
 * Owns the borderless mode and makes the native window and the game's stored size match it. The
 * tick handler, the settings wrapper and the command share one instance, and modes apply only
 * after initialiseIfNeeded has run with a created display. applyWindowedMode makes every mode
 * change that resizes the window, and it sets the applying flag so that tick checks stand aside
 * meanwhile. Exclusive fullscreen blocks such changes, and entering it forces the mode to OFF. The
 * selected resolution comes from the settings field ofFullscreenMode, else from a button label,
 * else from the monitor size.
 */
package dravino.client;

import dravino.client.nativewin.NativeWindow;
import dravino.client.nativewin.WinRect;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.ChatMessageComponent;

import org.lwjgl.opengl.Display;

public final class WindowController
{
    private static final String PREFIX = "\u00a7a[Borderless Window]\u00a7f ";
    /**
     * Two numbers of 3 to 5 digits around an x, e.g. "1920 x 1080" or "1280X720"; the first match
     * in the text is used.
     */
    private static final Pattern RESOLUTION_PATTERN = Pattern.compile("(\\d{3,5})\\s*[xX]\\s*(\\d{3,5})");

    private final NativeWindow nativeWindow = new NativeWindow();

    /**
     * Starts from the saved mode, so BorderlessConfig must be initialised before this object is
     * built.
     */
    private WindowMode mode = BorderlessConfig.getMode();
    /**
     * Size read from the chosen fullscreen resolution and used to size BORDERLESS_WINDOW; when
     * parsed, it is at least 320x240.
     */
    private int selectedWidth;
    private int selectedHeight;
    /**
     * Size last applied to the native window, as reported in the status text.
     */
    private int physicalWidth;
    private int physicalHeight;
    private boolean initialised;
    /**
     * True while applyWindowedMode runs, so a tick arriving meanwhile skips its transition checks.
     */
    private boolean applying;
    /**
     * Fullscreen state seen at the last check, compared against the current state to detect
     * transitions.
     */
    private boolean wasActuallyFullscreen;

    public WindowMode getMode()
    {
        return mode;
    }

    public String getButtonText()
    {
        if (isActuallyFullscreen())
        {
            return "Borderless: Exit Fullscreen First";
        }
        return mode.getButtonText();
    }

    public boolean canUseBorderlessButton()
    {
        // Disabled until initialisation and while exclusive fullscreen is on.
        return initialised && !isActuallyFullscreen();
    }

    public void initialiseIfNeeded()
    {
        // Waits for the display to exist; until then each call retries, and after the first real
        // run it never runs again.
        if (initialised || !Display.isCreated())
        {
            return;
        }

        // Set before the checks below, so an unsupported system or a fullscreen start is handled
        // once and not retried.
        initialised = true;
        if (!isWindows())
        {
            mode = WindowMode.OFF;
            BorderlessConfig.setMode(mode);
            return;
        }

        wasActuallyFullscreen = isActuallyFullscreen();
        if (wasActuallyFullscreen)
        {
            mode = WindowMode.OFF;
            BorderlessConfig.setMode(mode);
            nativeWindow.invalidateHandle();
            return;
        }

        // Records the decorated window so it can be restored later.
        nativeWindow.captureWindowedState();
        this.resolveSelectedResolution(null);

        // A saved borderless mode is applied without saving again; any other value is reset to OFF
        // in memory only.
        if (mode == WindowMode.BORDERLESS_FULLSCREEN || mode == WindowMode.BORDERLESS_WINDOW)
        {
            applyWindowedMode(mode, false);
        }
        else
        {
            mode = WindowMode.OFF;
        }
    }

    public void cycle(boolean backwards, GuiScreen screen)
    {
        if (!canUseBorderlessButton())
        {
            return;
        }

        // The resolution is re-read first, so BORDERLESS_WINDOW uses the current choice.
        resolveSelectedResolution(screen);
        WindowMode next = backwards ? mode.previous() : mode.next();
        applyWindowedMode(next, true);
    }

    public void setMode(WindowMode requestedMode, GuiScreen screen)
    {
        // A null request, or exclusive fullscreen, leaves everything unchanged.
        if (requestedMode == null || isActuallyFullscreen())
        {
            return;
        }
        resolveSelectedResolution(screen);
        applyWindowedMode(requestedMode, true);
    }

    public void reapply(GuiScreen screen)
    {
        if (isActuallyFullscreen())
        {
            return;
        }
        resolveSelectedResolution(screen);
        // Only a borderless mode is re-applied, and nothing is saved because the mode itself does
        // not change.
        if (mode == WindowMode.BORDERLESS_FULLSCREEN || mode == WindowMode.BORDERLESS_WINDOW)
        {
            applyWindowedMode(mode, false);
        }
    }

    public void beforeVanillaFullscreenToggle()
    {
        if (!initialised || isActuallyFullscreen())
        {
            return;
        }
        // Drop the borderless state before the game switches to exclusive fullscreen.
        if (mode != WindowMode.OFF || nativeWindow.isBorderless())
        {
            // Also runs when the mode is already OFF but the window is still borderless, and saves
            // OFF.
            applyWindowedMode(WindowMode.OFF, true);
        }
    }

    public void onClientTickStart()
    {
        initialiseIfNeeded();
        // Skips while a mode change is in progress, so its intermediate state is not read as a
        // transition.
        if (!initialised || applying)
        {
            return;
        }

        boolean fullscreen = isActuallyFullscreen();
        if (fullscreen && !wasActuallyFullscreen)
        {
            // Entered exclusive fullscreen: turn borderless off and forget the native handle.
            mode = WindowMode.OFF;
            BorderlessConfig.setMode(mode);
            nativeWindow.invalidateHandle();
        }
        else if (!fullscreen && wasActuallyFullscreen)
        {
            // Leaving fullscreen drops the old handle and records the new windowed state;
            // borderless stays OFF rather than coming back.
            nativeWindow.invalidateHandle();
            nativeWindow.captureWindowedState();
            mode = WindowMode.OFF;
            BorderlessConfig.setMode(mode);
        }

        wasActuallyFullscreen = fullscreen;
        if (!fullscreen && mode == WindowMode.OFF)
        {
            // While windowed and OFF, the decorated state is captured again on every tick, so a
            // later restore uses the latest one.
            nativeWindow.captureWindowedState();
        }
    }

    public void refreshResolutionFromScreen(GuiScreen screen)
    {
        int previousWidth = selectedWidth;
        int previousHeight = selectedHeight;
        resolveSelectedResolution(screen);
        // Re-applies only when the size changed and BORDERLESS_WINDOW is active, because
        // BORDERLESS_FULLSCREEN ignores the selected size.
        if (previousWidth != selectedWidth || previousHeight != selectedHeight)
        {
            if (mode == WindowMode.BORDERLESS_WINDOW && !isActuallyFullscreen())
            {
                applyWindowedMode(mode, false);
            }
        }
    }

    public String getStatus()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        StringBuilder result = new StringBuilder();
        // e.g. "Borderless mode: BORDERLESS_WINDOW, window 1280x720, ..." followed by the topmost
        // and fullscreen flags.
        result.append("Borderless mode: ").append(mode.name());
        if (mode == WindowMode.BORDERLESS_FULLSCREEN)
        {
            result.append(", native window ").append(physicalWidth).append('x').append(physicalHeight)
                .append("; selected fullscreen resolution is not used");
        }
        else if (mode == WindowMode.BORDERLESS_WINDOW)
        {
            result.append(", window ").append(physicalWidth).append('x').append(physicalHeight);
        }
        result.append(", presentation guard active, topmost ").append(nativeWindow.isTopmost())
            .append(", Minecraft fullscreen ").append(minecraft.func_71372_G())
            .append(", LWJGL fullscreen ").append(Display.isFullscreen())
            .append('.');
        return result.toString();
    }

    public void announce(String message)
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        // No message is sent while that field is null.
        if (minecraft.field_71439_g != null)
        {
            minecraft.field_71439_g.func_70006_a(ChatMessageComponent.func_111066_d(PREFIX + message));
        }
    }

    private void applyWindowedMode(WindowMode requestedMode, boolean save)
    {
        if (requestedMode == null || isActuallyFullscreen())
        {
            return;
        }

        applying = true;
        try
        {
            if (requestedMode == WindowMode.OFF)
            {
                restoreWindowedMode();
                mode = WindowMode.OFF;
            }
            else
            {
                // State is captured only while the window is still decorated, so moving between
                // the two borderless modes keeps the original window to restore.
                if (!nativeWindow.isBorderless())
                {
                    nativeWindow.captureWindowedState();
                }
                mode = requestedMode;
                applyBorderlessBounds();
            }

            // Initialisation, reapply and resolution refreshes pass false because the mode is
            // already the saved one.
            if (save)
            {
                BorderlessConfig.setMode(mode);
            }
        }
        catch (Throwable exception)
        {
            // Any failure, including native errors, falls back to OFF, saves it and tries to
            // restore decoration; errors in that attempt are dropped.
            exception.printStackTrace();
            mode = WindowMode.OFF;
            BorderlessConfig.setMode(mode);
            try
            {
                nativeWindow.restoreDecorated();
                processWindowMessages();
            }
            catch (Throwable ignored)
            {
            }
        }
        finally
        {
            // Cleared even after a failure, so tick checks resume.
            applying = false;
        }
    }

    private void applyBorderlessBounds()
    {
        WinRect monitor = nativeWindow.getMonitorBounds();
        if (monitor == null)
        {
            return;
        }

        // Clamped to 1 so that a degenerate rectangle cannot give zero or negative sizes.
        int monitorWidth = Math.max(1, monitor.getWidth());
        int monitorHeight = Math.max(1, monitor.getHeight());
        WinRect target = new WinRect();

        if (mode == WindowMode.BORDERLESS_FULLSCREEN)
        {
            target.left = monitor.left;
            target.top = monitor.top;
            target.right = monitor.right;
            target.bottom = monitor.bottom;

            // Leave the window one pixel narrower than the monitor.
            if (monitorWidth > 2)
            {
                // e.g. a 1920x1080 monitor gives a 1919x1080 window; monitors 2 pixels wide or
                // less keep their full width.
                target.right--;
            }

            physicalWidth = Math.max(1, target.getWidth());
            physicalHeight = Math.max(1, target.getHeight());
            nativeWindow.makeBorderless(target, true, true);
            // Pending window messages are handled before the game's stored size changes.
            this.processWindowMessages();
            this.setMinecraftAndScreenDimensions(physicalWidth, physicalHeight);
        }
        else
        {
            // The selected size is held between 320x240 and the monitor size, then centred:
            // 1280x720 on a 1920x1080 monitor at the origin gives x 320 and y 180.
            int width = Math.min(Math.max(320, selectedWidth), monitorWidth);
            int height = Math.min(Math.max(240, selectedHeight), monitorHeight);
            int x = monitor.left + (monitorWidth - width) / 2;
            int y = monitor.top + (monitorHeight - height) / 2;

            target.left = x;
            target.top = y;
            target.right = x + width;
            target.bottom = y + height;

            physicalWidth = width;
            physicalHeight = height;
            nativeWindow.makeBorderless(target, false, false);
            this.processWindowMessages();
            this.setMinecraftAndScreenDimensions(width, height);
        }
    }

    private void restoreWindowedMode()
    {
        // Read before decoration is restored, from the state captured while the window was
        // decorated.
        int width = nativeWindow.getOriginalClientWidth();
        int height = nativeWindow.getOriginalClientHeight();
        if (nativeWindow.isBorderless())
        {
            nativeWindow.restoreDecorated();
            this.processWindowMessages();
        }
        physicalWidth = width;
        physicalHeight = height;
        this.setMinecraftAndScreenDimensions(width, height);
    }

    private void setMinecraftAndScreenDimensions(int width, int height)
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        // Sizes below 1 are raised to 1.
        width = Math.max(1, width);
        height = Math.max(1, height);
        minecraft.field_71443_c = width;
        minecraft.field_71440_d = height;

        if (minecraft.field_71462_r != null)
        {
            ScaledResolution resolution = new ScaledResolution(minecraft.field_71474_y, width, height);
            int scaledWidth = resolution.func_78326_a();
            int scaledHeight = resolution.func_78328_b();
            // An open screen is laid out again only when its scaled size would actually change, so
            // it keeps its buttons otherwise.
            if (minecraft.field_71462_r.field_73880_f != scaledWidth
                || minecraft.field_71462_r.field_73881_g != scaledHeight)
            {
                minecraft.field_71462_r.func_73872_a(minecraft, scaledWidth, scaledHeight);
            }
        }
    }

    private void processWindowMessages()
    {
        Display.processMessages();
    }

    private void resolveSelectedResolution(GuiScreen screen)
    {
        // Sources in order: the settings field, then button labels on the given screen, then the
        // monitor size, then the desktop display mode.
        String value = this.readOptiFineFullscreenMode();
        int[] parsed = parseResolution(value);
        if (parsed == null && screen != null)
        {
            parsed = parseResolutionFromButtons(screen);
        }

        WinRect monitor = nativeWindow.getMonitorBounds();
        int fallbackWidth = monitor != null ? Math.max(1, monitor.getWidth()) : Math.max(1, Display.getDesktopDisplayMode().getWidth());
        int fallbackHeight = monitor != null ? Math.max(1, monitor.getHeight()) : Math.max(1, Display.getDesktopDisplayMode().getHeight());

        if (parsed == null)
        {
            selectedWidth = fallbackWidth;
            selectedHeight = fallbackHeight;
        }
        else
        {
            // Parsed values are raised to at least 320x240, e.g. "300x200" becomes 320x240.
            selectedWidth = Math.max(320, parsed[0]);
            selectedHeight = Math.max(240, parsed[1]);
        }
    }

    private String readOptiFineFullscreenMode()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        // Walks up the settings object's class chain, because the field may be declared on a
        // superclass.
        Class<?> type = minecraft.field_71474_y.getClass();
        while (type != null)
        {
            try
            {
                Field field = type.getDeclaredField("ofFullscreenMode");
                field.setAccessible(true);
                Object value = field.get(minecraft.field_71474_y);
                return value == null ? null : value.toString();
            }
            catch (NoSuchFieldException ignored)
            {
                type = type.getSuperclass();
            }
            catch (Throwable ignored)
            {
                // Any other failure yields null, so the next source is tried.
                return null;
            }
        }
        return null;
    }

    private int[] parseResolutionFromButtons(GuiScreen screen)
    {
        List<?> buttons = GuiReflection.getButtons(screen);
        if (buttons == null)
        {
            return null;
        }
        for (int i = 0; i < buttons.size(); i++)
        {
            Object value = buttons.get(i);
            if (!(value instanceof GuiButton))
            {
                continue;
            }
            GuiButton button = (GuiButton)value;
            String text = button.field_73744_e == null ? "" : button.field_73744_e.toLowerCase();
            // Only labels mentioning "fullscreen mode" are parsed, e.g. "Fullscreen Mode:
            // 1600x900" gives 1600 and 900.
            if (text.indexOf("fullscreen mode") >= 0)
            {
                int[] parsed = parseResolution(button.field_73744_e);
                if (parsed != null)
                {
                    return parsed;
                }
            }
        }
        return null;
    }

    private int[] parseResolution(String value)
    {
        // "Default", in any case and with surrounding spaces, counts as no choice.
        if (value == null || "Default".equalsIgnoreCase(value.trim()))
        {
            return null;
        }
        Matcher matcher = RESOLUTION_PATTERN.matcher(value);
        if (!matcher.find())
        {
            return null;
        }
        try
        {
            return new int[] { Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)) };
        }
        catch (NumberFormatException exception)
        {
            return null;
        }
    }

    private boolean isActuallyFullscreen()
    {
        // Either the game's flag or LWJGL's counts as exclusive fullscreen.
        return Minecraft.func_71410_x().func_71372_G() || Display.isFullscreen();
    }

    private boolean isWindows()
    {
        String operatingSystem = System.getProperty("os.name", "");
        // Case-insensitive match on the os.name property, which is treated as empty if unset.
        return operatingSystem.toLowerCase().indexOf("windows") >= 0;
    }
}
