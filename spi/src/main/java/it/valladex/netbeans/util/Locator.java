/*
 * Returns the service registered in the NetBeans default Lookup for a type, turning the null
 * Lookup gives for no match into a NotFoundException.
 */
package it.valladex.netbeans.util;

import it.valladex.util.NotFoundException;

import javax.annotation.Nonnull;

import org.openide.util.Lookup;

public final class Locator
  {
    public static <T> T find (final @Nonnull Class<T> type)
      throws NotFoundException
      {
        final T service = Lookup.getDefault().lookup(type);

        if (service == null)
          {
            throw new NotFoundException("Nothing registered for " + type.getName());
          }

        return service;
      }
  }
