package dravino.client.nativewin;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Win32 MONITORINFO. Windows refuses any cbSize but the structure's own, so it is set here.
 */
public class MonitorInfo extends Structure {
    public int cbSize;
    public WinRect rcMonitor = new WinRect();
    public WinRect rcWork = new WinRect();
    public int dwFlags;

    public MonitorInfo() {
        cbSize = size();
    }

    @Override
    protected List<String> getFieldOrder() {
        // JNA lays out the memory in this order, which must match MONITORINFO.
        return Arrays.asList("cbSize", "rcMonitor", "rcWork", "dwFlags");
    }
}
