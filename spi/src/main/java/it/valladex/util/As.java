/*
 * Lets a caller ask an object for a view of itself as a given type.
 */
package it.valladex.util;

import javax.annotation.Nonnull;

public interface As
  {
    public <T> T as (@Nonnull Class<T> type);
  }
