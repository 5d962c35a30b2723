/*
 * Moves the LWJGL Display's Win32 window between its decorated state and a borderless one sized to
 * given bounds, using JNA calls on a window handle that is looked up once and cached. Before the
 * first switch to borderless, the decorated styles, rectangle and client size are captured so
 * restoreDecorated can put them back. makeBorderless strips the frame styles, removes the DWM
 * border, positions the window and can clip one corner pixel. The topmost field tracks the z-order
 * so it is changed only when the wanted state differs.
 */
package dravino.client.nativewin;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import org.lwjgl.opengl.Display;

public final class NativeWindow {
    private static final int GWL_STYLE = -16;
    private static final int GWL_EXSTYLE = -20;

    private static final int WS_VISIBLE = 0x10000000;
    private static final int WS_CAPTION = 0x00C00000;
    private static final int WS_THICKFRAME = 0x00040000;
    private static final int WS_MINIMIZEBOX = 0x00020000;
    private static final int WS_MAXIMIZEBOX = 0x00010000;
    private static final int WS_SYSMENU = 0x00080000;

    private static final int WS_EX_DLGMODALFRAME = 0x00000001;
    private static final int WS_EX_WINDOWEDGE = 0x00000100;
    private static final int WS_EX_CLIENTEDGE = 0x00000200;
    private static final int WS_EX_APPWINDOW = 0x00040000;

    private static final int WS_EX_STATICEDGE = 0x00020000;

    private static final int SWP_NOSIZE = 0x0001;
    private static final int SWP_NOMOVE = 0x0002;
    private static final int SWP_NOZORDER = 0x0004;
    private static final int SWP_NOACTIVATE = 0x0010;
    private static final int SWP_FRAMECHANGED = 0x0020;
    private static final int SWP_SHOWWINDOW = 0x0040;
    private static final int SWP_NOOWNERZORDER = 0x0200;

    private static final int MONITOR_DEFAULTTONEAREST = 2;

    private static final int DWMWA_BORDER_COLOR = 34;
    /**
     * DWM border colour sentinels: COLOR_DEFAULT restores the system border and COLOR_NONE
     * suppresses it.
     */
    private static final int DWMWA_COLOR_DEFAULT = -1;
    private static final int DWMWA_COLOR_NONE = -2;

    /**
     * RGN_DIFF keeps the part of the first source that is not in the second, and CombineRgn
     * reports failure as ERROR (0).
     */
    private static final int RGN_DIFF = 4;
    private static final int ERROR = 0;

    /**
     * Special insert-after handles for SetWindowPos: -1 puts the window in the topmost band, and
     * -2 places it above all non-topmost windows.
     */
    private static final Pointer HWND_TOPMOST = new Pointer(-1L);
    private static final Pointer HWND_NOTOPMOST = new Pointer(-2L);

    /**
     * Cached handle. While it is null, the next findWindow enumerates the top-level windows again.
     */
    private Pointer window;
    private int originalStyle;
    private int originalExtendedStyle;
    private WinRect originalRectangle;
    private int originalClientWidth;
    private int originalClientHeight;
    private boolean originalResizable = true;

    /**
     * restoreDecorated reapplies the original fields only when this is true.
     */
    private boolean captured;
    private boolean borderless;
    /**
     * Records whether this class last put the window in the topmost band, so redundant
     * SetWindowPos calls can be skipped.
     */
    private boolean topmost;

    public boolean isAvailable() {
        return findWindow() != null;
    }

    /**
     * Resets topmost as well, because the next lookup may find a different window.
     */
    public void invalidateHandle() {
        window = null;
        topmost = false;
    }

    public void captureWindowedState() {
        Pointer hwnd = findWindow();
        // Skipped while borderless or fullscreen, so the stored state is always a decorated
        // windowed one.
        if (hwnd == null || borderless || Display.isFullscreen()) {
            return;
        }

        WinRect rectangle = new WinRect();
        if (!User32.INSTANCE.GetWindowRect(hwnd, rectangle)) {
            return;
        }
        // read() copies the filled native struct back into the Java fields.
        rectangle.read();

        originalStyle = User32.INSTANCE.GetWindowLongW(hwnd, GWL_STYLE);
        originalExtendedStyle = User32.INSTANCE.GetWindowLongW(hwnd, GWL_EXSTYLE);
        originalRectangle = rectangle.copy();
        // Clamped to at least 1, so the getters below, which treat 0 as not captured, treat any
        // capture as valid.
        originalClientWidth = Math.max(1, Display.getWidth());
        originalClientHeight = Math.max(1, Display.getHeight());
        originalResizable = Display.isResizable();
        captured = true;
    }

