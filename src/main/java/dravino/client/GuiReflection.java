/*
 * Calls a screen's protected members by reflection, searching from its runtime class up through
 * each superclass until one declares a member with the given name. getButtons reads one field and
 * turns every failure except absence into null. invokeAction and invokeKeyTyped share invoke,
 * which throws when no class declares the method or when the call itself fails.
 */
package dravino.client;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

/**
 * Reaches another screen's protected members, which Java does not let the wrapper call. Members
 * are found by their runtime names in the screen's class or its superclasses.
 */
public final class GuiReflection
{
    private GuiReflection()
    {
    }

    /**
     * The screen's button list, or null when it cannot be read.
     */
    public static List<?> getButtons(GuiScreen screen)
    {
        // getDeclaredField sees only what one class declares itself, so the loop climbs
        // superclasses up to Object; a null screen throws here, outside the try.
        for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass())
        {
            try
            {
                Field field = type.getDeclaredField("field_73887_h");
                field.setAccessible(true);
                return (List<?>)field.get(screen);
            }
            catch (NoSuchFieldException ignored)
            {
            }
            catch (Exception exception)
            {
                // Any other failure gives null instead of searching further, including a value
                // that is not a List, since the cast throws inside the try.
                return null;
            }
        }
        // No class in the chain declares the field.
        return null;
    }

    public static void invokeAction(GuiScreen screen, GuiButton button)
    {
        invoke(screen, "func_73875_a", new Class<?>[] { GuiButton.class }, button);
    }

    public static void invokeKeyTyped(GuiScreen screen, char character, int keyCode)
    {
        invoke(screen, "func_73869_a", new Class<?>[] { char.class, int.class }, character, keyCode);
    }

    /**
     * The parameter types must match exactly, since getDeclaredMethod does not widen or box, so
     * keyTyped passes char.class and int.class.
     */
    private static void invoke(GuiScreen screen, String name, Class<?>[] parameterTypes, Object... arguments)
    {
        for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass())
        {
            try
            {
                Method method = type.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                method.invoke(screen, arguments);
                return;
            }
            catch (NoSuchMethodException ignored)
            {
            }
            catch (InvocationTargetException exception)
            {
                // The wrapper is dropped so the cause is exactly what the screen's method threw.
                throw new RuntimeException(exception.getCause());
            }
            catch (IllegalAccessException exception)
            {
                throw new RuntimeException(exception);
            }
        }
        // Reached only when no class up to Object declares the method with these parameter types.
        throw new RuntimeException("No method " + name + " in " + screen.getClass().getName());
    }
}
