package windows;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import dravino.client.nativewin.DwmApi;
import dravino.client.nativewin.Gdi32;
import dravino.client.nativewin.Kernel32;
import dravino.client.nativewin.MonitorInfo;
import dravino.client.nativewin.User32;
import dravino.client.nativewin.WinRect;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * Stand-in for Windows' window manager, in the place of user32, gdi32, dwmapi and kernel32. Its one
 * top-level window is this process's LWJGL display and its one monitor the desktop. It is plain
 * Java because JNA refuses Win32's calling convention on Linux; install() hands it to the mod's
 * bindings.
 */
public class Win32 implements User32, Gdi32, DwmApi, Kernel32
{
    private static final int GWL_STYLE = -16;
    private static final int GWL_EXSTYLE = -20;
    private static final int WS_VISIBLE = 0x10000000;
    /**
     * Caption, system menu, thick frame, minimise and maximise boxes: a normal resizable window.
     */
    private static final int WS_OVERLAPPEDWINDOW = 0x00CF0000;
    private static final int WS_EX_WINDOWEDGE = 0x00000100;
    private static final int SWP_NOSIZE = 0x0001;
    private static final int SWP_NOMOVE = 0x0002;
    private static final int SWP_NOZORDER = 0x0004;
    private static final long HWND_TOPMOST = -1;
    private static final long HWND_NOTOPMOST = -2;
    private static final int RGN_DIFF = 4;

    private final Pointer window = new Pointer(0x10010);
    private final Pointer monitor = new Pointer(0x10020);
    private final Map<Integer, Integer> windowLongs = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> dwmAttributes = new HashMap<Integer, Integer>();
    private final Map<Pointer, Area> regions = new HashMap<Pointer, Area>();
    private long nextRegion = 0x20000;
    private Pointer windowRegion;
    private boolean topmost;

    public Win32()
    {
        windowLongs.put(GWL_STYLE, WS_OVERLAPPEDWINDOW | WS_VISIBLE);
        windowLongs.put(GWL_EXSTYLE, WS_EX_WINDOWEDGE);
    }

    /**
     * Makes each binding's INSTANCE this stand-in, then reports Windows to the mod. Called once the
     * display exists, so LWJGL and JNA have read the real os.name.
     */
    public static Win32 install()
    {
        Win32 windows = new Win32();
        MockedStatic<Native> libraries = Mockito.mockStatic(Native.class, Mockito.CALLS_REAL_METHODS);
        try
        {
            libraries.when(() -> Native.loadLibrary("user32", User32.class)).thenReturn(windows);
            libraries.when(() -> Native.loadLibrary("gdi32", Gdi32.class)).thenReturn(windows);
            libraries.when(() -> Native.loadLibrary("dwmapi", DwmApi.class)).thenReturn(windows);
            libraries.when(() -> Native.loadLibrary("kernel32", Kernel32.class)).thenReturn(windows);
            // Reading each INSTANCE runs its initialiser, which loads the library through the mock.
            if (User32.INSTANCE != windows || Gdi32.INSTANCE != windows || DwmApi.INSTANCE != windows
                || Kernel32.INSTANCE != windows)
            {
                throw new IllegalStateException("a Win32 binding was loaded before the stand-in");
            }
        }
        finally
        {
            libraries.close();
        }
        System.setProperty("os.name", "Windows 10");
        return windows;
    }

    public boolean isTopmost()
    {
        return topmost;
    }

    /**
     * The window's region, or null for its full rectangle.
     */
    public Area getWindowRegion()
    {
        return windowRegion == null ? null : regions.get(windowRegion);
    }

    public Integer getDwmAttribute(int attribute)
    {
        return dwmAttributes.get(attribute);
    }

    @Override
    public int GetCurrentProcessId()
    {
        String name = ManagementFactory.getRuntimeMXBean().getName();
        return Integer.parseInt(name.substring(0, name.indexOf('@')));
    }

    @Override
    public boolean EnumWindows(WindowEnumCallback callback, Pointer lParam)
    {
        if (Display.isCreated())
        {
            callback.callback(window, lParam);
        }
        return true;
    }

    @Override
    public boolean IsWindowVisible(Pointer hWnd)
    {
        return window.equals(hWnd) && (windowLongs.get(GWL_STYLE) & WS_VISIBLE) != 0;
    }

    @Override
    public int GetWindowTextW(Pointer hWnd, char[] buffer, int maxCount)
    {
        String title = Display.getTitle();
        int length = Math.min(title.length(), maxCount - 1);
        title.getChars(0, length, buffer, 0);
        buffer[length] = 0;
        return length;
    }

    @Override
    public int GetWindowThreadProcessId(Pointer hWnd, IntByReference processId)
    {
        processId.setValue(GetCurrentProcessId());
        // Returns the calling Java thread's id, not the id of the thread that created the window,
        // and ignores the handle.
        return (int)Thread.currentThread().getId();
    }

    @Override
    public int GetWindowLongW(Pointer hWnd, int index)
    {
        // An index that neither the constructor nor SetWindowLongW has set throws here, where
        // Windows returns 0; the handle is not checked.
        return windowLongs.get(index);
    }