    public WinRect getMonitorBounds() {
        Pointer hwnd = findWindow();
        if (hwnd == null) {
            return null;
        }

        Pointer monitor = User32.INSTANCE.MonitorFromWindow(hwnd, MONITOR_DEFAULTTONEAREST);
        if (monitor == null) {
            return null;
        }

        MonitorInfo information = new MonitorInfo();
        // write() pushes the struct to native memory first, including its size field.
        information.write();
        if (!User32.INSTANCE.GetMonitorInfoW(monitor, information)) {
            return null;
        }

        information.read();
        // rcMonitor is the whole monitor rectangle, including any area the taskbar covers.
        return information.rcMonitor.copy();
    }

    public void makeBorderless(WinRect bounds, boolean compositionGuard, boolean coverTaskbar) {
        Pointer hwnd = findWindow();
        if (hwnd == null || bounds == null) {
            return;
        }

        // Capturing here lets restoreDecorated work even when the caller never captured first.
        if (!captured) {
            captureWindowedState();
        }

        // The styles are built from the saved originals, not the current ones, so repeated calls
        // give the same result. Caption, frame, buttons and system menu are removed while
        // WS_VISIBLE is forced, the edge bits are dropped, and WS_EX_APPWINDOW keeps the taskbar
        // entry.
        int decorations = WS_CAPTION | WS_THICKFRAME | WS_MINIMIZEBOX | WS_MAXIMIZEBOX | WS_SYSMENU;
        int style = (originalStyle & ~decorations) | WS_VISIBLE;
        int frameless = WS_EX_DLGMODALFRAME | WS_EX_WINDOWEDGE | WS_EX_CLIENTEDGE | WS_EX_STATICEDGE;
        int exStyle = (originalExtendedStyle | WS_EX_APPWINDOW) & ~frameless;

        User32.INSTANCE.SetWindowLongW(hwnd, GWL_STYLE, style);
        User32.INSTANCE.SetWindowLongW(hwnd, GWL_EXSTYLE, exStyle);
        setDwmBorderColour(hwnd, DWMWA_COLOR_NONE);

        int width = Math.max(1, bounds.getWidth());
        int height = Math.max(1, bounds.getHeight());
        int flags = SWP_NOACTIVATE | SWP_FRAMECHANGED | SWP_SHOWWINDOW | SWP_NOOWNERZORDER;
        // To cover the taskbar, the window is raised into the topmost band. Otherwise a window
        // this class made topmost is dropped with HWND_NOTOPMOST, and in the remaining case
        // SWP_NOZORDER leaves the order unchanged and the null handle is ignored.
        Pointer insertAfter = null;
        if (coverTaskbar) {
            insertAfter = HWND_TOPMOST;
        } else if (topmost) {
            insertAfter = HWND_NOTOPMOST;
        } else {
            flags |= SWP_NOZORDER;
        }

        User32.INSTANCE.SetWindowPos(hwnd, insertAfter, bounds.left, bounds.top, width, height, flags);
        // Without the guard, any earlier region is removed so that a stale cutout does not remain.
        if (compositionGuard) {
            applyCompositionGuard(hwnd, width, height);
        } else {
            clearWindowRegion(hwnd);
        }

        borderless = true;
        topmost = coverTaskbar;
    }

    public void setTopmost(boolean requested) {
        Pointer hwnd = findWindow();
        // Topmost is allowed only while borderless, so a request made while decorated counts as
        // false, and no native call is made when the state already matches.
        boolean target = requested && borderless;
        if (hwnd == null || topmost == target) {
            return;
        }

        // SWP_NOMOVE and SWP_NOSIZE make the zero position and size ignored, so only the z-order
        // changes.
        User32.INSTANCE.SetWindowPos(
                hwnd,
                target ? HWND_TOPMOST : HWND_NOTOPMOST,
                0,
                0,
                0,
                0,
                SWP_NOMOVE | SWP_NOSIZE | SWP_NOACTIVATE | SWP_NOOWNERZORDER);
        topmost = target;
    }

    public boolean isTopmost() {
        return topmost;
    }

    public void restoreDecorated() {
        Pointer hwnd = findWindow();
        if (hwnd == null) {
            return;
        }
        // The topmost band and any corner cutout are reset even when no state was captured.
        // Without a capture, the styles and position stay as they are.
        setTopmost(false);
        clearWindowRegion(hwnd);

        if (captured) {
            Display.setResizable(originalResizable);
            User32.INSTANCE.SetWindowLongW(hwnd, GWL_STYLE, originalStyle);
            User32.INSTANCE.SetWindowLongW(hwnd, GWL_EXSTYLE, originalExtendedStyle);
            setDwmBorderColour(hwnd, DWMWA_COLOR_DEFAULT);
            // SWP_FRAMECHANGED makes the restored frame styles take effect, and the saved outer
            // rectangle, clamped to 1x1, restores the position and size.
            User32.INSTANCE.SetWindowPos(
                    hwnd,
                    null,
                    originalRectangle.left,
                    originalRectangle.top,
                    Math.max(1, originalRectangle.getWidth()),
                    Math.max(1, originalRectangle.getHeight()),
                    SWP_NOZORDER | SWP_NOACTIVATE | SWP_FRAMECHANGED | SWP_SHOWWINDOW);
        }
        borderless = false;
        topmost = false;
    }

