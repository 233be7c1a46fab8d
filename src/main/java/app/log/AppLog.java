/*
 * Fans each log call out to every sink in the current sinks array, through static entry points
 * that all delegate to one forwarding instance. The forwarder reads the volatile array fresh on
 * each call and passes the priority, message and arguments unchanged. While the array is empty,
 * every call does nothing.
 */
package app.log;

public final class AppLog {
  /**
   * Shared zero-length array used as the starting value, so the forwarding loops never meet a null
   * array.
   */
  private static final Sink[] EMPTY_SINKS = new Sink[0];

  /**
   * Volatile, so an array assigned on one thread is seen by logging threads. The enhanced for loop
   * reads the field once per call, so a call finishes against the array it started with. Changing
   * elements in place is not covered by the volatile write; assigning a whole new array is.
   */
  static volatile Sink[] sinks = EMPTY_SINKS;

  /**
   * Each method walks the sinks in array order. An exception thrown by one sink ends that loop, so
   * later sinks miss that call.
   */
  private static final Sink forest =
          new Sink() {
            @Override
            public void log(int priority, String message, Object... args) {
              for (Sink sink : sinks) {
                sink.log(priority, message, args);
              }
            }

            @Override
            public void logVerbose(String message, Object... args) {
              for (Sink sink : sinks) {
                sink.logVerbose(message, args);
              }
            }

            @Override
            public void logDebug(String message, Object... args) {
              for (Sink sink : sinks) {
                sink.logDebug(message, args);
              }
            }

            @Override
            public void logInfo(String message, Object... args) {
              for (Sink sink : sinks) {
                sink.logInfo(message, args);
              }
            }

            @Override
            public void logWarning(String message, Object... args) {
              for (Sink sink : sinks) {
                sink.logWarning(message, args);
              }
            }
          };

  /**
   * The forwarder does not translate between methods: a level method such as logDebug reaches only
   * logDebug on each sink, never the generic priority method.
   */
  public abstract static class Sink {
    public abstract void log(int priority, String message, Object... args);

    public abstract void logVerbose(String message, Object... args);

    public abstract void logDebug(String message, Object... args);

    public abstract void logInfo(String message, Object... args);

    public abstract void logWarning(String message, Object... args);
  }

  public static void log(int priority, String message, Object... args) {
    forest.log(priority, message, args);
  }

  public static void logVerbose(String message, Object... args) {
    forest.logVerbose(message, args);
  }

  public static void logDebug(String message, Object... args) {
    forest.logDebug(message, args);
  }

  public static void logInfo(String message, Object... args) {
    forest.logInfo(message, args);
  }

  public static void logWarning(String message, Object... args) {
    forest.logWarning(message, args);
  }
}