    @Override
    public int SetWindowLongW(Pointer hWnd, int index, int newLong)
    {
        // The new value is only stored and never changes the LWJGL display's frame, as a style
        // change does to a real window on Windows.
        return windowLongs.put(index, newLong);
    }

    @Override
    public boolean GetWindowRect(Pointer hWnd, WinRect rect)
    {
        if (!window.equals(hWnd))
        {
            return false;
        }
        rect.left = Display.getX();
        rect.top = Display.getY();
        rect.right = rect.left + Display.getWidth();
        rect.bottom = rect.top + Display.getHeight();
        rect.write();
        return true;
    }

    @Override
    public boolean SetWindowPos(Pointer hWnd, Pointer insertAfter, int x, int y, int cx, int cy, int flags)
    {
        if (!window.equals(hWnd))
        {
            return false;
        }
        // Only HWND_TOPMOST and HWND_NOTOPMOST are acted on, and only by setting a flag; Windows
        // also honours HWND_TOP and HWND_BOTTOM and reorders the windows.
        if ((flags & SWP_NOZORDER) == 0 && Pointer.nativeValue(insertAfter) == HWND_TOPMOST)
        {
            topmost = true;
        }
        else if ((flags & SWP_NOZORDER) == 0 && Pointer.nativeValue(insertAfter) == HWND_NOTOPMOST)
        {
            topmost = false;
        }
        try
        {
            if ((flags & SWP_NOMOVE) == 0)
            {
                Display.setLocation(x, y);
            }
            // A new display mode recreates the window, so it is set only for a new size.
            if ((flags & SWP_NOSIZE) == 0 && (cx != Display.getWidth() || cy != Display.getHeight()))
            {
                Display.setDisplayMode(new DisplayMode(cx, cy));
            }
            // Windows moves the window at once; X tells LWJGL of a move a moment later.
            long end = System.currentTimeMillis() + 200;
            while ((flags & SWP_NOMOVE) == 0 && (Display.getX() != x || Display.getY() != y) && System.currentTimeMillis() < end)
            {
                Display.processMessages();
            }
            return true;
        }
        catch (LWJGLException exception)
        {
            return false;
        }
    }

    @Override
    public Pointer MonitorFromWindow(Pointer hWnd, int flags)
    {
        // The one monitor comes back for any handle and flags, where Windows can return null under
        // MONITOR_DEFAULTTONULL.
        return monitor;
    }

    @Override
    public boolean GetMonitorInfoW(Pointer hMonitor, MonitorInfo info)
    {
        info.readField("cbSize");
        if (!monitor.equals(hMonitor) || info.cbSize != info.size())
        {
            return false;
        }
        DisplayMode desktop = Display.getDesktopDisplayMode();
        // No taskbar: the work area is the whole monitor.
        for (WinRect rect : new WinRect[] { info.rcMonitor, info.rcWork })
        {
            rect.left = 0;
            rect.top = 0;
            rect.right = desktop.getWidth();
            rect.bottom = desktop.getHeight();
        }
        info.write();
        return true;
    }

    @Override
    public boolean SetForegroundWindow(Pointer hWnd)
    {
        // Reports success for the window but changes no focus or order, unlike Windows, which
        // brings the window to the front.
        return window.equals(hWnd);
    }

    @Override
    public int SetWindowRgn(Pointer hWnd, Pointer region, boolean redraw)
    {
        if (!window.equals(hWnd) || (region != null && !regions.containsKey(region)))
        {
            return 0;
        }
        // The system owns the region it replaces, and deletes it.
        if (windowRegion != null)
        {
            regions.remove(windowRegion);
        }
        // The region is only recorded for getWindowRegion; unlike Windows, it does not clip what
        // the display shows.
        windowRegion = region;
        return 1;
    }

    @Override
    public Pointer CreateRectRgn(int left, int top, int right, int bottom)
    {
        Pointer region = new Pointer(nextRegion++);
        regions.put(region, new Area(new Rectangle(left, top, right - left, bottom - top)));
        return region;
    }

    /**
     * Returns ERROR (0), or the region's kind: 1 empty, 2 a rectangle, 3 any other shape.
     */
    @Override
    public int CombineRgn(Pointer destination, Pointer source1, Pointer source2, int mode)
    {
        // Only RGN_DIFF is supported; Windows also combines regions with RGN_AND, RGN_OR, RGN_XOR
        // and RGN_COPY.
        if (mode != RGN_DIFF || !regions.containsKey(destination) || !regions.containsKey(source1)
            || !regions.containsKey(source2))
        {
            return 0;
        }
        Area result = new Area(regions.get(source1));
        result.subtract(regions.get(source2));
        regions.put(destination, result);
        return result.isEmpty() ? 1 : result.isRectangular() ? 2 : 3;
    }

    @Override
    public boolean DeleteObject(Pointer object)
    {
        return object != null && !object.equals(windowRegion) && regions.remove(object) != null;
    }

    @Override
    public int DwmSetWindowAttribute(Pointer hwnd, int dwAttribute, IntByReference pvAttribute, int cbAttribute)
    {
        // The value is stored without checking the handle, attribute or size, and 0 (S_OK) always
        // comes back, where Windows rejects an unknown attribute or a wrong size.
        dwmAttributes.put(dwAttribute, pvAttribute.getValue());
        return 0;
    }
}
