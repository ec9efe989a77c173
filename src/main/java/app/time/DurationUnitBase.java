/*
 * Holds no state; the protected constructor limits creation to subclasses and code in package
 * app.time.
 */
package app.time;

/**
 * Base of DurationUnitKt; it holds nothing.
 */
public class DurationUnitBase {
    protected DurationUnitBase() {
    }
}
