/*
 * wrap builds a JDK dynamic proxy whose handler keeps the target, and invoke forwards each call to
 * it reflectively. isWrapped and unwrap recognise such proxies by their handler type.
 */
package it.valladex.semantic;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.annotation.Nonnull;

/** A proxy implementing the interfaces of the wrapped object; wrapped arguments reach it unwrapped, so equality holds. */
public final class Wrapper implements InvocationHandler
  {
    private final Object wrapped;

    private Wrapper (final @Nonnull Object wrapped)
      {
        this.wrapped = wrapped;
      }

    @SuppressWarnings("unchecked")
    public static <T> T wrap (final @Nonnull Object object)
      {
        final Class<?> type = object.getClass();
        // getInterfaces lists only interfaces declared directly by the object's class, not those
        // of its superclasses, so T must be one of those for the cast to succeed.
        return (T)Proxy.newProxyInstance(type.getClassLoader(), type.getInterfaces(), new Wrapper(object));
      }

    public static boolean isWrapped (final @Nonnull Object object)
      {
        // A proxy with any other handler counts as not wrapped, so unwrap returns it unchanged.
        return Proxy.isProxyClass(object.getClass()) && (Proxy.getInvocationHandler(object) instanceof Wrapper);
      }

    public static Object unwrap (final @Nonnull Object object)
      {
        return isWrapped(object) ? ((Wrapper)Proxy.getInvocationHandler(object)).wrapped : object;
      }

    @Override
    public Object invoke (final @Nonnull Object proxy, final @Nonnull Method method, final Object[] args)
      throws Throwable
      {
        // args is null for methods without parameters, hence the check; unwrapping rewrites the
        // array in place.
        for (int i = 0; (args != null) && (i < args.length); i++)
          {
            args[i] = (args[i] == null) ? null : unwrap(args[i]);
          }

        try
          {
            return method.invoke(wrapped, args);
          }
        catch (InvocationTargetException e)
          {
            // Rethrows what the target method threw rather than the reflective wrapper.
            throw e.getCause();
          }
      }
  }
