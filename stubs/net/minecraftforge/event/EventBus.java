package net.minecraftforge.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Forge's event bus: a posted event goes to every registered @ForgeSubscribe method
 * that takes its type.
 */
public class EventBus
{
    private final List<Object> listeners = new ArrayList<Object>();
    private final List<Method> methods = new ArrayList<Method>();

    public void register(Object listener)
    {
        for (Method method : listener.getClass().getMethods())
        {
            // A method that takes another number of parameters is skipped here, where Forge's
            // register throws; handlers run in registration order, with no priorities.
            if (method.isAnnotationPresent(ForgeSubscribe.class) && method.getParameterTypes().length == 1)
            {
                listeners.add(listener);
                methods.add(method);
            }
        }
    }

    public void post(Event event)
    {
        for (int i = 0; i < methods.size(); i++)
        {
            if (methods.get(i).getParameterTypes()[0].isInstance(event))
            {
                try
                {
                    methods.get(i).invoke(listeners.get(i), event);
                }
                catch (InvocationTargetException exception)
                {
                    throw new RuntimeException(exception.getCause());
                }
                catch (IllegalAccessException exception)
                {
                    throw new RuntimeException(exception);
                }
            }
        }
    }
}
