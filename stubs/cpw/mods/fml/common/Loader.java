package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for FML's mod loading, in the game's order: construct the mod, fill its proxy for the
 * side, then pre-init and init.
 */
public final class Loader
{
    private Loader()
    {
    }

    /**
     * Loads the one named class directly and returns it, where FML discovers its mods itself.
     */
    public static Object loadMod(Class<?> modClass, Side side, File gameDirectory) throws Exception
    {
        Object mod = modClass.getConstructor().newInstance();
        for (Field field : modClass.getDeclaredFields())
        {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null)
            {
                String proxyClass = side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
                field.set(mod, Class.forName(proxyClass).getConstructor().newInstance());
            }
        }
        send(mod, new FMLPreInitializationEvent(new File(gameDirectory, "config")));
        send(mod, new FMLInitializationEvent());
        return mod;
    }

    private static void send(Object mod, Object event) throws Exception
    {
        for (Method method : mod.getClass().getDeclaredMethods())
        {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
            {
                method.invoke(mod, event);
            }
        }
    }
}
