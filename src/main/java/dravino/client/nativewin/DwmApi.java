/*
 * Binds dwmapi's DwmSetWindowAttribute through JNA with stdcall conventions, so an int attribute
 * value can be passed by reference.
 */
package dravino.client.nativewin;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;

public interface DwmApi extends StdCallLibrary {
    DwmApi INSTANCE = Native.loadLibrary("dwmapi", DwmApi.class);

    int DwmSetWindowAttribute(Pointer hwnd, int dwAttribute, IntByReference pvAttribute, int cbAttribute);
}
