/*
 * Resolves a Finder for an owner object and a requested type by scanning the providers registered
 * in the default Lookup. Each subclass fixes its owner and target classes through the constructor.
 * The static findFinder method uses those classes to choose a provider, then delegates to its find
 * method.
 */
package it.valladex.geo.finder.spi;

import it.valladex.util.Finder;
import it.valladex.util.NotFoundException;
import it.valladex.util.logging.Logger;

import javax.annotation.Nonnull;

import org.openide.util.Lookup;

public abstract class GeoFinderProvider<T, O>
  {
    private static final String CLASS = GeoFinderProvider.class.getName();

    private static final Logger logger = Logger.getLogger(CLASS);

    @Nonnull
    private final Class<O> ownerClass;

    @Nonnull
    private final Class<T> targetClass;

    @Nonnull
    @SuppressWarnings("unchecked")
    public static <T, O> Finder<T> findFinder (final @Nonnull O owner, final @Nonnull Class<T> type, final @Nonnull Lookup parameters)
      throws NotFoundException
      {
        logger.fine("findFinder(%s, %s, %s)", owner, type, parameters.lookupAll(Object.class));

        // the first registered provider matching both the owner and the target type wins
        for (final GeoFinderProvider<T, Object> finderProvider : Lookup.getDefault().lookupAll(GeoFinderProvider.class))
          {
            // Matching accepts subclasses on both sides. A provider built for Object owners
            // matches any owner, and a Number target matches a request for Integer.
            if (finderProvider.ownerClass.isAssignableFrom(owner.getClass()) && finderProvider.targetClass.isAssignableFrom(type))
              {
                return finderProvider.find(owner, type, parameters);
              }
          }

        // This is reached when no provider is registered or none of them matches.
        throw new NotFoundException(String.format("No finder for %s, type: %s", owner, type));
      }

    protected GeoFinderProvider (final @Nonnull Class<O> ownerClass, final @Nonnull Class<T> targetClass)
      {
        this.ownerClass = ownerClass;
        this.targetClass = targetClass;
      }

    /**
     * The owner is already known to be an instance of the provider's owner class.
     */
    @Nonnull
    protected abstract Finder<T> find (@Nonnull O owner, @Nonnull Class<? extends T> type, @Nonnull Lookup parameters);
  }
