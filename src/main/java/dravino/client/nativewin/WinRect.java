package dravino.client.nativewin;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Win32 RECT. Filled by native calls, so read() must follow them before the fields are used.
 */
public class WinRect extends Structure {
    public int left;
    public int top;
    public int right;
    public int bottom;

    /**
     * Left 320 and right 1600 give 1280; right below left gives a negative width.
     */
    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    /**
     * A separate structure, so a later native fill of this one leaves the copy unchanged.
     */
    public WinRect copy() {
        WinRect copy = new WinRect();
        copy.left = left;
        copy.top = top;
        copy.right = right;
        copy.bottom = bottom;
        return copy;
    }

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList("left", "top", "right", "bottom");
    }
}
