// Stand-in for Elmo's Entity (Elmo 1.x is not on Maven Central): the marker of an object kept in an RDF store.
package org.openrdf.elmo;

public interface Entity
  {
  }
