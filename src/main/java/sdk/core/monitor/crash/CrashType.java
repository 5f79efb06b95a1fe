package sdk.core.monitor.crash;

/** Kinds of crash record: an uncaught Java exception, an ANR, an exception the app reports itself. */
public enum CrashType {
    JAVA, ANR, CUSTOM_JAVA
}
