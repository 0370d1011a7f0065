/*
 * Base for fluent queries: with and withDisplayName record criteria and return this for chaining,
 * subclasses produce candidates in computeResults, and results keeps the candidates whose display
 * name matches, if one was set.
 */
package it.valladex.util;

import it.valladex.role.Displayable;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public abstract class Finder<T>
  {
    /**
     * Protected so subclasses can read it in computeResults; duplicates are kept, in call order.
     */
    protected final List<Object> withParameters = new ArrayList<>();

    private String displayName;

    public Finder<T> with (final @Nonnull Object parameter)
      {
        withParameters.add(parameter);
        return this;
      }

    public Finder<T> withDisplayName (final @Nonnull String displayName)
      {
        this.displayName = displayName;
        return this;
      }

    public List<T> results()
      throws NotFoundException
      {
        final List<T> results = new ArrayList<>();

        for (final T result : computeResults())
          {
            // With a display name set, each candidate is cast to As, so one that does not
            // implement it throws ClassCastException; matching is exact and case-sensitive.
            if ((displayName == null) || displayName.equals(((As)result).as(Displayable.class).getDisplayName()))
              {
                results.add(result);
              }
          }

        return results;
      }

    public T result()
      throws NotFoundException
      {
        final List<T> results = results();

        if (results.isEmpty())
          {
            throw new NotFoundException("Nothing found with display name " + displayName);
          }

        // Further matches are ignored; the first in computeResults order wins.
        return results.get(0);
      }

    public int count()
      throws NotFoundException
      {
        return results().size();
      }

    protected abstract List<? extends T> computeResults()
      throws NotFoundException;
  }
