/*
 * Role of an object with a display name; the constant names this role's class.
 */
package it.valladex.role;

public interface Displayable
  {
    public static final Class<Displayable> Displayable = Displayable.class;

    public String getDisplayName();
  }
