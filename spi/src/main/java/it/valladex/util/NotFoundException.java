/*
 * Checked exception signalling that a lookup found nothing, with a message.
 */
package it.valladex.util;

import javax.annotation.Nonnull;

public class NotFoundException extends Exception
  {
    public NotFoundException (final @Nonnull String message)
      {
        super(message);
      }
  }