    public int getOriginalClientWidth() {
        // Before any capture this field is 0, so the current Display width is returned instead.
        return originalClientWidth > 0 ? originalClientWidth : Math.max(1, Display.getWidth());
    }

    public int getOriginalClientHeight() {
        return originalClientHeight > 0 ? originalClientHeight : Math.max(1, Display.getHeight());
    }

    public boolean isBorderless() {
        return borderless;
    }

    // Clips the bottom-right pixel out of the window region.
    private void applyCompositionGuard(Pointer hwnd, int width, int height) {
        // Below 2x2 no cut is made, and any existing region is cleared instead.
        if (width < 2 || height < 2) {
            clearWindowRegion(hwnd);
            return;
        }

        Pointer region = null;
        Pointer cornerCutout = null;

        try {
            // For 1920x1080 the full region spans (0,0) to (1920,1080) and the cutout spans
            // (1919,1079) to (1920,1080). RGN_DIFF therefore leaves everything except the
            // bottom-right pixel.
            region = Gdi32.INSTANCE.CreateRectRgn(0, 0, width, height);
            cornerCutout = Gdi32.INSTANCE.CreateRectRgn(width - 1, height - 1, width, height);

            // If either allocation failed, finally still frees whichever one succeeded.
            if (region == null || cornerCutout == null) {
                return;
            }

            // The result is written into region, which is both the destination and the first
            // source.
            if (Gdi32.INSTANCE.CombineRgn(region, region, cornerCutout, RGN_DIFF) != ERROR) {
                if (User32.INSTANCE.SetWindowRgn(hwnd, region, true) != 0) {
                    // The system owns the region once it has been set.
                    region = null;
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (cornerCutout != null) {
                Gdi32.INSTANCE.DeleteObject(cornerCutout);
            }
            if (region != null) {
                // Reached only when SetWindowRgn failed or was never attempted, because a region
                // handed to the window must not be deleted.
                Gdi32.INSTANCE.DeleteObject(region);
            }
        }
    }

    private void clearWindowRegion(Pointer hwnd) {
        try {
            // A null region removes any clipping, and exceptions are swallowed so that restoring
            // continues.
            User32.INSTANCE.SetWindowRgn(hwnd, null, true);
        } catch (Throwable ignored) {
        }
    }

    // Picks the visible window of this process whose title matches the display title,
    // otherwise the largest visible one.
    private Pointer findWindow() {
        if (window != null) {
            return window;
        }

        int processId = Kernel32.INSTANCE.GetCurrentProcessId();
        // Single-element arrays let the anonymous callback update the best match, because captured
        // locals must be effectively final.
        Pointer[] bestWindow = new Pointer[1];
        // Starting at -1 lets even a zero-area visible window be picked.
        int[] bestArea = new int[] { -1 };
        String expectedTitle = Display.getTitle();

        User32.WindowEnumCallback callback = new User32.WindowEnumCallback() {
            @Override
            public boolean callback(Pointer candidate, Pointer data) {
                if (!User32.INSTANCE.IsWindowVisible(candidate)) {
                    return true;
                }

                IntByReference owner = new IntByReference();
                User32.INSTANCE.GetWindowThreadProcessId(candidate, owner);
                if (owner.getValue() != processId) {
                    return true;
                }

                // Titles longer than 511 characters are truncated, and Native.toString stops at
                // the first NUL.
                char[] titleCharacters = new char[512];
                User32.INSTANCE.GetWindowTextW(candidate, titleCharacters, titleCharacters.length);
                String title = Native.toString(titleCharacters);

                WinRect rectangle = new WinRect();
                if (!User32.INSTANCE.GetWindowRect(candidate, rectangle)) {
                    return true;
                }
                rectangle.read();

                // Negative extents count as zero.
                int area = Math.max(0, rectangle.getWidth()) * Math.max(0, rectangle.getHeight());
                // An exact title match wins outright: returning false stops EnumWindows.
                if (expectedTitle != null && expectedTitle.equals(title)) {
                    bestWindow[0] = candidate;
                    bestArea[0] = Integer.MAX_VALUE;
                    return false;
                }

                if (area > bestArea[0]) {
                    bestWindow[0] = candidate;
                    bestArea[0] = area;
                }
                return true;
            }
        };

        User32.INSTANCE.EnumWindows(callback, null);
        // A failed lookup caches null, so the enumeration is retried on the next call.
        window = bestWindow[0];
        return window;
    }

    private void setDwmBorderColour(Pointer hwnd, int colour) {
        try {
            IntByReference value = new IntByReference(colour);
            // The size argument is the byte size of the int value; failures, such as the
            // attribute being unsupported, are ignored.
            DwmApi.INSTANCE.DwmSetWindowAttribute(hwnd, DWMWA_BORDER_COLOR, value, Integer.BYTES);
        } catch (Throwable ignored) {
        }
    }
}
