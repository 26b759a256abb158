package checks;

/**
 * Null checks for what a DI factory hands out.
 */
public final class NullChecks {
  private NullChecks() {
  }

  public static <T> T requireNonNull(T value) {
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }
}
