/*
 * Binds the kernel32 call that reports the current process identifier.
 */
package dravino.client.nativewin;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface Kernel32 extends StdCallLibrary {
    Kernel32 INSTANCE = Native.loadLibrary("kernel32", Kernel32.class);

    int GetCurrentProcessId();
}
