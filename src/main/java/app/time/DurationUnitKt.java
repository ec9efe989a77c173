/*
 * Extends DurationUnitBase and declares only a private constructor, so code outside the class
 * cannot create instances.
 */
package app.time;

import kotlin.Metadata;

@Metadata(k = 4, d1 = {"kotlin/time/DurationUnitKt__DurationUnitJvmKt", "kotlin/time/DurationUnitKt__DurationUnitKt"}, xi = 1, mv = {1, 1, 16}, bv = {1, 0, 3})
public final class DurationUnitKt extends DurationUnitBase {
    private DurationUnitKt() {
    }
}
