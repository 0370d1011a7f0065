/*
 * Extends the display-name role with setting a name per Locale.
 */
package it.valladex.role;

import java.util.Locale;

import javax.annotation.Nonnull;

public interface MutableDisplayable extends Displayable
  {
    public void setDisplayName (@Nonnull String displayName, @Nonnull Locale locale);
  }
