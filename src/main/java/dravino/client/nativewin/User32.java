/*
 * Declares user32 calls through JNA for enumerating and identifying windows, for changing their
 * styles, position, z-order and region, and for querying monitor geometry and focusing a window.
 */
package dravino.client.nativewin;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;

public interface User32 extends StdCallLibrary {
    User32 INSTANCE = Native.loadLibrary("user32", User32.class);

    boolean EnumWindows(WindowEnumCallback callback, Pointer lParam);

    boolean IsWindowVisible(Pointer hWnd);

    /**
     * maxCount includes the terminating NUL, and the return value is the number of characters
     * copied.
     */
    int GetWindowTextW(Pointer hWnd, char[] buffer, int maxCount);

    int GetWindowThreadProcessId(Pointer hWnd, IntByReference processId);

    int GetWindowLongW(Pointer hWnd, int index);

    int SetWindowLongW(Pointer hWnd, int index, int newLong);

    boolean GetWindowRect(Pointer hWnd, WinRect rect);

    boolean SetWindowPos(Pointer hWnd, Pointer insertAfter, int x, int y, int cx, int cy, int flags);

    Pointer MonitorFromWindow(Pointer hWnd, int flags);

    boolean GetMonitorInfoW(Pointer monitor, MonitorInfo info);

    boolean SetForegroundWindow(Pointer hWnd);

    /**
     * Returns nonzero on success, after which the system owns the region. A null region removes
     * clipping.
     */
    int SetWindowRgn(Pointer hWnd, Pointer region, boolean redraw);

    /**
     * EnumWindows calls this once for each top-level window, and returning false stops the
     * enumeration early.
     */
    interface WindowEnumCallback extends StdCallLibrary.StdCallCallback {
        boolean callback(Pointer window, Pointer data);
    }
}
