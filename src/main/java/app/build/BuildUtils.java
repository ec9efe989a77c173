/*
 * Declares no members, and its private constructor blocks any instances.
 */
package app.build;

public final class BuildUtils {
  private BuildUtils() {}
}
