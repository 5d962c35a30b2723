/*
 * Defines the three borderless display choices, each with its button label. Modes cycle in
 * declaration order and wrap around, and a lenient lookup turns a null or unknown name into OFF.
 */
package dravino.client;

public enum WindowMode {
    OFF("Borderless: OFF"),
    BORDERLESS_FULLSCREEN("Borderless: Fullscreen"),
    BORDERLESS_WINDOW("Borderless: Window");

    private final String buttonText;

    WindowMode(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    /**
     * Wraps forward, so BORDERLESS_WINDOW (ordinal 2) gives (2 + 1) % 3 = 0, which is OFF.
     */
    public WindowMode next() {
        WindowMode[] modes = values();
        return modes[(this.ordinal() + 1) % modes.length];
    }

    public WindowMode previous() {
        WindowMode[] modes = values();
        int index = this.ordinal() - 1;
        if (index < 0) {
            index = modes.length - 1;
        }
        return modes[index];
    }

    /**
     * Matches the constant name case-insensitively, not the button text.
     */
    public static WindowMode fromName(String name) {
        if (name != null) {
            WindowMode[] modes = values();
            for (int i = 0; i < modes.length; i++) {
                if (modes[i].name().equalsIgnoreCase(name)) {
                    return modes[i];
                }
            }
        }

        if ("EXCLUSIVE".equalsIgnoreCase(name)) {
            return OFF;
        }

        return OFF;
    }
}
