/*
 * Record wrapping a string identifier, with value-based equals and hashCode.
 */
package it.valladex.util;

import javax.annotation.Nonnull;

public record Id (@Nonnull String value)
  {
  }
