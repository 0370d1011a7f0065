/*
 * Thin wrapper over java.util.logging that calls String.format only when FINE is enabled, so
 * callers do not pay for building messages that would be discarded.
 */
package it.valladex.util.logging;

import java.util.logging.Level;

import javax.annotation.Nonnull;

public class Logger
  {
    private final java.util.logging.Logger delegate;

    private Logger (final @Nonnull java.util.logging.Logger delegate)
      {
        this.delegate = delegate;
      }

    public static Logger getLogger (final @Nonnull String name)
      {
        return new Logger(java.util.logging.Logger.getLogger(name));
      }

    public void fine (final @Nonnull String format, final @Nonnull Object ... args)
      {
        if (delegate.isLoggable(Level.FINE))
          {
            delegate.fine(String.format(format, args));
          }
      }
  }
