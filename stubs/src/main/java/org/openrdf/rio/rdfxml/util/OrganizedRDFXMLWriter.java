// Stand-in for Elmo's OrganizedRDFXMLWriter (not on Maven Central): Sesame's pretty RDF/XML writer on a file.
package org.openrdf.rio.rdfxml.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.annotation.Nonnull;

public class OrganizedRDFXMLWriter extends RDFXMLPrettyWriter
  {
    public OrganizedRDFXMLWriter (final @Nonnull File file, final @Nonnull String encoding)
      throws IOException
      {
        super(new OutputStreamWriter(new FileOutputStream(file), encoding));
      }
  }
