/*
 * Wraps path text with equality and hashing by that text, so equal strings make equal map keys, as
 * in an archive's entry index.
 */
package filesystem;

// A path, equal to another by its text.
public final class FilePath {
  public final String path;

  public FilePath(String path) {
    this.path = path;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof FilePath && path.equals(((FilePath) other).path);
  }

  @Override
  public int hashCode() {
    return path.hashCode();
  }

  @Override
  public String toString() {
    return path;
  }
}
