/*
 * Binds the gdi32 calls that build rectangular regions, subtract one region from another and free
 * the resulting GDI objects.
 */
package dravino.client.nativewin;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.win32.StdCallLibrary;

public interface Gdi32 extends StdCallLibrary {
    Gdi32 INSTANCE = Native.loadLibrary("gdi32", Gdi32.class);

    Pointer CreateRectRgn(int left, int top, int right, int bottom);

    int CombineRgn(Pointer destination, Pointer source1, Pointer source2, int mode);

    boolean DeleteObject(Pointer object);
}
