package it.valladex.role;

import javax.annotation.Nonnull;

public interface Displayable
  {
    public static final Class<Displayable> Displayable = Displayable.class;

    @Nonnull
    public String getDisplayName();
  }
